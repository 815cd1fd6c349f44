/*
 * Permission callback that, once onGranted fires, calls exportTrip on the TripDetailActivity
 * passed to its constructor.
 */
package de.daldazo.avacar.ui.trips;

import app.core.BaseCallback;

class TripDetailBackCallback extends BaseCallback {
  final TripDetailActivity activity;

  TripDetailBackCallback(TripDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGranted() {
    this.activity.exportTrip();
  }
}
