package de.daldazo.avacar.ui.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;

/**
 * The program's start as Android runs it: the manifest's Application has run its whole initApp,
 * and the launcher routes by the stored first-start state (the app keeps a default car, whose
 * service partner is still to be chosen).
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivitySwitcherTest {

    private Intent launch() {
        StartActivitySwitcherNoUI activity = Robolectric.buildActivity(StartActivitySwitcherNoUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aNewUserIsShownTheFirstStartScreens() {
        assertTrue(AvaCarApp.getInstance().isInitialized());
        AppSettings.INSTANCE.setFlag("IS_LANGUAGE_CHOSEN", true);
        assertEquals(FirstStartActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void afterTheFirstStartWithoutAServicePartnerOneIsChosen() {
        AppSettings.INSTANCE.setFlag("IS_LANGUAGE_CHOSEN", true);
        AppSettings.INSTANCE.setFlag("first_start_screen_seen", true);
        assertEquals(ServicePartnerActivity.class.getName(), launch().getComponent().getClassName());
    }
}
