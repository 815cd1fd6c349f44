/*
 * Turns an integer into a PrefetchRequest.TileFormat by passing it to that enum's forNumber
 * lookup, with no fallback value.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.af;

final class TileFormatMap implements af<PrefetchRequest.TileFormat> {

  public final PrefetchRequest.TileFormat a(int arg0) {
    return PrefetchRequest.TileFormat.forNumber(arg0);
  }

}
