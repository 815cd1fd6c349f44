/*
 * Turns an integer into a PrefetchRequest.PrefetchType by passing it to that enum's forNumber
 * lookup, with no fallback value.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.af;

final class PrefetchTypeMap implements af<PrefetchRequest.PrefetchType> {

  public final PrefetchRequest.PrefetchType a(int arg0) {
    return PrefetchRequest.PrefetchType.forNumber(arg0);
  }

}
