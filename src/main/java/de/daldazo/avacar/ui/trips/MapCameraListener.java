/*
 * Declares three no-argument callbacks for map loaded, route unavailable and camera idle events.
 */
package de.daldazo.avacar.ui.trips;

public interface MapCameraListener {
  void onMapLoaded();
  void onRouteUnavailable();
  void onCameraIdle();
}
