/*
 * Reports whether an integer is a defined AddressComponent.ComponentType number, meaning forNumber
 * returns a constant rather than null.
 */
package com.google.android.m4b.maps.geocode;

import com.google.android.m4b.maps.bv.af;

final class ModeVerifier implements af<AddressComponent.ComponentType> {
    @Override
    public final boolean a(int i) {
        return AddressComponent.ComponentType.forNumber(i) != null;
    }
}
