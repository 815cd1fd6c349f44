/*
 * Feeds the export-type spinner from ExportType.values(), so entries and positions follow the
 * enum's declaration order and count.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.trips.ManageTripsActivity;

/**
 * Adapter for the manage trips export spinner.
 */
public class ManageTripsAdapter extends BaseAdapter implements SpinnerAdapter {


    private Activity activity;

    public ManageTripsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ManageTripsActivity.ExportType.values().length;
    }

    @Override
    public Object getItem(int position) {
        return ManageTripsActivity.ExportType.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart; callers must use the position.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a missing one is inflated, with no parent, which
        // the lint suppression above covers.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.spinner_item, null);

        final TextView textView = convertView.findViewById(R.id.spinnerText);
        // Labels come from getLabel with the activity, letting each export type resolve its own
        // text.
        textView.setText(ManageTripsActivity.ExportType.values()[position].getLabel(activity));
        return convertView;
    }


}
