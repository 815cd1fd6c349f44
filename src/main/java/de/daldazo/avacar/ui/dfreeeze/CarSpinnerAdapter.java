/*
 * Spinner adapter over a list of cars that shows each car's name in the spinnerText view of one
 * row layout, for both the closed spinner and its drop-down list.
 */
package de.daldazo.avacar.ui.dfreeeze;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.core.CarItem;
import cz.skodaauto.connectlite.R;

/**
 * Shows the name of each of the parking heater server's cars in the given layout, which holds a
 * TextView with id spinnerText.
 */
public class CarSpinnerAdapter extends ArrayAdapter<CarItem> {
    private final int layoutResId;
    private final List<CarItem> cars;

    public CarSpinnerAdapter(Context context, int layoutResId, List<CarItem> cars) {
        super(context, layoutResId, cars);
        this.layoutResId = layoutResId;
        this.cars = cars;
    }

    /**
     * Reads the list held by this adapter, which is the same list handed to the superclass, so
     * position must lie in 0 to size - 1 or the list throws.
     */
    public CarItem getCar(int position) {
        return cars.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and its spinnerText is overwritten; a new one is inflated with
        // parent for its layout params but not attached, since the spinner attaches it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        TextView name = view.findViewById(R.id.spinnerText);
        name.setText(cars.get(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the same layout and name text as the selected view.
        return getView(position, convertView, parent);
    }
}
