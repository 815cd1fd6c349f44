package de.daldazo.avacar.ui.vehicle_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import app.core.DateUtils;
import app.core.StandInSession;
import app.core.StandInTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.avacar.ui.views.CardPagerView;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardRow;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * The car page's dates (Services > the car's row): a picked next check month is shown as MM/yyyy,
 * stored on the car and shown again when the page is reopened; the home screen shows the
 * inspection card with that month only once the month has come. A car first met through the
 * dongle has no registration date: its row shows the no-value text and leaving the page stores
 * none; a picked date is stored and shown. With two cars stored the inspection card shows as well,
 * every page of the home screen has its card and two of them are the cars' services cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CarPageDatesTest extends StandInTest {

    private static final String VIN = "WVWZZZ1JZ3W386752";

    private Activity main;

    @Test
    public void aPickedNextCheckMonthIsShownStoredAndItsHomeCardShowsOnceItHasCome() throws Exception {
        StandInSession.signIn(server);
        main = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        idle();
        // months the picker allows (today up to three years ahead) that have not come yet
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);

        openCarPage();
        pick(R.id.next_check_layout, year + 2, Calendar.MAY, 15);
        assertEquals("05/" + (year + 2), row(R.id.next_check_layout));
        assertNull(inspectionCardMonth(main));
        openCarPage();
        assertEquals("05/" + (year + 2), row(R.id.next_check_layout));
        assertEquals("05/" + (year + 2), storedNextCheck());

        pick(R.id.next_check_layout, year + 1, Calendar.FEBRUARY, 3);
        assertEquals("02/" + (year + 1), row(R.id.next_check_layout));
        assertNull(inspectionCardMonth(main));
        openCarPage();
        assertEquals("02/" + (year + 1), row(R.id.next_check_layout));
        assertEquals("02/" + (year + 1), storedNextCheck());

        // the picker's first day is today: this month has come, and the home screen shows its card
        pick(R.id.next_check_layout, year, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        String thisMonth = new SimpleDateFormat("MM/yyyy").format(today.getTime());
        assertEquals(thisMonth, row(R.id.next_check_layout));
        assertEquals(thisMonth, inspectionCardMonth(main));
    }

    @Test
    public void aCarWithNoRegistrationDateShowsNoneAndLeavingItsPageStoresNone() throws Exception {
        StandInSession.pairDongle(VIN);
        long none = AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(VIN).getCreatedAt();
        main = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        idle();
        openCarPage();
        assertEquals(main.getString(R.string.no_value_available), row(R.id.registration_layout));
        main.onBackPressed();
        idle();
        assertEquals(none, AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(VIN).getCreatedAt());

        // opened again, 20.07.2019 picked in the registration row: stored and shown
        openCarPage();
        pick(R.id.registration_layout, 2019, Calendar.JULY, 20);
        assertEquals("20.07.2019", row(R.id.registration_layout));
        assertEquals(DateUtils.parseDate("20.07.2019").getTime(),
                AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(VIN).getCreatedAt());
    }

    @Test
    public void withTwoCarsStoredTheDueInspectionCardShowsAndEveryPageHasItsCard() throws Exception {
        StandInSession.signIn(server);
        StandInSession.pairDongle("WVWZZZAUZ9W000222");
        StandInSession.pairDongle(VIN);
        main = Robolectric.buildActivity(MainActivityProvider.getActivityClass(), MainScreenTest.launchAsReturningUser()).setup().get();
        idle();
        openCarPage();
        Calendar today = Calendar.getInstance();
        pick(R.id.next_check_layout, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        assertEquals(new SimpleDateFormat("MM/yyyy").format(today.getTime()), inspectionCardMonth(main));
        // every page has its card, one services card per car among them
        ViewPager pager = ((CardPagerView) main.findViewById(R.id.container_news)).getPager();
        assertEquals(pager.getAdapter().getCount(), pager.getChildCount());
        int servicesCards = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            servicesCards += pager.getChildAt(i).findViewById(R.id.vehicle_card_disclaimer_text) != null ? 1 : 0;
        }
        assertEquals(2, servicesCards);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Services > the car's row. */
    private void openCarPage() {
        MainScreenTest.openService(main, R.id.row_service_myvw);
    }

    private String row(int rowId) {
        return ((LayoutViewCardRow) main.findViewById(rowId)).getTitleText();
    }

    /** Taps a date row and picks the day in its date picker. */
    private void pick(int rowId, int year, int month, int day) {
        main.findViewById(rowId).performClick();
        idle();
        // The picker just opened; a queued dialog (the dongle care popup) may show above it.
        DatePickerDialog picker = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof DatePickerDialog) picker = (DatePickerDialog) shown;
        }
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The month the selected car keeps as its next check. */
    private static String storedNextCheck() {
        long carId = CarProfileManager.getInstance().getSelectedCar().getId();
        long nextCheck = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(carId).getDistance();
        return new SimpleDateFormat("MM/yyyy").format(new Date(nextCheck));
    }

    /** Goes to the home screen and pages through its news cards: the inspection card's month, or null if none shows. */
    public static String inspectionCardMonth(Activity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.main_homescreen);
        idle();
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
