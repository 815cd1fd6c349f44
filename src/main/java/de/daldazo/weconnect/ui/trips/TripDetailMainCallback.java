/*
 * Permission callback that asks the held trip detail fragment to export its trip file once
 * permission is granted.
 */
package de.daldazo.weconnect.ui.trips;

import app.core.BaseCallback;

class TripDetailMainCallback extends BaseCallback {

    final TripDetailMainFragment mainFragment;

    TripDetailMainCallback(final TripDetailMainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onGranted() {
        mainFragment.exportTripFile();
    }
}
