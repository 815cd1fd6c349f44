package de.daldazo.avacar.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import de.daldazo.weconnect.ui.MainActivityProvider;

import java.util.TimerTask;

/**
 * TimerTask that restarts the main activity with the settings screen requested.
 */
class StartSettingsTask extends TimerTask {
		
	final BaseVehicleActivity activity;
	
	final ProgressDialog progressDialog;

	StartSettingsTask(BaseVehicleActivity activity, ProgressDialog progressDialog) {
		super();
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		// Runs on the Timer's background thread, not the UI thread.
		Intent i = new Intent(activity, MainActivityProvider.getActivityClass());
		// NEW_TASK with CLEAR_TASK and CLEAR_TOP starts the main activity in a fresh task with no back stack.
		// The extra asks it to open settings.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.putExtra("START_SETTINGS_MASK", true);

		activity.finish();
		activity.startActivity(i);
		progressDialog.dismiss();
		
		// Marks that no restart is pending anymore.
		activity.restartTimer = null;
	}
}
