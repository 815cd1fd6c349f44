package app.core;

import de.daldazo.avacar.ui.trips.ManageTripsActivity;

/**
 * What a trip export is asked for: which trip types the exported list holds.
 */
public class TripExportParams {
    private final ManageTripsActivity.ExportType exportType;

    public TripExportParams(ManageTripsActivity.ExportType exportType) {
        this.exportType = exportType;
    }

    public ManageTripsActivity.ExportType getExportType() {
        return exportType;
    }
}
