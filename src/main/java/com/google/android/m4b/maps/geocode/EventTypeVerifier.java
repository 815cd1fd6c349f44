/*
 * Reports whether an integer is a defined EventMessages.Event.EventType number, meaning forNumber
 * returns a constant rather than null.
 */
package com.google.android.m4b.maps.geocode;

import com.google.android.m4b.maps.bv.af;

final class EventTypeVerifier implements af<EventMessages.Event.EventType> {
    @Override
    public final boolean a(int i) {
        return EventMessages.Event.EventType.forNumber(i) != null;
    }
}
