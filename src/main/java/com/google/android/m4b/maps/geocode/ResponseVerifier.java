/*
 * Reports whether an integer is a defined EventMessages.ResponseStatus number, meaning forNumber
 * returns a constant rather than null.
 */
package com.google.android.m4b.maps.geocode;

import com.google.android.m4b.maps.bv.af;

final class ResponseVerifier implements af<EventMessages.ResponseStatus> {
    @Override
    public final boolean a(int i) {
        return EventMessages.ResponseStatus.forNumber(i) != null;
    }
}
