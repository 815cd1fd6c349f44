/*
 * Supplies appointments as NamedEntry values; also Loadable and Refreshable.
 */
package app.core;

import java.util.List;

public interface AppointmentSource extends Loadable, Refreshable {
    public List<NamedEntry> getAppointments();
}
