/*
 * Shows a scrollable description and two buttons that open web pages through ACTION_VIEW intents:
 * a fixed details page and the store page from CompanionApp.VOLKSWAGENIM.getStoreUrl().
 */
package de.daldazo.avacar.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import app.core.AppLogger;
import app.core.AppInfoUtils;

public class VolkswagenimFragment extends Fragment {
	private void openUrl(String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Passing the package name as the application id lets the browser reuse the same window
		// for links opened from this app.
		intent.putExtra(Browser.EXTRA_APPLICATION_ID, getActivity().getPackageName());
		try {
			getActivity().startActivity(intent);
		} catch (Exception e) {
			AppLogger.error(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_volkswagenim, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);

		final TextView description = (TextView) view.findViewById(R.id.volkswagenim_description);
		// A ScrollingMovementMethod lets the TextView scroll text longer than its own height.
		description.setMovementMethod(new ScrollingMovementMethod());

		final Button details_btn = (Button) view.findViewById(R.id.volkswagenim_details_btn);
		details_btn.setOnClickListener(v -> {
			openUrl("https://info.example/app/details.html");
		});

		final Button store_btn = (Button) view.findViewById(R.id.volkswagenim_store_btn);
		store_btn.setOnClickListener(v -> {
			openUrl(AppInfoUtils.CompanionApp.VOLKSWAGENIM.getStoreUrl());
		});
	}
}
