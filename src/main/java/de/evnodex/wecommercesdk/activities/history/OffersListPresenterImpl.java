/*
 * Stores the list screen's location and proximity choice and attaches its view on construction;
 * beyond that it only saves and returns the two values.
 */
package de.evnodex.wecommercesdk.activities.history;

import android.location.Location;

import de.evnodex.wecommercesdk.AreaProximityType;

import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;

import app.core.Client;

import kotlin.jvm.internal.Intrinsics;

public final class OffersListPresenterImpl extends BasePresenterImpl<OffersListView>
    implements OffersListPresenter {

  /**
   * Null until setLocation is called, and setLocation also accepts null.
   */
  private Location location;

  /**
   * Starts as FAR, and the setter rejects null, so getProximityType never returns null.
   */
  private AreaProximityType proximityType = AreaProximityType.FAR;

  public OffersListPresenterImpl( OffersListView view,
       Client consentStorageService) {
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(consentStorageService, "consentStorageService");
    // The view is attached during construction, so the presenter is bound to its view as soon as
    // it exists.
    attachView(view);
  }

  @Override
  public void setLocation(Location location) {
    this.location = location;
  }

  @Override
  public void setProximityType( AreaProximityType proximityType) {
    Intrinsics.checkNotNullParameter(proximityType, "<set-?>");
    this.proximityType = proximityType;
  }

  @Override
  public Location getLocation() {
    return location;
  }

  @Override
  public AreaProximityType getProximityType() {
    return proximityType;
  }

}
