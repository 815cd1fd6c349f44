/*
 * Walks the main activity from the More tab through settings to the language list, picks German,
 * confirms the dialog and then checks the stored choice, the restart intent and the application's
 * locale. Each tap is followed by idle, so the next fragment is on top before shown reads it.
 * English is set first, so the switch to German is a real change.
 */
package de.daldazo.weconnect.ui.more.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * The language is changed from the settings of the main screen (the More tab's settings row): the
 * choice is stored, and the app restarts its main screen in that language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void aLanguageChosenInTheSettingsIsStoredAndTheAppRestartsInIt() throws Exception {
        AvaCarApp.setChosenLanguage(Language.English);
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more_overview);
        idle();
        shown(main).getView().findViewById(R.id.more_settings).performClick();
        idle();
        shown(main).getView().findViewById(R.id.setting_language).performClick();
        idle();
        Fragment languages = shown(main);
        assertTrue(languages instanceof LanguageFragment);
        ListView list = languages.getView().findViewById(R.id.languageChooseLanguageListView);
        // The list is searched by adapter item rather than by position, so the test does not
        // depend on the order of the languages; the click gets the row view the adapter builds for
        // that position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == Language.German) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                break;
            }
        }
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Language.German, AvaCarApp.getChosenLanguage());

        Thread.sleep(3500); // the restart follows a 3 s progress dialog
        // The sleep lets the real-time delay pass; idling then runs the posted restart on the main
        // looper.
        idle();
        Intent restart;
        // Started intents are drained until one names a component, so implicit ones are skipped;
        // if the queue runs out, restart is null and the next assertion fails with an exception.
        do {
            restart = shadowOf((Activity) main).getNextStartedActivity();
        } while (restart != null && restart.getComponent() == null);
        assertEquals(MainActivityProvider.getActivityClass().getName(), restart.getComponent().getClassName());
        // The restart must carry START_SETTINGS_MASK set to true, and the app's own resources must
        // now report German as their first locale.
        assertTrue(restart.getBooleanExtra("START_SETTINGS_MASK", false));
        assertEquals("de", AvaCarApp.getInstance().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
