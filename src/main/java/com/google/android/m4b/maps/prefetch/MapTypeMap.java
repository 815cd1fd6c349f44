/*
 * Turns an integer into a TileDescriptor.MapType by passing it to that enum's forNumber lookup and
 * returning the result unchanged.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.af;

final class MapTypeMap implements af<TileDescriptor.MapType> {

  public final TileDescriptor.MapType a(int arg0) {
    return TileDescriptor.MapType.forNumber(arg0);
  }

}
