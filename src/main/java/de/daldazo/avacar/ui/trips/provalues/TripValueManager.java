/*
 * Links the selected car's stored ProValue rows to the tiles that show trip values. buildTile
 * checks a value against the trip with TripValidator, creates the tile class that fits the value,
 * then fills in its text with updateText. addValue unlocks a value with the default rank.
 * setEnabled and updateRank append a value to the display order with max+1, or remove it with -1,
 * and reorder writes list positions. Every write goes through getOrCreate and save, which insert
 * or update by id. Apart from the package-private helpers, these methods act on the car that
 * CarProfileManager has selected.
 */
package de.daldazo.avacar.ui.trips.provalues;

import android.app.Activity;
import android.util.Pair;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.trips.newdetail.TripFormatter;

import java.util.List;

import app.core.CarProfileManager;
import app.core.DurationTile;
import app.core.OdometerTile;
import app.core.ProValuesDao;
import app.core.SmoothDriveSnapper;
import app.core.TripFuelCostRow;
import app.core.TripKindTile;
import app.core.TripTile;

public class TripValueManager {

    /**
     * This rank is given to every value that addValue unlocks.
     */
    private static int defaultRank = 3;

    public static List<TripValue> getCurrentTripValues() {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        ProValuesDao dao = ProValuesDao.getInstance();
        List<TripValue> values = dao.getUnlockedTypes(car.getId());

        return values;
    }

    public static TripTile buildTile(Activity context, Trip trip, TripValue value) {
        // isSupported returns true for every value, so this branch is not taken.
        if(!isSupported(value)) {
            return null;
        }

        // This overwrites the trip's centerLongitude. It must run before isValid, because
        // TripValidator checks TEMP_COOLING by that field against -1000, and updateText formats
        // the same field.
        if(value.equals(TripValue.TEMP_COOLING))
            trip.setCenterLongitude(SmoothDriveSnapper.getInstance().getEnergyUsed(trip));

        // Returns null when the field the validator reads for this value holds its marker: -1000
        // for the temperatures and boost speed, or a negative start or min coordinate for boost
        // pressure and throttle position.
        if(!TripValidator.isValid(trip, value))
            return null;

        TripTile tile = newTile(context, trip, value);
        if(tile == null) return null;

        // The text is set after construction; for DURATION with no duration pair, the tile is
        // returned with no value set.
        updateText(tile);
        return tile;
    }

    /**
     * Lowers the rank of each stored value by one and saves it, with no lower bound, so a rank of
     * 0 becomes -1.
     */
    private static void decrementRanks(CarData car) {
        ProValuesDao dao = ProValuesDao.getInstance();
        List<ProValue> values = dao.getValuesByVehicle(car.getId());
        int rank = 0;

        for (ProValue proValue : values) {
            rank = proValue.getRank();
            proValue.setRank(rank - 1);
            save(proValue);
        }
    }

    public static void addValue(TripValue value) {
        CarData currentCar = CarProfileManager.getInstance().getSelectedCar();
        enableValue(currentCar, value);
    }

    public static void decrementCurrentRanks() {
        decrementRanks(CarProfileManager.getInstance().getSelectedCar());
    }

    public static List<TripValue> getSelectedTripValues() {
        CarData currentCar = CarProfileManager.getInstance().getSelectedCar();
        return getTripValues(currentCar);
    }

    private static List<TripValue> getTripValues(CarData car) {
        ProValuesDao dao = ProValuesDao.getInstance();
        return dao.getOrderedTypes(car.getId());
    }

    /** Creates the tile type that matches the given value. */
    private static TripTile newTile(Activity context, Trip trip, TripValue value) {
        // Every value not listed here, including DISTANCE, both speeds and every pro value, gets a
        // DurationTile.
        switch (value) {
            case FUEL_COSTS:
                return new TripFuelCostRow(context, trip, value);

            case KIND_OF_TRIP:
                return new TripKindTile(context, trip, value);

            case ODO_START: //fall through
            case ODO_END:
                return new OdometerTile(context, trip, value);

            default:
                return new DurationTile(context, trip, value);
        }
    }

    public static boolean isSupported(TripValue value) {
        return true;
    }

    /**
     * Unlocks the value and sets its rank to 3, but leaves its order as stored, so a new entity
     * gets no display position from this call.
     */
    private static void enableValue(CarData car, TripValue value) {
        ProValuesDao dao = ProValuesDao.getInstance();
        ProValue entity = getOrCreate(car.getId(), value);
        entity.setUnlocked(true);
        entity.setRank(defaultRank);
        save(entity);
    }

    private static void setValueEnabled(CarData car, TripValue value, boolean enabled) {
        ProValuesDao dao = ProValuesDao.getInstance();
        ProValue entity = getOrCreate(car.getId(), value);
        updateRank(entity, enabled);
    }

    /**
     * The max order comes from the selected car, not from the entity's own vehicle id. For
     * example, a max order of 4 gives 5, which places the value last; disabled values get -1.
     */
    public static void updateRank(ProValue value, boolean enabled) {
        int newOrder = -1;
        if(enabled) {
            newOrder = ProValuesDao.getInstance().getMaxOrder(CarProfileManager.getInstance().getSelectedCar().getId()) + 1;
        }

        value.setOrder(newOrder);
        save(value);
    }

    public static void setEnabled(TripValue value, boolean enabled) {
        setValueEnabled(CarProfileManager.getInstance().getSelectedCar(), value, enabled);
    }

    /**
     * Each stored value of the selected car gets its index in the new list. For example,
     * [DURATION, ODO_END] sets DURATION to 0 and ODO_END to 1. Values not in the list fall through
     * to updateRank(false) and get -1, while the labelled continue skips that for matched ones.
     * indexOf gives the first position of a duplicate. A listed value with no stored row is not
     * created.
     */
    public static void reorder(List<TripValue> newOrderedValues) {
        outer:
        for (ProValue proVal : ProValuesDao.getInstance().getValuesByVehicle(CarProfileManager.getInstance().getSelectedCar().getId())) {
            for (TripValue tripVal : newOrderedValues) {
                if(tripVal == proVal.getType()) {
                    proVal.setOrder(newOrderedValues.indexOf(tripVal));
                    save(proVal);
                    continue outer;
                }
            }

            updateRank(proVal, false);
        }
    }

    /** The stored entity of the car's value, or a new unsaved one (locked, no order). */
    static ProValue getOrCreate(long vehicleId, TripValue value) {
        ProValue entity = ProValuesDao.getInstance().getValueByVehicleAndType(vehicleId, value);
        if (entity == null) {
            entity = new ProValue();
            entity.setVehicleId(vehicleId);
            entity.setType(value);
        }
        return entity;
    }

    /** Inserts an entity that has no id yet, else updates its row. */
    static void save(ProValue entity) {
        if (entity.getId() == 0) {
            ProValuesDao.getInstance().insert(entity);
        } else {
            ProValuesDao.getInstance().update(entity);
        }
    }

    /** Formats the values according to their type. */
    public static void updateText(TripTile tile) {
        Trip trip = tile.getTrip();
        String formattedValue;
        switch (tile.getKind()) {
            case DISTANCE:
                formattedValue = TripFormatter.formatDistance(trip);
                break;
            case DURATION:
                // Only the first string of the pair is shown; a null pair returns and leaves the
                // tile's value unchanged.
                Pair<String, String> pair = TripFormatter.getDuration(trip);
                if(pair != null) {
                    formattedValue = pair.first;
                }
                else
                    return;

                break;
            case SPEED_MAX:
                // SPEED_MAX is formatted through formatServiceCount, not a speed formatter.
                formattedValue = TripFormatter.formatServiceCount(trip);
                break;
            case SPEED_AVG:
                formattedValue = TripFormatter.formatAverageSpeed(trip);
                break;
            case FUEL_COSTS:
                formattedValue = TripFormatter.formatCost(trip);
                break;
            case KIND_OF_TRIP:
                // The trip type's name is resolved with the application instance, not the tile's
                // activity.
                formattedValue = trip.getType().getDisplayName(AvaCarApp.getInstance());
                break;
            case ODO_START:
                formattedValue = TripFormatter.formatStartOdometer(trip);
                break;
            case ODO_END:
                formattedValue = TripFormatter.formatEndOdometer(trip);
                break;
            case TEMP_OIL:
                formattedValue = TripFormatter.formatMaxLongitude(trip);
                break;
            case BOOST_SPEED:
                formattedValue = TripFormatter.formatRpm(trip);
                break;
            case BOOST_PRESSURE:
                formattedValue = TripFormatter.formatPressure(trip);
                break;
            case TEMP_INTAKE:
                formattedValue = TripFormatter.formatMaxLatitude(trip);
                break;
            case TEMP_EXHAUST:
                formattedValue = TripFormatter.formatCenterLatitude(trip);
                break;
            case THROTTLE_POS:
                formattedValue = TripFormatter.formatAngles(trip);
                break;
            case TEMP_COOLING:
                formattedValue = TripFormatter.formatCenterLongitude(trip);
                break;
            // Every constant has a case above, so this only leaves the tile unchanged for a
            // constant without one.
            default:
                return;
        }
        tile.setValue(formattedValue);
    }

}
