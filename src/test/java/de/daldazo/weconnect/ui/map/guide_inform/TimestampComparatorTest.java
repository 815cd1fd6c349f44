/*
 * Checks that TimestampComparator orders destinations newest first, using the last-use time where
 * it is set and the creation time otherwise.
 */
package de.daldazo.weconnect.ui.map.guide_inform;

import static org.junit.Assert.assertEquals;

import de.daldazo.dmplib.model.guide_inform.Destination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TimestampComparatorTest {

    private static Destination destination(long id, long created, long lastUsed) {
        return new Destination(id, "d" + id, null, 0.0, 0.0, null, created, lastUsed, null);
    }

    @Test
    public void newestFirstByLastUseElseCreation() {
        Destination neverUsedNew = destination(1, 300, 0);
        Destination usedLately = destination(2, 100, 400);
        Destination old = destination(3, 50, 0);
        // The sort keys work out as 400 for usedLately, 300 for neverUsedNew and 50 for old, so
        // the expected ids are 2, 1, 3.
        List<Destination> list = new ArrayList<>(Arrays.asList(old, neverUsedNew, usedLately));
        list.sort(TimestampComparator.INSTANCE);
        assertEquals(2, list.get(0).getId());
        assertEquals(1, list.get(1).getId());
        assertEquals(3, list.get(2).getId());
    }
}
