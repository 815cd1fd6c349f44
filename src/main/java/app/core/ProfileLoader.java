package app.core;

import de.daldazo.avacar.AvaCarApp;

import retrofit2.Response;

/**
 * Loads the signed-in user's profile from the backend on a worker thread, with a progress shown
 * meanwhile, and hands it to a listener.
 */
public final class ProfileLoader {
    private static final String TAG = "ProfileLoader";

    private ProfileLoader() {
    }

    public interface Listener {
        /**
         * The profile could not be loaded.
         */
        void onError();

        void onProfileLoaded(VwProfile profile);
    }

    public interface ProgressView {
        void showProgress();

        void hideProgress();
    }

    /**
     * What a listener does on an error when it has nothing of its own to do: the failure is
     * logged.
     */
    public static void handleError(Listener listener) {
        AppLogger.log(TAG, "The user profile could not be loaded for " + listener.getClass().getName());
    }

    public static void load(final Listener listener, final ProgressView progressView) {
        progressView.showProgress();
        new Thread(() -> {
            Response<VwProfile> response = null;
            try {
                response = AvaCarApp.getInstance().getProfileStore().getProfileSync();
            } catch (Exception e) {
                AppLogger.log(TAG, "Loading the user profile failed", e);
            }
            progressView.hideProgress();
            if (response != null && response.isSuccessful() && response.body() != null) {
                listener.onProfileLoaded(response.body());
            } else {
                listener.onError();
            }
        }).start();
    }
}
