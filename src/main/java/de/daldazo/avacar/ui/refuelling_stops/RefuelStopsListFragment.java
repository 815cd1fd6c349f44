/*
 * Shows refuelling stops in an expandable list and switches between browsing and a selection mode
 * that is held on the RefuelStopAdapter. A long press turns selection mode on, ticks that row's
 * delete checkbox and notifies the optional SelectionListener. While selection mode is on, child
 * taps toggle checkboxes instead of opening details. The first group is expanded whenever an
 * adapter and a list view both exist, and transition animations can be switched off.
 */
package de.daldazo.avacar.ui.refuelling_stops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cz.skodaauto.connectlite.R;

import app.core.AutowrittenItem;
import de.daldazo.avacar.ui.views.ExpandableListFragment;
import de.daldazo.weconnect.ui.refuel.RefuelDetailFragment;

import app.core.RefuelStopAdapter;
import app.core.FeatureToggle;

public class RefuelStopsListFragment extends ExpandableListFragment implements AdapterView.OnItemLongClickListener {

    /**
     * This is optional, and null means no one is told when selection mode starts.
     */
    private SelectionListener selectionListener;
    private boolean animationEnabled = true;

    public interface SelectionListener {
        void onSelectionModeStarted();
    }

    private void openRefuelDetail(AutowrittenItem refuelStop) {
        // The redesign navigates to a fragment by stop id. Otherwise RefuelDetailActivity is
        // started from the parent fragment, so its result with request code 47783 goes to the
        // parent's onActivityResult.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            RefuelDetailFragment.navigateToRefuelDetail(getView(), false, false, false, false, refuelStop.getId());
        } else {
            Intent intent = new Intent(getActivity(), RefuelDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("REFUEL_STOP_ID", refuelStop.getId());
            intent.putExtra("REFUEL_STOP_NEWLY_CREATED", false);
            getParentFragment().startActivityForResult(intent, 47783);
        }
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Both a non-null adapter and an existing list view are needed. When the adapter is set
        // before the view exists, onViewCreated does the expansion instead.
        if ((adapter != null) && (getListView() != null)) {
            if (getAdapter().getGroupCount() > 0) {
                getListView().expandGroup(0);
            }
        }
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The adapter must be a RefuelStopAdapter, because this cast throws ClassCastException for
        // any other type.
        if (!((RefuelStopAdapter) getAdapter()).getSelectionMode()) {
            AutowrittenItem refuelStop = (AutowrittenItem) getAdapter().getChild(groupPosition, childPosition);
            openRefuelDetail(refuelStop);
        } else {
            CheckBox deleteAction = v.findViewById(R.id.rowRefuelDeleteCheckbox);
            deleteAction.setChecked(!deleteAction.isChecked());
        }
        // Returning true marks the click as handled in both modes.
        return true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (animationEnabled) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            // A zero-duration animation makes the transition complete at once.
            Animation a = new Animation() {
            };
            a.setDuration(0);
            return a;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ((RefuelStopAdapter) getAdapter()).setSelectionMode(true);
        ((RefuelStopAdapter) getAdapter()).notifyDataSetChanged();
        // Rows whose layout lacks the checkbox are skipped.
        if (view.findViewById(R.id.rowRefuelDeleteCheckbox) != null) {
            ((CheckBox) view.findViewById(R.id.rowRefuelDeleteCheckbox)).setChecked(true);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionModeStarted();
        }
        // Returning true consumes the long press so that no ordinary click follows it.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemLongClickListener(this);
        if (getAdapter() != null && (getAdapter().getGroupCount() > 0)) {
            getListView().expandGroup(0);
        }
    }
}
