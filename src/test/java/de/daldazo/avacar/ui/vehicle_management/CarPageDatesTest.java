package de.daldazo.avacar.ui.vehicle_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.core.CarProfileManager;
import app.core.StandInSession;
import app.core.StandInTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.avacar.ui.views.CardPagerView;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardRow;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * The car page's next check row (Services > the car's row): a picked month is shown as MM/yyyy,
 * stored on the car and shown again when the page is reopened; the home screen shows the
 * inspection card with that month only once the month has come.
 */
@RunWith(RobolectricTestRunner.class)
public class CarPageDatesTest extends StandInTest {

    private Activity main;

    @Test
    public void aPickedNextCheckMonthIsShownStoredAndItsHomeCardShowsOnceItHasCome() throws Exception {
        StandInSession.signIn(server);
        main = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        idle();

        openCarPage();
        pickNextCheck(2028, Calendar.MAY, 15);
        assertEquals("05/2028", nextCheckRow());
        assertNull(inspectionCardMonth());
        openCarPage();
        assertEquals("05/2028", nextCheckRow());
        assertEquals("05/2028", storedNextCheck());

        pickNextCheck(2027, Calendar.FEBRUARY, 3);
        assertEquals("02/2027", nextCheckRow());
        assertNull(inspectionCardMonth());
        openCarPage();
        assertEquals("02/2027", nextCheckRow());
        assertEquals("02/2027", storedNextCheck());

        // the picker's first day is today: this month has come, and the home screen shows its card
        Calendar today = Calendar.getInstance();
        pickNextCheck(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        String thisMonth = new SimpleDateFormat("MM/yyyy").format(today.getTime());
        assertEquals(thisMonth, nextCheckRow());
        assertEquals(thisMonth, inspectionCardMonth());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void selectTab(int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
        idle();
    }

    /** Services > the car's row. */
    private void openCarPage() {
        selectTab(R.id.services_overview);
        main.findViewById(R.id.row_service_myvw).performClick();
        idle();
    }

    private String nextCheckRow() {
        return ((LayoutViewCardRow) main.findViewById(R.id.next_check_layout)).getTitleText();
    }

    /** Taps the next check row and picks the day in its date picker. */
    private void pickNextCheck(int year, int month, int day) {
        main.findViewById(R.id.next_check_layout).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The month the selected car keeps as its next check. */
    private static String storedNextCheck() {
        long carId = CarProfileManager.getInstance().getSelectedCar().getId();
        long nextCheck = AvaCarDatabase.getInstance().getCarSettingsDao().getVehicleById(carId).getDistance();
        return new SimpleDateFormat("MM/yyyy").format(new Date(nextCheck));
    }

    /** Goes to the home screen and pages through its news cards: the inspection card's month, or null if none shows. */
    private String inspectionCardMonth() throws Exception {
        selectTab(R.id.main_homescreen);
        CardPagerView news = main.findViewById(R.id.container_news);
        // the cards are hidden while they load; with no card the news pager stays gone
        StandInSession.waitFor(() -> news.getVisibility() != View.INVISIBLE);
        ViewPager pager = news.getPager();
        for (int i = 0; news.getVisibility() == View.VISIBLE && i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            idle();
            for (int j = 0; j < pager.getChildCount(); j++) {
                View card = pager.getChildAt(j);
                TextView headline = card.findViewById(R.id.tv_header_headline);
                if (headline != null && main.getString(R.string.check_time).equals(headline.getText().toString())) {
                    return ((TextView) card.findViewById(R.id.tv_header_subheadline)).getText().toString();
                }
            }
        }
        return null;
    }
}
