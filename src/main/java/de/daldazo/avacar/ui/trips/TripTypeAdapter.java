/*
 * RecyclerView adapter that shows each given trip type as a single-choice row and keeps the chosen
 * default in AppSettings as the enum constant's name. Each bind compares the stored name to the
 * row's type to set the check mark; a click writes that type's name and redraws all rows.
 */
package de.daldazo.avacar.ui.trips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.settings.AppSettings;

/**
 * Rows of ConfigureTripsTypeActivity: one per trip type, the stored default ("default_trip_type")
 * checked. A tap makes that type the default.
 */
public final class TripTypeAdapter extends RecyclerView.Adapter<TripTypeAdapter.ViewHolder> {

    private static final String KEY_DEFAULT_TRIP_TYPE = "default_trip_type";

    private final List<Trip.TripType> types;

    public TripTypeAdapter(List<Trip.TripType> types) {
        this.types = types;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        // The root of the platform's single-choice layout is a CheckedTextView, so the cast holds
        // and the holder keeps it as the whole row.
        return new ViewHolder((CheckedTextView) view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Trip.TripType type = types.get(position);
        holder.row.setText(type.getDisplayName(holder.row.getContext()));
        // With nothing stored, getString returns the passed null and equals gives false, so no row
        // is checked.
        holder.row.setChecked(type.name().equals(AppSettings.INSTANCE.getString(KEY_DEFAULT_TRIP_TYPE, null)));
        holder.row.setOnClickListener(v -> {
            AppSettings.INSTANCE.setString(KEY_DEFAULT_TRIP_TYPE, type.name());
            // A full refresh is needed because the old default's row changes too; at most one row
            // ends up checked since only one name is stored.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        final CheckedTextView row;

        ViewHolder(CheckedTextView row) {
            super(row);
            this.row = row;
        }
    }
}
