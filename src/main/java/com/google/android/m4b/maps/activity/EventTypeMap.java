/*
 * Declares an af implementation over ActivityEvent.ActivityType with no members of its own.
 */
package com.google.android.m4b.maps.activity;

import com.google.android.m4b.maps.bv.af;

final class EventTypeMap implements af<ActivityEvent.ActivityType> {
  }
