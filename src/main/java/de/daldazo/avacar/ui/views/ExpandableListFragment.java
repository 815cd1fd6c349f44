/*
 * Hosts an ExpandableListView inflated from a layout and accepts its adapter either before or
 * after the view exists. setAdapter stores the adapter and applies it at once if the list is
 * already present, while onViewCreated looks up the list, registers the fragment as its
 * child-click listener and applies any adapter stored earlier.
 */
package de.daldazo.avacar.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

public class ExpandableListFragment extends Fragment implements ExpandableListView.OnChildClickListener {

    /**
     * Null until onViewCreated runs, which is why setAdapter checks it before use.
     */
    private ExpandableListView listView;

    private ExpandableListAdapter adapter;

    public ExpandableListAdapter getAdapter() {
        return adapter;
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Returning false reports the click as unhandled, so the list goes on with its own default
        // handling.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expandable_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.expandable_list_view);
        listView.setOnChildClickListener(this);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }
}
