/*
 * Tracks the vehicle's position through the fused location provider of Google Play services as one
 * shared instance and passes each accepted fix to registered listeners. Creating the instance
 * connects a GoogleApiClient, and its onConnected creates the FusedLocationProviderClient.
 * startLocationUpdates requests updates with this object as the callback, or waits through
 * one-shot connection listeners while the client is not yet connected. startTracking switches to a
 * 3 s high-accuracy request and the ConnectionGuard service for a trip, and stopTracking drops
 * back to a passive 5 min request. Each fix runs through onLocationResult, onLocationChanged and
 * updateLocation.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import com.mivanix.datlib.DataObject
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.connectivity.ConnectionGuard
import de.daldazo.avacar.connectivity.ConnectionProgress
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager
import de.daldazo.avacar.data_processing.AvaCarNotifier
import de.daldazo.avacar.settings.AppSettings
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.floor

/**
 * Serves as its own location callback and as the permanent connection listener of googleApiClient,
 * so every request and removal passes `this`.
 */
class VehicleLocationReader private constructor() : LocationCallback(), ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    /**
     * Built and connected in init; whether it is connected decides if startLocationUpdates
     * requests updates now or waits.
     */
    private val googleApiClient: GoogleApiClient
    /**
     * Stays null until onConnected runs; while it is null, requests and removals are skipped
     * without any message.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * A non-null value means a one-shot listener is already registered, so repeated calls while
     * disconnected don't stack duplicates.
     */
    private var connectionCallback: ConnectionCallbacks? = null
    private var connectionFailedListener: GoogleApiClient.OnConnectionFailedListener? = null
    /**
     * Fetched lazily by the GPS status getters the first time either one is used.
     */
    private var locationManager: LocationManager? = null
    /**
     * isGPSAvailable resets this to null whenever GPS is off or recording is not allowed.
     */
    var lastLocation: Location? = null
        private set
    /**
     * Plain list: a listener added twice is notified twice, and listeners must not add or remove
     * entries from inside onLocationUpdated while iteration runs.
     */
    private val locationListeners: ArrayList<AvaCarLocationListener> = ArrayList()
    /**
     * True between startTracking and stopTracking; it selects the request interval and turns on
     * the accuracy filter in onLocationChanged.
     */
    private val highAccuracyMode = AtomicBoolean(false)
    private val subscribed = AtomicBoolean(false)

    /**
     * Defaults to true when the setting was never stored; only startTracking checks it before
     * requesting updates.
     */
    private val isRecordGpsDuringTripAllowed: Boolean
        get() = AppSettings.INSTANCE.getBoolean("settings_record_gps_during_trip", true)

    /**
     * Clearing both fields lets a later disconnected call to startLocationUpdates register fresh
     * listeners.
     */
    private fun unregisterCallbacks() {
        if (connectionCallback != null) {
            googleApiClient.unregisterConnectionCallbacks(connectionCallback!!)
        }
        if (connectionFailedListener != null) {
            googleApiClient.unregisterConnectionFailedListener(connectionFailedListener!!)
        }
        connectionCallback = null
        connectionFailedListener = null
    }

    /**
     * Ends the trip request, then requests passive updates again so the position keeps updating
     * slowly between trips.
     */
    fun stopTracking() {
        AppLogger.d(sourceTag, "stopTracking called")
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient!!.removeLocationUpdates(this)
        }
        highAccuracyMode.set(false)
        startLocationUpdates()
        // From Android O on, the guard service is stopped; on older versions it is kept alive by
        // clearing its stop request or by starting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AvaCarApp.getInstance().stopService(
                Intent(
                    AvaCarApp.getInstance(),
                    ConnectionGuard::class.java
                )
            )
        } else {
            if (AvaCarApp.getInstance().isServiceRunning(
                    ConnectionGuard::class.java
                )
            ) {
                ConnectionGuard.instance.clearStopRequest()
            } else {
                AvaCarApp.getInstance().startService(
                    Intent(
                        AvaCarApp.getInstance(),
                        ConnectionGuard::class.java
                    )
                )
            }
        }
    }

    fun startLocationUpdates() {
        if (!googleApiClient.isConnected) {
            // Retry once Google Play services are connected; the temporary listeners remove themselves
            if (connectionCallback == null) {
                connectionCallback = object : ConnectionCallbacks {
                    override fun onConnected(bundle: Bundle?) {
                        // The client is connected now, so this call takes the request branch; the
                        // listeners then remove themselves so they fire only once.
                        startLocationUpdates()
                        this@VehicleLocationReader.unregisterCallbacks()
                    }

                    override fun onConnectionSuspended(i: Int) {
                        AppLogger.w(
                            logTag,
                            "Google Play services connection suspended"
                        )
                    }
                }
                googleApiClient.registerConnectionCallbacks(connectionCallback!!)
            }
            if (connectionFailedListener == null) {
                connectionFailedListener =
                    GoogleApiClient.OnConnectionFailedListener {
                        // Failure only clears the listeners, so the next call can wait for a
                        // connection again.
                        this@VehicleLocationReader.unregisterCallbacks()
                    }
                googleApiClient.registerConnectionFailedListener(
                    connectionFailedListener!!
                )
            }
        } else {
            // Without location permission no request is made, and the method can be called again
            // once permission is granted.
            if (!PermissionChecker.isGranted(PermissionChecker.PermissionType.LOCATION)) {
                AppLogger.w(
                    logTag,
                    "Permission not given, cannot start vehicle tracking"
                )
                return
            }
            val mLocationRequest = LocationRequest()
            var minimalTime: Long
            // During a trip: high accuracy every 3 s, otherwise passive updates every 5 min
            if (highAccuracyMode.get()) {
                mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                minimalTime = 3000L
            } else {
                mLocationRequest.priority = LocationRequest.PRIORITY_NO_POWER
                minimalTime = 300000L
            }
            mLocationRequest.interval = minimalTime
            mLocationRequest.fastestInterval = minimalTime
            // With the same callback object, a new request replaces the earlier one, so switching
            // modes needs no removal first.
            if (fusedLocationProviderClient != null) {
                fusedLocationProviderClient!!.requestLocationUpdates(
                    mLocationRequest,
                    this,
                    Looper.getMainLooper()
                )
            }
        }
    }

    /** A fix counts as stale while there is none or GPS is off or not allowed (isGPSAvailable). */
    private fun isStale(location: Location?): Boolean = location == null || !isGPSAvailable

    /**
     * Checking staleness can itself clear lastLocation, so a stored fix read after GPS was
     * switched off comes back as null and stays gone.
     */
    fun getLastValidLocation(): Location? {
        return if (isStale(lastLocation)) {
            null
        } else lastLocation
    }

    fun addLocationListener(listener: AvaCarLocationListener) {
        locationListeners.add(listener)
    }

    fun removeLocationListener(listener: AvaCarLocationListener) {
        locationListeners.remove(listener)
    }

    interface AvaCarLocationListener {
        fun onLocationUpdated()
    }

    /**
     * Unlike stopTracking, this leaves the accuracy mode and the service as they are, and nothing
     * is requested again until startLocationUpdates runs.
     */
    fun stopTrackingOnPreferenceChanged() {
        AppLogger.d(sourceTag, "stopTrackingOnPreferenceChanged called")
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient!!.removeLocationUpdates(this)
        }
        subscribed.set(false)
    }

    // 2: GPS provider off, 1: GPS recording disabled in settings, 0: OK
    val mappedGPSTrackingStatus: Int
        get() {
            if (locationManager == null) {
                locationManager =
                    AvaCarApp.getInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }
            // The provider check comes first: GPS off together with recording disabled yields 2,
            // not 1.
            return if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) 2
            else if (!isRecordGpsDuringTripAllowed) 1
            else 0
        }

    fun onLocationChanged(location: Location) {
        AppLogger.d(
            logTag,
            "onLocationChanged - provider: " + location.provider + " - accuracy: " + location.accuracy
        )
        // The filter works only in trip mode: a fix with 80 m accuracy is dropped during a trip,
        // while the same fix is accepted in passive mode.
        if (highAccuracyMode.get() && location.accuracy > 64) {
            AppLogger.d(logTag, "onLocationChanged but accuracy too low")
        } else {
            updateLocation(location, System.currentTimeMillis())
        }
    }

    fun updateLocation(location: Location, time: Long) {
        // This overwrites the fix's own timestamp on the caller's object with the time of arrival.
        location.time = time
        lastLocation = location
        // Listeners are notified before the speed is published, so they already see the new
        // lastLocation.
        notifyListeners()
        val btConnection = BluetoothConnectionReceiver.getInstance()
        if (btConnection.isCurrentDeviceActive() &&
            !BluetoothDongleManager.getInstance().isConnected()
        ) {
            // Without a connected dongle, publish the GPS speed (km/h) as vehicle speed
            val obj: DataObject = CarEvent(DataIdRegistry.getInstance().getUrlId("VehicleSpeed"))
            // The provider gives metres per second; for example 12.5 m/s × 3.6 = 45.0 km/h, and
            // 10.3 m/s gives 37.08, floored to 37.0.
            val speedMs = floor(location.speed.toDouble() * 3.6)
            val attrId = DataIdRegistry.getInstance().getAttributeId("VehicleSpeed")
            obj.addElement(IndicatorElement(obj.url, attrId, speedMs, 7, 0, ""))
            SignalManager.getInstance().onData(obj)
        }
        AppLogger.d(logTag, "onLocationChanged success - $location")
    }

    /**
     * The foreground service is started before any location request, and the extra key must match
     * exactly the key the service reads.
     */
    fun startTracking() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AvaCarNotifier.getInstance().onStateChanged2(ConnectionProgress.ConnectionState.BLUETOOTH_CONNECTION_STARTED)
            val ccSessionIntent = Intent(
                AvaCarApp.getInstance(),
                ConnectionGuard::class.java
            )
            ccSessionIntent.putExtra("NOTIFCIATION", AvaCarNotifier.getInstance().tripNotification)
            AppLogger.d(logTag, "Starting ConnectionGuard as ForegroundService")
            AvaCarApp.getInstance().startForegroundService(ccSessionIntent)
        }
        AppLogger.d(sourceTag, "startTracking")
        highAccuracyMode.set(true)
        // When recording is not allowed, the mode is still set to high accuracy but no new request
        // is made, so an earlier passive request keeps running.
        if (isRecordGpsDuringTripAllowed) {
            startLocationUpdates()
        }
    }

    /**
     * Returns true only when the GPS provider is on and recording is allowed; in every other case
     * it also sets lastLocation to null.
     */
    val isGPSAvailable: Boolean
        get() {
            if (locationManager == null) {
                locationManager =
                    AvaCarApp.getInstance().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }
            if (locationManager != null &&
                locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            ) {
                if (!isRecordGpsDuringTripAllowed) {
                    lastLocation = null
                    return false
                }
            } else {
                lastLocation = null
                return false
            }
            return true
        }

    /**
     * This listener was added in init, so it runs on each connection; without it,
     * fusedLocationProviderClient stays null.
     */
    override fun onConnected(bundle: Bundle?) {
        AppLogger.d(logTag, "Google Play services connected")
        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(AvaCarApp.getInstance())
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        AppLogger.w(
            logTag,
            "could not establish connection to Google Play services. Cannot track vehicle location"
        )
    }

    override fun onConnectionSuspended(i: Int) {
        AppLogger.w(logTag, "Google Play services connection suspended")
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        AppLogger.i(
            logTag,
            "location availability changed: " + locationAvailability.isLocationAvailable
        )
    }

    /**
     * Only the newest fix in a batch is passed on; earlier ones in the same result are dropped.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        val location = locationResult.lastLocation
        onLocationChanged(location)
    }

    /**
     * Runs on the caller's thread, which is the main looper when the fix comes from the fused
     * provider.
     */
    fun notifyListeners() {
        for (l in locationListeners) {
            l.onLocationUpdated()
        }
    }

    /**
     * Requests updates in whichever mode is current, so a trip resumes at 3 s and otherwise at 5
     * min.
     */
    fun startTrackingOnPreferenceChanged() {
        AppLogger.d(sourceTag, "startTrackingOnPreferenceChanged")
        startLocationUpdates()
    }

    companion object {
        private var instance: VehicleLocationReader? = null
        private val logTag = VehicleLocationReader::class.java.simpleName
        private val sourceTag = VehicleLocationReader::class.java.simpleName

        /**
         * Created on first access, and creating it connects Play services; Java callers use
         * obtainInstance.
         */
        @JvmStatic
        @get:JvmName("obtainInstance")
        val orCreateInstance: VehicleLocationReader
            get() {
                if (instance == null) {
                    instance = VehicleLocationReader()
                }
                return instance as VehicleLocationReader
            }
    }

    /**
     * connect() only starts the connection, and the fused client becomes usable later in
     * onConnected.
     */
    init {
        googleApiClient = GoogleApiClient.Builder(AvaCarApp.getInstance())
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()
        googleApiClient.connect()
    }
}
