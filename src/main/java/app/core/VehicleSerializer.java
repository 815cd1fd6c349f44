package app.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.daldazo.avacar.model.car.AutomaticServiceLead;

import java.util.List;

/**
 * The automatic service lead settings of a vehicle as the backend keeps them, written and read
 * field by field with Gson.
 */
public class VehicleSerializer extends ModelSerializer<AutomaticServiceLead> {
    private final Gson gson = new Gson();

    VehicleSerializer() {
    }

    @Override
    protected List<AutomaticServiceLead> parseList(String data) {
        return gson.fromJson(data, new TypeToken<List<AutomaticServiceLead>>() {}.getType());
    }

    @Override
    protected AutomaticServiceLead parseObject(String data) {
        return gson.fromJson(data, AutomaticServiceLead.class);
    }

    @Override
    protected String serializeImpl(AutomaticServiceLead lead) {
        return gson.toJson(lead);
    }

    @Override
    protected String serializeListImpl(List<AutomaticServiceLead> leads) {
        return gson.toJson(leads);
    }
}
