/*
 * An empty af implementation typed on g$b.b, holding no state.
 */
package com.google.android.m4b.maps.cd;

import com.google.android.m4b.maps.bv.af;

final class h implements af<g$b.b> {
    h() {
    }
}
