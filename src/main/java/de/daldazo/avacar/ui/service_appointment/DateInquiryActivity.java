/*
 * Shows one screen for a car service appointment in one of two modes, chosen in onCreate by
 * whether a ServiceAppointment extra is present. In add mode the user picks a reason and writes a
 * description, and sending turns them into a Warning that goes either to an email intent (SLI
 * toggle off) or to the service lead flow. onActivityResult then stores a new appointment in
 * AppointmentDao and closes the screen. In review mode the date and reminder pickers change
 * appointmentTime and selectedReminder, and saving writes them back before offering calendar
 * permission dialogs. setupReasonSpinner must run before populateViews, because selectReason
 * searches the spinner adapter's items.
 */
package de.daldazo.avacar.ui.service_appointment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.data_processing.NotificationReceiver;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardHeader;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewMultilineText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSpinner;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.core.BaseCallback;
import app.core.CalendarEventWriter;
import app.core.CarProfileManager;
import app.core.DateTimePickerListener;
import app.core.DateUtils;
import app.core.DeleteAppointmentListener;
import app.core.DialogHelper;
import app.core.EmailUtil;
import app.core.AppointmentDao;
import app.core.FeatureToggle;
import app.core.AppLogger;
import app.core.MarkerFactory;
import app.core.PartnerLimits;
import app.core.PermissionChecker;
import app.core.ProfileLoader;
import app.core.ProgressDialogController;
import app.core.ReminderDialogs;
import app.core.ServiceLeadUtil;
import app.core.VwProfile;
import app.core.SpinnerUtils;
import app.core.WarningFactory;
import app.core.WarningReasonKt;

/**
 * Handles clicks for the send and save buttons, the confirming-date container and the reason info
 * icon. The date, reminder and delete controls get their own listeners in onCreate.
 */
public class DateInquiryActivity extends BaseVehicleActivity implements View.OnClickListener {

    private static final String TAG = DateInquiryActivity.class.getSimpleName();

    private LayoutViewSpinner reasonSpinner;
    private LayoutViewMultilineText descriptionView;
    private LayoutViewTextInfoImage appointmentView;
    private LayoutViewTextInfoImage reminderView;

    private Button sendDateButton;
    private Button saveDateButton;
    private Button deleteDateButton;

    private View confirmingDateContainer;
    private Warning warning;
    private ServiceAppointment appointment;
    private LayoutViewCardHeader cardHeader;
    /**
     * Set by setupReasonSpinner. When true, spinner position 0 holds the "choose a reason" hint
     * rather than a real reason.
     */
    boolean showChooseReasonHint = false;
    //Service partner info

    private VwProfile servicePartnerInfo;

    /**
     * Stays null until the user picks a reminder or populateViews restores one from the stored
     * appointment.
     */
    private ReminderDialogs.ReminderOption selectedReminder = null;

    /**
     * Appointment date in epoch milliseconds, where 0 means no date has been chosen. It is set by
     * pickDate or populateViews.
     */
    private long appointmentTime = 0;

    /**
     * Opens the screen in add mode only, since createIntent never adds an appointment extra.
     */
    public static void start3(Context context, CarData car, Warning warning) {
        context.startActivity(createIntent(context, car, warning));
    }

    private void sendInquiry() {
        // The warning is built before the branch, so both send paths carry the same reason and
        // description.
        final Warning warning1 = buildWarning();

        if (!FeatureToggle.SLI.isEnabled()) {
            if (!EmailUtil.Companion.hasEmailClient()) {
                EmailUtil.Companion.createNoEmailDialog(this).show();
            } else {
                // On the email path the appointment is stored before the mail is sent, with no
                // partner data because null is passed. This is why request 798 just finishes on
                // return.
                saveAppointmentFromResult(null);
                startActivityForResult(ServiceLeadUtil.buildEmailIntent(this, warning1, servicePartnerInfo), 798);
            }
        } else if (isVehicleProfileActive()) {
            // The result comes back to onActivityResult under request code 7267. If no vehicle
            // profile is active, nothing happens.
            PartnerLimits.startServiceLeadForResult(this, warning1, null, 7267);
        }
    }

    private int getSelectedReasonPosition() {
        return reasonSpinner.getSpinnerView().getSelectedItemPosition();
    }

    private void showReminderPicker(final TextView textView) {
        // The picked option's value is used as an offset in milliseconds before appointmentTime.
        List<ReminderDialogs.ReminderOption> reminderOptions = ReminderDialogs.ReminderOption.defaultOptions();

        ReminderDialogs.showReminderDialog(this, getString(R.string.appointment_reminder_header), reminderOptions, option -> {
            AppLogger.log(TAG, appointmentTime + " - " + option.getValue() + " = " + (appointmentTime - option.getValue()) + " > " + System.currentTimeMillis());
            // The reminder must fall after the present moment. For an appointment two hours ahead,
            // a one-hour option lands one hour from now and is accepted. A one-day option lands in
            // the past and only shows a toast. With appointmentTime still 0, every option is
            // rejected.
            if (appointmentTime - option.getValue() > System.currentTimeMillis()) {
                selectedReminder = option;
                // The reminder value is stored as a decimal string in the appointment's partner
                // name field. populateViews parses it back with Long.parseLong and hasChanges
                // compares it.
                appointment.setPartnerName(selectedReminder.getValue() + "");
                textView.setText(selectedReminder.getDisplayText(getApplicationContext()));
                AppLogger.log(TAG, "Updated reminder to " + selectedReminder.getValue() + " (but not yet in DAO)");
                // Refreshing the mode re-evaluates hasChanges, so the save button turns on once
                // the reminder differs from the stored one.
                updateViewsForMode();
            } else {
                DialogHelper.showToast(R.string.tire_remember_info_in_past);
            }
        });
    }

    private void saveAppointment() {

        // A negative time is clamped to 0, the value this class treats as "no date".
        if (appointmentTime < 0) {
            appointmentTime = 0;
        }
        appointment.setExpirationTime(appointmentTime);

        // Only the date and the reminder string can differ from the stored record here, because
        // the reason and description views are disabled in review mode.
        AppointmentDao.getInstance().update(appointment);

        // A dated appointment goes through the calendar dialogs, which decide when the screen
        // closes. An undated one closes right away.
        if (appointment.getExpirationTime() > 0) {
            showCalendarPermissionDialog();
        } else {
            finish();
        }
    }

    private void updateSendButtonState() {
        final boolean enable;
        // With the hint present, position 0 is the hint, so a real reason needs position 1 or
        // more. Without it, the warning's reason sits at position 0. Either way a position of -1,
        // meaning nothing is selected, keeps the button disabled.
        if (showChooseReasonHint) {
            enable = getSelectedReasonPosition() >= 1;
        } else {
            enable = getSelectedReasonPosition() >= 0;
        }
        sendDateButton.setEnabled(enable);
    }

    private void setupReasonSpinner() {
        final List<String> reasons = new ArrayList<>();
        if (warning != null) {
            // A warning fixes the reason, so the spinner offers only that single entry.
            reasons.add(getString(WarningReasonKt.getReasonForWarning(warning).getNameId()));
            showChooseReasonHint = false;
        } else {
            String chooseHint = getString(R.string.appointment_reason_choose);
            reasons.add(chooseHint);
            showChooseReasonHint = true;
            for (final ServiceAppointment.AppointmentReason reason : ServiceAppointment.AppointmentReason.getAvailableReasons()) {
                // Reasons marked isAlone are left out of the manual list.
                if (!reason.isAlone()) {
                    reasons.add(getString(reason.getNameId()));
                }
            }
        }
        SpinnerUtils.setSpinnerAdapter(this, reasonSpinner.getSpinnerView(), reasons);
        reasonSpinner.getSpinnerView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 always shows the generic icon, whether it holds the hint or the
                // warning's reason.
                if (position == 0) {
                    reasonSpinner.setImage(R.drawable.date_reason);
                } else {
                    final ServiceAppointment.AppointmentReason reason = getSelectedReason();
                    reasonSpinner.setImage(reason.getIconId());
                }
                updateSendButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                updateSendButtonState();
            }
        });
    }

    /**
     * Enables, disables, shows and hides the views depending on the screen mode
     */
    private void updateViewsForMode() {
        // Review mode locks the content the partner already received and unlocks only the date and
        // the reminder.
        if (screenMode == MODE_REVIEW_APPOINTMENT) {

            //disable all views that users cannot manipulate
            confirmingDateContainer.setEnabled(false);
            reasonSpinner.setEnabled(false);
            descriptionView.setEnabled(false);
            descriptionView.setHint("");
            // The reminder view is only ever enabled here, in review mode.
            appointmentView.setEnabled(true);

            //reminder button can only be enabled if an appointment has a date
            reminderView.setEnabled(appointmentTime != 0);

            //show all hidden views
            cardHeader.setSubHeadlineVisible(View.VISIBLE);
            saveDateButton.setVisibility(View.VISIBLE);
            deleteDateButton.setVisibility(View.VISIBLE);

            //hide all views that are part of "add appointment" mode only
            sendDateButton.setVisibility(View.GONE);

            //only enable save button if appointment has been modified
            saveDateButton.setEnabled(hasChanges());


        } else if (screenMode == MODE_ADD_APPOINTMENT) {
            //the date and reminder cannot be changed yet
            confirmingDateContainer.setEnabled(true);
            reasonSpinner.setEnabled(true);
            descriptionView.setEnabled(true);
            // The date and reminder stay disabled in add mode. Tapping the disabled container
            // still raises the explanatory dialog through onClick.
            appointmentView.setEnabled(false);
            reminderView.setEnabled(false);

            //show the buttons that talk to the service partner
            saveDateButton.setVisibility(View.GONE);
            deleteDateButton.setVisibility(View.GONE);
            sendDateButton.setVisibility(View.VISIBLE);

            //hide the date sub headline
            cardHeader.setSubHeadlineVisible(View.GONE);
        }
    }


    /**
     * Extra key read in onCreate. When present, it puts the screen in review mode.
     */
    private static final String XTRA_APPOINTMENT = "XTRA_SERVICE_APPOINTMENT";

    private static final String XTRA_WARNING = "warningSpReminder";

    /**
     * Enter the date inquiry screen in "add appointment" mode
     *
     * @param context parent activity
     * @param car     the car whose VIN is passed, can be null
     * @param warning the warning belonging to this appointment, this is displayed in predefined
     *                reasons and can also contain text to be used as initial description text
     * @return the intent starting this screen
     */
    public static Intent createIntent(Context context, CarData car, Warning warning) {
        Intent startIntent = new Intent(context, DateInquiryActivity.class);
        if (car != null) {
            // The car's getModelName value is stored under the VIN extra key. Nothing in this
            // class reads that extra back.
            startIntent.putExtra("XTRA_VEHICLE_VIN", car.getModelName());
        }
        if (warning != null) {
            startIntent.putExtra(XTRA_WARNING, warning);
        }

        return startIntent;
    }

    /**
     * saves a new appointment to the database
     */
    private void saveAppointmentFromResult(Intent data) {
        // This is a fresh object, separate from the appointment field, inserted as a new row.
        final ServiceAppointment appointment = new ServiceAppointment();
        appointment.setReminderTime(CarProfileManager.getInstance().getSelectedCar().getId());
        appointment.setReason(getSelectedReason());
        appointment.setDescription(descriptionView.getText().toString());
        // Expiration 0 means the appointment starts without a date. The user adds the date later
        // in review mode.
        appointment.setExpirationTime(0);
        if (data != null) {
            // The chosen partner key becomes the booking reference. It is then used to look up the
            // partner's name, which is stored as the legacy note only if the partner is found.
            appointment.setBookingReference(data.getExtras().getString("CHOSEN_SERVICE_PARTNER"));
            appointment.setScheduledTime(data.getExtras().getLong("SERVICELEAD_SUCCESS_SENT_TIME", 0));
            final ServicePartner partner = MarkerFactory.getInstance().findByUniqueKey(appointment.getBookingReference());
            if (partner != null) {
                appointment.setLegacyNote(partner.getName());
            }
        }
        AppointmentDao.getInstance().insert(appointment);

    }


    /**
     * A warning can be created from different starting points and includes the information,
     * for type of the warning and a description. This method determines the warning type and
     * the respective parameters based on the reason selected in the view.
     *
     * @return a warning object
     */

    private Warning buildWarning() {

        // Every warning built here is flagged to be highlighted in the app.
        final boolean highlightInApp = true;
        final Warning warnMsg;
        switch (getSelectedReason()) {
            case BATTERY:
                warnMsg = WarningFactory.createVoltageWarning(highlightInApp);
                break;
            case TIRES:
                // A tire warning passed in is reused, so its own data survives. In that case the
                // setDescription call below also overwrites the description on the object held in
                // the warning field.
                if (warning != null && warning.isTireWarning()) {
                    warnMsg = warning;
                } else {
                    warnMsg = WarningFactory.createTireWarning(highlightInApp);
                }
                break;
            case INSPECTION:
                warnMsg = WarningFactory.createServiceWarning(highlightInApp);
                break;
            case OILSERVICE:
                warnMsg = WarningFactory.createOilServiceWarning(highlightInApp);
                break;
            // OTHER and any other reason fall back to a generic yellow "contact service partner"
            // warning built from the reason's code.
            default:
                warnMsg = new Warning(
                                            this.getSelectedReason().getCode(),
                                                                                highlightInApp,
                                                                                System.currentTimeMillis(),
                                                                                            -1,                                                            -1,
                                            R.string.contact_service_partner,
                                                                                Warning.Color2.YELLOW
                );
                break;
        }
        warnMsg.setDescription(descriptionView.getText().toString());
        return warnMsg;
    }

    /**
     * schedules the reminder notification and adds the appointment to the calendar
     * once the calendar permissions are granted
     */
    private void addToCalendar() {
        // The reminder notification is scheduled before any permission request, so it happens even
        // if calendar access is later denied.
        NotificationReceiver.scheduleAppointmentReminder(getApplicationContext(),appointment.getId());
        // Write access is requested only after read access is granted. finish is called only from
        // the inner onGranted, so the screen stays open if either request does not succeed.
        PermissionChecker.request(this, PermissionChecker.PermissionType.READ_CALENDAR, new BaseCallback() {
            @Override
            @SuppressLint("MissingPermission")
            public void onGranted() {
                PermissionChecker.request(DateInquiryActivity.this, PermissionChecker.PermissionType.WRITE_CALENDAR, new BaseCallback() {
                    @Override
                    public void onGranted() {
                        CalendarEventWriter.addAppointment(DateInquiryActivity.this, appointment, selectedReminder);
                        DateInquiryActivity.this.finish();
                    }
                });
            }
        });

    }

    private ServiceAppointment.AppointmentReason getSelectedReason() {
        int position = getSelectedReasonPosition();

        // The reason is recovered by comparing the displayed text with each reason's localized
        // name. For example, the hint text matches none of them, so it maps to OTHER.
        String selectedReason = reasonSpinner.getSpinnerView().getAdapter().getItem(position).toString();
        for (ServiceAppointment.AppointmentReason reason : ServiceAppointment.AppointmentReason.getAvailableReasons()) {
            if (selectedReason.equals(getString(reason.getNameId()))) {
                return reason;
            }
        }
        return ServiceAppointment.AppointmentReason.OTHER;
    }

    private boolean hasChanges() {
        // Add mode has no persisted record to compare against, so it never reports changes.
        if (screenMode != MODE_REVIEW_APPOINTMENT) {
            return false;
        }
        ServiceAppointment persistedAppointment = AppointmentDao.getInstance().getAppointment(appointment.getId());
        // Only the date and the reminder string count as changes, the two fields review mode lets
        // the user edit.
        return appointmentTime != persistedAppointment.getExpirationTime() || !TextUtils.equals(persistedAppointment.getPartnerName(), appointment.getPartnerName());
    }

    public void selectReason(ServiceAppointment.AppointmentReason reason) {
        if (reason == null) {
            return;
        }
        // Matches by localized display text, ignoring case, and selects the first hit. If no entry
        // matches, the current selection is left unchanged.
        for (int i = 0; i < reasonSpinner.getSpinnerView().getAdapter().getCount(); i++) {
            if (reasonSpinner.getSpinnerView().getAdapter().getItem(i).toString().equalsIgnoreCase(getString(reason.getNameId()))) {
                reasonSpinner.getSpinnerView().setSelection(i);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 7267:
                // A cancelled service lead leaves the screen open so the user can try again.
                if (resultCode == Activity.RESULT_OK) {
                    // The result counts as a success only if it names the chosen partner. Without
                    // one nothing is stored, but the screen still closes.
                    final boolean success = data != null && data.getExtras() != null && data.getExtras().containsKey("CHOSEN_SERVICE_PARTNER");
                    if (success) {
                        saveAppointmentFromResult(data);
                    }
                    finish();
                }
                break;
            case 798:
                // The appointment was already inserted before the email intent was launched, so
                // any result simply closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two informational targets set stringId. Every other path returns first, so the
        // dialog never receives 0.
        int stringId = 0;
        switch (view.getId()) {
            case R.id.send_date_inquiry:
                sendInquiry();
                return;
            case R.id.confirming_date_container:
                stringId = R.string.appointment_cant_add_date_reminder_until_sp_contact;
                break;

            case R.id.save_date_inquiry:
                saveAppointment();
                return;

            case R.id.icon_right:
                stringId = R.string.appointment_reason_info_text;
                break;

            default:
                return;
        }
        DialogHelper.showSimpleDialog(this, stringId, R.string.information);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sad_date_inquiry);
        final Toolbar toolbar = (Toolbar) ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.setTitle(R.string.title_section_ServicePartnerAndAppointment);
        //ask for profile
        if (!FeatureToggle.SLI.isEnabled()) {
            new ProgressDialogController(this, new ProfileLoader.Listener() {
                @Override
                public void onProfileLoaded(VwProfile servicePartnerInfo) {
                    DateInquiryActivity.this.servicePartnerInfo = servicePartnerInfo;
                }

                @Override
                public void onError() {
                    ProfileLoader.handleError(this);
                }
            }).requestToken();

        }

        // A non-null appointment here selects review mode further down.
        appointment = (ServiceAppointment) getIntent().getSerializableExtra(XTRA_APPOINTMENT);
        warning = (Warning) getIntent().getSerializableExtra(XTRA_WARNING);

        //find the view in the layout
        cardHeader = (LayoutViewCardHeader) findViewById(R.id.header);
        reasonSpinner = (LayoutViewSpinner) findViewById(R.id.date_reason);
        descriptionView = (LayoutViewMultilineText) findViewById(R.id.description);
        appointmentView = (LayoutViewTextInfoImage) findViewById(R.id.appointment);
        reminderView = (LayoutViewTextInfoImage) findViewById(R.id.reminder);
        sendDateButton = (Button) findViewById(R.id.send_date_inquiry);
        saveDateButton = (Button) findViewById(R.id.save_date_inquiry);
        deleteDateButton = (Button) findViewById(R.id.delete_date_inquiry);
        confirmingDateContainer = findViewById(R.id.confirming_date_container);

        //configure the views

        reasonSpinner.getImageViewRight().setOnClickListener(this);
        confirmingDateContainer.setOnClickListener(this);

        sendDateButton.setOnClickListener(this);
        saveDateButton.setOnClickListener(this);

        appointmentView.getImageViewRight().setOnClickListener(v -> {
            // A result of -1 is treated as no date shown yet, for example the "add service
            // appointment" placeholder. The picker then opens directly. An existing date is
            // changed only after the user confirms an info dialog.
            if (DateUtils.parseDateTimeMinute(appointmentView.getTextViewTitle().getText().toString())==-1){
                //date is empty
                pickDate(appointmentView.getTextViewTitle());
            } else {
                DialogHelper.showDialogWithListener(this, R.string.appointment_date_change_info_dialog, R.string.information, (dialog, which) -> {
                    pickDate(appointmentView.getTextViewTitle());
                });
            }

        });

        reminderView.getImageViewRight().setOnClickListener(v -> {
            showReminderPicker(reminderView.getTextViewTitle());
        });

        // The listener receives the appointment as it stands now, which is null in add mode. The
        // delete button is hidden in that mode.
        deleteDateButton.setOnClickListener(new DeleteAppointmentListener(this, appointment) {
            @Override
            public void onAppointmentDeleted(ServiceAppointment appointment) {
                DateInquiryActivity.this.finish();
            }
        });


        if (appointment != null) {
            //appointment was passed, so it is reviewed
            screenMode = MODE_REVIEW_APPOINTMENT;
        } else {
            //no appointment in extras, so this screen was empty or filled from warning
            screenMode = MODE_ADD_APPOINTMENT;
        }

        setupReasonSpinner();
        //put content into views
        populateViews();
        //set the mode of view
        updateViewsForMode();
    }


    /**
     * Values held in screenMode. The -1 default means the mode is unset until onCreate assigns
     * one.
     */
    private static final int MODE_REVIEW_APPOINTMENT = 1;
    private static final int MODE_ADD_APPOINTMENT = 0;


    private int screenMode = -1;

    private void pickDate(final TextView view) {
        //open date picker
        DateTimePickerListener dateTimePickerListener = new DateTimePickerListener(view, -1L, new Date().getTime(), false, true) {
            @Override
            public Context getContext() {
                return DateInquiryActivity.this;
            }

            @Override
            public void onDateSelected(Calendar calendar) {
                // Stores the picked moment in epoch milliseconds. Refreshing the mode then
                // re-enables the reminder and recomputes the save button.
                DateInquiryActivity.this.appointmentTime = calendar.getTime().getTime();
                DateInquiryActivity.this.updateViewsForMode();
            }
        };
        // Invoking the listener's onClick directly opens the picker without waiting for a tap.
        dateTimePickerListener.onClick(view);
    }

    private void showCalendarPermissionDialog() {
        // One listener serves both buttons and tells them apart by which. "Yes" continues to the
        // calendar warning, and any other button closes the screen.
        final DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                showCalendarDeniedDialog();
            } else {
                finish();
            }
        };

        DialogHelper.showTextDialogWithOptions(this, getResources().getString(R.string.NSCalendarsUsageDescription), "", getResources().getString(R.string.yes),
                getResources().getString(R.string.no), listener, listener, false);
    }

    private void showCalendarDeniedDialog() {
        // Dismissing the warning is what triggers the notification scheduling and the permission
        // requests in addToCalendar.
        final DialogInterface.OnClickListener listener = (dialog, which) -> addToCalendar();
        DialogHelper.showTextDialogWithListener(this, getResources().getString(R.string.calendar_async_warning), "", listener);
    }

    /**
     * Fills the views depending on the screen mode
     */
    private void populateViews() {
        if (screenMode == MODE_ADD_APPOINTMENT) {
            if (warning != null) {
                //preselect the reason of the warning and use its text as description
                selectReason(WarningReasonKt.getReasonForWarning(warning));
                // The warning's limit is passed to getString as a string resource id, and only
                // when it is positive.
                if (warning.getLimit() > 0) {
                    descriptionView.setText(getString(warning.getLimit()));
                }
            }
        } else if (screenMode == MODE_REVIEW_APPOINTMENT) {
            //show the saved appointment
            final String date;
            // A stored expiration of 0 shows the placeholder text and leaves appointmentTime at 0,
            // so the reminder view stays disabled.
            if (appointment.getExpirationTime() == 0) {
                date = getString(R.string.add_service_appointment);
            } else {
                date = DateUtils.formatDateTimeMinute(appointment.getExpirationTime());
                appointmentTime = appointment.getExpirationTime();
            }
            cardHeader.setTitleText(getString(appointment.getReason().getNameId()));
            cardHeader.setSubText(date);
            appointmentView.setTitleText(date);
            descriptionView.setText(appointment.getDescription());
            selectReason(appointment.getReason());
            try {
                // A missing or non-numeric partner name fails to parse. The exception is logged
                // and no reminder is shown.
                selectedReminder = ReminderDialogs.ReminderOption.fromValue(Long.parseLong(appointment.getPartnerName()));
                reminderView.setTitleText(selectedReminder.getDisplayText(this));
            } catch (Exception e) {
                AppLogger.log(TAG, "Exception " + e.toString());
            }
        }
    }

}
