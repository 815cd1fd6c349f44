/*
 * Data access for Warning rows stored in the uds_vehicle_data table, with server ids supported.
 * The queries and the raw insert are abstract, and the concrete methods build on them.
 * addOrUpdateVehicleData converts each element of a vehicle event into a Warning stamped with the
 * event time. It then uses insertOrUpdateWarning when warnings of that priority already exist for
 * the vehicle, and insertReportingFailure otherwise.
 */
package app.core;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;

import java.util.List;

public abstract class WarningRepository extends BaseDao<Warning> {
    private static final String TAG = "wAyJ3cZf3C";

    protected abstract List<Warning> findForVehicleAndType(CarData vehicle, int typeUrlId);

    public abstract List<Warning> findByTypeAndId(int priority, long vehicleId);

    public abstract Warning findById(long id);

    public abstract List<Warning> findForVehicle(CarData vehicle);

    public abstract int countForVehicle(CarData vehicle);

    protected abstract int insertWarning(double value, long iconId, String name, int level, int priority, long duration);

    public abstract void clearAll();

    public abstract void refresh();

    @Override
    protected boolean supportsServerId() {
        return true;
    }

    public List<Warning> findAllForVehicle(CarData vehicle) {
        // Limits the query to the type whose URL id the registry holds for "Dashboardindicators".
        return findForVehicleAndType(vehicle, DataIdRegistry.getInstance().getUrlId("Dashboardindicators"));
    }

    public int insertOrUpdateWarning(Warning warning) {
        // The boolean value is stored as 1.0 or 0.0, and the last update time is passed as the
        // duration argument.
        return insertWarning(warning.isValue() ? 1.0d : 0.0d, warning.getIcon().getId(), warning.getName(), warning.getLevel(), warning.getPriority(), warning.getLastUpdate());
    }

    public boolean hasWarnings(int priority, long vehicleId) {
        return !findByTypeAndId(priority, vehicleId).isEmpty();
    }

    public long addOrUpdateVehicleData(CarEvent udsDataRoot, CarData vehicle) {
        AppLogger.log(TAG, "addOrUpdateUDSVehicleData for " + udsDataRoot.getObjectName());
        // Stays -1 when the event has no elements or all are skipped; otherwise it holds the
        // result for the last element processed.
        long failureId = -1;
        for (IndicatorElement element : udsDataRoot.getElements()) {
            if (!element.getKey().equals("Dashboardindicators_")) {
                Warning warning = VehicleIdConverter.toWarning(element, vehicle, udsDataRoot.getTimestamp().getTime());
                if (hasWarnings(warning.getPriority(), vehicle.getId())) {
                    failureId = insertOrUpdateWarning(warning);
                } else {
                    failureId = insertReportingFailure(warning);
                }
            }
        }
        return failureId;
    }

    @Override
    protected String getTableName() {
        return "uds_vehicle_data";
    }
}
