package de.daldazo.avacar.ui.service_appointment;

import android.content.Intent;

import app.core.BaseCallback;

/**
 * Opens the picture gallery for the given DateHistoryActivity once the storage permission has been
 * granted. The picked picture comes back to onActivityResult under request code 7133.
 */
class GalleryCallback extends BaseCallback {
	final DateHistoryActivity activity;

	GalleryCallback(DateHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGranted() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 7133);
	}
}
