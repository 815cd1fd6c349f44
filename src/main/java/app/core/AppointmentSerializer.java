package app.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.daldazo.avacar.model.car.ServiceAppointment;

import java.util.List;

/**
 * The service appointments of a vehicle as the backend keeps them, written and read
 * field by field with Gson.
 */
public class AppointmentSerializer extends ModelSerializer<ServiceAppointment> {
    private final Gson gson = new Gson();

    AppointmentSerializer() {
    }

    @Override
    protected List<ServiceAppointment> parseList(String data) {
        return gson.fromJson(data, new TypeToken<List<ServiceAppointment>>() {}.getType());
    }

    @Override
    protected ServiceAppointment parseObject(String data) {
        return gson.fromJson(data, ServiceAppointment.class);
    }

    @Override
    protected String serializeImpl(ServiceAppointment appointment) {
        return gson.toJson(appointment);
    }

    @Override
    protected String serializeListImpl(List<ServiceAppointment> appointments) {
        return gson.toJson(appointments);
    }
}
