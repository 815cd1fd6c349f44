/*
 * Resolves the device's current coordinates and forwards distance queries to a network service.
 * getLocation returns a location stored by setLocation unless a fresh lookup is requested.
 * Otherwise it checks permission, location hardware and enabled providers in that order, throwing
 * a distinct exception at the first failure. It then returns the newer of the last known GPS and
 * network fixes. getDistance adds the Maps key from the settings and relays the outcome to the
 * caller's callback through a private adapter.
 */
package app.core

import de.evnodex.wecommercesdk.WeCommerceCallback
import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import de.evnodex.wecommercesdk.SdkSettings
import de.evnodex.wecommercesdk.error.ErrorUtil
import de.evnodex.wecommercesdk.error.exceptions.LocationDisabledException
import de.evnodex.wecommercesdk.error.exceptions.LocationUnavailableException
import de.evnodex.wecommercesdk.error.exceptions.MissingLocationFunctionalityException
import de.evnodex.wecommercesdk.error.exceptions.MissingLocationPermissionException

/**
 * Provides utilities for getting the current location or calculating the distance between two locations.
 */
class DeviceLocationProvider(private val context: Context,
                        private val networkService: WeCommerceNetworkService,
                        private val globalParameters: SdkSettings) : LocationProvider {

    /**
     * These three flags are recomputed at the start of every getLocation call and are only read
     * within that call.
     */
    private var locationPermissionGranted: Boolean = false
    private var hasGpsLocationFeature: Boolean = false
    private var hasNetworkLocationFeature: Boolean = false
    /**
     * Override shared by setLocation and getLocation; null means no override, so getLocation
     * queries the device.
     */
    private var gpsLocation : SimpleLocation? = null
    private var locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    companion object {
        private val LOG_TAG = DeviceLocationProvider::class.java.simpleName
    }

    /**
     * Each read asks LocationManager again, so a provider can be switched off between the enabled
     * check and the lookup below.
     */
    private val networkLocationEnabled: Boolean
        get() = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    private val gpsLocationEnabled: Boolean
        get() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    override fun getLocation(useExplicitGpsLocation: Boolean): SimpleLocation {
        // Only fine location permission is checked; coarse permission alone counts as not granted.
        locationPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        hasGpsLocationFeature = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
        hasNetworkLocationFeature = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)

        // Return the location set via setLocation unless a fresh lookup is requested.
        if (gpsLocation != null && !useExplicitGpsLocation) {
            // This return comes before the permission and feature checks, so a stored location is
            // returned even without permission.
            return gpsLocation!!
        }

        if (!locationPermissionGranted) {
            AppLogger.logWarning(LOG_TAG, "location permission not granted")
            throw MissingLocationPermissionException()
        }

        if (!hasGpsLocationFeature && !hasNetworkLocationFeature) {
            AppLogger.logWarning(LOG_TAG, "device has no location functionality")
            throw MissingLocationFunctionalityException()
        }

        if (!gpsLocationEnabled && !networkLocationEnabled) {
            AppLogger.logWarning(LOG_TAG, "location functionality is disabled")
            throw LocationDisabledException()
        }

        // Get last known GPS & network positions and return the more recent one.
        var gpsLocation: Location? = if (gpsLocationEnabled)
            // This local shadows the override field, so reassigning it below leaves the stored
            // override unchanged.
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        else
            null

        val networkLocation = if (networkLocationEnabled)
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        else
            null

        // Picks the fix with the larger timestamp: GPS time 1000 and network time 2000 yield the
        // network fix. Equal times also yield the network fix, because the comparison is strict.
        gpsLocation = when {
            gpsLocation == null -> networkLocation
            networkLocation == null -> gpsLocation
            gpsLocation.time > networkLocation.time -> gpsLocation
            else -> networkLocation
        }

        // Reached when neither enabled provider has a cached fix, because getLastKnownLocation
        // requests no new fix.
        if (gpsLocation == null) {
            AppLogger.logWarning(LOG_TAG, "location is not available")
            throw LocationUnavailableException();
        }

        // Only latitude and longitude are kept; accuracy and time are dropped.
        return SimpleLocation(gpsLocation.latitude, gpsLocation.longitude)
    }

    override fun getDistance(source: String, destination: String, mode: String, callback: WeCommerceCallback<DistanceDataHolder>) {
        // The key is read from the settings on every call, and the result reaches the caller only
        // through DistanceCallback.
        networkService.getGoogleMapsDistance(source, destination, mode, globalParameters.googleMapsKey, DistanceCallback(callback))
    }

    override fun setLocation(location: SimpleLocation?) {
        // Passing null clears the override, so later calls perform a device lookup.
        gpsLocation = location
    }

    /**
     * Adapts the network Callback to WeCommerceCallback, wrapping the response and turning error
     * codes into errors through ErrorUtil.
     */
    private class DistanceCallback constructor(private val callback: WeCommerceCallback<DistanceDataHolder>) : RestCallback<DistanceMatrixResponse> {

        override fun onSuccess(result: DistanceMatrixResponse) {
            callback.onSuccess(DistanceDataHolder(result))
        }

        override fun onError(code: Int) {
            // The numeric code becomes an error object through ErrorUtil before it reaches the
            // caller.
            callback.onError(ErrorUtil.fromErrorCode(code))
        }
    }
}
