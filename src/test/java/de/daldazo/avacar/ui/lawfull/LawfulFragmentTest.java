/*
 * Verifies that the terms of use can be reached through the navigation drawer and open as a
 * locally stored web page. Setup empties every stored preference through the settings' static
 * preferences field, reruns the step that copies the legal texts, and stores DE as the chosen
 * country. The test clicks the drawer's legal item and expects the legal list fragment in the
 * container. It then taps the terms entry, builds the started LawfulActivity and reads the file
 * behind the web view's last URL.
 */
package de.daldazo.avacar.ui.lawfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.LegalDialogManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;

/**
 * The legal texts are read from the drawer: its legal item opens the list of texts, and a text
 * opens as the page the install copied for the chosen country.
 */
@RunWith(RobolectricTestRunner.class)
public class LawfulFragmentTest {

    /** A fresh install with Germany chosen at the first start. */
    @Before
    public void installedForGermany() throws Exception {
        // The preferences field is static, read with a null target. Every key it holds is removed,
        // so values from earlier tests in this JVM do not carry over.
        Field store = AppSettings.class.getDeclaredField("preferences");
        store.setAccessible(true);
        AppSettings.INSTANCE.removeAll(((SharedPreferences) store.get(null)).getAll().keySet().toArray(new String[0]));
        LegalDialogManager.getInstance().prepareLegalAssets();
        // Set after the wipe, since removing all keys would otherwise clear it again.
        AppSettings.INSTANCE.setString("chosen_country", "DE");
    }

    @Test
    public void theTermsOfUseOpenFromTheDrawer() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = main.findViewById(R.id.navigation_drawer_list);
        // Scans the adapter for the LEGALS entry and clicks it the way a list tap would, passing a
        // freshly built row view.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (drawer.getAdapter().getItem(i) == DrawerItem.LEGALS) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment legal = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(legal instanceof LawfulFragment);

        legal.getView().findViewById(R.id.legaltext_terms_of_use).performClick();
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(LawfulActivity.class.getName(), text.getComponent().getClassName());
        LawfulActivity page = Robolectric.buildActivity(LawfulActivity.class, text).setup().get();
        // a web page, not a PDF: no Accept button
        assertEquals(View.GONE, page.findViewById(R.id.btn_accept).getVisibility());
        String url = shadowOf((WebView) page.findViewById(R.id.web_view_tos)).getLastLoadedUrl();
        File file = new File(url.substring("file://".length()));
        // The URL serves as the failure message, showing which file lacked the text.
        assertTrue(url, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Terms of use"));
    }
}
