/*
 * Hosts OtherAppsFragment in a bare FragmentActivity and checks that its list holds exactly one
 * row per value of the nested app enum. It then replaces the fragment with VolkswagenimFragment
 * and clicks that screen's store button, expecting an ACTION_VIEW activity start.
 */
package de.daldazo.avacar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cz.skodaauto.connectlite.R;

/**
 * Job 6: the other-apps list shows one row per companion app and the info page opens its store page.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsFragmentTest {

    @Test
    public void otherAppsListAndInfoPageOpen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        // Both transactions below add and replace by R.id.container, so the host's only view must
        // carry that id.
        container.setId(R.id.container);
        host.setContentView(container);
        // commitNow runs the transaction at once, so the list can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, new OtherAppsFragment()).commitNow();
        ListView list = host.findViewById(R.id.appListView);
        assertEquals(OtherAppsFragment.SkodaApp.values().length, list.getAdapter().getCount());

        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, new VolkswagenimFragment()).commitNow();
        host.findViewById(R.id.volkswagenim_store_btn).performClick();
        // The click may post its work. Idling first lets getNextStartedActivity see the start; it
        // returns null if none was started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }
}
