package app.core;

import androidx.fragment.app.FragmentActivity;

import de.daldazo.avacar.model.car.CarData;

/**
 * Whether a screen may act on the selected vehicle profile (restart with it, send for it).
 */
public final class ProfileRestartPolicy {

    private ProfileRestartPolicy() {
    }

    /**
     * answerWhenItDoesntExist is the answer when no profile is selected. A profile that is not
     * ready yet (reactivated) is not acted on; its reactivation dialog is shown instead.
     */
    public static boolean isAllowed(FragmentActivity activity, boolean answerWhenItDoesntExist) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        if (car == null) {
            return answerWhenItDoesntExist;
        }
        if (!car.isReady()) {
            CarProfileManager.getInstance().showReactivationDialog(activity, car, null);
            return false;
        }
        return true;
    }
}
