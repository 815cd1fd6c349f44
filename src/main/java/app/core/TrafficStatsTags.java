package app.core;

import android.net.TrafficStats;

/**
 * Delegating class for API tag accounting calls.
 */
public final class TrafficStatsTags {
    @Deprecated
    public static void setThreadTag(int tag) {
        // Applies only to sockets opened by the calling thread until cleared.
        TrafficStats.setThreadStatsTag(tag);
    }

    @Deprecated
    public static void clearThreadTag() {
        TrafficStats.clearThreadStatsTag();
    }
}
