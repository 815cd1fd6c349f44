/*
 * Helpers that put any list into a Spinner through ListSpinnerAdapter, which shows each item's
 * toString in a spinner_item row. bindSpinner also fills the image and description views of an
 * additional-data layout found inside the given view, and returns that layout's spinner.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerUtils {
    /**
     * The view must contain the layoutAdditionalData spinner, image and description ids; image is
     * a drawable resource id.
     */
    public static <T> Spinner bindSpinner(Activity activity, View view, int image, String description, List<T> list) {

        ListSpinnerAdapter adapter = new ListSpinnerAdapter(activity, list);

        Spinner spinner = (Spinner) view.findViewById(R.id.layoutAdditionalDataSpinner);
        ((ImageView) view.findViewById(R.id.layoutAdditionalDataImage)).setImageResource(image);
        ((TextView) view.findViewById(R.id.layoutAdditionalDataDescription)).setText(description);
        spinner.setAdapter(adapter);

        return spinner;
    }

    /**
     * Replaces any adapter already set on the spinner.
     */
    public static <T> void setSpinnerAdapter(Activity activity, Spinner spinner, List<T> list) {
        spinner.setAdapter(new ListSpinnerAdapter(activity, list));
    }

    public static class ListSpinnerAdapter<T> extends BaseAdapter implements SpinnerAdapter {
        private List<T> items = new ArrayList<>();
        private Activity activity;

        public ListSpinnerAdapter(Activity activity) {
            this.activity = activity;
        }

        /**
         * Keeps the caller's list by reference rather than copying it, so later changes to that
         * list appear when the spinner rebinds its rows.
         */
        public ListSpinnerAdapter(Activity activity, List<T> items) {
            this(activity);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given and inflates spinner_item otherwise. The
            // same view serves both the closed spinner and its drop-down, because getDropDownView
            // is not overridden.
            View result = convertView;

            if (result == null) {
                result = activity.getLayoutInflater().inflate(R.layout.spinner_item, null);
            }

            ((TextView) result.findViewById(R.id.spinnerText)).setText(items.get(position).toString());

            return result;
        }
    }
}
