/*
 * Converts app enums to and from the strings or ints they are stored as. Each string parser wraps
 * valueOf and, when it throws on null or an unknown name, returns a fixed default constant instead
 * of failing. The toName methods write name(); for null some return null and others a default
 * name, so a null can come back as a default constant rather than null.
 */
package app.core;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.GuideInform;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.trips.provalues.TripValue;

public class EnumParsers {

    public static Tire.TireType parseSeason(String season) {
        Tire.TireType summer = Tire.TireType.SUMMER;
        // A real null and the "null" text that toName(TireType) writes for null both end in
        // SUMMER; the catch below gives the same for any other unknown name.
        if (season == null || season.equals("null")) {
            return summer;
        }
        try {
            return Tire.TireType.valueOf(season);
        } catch (Exception e) {
            return summer;
        }
    }

    public static String toName(Tire.TireType value) {
        return value == null ? "null" : value.name();
    }

    public static GuideInform.OptionKind parseOptionalKind(String type) {
        // Enum.valueOf throws NullPointerException for null and IllegalArgumentException for an
        // unknown name; catching Exception turns both into NONE.
        try {
            return GuideInform.OptionKind.valueOf(type);
        } catch (Exception e) {
            return GuideInform.OptionKind.NONE;
        }
    }

    public static String toName(GuideInform.OptionKind value) {
        return value == null ? null : value.name();
    }

    /**
     * -1 stands for a null fuel type; parseStatusCode passes whatever int it gets straight to
     * FuelType.fromValue.
     */
    public static int toValue(CarData.FuelType value) {
        return value == null ? -1 : value.getValue();
    }

    /**
     * A null model is stored as UNKNOWN's id, so it reads back as whatever fromId maps that id to.
     */
    public static int toId(CarData.VehicleModel value) {
        return value == null ? CarData.VehicleModel.UNKNOWN.getId2() : value.getId2();
    }

    public static CarData.FuelType parseStatusCode(int value) {
        return CarData.FuelType.fromValue(value);
    }

    public static CarData.VehicleModel featureFromCode(int value) {
        return CarData.VehicleModel.fromId(value);
    }

    public static Attachment.FileType parseImageKind(String type) {
        try {
            return Attachment.FileType.valueOf(type);
        } catch (Exception e) {
            return Attachment.FileType.IMG;
        }
    }

    public static String toName(Attachment.FileType value) {
        return value == null ? null : value.name();
    }

    public static TripValue parseOdometerMode(String type) {
        try {
            return TripValue.valueOf(type);
        } catch (Exception e) {
            return TripValue.ODO_START;
        }
    }

    public static String toName(TripValue value) {
        return value == null ? null : value.name();
    }

    public static Trip.TripType parseTripPrivacy(String privacy) {
        try {
            return Trip.TripType.valueOf(privacy);
        } catch (Exception e) {
            return Trip.TripType.PRIVATE;
        }
    }

    public static String toName(Trip.TripType value) {
        // Null is written as PRIVATE, the constant parseTripPrivacy falls back to, so null and
        // unknown values both read back as PRIVATE.
        return value == null ? Trip.TripType.PRIVATE.name() : value.name();
    }

    public static AppUsageRecord.Period parseDay(int day) {
        try {
            // Indexes by ordinal; a negative or too large day throws
            // ArrayIndexOutOfBoundsException and yields DAY, e.g. -1 gives DAY.
            return AppUsageRecord.Period.values()[day];
        } catch (Exception e) {
            return AppUsageRecord.Period.DAY;
        }
    }

    /**
     * Stores the ordinal that parseDay indexes by, so reordering Period's constants changes what
     * stored numbers mean.
     */
    public static int toOrdinal(AppUsageRecord.Period value) {
        return value.ordinal();
    }

    public static ChallengeCategory parseMetric(String metric) {
        try {
            return ChallengeCategory.valueOf(metric);
        } catch (Exception e) {
            return ChallengeCategory.DISTANCE;
        }
    }

    public static String toName(ChallengeCategory value) {
        return value == null ? null : value.name();
    }

    public static String toName(SmoothDriveCriterion value) {
        return value == null ? null : value.name();
    }

    public static Attachment.Category parseServiceKind(String category) {
        try {
            return Attachment.Category.valueOf(category);
        } catch (Exception e) {
            return Attachment.Category.SERVICE_AND_DATE;
        }
    }

    public static String toName(Attachment.Category value) {
        return value == null ? null : value.name();
    }

    public static String toName(ServiceAppointment.AppointmentReason value) {
        return value == null ? null : value.name();
    }

    public static String toName(CarportRecord.CarportType value) {
        // Null is written as CARPORT, matching the fallback in parseLocation.
        return value == null ? CarportRecord.CarportType.CARPORT.name() : value.name();
    }

    public static Language parseLanguage(String language) {
        try {
            return Language.valueOf(language);
        } catch (Exception e) {
            return Language.English;
        }
    }

    public static String toName(Language value) {
        // Null is written as English, the same default parseLanguage returns for an unknown name.
        return value == null ? Language.English.name() : value.name();
    }

    /**
     * Parses a SmoothDriveCriterion by constant name; null or an unknown name gives SPEED.
     */
    public static SmoothDriveCriterion parseSpeedUnit(String criterion) {
        try {
            return SmoothDriveCriterion.valueOf(criterion);
        } catch (Exception e) {
            return SmoothDriveCriterion.SPEED;
        }
    }

    public static CarportRecord.CarportType parseLocation(String location) {
        try {
            return CarportRecord.CarportType.valueOf(location);
        } catch (Exception e) {
            return CarportRecord.CarportType.CARPORT;
        }
    }

    public static Country parseCountry(String isoCode) {
        // Lookup by ISO code is left to Country.findByIsoCode, with no fallback here.
        return Country.findByIsoCode(isoCode);
    }

    public static String toName(Country value) {
        // A null country is written as the ISO code of the country currently chosen in the app, so
        // the stored value depends on app state at write time.
        return value == null ? AvaCarApp.getChosenCountry().getIsoCode() : value.getIsoCode();
    }

    public static ServiceAppointment.AppointmentReason parseAppointmentType(String type) {
        try {
            return ServiceAppointment.AppointmentReason.valueOf(type);
        } catch (Exception e) {
            return ServiceAppointment.AppointmentReason.OTHER;
        }
    }
}
