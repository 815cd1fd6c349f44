/*
 * Turns an integer into a PrefetchRequest.PrefetchFlag by passing it to that enum's forNumber
 * lookup, with no fallback value.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.af;

final class PrefetchFlagMap implements af<PrefetchRequest.PrefetchFlag> {

  public final PrefetchRequest.PrefetchFlag a(int arg0) {
    return PrefetchRequest.PrefetchFlag.forNumber(arg0);
  }

}
