package app.core;

import android.content.Context;

import de.daldazo.avacar.settings.AppSettings;

/**
 * The user's choice about the analytics tool: whether it may track (the switch in the analytics
 * settings and the cookie banner) and whether its consent dialog was accepted. Both are kept in
 * the user settings.
 */
public final class AdobePrefs {
    static final String KEY_ENABLED = "adobe_tracking_enabled";
    static final String KEY_ACCEPTED = "adobe_tracking_accepted";

    private static Context appContext;

    private AdobePrefs() {
    }

    /**
     * Keeps the application context for the tool; called once from the application's start.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Called again by the start screen; the same as initialize.
     */
    public static void init(Context context) {
        initialize(context);
    }

    public static boolean isEnabled() {
        return AppSettings.INSTANCE.getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        AppSettings.INSTANCE.setFlag(KEY_ENABLED, enabled);
    }

    public static boolean isAccepted() {
        return AppSettings.INSTANCE.getBoolean(KEY_ACCEPTED, false);
    }

    /**
     * Accepting the consent dialog also lets the tool track; declining stops it.
     */
    public static void setAccepted(boolean accepted) {
        AppSettings.INSTANCE.setFlag(KEY_ACCEPTED, accepted);
        setEnabled(accepted);
    }
}
