package app.core;

import android.content.Context;

/**
 * When the anonymous usage data is collected and sent. The daily, weekly and monthly reports
 * follow the build's tracking switch; sending them needs the user's country to be one of the
 * backend's rollout markets. {@link #apply(Context)} sends the one-time events (data plug
 * coupled, service partner chosen, registered) as soon as they hold; each goes out once.
 */
public final class TrackingPolicy {
    private static final String TAG = "TrackingPolicy";

    private TrackingPolicy() {
    }

    public static boolean isDailyTrackingEnabled() {
        return FeatureToggle.ANY_TRACKING.isEnabled();
    }

    public static boolean isWeeklyTrackingEnabled() {
        return FeatureToggle.ANY_TRACKING.isEnabled();
    }

    public static boolean isMonthlyTrackingEnabled() {
        return FeatureToggle.ANY_TRACKING.isEnabled();
    }

    /**
     * Asks the backend for its rollout markets, so it must not run on the main thread.
     */
    public static boolean isTrackingAllowed(Context context) {
        return AnonymousDataManager.isAllowedInCountry();
    }

    /**
     * Checks the one-time events off the calling thread; the backend is asked only when one of
     * them has not been sent yet.
     */
    public static void apply(Context context) {
        if (!isDailyTrackingEnabled() && !isWeeklyTrackingEnabled() && !isMonthlyTrackingEnabled()) {
            return;
        }
        AnonymousDataManager.logAndRun(AnonymousDataManager::initDataPlug, TAG, "initDataPlug");
        AnonymousDataManager.logAndRun(AnonymousDataManager::initServicePartner, TAG, "initServicePartner");
        AnonymousDataManager.logAndRun(AnonymousDataManager::initRegistered, TAG, "initRegistered");
    }
}
