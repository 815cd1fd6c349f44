/*
 * Holds the SDK's mutable settings: a millisecond timeout with a default of 1000, a language
 * limited to the locale map's keys, a googleMapsKey that must be set before it is read, and the
 * locale map.
 */
package de.evnodex.wecommercesdk;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;


import kotlin.jvm.internal.Intrinsics;

public final class SdkSettings {
    private long timeoutMillis = 1000;
    private Map<String, ? extends List<String>> localeMap = MapsKt.mapOf(
            new Pair<>("de", CollectionsKt.listOf("de")),
            new Pair<>("es", CollectionsKt.listOf("es")),
            new Pair<>("uk", CollectionsKt.listOf("en"))
    );
    private String language = "en";
    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // The language is checked against the map as it is now. With the default map, "uk" is
            // kept, while "fr" becomes "en". Replacing the map later does not re-check the
            // language.
            if (!this.localeMap.keySet().contains(value)) value = "en";
            this.language = value;
    }

    public String googleMapsKey;
    public final String getGoogleMapsKey() {
        String key = this.googleMapsKey;
        // Reading the key before any set throws UninitializedPropertyAccessException.
        if (key == null) {
            Intrinsics.throwUninitializedPropertyAccessException("googleMapsKey");
            throw null;
        }
        return key;
    }
    public final void setGoogleMapsKey(String googleMapsKey) {
        Intrinsics.checkNotNullParameter(googleMapsKey, "<set-?>");
        this.googleMapsKey = googleMapsKey;
    }
    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }
    // Has no effect.
    public final void setUnusedOption(int value) {
    }
    public final void setTimeoutMillis(long value) {
        // No range check is done, so zero or negative values are stored as given.
        this.timeoutMillis = value;
    }
    public final void setLocaleMap(Map<String, ? extends List<String>> localeMap) {
        Intrinsics.checkNotNullParameter(localeMap, "<set-?>");
        this.localeMap = localeMap;
    }
    public final Map<String, List<String>> getLocaleMap() {
        // This is only a cast, so it returns the same map object that is held here.
        return (Map<String, List<String>>) this.localeMap;
    }
}
