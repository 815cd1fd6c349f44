package de.daldazo.avacar.ui.trips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.core.CarProfileManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the vehicle profiles screen: one row per vehicle with its name. In edit mode every row
 * shows a check box that marks the rows chosen for deletion; outside edit mode, rows of vehicles
 * other than the selected one offer switching to that vehicle.
 */
public class ProfileOverviewListAdapter extends ArrayAdapter<CarData> {

    /** Told after the user switched to another vehicle from a row. */
    public interface IProfileSelectedListener {
        void onProfileSelected();
    }

    private final int layoutId;
    private final IProfileSelectedListener listener;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private boolean editMode;

    public ProfileOverviewListAdapter(Context context, int layoutId, IProfileSelectedListener listener) {
        super(context, layoutId, new ArrayList<>());
        this.layoutId = layoutId;
        this.listener = listener;
    }

    /** The vehicles of the rows, in row order. */
    public List<CarData> getProfiles() {
        List<CarData> profiles = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            profiles.add(getItem(i));
        }
        return profiles;
    }

    /** Replaces the rows with these vehicles. */
    public void setProfiles(List<CarData> profiles) {
        clear();
        addAll(profiles);
    }

    /** Positions marked for deletion. */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Leaving edit mode drops the marked positions. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectedPositions.clear();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        final CarData car = getItem(position);

        ((TextView) row.findViewById(R.id.rowProfileName)).setText(car.getDisplayNameOrDefault());

        CheckBox deleteBox = row.findViewById(R.id.rowProfileDeleteCheckbox);
        deleteBox.setOnCheckedChangeListener(null);
        deleteBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        deleteBox.setChecked(selectedPositions.contains(position));
        deleteBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selectedPositions.add(position);
            } else {
                selectedPositions.remove(position);
            }
        });

        View changeTrigger = row.findViewById(R.id.triggerProfileChanged);
        boolean otherCar = CarProfileManager.getInstance().isDifferentCar(car);
        changeTrigger.setVisibility(!editMode && otherCar ? View.VISIBLE : View.GONE);
        changeTrigger.setOnClickListener(v -> {
            CarProfileManager.getInstance().selectCar(car);
            listener.onProfileSelected();
        });

        return row;
    }
}
