/*
 * Array adapter over the stored tires that also keeps its own list of selected tires and a
 * selection-mode flag. toggleSelection and setSelectionMode change that state and then call
 * notifyDataSetChanged, so getView redraws every row. Each row's check box is shown only in
 * selection mode and ticked only for a selected tire. getSelectedItems returns a copy, so changes
 * to the returned list do not reach the selection.
 */
package de.daldazo.avacar.ui.tires.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.UnitFormatter;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.Tire;

/**
 * Rows of the stored tire sets: icon of the tire type (the active one for the car's current type),
 * name, change date and mileage. In selection mode each row shows whether it is selected for
 * deletion.
 */
public class TireListAdapter extends ArrayAdapter<Tire> {

    /**
     * Holds tire objects rather than positions, matched through Tire's equals by remove and
     * contains.
     */
    private final List<Tire> selected = new ArrayList<>();
    private boolean selectionMode = false;

    public TireListAdapter(Context context, List<Tire> tires, Tire.TireType activeTireType) {
        super(context, R.layout.row_tire, tires);
    }

    public void toggleSelection(int position) {
        Tire tire = getItem(position);
        // remove returns false when the tire was not selected, so one call both selects and
        // deselects: toggling position 2 twice leaves the list as it was.
        if (!selected.remove(tire)) {
            selected.add(tire);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the other changes this does not call notifyDataSetChanged, so ticked boxes stay until
     * the next redraw.
     */
    public void clearSelection() {
        selected.clear();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public List<Tire> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_tire, parent, false);
        Tire tire = getItem(position);
        // The title comes from the type's name resource; a change date of 0 or below means none,
        // so the subtitle is then only the formatted tire, otherwise the long date, " - " and the
        // formatted tire.
        Tire.TireType type = tire.getTireType();
        ImageView image = row.findViewById(R.id.tire_row_image);
        // The active drawable is used when the tire's type equals what the selected car's
        // getListener returns; every other type gets the normal drawable.
        image.setImageResource(type == CarProfileManager.getInstance().getSelectedCar().getListener() ? type.getActiveDrawableId() : type.getNormalDrawableId());
        ((TextView) row.findViewById(R.id.tire_row_title)).setText(type.getNameResId());
        ((TextView) row.findViewById(R.id.tire_row_subtitle)).setText(
                (tire.getTireChangeDate() > 0 ? DateUtils.formatDateLong(tire.getTireChangeDate()) + " - " : "")
                        + UnitFormatter.formatTire(getContext(), tire));
        // Visibility and checked state are set on every bind because convertView may come from a
        // row drawn in the other mode or for another tire.
        CheckBox check = row.findViewById(R.id.tire_row_check);
        check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        check.setChecked(selected.contains(tire));
        return row;
    }
}
