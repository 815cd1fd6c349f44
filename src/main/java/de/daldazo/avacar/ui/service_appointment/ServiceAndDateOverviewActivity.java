/*
 * Activity that implements ServiceAppointmentListener, which the overview fragments require of
 * their host on non-legacy builds. Adding and selecting both lead to startAppointmentScreen. It
 * opens DateHistoryActivity for an expired appointment and DateInquiryActivity for anything else,
 * including a new one passed as null.
 */
package de.daldazo.avacar.ui.service_appointment;

import app.core.DialogHelper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import app.core.ServiceAppointmentListener;

public class ServiceAndDateOverviewActivity extends BaseVehicleActivity implements ServiceAppointmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sad_overview);
        // The toolbar is looked up inside the tool_bar_layout container, not directly in the
        // activity layout.
        Toolbar toolbar = ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.setTitle(R.string.title_section_ServicePartnerAndAppointment);

    }

    @Override
    public void onAddAppointment() {
        // Null means a new appointment, which always leads to the inquiry screen.
        startAppointmentScreen(null);
    }

    private void startAppointmentScreen(ServiceAppointment appointment) {
        Intent activityIntent;
        // The null check comes first, so a new appointment never reaches isExpired; for example
        // null leads to inquiry, an expired appointment to history, and an unexpired one to
        // inquiry.
        if (appointment != null && appointment.isExpired()) {
            activityIntent = new Intent(this, DateHistoryActivity.class);
        } else {
            activityIntent = new Intent(this, DateInquiryActivity.class);
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward and the
        // activities above it are closed.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The appointment is put under this key even when it is null, so the target can tell a new
        // entry from an existing one.
        activityIntent.putExtra("XTRA_SERVICE_APPOINTMENT", appointment);
        startActivity(activityIntent);
    }

    @Override
    public void onAppointmentSelected(ServiceAppointment appointment) {
        // An expiration time of exactly 0 asks for confirmation first; only the yes button opens
        // the screen.
        if (appointment.getExpirationTime() == 0L) {
            DialogHelper.showDialogWithTwoButtons(this,
                R.string.appointment_message_dialog_for_reminder_setting,
                R.string.add_appointment,
                R.string.yes,
                R.string.no,
                (dialog, which) -> {
                    startAppointmentScreen(appointment);
                },
                null);
        } else {
            startAppointmentScreen(appointment);
        }
    }

}
