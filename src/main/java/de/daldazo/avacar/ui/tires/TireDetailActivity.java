/*
 * Shows one tire record, loaded by the id passed in the intent, and lets the user edit it, book a
 * tire change appointment and choose a reminder offset. onCreate binds the views and wires the
 * listeners, onResume reloads the tire from the database and fills the views, and onPause writes
 * the edits back through saveTire if the tire still exists. Booking an appointment chains a date
 * picker into a time picker, and the picked day is kept in fields until onTimeSet builds the
 * timestamp. The listeners and saveTire share appointmentTime, productionDate and reminderOption,
 * which hold edits until they are saved.
 */
package de.daldazo.avacar.ui.tires;

import app.core.AuthStateActions;
import app.core.DialogHelper;
import retrofit2.Response;

import app.core.AppLogger;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.NotificationReceiver;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import java.util.Arrays;
import java.util.List;

import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.DateUtils;

import app.core.ReminderDialogs;
import app.core.UnitFormatter;

/**
 * The activity is its own date and time listener, so the appointment dialogs report back to
 * onDateSet and onTimeSet.
 */
public class TireDetailActivity extends BaseVehicleActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = TireDetailActivity.class.getSimpleName();
    private Tire tire;
    /**
     * Epoch millis of the appointment. It starts as the tire's stored change date and is replaced
     * only by a future time in onTimeSet.
     */
    private long appointmentTime;
    /**
     * Millis at the start of the DOT week. It is read from the tire in onCreate and set to -1 when
     * the DOT field is left without exactly 4 characters.
     */
    private long productionDate;
    private long tireId;
    private LayoutViewEditText manufacturerView;
    private LayoutViewEditText mileageView;
    private LayoutViewEditText dotView;
    private LayoutViewEditText tireParametersView;
    private LayoutViewTextInfoImage appointmentView;
    private LayoutViewEditText notificationTimeView;
    /**
     * Reminder offset, subtracted from appointmentTime to get the time the reminder fires. It is
     * checked for null before use everywhere except saveAppointment, whose callers assign or check
     * it first.
     */
    private ReminderDialogs.ReminderOption reminderOption;
    private Button dateButton;
    /**
     * Held so onPause can dismiss the service dialog if it is still open.
     */
    AlertDialog serviceDialog;
    
    /**
     * These hold the day chosen in onDateSet until onTimeSet adds the hour and minute.
     */
    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;

    /**
     * Commas, dots, spaces and non-breaking spaces are all stripped, so "12.345" and "12 345" both
     * parse as 12345, and "12,5" becomes 125. Any other non-digit text, or a value beyond int
     * range, makes parseInt throw NumberFormatException.
     */
    private double parseMileage(String mileageString) {
        int mileage = Integer.parseInt(mileageString
                .replaceAll(",", "")
                .replaceAll("\\.", "")
                .replaceAll(" ", "")
                .replace(Character.toString('\u00A0'), ""));
        return UnitFormatter.fromMilesIfUk(mileage);
    }

    @Override
    public void onTokenNotAccepted(Response response) {
        // Showing the dialog needs the UI thread, so it is posted there.
        runOnUiThread(() -> {
            ConfirmDialog alertDialog = new ConfirmDialog(TireDetailActivity.this);
            // The dialog can't be dismissed by tapping outside it. Only OK logs out, and Cancel
            // just closes it.
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getString(R.string.profile_loading_failed_title));
            alertDialog.setMessage(getString(R.string.token_expired_text_401));
            alertDialog.setNegativeButton(getString(R.string.cancel), null);
            alertDialog.setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {
                AuthStateActions.logout(AvaCarApp.getInstance());
            });
            alertDialog.show();
        });
    }

    private void showTireInfoDialog() {
        DialogHelper.createProgressDialogWithResources(this, -1, -1, R.layout.fragment_tire_info_dialog, false).show();
    }

    private void showMileageInfoDialog() {
        DialogHelper.createProgressDialogWithResources(this, -1, -1, R.layout.fragment_tire_mileage_info_dialog, false).show();
    }

    /**
     * The age uses the argument, while the DOT week and year text use the productionDate field. A
     * formatted year of 2019 loses its first two characters and gives "19". A count of 0 or 1
     * takes the singular unit string.
     */
    public String formatProductionDate(long productionDate) {
        // Age as years and months
        int ageInYearsAndMonths[] = DateUtils.getYearsAndMonthsSince(productionDate);

        // DOT basically <WeekOfYear><TwoDigitYear>
        String dateOfTireText = DateUtils.getWeekOfYearString(
                TireDetailActivity.this.productionDate) + DateUtils.formatYear(
                TireDetailActivity.this.productionDate).substring(2);

        return String.format(
                getString(R.string.tires_dot_date_format),
                dateOfTireText,
                ageInYearsAndMonths[0],
                getString(ageInYearsAndMonths[0] > 1 ? R.string.years : R.string.year),
                ageInYearsAndMonths[1],
                getString(ageInYearsAndMonths[1] > 1 ? R.string.months : R.string.month));
    }

    private void populateViews() {
        // The tire type picks the header image, and any type not listed falls back to the generic
        // tire image.
        int headerDrawable;

        // Use colored images if possible
        switch (tire.getTireType()) {
            case WINTER:
                headerDrawable = R.drawable.tyres_winter_normal;
                break;
            case SUMMER:
                headerDrawable = R.drawable.tyres_summer_normal;
                break;
            case All_SEASON:
                headerDrawable = R.drawable.tyres_year_normal;
                break;
            case NORDICS:
                headerDrawable = R.drawable.tyres_nordics_normal;
                break;
            default:
                headerDrawable = R.drawable.myvw_tyres;
        }
        ((ImageView) findViewById(R.id.iv_header_logo)).setImageResource(headerDrawable);

        ((VWTypeFaceTextView) findViewById(R.id.tv_header_headline)).setText(
                ((AvaCarApp.isOfflineMode() && AvaCarApp.getChosenCountry() == Country.Brazil) ? R.string.title_section_tires : tire.getTireType().getNameResId())
        );
        ((VWTypeFaceTextView) findViewById(R.id.tv_header_subheadline)).setText(UnitFormatter.formatHalfEven(UnitFormatter.toImperialIfUk(tire.getMileage()), 0) + " " + getString(UnitFormatter.isUkUnits() ? R.string.miles : R.string.km));

        manufacturerView.setText(tire.getManufacturer());
        // The mileage is converted to miles in UK units and cast to int, so the decimals are cut
        // off, not rounded.
        mileageView.setText(String.valueOf(UnitFormatter.formatIntegerNoDecimals((int)UnitFormatter.toImperialIfUk(tire.getMileage()))));

        // A manufacturing date of 0 or less, such as the -1 set by the DOT listener, counts as
        // unknown and leaves the field empty.
        if (tire.getManufacturingDate() > 0) {
            // Reformat date
            String dateOfTireText = formatProductionDate(tire.getManufacturingDate());
            dotView.setText(dateOfTireText);
        } else {
            dotView.setText("");
        }

        tireParametersView.setText(tire.getModel());

        // A past appointment shows as empty, but appointmentTime still holds it.
        if (tire.getTireChangeDate() > System.currentTimeMillis()) {
            appointmentView.setText(DateUtils.formatDateTimeMinute(tire.getTireChangeDate()));
        } else {
            appointmentView.setText("");
        }


        // The reminder is shown only while its fire time is still ahead. For example, an
        // appointment 3 days away with a 1-day offset fires in 2 days and is shown.
        if (reminderOption != null && appointmentTime - reminderOption.getValue() > System.currentTimeMillis()) {
            notificationTimeView.setText(reminderOption.getDisplayText(TireDetailActivity.this));
        } else {
            notificationTimeView.setText("");
        }
    }

    /**
     * Writes the reminder and the change date to the tire, updates the selected car with archived
     * and online set to false, clears the mileage flag and cancels the tire alarm. It requires a
     * non-null reminderOption.
     */
    private void saveAppointment() {
        tire.setReminderForPush(reminderOption.getValue());
        tire.setTireChangeDate(appointmentTime);

        AvaCarDatabase.getInstance().getTireDao().update(tire);

        CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
        selectedCar.setArchived(false);
        selectedCar.setOnline(false);
        AvaCarDatabase.getInstance().getCarDataDao().update(selectedCar);
        AppSettings.INSTANCE.setFlag("TIRE_MILEAGE_PREFERENCES_KEY", false);

        NotificationReceiver.cancelTireAlarm(getApplicationContext());
    }


    private void setupListeners() {
        dateButton.setOnClickListener(view -> showServiceTypeDialog());

        mileageView.setMiniiconClickListener(view -> showMileageInfoDialog());

        dotView.setMiniiconClickListener(view -> showTireInfoDialog());

        // The date picker opens on today, and its minimum date is now, so earlier days can't be
        // picked. The chosen day goes to onDateSet.
        appointmentView.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            int[] dateFields = DateUtils.getDateFields(currentTimeMillis);

            DatePickerDialog datePickerDialog = new DatePickerDialog(TireDetailActivity.this, TireDetailActivity.this, dateFields[0], dateFields[1], dateFields[2]);
            datePickerDialog.getDatePicker().setMinDate(currentTimeMillis);
            datePickerDialog.show();
        });
        notificationTimeView.setOnClickListener(v -> {
            // A reminder can be chosen only while the appointment is in the future. Otherwise a
            // toast explains that there is no appointment.
            if (appointmentTime > System.currentTimeMillis()) {
                final List<ReminderDialogs.ReminderOption> reminderOptions = Arrays.asList(ReminderDialogs.ReminderOption.values());
                ReminderDialogs.showReminderDialog(TireDetailActivity.this, getString(R.string.choose_tire_change_choose_time), reminderOptions, reminderOption -> {
                    TireDetailActivity.this.reminderOption = reminderOption;
                    // Only a reminder that fires in the future is saved at once. A late one clears
                    // the field, but it stays assigned to reminderOption, so saveTire still stores
                    // it on pause.
                    if (appointmentTime - TireDetailActivity.this.reminderOption.getValue() > System.currentTimeMillis()) {
                        notificationTimeView.setText(TireDetailActivity.this.reminderOption.getDisplayText(getApplicationContext()));
                        saveAppointment();
                    } else {
                        notificationTimeView.setText("");
                        Toast.makeText(getApplicationContext(), R.string.tire_remember_info_in_past, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(TireDetailActivity.this, R.string.tire_remember_info_no_appointment, Toast.LENGTH_LONG).show();
            }
        });

        mileageView.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            String value = mileageView.getText().toString();

            if (hasFocus) {
                // On focus, leading zeros, dots and commas are removed so the user edits raw
                // digits. For example, "012.345" becomes "12345".
                value = value.replaceFirst("^0*", "").replace(".", "").replace(",", "");
            } else {
                // reformat Input
                if (value.length() > 3 && value.length() < 10) {
                    // A value of 4 to 9 characters is parsed, converted from miles when UK units
                    // are set, converted back to miles and shown grouped, so the shown unit stays
                    // the user's. Three characters or fewer are left as typed.
                    value = UnitFormatter.formatGroupedInteger(Math.round(UnitFormatter.toImperialIfUk(parseMileage(value))));
                } else if (value.length() >= 10) {
                    // Trim input
                    value = value.substring(0, 9);
                    // Ten characters or more are cut to the first 9 before the same parsing and
                    // grouping.
                    value = UnitFormatter.formatGroupedInteger(Math.round(UnitFormatter.toImperialIfUk(parseMileage(value))));
                }
            }

            // The field is text while
            // the formatted value is appended, then goes back to the numeric keyboard.
            mileageView.setInputType(InputType.TYPE_CLASS_TEXT);
            mileageView.setText("");
            mileageView.getEditText().append(value);
            mileageView.setInputType(InputType.TYPE_CLASS_NUMBER);

        });

        dotView.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            String value = dotView.getText().toString();

            if (hasFocus) {
                if (!value.equals("") && value.length() > 4) {
                    // When the text is longer than 4 characters, the first parenthesized run of
                    // letters, digits and spaces is removed. Anything else is left as it is.
                    value = value.replaceFirst("\\([0-9a-zA-Z ]+\\)", "");
                }
            } else {
                if (!value.equals("") && value.length() == 4) {
                    // The first two characters are the week and the last two the year after 2000.
                    // For example, "2319" gives week 23 of 2019. Non-digit input makes parseInt
                    // throw.
                    productionDate = DateUtils.getWeekStartMillis(2000 + Integer.parseInt(value.substring(2)), Integer.parseInt(value.substring(0, 2)));
                    value = formatProductionDate(productionDate);
                } else {
                    // Any length other than 4 marks the production date as unknown and clears the
                    // field.
                    productionDate = -1;
                    value = "";
                }
            }

            dotView.setInputType(InputType.TYPE_CLASS_TEXT);
            dotView.setText("");
            String trimmedValue = value.trim();
            dotView.getEditText().append(trimmedValue);
            dotView.setInputType(InputType.TYPE_CLASS_NUMBER);

        });
    }

    /**
     * Each field is compared with the stored tire before it is overwritten, and any difference is
     * ORed into hasChanged.
     */
    private void saveTire() {
        boolean hasChanged = false;
        hasChanged |= this.productionDate != this.tire.getManufacturingDate();
        this.tire.setManufacturingDate(productionDate);
        hasChanged |= appointmentTime != tire.getTireChangeDate();
        this.tire.setTireChangeDate(appointmentTime);
        long remindForPush = this.tire.getReminderForPush();
        if (reminderOption != null) {
            this.tire.setReminderForPush(reminderOption.getValue());
            hasChanged |= remindForPush != this.tire.getReminderForPush();
        } else {
            // With no reminder chosen, the reminder is set to one week before now, which is
            // 604,800,000 ms. This does not count toward hasChanged.
            this.tire.setReminderForPush(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7);
        }
        hasChanged |= !manufacturerView.getText().toString().equals(tire.getManufacturer());
        this.tire.setManufacturer(manufacturerView.getText().toString());
        hasChanged |= !tireParametersView.getText().toString().equals(tire.getModel());
        this.tire.setModel(tireParametersView.getText().toString());

        double oldMileage = tire.getMileage();
        // Text of 1 to 9 characters is parsed as it is. Longer text is cut to its first 8
        // characters, parsed and written back into the field. Empty text sets the mileage to 0.
        if (mileageView.getText().length() > 0 && mileageView.getText().length() <= 9) {
            this.tire.setMileage(parseMileage(mileageView.getText().toString()));
        } else if (mileageView.getText().length() != 0) {
            String value = mileageView.getText().toString().substring(0, 8);
            this.tire.setMileage(parseMileage(value));
            mileageView.setText(value);
        } else {
            this.tire.setMileage(0);
        }
        // This compares doubles exactly, so any change in the parsed value counts.
        hasChanged |= oldMileage != tire.getMileage();
        // Both dismiss flags are reset on every save, even when nothing changed.
        SharedPreferences pref = getSharedPreferences("DISMISS_TIRE", MODE_PRIVATE);

        pref.edit().putBoolean("DISMISS_SEASON_TIRE_BOOLEAN_KEY", false).apply();
        pref.edit().putBoolean("DISMISS_NEW_TIRE_BOOLEAN_KEY", false).apply();

        // hasChanged is passed along so only an edit notifies the observers.
        AvaCarDatabase.getInstance().getTireDao().update(tire, hasChanged);
    }

    private void showServiceTypeDialog() {
        ConfirmDialog alertDialog = new ConfirmDialog(this);
        alertDialog.setIcon(R.drawable.myvw_tyres);
        alertDialog.setTitle(getString(R.string.tires_chose_service_type));
        alertDialog.setNegativeButton(getString(R.string.cancel), null);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_list_text_view);
        adapter.add(getString(R.string.tires_change_title_change));
        adapter.add(getString(R.string.tires_change_title_new));
        // The handler gets the request code 4711, which onActivityResult checks to close this
        // screen.
        alertDialog.setAdapter(adapter,
                new ServiceLeadContactHandler(TireDetailActivity.this, null, adapter, tire.getTireType(), 4711));
        // Keeping the shown dialog lets onPause dismiss it.
        serviceDialog = alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 4711 closes this screen. Other results keep it
        // open.
        if (requestCode == 4711 && resultCode == RESULT_OK)
            finish();
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_detail);

        LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //load Data
        tireId = getIntent().getLongExtra("KEY_TIRE_ID", -1);

        // A missing extra gives an id of -1. The tire is read on the next line without a null
        // check, so a tire with this id must exist.
        tire = AvaCarDatabase.getInstance().getTireDao().findTireById(tireId);
        appointmentTime = tire.getTireChangeDate();
        productionDate = tire.getManufacturingDate();

        final long remindForPush = tire.getReminderForPush();
        // The stored reminder value is mapped back to an option, so populateViews can show it.
        this.reminderOption = ReminderDialogs.ReminderOption.fromValue(remindForPush);

        dateButton = findViewById(R.id.btn_tires_date);

        manufacturerView = findViewById(R.id.tireDetailManufacturer);
        mileageView = findViewById(R.id.tireDetailMileage);
        // Use numeric keyboard
        mileageView.setInputType(InputType.TYPE_CLASS_NUMBER);

        dotView = findViewById(R.id.tireDetailDOT);
        tireParametersView = findViewById(R.id.tireDetailTireParameters);
        appointmentView = findViewById(R.id.tireDetailAppointment);
        notificationTimeView = findViewById(R.id.tireDetailNotificationTime);

        // The field label ends with the unit, miles or km, chosen by the UK setting.
        String s = getString(R.string.tires_current_mileage) + " " + getString(R.string.in) + " ";
        String desc = s + getString(UnitFormatter.isUkUnits() ? R.string.miles : R.string.km);
        mileageView.setDescription(desc);

        // The listeners are wired only after every view field is assigned, since they use those
        // fields.
        setupListeners();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        pickedYear = year;
        pickedMonth = month;
        pickedDay = dayOfMonth;
        // The time picker opens at 00:00 in 24-hour mode, and its result goes to onTimeSet.
        new TimePickerDialog(this, this, 0, 0, true).show();
    }

    @Override
    protected void onPause() {
        // The service dialog is closed before pausing, and the edits are saved after
        // super.onPause.
        if (serviceDialog != null) serviceDialog.dismiss();
        super.onPause();

        // The tire is null when the reload in onResume found no record, so nothing is written
        // back.
        if (tire != null) {
            saveTire();
            AppLogger.debug(TAG, "Tire was saved");
        } else {
            AppLogger.debug(TAG, "Tire was deleted, not saving");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tire is reloaded on every resume so changes made elsewhere show up. populateViews is
        // skipped if the tire is gone.
        tire = AvaCarDatabase.getInstance().getTireDao().findTireById(tireId);
        if (tire != null) populateViews();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Build date from selected date and time
        long selectedDate = DateUtils.getMillisFromFields(pickedYear, pickedMonth, pickedDay, hourOfDay, minute, 0);
        // A time in the past is rejected with a toast, and appointmentTime keeps its old value.
        if (selectedDate > System.currentTimeMillis()) {
            appointmentTime = selectedDate;
            appointmentView.setText(DateUtils.formatDateTimeMinute(appointmentTime));
            if (reminderOption != null) {
                // If the reminder would then fire in the past, it is dropped. Otherwise the
                // appointment is saved at once. With no reminder chosen, nothing is saved until
                // onPause.
                if (appointmentTime - reminderOption.getValue() <= System.currentTimeMillis()) {
                    Toast.makeText(getApplicationContext(), R.string.tire_appointment_info_remebertime_in_past, Toast.LENGTH_LONG).show();
                    notificationTimeView.setText("");
                    reminderOption = null;
                } else {
                    saveAppointment();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.tire_appointment_info_in_past, Toast.LENGTH_LONG).show();
        }
    }
}
