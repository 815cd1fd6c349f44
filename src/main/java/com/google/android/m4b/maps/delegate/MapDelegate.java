/*
 * Declares the operations for a single map: reading and moving the camera, adding shapes and
 * overlays, toggling layers and settings, registering event callbacks, saving and restoring state,
 * and forwarding host lifecycle events. Because it extends IInterface, an implementation can be
 * passed across an Android Binder boundary through asBinder(). Only some methods declare
 * RemoteException, so callers must catch it on those calls but not on the others.
 */
package com.google.android.m4b.maps.delegate;

import android.location.Location;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.m4b.maps.dynamic.IObjectWrapper;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.CircleOptions;
import com.google.android.m4b.maps.model.GroundOverlayOptions;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.MapStyleOptions;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.PolygonOptions;
import com.google.android.m4b.maps.model.PolylineOptions;
import com.google.android.m4b.maps.model.TileOverlayOptions;
import com.google.android.m4b.maps.model.internal.ICircleDelegate;
import com.google.android.m4b.maps.model.internal.IGroundOverlayDelegate;
import com.google.android.m4b.maps.model.internal.IIndoorBuildingDelegate;
import com.google.android.m4b.maps.model.internal.IMarkerDelegate;
import com.google.android.m4b.maps.model.internal.IPolygonDelegate;
import com.google.android.m4b.maps.model.internal.IPolylineDelegate;
import com.google.android.m4b.maps.model.internal.ITileOverlayDelegate;

/** Binder-facing delegate for a single map instance. */
public interface MapDelegate extends IInterface {
  /**
   * Returns a CameraPosition model value rather than a delegate, so the caller gets the camera
   * state at the moment of the call.
   */
  CameraPosition getCameraPosition() throws RemoteException;

  /**
   * Each add method takes an options object describing the new item and returns a delegate
   * interface for that item, through which the caller reaches it after it is added.
   */
  ICircleDelegate addCircle(CircleOptions paramCircleOptions);

  IGroundOverlayDelegate addGroundOverlay(GroundOverlayOptions paramGroundOverlayOptions);

  IMarkerDelegate addMarker(MarkerOptions paramMarkerOptions) throws RemoteException;

  IPolygonDelegate addPolygon(PolygonOptions paramPolygonOptions);

  IPolylineDelegate addPolyline(PolylineOptions paramPolylineOptions) throws RemoteException;

  ITileOverlayDelegate addTileOverlay(TileOverlayOptions paramTileOverlayOptions);

  /**
   * The minimum and maximum zoom preferences are set by separate calls (the maximum is set further
   * down), and resetMinMaxZoomPreference takes no arguments.
   */
  void setMinZoomPreference(float paramFloat);

  void setMapType(int paramInt) throws RemoteException;

  void setPadding(int paramInt1, int paramInt2, int paramInt3, int paramInt4) throws RemoteException;

  void onCreate(Bundle paramBundle);

  /**
   * Each listener setter takes its own callback type, so every kind of map event is registered
   * independently of the others.
   */
  void setOnCameraChangeListener(OnCameraChangeCallback paramOnCameraChangeCallback);

  void setOnMarkerClickListener(OnMarkerClickCallback paramOnMarkerClickCallback);

  void setOnInfoWindowClickListener(OnInfoWindowClickCallback paramOnInfoWindowClickCallback) throws RemoteException;

  void setOnMapClickListener(OnMapClickCallback paramOnMapClickCallback);

  void setOnMapLongClickListener(OnMapLongClickCallback paramOnMapLongClickCallback);

  void setOnMarkerDragListener(OnMarkerDragCallback paramOnMarkerDragCallback);

  void setOnMyLocationChangeListener(OnMyLocationChangeCallback paramOnMyLocationChangeCallback) throws RemoteException;

  void setOnIndoorStateListener(OnIndoorStateCallback paramOnIndoorStateCallback) throws RemoteException;

  void setOnPolylineClickListener(OnPolylineClickCallback paramOnPolylineClickCallback);

  void setOnPolygonClickListener(OnPolygonClickCallback paramOnPolygonClickCallback) throws RemoteException;

  void setOnCircleClickListener(OnCircleClickCallback paramOnCircleClickCallback) throws RemoteException;

  void setOnGroundOverlayClickListener(OnGroundOverlayClickCallback paramOnGroundOverlayClickCallback) throws RemoteException;

  void setBuildingsEnabled(boolean paramBoolean);

  void setOnTileOverlayListener(OnTileOverlayCallback paramOnTileOverlayCallback);

  void setOnMapLoadedCallback(OnMapLoadedCallback paramOnMapLoadedCallback) throws RemoteException;

  void setOnCameraMoveListener(OnCameraMoveCallback paramOnCameraMoveCallback);

  void setOnCameraIdleListener(OnCameraIdleCallback paramOnCameraIdleCallback);

  void setOnMapCaptureCallback(OnMapCaptureCallback paramOnMapCaptureCallback);

  void setOnStyleLoadedCallback(OnStyleLoadedCallback paramOnStyleLoadedCallback);

  void setOnSnapshotCallback(OnSnapshotCallback paramOnSnapshotCallback);

  void setOnPoiClickListener(OnPoiClickCallback paramOnPoiClickCallback);

  void setOnBuildingStateListener(OnBuildingStateCallback paramOnBuildingStateCallback);

  void restoreState(MapStateSnapshot paramMapStateSnapshot);

  /**
   * Unlike restoreState, this variant also takes an IObjectWrapper alongside the snapshot and may
   * throw RemoteException.
   */
  void restoreStateWithCallback(MapStateSnapshot paramMapStateSnapshot, IObjectWrapper paramIObjectWrapper) throws RemoteException;

  void setMaxZoomPreference(float paramFloat);

  /**
   * Camera changes arrive wrapped in an IObjectWrapper, so their contents are opaque at this
   * interface. The two animate variants also take a MapListener, and one adds an int duration.
   */
  void moveCamera(IObjectWrapper paramIObjectWrapper) throws RemoteException;

  void animateCamera(IObjectWrapper paramIObjectWrapper, MapListener paramMapListener);

  void animateCameraWithDuration(IObjectWrapper paramIObjectWrapper, int durationMillis, MapListener callback);

  void setOnLocationListener(OnLocationCallback paramOnLocationCallback) throws RemoteException;

  void setOnGestureListener(OnGestureCallback paramOnGestureCallback);

  void setOnClickListener(OnClickCallback paramOnClickCallback) throws RemoteException;

  void setOnRenderListener(OnRenderCallback paramOnRenderCallback);

  void setLatLngBoundsRestriction(LatLngBounds paramLatLngBounds);

  void setCameraChangeCallback(IObjectWrapper paramIObjectWrapper) throws RemoteException;

  void setMapStyleId(String paramString);

  void setTrafficEnabled(boolean paramBoolean);

  void setMyLocationEnabled(boolean paramBoolean) throws RemoteException;

  /**
   * Unlike the other enable setters, this one returns a boolean; setMapStyle below also returns a
   * boolean.
   */
  boolean setIndoorEnabled(boolean paramBoolean);

  void setCompassEnabled(boolean paramBoolean);

  boolean setMapStyle(MapStyleOptions paramMapStyleOptions) throws RemoteException;

  float getMaxZoomLevel();

  void resetMinMaxZoomPreference() throws RemoteException;

  float getMinZoomLevel();

  void clear();

  /**
   * Saving and loading state both work through an Android Bundle that the caller supplies.
   */
  void onSaveInstanceState(Bundle paramBundle);

  void onLoadInstanceState(Bundle paramBundle);

  int getMapType();

  boolean isTrafficEnabled();

  boolean isIndoorEnabled();

  boolean isMyLocationEnabled();

  Location getMyLocation();

  /**
   * The projection and UI settings are returned as further delegate interfaces rather than plain
   * values, and both calls may throw RemoteException.
   */
  ProjectionDelegate getProjection() throws RemoteException;

  UiSettingsDelegate getUiSettings() throws RemoteException;

  boolean isBuildingsEnabled();

  IIndoorBuildingDelegate getFocusedBuilding();

  /**
   * These methods share their names with Android component lifecycle callbacks, so a host can
   * forward each callback to the matching method. None of them declares RemoteException.
   */
  void onDestroy();

  void onLowMemory();

  void onPause();

  void onResume();

  boolean isCompassEnabled();

  void onStart();

  void onStop();

  /**
   * Neither recycle nor refresh takes arguments or returns a value.
   */
  void recycle();

  void refresh();
}
