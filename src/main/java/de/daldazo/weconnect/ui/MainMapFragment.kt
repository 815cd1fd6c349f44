/*
 * Shows a map whose markers and camera follow the LiveData of a MapViewModel, with one overlay at
 * a time below it. onViewCreated builds the view models from the optional arguments, wires the
 * overlays and buttons, and asks the map view for its map. onMapReady then attaches the click
 * listeners and the observers that add, move or remove markers. Each model state change fades the
 * matching overlay in and the others out, then animates the bottom padding to the shown overlay's
 * height. The map, markers, posted tasks, animator and view cache are fragment state that
 * onDestroyView cancels and clears.
 */
package de.daldazo.weconnect.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.AddressFormatter
import app.core.CarProfileManager
import app.core.IOnBackPressed
import app.core.LocationUtils
import app.core.MapHelper
import app.core.MapPlace
import app.core.MapViewModel
import app.core.ParkingRepository
import app.core.PlaceWrapper
import com.google.android.m4b.maps.CameraUpdateFactory
import com.google.android.m4b.maps.GoogleMap
import com.google.android.m4b.maps.model.Marker
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.model.car.CarLocation
import de.daldazo.avacar.model.car.ServicePartner
import de.daldazo.avacar.ui.views.SmoothDrivingMapView
import de.daldazo.weconnect.ui.custom_views.map_overlays.AMapOverlay
import de.daldazo.weconnect.ui.custom_views.map_overlays.MapSearchResultOverlay
import de.daldazo.weconnect.ui.custom_views.map_overlays.POIOverlay
import de.daldazo.weconnect.ui.custom_views.map_overlays.ParkingOverlay
import de.daldazo.weconnect.ui.custom_views.map_overlays.ServicePartnerOverlay
import de.daldazo.weconnect.ui.guide_inform.GuideAndInformAvailibilityCheckViewModel

/**
 * The map screen: the map with the service partners, the parking place, the user's position and a
 * picked place, and one overlay (widget) at a time for the model state of [viewModel].
 */
class MainMapFragment : AnalyticsBaseFragment(), IOnBackPressed {

    /**
     * Set in onViewCreated; reading it earlier throws, as with any lateinit property.
     */
    lateinit var viewModel: MapViewModel
        private set

    /** Checks whether the current vehicle takes destinations before one is sent to it. */
    lateinit var guideAndInformViewModel: GuideAndInformAvailibilityCheckViewModel
        private set

    /**
     * Null until the first lookup. It is reset on inflate and on destroy so views from an old
     * hierarchy are never returned.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Null until onMapReady and again after onDestroyView; animateMapPadding does nothing while it
     * is null.
     */
    private var map: GoogleMap? = null
    /**
     * Tasks posted here run on the main thread and are all dropped in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Lets a marker click find its partner; rebuilt whenever the partner list changes.
     */
    private val partnerMarkers = HashMap<Marker, ServicePartner>()
    private var parkingMarker: Marker? = null
    private var poiMarker: Marker? = null
    /**
     * Null means the user markers are not created yet; the user-position observer creates them on
     * its next call.
     */
    private var userMarkers: List<Marker>? = null
    /**
     * Kept so that a new padding animation can cancel the running one.
     */
    private var paddingAnimator: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewCache = null
        return inflater.inflate(R.layout.fragment_main_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(MapViewModel::class.java)
        guideAndInformViewModel = ViewModelProvider(this).get(GuideAndInformAvailibilityCheckViewModel::class.java)

        // The arguments hold a key only when the caller gave it.
        val bundle = arguments
        val args = bundle?.let { MainMapFragmentArgs.fromBundle(it) }
        // A key the caller did not put in the bundle yields null for init rather than whatever the
        // parsed args hold for it.
        val servicePartnerId = if (bundle?.containsKey("servicePartnerId") == true) args?.servicePartnerId else null
        val showParking = if (bundle?.containsKey("showParking") == true) args?.showParking else null
        viewModel.init(requireContext(), servicePartnerId, showParking, null)

        // These casts fail if the layout lacks the view, because findCachedViewById then returns
        // null.
        val dealerOverlay = findCachedViewById(ViewIds.dealer_widget) as ServicePartnerOverlay
        val poiOverlay = findCachedViewById(ViewIds.poi_widget) as POIOverlay
        val parkingOverlay = findCachedViewById(ViewIds.parking_widget) as ParkingOverlay
        val searchOverlay = findCachedViewById(ViewIds.search_list_widget) as MapSearchResultOverlay
        dealerOverlay.setOnSlideFinishListener(DealerOverlayLambda(this))
        poiOverlay.setOnSlideFinishListener(PoiOverlayLambda(this))
        // All four overlays report swipes to the same view model call.
        for (overlay in listOf<AMapOverlay<*>>(dealerOverlay, poiOverlay, parkingOverlay, searchOverlay)) {
            overlay.setOnSwipeListener { viewModel.onWidgetSwiped(it) }
        }
        searchOverlay.viewModel.getSelectedResult().observe(viewLifecycleOwner, Observer { onSearchResultSelected(it) })

        findCachedViewById(ViewIds.center_user_position)?.setOnClickListener {
            // Without a best location, the button does nothing.
            LocationUtils.getBestLocation(requireContext())?.let { handler.post(LocationUpdateTask(it, this)) }
        }
        findCachedViewById(ViewIds.center_park_position)?.setOnClickListener {
            // Resolved for the currently selected car; with no parking place, the button does
            // nothing.
            val parking: CarLocation? = ParkingRepository.getInstance().resolveParking(CarProfileManager.getInstance().selectedCar)
            if (parking != null) {
                handler.post(VehicleUpdateTask(parking, this))
                viewModel.showParkingWidget()
            }
        }

        MapHelper.MapSetup.initialize(requireContext())
        val mapView = findCachedViewById(ViewIds.main_map_view) as SmoothDrivingMapView
        // The map view needs its lifecycle forwarded: onCreate here, then onResume, onPause and
        // onDestroy in the matching fragment callbacks.
        mapView.mapView.onCreate(savedInstanceState)
        mapView.mapView.getMapAsync { onMapReady(it) }
    }

    private fun onMapReady(googleMap: GoogleMap) {
        // The map can arrive after the fragment was removed; it is then ignored and map stays
        // null.
        if (!isAdded) {
            return
        }
        map = googleMap
        MapHelper.MapSetup.configure(googleMap)
        googleMap.setOnMapClickListener { viewModel.onMapClicked(it) }
        // A partner click first resets every partner marker, then hands the clicked one to the
        // view model; true consumes the click, also for markers that are none of the known ones.
        googleMap.setOnMarkerClickListener { marker ->
            val partner = partnerMarkers[marker]
            when {
                partner != null -> {
                    resetPartnerMarkers()
                    viewModel.onServicePartnerMarkerClicked(partner, marker)
                    true
                }
                marker == parkingMarker -> viewModel.showParkingWidget()
                marker == poiMarker -> viewModel.showPoiWidget()
                else -> true
            }
        }
        // The parking place reaches the view model through a posted value; this runs after it.
        handler.post {
            // Adds the marker only if this map is still current, none exists yet and the view
            // model has a position for it.
            if (map === googleMap && parkingMarker == null && viewModel.parkingMarker.position != null) {
                parkingMarker = googleMap.addMarker(viewModel.parkingMarker)
            }
        }

        // The first position sets the overview zoom; a service partner is shown closer, other moves keep the zoom.
        var cameraPlaced = false
        // cameraPlaced is local to this onMapReady call. For example, a first position while the
        // partner widget is shown jumps to zoomLevelUpdatePartner, and a later position with no
        // partner animates there at the current zoom.
        viewModel.getCameraPosition().observe(viewLifecycleOwner, Observer { position ->
            if (position == null) {
                // A null position is skipped and does not count as the first placement.
                return@Observer
            }
            val partnerShown = viewModel.getModelState().value == MapViewModel.State.SERVICE_PARTNER_WIDGET_SHOWN
            when {
                !cameraPlaced -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position,
                        if (partnerShown) viewModel.zoomLevelUpdatePartner else viewModel.zoomLevel))
                partnerShown -> googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, viewModel.zoomLevelUpdatePartner))
                else -> googleMap.animateCamera(CameraUpdateFactory.newLatLng(position))
            }
            cameraPlaced = true
        })
        viewModel.servicePartnersPosition.observe(viewLifecycleOwner, Observer { partners ->
            for (marker in partnerMarkers.keys) {
                marker.remove()
            }
            partnerMarkers.clear()
            partners?.forEach { partnerMarkers[googleMap.addMarker(viewModel.buildServicePartnerMarker(it))] = it }
        })
        viewModel.getPoiPosition().observe(viewLifecycleOwner, Observer { position ->
            poiMarker?.remove()
            // The new marker is built from viewModel.poiMarker, not from position; a null position
            // only removes the old one.
            poiMarker = position?.let { googleMap.addMarker(viewModel.poiMarker) }
        })
        // The pulsing markers are made once; later positions only move them.
        viewModel.getUserPosition().observe(viewLifecycleOwner, Observer { position ->
            val markers = userMarkers
            // If createUserMarkers gives null, userMarkers stays null and the next update tries
            // again; the first call does not apply its position.
            if (markers == null) {
                userMarkers = viewModel.createUserMarkers(requireContext())?.map { googleMap.addMarker(it) }
                viewModel.animateUserMarkers(requireContext(), userMarkers)
            } else if (position != null) {
                markers.forEach { it.position = position }
            }
        })
        viewModel.getModelState().observe(viewLifecycleOwner, ParkingWidgetObserver)
        viewModel.getModelState().observe(viewLifecycleOwner, Observer { showWidgetFor(it) })
    }

    private fun resetPartnerMarkers() {
        for ((marker, partner) in partnerMarkers) {
            viewModel.resetServicePartnerMarker(partner, marker)
        }
    }

    /** Shows the overlay of the state with its content and hides the others. */
    @Suppress("UNCHECKED_CAST")
    private fun showWidgetFor(state: MapViewModel.State?) {
        val context = requireContext()
        val dealerOverlay = findCachedViewById(ViewIds.dealer_widget) as ServicePartnerOverlay
        val poiOverlay = findCachedViewById(ViewIds.poi_widget) as POIOverlay
        val parkingOverlay = findCachedViewById(ViewIds.parking_widget) as ParkingOverlay
        val searchOverlay = findCachedViewById(ViewIds.search_list_widget) as MapSearchResultOverlay
        // For example, POI_SHOWN with MapPlace content fades the POI overlay in, fades out the
        // others that are visible, resets the partner markers, sets the unselected parking icon
        // and animates the padding to the POI overlay's height.
        val content = state?.getContent()
        var shown: View? = null
        if (state == MapViewModel.State.SERVICE_PARTNER_WIDGET_SHOWN && content is ServicePartner) {
            dealerOverlay.fadeInWith(content, context)
            shown = dealerOverlay
        } else if (dealerOverlay.visibility == View.VISIBLE) {
            dealerOverlay.fadeOut(context)
        }
        if (state != MapViewModel.State.SERVICE_PARTNER_WIDGET_SHOWN) {
            resetPartnerMarkers()
        }
        if (state == MapViewModel.State.POI_SHOWN && content is MapPlace) {
            poiOverlay.fadeInWith(content, context)
            shown = poiOverlay
        } else if (poiOverlay.visibility == View.VISIBLE) {
            poiOverlay.fadeOut(context)
        }
        if (state == MapViewModel.State.PARKING_WIDGET_SHOWN && content is CarLocation) {
            parkingOverlay.fadeInWith(content, context)
            // The parking icon is set on every state change: the true variant while the parking
            // widget shows, the false one otherwise.
            parkingMarker?.setIcon(viewModel.getLastParkingIcon(true))
            shown = parkingOverlay
        } else {
            parkingMarker?.setIcon(viewModel.getLastParkingIcon(false))
            if (parkingOverlay.visibility == View.VISIBLE) {
                parkingOverlay.fadeOut(context)
            }
        }
        if (state == MapViewModel.State.MAP_SEARCH_RESULT_WIDGET_SHOWN && content is List<*>) {
            searchOverlay.fadeInWith(content as List<PlaceWrapper>, context)
            shown = searchOverlay
        } else if (searchOverlay.visibility == View.VISIBLE) {
            searchOverlay.fadeOut(context)
        }
        // shown is null when no state and content matched, which animates the padding back to 0.
        animateMapPadding(shown)
    }

    /** Moves the map's bottom padding and the buttons above the shown overlay, or back down. */
    private fun animateMapPadding(shownOverlay: View?) {
        val googleMap = map ?: return
        paddingAnimator?.cancel()
        val fabLayout = findCachedViewById(ViewIds.main_map_fab_layout) ?: return
        // Starts from the buttons' current bottom margin, so an interrupted animation continues
        // from where it stopped.
        val from = (fabLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val target = shownOverlay?.let {
            // Measured at most as wide as the fragment's view with unbounded height, giving the
            // overlay's natural height even before layout. For example, 300 px animates from the
            // current margin to 300, and no overlay animates to 0.
            it.measure(View.MeasureSpec.makeMeasureSpec((view?.width ?: 0), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED)
            it.measuredHeight
        } ?: 0
        val animator = ValueAnimator.ofInt(from, target)
        val paddingBase = resources.getDimension(R.dimen.separator_uniform_padding)
        animator.addUpdateListener(MapPaddingAnimatorListener(googleMap, 0f, animator, this, 0, paddingBase))
        paddingAnimator = animator
        animator.start()
    }

    private fun onSearchResultSelected(result: PlaceWrapper?) {
        if (result == null) {
            return
        }
        // A partner result is selected and centred; an autocomplete result goes to the prediction
        // lookup; any other result becomes a POI at its location, or does nothing without one.
        val partner = result.getContainer() as? ServicePartner
        if (partner != null) {
            viewModel.addSelectedServicePartner(partner)
            viewModel.onServicePartnerMarkerClicked(partner, null)
            handler.post(ServiceDealerTask(partner, this))
        } else if (result.isAutocomplete()) {
            viewModel.onPredictionClicked(result)
        } else {
            result.getLocation()?.let { viewModel.showPoiAt(AddressFormatter.toLatLng(it)) }
        }
    }

    /** Back first closes the shown overlay. */
    override fun onBackPressed(): Boolean {
        // False, so back is not consumed, while the fragment or its view is gone; otherwise the
        // view model reports whether it closed a widget.
        return isAdded && view != null && viewModel.dismissWidget()
    }

    override fun onResume() {
        // The map view resumes after the fragment and pauses before it.
        super.onResume()
        (findCachedViewById(ViewIds.main_map_view) as SmoothDrivingMapView?)?.mapView?.onResume()
    }

    override fun onPause() {
        (findCachedViewById(ViewIds.main_map_view) as SmoothDrivingMapView?)?.mapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Cancels the animation and posted tasks before the markers and map are cleared, so none
        // of them runs against cleared state. The map view is destroyed while the cache can still
        // find it.
        paddingAnimator?.cancel()
        handler.removeCallbacksAndMessages(null)
        (findCachedViewById(ViewIds.main_map_view) as SmoothDrivingMapView?)?.mapView?.onDestroy()
        map = null
        partnerMarkers.clear()
        parkingMarker = null
        poiMarker = null
        userMarkers = null
        viewCache = null
        super.onDestroyView()
    }

    /** Looks a view of this fragment up by id once and keeps it until the view is destroyed. */
    fun findCachedViewById(id: Int): View? {
        // The cache is created on first use.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        // A null result is stored but looked up again on every call, so a view that appears later
        // is still found; a found view is cached until the view is destroyed.
        if (found == null) {
            found = view?.findViewById(id)
            cache[id] = found
        }
        return found
    }
}
