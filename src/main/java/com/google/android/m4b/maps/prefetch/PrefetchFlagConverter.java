/*
 * Converts a boxed Integer to a PrefetchRequest.PrefetchFlag through forNumber, and uses
 * INCLUDE_COPYRIGHTS instead when the lookup returns null.
 */
package com.google.android.m4b.maps.prefetch;

import com.google.android.m4b.maps.bv.ah;

final class PrefetchFlagConverter implements ah {

  @Override
  public final Object a(Object arg0) {
    PrefetchRequest.PrefetchFlag result = PrefetchRequest.PrefetchFlag.forNumber(((Integer) arg0).intValue());
    return result == null ? PrefetchRequest.PrefetchFlag.INCLUDE_COPYRIGHTS : result;
  }

}
