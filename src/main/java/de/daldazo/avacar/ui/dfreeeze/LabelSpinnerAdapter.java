/*
 * Adapts a list of SpinnerItem objects for a spinner. Each row is inflated from the layout
 * resource passed to the constructor, and its spinnerText view shows the item's label. The same
 * list is held here and by the ArrayAdapter superclass, so getSpinnerItem and getView read the
 * list the adapter was built with.
 */
package de.daldazo.avacar.ui.dfreeeze;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import java.util.List;

import app.core.SpinnerItem;

public class LabelSpinnerAdapter extends ArrayAdapter {
    private Context context;
    private List<SpinnerItem> items;
    private int layoutResId;

    public LabelSpinnerAdapter(Context context, int textViewResourceId, List<SpinnerItem> items) {
        super(context, textViewResourceId, items);
        this.layoutResId = textViewResourceId;
        this.context = context;
        this.items = items;
    }

    public SpinnerItem getSpinnerItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated for every position and convertView is not used. The layout must
        // contain a TextView with the id spinnerText, because setText is called on it without a
        // check.
        @SuppressLint("ViewHolder") View view = inflater.inflate(layoutResId, null);

        TextView txtName = (TextView) view.findViewById(R.id.spinnerText);
        SpinnerItem item = items.get(position);

        txtName.setText(item.getLabel());

        return view;
    }
}
