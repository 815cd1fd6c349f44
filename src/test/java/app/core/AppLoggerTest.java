/*
 * Checks that AppLogger writes to the Android log through Robolectric's ShadowLog. log, warn and
 * error must land under the given tag at DEBUG, WARN and ERROR priority, in call order and with
 * the error's throwable attached. logException must log under DEFAULT_TAG at ERROR priority.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @Test
    public void callsLogAtTheirPriorityUnderTheirTag() {
        // The shadow log is cleared first, so entries from earlier tests cannot change the counts.
        ShadowLog.clear();
        IllegalStateException failure = new IllegalStateException("boom");
        AppLogger.log("Trips", "trip saved");
        AppLogger.warn("Trips", "no fuel level");
        AppLogger.error("Trips", "save failed", failure);

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Trips");
        // Exactly three entries are expected, in the same order as the calls.
        assertEquals(3, items.size());
        assertEquals(Log.DEBUG, items.get(0).type);
        assertEquals("trip saved", items.get(0).msg);
        assertEquals(Log.WARN, items.get(1).type);
        assertEquals(Log.ERROR, items.get(2).type);
        assertSame(failure, items.get(2).throwable);
    }

    @Test
    public void aLoneThrowableGoesUnderTheDefaultTag() {
        // This clear keeps earlier DEFAULT_TAG entries out of the count of one.
        ShadowLog.clear();
        RuntimeException failure = new RuntimeException("lost");
        AppLogger.logException(failure);

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(AppLogger.DEFAULT_TAG);
        assertEquals(1, items.size());
        assertEquals(Log.ERROR, items.get(0).type);
        assertSame(failure, items.get(0).throwable);
    }
}
