/*
 * Opens the hands-free settings screen from the main activity with the shared settings-screen
 * helper and answers the permission prompt the switch raises, once with a denial and once with a
 * grant. The activity is kept in a field because both helpers act on it, so it must be built
 * before either is called.
 */
package de.daldazo.weconnect.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.settings.SettingsScreensTest;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * More > settings > hands-free: the switch turned on asks for the phone-state permission; denied it
 * stays off, allowed it is stored and reopens on.
 */
@RunWith(RobolectricTestRunner.class)
public class HandsFreeSettingsFragmentTest {

    private FragmentActivity main;

    private SwitchCompat openHandsFree() {
        SettingsScreensTest.tapSettingsRow(main, R.id.setting_handsfree);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.compatibility_switch);
    }

    /** The user's answer at the system's prompt, delivered to the activity as the system does. */
    private void answerPrompt(int result) {
        // The prompt is read from the activity's last permission request, so this must follow a
        // click that requested one.
        ShadowActivity.PermissionsRequest prompt = shadowOf(main).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A grant is also recorded on the application before the callback, so any permission
            // check made afterwards agrees with the answer; a denial changes nothing there.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(prompt.requestedPermissions);
        }
        main.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[] {result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allowedAtThePromptTheSwitchIsStoredOnAndDeniedItStaysOff() {
        main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        SwitchCompat handsFree = openHandsFree();
        handsFree.performClick();
        answerPrompt(PackageManager.PERMISSION_DENIED);
        // Because of the OR, the assertion fails if either the switch shows on or the setting is
        // stored on.
        assertFalse(handsFree.isChecked() || AppSettings.INSTANCE.isEnabled("settings_hands_free_compatiblity"));

        handsFree.performClick();
        answerPrompt(PackageManager.PERMISSION_GRANTED);
        assertTrue(AppSettings.INSTANCE.isEnabled("settings_hands_free_compatiblity"));
        main.onBackPressed();
        // After going back, the screen is opened again and its switch is looked up anew, so the
        // checked state comes from the reopened screen, not from the earlier switch.
        assertTrue(openHandsFree().isChecked());
    }
}
