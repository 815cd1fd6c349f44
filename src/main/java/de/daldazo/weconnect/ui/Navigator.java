/*
 * Moves between screens through the NavController of the main bottom-nav host. It opens the map
 * from a deeplink referrer, routes drawer entries, and runs directions from an activity or a view.
 * It also opens legal-text detail screens. The drawer overload either hands the item to the older
 * MainActivity or picks a navigation per destination, and it sometimes calls back into the
 * activity overload.
 */
package de.daldazo.weconnect.ui;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.home.HomeScreenFragmentDirections;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;

import app.core.LegalText;
import app.core.AppLogger;
import app.core.MapHelper;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import app.core.NavigationHelper;
import app.core.ViewNavigationKt;

public final class Navigator {
    public static final Navigator INSTANCE = new Navigator();
    private static final String TAG;

    static {
        // This relies on INSTANCE already being assigned above, since static initializers run in
        // textual order. TAG is used as the log tag when a navigation is refused.
        String simpleName = INSTANCE.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "Navigator.javaClass.simpleName");
        TAG = simpleName;
    }

    private Navigator() {
    }

    public static final void handleDeeplinking(Activity $this$handleDeeplinking) {
        Intrinsics.checkNotNullParameter($this$handleDeeplinking, "$this$handleDeeplinking");
        Intent intent = $this$handleDeeplinking.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        Object referrer;
        if (extras != null) {
            referrer = extras.get("android.intent.extra.REFERRER");
        } else {
            referrer = null;
        }

        // A referrer that is missing, or stored as anything other than a Uri, becomes null, and
        // nothing is navigated.
        Uri referrerUri = referrer instanceof Uri ? (Uri) referrer : null;
        // Only a referrer from the map host opens the map overview
        if (referrerUri != null && Intrinsics.areEqual(referrerUri.getHost(), MapHelper.MapSetup.getBaseHost())) {
            GlobalActions.ActionGlobalMapOverview action = MainNavDirections.actionGlobalMapOverview();
            Intrinsics.checkNotNullExpressionValue(action, "MainMapFragmentDirection\u2026actionGlobalMapOverview()");
            navigateTo($this$handleDeeplinking, action);
        }

    }

    public static final void navigateTo(Activity $this$navigateTo, DrawerItem menuEntry) {
        Intrinsics.checkNotNullParameter($this$navigateTo, "$this$navigateTo");
        Intrinsics.checkNotNullParameter(menuEntry, "menuEntry");
        // The older MainActivity handles drawer items itself. Other AppCompatActivity hosts go
        // through the nav controller, and any other Activity type is ignored.
        if ($this$navigateTo instanceof de.daldazo.avacar.ui.MainActivity) {
            ((de.daldazo.avacar.ui.MainActivity) $this$navigateTo).onDrawerItemSelected(menuEntry);
        } else if ($this$navigateTo instanceof AppCompatActivity) {
            NavController controller = NavigationHelper.findNavController($this$navigateTo, R.id.main_bottom_nav_host_fragment);
            Intrinsics.checkNotNullExpressionValue(controller, "Navigation.findNavContro\u2026bottom_nav_host_fragment)");
            // Freemium entries need an authenticated user
            if (menuEntry.getMenuVisualType() == DrawerItem.MenuVisualType.FREEMIUM) {
                AvaCarApp app = AvaCarApp.getInstance();
                Intrinsics.checkNotNullExpressionValue(app, "AvaCarApp.getInstance()");
                // An unauthenticated user only gets a log line, and the method returns before any
                // navigation.
                if (!app.getUserSession().isAuthenticated()) {
                    AppLogger.log(TAG, "Did not navigate to " + menuEntry + " because user is not authenticated");

                    return;
                }
            }

            // Branches on the destination id. Home and parking need special options or arguments,
            // and every other id is navigated to directly.
            switch (menuEntry.getDestinationRes()) {
                case R.id.main_homescreen:
                    NavOptions.Builder builder = new NavOptions.Builder();
                    // Inclusive popUpTo removes the existing home entry and everything above it
                    // before navigating, so returning home leaves one home entry instead of
                    // stacking another.
                    builder.setPopUpTo(R.id.main_homescreen, true);
                    NavOptions options = builder.build();
                    Intrinsics.checkNotNullExpressionValue(options, "NavOptions.Builder()\n   \u2026                 .build()");
                    controller.navigate(menuEntry.getDestinationRes(), null, options);
                    break;
                case R.id.services_parking:
                    // Parking has no screen of its own. It opens the main map with showParking
                    // set, through the NavDirections overload, which looks up the controller
                    // again.
                    GlobalActions.ActionGlobalMainMap mainMapAction = GlobalActions.actionMainMap();
                    mainMapAction.setShowParking(true);
                    Intrinsics.checkNotNullExpressionValue(mainMapAction, "MainNavGraphDirections\n \u2026    .setShowParking(true)");
                    navigateTo($this$navigateTo, mainMapAction);
                    return;
                default:
                    // Navigates by id with no arguments and default options.
                    controller.navigate(menuEntry.getDestinationRes());
            }
        }

    }

    public static final void navigateTo(Activity $this$navigateTo, NavDirections direction) {
        Intrinsics.checkNotNullParameter($this$navigateTo, "$this$navigateTo");
        Intrinsics.checkNotNullParameter(direction, "direction");
        // Navigation.findNavController throws an IllegalStateException if the host view has no
        // NavController.
        NavController controller = Navigation.findNavController($this$navigateTo, R.id.main_bottom_nav_host_fragment);
        controller.navigate(direction);

    }

    public static final void navigateTo(View $this$navigateTo, NavDirections direction) {
        Intrinsics.checkNotNullParameter($this$navigateTo, "$this$navigateTo");
        Intrinsics.checkNotNullParameter(direction, "direction");
        // Unlike the activity overloads, this gets the controller from the given view, not from
        // the bottom-nav host id.
        ViewNavigationKt.findNavController($this$navigateTo).navigate(direction);
    }

    public final void showDetailScreen(LegalText $this$showDetailScreen, AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter($this$showDetailScreen, "$this$showDetailScreen");
        Intrinsics.checkNotNullParameter(activity, "activity");
        int titleId;
        switch ($this$showDetailScreen) {
            case SERVICES:
                // The SERVICES title is looked up by resource name at run time. If that name is
                // missing, getIdentifier returns 0, and getString then throws
                // Resources.NotFoundException.
                titleId = activity.getResources().getIdentifier("title_section_services", "string", activity.getPackageName());
                break;
            default:
                // Every other entry supplies its own title resource id.
                titleId = $this$showDetailScreen.getTitleResId();
        }

        String title = activity.getString(titleId);
        Intrinsics.checkNotNullExpressionValue(title, "when (this) {\n          \u2026his.titleResId)\n        }");
        // The entry's URL parameter and the resolved title become the arguments of the legal
        // detail action, which runs on the bottom-nav host's controller.
        GlobalActions.ActionGlobalMoreLegal moreLegalAction = HomeScreenFragmentDirections.toContactAction($this$showDetailScreen.getUrlParameter(), title);
        Intrinsics.checkNotNullExpressionValue(moreLegalAction, "HomeScreenFragmentDirect\u2026oreLegal(this.url, title)");
        NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(moreLegalAction);

    }
}
