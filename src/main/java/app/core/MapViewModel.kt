/*
 * Backs a map screen by holding, as LiveData for a view to observe, the camera target, the device
 * position, the last parking place, a tapped or searched point of interest, the nearby service
 * partners and the current bottom widget. init must run first: it registers for vehicle location
 * updates, picks the starting camera point, seeds the partner list and chooses which widget opens.
 * User actions such as map taps, marker taps, search, swipes and back then move the camera and
 * switch the State value, while helper methods build MarkerOptions and icon ids. onCleared
 * unregisters the location listener and stops the pulse animators that animateUserMarkers started.
 */
package app.core

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import cz.skodaauto.connectlite.R
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.m4b.maps.model.BitmapDescriptor
import com.google.android.m4b.maps.model.BitmapDescriptorFactory
import com.google.android.m4b.maps.model.LatLng
import com.google.android.m4b.maps.model.Marker
import com.google.android.m4b.maps.model.MarkerOptions
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.backend_integration.servicepartner.ServicePartnerUpdateCallable
import de.daldazo.avacar.backend_integration.servicepartner.ServicePartnerUpdateService
import de.daldazo.avacar.model.car.CarLocation
import de.daldazo.avacar.model.car.ServicePartner
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.ui.service_partners.PartnerSelectionListener
import de.daldazo.weconnect.ui.utils.AOnSwipeListener

class MapViewModel : ViewModel(), VehicleLocationReader.AvaCarLocationListener {

    /**
     * Filled once at construction with postValue, so its value can still be null if it is read
     * before the main looper has delivered it.
     */
    private val parkingPosition = createParkingPosition()
    private val userPosition = MutableLiveData<LatLng>()
    private val poiPosition = MutableLiveData<MapPlace>()
    private val cameraPosition = MutableLiveData<LatLng>()

    private val modelState = MutableLiveData<State>()

    /**
     * Kept so a new animateUserMarkers call and onCleared can cancel the pulses that are still
     * running.
     */
    private val userMarkerAnimators = ArrayList<ValueAnimator>()

    /**
     * Assigned only in init, so reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var servicePartnersPosition: LiveData<List<ServicePartner>>
        private set
    private var servicePartners = MutableLiveData<List<ServicePartner>>()

    /**
     * Falls back in three steps: the device's last known position, then the parking place of the
     * selected car, then the capital of the chosen country, so the result is never null.
     */
    private fun resolveInitialLatLng(context: Context): LatLng {
        var latLng: LatLng? = LocationUtils.getLatLng(context, false)
        if (latLng == null) {
            val parking = ParkingRepository.getInstance().resolveParking(CarProfileManager.getInstance().selectedCar)
            latLng = parking?.toLatLng()
            if (latLng == null) {
                latLng = AvaCarApp.getChosenCountry().capitalLocation.toLatLng()
            }
        }

        return latLng
    }

    private fun createParkingPosition(): LiveData<CarLocation> {
        val liveData: MutableLiveData<CarLocation> = MutableLiveData()
        liveData.postValue(ParkingRepository.getInstance().resolveParking(CarProfileManager.getInstance().selectedCar))
        return liveData
    }

    /**
     * Does nothing unless ServicePartnerUpdateService.canUpdate() allows it. Otherwise it runs an
     * update from the country's last update time in the background, and on completion re-queries
     * partners around newLocation and moves the camera there.
     */
    private fun refreshServicePartners(context: Context, newLocation: LatLng) {
        if (ServicePartnerUpdateService.canUpdate()) {
            val lastUpdate = ServicePartnerUpdateService.getLastUpdateTime(AvaCarApp.getChosenCountry().iso3Code)
            BackgroundTaskRunner.runInBackground(context, object : ServicePartnerUpdateCallable(lastUpdate) {
                override fun onResult(v: Void?) {
                    updateUserMarkers(newLocation)
                    cameraPosition.value = newLocation
                }
            })
        }
    }

    private fun updateUserMarkers(newLocation: LatLng) {
        // The list is wrapped in an ArrayList because addSelectedServicePartner casts the current
        // value back to ArrayList and appends to it.
        servicePartners.postValue(ArrayList(ChallengeRegistry.findPartners(AddressFormatter.format(newLocation), null)))
    }

    fun moveCameraToUserPosition(): Boolean {
        userPosition.value?.let {
            cameraPosition.value = it
        }
        // Returns true even when no user position is known yet, which reports the action as
        // handled.
        return true
    }

    val poiMarker: MarkerOptions
        get() {
            val poi = poiPosition.value
            // When no point of interest has been set, the position passed to the marker is null.
            return MarkerOptions()
                    .position(poi?.location?.toLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_position_marker))
        }

    fun showParkingWidget(): Boolean {
        parkingPosition.value?.let {
            modelState.setValue(State.PARKING_WIDGET_SHOWN.withContent(it))
        }
        return true
    }

    fun dismissWidget(): Boolean {
        // Enum constants are compared by identity. The content of the current state is carried
        // over to NONE, and the return value tells whether a widget was actually dismissed.
        if (modelState.value != State.NONE) {
            modelState.setValue(State.NONE.withContent(modelState.value?.getContent()))
            return true
        }
        return false
    }

    fun recenterCameraOnUser() {
        cameraPosition.value = userPosition.value
    }

    fun getModelState(): LiveData<State> {
        return modelState
    }

    fun buildServicePartnerMarker(partner: ServicePartner): MarkerOptions {
        return MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(getServicePartnerIcon(partner, false)))
                .position(partner.toLatLng())
    }

    fun resetServicePartnerMarker(servicePartner: ServicePartner?, marker: Marker): Unit? {
        // Returns null and leaves the marker as it is when no partner is given. Otherwise the
        // marker gets the unselected icon variant.
        return servicePartner?.let {
            marker.setIcon(BitmapDescriptorFactory.fromResource(getServicePartnerIcon(it, false)))
        }
    }

    fun onMapClicked(position: LatLng) {
        showPoiAt(position)
    }

    fun showPoiWidget(): Boolean {
        // Requires a point of interest from showPoiAt or onPredictionClicked. If poiPosition is
        // still null, the !! throws.
        modelState.setValue(State.POI_SHOWN.withContent(poiPosition.value!!))
        return true
    }

    override fun onCleared() {
        super.onCleared()
        // Runs the same cleanup as animateUserMarkers so no animator keeps updating a marker after
        // the model is gone.
        removeLocationListener()
        userMarkerAnimators.forEach { it.cancel() }
        userMarkerAnimators.clear()
    }

    fun getUserPosition(): LiveData<LatLng> {
        return userPosition
    }

    fun removeLocationListener() {
        VehicleLocationReader.orCreateInstance.removeLocationListener(this)
    }

    override fun onLocationUpdated() {
        val lastLocation = VehicleLocationReader.orCreateInstance.lastLocation
        userPosition.value = lastLocation?.toLatLng()
    }

    fun getPoiPosition(): LiveData<LatLng> {
        // Each call builds a new mapped LiveData, so callers should observe a single returned
        // instance.
        return Transformations.map(poiPosition, {
            it?.location?.toLatLng()
        })
    }

    val zoomLevel: Float
        get() = 7f

    fun getParkingPosition(): LiveData<LatLng> {
        // Returns a fresh snapshot holding whatever parking value exists at call time. Later
        // changes to parkingPosition do not reach it.
        val data = MutableLiveData<LatLng>()
        data.postValue(parkingPosition.value?.toLatLng())
        return data
    }

    fun showPoiAt(position: LatLng) {
        cameraPosition.value = position
        // Reverse geocoding runs on the calling thread. When it yields nothing,
        // DefaultAddress.address stands in, so a POI is always produced.
        val address = TripRouteMapper.reverseGeocode(AvaCarApp.getInstance(), position.latitude, position.longitude) ?: DefaultAddress.address
        val poi = MapPlace(address)
        poiPosition.value = poi
        modelState.setValue(State.POI_SHOWN.withContent(poi))
    }

    /*
     * Handles Map auto completion
     */
    fun searchPlaces(query: String) {
        // Without a best known location the search is skipped and the state stays unchanged.
        val location = LocationUtils.getBestLocation(AvaCarApp.getInstance())
        if (location != null) {
            // Acts as a one-shot listener: it unregisters itself on its first callback, then
            // starts the Places autocomplete and merges those predictions with the partners it
            // received into one result list.
            val challenge = PartnerSelectionListener { servicePartnerList, _ ->
                ChallengeRegistry.getInstance().unregisterListener()

                val successListener: (List<AutocompletePrediction>) -> Unit = { predictions ->
                    val searchResults = DefaultAddress.buildSearchResults(servicePartnerList, predictions)
                    modelState.setValue(State.MAP_SEARCH_RESULT_WIDGET_SHOWN.withContent(searchResults))
                }
                MapHelper.searchPlaces(query, successListener)
            }

            // The listener is added before fetchPartners starts, so the callback for this fetch
            // cannot be missed.
            ChallengeRegistry.getInstance().addListener(challenge)
            ChallengeRegistry.getInstance().fetchPartners(location, query)
        }
    }

    fun createUserMarkers(context: Context): List<MarkerOptions>? {
        if (userPosition.value != null) {
            // Three stacked markers share one position and centre anchor. animateUserMarkers
            // leaves the first one still and pulses the other two.
            return arrayListOf(
                    MarkerOptions()
                            .position(userPosition.value)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(context.resources, R.drawable.user_position_circle))),
                    MarkerOptions()
                            .position(userPosition.value)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(context.resources, R.drawable.user_position_circle))),
                    MarkerOptions()
                            .position(userPosition.value)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawableToBitmap(context.resources, R.drawable.user_position_circle)))
            )
        }
        return null
    }

    fun init(context: Context, servicePartnerId: Long?, showParking: Boolean?, poiPlace: PlaceWrapper?) {
        VehicleLocationReader.orCreateInstance.addLocationListener(this)

        // Ids of zero or less count as no partner and skip the database lookup.
        val servicePartner = servicePartnerId?.let {
            if (servicePartnerId > 0) {
                AvaCarDatabase.getInstance().servicePartnerDao.getPartnerById(servicePartnerId)
            } else {
                null
            }
        }

        // initial camera location
        val initialLocation = servicePartner?.toLatLng() ?: resolveInitialLatLng(context)
        val selectedCar = CarProfileManager.getInstance().selectedCar
        // Seeds the partner list around the starting point before any observer attaches to
        // servicePartnersPosition.
        updateUserMarkers(initialLocation)

        // Each emission from the selected vehicle re-posts the current partner list, so observers
        // get a fresh notification even when the list itself has not changed.
        servicePartnersPosition = Transformations.switchMap(VehicleDao.getVehicleDao().observeVehicle(selectedCar.id)) {
            servicePartners.postValue(servicePartners.value)
            servicePartners
        }

        val curr = LocationUtils.getLatLng(context, false)
        // userPosition is set only when the device has a fix. The camera, by contrast, always gets
        // a point, taken from resolveInitialLatLng if needed.
        if (curr != null) {
            userPosition.value = curr
        }
        cameraPosition.value = initialLocation
        refreshServicePartners(context, initialLocation)

        // The opening widget follows a fixed precedence: service partner, then parking, then a
        // passed POI, otherwise NONE.
        if (servicePartner != null) {
            modelState.setValue(State.SERVICE_PARTNER_WIDGET_SHOWN.withContent(servicePartner))
        } else if (showParking == true) {
            val parking = ParkingRepository.getInstance().resolveParking(CarProfileManager.getInstance().selectedCar)
            modelState.setValue(State.PARKING_WIDGET_SHOWN.withContent(parking))
        } else if (poiPlace != null) {
            // Requires the passed place to carry a location, because the !! throws otherwise.
            showPoiAt(poiPlace.getLocation()!!.toLatLng())
        } else {
            modelState.setValue(State.NONE)
        }
    }

    fun animateUserMarkers(context: Context, userMarkers: List<Marker>?) {
        if(userMarkers == null) {
            return
        }
        // Cancels and clears earlier animators first, so repeated calls never stack pulses on the
        // same markers.
        userMarkerAnimators.forEach { it.cancel() }
        userMarkerAnimators.clear()
        val defaultRadius = context.resources.getDimension(R.dimen.user_position_circle_default_size).toInt()
        val maxRadius = context.resources.getDimension(R.dimen.user_position_circle_max_size).toInt()
        // Starts at index 1, so the first marker keeps its static icon. With the three markers
        // from createUserMarkers, markers 1 and 2 start after 0 and 1500 ms. Each pulse lasts 3000
        // ms, so the two pulses stay half a cycle apart.
        for (i in 1 until userMarkers.size) {
            userMarkers[i].apply {
                val circleAnimator = ValueAnimator.ofInt(defaultRadius, maxRadius)
                circleAnimator.duration = 3000
                circleAnimator.startDelay = 1500L * (i - 1)
                circleAnimator.repeatCount = ValueAnimator.INFINITE
                circleAnimator.repeatMode = ValueAnimator.RESTART
                circleAnimator.interpolator = LinearInterpolator()
                circleAnimator.addUpdateListener(UserPositionPulseListener(maxRadius, context, this))
                userMarkerAnimators.add(circleAnimator)
                circleAnimator.start()
            }
        }
    }

    /**
     * Content is stored on the enum constant itself, so withContent replaces it for every holder
     * of that constant, and the last call wins.
     */
    enum class State(private var content: Any? = null) {
        PARKING_WIDGET_SHOWN,
        SERVICE_PARTNER_WIDGET_SHOWN,
        MAP_SEARCH_RESULT_WIDGET_SHOWN,
        POI_SHOWN,
        NONE;


        fun getContent(): Any? {
            return content
        }

        fun withContent(content: Any?): State {
            this.content = content
            return this
        }
    }

    private class UserPositionPulseListener(private val maxSize: Int,
                                            private val context: Context,
                                            private val marker: Marker) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val scaleAnimatedValue = animator.animatedValue as Int
            // Equals 150 minus 150 times scale/max, so the circle fades as it grows. For example,
            // with maxSize 100 a scale of 50 gives alpha 75, and a scale of 100 gives alpha 0.
            val alphaAnimatedValue = 150.0 - (150.0 / (maxSize.toDouble() / scaleAnimatedValue.toDouble()))
            val bitmap: Bitmap? = ImageUtils.drawableToBitmap(context.resources, R.drawable.user_position_circle,
                    alphaAnimatedValue.toInt(), scaleAnimatedValue, scaleAnimatedValue)
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
        }
    }

    fun setCameraPosition(latLng: LatLng) {
        cameraPosition.value = latLng
    }

    fun addSelectedServicePartner(partner: ServicePartner) {
        // Works only while the current value is the ArrayList posted by updateUserMarkers.
        val list = servicePartners.value as ArrayList<ServicePartner>
        list.add(partner)
        servicePartners.postValue(list)
    }

    fun onServicePartnerMarkerClicked(servicePartner: ServicePartner?, marker: Marker?) {
        servicePartner?.let {
            // The camera moves only when the partner widget is not already open, and the move is
            // posted 10 ms later on the thread's Handler instead of at once.
            if (modelState.value != State.SERVICE_PARTNER_WIDGET_SHOWN) {
                Handler().postDelayed({ cameraPosition.value = servicePartner.toLatLng() }, 10L)
            }
            modelState.setValue(State.SERVICE_PARTNER_WIDGET_SHOWN.withContent(servicePartner))
            // Switches the tapped marker to the selected icon variant. resetServicePartnerMarker
            // switches it back.
            marker?.setIcon(BitmapDescriptorFactory.fromResource(getServicePartnerIcon(it, true)))
        }
    }

    val zoomLevelUpdatePartner: Float
        get() = 15f

    /**
     * Picks one of four drawables: favorite or not, crossed with selected (big) or unselected
     * (cyan).
     */
    fun getServicePartnerIcon(partner: ServicePartner, selected: Boolean): Int {
        val isFavorite = AddressFormatter.isFavorite(partner)
        if (!selected) {
            return if (isFavorite) {
                R.drawable.vw_location_heart_cyan
            } else {
                R.drawable.vw_location_cyan
            }
        }
        return if (isFavorite) {
            R.drawable.vw_location_heart_big
        } else {
            R.drawable.vw_location_big
        }
    }

    fun getLastParkingIcon(selected: Boolean): BitmapDescriptor {
        return if (selected) {
            BitmapDescriptorFactory.fromResource(R.drawable.lastparkingplace_selected_big)
        } else {
            BitmapDescriptorFactory.fromResource(R.drawable.lastparkingplace_unselected)
        }
    }

    fun onWidgetSwiped(direction: AOnSwipeListener.Direction) {
        // Only a downward swipe closes the widget, and the current content is kept.
        if (direction == AOnSwipeListener.Direction.DOWN) {
            modelState.setValue(State.NONE.withContent(modelState.value?.getContent()))
        }
    }

    fun onPredictionClicked(searchResult: PlaceWrapper) {
        // Results that do not wrap an AutocompletePrediction, such as partner entries, are ignored
        // here.
        val prediction = searchResult.getContainer() as? AutocompletePrediction ?: return
        MapHelper.fetchPlaceDetails(prediction.placeId, { place ->
            val poi = MapPlace(place)
            // The POI position is updated only when the fetched place has a location, but the POI
            // widget opens either way.
            place.location?.let { poiPosition.value = poi }
            place.openingHours
            place.formattedAddress
            modelState.setValue(State.POI_SHOWN.withContent(poi))
        })
    }

    fun getCameraPosition(): LiveData<LatLng> {
        return cameraPosition;
    }

    fun recenterCameraPosition() {
        // Despite the name, this centres the camera on the parking place, not on the user, and
        // does nothing if no parking place is known.
        parkingPosition.value?.let {
            cameraPosition.value = it.toLatLng()
        }
    }

    fun onBackPressed() {
        // Unlike dismissWidget, this always sets NONE and reports nothing back.
        modelState.setValue(State.NONE.withContent(modelState.value?.getContent()))
    }

    companion object;

    val parkingMarker: MarkerOptions
        get() = MarkerOptions()
                .position(parkingPosition.value?.toLatLng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.lastparkingplace_unselected))
}
