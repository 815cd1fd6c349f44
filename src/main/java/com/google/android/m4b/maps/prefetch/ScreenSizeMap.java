/*
 * Turns an integer into a PrefetchRequest.ScreenSize by passing it to that enum's forNumber
 * lookup, with no fallback value.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.af;

final class ScreenSizeMap implements af<PrefetchRequest.ScreenSize> {

  public final PrefetchRequest.ScreenSize a(int arg0) {
    return PrefetchRequest.ScreenSize.forNumber(arg0);
  }

}
