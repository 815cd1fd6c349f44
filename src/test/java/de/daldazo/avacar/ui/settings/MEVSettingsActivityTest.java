package de.daldazo.avacar.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;


import com.google.gson.Gson;

import cz.skodaauto.connectlite.R;
import de.daldazo.dmplib.model.marketing.MarketingAgreement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MEVSettingsActivityTest {

    /** The agreement as the backend sends it opens the settings, which show it as accepted. */
    @Test
    public void startShowsTheAcceptedAgreement() {
        // Callers open it from a screen, so an activity is the context.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MarketingAgreement agreement = new Gson().fromJson("{\"id\":\"a1\",\"accepted\":true}", MarketingAgreement.class);

        MEVSettingsActivity.start(caller, agreement);

        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(MEVSettingsActivity.class.getName(), started.getComponent().getClassName());
        MEVSettingsActivity activity = Robolectric.buildActivity(MEVSettingsActivity.class, started).setup().get();
        assertTrue(((SwitchCompat) activity.findViewById(R.id.mev_email_switch)).isChecked());
    }
}
