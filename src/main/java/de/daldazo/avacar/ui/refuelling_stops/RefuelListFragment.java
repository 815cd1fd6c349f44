/*
 * Shows a list whose row clicks are reported to one registered listener, which gets only the row
 * position, and draws no dividers between rows.
 */
package de.daldazo.avacar.ui.refuelling_stops;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

public class RefuelListFragment extends ListFragment {

    private StopSelectedListener listener;

    /**
     * A click with no listener set is ignored. The position is the adapter index, so the listener
     * must map it back to its own data.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (listener != null) {
            listener.onStopSelected(position);
        }
    }

    public void setStopSelectedListener(StopSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getListView().setDivider(null);
    }

    interface StopSelectedListener {
        void onStopSelected(int position);
    }
}
