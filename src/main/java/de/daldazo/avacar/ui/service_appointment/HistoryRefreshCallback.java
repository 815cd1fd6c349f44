/*
 * Permission callback that, once the permission is granted, asks the given DateHistoryActivity to
 * launch its camera.
 */
package de.daldazo.avacar.ui.service_appointment;

import android.annotation.SuppressLint;

import app.core.BaseCallback;

class HistoryRefreshCallback extends BaseCallback {
	final DateHistoryActivity activity;

	HistoryRefreshCallback(DateHistoryActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("MissingPermission")
	@Override
	public void onGranted() {
		activity.launchCamera();
	}
}
