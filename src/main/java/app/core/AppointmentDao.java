package app.core;

import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import java.util.List;

/**
 * Data access for the `service_appointment` table; the database's implementation is AppointmentDaoImpl.
 */
public abstract class AppointmentDao extends BaseDao<ServiceAppointment> {

    @Override
    protected String getTableName() {
        return "service_appointment";
    }

    public static AppointmentDao getInstance() {
        return AvaCarDatabase.getInstance().getServiceAppointmentDao();
    }

    public abstract void resetServerIds();

    public abstract int deleteAppointment(ServiceAppointment appointment);

    public abstract ServiceAppointment getAppointment(long id);

    public ServiceAppointment findById(long id) {
        return getAppointment(id);
    }

    public abstract List<ServiceAppointment> getAppointmentsInRange(long currentTime, long vehicleId);

    // Other names the appointment lists use for the same reads: the history holds the dated
    // appointments before now, the inquiries the coming ones and those without a date yet.
    public List<ServiceAppointment> getHistoryAppointments(long currentTime, long vehicleId) {
        return getAppointmentsInRange(currentTime, vehicleId);
    }

    public List<ServiceAppointment> getInquiryAppointments(long currentTime, long vehicleId) {
        return getUpcomingAppointments(currentTime, vehicleId);
    }

    public abstract long[] insertAppointments(List<? extends ServiceAppointment> appointments);

    public abstract long insertAppointment(ServiceAppointment appointment);

    public abstract long getServerId(long id);

    public abstract List<ServiceAppointment> getUpcomingAppointments(long currentTime, long vehicleId);

    public abstract int updateAppointment(ServiceAppointment appointment);

    public abstract void deleteAll();

    public abstract List<ServiceAppointment> getUnsyncedAppointments();
}
