/*
 * Turns one CarportData record into fixed label/value rows for a ListView. The constructor reads
 * the record once and builds a list of CarportEntry pairs, with labels from string resources and
 * values formatted where needed. getView binds each entry to a recycled row through a ViewHolder
 * and hides the short separator under the last row. Every row is reported as disabled, so the list
 * is display-only.
 */
package de.daldazo.avacar.ui.carport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarportData;

import java.util.ArrayList;
import java.util.List;

import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.CarInfoUtils;

public class CarportAdapter extends ArrayAdapter<CarportEntry> {

	private class ViewHolder {

		TextView descriptionView;
		TextView valueView;

	}

	/**
	 * Holds the rows in display order; it is the only data source here, since nothing is passed to
	 * the ArrayAdapter base list.
	 */
	private List<CarportEntry> entries = new ArrayList<>();

	public CarportAdapter(Context context, CarportData carport, int layoutId) {
		super(context, layoutId);
		CarProfileManager.getInstance().getSelectedCar();
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_model), carport.getModel()));
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_model_year), carport.getModelYear()));
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_engine_type), carport.getEngineType()));
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_fuel_type), carport.getFuelType()));
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_gear_type), carport.getTransmissionType()));
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_power_unit), carport.getDealer()));
		int powerKw = carport.getPowerKw();
		String power = CarInfoUtils.formatPower(carport.getPowerHp(), powerKw, context);
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_power), power));
		String capacity = CarInfoUtils.formatDisplacement(carport.getCubicCapacityCcs(), carport.getCubicCapacityLtr(), context);
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_capacity), capacity));
		// Concatenating with the empty string turns the int into text, so a count of 4 shows as
		// "4".
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_drum_count), "" + carport.getCylinderCount()));
		entries.add(new CarportEntry(context.getString(R.string.carport_vehicle_data_torque), "" + carport.getTorque()));
		entries.add(new CarportEntry(context.getString(R.string.carport_color) + " (" + context.getString(R.string.carport_color_outer) + ")", carport.getColorOutside()));
		// replaceAll takes a regex, and "/" matches a literal slash, so "Black/Grey" becomes
		// "Black / Grey"; the inside colour must not be null here.
		String colorInside = carport.getColorInside().replaceAll("/", " / ");
		entries.add(new CarportEntry(context.getString(R.string.carport_color) + " (" + context.getString(R.string.carport_color_inner) + ")", colorInside));
		String deliveryDate = DateUtils.formatDateLong(carport.getDeliveryDate());
		entries.add(new CarportEntry(context.getString(R.string.carport_dealer_delivery_date), deliveryDate));
	}

	/**
	 * Together with isEnabled returning false, this tells the ListView that rows cannot be
	 * selected or clicked.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Must come from entries, because the base ArrayAdapter list stays empty and would report zero
	 * rows.
	 */
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarportEntry entry = entries.get(position);
		String title = entry.getDescription();
		String value = entry.getValue();
		ViewHolder holder;
		View rootView;

		// A null convertView means no row can be reused, so a new row is inflated and its holder
		// is stored as the tag; a recycled row gets its holder back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			rootView = inflateRow(holder, parent.getContext());
			rootView.setTag(holder);
		}
		else {
			rootView = convertView;
			holder = (ViewHolder) rootView.getTag();
		}

		holder.descriptionView.setText(title);
		holder.valueView.setText(value);

		// Both branches are needed because a recycled row may have been the last row before, so
		// its separator has to be shown again; with 13 entries only position 12 hides it.
		if (position == getCount() - 1) {
			rootView.findViewById(R.id.subgroup_short_separator).setVisibility(View.GONE);
		}
		else {
			rootView.findViewById(R.id.subgroup_short_separator).setVisibility(View.VISIBLE);
		}
		return rootView;
	}

	/**
	 * Looks up the two text views once per new row and keeps them in the holder, so getView does
	 * not search the row on each bind.
	 */
	private View inflateRow(ViewHolder holder, Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rowView = inflater.inflate(R.layout.row_carport_child, null);

		holder.descriptionView = rowView.findViewById(R.id.carport_entry_text_description);
		holder.valueView = rowView.findViewById(R.id.carport_entry_text_value);

		return rowView;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
