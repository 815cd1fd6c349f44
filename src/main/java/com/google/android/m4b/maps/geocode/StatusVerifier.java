/*
 * Reports whether an integer is a defined GeocodeResponse.Status number, meaning forNumber returns
 * a constant rather than null.
 */
package com.google.android.m4b.maps.geocode;

import com.google.android.m4b.maps.bv.af;

final class StatusVerifier implements af<GeocodeResponse.Status> {
    @Override
    public final boolean a(int i) {
        return GeocodeResponse.Status.forNumber(i) != null;
    }
}
