/*
 * Turns an integer into a TileResponse.TileStatus through forNumber, which returns null for any
 * number other than 0 to 4 and 100.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.af;

final class TileStatusMap implements af<TileResponse.TileStatus> {

  public final TileResponse.TileStatus a(int arg0) {
    return TileResponse.TileStatus.forNumber(arg0);
  }

}
