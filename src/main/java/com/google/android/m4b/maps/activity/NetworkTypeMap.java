/*
 * Declares an af implementation over NetworkEvent.Type with no members of its own.
 */
package com.google.android.m4b.maps.activity;

import com.google.android.m4b.maps.bv.af;

final class NetworkTypeMap implements af<NetworkEvent.Type> {
  }
