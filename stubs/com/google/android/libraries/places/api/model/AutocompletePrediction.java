// Stand-in for the places library (see stubs/.../places/api/Places.java): one search hit.
package com.google.android.libraries.places.api.model;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;

    public AutocompletePrediction(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The style is ignored, whereas the places library applies it to the matched parts.
     */
    public CharSequence getPrimaryText(CharacterStyle style) {
        return primaryText;
    }

    public CharSequence getSecondaryText(CharacterStyle style) {
        return secondaryText;
    }
}
