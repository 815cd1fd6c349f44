/*
 * Shows service partners as markers on a Google map, either all of them or one selected partner.
 * onCreateView reads a preselected partner and the initial partner list, then shows either a
 * no-internet image or a map that loads asynchronously. The first camera change after loading
 * draws the markers once. After that, setPartners and onPartnerSelected replace the list and
 * redraw it through updateMarkers. updateMarkers rebuilds the marker-to-partner map that the info
 * window adapter and the click handlers read. The shared flags showingSinglePartner and
 * cameraFollowsSheet decide icon highlighting, what the info window shows and does, and whether
 * the camera zooms with the bottom sheet height.
 */
package de.daldazo.avacar.ui.service_partners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.views.ReplaceableMapView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AddressFormatter;
import app.core.ChallengeRegistry;
import app.core.FeatureToggle;
import app.core.StringUtils;
import app.core.StringUtils;
import app.core.AppLogger;
import app.core.StringUtils;
import app.core.LocationUtils;
import app.core.MapHelper;
import app.core.NavigationHelper;
import app.core.NetworkUtils;
import app.core.PartnerLimits;
import app.core.PermissionChecker;
import app.core.ServicePartnerViewModel;
import app.core.TripRouteMapper;

/**
 * The map view of the Service Partners view
 */
public class ServicePartnerMapFragment extends Fragment implements ServicePartnerMarker, ServicePartnerListener,
                                                                   ServicePartnersFragment.ParentCallbacks {

    private static final String TAG = ServicePartnerMapFragment.class.getSimpleName();

    /**
     * Maps each marker now on the map back to its partner. It is cleared together with map.clear()
     * in updateMarkers and filled again by addMarker, so any lookup only finds markers from the
     * latest redraw.
     */
    private final Map<Marker, ServicePartner> markerPartners = new HashMap<>();
    private ReplaceableMapView mapView;
    /**
     * Stays null until getMapAsync delivers the map. updateMarkers draws nothing while it is null,
     * and it stays null when the fragment starts offline.
     */
    private GoogleMap map;
    /**
     * May be replaced by a subList view when updateMarkers caps its size. setPartners stores the
     * caller's list as given, without copying it.
     */
    private List<ServicePartner> partners = new ArrayList<>();
    /**
     * Partner preselected through the SELECTED_KVPS_ID intent extra. When set, the first camera
     * change shows only this partner.
     */
    private ServicePartner selectedPartner = null;
    private FrameLayout progressContainer;
    private ServicePartnerListener listener;
    /**
     * True while one selected partner is shown. In this mode its marker stays highlighted, the
     * info window shows the navigation element, and an info-window click opens the partner in maps
     * instead of notifying the listener.
     */
    private boolean showingSinglePartner;
    /**
     * Sheet height from the previous setMapPadding call while following the sheet. A value of 0
     * means no height is recorded yet, so the first call only stores a height and does not zoom.
     */
    private float lastSheetHeight = 0;
    /**
     * Lets setMapPadding zoom the camera when the sheet height changes. Marker taps and
     * single-partner selection turn it off.
     */
    private boolean cameraFollowsSheet = false;

    /**
     * Makes a new fragment instance of the partner map view
     */
    public static ServicePartnerMapFragment newInstance() {
        return new ServicePartnerMapFragment();
    }

    /**
     * Updates the map with new partners
     */
    private synchronized void updateMarkers(boolean follow) {
        // Returns early when the fragment is not attached, because the code below needs the
        // activity and its resources.
        if (!isAdded()) {
            return;
        }

        // Caps the list at PartnerLimits.getMaxPartners(). For example, with a limit of 20 and 35
        // partners, only the first 20 are kept and drawn.
        if (partners.size() > PartnerLimits.getMaxPartners()) {
            partners = partners.subList(0, PartnerLimits.getMaxPartners());
        }
        // The follow flag is stored even when the map is not ready yet, so setMapPadding already
        // acts on it.
        markerPartners.clear();
        cameraFollowsSheet = follow;

        if (map != null) {
            map.clear();
            int ptLen = partners.size();
            // Single-partner mode zooms to level 15 on the partner, adds a highlighted marker and
            // opens its info window at once.
            if ((ptLen == 1) && showingSinglePartner) {
                final ServicePartner pt = partners.get(0);
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(pt.getLatitude(), pt.getLongitude()), 15);
                map.animateCamera(cu);
                Marker m = addMarker(pt, true);
                // The tag lets the marker click and info-window close listeners recover the
                // partner directly from the marker.
                m.setTag(pt);
                m.showInfoWindow();
            } else {
                // The bounds cover every partner position, plus the user's position when it is
                // known.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                int markers = 0;
                for (int i = 0; i < ptLen; i++) {
                    // add marker
                    final ServicePartner pt = partners.get(i);
                    addMarker(pt, false).setTag(pt);
                    // add position to bounds
                    builder.include(new LatLng(pt.getLatitude(), pt.getLongitude()));
                    markers++;
                }
                // A known user position is included in the bounds and counted as a marker, so the
                // bounds are not empty even when there are no partners.
                LatLng myPosition = LocationUtils.getLatLng(getActivity());
                if (myPosition != null) {
                    builder.include(myPosition);
                    markers++;
                }
                // When the sheet is not followed and the position is known, the camera centers on
                // the user at zoomForDistance(50000), which is 9, and the computed bounds go
                // unused.
                if ((myPosition != null) && !follow) {
                    // center camera on my position if existing
                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(myPosition, zoomForDistance(50000));
                    map.moveCamera(cu);
                } else {
                    // Skips the camera move when no point was included in the bounds.
                    if (markers > 0) {

                        // Without a position the my-location layer is turned off. With a position
                        // it is turned on only if fine or coarse location permission is granted.
                        if (myPosition == null) {
                            map.setMyLocationEnabled(false);
                        } else {
                            if (PermissionChecker.hasPermission(PermissionChecker.PermissionType.LOCATION)
                                || PermissionChecker.hasPermission(PermissionChecker.PermissionType.LOCATION_COARSE)) {
                                map.setMyLocationEnabled(true);
                            }
                        }

                        // Fits the bounds into a fixed area of 1080 x 400 pixels with 10 pixels of
                        // padding, not into the view's measured size.
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 1080, 400, 10);
                        map.animateCamera(cu);
                    }
                }
            }
        }
    }

    /**
     * Creates the adapter that shows name and address of a partner above its marker.
     */
    private GoogleMap.InfoWindowAdapter createInfoWindowAdapter() {
        return new GoogleMap.InfoWindowAdapter() {
            @Override
            @SuppressLint("SetTextI18n")
            public View getInfoContents(Marker m) {
                return null;
            }

            // Returning a view here replaces the whole default info window. getInfoContents, which
            // returns null, is used only when this method returns null.
            @Override
            public View getInfoWindow(Marker m) {
                // The marker must come from addMarker since the last redraw, or pt is null here.
                ServicePartner pt = markerPartners.get(m);
                View view =
                    ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.info_window_map_service_partner, null);
                VWTypeFaceTextView tvTitle = (VWTypeFaceTextView)view.findViewById(R.id.tv_info_window_name);
                tvTitle.setText(pt.getName());
                // Outside the standard build, the window also shows city and street. The
                // navigation element is visible only in single-partner mode.
                if (!AvaCarApp.isStandardBuild()) {
                    VWTypeFaceTextView tvCity = (VWTypeFaceTextView)view.findViewById(R.id.tv_info_window_city);
                    tvCity.setText(pt.getPostalCity());
                    VWTypeFaceTextView tvStreet = (VWTypeFaceTextView)view.findViewById(R.id.tv_info_window_street);
                    tvStreet.setText(pt.getStreet());
                    view.findViewById(R.id.service_partner_nav).setVisibility(
                        (showingSinglePartner) ? View.VISIBLE : View.GONE);
                }

                return view;
            }
        };
    }

    /**
     * Shows the map and sets it up once it is loaded.
     */
    private void initMap() {
        // Shows the map view and hides the placeholder image, the reverse of showNoInternet.
        mapView.getMapView().setVisibility(View.VISIBLE);
        mapView.getImageView().setVisibility(View.INVISIBLE);
        // The callback runs later, once the map is ready. Only then is the map field set and are
        // the listeners attached.
        mapView.getMapView().getMapAsync((googleMap) -> {
            map = googleMap;
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                boolean hasLocationPermission =
                    PermissionChecker.hasPermission(PermissionChecker.PermissionType.LOCATION)
                    || PermissionChecker.hasPermission(PermissionChecker.PermissionType.LOCATION_COARSE);
                map.setMyLocationEnabled(hasLocationPermission);
                // The built-in location button and zoom controls are hidden. Gestures stay
                // enabled.
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setAllGesturesEnabled(true);
                // Only the first camera change matters. onCameraIdle removes this listener and
                // then draws the markers, so drawing waits until the map has a camera.
                map.setOnCameraChangeListener(position -> {
                    onCameraIdle();
                });
                map.setInfoWindowAdapter(createInfoWindowAdapter());
                // Tapping a marker stops sheet following and highlights its icon. Returning false
                // keeps the map's default behavior, which centers the marker and opens its info
                // window.
                map.setOnMarkerClickListener(marker -> {
                    cameraFollowsSheet = false;
                    final ServicePartner pt = (ServicePartner)marker.getTag();
                    BitmapDescriptor icon = markerIcon(pt, true);
                    marker.setIcon(icon);
                    return false;
                });
                // Closing a window restores the normal icon, except in single-partner mode, where
                // the marker stays highlighted.
                map.setOnInfoWindowCloseListener(marker -> {
                    final ServicePartner pt = (ServicePartner)marker.getTag();
                    if (!showingSinglePartner) {
                        marker.setIcon(markerIcon(pt, false));
                    }
                });
                map.setOnInfoWindowClickListener(marker -> {
                    onInfoWindowClick(marker);
                });
                MapHelper.MapSetup.configure(googleMap);
            }
        });

    }

    /**
     * Returns the marker icon for a partner, depending on design, favorite state and highlighting.
     */
    private BitmapDescriptor markerIcon(ServicePartner pt, boolean highlight) {
        // The redesign has four icons: a cyan pin or cyan heart pin when not highlighted, and a
        // big pin or big heart pin when highlighted. The legacy design ignores the highlight flag.
        boolean redesign = FeatureToggle.REDESIGN.isEnabled();
        boolean fav = AddressFormatter.isFavorite(pt);

        if (redesign) {
            return BitmapDescriptorFactory.fromResource((!highlight)
                ? (fav) ? R.drawable.vw_location_heart_cyan : R.drawable.vw_location_cyan
                : (fav) ? R.drawable.vw_location_heart_big : R.drawable.vw_location_big);
        } else {
            BitmapDescriptor icon;
            if (fav) {
                // Legacy favorites use a bitmap scaled to 80 percent, for example 100x60 becomes
                // 80x48. The decoded source is recycled once the scaled copy exists.
                Bitmap myLocationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.service_fav_yes);
                int w = myLocationIcon.getWidth(), h = myLocationIcon.getHeight();
                Bitmap scaledLocationIcon = Bitmap.createScaledBitmap(myLocationIcon, (int)(w * 0.8), (int)(h * 0.8), false);
                myLocationIcon.recycle();
                icon = BitmapDescriptorFactory.fromBitmap(scaledLocationIcon);
            } else {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.servicepartner_uebersicht_brand_icon);
            }
            return icon;
        }
    }

    /**
     * Handles the first camera change: shows the preselected partner or all partners.
     */
    private void onCameraIdle() {
        // Removing the listener first makes this run only once per map load.
        map.setOnCameraChangeListener(null);
        // A preselected partner is shown alone. Otherwise all partners are drawn, following the
        // sheet as ChallengeRegistry.isSheetDriven() says.
        if (selectedPartner != null) {
            onPartnerSelected(selectedPartner);
        } else {
            updateMarkers((ChallengeRegistry.getInstance().isSheetDriven()));
        }
    }

    /**
     * Approximate zoom level that shows the given distance in meters.
     */
    private int zoomForDistance(int meter) {
        // The integer division runs first. For 50000: 50000/500 = 100, log2(100) is about 6.64,
        // and 16 - 6.64 = 9.36, truncated to 9. Each doubling of the distance lowers the zoom by
        // about one.
        return (int)(16 - Math.log(meter / 500) / Math.log(2));
    }

    /**
     * Handles a tap on an info window. It always sends a tracking event, then either returns the
     * partner for contacting, or opens maps, or notifies the listener.
     */
    private void onInfoWindowClick(Marker marker) {
        final ServicePartner pt = markerPartners.get(marker);

        Intent intent = getActivity().getIntent();
        // Contact mode comes from the activity intent. Under the redesign, the fragment arguments
        // are also checked when the intent does not set it.
        boolean isActive = intent.getBooleanExtra("spContactActive", false);
        if (!isActive && getArguments() != null && FeatureToggle.REDESIGN.isEnabled()) {
            isActive = getArguments().getBoolean("spContactActive");
        }

        // The partner's key, name and postal code go into event slots 9, 10 and 12. The event is
        // sent before branching, so every click is tracked.
        TrackingEvent ev = new TrackingEvent(ServicePartnersFragment.class, "VWConnect_ServicePartnerSelect_Click");
        ev.put(9, pt.getUniqueKey());
        ev.put(10, pt.getName());
        ev.put(12, pt.getPostalCode());

        EnsightenTaggingUtil.sendEvent(ev);

        if (isActive) {
            AppLogger.debug(TAG, "SP for the contacting selected!, will ask if user want to continue");

            String warningName = intent.getStringExtra("spContactWarningName");
            if (TextUtils.isEmpty(warningName) && getArguments() != null && FeatureToggle.REDESIGN.isEnabled()) {
                warningName = getArguments().getString("spContactWarningName");
            }

            // Contact mode acts only when the warning name has text. Otherwise the click does
            // nothing beyond tracking.
            if (StringUtils.hasText(warningName)) {
                if (!FeatureToggle.REDESIGN.isEnabled()) {
                    // The legacy flow hands the partner key back as a RESULT_OK extra named
                    // CHOSEN_SERVICE_PARTNER and finishes the activity.
                    Intent data = new Intent();
                    data.putExtra("CHOSEN_SERVICE_PARTNER", pt.getUniqueKey());
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                } else {
                    // The redesign stores the key in the activity-scoped view model, which other
                    // fragments of the activity share, raises the navigate event and then
                    // navigates to the service lead screen.
                    ViewModelProviders.of(getActivity()).get(ServicePartnerViewModel.class)
                        .setSelectedPartnerKey(pt.getUniqueKey());
                    ViewModelProviders.of(getActivity()).get(ServicePartnerViewModel.class).getNavigateEvent().setValue(true);
                    NavigationHelper.findNavController(getView()).navigate(ServicePartnerMapDirections.toServiceLead());
                }
            }
        } else {
            // A single partner opens in external maps. In list mode the listener set by
            // setListener is notified and the marker is highlighted.
            if (showingSinglePartner) {
                TripRouteMapper.openLocationInMaps(pt, getContext());
            } else {
                listener.onPartnerSelected(pt);
                marker.setIcon(markerIcon(pt, true));
            }
        }
    }

    /**
     * Adds a marker to the map (uses the LatLng of the given service partner).
     *
     * @param servicePartner the service partner to use
     * @param highlighted whether the marker should be highlighted (colored)
     */
    private Marker addMarker(ServicePartner servicePartner, boolean highlighted) {
        // The marker uses a center anchor of 0.5, 0.5, so the icon is centered on the position.
        LatLng markerPosition = new LatLng(servicePartner.getLatitude(), servicePartner.getLongitude());
        BitmapDescriptor icon = markerIcon(servicePartner, highlighted);
        Marker marker = map
            .addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(markerPosition).icon(icon));
        // Registers the marker so the info window adapter and the click handlers can find its
        // partner.
        markerPartners.put(marker, servicePartner);
        return marker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_map_with_placeholder, container, false);

        // Check for selected Service Partner from Service Contexts
        String selSpId = getActivity().getIntent().getStringExtra("SELECTED_KVPS_ID");

        if (StringUtils.hasText(selSpId)) {
            AvaCarDatabase db = AvaCarDatabase.getInstance();
            selectedPartner = db.getServicePartnerDao().findByUniqueKey(selSpId);
        }

        // Takes the initial partners from ChallengeRegistry when it has any. Otherwise the list
        // stays empty.
        if (ChallengeRegistry.getInstance().hasPartners()) {
            partners = ChallengeRegistry.getInstance().getPartners();
        }

        mapView = (ReplaceableMapView)v.findViewById(R.id.replaceable_map_view);
        progressContainer = (FrameLayout)v.findViewById(R.id.container_progress);
        mapView.resumeMap();
        // When offline, only the error image is shown and initMap is never called, so the map
        // stays null and updateMarkers draws nothing.
        if (!NetworkUtils.isOnline(getActivity())) {
            showNoInternet();
        } else {
            initMap();
        }
        return v;
    }

    /**
     * Replaces the map with an image showing the missing internet connection.
     */
    private void showNoInternet() {
        // Hides the map and shows the image view before the error bitmap is placed in it.
        mapView.getMapView().setVisibility(View.INVISIBLE);
        mapView.getImageView().setVisibility(View.VISIBLE);
        String errorMessage = getContext().getString(R.string.no_internet);
        Bitmap bmError = TripRouteMapper.createErrorBitmap(getContext(), errorMessage);
        mapView.replaceWithImage(bmError, null);
    }

    /**
     * Shows a progress view on the map
     */
    public void showProgress() {
        // Single-partner mode is reset before the activity check, so it is reset even when the
        // fragment is detached.
        showingSinglePartner = false;
        if (getActivity() == null) {
            return;
        }

        // Posted to the UI thread, so callers may use a background thread.
        getActivity().runOnUiThread(() -> {
            progressContainer.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Sets the partners to show on the map view
     *
     * @param partners the new partners to show
     */
    public void setPartners(List<ServicePartner> partners, boolean followSheet) {
        // Needs onCreateView to have run, because progressContainer is used after the redraw.
        this.partners = partners;
        updateMarkers(followSheet);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Called from outside (if a new partner was picked from the list view)
     *
     * @param pt the new selected partner to mark
     */
    @Override
    public void onPartnerPicked(ServicePartner pt) {
        // Partners are matched by reference (==), so pt must be the same instance that is on the
        // map. The icon is highlighted in single mode, otherwise only while the marker's info
        // window is open.
        for (Map.Entry<Marker, ServicePartner> entry : markerPartners.entrySet()) {
            if (entry.getValue() == pt) {
                Marker m = entry.getKey();
                BitmapDescriptor icon = markerIcon(pt, (showingSinglePartner) ? true : m.isInfoWindowShown());
                m.setIcon(icon);
            }
        }
    }

    /**
     * Sets this MapFragment's Listener
     *
     * @param listener the new Listener
     */
    void setListener(ServicePartnerListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the map above the bottom sheet and zooms along with the sheet height when following it.
     */
    void setMapPadding(int height) {
        if (isAdded()) {
            // The bottom padding is the sheet height minus the separator height, which keeps map
            // content and controls above the sheet.
            float bottom = height - getResources().getDimension(R.dimen.bottomSheetSeparatorHeight);
            mapView.setPadding(0, 0, 0, (int)bottom);

            if (isAdded() && (map != null) && cameraFollowsSheet) {
                // The zoom change is (last height - new height) * 0.002. A sheet shrinking from
                // 800 to 600 zooms in by 0.4, and a growing sheet zooms out.
                if ((lastSheetHeight != 0) && (lastSheetHeight != height)) {
                    map.moveCamera(CameraUpdateFactory.zoomBy((lastSheetHeight - height) * 0.002f));
                }
                lastSheetHeight = height;
            }
        }
    }

    int getMapHeight() {
        return mapView.getHeight();
    }

    /**
     * @see ServicePartnerListener#onPartnerSelected(ServicePartner)
     */
    @Override
    public void onPartnerSelected(ServicePartner pt) {
        // Shows only this partner. setPartners then takes the single-partner branch of
        // updateMarkers, which zooms to 15 and opens the info window.
        List<ServicePartner> pts = new ArrayList<>();
        pts.add(pt);
        showingSinglePartner = true;
        cameraFollowsSheet = false;
        setPartners(pts, false);
    }
}
