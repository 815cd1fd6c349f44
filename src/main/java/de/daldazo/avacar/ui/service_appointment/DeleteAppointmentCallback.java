/*
 * Deletion listener for the dates overview. Once an appointment is deleted it reloads the
 * fragment's appointment list, so the removed entry disappears.
 */
package de.daldazo.avacar.ui.service_appointment;

import android.app.Activity;

import de.daldazo.avacar.model.car.ServiceAppointment;

import app.core.DeleteAppointmentListener;

class DeleteAppointmentCallback extends DeleteAppointmentListener {

    final DatesHistoryOverviewFragment fragment;

    DeleteAppointmentCallback(DatesHistoryOverviewFragment fragment, Activity activity, ServiceAppointment appointment) {
        super(activity, appointment);
        this.fragment = fragment;
    }

    @Override
    public void onAppointmentDeleted(ServiceAppointment appointment) {
        fragment.loadAppointments();
    }

}
