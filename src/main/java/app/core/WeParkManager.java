package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;

/**
 * State of the parking partner app's link: whether the user accepted it and has it on (enabled),
 * whether its parking notifications are on (activated), whether its first dialog was shown and whether it is
 * still to be offered at the next start. Everything is kept in the user settings.
 */
public final class WeParkManager {
    static final String KEY_ENABLED = "we_park_enabled";
    /**
     * Read by the notifier too, which shows the parking notification while it is on.
     */
    static final String KEY_ACTIVATED = "settings_wepark";
    static final String KEY_SHOWN = "WE_PARK_INITIAL_DIALOG_SHOWN";
    static final String KEY_PENDING = "WE_PARK_SHOW_INIT_DIALOG_ON_NEXT_APP_STARTUP";

    private static WeParkManager instance;

    private WeParkManager() {
    }

    public static synchronized WeParkManager getInstance() {
        if (instance == null) {
            instance = new WeParkManager();
        }
        return instance;
    }

    /**
     * Off until the user accepts the partner's terms.
     */
    public boolean isEnabled() {
        return AppSettings.INSTANCE.getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        AppSettings.INSTANCE.setFlag(KEY_ENABLED, enabled);
    }

    public boolean isActivated() {
        return AppSettings.INSTANCE.getBoolean(KEY_ACTIVATED, true);
    }

    /**
     * Activating (its settings switch, the acceptance) turns the link on as well; the link is
     * turned off only by setEnabled(false).
     */
    public void setActivated(boolean activated) {
        AppSettings.INSTANCE.setFlag(KEY_ACTIVATED, activated);
        if (activated) {
            setEnabled(true);
        }
    }

    public boolean isShown() {
        return AppSettings.INSTANCE.getBoolean(KEY_SHOWN, false);
    }

    public void setShown(boolean shown) {
        AppSettings.INSTANCE.setFlag(KEY_SHOWN, shown);
    }

    public boolean isPending() {
        return AppSettings.INSTANCE.getBoolean(KEY_PENDING, true);
    }

    public void setPending(boolean pending) {
        AppSettings.INSTANCE.setFlag(KEY_PENDING, pending);
    }

    /**
     * The partner app is offered only where its region's features are.
     */
    public boolean isWeParkAvailable() {
        return FeatureToggle.WE_PARK.isEnabled() && RegionFeatures.isGermanyAvailable();
    }

    /**
     * The settings row can be used once the user is signed in.
     */
    public boolean isWeParkReady() {
        return AvaCarApp.getInstance().getUserSession().isLoggedIn();
    }

    public boolean isWeParkEnabled() {
        return isWeParkAvailable() && isEnabled();
    }

    public boolean isAppInstalled() {
        return AppInfoUtils.CompanionApp.WE_PARK.isInstalled(AvaCarApp.getInstance().getApplicationContext());
    }

    /**
     * Opens the partner's page, where its app is offered.
     */
    public void startDownload(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(activity.getString(R.string.we_park_landing_page)));
        activity.startActivity(intent);
    }
}
