/*
 * Turns an integer into a TileDescriptor.TileSize by passing it to that enum's forNumber lookup
 * and returning the result unchanged.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.af;

final class TileSizeMap implements af<TileDescriptor.TileSize> {

  public final TileDescriptor.TileSize a(int arg0) {
    return TileDescriptor.TileSize.forNumber(arg0);
  }

}
