/*
 * Shows the vehicle details of the car selected in CarportActivity's profile manager as a
 * read-only list. onCreate sets the toolbar as action bar with an up arrow, then loads the car's
 * CarportData from the database and, if a record exists, hands it to a CarportAdapter. A card
 * header with icon, title, subtitle and an inset separator is added above the rows. If no record
 * exists the list gets no adapter, so only the header can appear.
 */
package de.daldazo.avacar.ui.carport;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarportData;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import app.core.CarProfileManager;

public class CarportActivity extends BaseVehicleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carport);

		LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
		Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ListView lv = findViewById(R.id.carport_list);
		// The lookup is keyed by the currently selected car; a null result means no stored data,
		// and the adapter is then skipped because CarportAdapter reads every field of the record
		// in its constructor.
		CarportData carport = AvaCarDatabase.getInstance().getCarportDao().findByCar(CarProfileManager.getInstance().getSelectedCar());

		if (carport != null) {
			CarportAdapter adapter = new CarportAdapter(this, carport, R.layout.row_carport_child);
			lv.setAdapter(adapter);
		}

		// The header is inflated without a parent, so it takes its size from the ListView once
		// addHeaderView attaches it.
		View v = LayoutInflater.from(this).inflate(R.layout.view_card_header, null);
		ImageView iconView = v.findViewById(R.id.iv_header_logo);
		Drawable drawable = getDrawable(R.drawable.myvw_vehincleinformation);
		iconView.setImageDrawable(drawable);
		TextView title = v.findViewById(R.id.tv_header_headline);
		title.setText(getString(R.string.carport_vehicle_details));
		TextView subtitle = v.findViewById(R.id.tv_header_subheadline);
		subtitle.setText(getString(R.string.carport_vehicle_info));

		View separator = v.findViewById(R.id.separator_header);
		separator.setVisibility(View.VISIBLE);
		DisplayMetrics metric = getResources().getDisplayMetrics();
		float logicalDensity = metric.density;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) separator.getLayoutParams();
		// The 16 is in dp and is turned into pixels with the screen density; at density 2.0 the
		// separator gets 32 px of margin on each side.
		params.setMargins((int) (logicalDensity * 16), 0, (int) (logicalDensity * 16), 0);
		separator.setLayoutParams(params);
		lv.addHeaderView(v);

	}

	@Override
	public void onScoreChanged(TripUsage ctu) {

	}
}
