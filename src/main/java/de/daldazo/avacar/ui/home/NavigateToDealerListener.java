/*
 * Handles the dealer route dialog. Declining stamps the fragment's location data with the current
 * time and stores it through ChallengeManager; accepting opens a navigation intent to those
 * coordinates. Either choice then closes the dialog, and dismissal does nothing.
 */
package de.daldazo.avacar.ui.home;

import android.content.Intent;
import android.net.Uri;

import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.views.EyecatcherDialog;

import app.core.ChallengeManager;

class NavigateToDealerListener implements EyecatcherDialog.EyecatcherListener {
	final HomeScreenFragment fragment;

	NavigateToDealerListener(HomeScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onNegativeClick() {
		// The timestamp is set before storing, so the saved record carries the moment of the
		// negative click.
		fragment.locationData.setTimestamp(System.currentTimeMillis());
		ChallengeManager.getInstance().store(fragment.locationData);
		fragment.finishRouteDialog();

	}

	@Override
	public void onPositiveClick() {
		MainActivity mainActivity = (MainActivity)fragment.getActivity();
		// With no attached activity it returns before starting navigation and leaves the route
		// dialog open.
		if(mainActivity == null) return;

		// Starts turn-by-turn navigation to the given coordinates
		Uri gmmIntentUri = Uri.parse("google.navigation:q=" + fragment.locationData.getLatitude() + "," + fragment.locationData.getLongitude());
		// The URI joins the coordinates with a comma; for example, latitude 48.1 and longitude
		// 11.5 give google.navigation:q=48.1,11.5.
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		fragment.startActivity(mapIntent);
		fragment.finishRouteDialog();
	}
}
