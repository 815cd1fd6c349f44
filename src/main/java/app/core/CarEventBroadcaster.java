package app.core;

import androidx.fragment.app.Fragment;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.views.EyecatcherDialog;

import java.util.List;

/**
 * Events the screens pass on about the car and the app: a car's pro values to their listeners, a
 * finished backup or restore to the car listeners, and whether the tutorial eyecatcher and the
 * rating prompt are due (from the stored tutorial and rating state).
 */
public final class CarEventBroadcaster {
    static final String KEY_TUTORIAL_EYECATCHER = "show_eyecatcher_apptutorial";
    private static final String KEY_TUTORIAL_PENDING = "tutorial_pending";

    public static final CarEventBroadcaster instance = new CarEventBroadcaster();

    private CarEventBroadcaster() {
    }

    /** The tutorial eyecatcher is on until the user turns it away. */
    public boolean isActive() {
        return AppSettings.INSTANCE.getBoolean(KEY_TUTORIAL_EYECATCHER, true);
    }

    public static boolean isTutorialDue() {
        return AppSettings.INSTANCE.getBoolean(KEY_TUTORIAL_PENDING, false) && instance.isActive();
    }

    /** The user has rated the app or said it does not please him, in this version. */
    public static boolean isRegistered() {
        return AppSettings.INSTANCE.getBoolean2("rateapp_status", false)
                || AppSettings.INSTANCE.getInt("rateapp_unsatisfied_version", 0) >= 2008140732;
    }

    /** The time set for the next rating prompt has passed. */
    public static boolean isEnabled() {
        long nextShowTime = AppSettings.INSTANCE.getLong("rateapp_nextshow_time", 0L);
        return nextShowTime != 0L && System.currentTimeMillis() > nextShowTime;
    }

    public static boolean isRatingDue() {
        return !isRegistered() && isEnabled();
    }

    /** After an update the tutorial eyecatcher is offered again. */
    public static void sendUpdateEvent() {
        AppSettings.INSTANCE.setFlag(KEY_TUTORIAL_EYECATCHER, true);
    }

    /** An eyecatcher the given screen holds, or null. */
    public static EyecatcherDialog findEyecatcher(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return null;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof EyecatcherDialog) {
                return (EyecatcherDialog) child;
            }
        }
        return null;
    }

    /** The pro values stored for the car. */
    public static List<ProValue> collectItems(CarData car) {
        return ProValuesDao.getInstance().getValuesByVehicle(car.getId());
    }

    /** Hands the car's stored pro values to the pro value listeners. */
    public static void broadcastCar(CarData car) {
        ProValuesMonitor.getInstance().notifyAvailableProValuesChangeListener(collectItems(car));
    }

    /** After a backup or restore the selected car's listeners reload it. */
    public static void broadcastChange() {
        CarProfileManager.getInstance().notifyCarUpdated(CarProfileManager.getInstance().getSelectedCar());
    }
}
