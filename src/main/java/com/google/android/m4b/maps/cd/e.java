/*
 * Maps a boxed format number to its b value, giving PNG for any unknown number.
 */
package com.google.android.m4b.maps.cd;

import com.google.android.m4b.maps.bv.ah;

final class e implements ah {
    e() {
    }

    @Override
    public final Object a(Object obj) {
        d$a.b format = d$a.b.a(((Integer) obj).intValue());
        return format == null ? d$a.b.PNG : format;
    }
}
