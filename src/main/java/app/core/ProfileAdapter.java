package app.core;

import android.content.Context;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.ui.trips.adapter.ProfileOverviewListAdapter;

import java.util.List;

/**
 * Rows of the vehicle profiles screen (drawer UI): the redesign's rows (ProfileOverviewListAdapter)
 * under the names this screen uses; selection mode is the redesign's edit mode.
 */
public class ProfileAdapter extends ProfileOverviewListAdapter {

    /** Told after the user switched to another vehicle from a row, so the screen can close. */
    public interface ProfileAdapterListener {
        void onClose();
    }

    public ProfileAdapter(Context context, int layoutId, List<CarData> profiles, ProfileAdapterListener listener) {
        super(context, layoutId, listener::onClose);
        setProfiles(profiles);
    }

    public boolean isSelectionMode() {
        return isEditMode();
    }

    public void setSelectionMode(boolean selectionMode) {
        setEditMode(selectionMode);
    }
}
