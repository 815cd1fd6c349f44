/*
 * A LinearLayout card with three data rows (row_1, row_2, row_3) filled from the selected car.
 * While attached it listens to five monitors; on detach it stops. Car and cruising-range events
 * refresh the fuel/range row, and vehicle and interval events refresh the service rows, each sent
 * through ViewUtil.runOnUiThread and only while attached. Range events update the voltage row on
 * the main thread, posting it first if needed. For an electric car, row 1 shows charge state, row
 * 2 service data and row 3 the odometer. For other cars, row 1 shows fuel or range, row 2 voltage
 * and row 3 service data or the odometer.
 */
package de.daldazo.avacar.ui.home.adapter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;

import app.core.VehicleMonitor;
import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.RefuelDetector;
import app.core.CarStateMonitor;
import app.core.ViewUtil;
import app.core.UnitFormatter;
import app.core.AppLogger;
import app.core.IntervalMonitor;
import app.core.CruisingRangeSubscriber;

public class MyVolkswagenCustomView extends LinearLayout implements VehicleMonitor.VehicleListener,
                                                                    CarStateMonitor.RangeListener,
                                                                    RefuelDetector.FuelLevelListener,
                                                                    IntervalMonitor.Listener,
                                                                    CruisingRangeSubscriber.CruisingRangeListener {

    private static final String TAG = MyVolkswagenCustomView.class.getSimpleName();

    public MyVolkswagenCustomView(Context context) {
        super(context);
    }

    public MyVolkswagenCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVolkswagenCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyVolkswagenCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Writes the formatted mileage into the given row. The info icon appears and opens
     * showOdometerInfo only when the car reports valid mileage; otherwise it is hidden.
     */
    private void fillOdometerRow(View odometerRow, CarData selectedCar) {
        TextView additionalTextView = odometerRow.findViewById(R.id.layoutAdditionalTextView);
        ImageView additionalImage = odometerRow.findViewById(R.id.layoutAdditionalDataImage);
        TextView additionalDataDescription =  odometerRow.findViewById(R.id.layoutAdditionalDataDescription);
        ImageView additionalImageRight = odometerRow.findViewById(R.id.layoutAdditionalImageRight);

        if (selectedCar.isMileageValid()) {
            additionalImageRight.setVisibility(View.VISIBLE);
            additionalImageRight.setImageDrawable(getContext().getDrawable(R.drawable.miniicons_info));
            additionalImageRight.setOnClickListener((View v) -> showOdometerInfo());
        } else {
            additionalImageRight.setVisibility(View.GONE);
        }

        additionalTextView.setText(UnitFormatter.formatMileage(getContext(), selectedCar));
        additionalImage.setImageResource(R.drawable.myvw_endkm);
        additionalDataDescription.setText(R.string.odometer_state);
    }

    /**
     * Electric cars use row 1 and other cars row 2. The right arrow and the small separator are
     * always hidden; the full-width separator follows the showFullSeparator boolean resource.
     */
    public void updateVoltageRow(CarData carData, double voltage) {
        int voltageRow;
        TextView additionalTextView;
        ImageView additionalImage ;
        TextView additionalDataDescription;

        if (carData.isElectric()) {
            voltageRow = R.id.my_volkswagen_row_1;
        } else {
            voltageRow = R.id.my_volkswagen_row_2;
        }
        View voltageRowView = findViewById(voltageRow);

        additionalTextView = voltageRowView.findViewById(R.id.layoutAdditionalTextView);
        additionalImage = voltageRowView.findViewById(R.id.layoutAdditionalDataImage);
        additionalDataDescription =  voltageRowView.findViewById(R.id.layoutAdditionalDataDescription);

        View arrowView = voltageRowView.findViewById(R.id.layoutAdditionalImageRight);
        arrowView.setVisibility(View.GONE);

        View additionalSeparator = voltageRowView.findViewById(R.id.layoutAdditionalDataSeparator);
        additionalSeparator.setVisibility(View.GONE);

        boolean showFullSeparator = getResources().getBoolean(R.bool.showFullSeparator);
        View fullSeparator = voltageRowView.findViewById(R.id.full_separator);
        fullSeparator.setVisibility(showFullSeparator ? View.VISIBLE : View.GONE);

        String voltageText;

        // Electric cars show carData.getFuelLevel() as a percent charge state, so the voltage
        // argument only matters for non-electric cars.
        if (carData.isElectric()) {
            additionalImage.setImageDrawable(getContext().getDrawable(R.drawable.electro_myvw_fuellevel));
            additionalDataDescription.setText(R.string.electric_vehicle_charging_state);
            voltageText = UnitFormatter.formatPercent(carData.getFuelLevel());
        } else {
            additionalImage.setImageDrawable(getContext().getDrawable(R.drawable.myvw_voltage));
            additionalDataDescription.setText(R.string.title_section_voltage);
            voltageText = UnitFormatter.formatVoltage(voltage);
        }
        additionalTextView.setText(voltageText);

    }

    @Override
    public void onCarChanged(CarData carData) {
        // Updates arriving while detached are dropped; the row is rebuilt anyway through the other
        // callbacks once listeners are re-registered.
        if (isAttachedToWindow()) {
            ViewUtil.runOnUiThread(MyVolkswagenCustomView.this::updateRefuelRow);
        }
    }

    /**
     * Stores nothing; dialogs and drawables all come from getContext().
     */
    public void setActivity(Activity activity) {
    }

    public void showRefuelInfo() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle(R.string.refuel_info_headline);
        confirmDialog.setMessage(R.string.refuel_info_text);
        // The OK button only dismisses; the dialog changes no state.
        confirmDialog.setPositiveButton(R.string.OK, (DialogInterface dialog, int which) -> dialog.dismiss());
        confirmDialog.show();
    }

    @Override
    public void onVehicleChanged(CarData carData) {
        if (isAttachedToWindow()) {
            ViewUtil.runOnUiThread(MyVolkswagenCustomView.this::updateServiceRows);
        }
    }

    @Override
    public void onRangeChanged(CarData car, double soc) {
        // Unlike the other callbacks this one is not gated on attachment. It runs inline on the
        // main thread and otherwise post()s to this view's queue, passing soc in as the voltage
        // value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateVoltageRow(car, soc);
        } else {
            post(() -> {
                updateVoltageRow(car, soc);
            });
        }
    }

    public void showOdometerInfo() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle(R.string.odometer_resolution_headline);
        confirmDialog.setMessage(R.string.odometer_resolution_text);
        confirmDialog.setPositiveButton(R.string.OK, (DialogInterface dialog, int which) -> dialog.dismiss());
        confirmDialog.show();
    }

    @Override
    public void onCruisingRangeChanged(CarData carData, double cruisingRange) {
        if (isAttachedToWindow()) {
            ViewUtil.runOnUiThread(MyVolkswagenCustomView.this::updateRefuelRow);
        }
    }

    @Override
    public void onFuelLevelChanged(CarData car, double level) {
        // Only reveals the info icon on row 1; the level value is not shown here. Tapping opens
        // the refuel info only if updateRefuelRow has already set the click listener.
        if (isAttachedToWindow()) {
            ViewUtil.runOnUiThread(() -> {
                ImageView refuelDetectedImage = findViewById(R.id.my_volkswagen_row_1).findViewById(R.id.layoutAdditionalImageRight);
                refuelDetectedImage.setVisibility(View.VISIBLE);
                refuelDetectedImage.setImageDrawable(getContext().getDrawable(R.drawable.miniicons_info));
            });
        }
    }

    /**
     * Reads the selected car from CarProfileManager on each call instead of using a value passed
     * in, so it can be called from any callback.
     */
    protected void updateRefuelRow() {
        CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
        View refuelRow = findViewById(R.id.my_volkswagen_row_1);
        ImageView refuelDetectedImage = refuelRow.findViewById(R.id.layoutAdditionalImageRight);
        // The info icon shows only for a selected long-range car; it is hidden when no car is
        // selected.
        refuelDetectedImage.setVisibility(selectedCar != null && selectedCar.isLongRange() ? View.VISIBLE : View.GONE);

        if (selectedCar != null && selectedCar.isLongRange()) {
            refuelDetectedImage.setImageDrawable(getContext().getDrawable(R.drawable.miniicons_info));
        }
        // The listener is set every time, but a hidden (GONE) icon cannot be tapped.
        refuelDetectedImage.setOnClickListener((View v) -> showRefuelInfo());

        TextView additionalTextView = refuelRow.findViewById(R.id.layoutAdditionalTextView);
        if (selectedCar != null) {
            // Unknown fuel or an electric car shows range; otherwise the fuel amount in litres is
            // shown.
            boolean isAssumedFuelLevel = selectedCar.isFuelUnknown();
            boolean hasPureElectric = selectedCar.isElectric();
            additionalTextView.setText(isAssumedFuelLevel || hasPureElectric ?
                    UnitFormatter.formatRange(getContext(), selectedCar) :
                    UnitFormatter.formatFuelLitres(getContext(), selectedCar));
        } else {
            additionalTextView.setText(R.string.refuel_state_not_known);
        }
        // For electric cars this runs last and rewrites row 1 with the charge-state percent, hides
        // its info icon, and swaps its image and label. So the range text set above does not
        // remain.
        if(selectedCar != null && selectedCar.isElectric()) {
            updateVoltageRow(selectedCar,selectedCar.getReading());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.debug(TAG, "Register listeners for VW Card");
        VehicleMonitor.getInstance().addListener(this);
        CarStateMonitor.getInstance().addRangeListener(this);
        RefuelDetector.getInstance().addFuelLevelListener(this);
        CruisingRangeSubscriber.getInstance().addListener(this);
        IntervalMonitor.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.debug(TAG, "unregister listeners for VW Card");
        VehicleMonitor.getInstance().removeListener(this);
        CarStateMonitor.getInstance().removeRangeListener(this);
        RefuelDetector.getInstance().removeFuelLevelListener(this);
        CruisingRangeSubscriber.getInstance().removeListener(this);
        IntervalMonitor.getInstance().removeListener(this);
    }

    /**
     * Chooses which row carries service data. It fills that row with the odometer, the oil service
     * or the service intervals, based on the sentinel-checked thresholds below.
     */
    protected void updateServiceRows() {
        CarData selectedCar  = CarProfileManager.getInstance().getSelectedCar();
        View odometerRoot = null;
        View intervalRoot = findViewById(R.id.my_volkswagen_row_3);

        // For electric cars row 3 always gets the odometer and row 2 becomes the service row; row
        // 3's small separator is hidden first.
        if (selectedCar != null && selectedCar.isElectric()) {
            odometerRoot = findViewById(R.id.my_volkswagen_row_2);
            View odoMeterRow =   intervalRoot;
            odoMeterRow.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.GONE);
            fillOdometerRow(odoMeterRow, selectedCar);
        } else {
            odometerRoot = intervalRoot;
        }

        if (odometerRoot != null && selectedCar != null) {
            // && binds tighter than ||, and Integer.MIN_VALUE marks a missing value. A range span
            // of 25 makes service due. A span of 40 with a count of Integer.MIN_VALUE does not.
            boolean serviceDue = selectedCar.getRangeSpan() <= 30 && selectedCar.getRangeSpan() != Integer.MIN_VALUE
                    || selectedCar.getSignedCount() <= 1500 &&  selectedCar.getSignedCount() != Integer.MIN_VALUE;
            // Same 30 / 1500 thresholds and Integer.MIN_VALUE check, applied to the temperature
            // and signed-voltage readings.
            boolean serviceSoon = selectedCar.getTemperature() <= 30 && selectedCar.getTemperature() != Integer.MIN_VALUE
                    || selectedCar.getSignedVoltage() <= 1500 &&  selectedCar.getSignedVoltage() != Integer.MIN_VALUE;


            TextView additionalTextView = odometerRoot.findViewById(R.id.layoutAdditionalTextView);
            ImageView additionalImage = odometerRoot.findViewById(R.id.layoutAdditionalDataImage);
            TextView additionalDataDescription =  odometerRoot.findViewById(R.id.layoutAdditionalDataDescription);
            View dataSeparator = odometerRoot.findViewById(R.id.layoutAdditionalDataSeparator);
            dataSeparator.setVisibility(View.GONE);

            boolean showFullSeparator = getResources().getBoolean(R.bool.showFullSeparator);
            View fullSeparator = odometerRoot.findViewById(R.id.full_separator);
            fullSeparator.setVisibility(showFullSeparator ? View.VISIBLE : View.GONE);

            ImageView arrowView = odometerRoot.findViewById(R.id.layoutAdditionalImageRight);

            if (additionalTextView != null && additionalImage != null) {
                // Traces: if nothing is due and nothing is soon, non-electric cars get the
                // odometer and electric cars fall through to the intervals. If it is soon but not
                // due, the oil service is shown. If anything is due, the intervals are shown.
                if (!serviceDue && (!selectedCar.isElectric()|| serviceSoon)) {
                    if (!serviceSoon) {
                        AppLogger.debug(TAG, "Show the odometer state, service interval not soon enough");
                        fillOdometerRow(odometerRoot, selectedCar);
                    } else {
                        AppLogger.debug(TAG, "Show the oil interval state");
                        additionalTextView.setText(UnitFormatter.formatServiceDue(getContext(), selectedCar));
                        additionalImage.setImageResource(R.drawable.myvw_oilservice);
                        additionalDataDescription.setText(R.string.service_oil);
                        arrowView.setVisibility(View.GONE);
                    }
                } else {
                    AppLogger.debug(TAG, "Show the interval state");
                    additionalTextView.setText(UnitFormatter.formatServiceIntervals(getContext(), selectedCar));
                    additionalImage.setImageResource(R.drawable.myvw_servicedate);
                    additionalDataDescription.setText(R.string.service_intervals);
                    arrowView.setVisibility(View.GONE);
                }
            }
        }
        // Runs even with no selected car, so row 3 never shows either separator.
        View separator = findViewById(R.id.my_volkswagen_row_3).findViewById(R.id.layoutAdditionalDataSeparator);
        separator.setVisibility(View.GONE);
        separator = findViewById(R.id.my_volkswagen_row_3).findViewById(R.id.full_separator);
        separator.setVisibility(View.GONE);

    }

    @Override
    public void onIntervalStateUpdated(CarData car) {
        // Same attachment gate and UI-thread hop as onVehicleChanged, refreshing the same service
        // rows.
        if(isAttachedToWindow()) {
            ViewUtil.runOnUiThread(MyVolkswagenCustomView.this::updateServiceRows);
        }
    }
}
