package de.daldazo.avacar.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.core.ActionCallback;

/**
 * Callback that opens the application details settings if the action follows within 100 ms of its creation.
 */
class OpenSettingsCallback implements ActionCallback {
	
	final MainActivity activity;
	
	final long startTime;

	OpenSettingsCallback(MainActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void onDenied() {
		// Acts only when onAction comes less than 100 ms after startTime. For a start of 1000, a
		// call at 1099 opens settings and a call at 1100 does nothing.
		if((System.currentTimeMillis() - startTime) < 100) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The package name is fixed here rather than taken from the context.
			intent.setData(Uri.parse("package:cz.skodaauto.connectlite"));
			activity.startActivity(intent);
		}
	}

	@Override
	public void onGranted() {
		// do nothing
	}
}
