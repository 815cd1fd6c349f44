/*
 * Seeds three refuelling stops across two years and opens the refuel screen in the main activity.
 * It then polls until the year list has loaded. Finally it builds both year rows through the
 * list's adapter and checks the sums and price per litre against the seeded numbers.
 */
package de.daldazo.avacar.ui.refuelling_stops;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

import app.core.AutowrittenItem;
import app.core.CarProfileManager;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.weconnect.ui.MainActivityProvider;

/** Each year row of the refuelling stops sums the year's distance and payments and shows the price per litre. */
@RunWith(RobolectricTestRunner.class)
public class RefuelYearFiguresTest {

    @Test
    public void eachYearRowSumsItsStopsAndDividesPaymentByLitres() {
        AvaCarDatabase.getInstance().getRefuelStopDao().clear();
        long car = CarProfileManager.getInstance().getSelectedCar().getId();
        // Months count from zero, so these are June 2025, January 2026 and February 2026. The last
        // argument is the distance.
        storeStop(car, new GregorianCalendar(2025, 5, 1).getTimeInMillis(), 30, 45, 400);
        storeStop(car, new GregorianCalendar(2026, 0, 10).getTimeInMillis(), 40, 60, 500);
        storeStop(car, new GregorianCalendar(2026, 1, 10).getTimeInMillis(), 20, 32, 300);

        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_nav_refuel);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        Fragment overview = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Polls for up to ten seconds of wall-clock time. The year list must be in the container
        // and have its adapter before any row can be built.
        long end = System.currentTimeMillis() + 10_000;
        while (!(overview.getChildFragmentManager().findFragmentById(R.id.refuel_list_fragment) instanceof RefuelListFragment)
                || ((RefuelListFragment) overview.getChildFragmentManager().findFragmentById(R.id.refuel_list_fragment)).getListAdapter() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("years not shown");
            // Each round advances the looper 100 ms and then sleeps 20 ms of real time so work off
            // the main thread can finish.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        RefuelListFragment years = (RefuelListFragment) overview.getChildFragmentManager().findFragmentById(R.id.refuel_list_fragment);

        // Row 0 is the newest year. Each row is built fresh by the adapter, with a throwaway
        // parent for its layout.
        View newest = years.getListAdapter().getView(0, null, new FrameLayout(activity));
        assertEquals("2026", text(newest, R.id.refuel_month));
        // For 2026, payments are 60 + 32 = 92.00, distances are 500 + 300 = 800, and the price per
        // litre is 92 / (40 + 20) = 1.5333…
        assertEquals("92.00", text(newest, R.id.refuel_month_payment_total));
        assertEquals(true, text(newest, R.id.refuel_month_kilometers_total).startsWith("800"));
        assertEquals(true, text(newest, R.id.refuel_month_average_price).startsWith("1.533"));
        View older = years.getListAdapter().getView(1, null, new FrameLayout(activity));
        // 2025 has a single stop, 45 paid for 30 litres, which gives 1.500 per litre.
        assertEquals("45.00", text(older, R.id.refuel_month_payment_total));
        assertEquals(true, text(older, R.id.refuel_month_average_price).startsWith("1.500"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the overview test's storeStop, this one also stores the distance that the year rows
     * add up.
     */
    private static void storeStop(long car, long time, double litres, double paid, double distance) {
        AutowrittenItem stop = new AutowrittenItem();
        stop.setVehicleId(car);
        stop.setTimestamp(time);
        stop.setAddedLiter(litres);
        stop.setPayment(paid);
        stop.setKilometer(distance);
        AvaCarDatabase.getInstance().getRefuelStopDao().insert(stop);
    }
}
