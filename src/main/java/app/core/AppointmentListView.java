/*
 * Contract for a view that shows a list of trip measurements or clears it.
 */
package app.core;

import de.daldazo.avacar.model.car.SmoothDriveMeasurement;

import java.util.List;

public interface AppointmentListView {
    void setAppointments(List<SmoothDriveMeasurement> trips);
    void clear();
}
