/*
 * Screen with two date-range forms, one for exporting and one for deleting trips of the selected
 * car. Each form has a from row and a to row whose text views show formatted dates. Clicking a row
 * opens a DatePickerDialog that the other row bounds. The export and delete buttons first show a
 * confirm dialog. On yes, loadTrips parses the displayed texts back into whole-day milliseconds,
 * queries the trip DAO, and passes the list to an export or delete task on the app executor.
 * Export filters by the spinner's trip type, while delete uses the EXPORT_ALL mapping.
 */
package de.daldazo.avacar.ui.trips;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.DateUtils;
import app.core.ExportTripsTask;
import app.core.DeleteTripsTask;
import app.core.AppLogger;
import app.core.ManageTripsAdapter;
import app.core.TripExportParams;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ManageTripsActivity extends BaseVehicleActivity implements View.OnClickListener {

    private static final String TAG = ManageTripsActivity.class.getSimpleName();

    /**
     * The four date rows are read again each time a range is needed, so the text they display is
     * the only record of the chosen dates.
     */
    private View fromDateView;
    private View toDateView;
    private View deleteFromDateView;
    private View deleteToDateView;

    /**
     * Its selected item is cast to ExportType when the export button is clicked and again in
     * loadTrips.
     */
    private Spinner tripTypeSpinner;

    /** Trip types offered in the export spinner. */
    public enum ExportType {
        /**
         * Each constant keeps only a string resource id. toTripType maps it to a Trip.TripType for
         * the database query.
         */
        EXPORT_ALL(R.string.trip_type_all),
        EXPORT_BUSINESS(R.string.trip_type_business_trip),
        EXPORT_PRIVATE(R.string.trip_type_private),
        EXPORT_WORK_TRIPS(R.string.trip_type_trip_to_work);

        private int textResId;

        ExportType(int textResId) {
            this.textResId = textResId;
        }

        /**
         * A Context is needed because only the resource id is stored, not the text.
         */
        public String getLabel(Context context) {
            return context.getString(textResId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get Views
        setContentView(R.layout.activity_manage_trips);

        // configure action bar
        LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Configure titles includes
        View headerRemoveView = findViewById(R.id.header_trips_remove);
        ((TextView) headerRemoveView.findViewById(R.id.tv_header_headline)).setText(R.string.remove_trip_title);
        ((TextView) headerRemoveView.findViewById(R.id.tv_header_subheadline)).setText(R.string.remove_trips_header_subtitle);
        ((ImageView) headerRemoveView.findViewById(R.id.iv_header_logo)).setImageResource(R.drawable.tripmanagement_delete);

        View headerExportView = findViewById(R.id.header_trips_export);
        ((TextView) headerExportView.findViewById(R.id.tv_header_headline)).setText(R.string.export_trip_title);
        ((TextView) headerExportView.findViewById(R.id.tv_header_subheadline)).setText(R.string.export_trips_header_subtitle);
        ((ImageView) headerExportView.findViewById(R.id.iv_header_logo)).setImageResource(R.drawable.tripmanagement_export);

        // The trip-type row reuses the generic additional-data layout: an image, a description and
        // the spinner.
        View exportTypes = findViewById(R.id.export_type);
        ((ImageView) exportTypes.findViewById(R.id.layoutAdditionalDataImage)).setImageResource(R.drawable.tripmanagement_business);
        ((TextView) exportTypes.findViewById(R.id.layoutAdditionalDataDescription)).setText(R.string.trip_type);
        tripTypeSpinner = exportTypes.findViewById(R.id.layoutAdditionalDataSpinner);
        // The separator is found through the spinner's grandparent. This relies on the layout
        // nesting the spinner exactly two levels inside its row.
        View exportTripSeparator = (View) tripTypeSpinner.getParent().getParent();
        exportTripSeparator.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.GONE);

        ManageTripsAdapter tripsAdapter = new ManageTripsAdapter(this);
        tripTypeSpinner.setAdapter(tripsAdapter);
        tripTypeSpinner.setSelection(0);

        Button deleteTripsButton = findViewById(R.id.trips_remove_button);
        Button exportTripsButton = findViewById(R.id.trips_export_button);

        // Must run before either button can be clicked, because both click handlers and loadTrips
        // read the four date views it assigns.
        setupDateFields();

        exportTripsButton.setOnClickListener(view -> {
            // The question text gets the two export dates exactly as they are displayed.
            String date = String.format(getString(R.string.export_from_to_question),
                    ((VWTypeFaceTextView) fromDateView.findViewById(R.id.layoutAdditionalTextView)).getText(),
                    ((VWTypeFaceTextView) toDateView.findViewById(R.id.layoutAdditionalTextView)).getText());

            // This captured type goes into the export parameters. loadTrips reads the spinner
            // again for its query filter.
            ExportType exportType = (ExportType) tripTypeSpinner.getSelectedItem();
            AppLogger.logDebug(TAG, "Export mode: " + exportType + " stirng: " + exportType.getLabel(this));
            ConfirmDialog confirmDialog = new ConfirmDialog(ManageTripsActivity.this);
            confirmDialog.setTitle(getString(R.string.export_trip_title));
            confirmDialog.setMessage(date);
            confirmDialog.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                exportTrips(exportType);
            });
            confirmDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
            confirmDialog.show();

        });

        deleteTripsButton.setOnClickListener(view -> {
            String date = String.format(getString(R.string.delete_from_to_question),
                    ((VWTypeFaceTextView) deleteFromDateView.findViewById(R.id.layoutAdditionalTextView)).getText(),
                    ((VWTypeFaceTextView) deleteToDateView.findViewById(R.id.layoutAdditionalTextView)).getText());

            ConfirmDialog confirmDialog = new ConfirmDialog(ManageTripsActivity.this);
            confirmDialog.setTitle(getString(R.string.remove_trip_title));
            confirmDialog.setMessage(date);
            confirmDialog.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                // Delete reads the delete rows and applies no trip-type filter.
                List<Trip> trips = loadTrips(true);
                new DeleteTripsTask(trips, this, null).executeOnExecutor(AvaCarApp.getInstance().getExecutor());
                // Result code 2 is set for the calling activity. This activity stays open.
                setResult(2);
            });
            confirmDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
            confirmDialog.show();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("ManageTripsScreen");
        findViewById(R.id.manageTripsScrollView).setClipToOutline(true);
    }

    /**
     * The params object is handed to the task twice: through its constructor and as the
     * executeOnExecutor argument.
     */
    private void exportTrips(ExportType exportType) {
        TripExportParams params = new TripExportParams(exportType);
        List<Trip> trips = loadTrips(false);
        new ExportTripsTask(params, trips, this).executeOnExecutor(AvaCarApp.getInstance().getExecutor(), new TripExportParams[]{params});
    }

    /**
     * Chooses the export or delete rows from the flag. It widens the range to whole local days: 1
     * Mar to 3 Mar becomes 1 Mar 00:00:00 through 3 Mar 23:59:59. It logs and returns null if
     * either date text fails to parse.
     */
    private List<Trip> loadTrips(boolean deleteTrips) {
        View fromDateView = deleteTrips ? this.deleteFromDateView : this.fromDateView;
        View toDateView = deleteTrips ? this.deleteToDateView : this.toDateView;

        long millisFrom, millisTo;

        try {
            // parsing dates to milliseconds
            Date dateFrom = DateUtils.parseDate(((VWTypeFaceTextView) fromDateView.findViewById(R.id.layoutAdditionalTextView)).getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFrom);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            millisFrom = calendar.getTimeInMillis();

            Date dateTo = DateUtils.parseDate(((VWTypeFaceTextView) toDateView.findViewById(R.id.layoutAdditionalTextView)).getText().toString());
            // The same Calendar is reused. Its time is replaced by dateTo before the end-of-day
            // fields are set.
            calendar.setTime(dateTo);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            millisTo = calendar.getTimeInMillis();
        } catch (ParseException e) {
            AppLogger.logException(e);
            return null;
        }

        // EXPORT_ALL maps to null, which delete passes as its type. Export replaces it with the
        // spinner's choice.
        Trip.TripType type = toTripType(ExportType.EXPORT_ALL);
        if (!deleteTrips)
            type = toTripType((ExportType) tripTypeSpinner.getSelectedItem());

        // Trips are limited to the car currently selected in CarProfileManager.
        return AvaCarDatabase.getInstance().getTripDao().getTripsBetween(millisFrom, millisTo, CarProfileManager.getInstance().getSelectedCar().getId(), type);
    }

    /**
     * The switch covers all four constants. The final return only satisfies the compiler.
     */
    private Trip.TripType toTripType(ExportType exportType) {
        switch (exportType) {
            case EXPORT_ALL:
                return null;
            case EXPORT_BUSINESS:
                return Trip.TripType.BUSINESS;
            case EXPORT_PRIVATE:
                return Trip.TripType.PRIVATE;
            case EXPORT_WORK_TRIPS:
                return Trip.TripType.TRIP_TO_WORK;
        }

        return null;
    }

    /**
     * Both from rows default to day 1 of the current year, and both to rows default to today.
     * Example: opened in June, the fields show 1 Jan to today.
     */
    private void setupDateFields() {
        Calendar calendar = Calendar.getInstance();
        int day = 1;
        calendar.set(Calendar.DAY_OF_YEAR, day);

        fromDateView = findViewById(R.id.exportFromDate);
        ImageView imageView = fromDateView.findViewById(R.id.layoutAdditionalDataImage);
        imageView.setImageResource(R.drawable.tripmanagement_calendar);
        imageView = fromDateView.findViewById(R.id.layoutAdditionalImageRight);
        imageView.setImageResource(R.drawable.miniicons_edit);
        ((VWTypeFaceTextView) fromDateView.findViewById(R.id.layoutAdditionalDataDescription)).setText(R.string.from_date);
        ((VWTypeFaceTextView) fromDateView.findViewById(R.id.layoutAdditionalTextView)).setText(DateUtils.formatDateLong(calendar.getTimeInMillis()));
        fromDateView.setOnClickListener(this);
        toDateView = findViewById(R.id.exportToDate);
        imageView = toDateView.findViewById(R.id.layoutAdditionalDataImage);
        imageView.setImageResource(R.drawable.tripmanagement_calendar);
        imageView = toDateView.findViewById(R.id.layoutAdditionalImageRight);
        imageView.setImageResource(R.drawable.miniicons_edit);
        ((VWTypeFaceTextView) toDateView.findViewById(R.id.layoutAdditionalDataDescription)).setText(R.string.to_date);
        ((VWTypeFaceTextView) toDateView.findViewById(R.id.layoutAdditionalTextView)).setText(DateUtils.formatDateLong(System.currentTimeMillis()));
        toDateView.setOnClickListener(this);

        // for delete date
        deleteFromDateView = findViewById(R.id.deleteFromDate);
        imageView = deleteFromDateView.findViewById(R.id.layoutAdditionalDataImage);
        imageView.setImageResource(R.drawable.tripmanagement_calendar);
        imageView = deleteFromDateView.findViewById(R.id.layoutAdditionalImageRight);
        imageView.setImageResource(R.drawable.miniicons_edit);
        ((VWTypeFaceTextView) deleteFromDateView.findViewById(R.id.layoutAdditionalDataDescription)).setText(R.string.from_date);
        ((VWTypeFaceTextView) deleteFromDateView.findViewById(R.id.layoutAdditionalTextView)).setText(DateUtils.formatDateLong(calendar.getTimeInMillis()));
        deleteFromDateView.setOnClickListener(this);
        deleteToDateView = findViewById(R.id.deleteToDate);
        imageView = deleteToDateView.findViewById(R.id.layoutAdditionalDataImage);
        imageView.setImageResource(R.drawable.tripmanagement_calendar);
        imageView = deleteToDateView.findViewById(R.id.layoutAdditionalImageRight);
        imageView.setImageResource(R.drawable.miniicons_edit);
        ((VWTypeFaceTextView) deleteToDateView.findViewById(R.id.layoutAdditionalDataDescription)).setText(R.string.to_date);
        ((VWTypeFaceTextView) deleteToDateView.findViewById(R.id.layoutAdditionalTextView)).setText(DateUtils.formatDateLong(System.currentTimeMillis()));
        deleteToDateView.setOnClickListener(this);

        // Only the last delete row has its separator hidden.
        View deleteSeparator = deleteToDateView.findViewById(R.id.layoutAdditionalDataSeparator);
        deleteSeparator.setVisibility(View.GONE);
    }

    @Override
    public void onClick(final View view) {
        // The picker starts at today. If the clicked row's text parses, it starts at that date
        // instead.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        try {
            Date date = DateUtils.parseDate(((VWTypeFaceTextView) view.findViewById(R.id.layoutAdditionalTextView)).getText().toString());
            year = DateUtils.getYear(date.getTime());
            // DatePicker expects a zero-based month
            month = DateUtils.getMonth(date.getTime()) - 1;
            day = DateUtils.getDayOfMonth(date.getTime());
        } catch (ParseException e) {
            AppLogger.logException(e);
        }

        // The picked date is formatted at midnight and written back into the same row that was
        // clicked.
        DatePickerDialog datePickerDialog = new DatePickerDialog(ManageTripsActivity.this, (dialog, year1, month1, dayOfMonth) -> {
            String dateStr = DateUtils.formatDateLong(DateUtils.getMillisFromFields(year1, month1, dayOfMonth, 0, 0, 0));

            ((VWTypeFaceTextView) view.findViewById(R.id.layoutAdditionalTextView)).setText(dateStr);
        }, year, month, day);

        // The rows limit each other: a from picker cannot go past its to date, and a to picker
        // cannot go before its from date. This keeps each range ordered as loadTrips expects.
        if (view == fromDateView) {
            String toDate = ((VWTypeFaceTextView) toDateView.findViewById(R.id.layoutAdditionalTextView)).getText().toString();
            datePickerDialog.getDatePicker().setMaxDate(parseMillis(toDate));
        }

        if (view == toDateView) {
            String fromDate = ((VWTypeFaceTextView) fromDateView.findViewById(R.id.layoutAdditionalTextView)).getText().toString();
            datePickerDialog.getDatePicker().setMinDate(parseMillis(fromDate));
        }

        if (view == deleteFromDateView) {
            String todate = ((VWTypeFaceTextView) deleteToDateView.findViewById(R.id.layoutAdditionalTextView)).getText().toString();
            datePickerDialog.getDatePicker().setMaxDate(parseMillis(todate));
        }

        if (view == deleteToDateView) {
            String fromDate = ((VWTypeFaceTextView) deleteFromDateView.findViewById(R.id.layoutAdditionalTextView)).getText().toString();
            datePickerDialog.getDatePicker().setMinDate(parseMillis(fromDate));
        }

        datePickerDialog.show();
    }

    /**
     * If parsing fails, the current time is used, so the picker bound becomes now.
     */
    private long parseMillis(final String fromDate) {
        long millis = System.currentTimeMillis();

        try {
            millis = DateUtils.parseDate(fromDate).getTime();
        } catch (ParseException e) {
            AppLogger.logException(e);
        }

        return millis;
    }

}
