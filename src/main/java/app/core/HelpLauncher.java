package app.core;

import androidx.fragment.app.FragmentActivity;

import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.weconnect.ui.Navigator;

/**
 * Opens the support questions and answers, on either main screen.
 */
public final class HelpLauncher {

    private HelpLauncher() {
    }

    public static void launch(FragmentActivity activity) {
        Navigator.navigateTo(activity, DrawerItem.SUPPORT);
    }
}
