/*
 * Handles the home screen's eyecatcher dialog events: on dismissal it registers itself with
 * EyecatcherHelper, the negative button sets the static HomeScreenFragment.overlayShown flag and
 * then closes the dialog, and the positive button opens the connect activity from the fragment's
 * context.
 */
package de.daldazo.avacar.ui.home;

import de.daldazo.avacar.ui.views.EyecatcherDialog;
import de.daldazo.avacar.ui.views.EyecatcherHelper;

import app.core.ConnectLauncher;

class HomeDialogCallbacks implements EyecatcherDialog.EyecatcherListener {
	final HomeScreenFragment fragment;
	final EyecatcherDialog dialog;

	HomeDialogCallbacks(HomeScreenFragment fragment, EyecatcherDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss() {
		EyecatcherHelper.addListener(this);
	}

	@Override
	public void onNegativeClick() {
		HomeScreenFragment.overlayShown = true;
		dialog.close();
	}

	@Override
	public void onPositiveClick() {
		ConnectLauncher.startConnectActivity(fragment.getContext());
	}
}
