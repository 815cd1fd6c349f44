/*
 * Reports whether an integer is a defined EventResponse.ResponseCode number, that is, 0 to 2, by
 * checking forNumber for null.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.af;

final class ResponseCodeVerifier implements af<EventResponse.ResponseCode> {
    @Override
    public final boolean a(int i) {
        return EventResponse.ResponseCode.forNumber(i) != null;
    }
}
