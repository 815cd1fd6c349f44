package de.evnodex.wecommercesdk.activities.history;

import android.location.Location;

import de.evnodex.wecommercesdk.AreaProximityType;

import app.core.BasePresenter;


/**
 * Holds the location and proximity type chosen for the offers list.
 */
public interface OffersListPresenter extends BasePresenter<OffersListView> {
  void setLocation(Location location);

  void setProximityType(AreaProximityType proximityType);

  Location getLocation();

  AreaProximityType getProximityType();
}
