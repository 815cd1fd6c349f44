package app.core;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * After an update the app tutorial is shown once more, so the user sees what the release brings.
 */
public final class NewReleaseTutorial {
    public static final Companion Companion = new Companion();

    private NewReleaseTutorial() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Not shown a second time while the tutorial is already on screen.
         */
        public final void show(FragmentActivity activity) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager.findFragmentByTag(TutorialDialogFragment.TAG) == null) {
                TutorialDialogFragment.newInstance().show(fragmentManager, TutorialDialogFragment.TAG);
            }
        }
    }
}
