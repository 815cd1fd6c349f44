/*
 * Checks that MapUtils.getOrDefault returns a stored value, returns the default only for a key the
 * map lacks, and returns null, not the default, for a key explicitly mapped to null.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MapUtilsTest {

    @Test
    public void absentKeyGivesDefaultButStoredNullStaysNull() {
        Map<String, Integer> heights = new HashMap<>();
        heights.put("page1", 120);
        heights.put("page2", null);
        assertEquals(Integer.valueOf(120), MapUtils.getOrDefault(heights, "page1", 0));
        assertEquals(Integer.valueOf(0), MapUtils.getOrDefault(heights, "page3", 0));
        assertNull(MapUtils.getOrDefault(heights, "page2", 0));
    }
}
