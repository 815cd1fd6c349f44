/*
 * Base for per-type JSON converters of HasId models, plus a factory that picks the converter for a
 * class or object. The public methods only forward to the protected hooks that subclasses
 * implement, so callers go through serialize and deserialize while each converter supplies the
 * parsing and writing. forInstance normalises the object's class before delegating to forClass.
 * forClass maps one class to a new converter instance on each call.
 */
package app.core;

import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.settings.KeyValueItem;

import java.util.List;

public abstract class ModelSerializer<T extends HasId> {
    protected abstract List<T> parseList(String jsonData);

    protected abstract T parseObject(String jsonData);

    protected abstract String serializeImpl(T data);

    protected abstract String serializeListImpl(List<T> list);

    protected ModelSerializer() {
    }

    /**
     * parseNestedImpl and getTypeName throw a RuntimeException in this base class, so parseNested
     * and getTypeName work only on converters that override them.
     */
    protected List<List<HasId>> parseNestedImpl(String rawData) {
        throw new RuntimeException("empty method stub");
    }

    /**
     * Defaults to "id"; a subclass overrides this when its JSON names the identifier differently.
     */
    public String getIdFieldName() {
        return "id";
    }

    public List<List<HasId>> parseNested(String rawData) {
        return parseNestedImpl(rawData);
    }

    public List<T> deserializeList(String jsonData) {
        return parseList(jsonData);
    }

    public T deserialize(String jsonData) {
        return parseObject(jsonData);
    }

    public String serialize(T data) {
        return serializeImpl(data);
    }

    public String serializeList(List<T> data) {
        return serializeListImpl(data);
    }

    public String getTypeName() {
        throw new RuntimeException("empty method stub");
    }

    public static ModelSerializer forInstance(HasId object) {
        Class cls = object.getClass();
        // Any Challenge subclass is mapped to Challenge.class, since forClass compares classes
        // exactly and would otherwise return null for it.
        if (object instanceof Challenge) {
            cls = Challenge.class;
        }
        return forClass(cls);
    }

    public static ModelSerializer forClass(Class type) {
        // The RuntimeMarker annotation is checked first, so an annotated class always gets
        // GsonBackupableCreator even if it also matches one of the exact checks below.
        if (type.isAnnotationPresent(RuntimeMarker.class)) {
            return new GsonBackupableCreator(type);
        }
        if (Challenge.class.equals(type)) {
            return new ChallengeJsonSerializer();
        }
        if (TripUsage.class.equals(type)) {
            return new AchievementSerializer();
        }
        if (CarData.class.equals(type)) {
            return new CarJsonConverter();
        }
        if (Trip.class.equals(type)) {
            return new TripLogConverter();
        }
        if (SmoothDriveMeasurement.class.equals(type)) {
            return new PollDataJsonCodec();
        }
        if (CarLocation.class.equals(type)) {
            return new ParkingLocationJsonConverter();
        }
        if (Tire.class.equals(type)) {
            return new TireJsonConverter();
        }
        if (KeyValueItem.class.equals(type)) {
            return new SettingJsonSerializer();
        }
        if (AutowrittenItem.class.equals(type)) {
            return new FuelLogSerializer();
        }
        if (AutomaticServiceLead.class.equals(type)) {
            return new VehicleSerializer();
        }
        if (CarportRecord.class.equals(type)) {
            return new ConsentSettingsSerializer();
        }
        if (ServiceAppointment.class.equals(type)) {
            return new AppointmentSerializer();
        }
        if (Attachment.class.equals(type)) {
            return new CarRecordJsonConverter();
        }
        if (Warning.class.equals(type)) {
            return new WarningConverter();
        }
        if (ProValue.class.equals(type)) {
            return new ProvalueJsonConverter();
        }
        // Unknown types, including subclasses of the listed classes, yield null, so callers must
        // check the result.
        return null;
    }
}
