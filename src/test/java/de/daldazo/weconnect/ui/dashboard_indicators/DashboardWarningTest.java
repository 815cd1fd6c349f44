/*
 * Drives the main activity through two destinations of its bottom navigation host: a warning
 * detail built from an indicator element, then the help page, whose breakdown button opens a
 * dialog. The helper shown reads the fragment currently on top of the host, and each navigate or
 * click is followed by idling the main looper, so the transaction has finished before a view is
 * read. The country is stored in the settings before the activity is built, so the screens and the
 * application getter see it from the start.
 */
package de.daldazo.weconnect.ui.dashboard_indicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.daldazo.avacar.GlobalActions;
import app.core.IndicatorElement;
import app.core.NavigationHelper;
import app.core.WarningFactory;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.weconnect.ui.MainActivity;

/**
 * A dashboard warning opens from the home card's action with its meaning and the button to the
 * service partner; the SOS page offers the breakdown service of the chosen country.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardWarningTest {

    @Test
    public void aWarningShowsItsMeaningAndTheSosPageCallsTheCountrysBreakdownService() {
        AppSettings.INSTANCE.setString("chosen_country", "AT");
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavController nav = NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment);

        // The warning object reaches the detail screen as the argument of the global action.
        Warning warning = WarningFactory.createWarning(new IndicatorElement("", "OilService", 1.0, 1, 0, "OilService"));
        nav.navigate(GlobalActions.actionDashboardDetail(warning));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = shown(activity);
        assertTrue(shown instanceof DashboardIndicatorDetailFragment);
        TextView meaning = shown.requireView().findViewById(R.id.warning_text_di);
        // Only a non-empty meaning is required, so the check holds whichever localized text the
        // warning maps to.
        assertTrue(meaning.getText().length() > 0);
        assertEquals(activity.getString(R.string.contact_service_partner),
                ((TextView) shown.requireView().findViewById(R.id.contact_button_di)).getText().toString());

        nav.navigate(R.id.services_nav_help);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up again after navigating, because the one shown before was the
        // warning detail.
        shown(activity).requireView().findViewById(R.id.btn_sos_breakdown_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The breakdown number is read from the message view of the latest dialog, which is the
        // standard android message id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView number = dialog.findViewById(android.R.id.message);
        // the number to call, here the European emergency number
        assertEquals("112", number.getText().toString());
        assertEquals("AT", AvaCarApp.getChosenCountry().getIsoCode());
    }

    /**
     * The nav host fragment's child manager holds the destinations; its primary navigation
     * fragment is the one currently shown.
     */
    private static Fragment shown(FragmentActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
