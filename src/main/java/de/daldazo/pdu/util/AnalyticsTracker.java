/*
 * Receives named analytics events, either as boolean flag pairs or as a key-value map, plus a
 * flush.
 */
package de.daldazo.pdu.util;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

public interface AnalyticsTracker {
    void trackEventWithFlags(String name, List<Pair<String,Boolean>> flags);

    void trackEventWithData(String name, Map<String, ? extends Object> data);

    void flush();
}
