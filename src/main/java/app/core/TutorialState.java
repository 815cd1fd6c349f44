package app.core;

import de.daldazo.avacar.settings.AppSettings;

/**
 * Whether the app tutorial is still to be shown: set on the first install and after an update.
 */
public final class TutorialState {

    public static final TutorialState INSTANCE = new TutorialState();

    private static final String KEY_PENDING = "tutorial_pending";

    private TutorialState() {
    }

    public void setPending(boolean pending) {
        AppSettings.INSTANCE.setFlag(KEY_PENDING, pending);
    }

    /** An update brings new screens, so the tutorial is shown again. */
    public static void onAppUpdated() {
        INSTANCE.setPending(true);
    }
}
