/*
 * Feeds an Android expandable list of refuel stops, with one group per calendar month. The
 * constructor splits the incoming stops into month groups and computes each group's sums once.
 * replaceItem later recomputes the sums for the affected group only. Group rows show the month
 * figures, and the first group also shows a year block taken from the RefuelSummary. Child rows
 * show one stop each and, in selection mode, a checkbox. That checkbox's listener adds or removes
 * the stop in a shared selection list, which the caller reads back through getSelectedItems.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import app.core.AutowrittenItem;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows are addressed only by position: groupPosition indexes groups, and childPosition indexes
 * that group's refuelStops, in the order the stops arrived in the constructor.
 */
@SuppressLint({"SetTextI18n", "InflateParams", "SimpleDateFormat"})
public class RefuelStopAdapter extends BaseExpandableListAdapter {
    // Month groups in input order. Only the constructor fills this list, so its length never
    // changes afterwards.
    private List<RefuelGroup> groups = new ArrayList<>();
    // Year-level figures, shown only in the header of group 0. setSummary can replace them.
    private RefuelSummary summary;
    // When true, child rows show their delete checkbox. setSelectionMode toggles it.
    private boolean selectionMode = false;
    // Stops the user has checked, changed by the checkbox listeners. getSelectedItems hands out
    // this very list, and setSelectionMode swaps in a new one.
    private List<AutowrittenItem> selectedItems = new ArrayList<>();
    private Context context;
    // Currency symbol, read once at construction and reused for every payment field.
    private final String unitLabel;
    // Value supplied by the caller; within this class it is only handed back by getMode.
    private int mode = -1;

    // Views of one child row, cached in the row's tag so that recycled rows skip findViewById.
    private class ChildViewHolder {
        VWTypeFaceTextView date;
        VWTypeFaceTextView pricePerLiter;
        VWTypeFaceTextView literPer100km;
        VWTypeFaceTextView amount;
        VWTypeFaceTextView payment;
        VWTypeFaceTextView currency;
        View separatorEnd;
        ImageView image;
        CheckBox deleteCheckbox;
    }

    // Views of one group header row, cached in the row's tag in the same way as ChildViewHolder.
    private class GroupViewHolder {
        VWTypeFaceTextView year, month;
        VWTypeFaceTextView yearKilometersTotal, monthKilometersTotal;
        VWTypeFaceTextView yearAverageConsumption, monthAverageConsumption;
        VWTypeFaceTextView yearShort, monthShort;
        VWTypeFaceTextView yearPaymentTotal, monthPaymentTotal;
        ImageView groupIndicator;
        VWTypeFaceTextView yearCurrency;
        VWTypeFaceTextView monthCurrency;
        VWTypeFaceTextView yearAveragePrice, monthAveragePrice;
        LinearLayout yearContainer;
    }

    // One calendar month of stops. date is the date of its first stop, and computeGroupTotals
    // rebuilds the sums from refuelStops.
    private class RefuelGroup {
        private List<AutowrittenItem> refuelStops = new ArrayList<>();
        private double totalLiters;
        private double totalPayment;
        private double totalKilometers;
        /**
         * Same kind of sums as the totals above, but counting only stops that the refuel stop DAO
         * does not report as missing.
         */
        private double filteredLiters;
        private double filteredPayment;
        private Date date;
    }

    // Expects the stops ordered so that each month's stops are contiguous, for example sorted by
    // timestamp. A month that reappears after another month gets a second group.
    public RefuelStopAdapter(Context context, List<AutowrittenItem> refuelStops, RefuelSummary summary, int mode) {
        this.context = context;
        this.mode = mode;
        this.summary = summary;
        this.unitLabel = CurrencyUtil.getCurrencySymbol();


        // Stays null for the first stop, so whether index 0 opens a group depends on how
        // DateUtils.isDifferentMonth treats a null first argument.
        Date referenceDate = null;
        for(int i = 0; i < refuelStops.size(); i++) {
            AutowrittenItem refuelStop = refuelStops.get(i);
            Date currentDate = new Date(refuelStop.getTimestamp());
            // From the second stop on, each stop is compared with its direct predecessor. Only the
            // first stop of each run of same-month stops therefore opens a group; the inner loop
            // has already collected the later ones.
            if (i > 0) {
                // not the first drive, compare with the date of the previous one
                AutowrittenItem previousOne = refuelStops.get(i-1);
                referenceDate = new Date(previousOne.getTimestamp());
            }
            // Example with stops on March 3, March 20 and February 8. Index 0 opens a group and
            // pulls in index 1. Index 1 is in the same month as index 0 and is skipped. Index 2
            // differs from index 1 and opens a second group.
            if(DateUtils.isDifferentMonth(referenceDate, currentDate)) {
                // start a new group with this stop
                // and collect the following stops of the same month
                RefuelGroup refuelGroup = new RefuelGroup();
                refuelGroup.refuelStops.add(refuelStop);
                refuelGroup.date = currentDate;
                // Scans ahead from the next stop and ends at the first month change, so the outer
                // loop never treats these stops as group starts.
                for(int j = i+1; j < refuelStops.size(); j++) {
                    AutowrittenItem subCurrentDrive = refuelStops.get(j);
                    Date subCurrentDate = new Date(subCurrentDrive.getTimestamp());
                    if(!DateUtils.isDifferentMonth(currentDate, subCurrentDate)) {
                        refuelGroup.refuelStops.add(subCurrentDrive);
                    } else {
                        // break when the month changes
                        break;
                    }
                }
                // Sums are computed once here; later edits go through replaceItem, which
                // recomputes them.
                computeGroupTotals(refuelGroup);
                groups.add(refuelGroup);
            }
        }
    }

    // Resets every sum to zero before adding, so calling it again after replaceItem gives fresh
    // totals instead of doubling them. Each stop also costs one isMissing call on the refuel stop
    // DAO, made on the calling thread.
    private void computeGroupTotals(RefuelGroup refuelGroup) {
        refuelGroup.totalLiters = 0d;
        refuelGroup.totalPayment = 0d;
        refuelGroup.totalKilometers = 0d;
        refuelGroup.filteredLiters = 0d;
        refuelGroup.filteredPayment = 0d;

        for (AutowrittenItem refuel : refuelGroup.refuelStops) {
            refuelGroup.totalLiters += refuel.getAddedLiter();
            refuelGroup.totalPayment += refuel.getKilometer();
            //Total of kilometers is the total sum of distances
            refuelGroup.totalKilometers += refuel.getPayment();
            // Excluded stops still count toward the total sums but are left out of the filtered
            // ones.
            boolean isExcluded = AvaCarDatabase.getInstance().getRefuelStopDao().isMissing(refuel);
            if (!isExcluded) {

                refuelGroup.filteredLiters += refuel.getAddedLiter();
                refuelGroup.filteredPayment += refuel.getKilometer();
            }
        }
    }

    // Returns the live list, not a copy. It stops reflecting checkbox changes once
    // setSelectionMode replaces it.
    public List<AutowrittenItem> getSelectedItems() {
        return selectedItems;
    }

    public boolean getSelectionMode() {
        return selectionMode;
    }

    public int getMode(){
        return mode;
    }

    // Finds the first stop with the same id across all groups, swaps in the new object and
    // recomputes only that group's sums. The flag ends both loops after the first match. An id
    // that is absent changes nothing. Observers are not notified here, so the caller decides when
    // the list redraws.
    public void replaceItem(AutowrittenItem driveMeasurement) {
        boolean found = false;
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount && !found; i++) {
            RefuelGroup group = getGroup(i);
            for (int j = 0; j < group.refuelStops.size() && !found; j++) {
                AutowrittenItem temp = group.refuelStops.get(j);
                if (temp.getId() == driveMeasurement.getId()) {
                    group.refuelStops.set(j, driveMeasurement);
                    computeGroupTotals(group);
                    found = true;
                }
            }
        }
    }

    // Takes effect the next time group 0 is bound; nothing is redrawn here.
    public void setSummary(RefuelSummary summary) {
        this.summary = summary;
    }

    // Every call, even with the same flag, drops the current selection by installing an empty
    // list. Lists obtained earlier from getSelectedItems keep the old entries.
    public void setSelectionMode(boolean flag) {
        this.selectionMode = flag;
        this.selectedItems = new ArrayList<>();
    }
    //region: getters

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns a boxed 0, not a AutowrittenItem, when there are no groups.
        return groups != null && groups.size() != 0 ? groups.get(groupPosition).refuelStops.get(childPosition) : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    // Builds or rebinds one stop row. When Android passes a recycled convertView, the holder comes
    // from its tag, so every field must be set on each call or it keeps the previous stop's value.
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        LayoutInflater inflater;
        // Read straight from the group by position, so childPosition must lie within that group's
        // refuelStops.
        AutowrittenItem actualInfo = getGroup(groupPosition).refuelStops.get(childPosition);

        if (convertView == null) {
            holder = new ChildViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_refuel_stop, null);
            holder.date = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_row_date);
            holder.pricePerLiter = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_price_per_liter);
            holder.literPer100km = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_liter_per100km);
            holder.amount = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_amount);
            holder.payment = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_payment);
            // Bold and alternate fonts are applied only outside the legacy build; legacy rows keep
            // the typefaces their layout gives them.
            if (!AvaCarApp.isLegacyBuild()) {
                holder.payment.setTypeface(AvaCarApp.fontTextBold);
            }
            holder.currency = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_currency);
            if (!AvaCarApp.isLegacyBuild()) {
                holder.currency.setTypeface(AvaCarApp.fontTextRegularAlt);
            }
            holder.separatorEnd = convertView.findViewById(R.id.refuel_separator_end);
            holder.deleteCheckbox = (CheckBox) convertView.findViewById(R.id.rowRefuelDeleteCheckbox);
            holder.image = (ImageView) convertView.findViewById(R.id.refuel_row_image);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind, before setChecked below. Otherwise a recycled
        // row would still carry the old listener with the previous row's positions, and the
        // setChecked call would add or remove that earlier stop.
        holder.deleteCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AutowrittenItem item = (AutowrittenItem) getChild(groupPosition, childPosition);
            if (isChecked) {
                // The guards keep the list free of duplicates; contains and remove rely on the
                // item's equals.
                if (item != null && !selectedItems.contains(item)) {
                    selectedItems.add(item);
                }
            } else {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                }
            }
        });

        String value = DateUtils.formatDateLong(actualInfo.getTimestamp());
        holder.date.setText(value);
        holder.literPer100km.setVisibility(View.GONE);
        // Online-capable profiles show the figure through formatConsumption and set the fuel icon.
        // Other profiles use formatFuelPerDistance with the same arguments.
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            double totalLitres = actualInfo.getAddedLiter();
                holder.pricePerLiter.setText(UnitFormatter.formatConsumption(actualInfo.getPayment(), totalLitres));
            holder.image.setImageResource(R.drawable.electro_menu_fuel);
        } else {
            double totalLitres = actualInfo.getAddedLiter();
                holder.pricePerLiter.setText(UnitFormatter.formatFuelPerDistance(actualInfo.getPayment(), totalLitres));
        }

        double displayLiters = actualInfo.getAddedLiter();
        UnitFormatter.identity(displayLiters);
        // Litres with one decimal, followed by the localized fuel unit string.
        final String totalAmount = "" + UnitFormatter.formatOneDecimal(displayLiters) + " " + context.getString(UnitFormatter.getFuelUnitRes());
        holder.amount.setText(totalAmount);

        // Payment rounded half-up to two decimals, using UnitFormatter's country formatting.
        final String total = UnitFormatter.formatHalfUpForCountry(actualInfo.getPayment(), 2);
        holder.payment.setText(total);
        holder.currency.setText(unitLabel);


        // Mirrors membership in selectedItems, so the listener set above sees a no-op: a checked
        // item is already in the list and an unchecked one is already absent.
        holder.deleteCheckbox.setChecked(selectedItems.contains(getChild(groupPosition, childPosition)));

        // The last child of any group except the final one gets the group separator inset at the
        // start. Every other row, including the very last row of the list, gets the child insets
        // at both ends.
        boolean isLastGroup = groupPosition == groups.size() - 1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.row_separator_height));
        if (isLastChild && !isLastGroup) {
            params.setMargins((int) context.getResources().getDimension(R.dimen.row_separator_padding_group), 0, 0, 0);
        } else {
            params.setMargins((int) context.getResources().getDimension(R.dimen.separator_image_start), 0, (int) context.getResources().getDimension(R.dimen.row_separator_padding_child), 0);
        }
        holder.separatorEnd.setLayoutParams(params);
        holder.separatorEnd.setVisibility(View.VISIBLE);

        // Set on each bind in both directions, because the row may be recycled from the other
        // mode.
        if (this.getSelectionMode()) {
            holder.deleteCheckbox.setVisibility(View.VISIBLE);
        } else {
            holder.deleteCheckbox.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports zero children when there are no groups, so the list draws nothing instead of
        // indexing an empty list.
        return groups != null && groups.size() != 0 ? groups.get(groupPosition).refuelStops.size() : 0;
    }

    @Override
    public RefuelGroup getGroup(int groupPosition) {
        // Null for an empty list. getGroupView and replaceItem only ask for positions below
        // getGroupCount.
        return groups != null && groups.size() != 0 ? groups.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        // Needs no empty-list branch, because an empty list already yields zero.
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    // Binds one month header. Only position 0 also shows the year block, filled from summary, so
    // summary must be set before the list is drawn. Every other position hides that block
    // explicitly, because a recycled view may come from position 0.
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        LayoutInflater inflater;
        RefuelGroup refuelGroup = getGroup(groupPosition);

        // Header views are looked up once per inflated row, and fonts are applied at the same
        // time, so recycled headers keep them.
        if (convertView == null) {
            holder = new GroupViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row_refuel_stop_group, null);
            holder.yearContainer = (LinearLayout) convertView.findViewById(R.id.refuel_container_header_year);
            holder.year = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_header_year);
            if (!AvaCarApp.isLegacyBuild()) {
                holder.year.setTypeface(AvaCarApp.fontTextBold);
            }
            holder.yearAverageConsumption = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_header_year_average_consumption);
            holder.yearKilometersTotal = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_header_year_kilometers_total);
            holder.yearPaymentTotal = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_header_year_payment_total);
            if (!AvaCarApp.isLegacyBuild()) {
                holder.yearPaymentTotal.setTypeface(AvaCarApp.fontTextBold);
            }
            holder.yearCurrency = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_header_year_currency);
            holder.yearShort = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_header_year_short);
            holder.yearAveragePrice = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_header_year_average_price);
            holder.monthShort = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_month_short);
            holder.month = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_month);
            if (!AvaCarApp.isLegacyBuild()) {
                holder.month.setTypeface(AvaCarApp.fontTextBold);
            }
            holder.monthAverageConsumption = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_month_average_consumption);
            holder.monthKilometersTotal = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_month_kilometers_total);
            holder.monthPaymentTotal = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_month_payment_total);
            if (!AvaCarApp.isLegacyBuild()) {
                holder.monthPaymentTotal.setTypeface(AvaCarApp.fontTextBold);
            }
            holder.monthCurrency = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_month_currency);
            holder.groupIndicator = (ImageView) convertView.findViewById(R.id.refuel_group_indicator);
            holder.monthAveragePrice = (VWTypeFaceTextView) convertView.findViewById(R.id.refuel_month_average_price);
            convertView.findViewById(R.id.refuel_group_separator_end);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }


        if (groupPosition == 0) {
            holder.yearContainer.setVisibility(View.VISIBLE);
            holder.yearShort.setText(DateUtils.formatYear(summary.timestamp));
            holder.yearKilometersTotal.setText(UnitFormatter.formatDistance(summary.distanceSum));
            holder.yearAverageConsumption.setVisibility(View.GONE);

            // Same online-capable split as in child rows, applied to the summary figures.
            if (CarProfileManager.getInstance().isOnlineCapable()) {
                holder.yearAveragePrice.setText(UnitFormatter.formatConsumption(summary.oilTempSum, summary.accelerationSum));
            } else {
                holder.yearAveragePrice.setText(UnitFormatter.formatFuelPerDistance(summary.oilTempSum, summary.accelerationSum));
            }
            holder.yearPaymentTotal.setText(UnitFormatter.formatHalfUpForCountry(summary.oilTempSum, 2));
            holder.yearCurrency.setText(unitLabel);
        } else {
            holder.yearContainer.setVisibility(View.GONE);
        }

        // Year and month labels come from the group's date, which is the date of its first stop.
        holder.year.setText(DateUtils.formatYear(refuelGroup.date.getTime()));
        holder.month.setText(DateUtils.formatMonthName(refuelGroup.date));
        holder.monthShort.setText(DateUtils.formatMonthShort(refuelGroup.date));
        holder.monthKilometersTotal.setText(UnitFormatter.formatDistance(refuelGroup.totalPayment));
        holder.monthAverageConsumption.setVisibility(View.GONE);
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            holder.monthAveragePrice.setText(UnitFormatter.formatConsumption(refuelGroup.totalKilometers,refuelGroup.totalLiters));
        } else {
            holder.monthAveragePrice.setText(UnitFormatter.formatFuelPerDistance(refuelGroup.totalKilometers,refuelGroup.totalLiters));
        }
        holder.monthPaymentTotal.setText(UnitFormatter.formatHalfUpForCountry(refuelGroup.totalKilometers, 2));
        holder.monthCurrency.setText(unitLabel);
        // The indicator follows the expanded state that Android passes in; the adapter itself
        // keeps no expansion state.
        holder.groupIndicator.setImageResource(isExpanded ? R.drawable.miniicons_lessinfos : R.drawable.miniicons_moreinfos);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // Lets the list report clicks on stop rows.
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //endregion
}
