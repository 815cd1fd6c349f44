/*
 * Converts a boxed Integer to a PrefetchRequest.TileFormat through forNumber, and uses COMPACT_0
 * instead when the lookup returns null.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.ah;

final class TileFormatConverter implements ah {

  @Override
  public final Object a(Object arg0) {
    PrefetchRequest.TileFormat result = PrefetchRequest.TileFormat.forNumber(((Integer) arg0).intValue());
    return result == null ? PrefetchRequest.TileFormat.COMPACT_0 : result;
  }

}
