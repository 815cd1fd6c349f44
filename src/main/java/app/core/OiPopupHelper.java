package app.core;

import android.app.Activity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;

/**
 * The one-time popup that offers an eligible car's owner the consent for car measurements; once
 * shown, the home screen keeps offering the same consent on its card instead.
 */
public final class OiPopupHelper {

    private static final String KEY_SHOWN = "oi_popup_shown";

    private OiPopupHelper() {
    }

    public static boolean isPopupAlreadyShown() {
        return AppSettings.INSTANCE.getBoolean(KEY_SHOWN, false);
    }

    public static boolean shouldShow() {
        return !isPopupAlreadyShown()
                && CarProfileManager.getInstance().getSelectedCar().isElectric()
                && AvaCarApp.getInstance().getUserSession().isAuthenticated();
    }

    public static void show(final Activity activity) {
        AppSettings.INSTANCE.setFlag(KEY_SHOWN, true);
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(R.string.egolf_charging_stop_cardview_headline);
        dialog.setMessage(R.string.egolf_charging_stop_cardview_subtitle);
        dialog.setPositiveButton(R.string.freemium_continue, (d, which) ->
                new Thread(() -> ProfileHelper.startTokenFlow(activity, "carMeasurements")).start());
        dialog.setNegativeButton(R.string.action_not_now, (d, which) -> { });
        dialog.show();
    }
}
