/*
 * Checks that the voltage page shows the selected car's reading rounded to one decimal, followed
 * by the volt unit, in its header, and shows the voltage section title beneath it. The reading is
 * set first, then the main activity is built and the page is reached through the navigation
 * controller.
 */
package de.daldazo.weconnect.ui.voltage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.CarProfileManager;
import app.core.NavigationHelper;
import cz.skodaauto.connectlite.R;
import de.daldazo.weconnect.ui.MainActivityProvider;

/** The voltage page shows the selected car's last battery voltage with one decimal. */
@RunWith(RobolectricTestRunner.class)
public class VoltageInfoFragmentTest {

    @Test
    public void voltagePageShowsTheCarsVoltage() {
        // The reading is set before the activity is built, so the page reads 12.64 when it is
        // created.
        CarProfileManager.getInstance().getSelectedCar().setReading(12.64);
        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        // Runs the pending main-looper work so the nav host is ready before navigate is called.
        shadowOf(Looper.getMainLooper()).idle();
        NavigationHelper.findNavController(main, R.id.main_bottom_nav_host_fragment).navigate(R.id.voltageInfoFragment);
        shadowOf(Looper.getMainLooper()).idle();

        View voltage = main.findViewById(R.id.voltage_layout);
        String shown = ((TextView) voltage.findViewById(R.id.tv_header_headline)).getText().toString();
        // The expected text goes through String.format in the default locale: 12.64 is expected to
        // appear as "12.6" plus a space and the volt string.
        assertEquals(String.format("%.1f", 12.6) + " " + main.getString(R.string.volt), shown);
        assertEquals(main.getString(R.string.title_section_voltage),
                ((TextView) voltage.findViewById(R.id.tv_header_subheadline)).getText().toString());
    }
}
