/*
 * Reports whether an integer is a defined EventBatch.Event.EventType number, that is, 0 to 3, by
 * checking forNumber for null.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.bv.af;

final class EventTypeVerifierImpl implements af<EventBatch.Event.EventType> {
    @Override
    public final boolean a(int i) {
        return EventBatch.Event.EventType.forNumber(i) != null;
    }
}
