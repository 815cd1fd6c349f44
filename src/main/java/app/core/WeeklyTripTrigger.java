package app.core;

import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;

public class WeeklyTripTrigger extends Challenge {

    @Override
    public boolean updateProgress(Object data) {
        // A start time of zero or less means not started. The trigger starts only once the
        // selected car has a model name.
        if (getStartTime() <= 0L) { // not started
            if (CarProfileManager.getInstance().getSelectedCar().hasModelName()) {
                setStartTime(System.currentTimeMillis());
                return true;
            }
        } else {
            // 7 × 24 × 3600 × 1000 ms.
            final long oneWeekMs = 604800000L;
            long endTime = getStartTime() + oneWeekMs;
            if (endTime < System.currentTimeMillis()) { // trigger started, so check for any trip already logged
                // Completes only if the whole week passed with no trips in range. Otherwise it
                // returns false and stays in this state.
                if (AvaCarDatabase.getInstance().getTripDao().getTripsBetween(getStartTime(), endTime).isEmpty()) {
                    setEndTime(endTime);
                    setProgressValue(100.0);
                    return true;
                }
            } else {    // check if end_time passed and when it's not, look for any other trip log
                // Inside the window, any other data is ignored.
                if (data instanceof Trip) {
                    Trip trip = (Trip)data;
                    // update checkpoint time to last trip end time
                    setStartTime(trip.getEndTime() + 1);
                    return true;
                }
            }
        }
        return false;
    }
}
