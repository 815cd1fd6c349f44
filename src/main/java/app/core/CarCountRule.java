/*
 * Tracks a challenge about saving vehicles. refreshCompleted stores the current vehicle count as a
 * baseline in the info key. updateProgress compares later database counts against that baseline
 * and moves progress from 0 to 1 (one vehicle with a model name) and then to 2 (one more vehicle
 * than the baseline). getProgressPercent calls updateProgress first, so reading a percent can
 * query the database and change state.
 */
package app.core;

import de.daldazo.avacar.persistence.AvaCarDatabase;

public class CarCountRule extends Challenge {

    @Override
    public double getProgressPercent(Object extra) {
        updateProgress(extra);
        int progressValue = (int) getProgressValue();
        // Truncated progress 0 maps to 0%, 1 to 50%, 2 or more to 100%, and negatives to 0%.
        switch (progressValue) {
            case 0:
                return 0;
            case 1:
                return 50;
            default:
                return progressValue < 0 ? 0 : 100;
        }
    }

    @Override
    public double scalePercent(double progress) {
        if (progress == 0) return 0;
        return progress <= 50 ? 1 : 2;
    }

    @Override
    public boolean updateProgress(Object extra) {

        if (!isOngoing() || isEnded()) {
            return false;
        }

        // A baseline of 0 counts as 1, so when there were no vehicles at refresh, the first saved
        // vehicle gives a difference of 0 and the second gives 1.
        int localCarCount = Integer.parseInt(getInfoKey());
        if (localCarCount == 0) {
            localCarCount = 1;
        }
        double localOldProgress = getProgressValue();

        int currentlySavedCarSettings = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles().size() - localCarCount;
        int countOfCarsSaved = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles().size();
        
        if (currentlySavedCarSettings == 0) {
            double progress = 0;
            if (countOfCarsSaved > 0) {
                String modelName = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles().get(0).getModelName();
                if (modelName != null && !modelName.isEmpty()) {
                    progress = 1;
                }
            }
            setProgressValue(progress);
        }

        if (currentlySavedCarSettings >= 1) {
            setProgressValue(2);
            setTripStartTime(CarProfileManager.getInstance().getSelectedCar().getId());
            setEndTime(System.currentTimeMillis());
        }

        if (localOldProgress < getProgressValue()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean refreshCompleted() {
        int carCount = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles().size();
        if (carCount == 1) {
            String modelName = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles().get(0).getModelName();
            carCount = (modelName == null || modelName.isEmpty()) ? 0 : 1;
        }
        setInfoKey(String.valueOf(carCount));
        setProgressValue(carCount > 0 ? 1 : 0);
        return super.refreshCompleted();
    }
}
