/*
 * Tracks a challenge completed by five eligible DriveMeasurement points. updateProgress adds 1 to
 * the progress value for each eligible point and, on reaching exactly 5, records the completion
 * fields. getProgressPercent reports progress against that target of 5, and it also feeds relevant
 * sources into updateProgress, so reading the percentage can advance the challenge. Eligibility
 * looks up the selected car's CarData through the database on every call.
 */
package app.core;

import android.text.TextUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.DriveMeasurement;
import de.daldazo.avacar.persistence.AvaCarDatabase;

public class PointsChallenge extends Challenge {
    /**
     * A point qualifies when it is snapped or the car is a PQ model, and the acceleration, fuel
     * level, altitude, oil temperature and sequence are all strictly positive, and the label is
     * non-empty.
     */
    private boolean isEligible(DriveMeasurement point) {
        CarData carData = AvaCarDatabase.getInstance()
                                        .getCarDataDao()
                                        .getById(CarProfileManager.getInstance().getSelectedCar().getId());

        boolean dataOk = (point.isSnapped() || carData.isModelPq())
                && point.getAcceleration() > 0
                && point.getFuelLevel() > 0
                && point.getAltitude() > 0
                && point.getOilTemp() > 0
                && point.getLabel() != null
                && point.getLabel().length() > 0
                && point.getSequence() > 0;

        return dataOk;
    }

    @Override
    public double getProgressPercent(Object source) {
        // An ended challenge reports 100 regardless of the stored progress value.
        if (isEnded()) {
            return 100.0d;
        } else if (isOngoing()) {
            if (source != null && isTripRelevant(source)) {
                // This is a side effect: calling getProgressPercent with a relevant point counts
                // that point before the percentage is computed.
                updateProgress(source);
            }
            return getProgressValue() / 5 * 100.0d;
        }
        return 0.0d;
    }

    @Override
    public int getEarnedPoints() {
        return isEnded() ? this.getPoints() : 0;
    }

    @Override
    public String getFullDescription() {
        // Builds an HTML fragment joined with <br>. The altitude line is appended only when its
        // text is non-empty.
        String description = getSubtitleText() + "<br>";
        description += AvaCarApp.getInstance().getString(R.string.challenge_success_task_line);
        description += "<br>";
        if (!TextUtils.isEmpty(getAltitudeText())) {
            description += "<br>" + getAltitudeText();
        }
        description += getStatsText();
        description += "<br><br>"
                + String.format(AvaCarApp.getInstance().getString(R.string.challenge_info_gained_points_message),
                                String.valueOf(this.getPoints()));
        return description;
    }

    @Override
    protected boolean isTripRelevant(Object source) {
        // Only DriveMeasurement sources count, and only while the challenge is ongoing and not yet
        // ended.
        return isOngoing() && !isEnded() && source instanceof DriveMeasurement;
    }

    @Override
    public boolean updateProgress(Object source) {
        if (source instanceof DriveMeasurement) {
            DriveMeasurement point = (DriveMeasurement) source;
            if (isEligible(point)) {
                setProgressValue(getProgressValue() + 1);
                // The equality check means the completion fields are written once, on the step
                // from 4 to 5.
                if (getProgressValue() == 5) {
                    setTripStartTime(CarProfileManager.getInstance().getSelectedCar().getId());
                    setEndTime(point.getSequence());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public String getAltitudeText() {
        // Fills the parent's format string with the target count of 5.
        return String.format(super.getAltitudeText(), String.valueOf(5));
    }

    @Override
    public String getAltitudeSource() {
        // Switches to the plural string once progress exceeds 1.
        if (getProgressValue() > 1)
            return AvaCarApp.getInstance().getApplicationContext().getString(R.string.elixir_st_pl);
        else
            return super.getAltitudeSource();
    }

    @Override
    public double scalePercent(double percent) {
        // Converts a percentage into a point count against the target of 5. For example, 60 gives
        // 60 / 100 * 5 = 3.0.
        return percent / 100 * 5;
    }
}
