/*
 * Shows a list of Replacement items in a spinner, one spinner_item row per entry, with the item's
 * text in the row's spinnerText view. getCount and getItem treat a null list as empty.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import java.util.List;

public class SpinnerItemAdapter extends BaseAdapter implements SpinnerAdapter {

    private Activity activity;
    private List<Replacement> items;

    public SpinnerItemAdapter(Activity activity, List<Replacement> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Replacement getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        // Reuses a recycled row when one is passed in and inflates a new row only otherwise.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.spinner_item, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.spinnerText);
        text.setText(items.get(position).getText());

        return convertView;
    }


}
