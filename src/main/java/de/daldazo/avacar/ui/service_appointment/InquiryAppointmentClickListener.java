/*
 * Delete listener for a single inquiry that, once the appointment is deleted, makes the owning
 * DatesInquiriesOverviewFragment reload its list so the removed row disappears.
 */
package de.daldazo.avacar.ui.service_appointment;

import android.app.Activity;

import de.daldazo.avacar.model.car.ServiceAppointment;

import app.core.DeleteAppointmentListener;

class InquiryAppointmentClickListener extends DeleteAppointmentListener {
	final DatesInquiriesOverviewFragment fragment;

	InquiryAppointmentClickListener(DatesInquiriesOverviewFragment fragment, Activity activity, ServiceAppointment serviceAppointment) {
		super(activity, serviceAppointment);
		this.fragment = fragment;
	}

	@Override
	public void onAppointmentDeleted(ServiceAppointment appointment) {
		// The deleted appointment passed in is ignored; the whole list is queried again.
		fragment.loadInquiries();
	}
}
