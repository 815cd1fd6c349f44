/*
 * Keeps one timestamp per disclaimer in AppSettings, under a prefixed key, and uses it with a
 * fixed duration for each disclaimer to decide what shouldShow returns. Timestamps are written
 * only when no entry is stored yet, so the first recorded value stays. resetAll and markShown both
 * go through that write-if-absent path.
 */
package app.core;

import de.daldazo.avacar.settings.AppSettings;

import java.util.concurrent.TimeUnit;

public class DisclaimerTimestamps {

    public enum DisclaimerKey {
        CRUISING_RANGE("cruisingrange", 7, TimeUnit.DAYS),
        AD_BLUE_CRUISING_RANGE("ad_blue_cruisingrange", 7, TimeUnit.DAYS);

        private String key;
        private int time;
        private TimeUnit unit;
        private int indexFromAttributes;

        DisclaimerKey(String key, int time, TimeUnit unit) {
            this.key = key;
            this.time = time;
            this.unit = unit;
        }

        public String getStorageKey() {
            return DISCLAIMER_PREFIX + key;
        }

        /**
         * For example, 7 DAYS converts to 604,800,000 ms.
         */
        public long getDurationMillis() {
            return unit.toMillis(time);
        }
    }

    public static boolean shouldShow(final DisclaimerKey disclaimerKey) {
        String disclaimerTimestamp = disclaimerKey.getStorageKey();
        return isExpired(disclaimerTimestamp, disclaimerKey.getDurationMillis(), System.currentTimeMillis());
    }

    public static void resetAll() {
        for (DisclaimerKey disclaimer: DisclaimerKey.values()) {
            // Stores 0 only for keys with no entry, so an existing timestamp is kept. With
            // firstSeen 0, isExpired returns false once now is past the duration.
            setFirstSeenIfAbsent(disclaimer.getStorageKey(), 0L);
        }
    }

    public static void setFirstSeenIfAbsent(final String disclaimerTimestamp, final long firstSeen) {
        long timeToCompare = AppSettings.INSTANCE.getLong(disclaimerTimestamp, NO_TIMESTAMP);
        // -1 marks a missing entry. Any stored value, including 0, is never overwritten here.
        if (timeToCompare == NO_TIMESTAMP) {
            AppSettings.INSTANCE.setLong(disclaimerTimestamp, firstSeen);
        }
    }

    public static void markShown(DisclaimerKey key) {
        setFirstSeenIfAbsent(key.getStorageKey(), System.currentTimeMillis());
    }

    public static boolean isExpired(final String disclaimerTimestamp, final long timeMs, final long now) {
        long firstSeen = AppSettings.INSTANCE.getLong(disclaimerTimestamp, NO_TIMESTAMP);
        // A missing entry (-1) or any negative stored value returns true.
        if (firstSeen < 0) {
            return true;
        }
        // The method returns true while now is at or before firstSeen + timeMs. For example,
        // firstSeen 1,000 and 7 days give true up to now 604,801,000 and false after that.
        boolean isExpired = (now > firstSeen + timeMs);
        return !isExpired;
    }

    private static final String DISCLAIMER_PREFIX = "disclaimer_timestamp_prefix_";
    private static final long NO_TIMESTAMP = -1L;

}
