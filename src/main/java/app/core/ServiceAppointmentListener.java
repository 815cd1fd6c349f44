/*
 * Callback for selecting a service appointment or asking to add one.
 */
package app.core;

import de.daldazo.avacar.model.car.ServiceAppointment;

public interface ServiceAppointmentListener {
    void onAppointmentSelected(ServiceAppointment appointment);

    void onAddAppointment();
}
