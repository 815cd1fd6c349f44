/*
 * List adapter that draws one row for each RefuelSummary. Each row is labelled with the year of
 * the summary's timestamp and shows its distance, a per-distance figure, a payment total and the
 * currency symbol. Rows keep a ViewHolder in their view tag, so a recycled row skips inflation and
 * view lookups. Data comes from the adapter's own list, which setItem changes, rather than from
 * ArrayAdapter's internal storage, and getCount is taken from that list.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RefuelYearAdapter extends ArrayAdapter<RefuelSummary> {

    private List<RefuelSummary> items = new ArrayList<>();
    private Context context;

    /**
     * Read once in the constructor, so a later change of currency is not shown by this adapter.
     */
    private final String currencySymbol;

    /**
     * The static formatter is shared by all instances, and its pattern keeps only the year part of
     * each timestamp.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy");

    public RefuelYearAdapter(final Context context, final List<RefuelSummary> items) {
        // This layout id is not used to build rows, because getView inflates its own row layout.
        super(context, R.layout.row_refuel_stop_group);
        // The list is stored as given, so setItem and any change the caller makes act on the same
        // list.
        this.items = items;
        this.context = context;
        currencySymbol = CurrencyUtil.getCurrencySymbol();
    }

    /**
     * Position must be between 0 and size minus one, or List.set throws. The method does not
     * notify observers, so redrawing is left to the caller.
     */
    public void setItem(final RefuelSummary data, final int position) {
        items.set(position, data);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, any recycled row can be rebound to any position.
        return 1;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;
        // Inflation and view lookups happen only when there is no recycled row to reuse.
        if (row == null) {
            viewHolder = new ViewHolder();
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_refuel_year, parent, false);
            viewHolder.monthShort = row.findViewById(R.id.refuel_month_short);
            viewHolder.month = row.findViewById(R.id.refuel_month);

            // The bold typeface is set once per inflated row, and only on non-legacy builds;
            // legacy builds keep the layout's font.
            if (!AvaCarApp.isLegacyBuild()) {
                viewHolder.month.setTypeface(AvaCarApp.fontTextBold);
            }
            viewHolder.averageConsumption = row.findViewById(R.id.refuel_month_average_consumption);
            viewHolder.kilometersTotal = row.findViewById(R.id.refuel_month_kilometers_total);
            viewHolder.paymentTotal = row.findViewById(R.id.refuel_month_payment_total);
            if (!AvaCarApp.isLegacyBuild()) {
                viewHolder.paymentTotal.setTypeface(AvaCarApp.fontTextBold);
            }
            viewHolder.currency = row.findViewById(R.id.refuel_month_currency);
            viewHolder.averagePrice = row.findViewById(R.id.refuel_month_average_price);
            row.findViewById(R.id.refuel_group_separator_end);
            viewHolder.arrow = row.findViewById(R.id.iv_right_arrow);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        // The distance shows as distance, the paid amount as payment total, and the litres feed
        // both price formatters.
        double distanceTotal = items.get(position).distanceSum;
        double summary = items.get(position).accelerationSum;
        double priceTotal = items.get(position).oilTempSum;
        double average = items.get(position).includedAccelerationSum;
        double usage = items.get(position).includedOilTempSum;
        // Both the short label and the full label get the same year text.
        viewHolder.monthShort.setText(YEAR_FORMAT.format(items.get(position).timestamp));
        viewHolder.month.setText(YEAR_FORMAT.format(items.get(position).timestamp));
        viewHolder.kilometersTotal.setText(UnitFormatter.formatDistance(distanceTotal));
        // The consumption field is hidden in every year row.
        viewHolder.averageConsumption.setVisibility(View.GONE);
        // Online-capable profiles format the value with formatConsumption; all others use
        // formatFuelPerDistance, with the same two arguments.
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            viewHolder.averagePrice.setText(UnitFormatter.formatConsumption(priceTotal, summary));
        } else {
            viewHolder.averagePrice.setText(UnitFormatter.formatFuelPerDistance(priceTotal, summary));
        }
        viewHolder.paymentTotal.setText(UnitFormatter.formatHalfUpForCountry(priceTotal, 2));
        viewHolder.currency.setText(currencySymbol);
        // Visibility is set on every bind, so a recycled row always shows the arrow.
        viewHolder.arrow.setVisibility(View.VISIBLE);

        return row;
    }

    /**
     * Keeps the row's views after the first lookup so that rebinding does not search the view tree
     * again.
     */
    private static class ViewHolder {
        VWTypeFaceTextView monthShort;
        VWTypeFaceTextView month;
        VWTypeFaceTextView averageConsumption;
        VWTypeFaceTextView kilometersTotal;
        VWTypeFaceTextView paymentTotal;
        VWTypeFaceTextView currency;
        VWTypeFaceTextView averagePrice;
        ImageView arrow;
    }
}
