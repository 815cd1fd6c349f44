package de.daldazo.avacar.ui.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * The main screen the build's REDESIGN switch picks opens on its home tab with the home cards; the
 * drawer main screen of the other setting opens with its navigation drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void theMainScreenOpensOnTheHomeTab() {
        Activity activity = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(de.daldazo.weconnect.ui.MainActivity.class, activity.getClass());
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_bottom_nav_host_fragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeScreenFragment);
    }

    @Test
    public void theDrawerMainScreenOpensWithItsDrawer() {
        Activity activity = Robolectric.buildActivity(de.daldazo.avacar.ui.MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.navigation_drawer_list) != null);
    }
}
