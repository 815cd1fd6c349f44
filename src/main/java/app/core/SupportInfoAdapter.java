/*
 * Shows the support details as a single expandable group whose children are label/value rows built
 * once in the constructor. Each row is a String pair of a localized label and a SupportInfo value,
 * kept in construction order; the group and child views reuse the platform's one- and two-line
 * list layouts.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One collapsible group that lists what is sent along with a support request, one row per value
 * (label above, value below). Values that are empty are left out.
 */
public class SupportInfoAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Filled only by the constructor and not changed afterwards, which keeps the position-based
     * ids stable.
     */
    private final List<String[]> rows = new ArrayList<>();

    public SupportInfoAdapter(Context context, SupportInfo supportInfo) {
        this.context = context;
        // Rows appear in this order; with all seven values set the group has seven children, with
        // none it has zero. The VIN row shows getVin, which reads the modelName field.
        addRow(R.string.vin, supportInfo.getVin());
        addRow(R.string.support_info_app_version, supportInfo.getAppVersion());
        addRow(R.string.support_info_phone, supportInfo.getDeviceInfo());
        addRow(R.string.support_info_android_version, supportInfo.getAndroidVersion());
        addRow(R.string.support_info_dongle_serial, supportInfo.getDongleSerial());
        addRow(R.string.support_info_dongle_version, supportInfo.getDongleSwVersion());
        addRow(R.string.support_info_dongle_db, supportInfo.getDongleDb());
    }

    private void addRow(int labelRes, String value) {
        // Null and empty values are both skipped, so a skipped value leaves no gap and later rows
        // move up one position.
        if (value != null && !value.isEmpty()) {
            rows.add(new String[]{context.getString(labelRes), value});
        }
    }

    @Override
    public int getGroupCount() {
        // Always one group, even when no rows were added and it expands to nothing.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return rows.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return context.getString(R.string.information_pl);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole String[] pair: index 0 is the label, index 1 the value.
        return rows.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list hands over no recycled view; a reused view just gets its
            // texts replaced.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        String[] row = rows.get(childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(row[0]);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(row[1]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes the rows display-only; tapping one selects nothing.
        return false;
    }
}
