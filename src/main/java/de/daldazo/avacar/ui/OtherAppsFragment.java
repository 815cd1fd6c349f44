/*
 * Shows a fixed list of companion apps built from the SkodaApp enum constants, each row showing a
 * name, a logo and a description from resources and launching its CompanionApp when tapped. An
 * anonymous ListAdapter reads the constants by position. It relies on the LayoutInflater stored in
 * onCreateView, so the adapter is created only after that field is set.
 */
package de.daldazo.avacar.ui;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import app.core.AppInfoUtils;

public class OtherAppsFragment extends Fragment {

	/**
	 * Each constant bundles three resource ids with the CompanionApp it launches; declaration
	 * order is list order, and the last constant's row hides its separator.
	 */
	public enum SkodaApp {
		MYSKODA(R.string.skoda_app_myskoda_name,
				R.drawable.ic_logo_myskoda,
		        R.string.skoda_app_myskoda_description,
		        AppInfoUtils.CompanionApp.MYSKODA),

		SKODACONNECT(R.string.skoda_app_skodaconnect_name,
				R.drawable.ic_logo_connect,
		        R.string.skoda_app_skodaconnect_description,
		        AppInfoUtils.CompanionApp.SKODACONNECT);

		private int nameRes, imageRes, descrRes;
		private AppInfoUtils.CompanionApp application;

		SkodaApp(int nameRes, int imageRes, int descrRes, AppInfoUtils.CompanionApp application) {
			this.nameRes = nameRes;
			this.imageRes = imageRes;
			this.descrRes = descrRes;
			this.application = application;
		}

		public int getDescriptionRes() {
			return descrRes;
		}

		public int getImageRes() {
			return imageRes;
		}

		public AppInfoUtils.CompanionApp getApplication() {
			return application;
		}

		public int getNameRes() {
			return nameRes;
		}
	}

	private LayoutInflater inflater;

	private ListAdapter createAdapter() {
		return new ListAdapter() {
			@Override
			public boolean areAllItemsEnabled() {
				return false;
			}

			@Override
			public boolean isEnabled(int position) {
				// No position counts as a selectable list item; taps are handled by the click
				// listener set on each row view in getView instead.
				return false;
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {

			}

			@Override
			public int getCount() {
				return SkodaApp.values().length;
			}

			@Override
			public Object getItem(int position) {
				return SkodaApp.values()[position];
			}

			@Override
			public long getItemId(int position) {
				// Every id is 0, which matches hasStableIds returning false.
				return 0;
			}

			@Override
			public int getItemViewType(int position) {
				return 0;
			}

			@Override
			public boolean hasStableIds() {
				return false;
			}

			@Override
			public View getView(int position, View contentView, ViewGroup parent) {
				final SkodaApp item = (SkodaApp) getItem(position);

				// Content and the click listener are bound only when a new view is inflated; a
				// passed-in contentView is returned unchanged.
				if (contentView == null) {
					contentView = inflater.inflate(R.layout.item_skoda_other_app, parent, false);
					final TextView appname = (TextView) contentView.findViewById(R.id.item_app_name);
					appname.setText(item.getNameRes());

					final TextView apptext = (TextView) contentView.findViewById((R.id.item_app_description));
					apptext.setText(item.getDescriptionRes());

					final ImageView image = (ImageView) contentView.findViewById(R.id.item_app_logo);
					image.setImageResource(item.getImageRes());

					contentView.setOnClickListener(v -> item.getApplication().launch(getContext()));

					// Only the last row hides its separator line.
					if (position == SkodaApp.values().length - 1) {
						contentView.findViewById(R.id.item_app_separator).setVisibility(View.GONE);
					}
				}

				return contentView;
			}

			@Override
			public int getViewTypeCount() {
				return 1;
			}

			@Override
			public boolean isEmpty() {
				// Always false because the enum declares two constants.
				return false;
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		this.inflater = inflater;

		View root = inflater.inflate(R.layout.fragment_skodaotherapps, parent, false);
		final ListView list = (ListView) root.findViewById(R.id.appListView);
		list.setAdapter(createAdapter());
		list.setFooterDividersEnabled(true);
		list.setHeaderDividersEnabled(true);
		// Removing the list's own divider leaves only the separators inside each row layout.
		list.setDivider(null);
		return root;
	}
}
