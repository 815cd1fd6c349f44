/*
 * Defines the two data kinds, each holding the lower-camel-case string that getValue returns.
 */
package de.evnodex.wecommercesdk;

public enum DataKind {
    TRIP_DATA("tripData"),
    ROUTE_DATA("routeData");

    private final String value;

    DataKind(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
