package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Posted with a delay by a screen: offers the rating prompt if the screen is still shown then and
 * the car stands still, the same check the main screen makes on resume.
 */
public final class RatingPromptRunnable implements Runnable {
    private final Fragment fragment;

    public RatingPromptRunnable(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (!fragment.isResumed() || activity == null) {
            return;
        }
        if (CarHelper.getVehicleSpeed() == 0.0) {
            RateAppPrompt.getInstance().maybeShowRateDialog(activity);
        }
    }
}
