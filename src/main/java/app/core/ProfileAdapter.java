package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.CarData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the vehicle profiles screen (drawer UI): one row per vehicle with its name. In selection
 * mode every row shows a check box that marks the rows chosen for deletion; outside it, rows of
 * vehicles other than the selected one offer switching to that vehicle.
 */
public class ProfileAdapter extends ArrayAdapter<CarData> {

    /** Told after the user switched to another vehicle from a row, so the screen can close. */
    public interface ProfileAdapterListener {
        void onClose();
    }

    private final int layoutId;
    private final ProfileAdapterListener listener;
    private final Set<Integer> selectedPositions = new HashSet<>();
    private boolean selectionMode;

    public ProfileAdapter(Context context, int layoutId, List<CarData> profiles, ProfileAdapterListener listener) {
        super(context, layoutId, profiles);
        this.layoutId = layoutId;
        this.listener = listener;
    }

    /** Positions marked for deletion. */
    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /** Leaving selection mode drops the marked positions. */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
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
        deleteBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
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
        changeTrigger.setVisibility(!selectionMode && otherCar ? View.VISIBLE : View.GONE);
        changeTrigger.setOnClickListener(v -> {
            CarProfileManager.getInstance().selectCar(car);
            listener.onClose();
        });

        return row;
    }
}
