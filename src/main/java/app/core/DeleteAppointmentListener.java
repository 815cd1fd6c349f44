/*
 * Handles a click on a service appointment by asking the user to confirm its deletion. On
 * confirmation it deletes the appointment through AppointmentDao and then calls
 * onAppointmentDeleted in the subclass. Expired appointments get a plain yes/no dialog. Other
 * appointments get a three-button dialog: call the service partner, delete, or keep.
 */
package app.core;

import app.core.ConfirmDialog;
import android.app.Activity;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.ServiceAppointment;

public abstract class DeleteAppointmentListener implements View.OnClickListener {
    private Activity activity;
    private ServiceAppointment appointment;

    public DeleteAppointmentListener(Activity activity, ServiceAppointment appointment) {
        this.activity = activity;
        this.appointment = appointment;
    }

    /**
     * The parameter shadows the field of the same name; onClick passes in that field.
     */
    private void showDeleteDialog(ServiceAppointment appointment) {
        if (appointment.isExpired()) {
            DialogHelper.showDialogWithTwoButtons(activity,
                    R.string.delete_future_appointment,
                    R.string.choose_tire_change_delete_date,
                    R.string.yes,
                    R.string.no,
                    (dialogInterface, which) -> {
                        // The deletion runs before the callback, so the subclass sees the state
                        // after the appointment is gone.
                        AppointmentDao.getInstance().deleteAppointment(appointment);
                        onAppointmentDeleted(appointment);
                    },
                    null);
        } else {
            ConfirmDialog dialog = new ConfirmDialog(activity, true);
            dialog.setTitle(R.string.delete_future_appointment);
            dialog.setMessage(R.string.delete_future_appointment_dialog_message);
            dialog.setPositiveButton(R.string.call_service_partner,
                    (dialogInterface, which) -> {
                        // The service partner is found by using the booking reference as the
                        // marker key. The call dialog opens only if that partner's phone number
                        // has text; otherwise the button does nothing further.
                        String phoneNumber = MarkerFactory.getInstance()
                                .findByUniqueKey(appointment.getBookingReference())
                                .getPhone();
                        if (StringUtils.hasText((CharSequence) phoneNumber)) {
                            CallDialogs.showCallDialog(activity,
                                    phoneNumber,
                                    activity.getString(R.string.support_call));
                        }
                    });
            // In this dialog the negative button is the one that deletes, with the same
            // delete-then-notify order as the expired case.
            dialog.setNegativeButton(R.string.choose_tire_change_delete_date,
                    (dialogInterface, which) -> {
                        AppointmentDao.getInstance().deleteAppointment(appointment);
                        onAppointmentDeleted(appointment);
                    });
            dialog.setNeutralButton(R.string.keep_appointment,
                    (dialogInterface, which) -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Called on the dialog's button callback after a deletion, from either dialog branch.
     */
    public abstract void onAppointmentDeleted(ServiceAppointment appointment);

    @Override
    public void onClick(View v) {
        showDeleteDialog(appointment);
    }
}
