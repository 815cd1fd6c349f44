package app.core;

import java.util.List;

import de.daldazo.avacar.model.car.SmoothDriveMeasurement;

/**
 * Answer of TripRouteMapper.snapToRoadsAsync: the route's points moved onto the roads, or the
 * failure of the request.
 */
public interface SnapCallback {

    void onSnapped(List<SmoothDriveMeasurement> snappedPoints);

    void onSnapFailed();
}
