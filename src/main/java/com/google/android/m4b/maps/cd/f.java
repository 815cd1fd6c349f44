/*
 * Holds the af instance that b keeps in its static field.
 */
package com.google.android.m4b.maps.cd;

import com.google.android.m4b.maps.bv.af;

final class f implements af<d$a.b> {
    f() {
    }
}
