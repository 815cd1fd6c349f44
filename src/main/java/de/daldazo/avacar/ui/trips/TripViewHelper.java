/*
 * Binds a single trip to a trip screen: its header, start and end address fields, score badge and
 * route map. showTrip is the main entry point and runs the steps in a fixed order: prepare the
 * trip, set the header, load or update the map, then bind fields and score. Map loading runs in
 * TripMapLoaderTask, which loads route points off the main thread and draws them once the MapView
 * is laid out and the GoogleMap is ready. For trips where isStartOdometerManual() is true, the
 * task stores the map and point list in static fields, so later calls can append single points
 * without reloading. Those fields are shared by every caller and are cleared by resetMapState.
 */
package de.daldazo.avacar.ui.trips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapView;
import com.google.android.m4b.maps.OnMapReadyCallback;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.challenges.piechart.PieChartActivity;
import de.daldazo.avacar.ui.challenges.piechart.ScoreView;
import de.daldazo.avacar.ui.views.SmoothDrivingMapView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardTripHeader;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSpinner;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

import java.util.ArrayList;
import java.util.List;

import app.core.AddressChooser;
import app.core.AppException;
import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.DialogHelper;
import app.core.FeatureToggle;
import app.core.AppLogger;
import app.core.MapHelper;
import app.core.NetworkUtils;
import app.core.SessionManager;
import app.core.SmoothDriveUtil;
import app.core.TripProcessor;
import app.core.TripRouteMapper;

public class TripViewHelper {

    /**
     * Tag passed to AppLogger for the map loading messages in this class.
     */
    private static final String logTag = "ZFQBIJo2TY";

    /**
     * Holds only the most recently started loader, so resetMapState can cancel that one and no
     * earlier one.
     */
    private static TripMapLoaderTask mapLoaderTask;
    /**
     * Set only in loadMap for trips where isStartOdometerManual() is true; addRoutePoint needs it
     * to be non-null.
     */
    private static GoogleMap googleMap;
    /**
     * Holds the same list object as the loader task's routePoints, so points appended in
     * addRoutePoint are added to the route the task drew.
     */
    private static List<SmoothDriveMeasurement> routePoints;

    /**
     * Zruší načítání mapy a vyčistí reference.
     */
    public static void resetMapState() {
        // cancel(true) makes onPostExecute skip drawing, because it checks isCancelled() first.
        if (mapLoaderTask != null) mapLoaderTask.cancel(true);
        googleMap = null;
        routePoints = null;
    }

    /**
     * Sestaví počáteční a koncový bod jízdy jako body trasy.
     */
    public static List<SmoothDriveMeasurement> buildRoutePoints(Trip trip) {
        // A null trip gives an empty mutable list, not null, so callers can check its size without
        // a null check.
        if (trip == null) {
            return new ArrayList<>();
        }

        // The start coordinate is read from the trip's averageSpeed and odometerOffset fields, the
        // same fields that bindAddressFocusListener writes when a start address is chosen.
        SmoothDriveMeasurement startPoint = new SmoothDriveMeasurement();
        startPoint.setLatitude(trip.getAverageSpeed());
        startPoint.setLongitude(trip.getOdometerOffset());

        // The end coordinate uses consumption and distance, which the end address chooser and
        // loadMap write.
        SmoothDriveMeasurement endPoint = new SmoothDriveMeasurement();
        endPoint.setLatitude(trip.getConsumption());
        endPoint.setLongitude(trip.getDistance());

        List<SmoothDriveMeasurement> points = new ArrayList<>();
        points.add(startPoint);
        points.add(endPoint);
        return points;
    }

    /**
     * The start field shows the trip's remark and the end field shows its label; both are looked
     * up by resource id and cast without null checks, so the layout must contain both ids.
     */
    public static void setupAddressFields(Activity activity, TripView tripView, Trip trip, TripUpdateListener listener) {
        LayoutViewEditText startAddressLayout = (LayoutViewEditText) tripView.findViewById(R.id.trip_start_address_layout);
        LayoutViewEditText endAddressLayout = (LayoutViewEditText) tripView.findViewById(R.id.trip_end_address_layout);

        loadAddressText(activity, tripView, trip, startAddressLayout, trip.getRemark(), true);
        loadAddressText(activity, tripView, trip, endAddressLayout, trip.getLabel(), false);

        // Focus listeners that open the address chooser are attached only to finished trips.
        if (trip.isFinished()) {
            bindAddressFocusListener(tripView, activity, startAddressLayout.getEditText(), trip, true, listener);
            bindAddressFocusListener(tripView, activity, endAddressLayout.getEditText(), trip, false, listener);
        }

        long start = trip.getStartTime();
        // A time of zero or less leaves the description empty instead of showing a formatted epoch
        // date.
        startAddressLayout.setDescription(start > 0 ? DateUtils.formatDateTimeMinuteAlt(trip.getStartTime()) : "");
        endAddressLayout.setDescription(trip.getEndTime() > 0 ? DateUtils.formatDateTimeMinuteAlt(trip.getEndTime()) : "");
    }

    /**
     * Shows a loading text at once, then either the given address, a not-loaded message, or a
     * background lookup that fills the view later.
     */
    private static void loadAddressText(Activity activity, TripView tripView, Trip trip, LayoutViewEditText addressLayout, String address, boolean isStartAddress) {
        TextView addressView = addressLayout.getEditText();
        addressView.setText(activity.getString(R.string.address_is_loading) + "\n");
        // A lookup runs only when no address is stored and the trip is not finished; otherwise the
        // stored text, which may be empty, replaces the loading text.
        if (TextUtils.isEmpty(address) && !trip.isFinished()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (isStartAddress) {
                    // The last argument picks the endpoint: 0 for start, 1 for end. The task is
                    // handed to tripView before it runs.
                    AddressLoaderTask addressLoaderTask = new AddressLoaderTask(trip, addressView, activity, 0);
                    tripView.setStartAddressLoaderTask(addressLoaderTask);
                    addressLoaderTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
                } else {
                    AddressLoaderTask addressLoaderTask = new AddressLoaderTask(trip, addressView, activity, 1);
                    tripView.setEndAddressLoaderTask(addressLoaderTask);
                    addressLoaderTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
                }
            } else {
                addressView.setText(activity.getString(R.string.address_not_loaded));
            }
        } else {
            addressView.setText(address);
        }
    }

    /**
     * Replaces the static loader reference and runs the task on the app's shared executor, with
     * the activity as its single parameter.
     */
    public static void startMapLoader(Activity activity, SmoothDrivingMapView mapView, Trip trip, boolean overlayOnly, MapCameraListener callback) {
        mapLoaderTask = new TripMapLoaderTask(mapView, trip, overlayOnly, callback);
        mapLoaderTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor(), activity);
    }

    public static void bindScoreView(View rootView, FragmentActivity activity, Trip trip) {
        // The redesign toggle picks the small score text size; otherwise the medium size is used.
        bindScoreViewWithSize(rootView, activity, trip, FeatureToggle.REDESIGN.isEnabled() ? ScoreView.Size2.SMALL : ScoreView.Size2.MEDIUM);
    }

    /**
     * Must run with views that contain either lastTripScoreView or lastTripScoreView_title; the
     * statistic query runs on the calling thread.
     */
    public static void bindScoreViewWithSize(View rootView, FragmentActivity activity, Trip trip, ScoreView.Size2 textSize) {
        if (trip == null) {
            return;
        }

        TripStatistic statistic = AvaCarDatabase.getInstance().getTripStatisticDao().findByTrip(trip);
        if (FeatureToggle.REDESIGN.isEnabled()) {
            View textView = rootView.findViewById(R.id.tv_header_headline);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }

        // The stored statistic is evaluated again only for trips where isStartOdometerManual() is
        // true, before its aggregated result is read.
        if (trip.isStartOdometerManual()) {
            SmoothDriveUtil.evaluateTrip(statistic);
        }

        // Without a statistic the score is 0, so categorize(0) then chooses the text color.
        int result = 0;
        if (statistic != null) {
            result = statistic.getAggregatedResult();
        }

        boolean legacyLayout = false;
        ScoreView scoreView = rootView.findViewById(R.id.lastTripScoreView);
        // A missing lastTripScoreView means the older layout, which uses the _title id and keeps
        // its white background.
        if (scoreView == null) {
            scoreView = rootView.findViewById(R.id.lastTripScoreView_title);
            legacyLayout = true;
        }

        scoreView.setResult(result);
        scoreView.setTextSize(textSize);

        if (!legacyLayout) {
            scoreView.setDrawWhiteBackground(false);
        }

        // Finished trips show a silver badge with result 0 and no percentage, overwriting the
        // result set above.
        if (trip.isFinished()) {
            scoreView.setSkipPercentage(true);
            scoreView.setSilverBackground(true);
            scoreView.setResult(0);
        }

        scoreView.invalidate();
        scoreView.setOnClickListener(new TripScoreClickListener(activity, trip));

        VWTypeFaceTextView tvScore = rootView.findViewById(R.id.tv_score);
        if (tvScore != null) {
            // The text shows trip.getTripScore(), while its color comes from the statistic's
            // result; legacy builds use the category's progress paint in place of its dirty paint.
            if (!trip.isFinished()) {
                tvScore.setText(trip.getTripScore() + " " + rootView.getResources().getString(R.string.score));
                Paint paint = ScoreView.categorize(result).dirty;
                if (AvaCarApp.isLegacyBuild()) {
                    paint = ScoreView.categorize(result).progress;
                }
                tvScore.setTextColor(paint.getColor());
            } else {
                tvScore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With a point given, tries to append it to the live map; otherwise it starts the MapView
     * lifecycle and queues a full map load.
     */
    public static void updateMapView(View view, Trip trip, Activity activity, SmoothDriveMeasurement tripPoint, boolean overlayOnly, MapCameraListener callback) {
        SmoothDrivingMapView mapView = view.findViewById(R.id.lastTripMap);
        mapView.ensureMapView();

        // Průběžný bod jen přidáme do existující mapy.
        if (tripPoint != null && trip.isStartOdometerManual() && googleMap != null && routePoints != null && mapView.isMapVisible()) {
            addRoutePoint(trip, mapView, tripPoint);
            return;
        }

        MapView mapFragment = mapView.getMapView();
        if (mapFragment != null) {
            // Stops the parent from intercepting touches, so map gestures are not taken by a
            // scrolling container.
            mapFragment.getParent().requestDisallowInterceptTouchEvent(true);
            mapFragment.onCreate(null);
            mapFragment.onResume();
        }

        // If SessionManager does not accept the trip, an error bitmap and a progress indicator are
        // shown and no loader starts.
        if (!SessionManager.getInstance().queueTrip(trip)) {
            String errorText = activity.getString(R.string.trip_restore_in_progress);
            Bitmap bitmap = TripRouteMapper.createErrorBitmap(activity, errorText);
            mapView.setPlaceholderBitmap(bitmap, !trip.isStartOdometerManual());
            mapView.setProgressVisible(true);
        } else {
            startMapLoader(activity, mapView, trip, overlayOnly, callback);
        }
    }

    /**
     * Does nothing when the layout has no lastTripHeader.
     */
    private static void updateTripHeader(View view, Trip trip, Context context) {
        LayoutViewCardTripHeader tripHeader = view.findViewById(R.id.lastTripHeader);
        if (tripHeader != null) {
            String title = context.getResources().getString(R.string.trip_title);
            Trip activeTrip = AvaCarDatabase.getInstance().getTripDao().getLatestTrip(CarProfileManager.getInstance().getSelectedCar());
            // The special titles apply only when this trip equals the newest trip of the selected
            // car; any other trip keeps the generic title.
            if (trip.equals(activeTrip)) {
                if (trip.isStartOdometerManual()) {
                    title = context.getResources().getString(R.string.active_trip);
                } else {
                    title = context.getResources().getString(R.string.last_trip);
                }
            }
            tripHeader.setTitleText(title);
            // A subtext needs both a start time and an id greater than zero, so a trip that has
            // not been saved or started hides the subheadline.
            if (trip.getStartTime() > 0 && trip.getId() > 0) {
                tripHeader.setSubText(TripProcessor.getSubText(trip, context));
                tripHeader.setSubHeadlineVisible(View.VISIBLE);
            } else {
                tripHeader.setSubHeadlineVisible(View.GONE);
            }
        }
    }

    /**
     * Call only after loadMap has set googleMap and routePoints; updateMapView checks this before
     * calling.
     */
    private static void addRoutePoint(Trip trip, SmoothDrivingMapView mapView, SmoothDriveMeasurement tripPoint) {
        // A point with latitude 0 or longitude2 0 is dropped, so it never joins the drawn route.
        if (tripPoint.getLatitude() != 0 && tripPoint.getLongitude2() != 0) {
            routePoints.add(tripPoint);

            try {
                // The map is cleared and the whole route is drawn again with animateRoute, not
                // only the new segment.
                googleMap.clear();
                TripRouteMapper.animateRoute(googleMap, routePoints, trip, AvaCarApp.getInstance(), mapView.getWidth(), mapView.getHeight(), false, false, true);
            } catch (AppException e) {
                AppLogger.logError(e);
            }
        }
    }

    /**
     * Opens an address chooser when the field loses focus with changed text, then writes the
     * chosen coordinates into the trip.
     */
    public static void bindAddressFocusListener(TripView tripView, Activity activity, TextView addressView, Trip trip, boolean startAddress, TripUpdateListener tripUpdateCallback) {
        addressView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // The last text that was confirmed or submitted; comparing against it stops the same
            // text from opening the chooser twice.
            private String originalAddress;

            {
                originalAddress = startAddress ? trip.getRemark() : trip.getLabel();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus loss on an enabled field counts, so disabled fields never open the
                // chooser.
                if (!hasFocus && addressView.isEnabled()) {
                    String address = addressView.getText().toString();


                    if (!address.equals(originalAddress)) {
                        String addressDescription = startAddress ? activity.getString(R.string.start_address_desc) : activity.getString(R.string.end_address_desc);
                        // Updated before the chooser runs, so losing focus again while it is open
                        // with the same text does nothing.
                        originalAddress = address;
                        AddressChooser addressChooser = new AddressChooser(activity, address, addressDescription, chosenAddress -> {
                            // The cached thumbnail is cleared on every result, including a null
                            // one, because the route endpoints may change.
                            trip.setThumbnail((Bitmap) null);
                            if (chosenAddress != null) {
                                String formatted = AddressChooser.formatAddress(chosenAddress);
                                addressView.setText(formatted);
                                originalAddress = formatted;
                            }

                            if (startAddress) {
                                // A null choice writes 0.0 into both coordinates of that endpoint,
                                // which addRoutePoint and loadMap treat as unset.
                                trip.setOdometerOffset(chosenAddress != null ? chosenAddress.getLongitude() : 0.0);
                                trip.setAverageSpeed(chosenAddress != null ? chosenAddress.getLatitude() : 0.0);
                            } else {
                                trip.setDistance(chosenAddress != null ? chosenAddress.getLongitude() : 0.0);
                                trip.setConsumption(chosenAddress != null ? chosenAddress.getLatitude() : 0.0);
                            }

                            // Runs for every chooser result, so listeners are told about the
                            // change even when no address was chosen.
                            tripUpdateCallback.onTripUpdated();
                        });
                        addressChooser.start(AvaCarApp.getInstance().getExecutor());
                    }
                }
            }
        });
    }


    /**
     * A null point means a full redisplay, so shared map state is reset first; with a point,
     * updateMapView may only append it.
     */
    public static void showTrip(TripView tripView, FragmentActivity activity, Trip trip, boolean isLegacyLayout, SmoothDriveMeasurement point) {
        if (point == null) {
            resetMapState();
        }

        TripProcessor.prepare(trip);
        updateTripHeader(tripView, trip, activity);
        // Passes a null callback, so when no route is available, onPostExecute shows the no-GPS
        // message on the placeholder.
        updateMapView(tripView, trip, activity, point, true, null);
        bindTripFields(tripView, trip, activity, isLegacyLayout);
    }

    /**
     * Vyhodnotí probíhající jízdu a zobrazí její skóre.
     */
    @SuppressLint("SetTextI18n")
    private static void bindTripFields(TripView tripView, Trip trip, FragmentActivity activity, boolean isLegacyLayout) {
        // A null trip leaves the fields and the score view unbound.
        if (trip == null) {
            return;
        }

        TripStatistic statistic = AvaCarDatabase.getInstance().getTripStatisticDao().findByTrip(trip);

        if (trip.isStartOdometerManual()) {
            SmoothDriveUtil.evaluateTrip(statistic);
        }

        LayoutViewEditText startAddressLayout = (LayoutViewEditText) tripView.findViewById(R.id.trip_start_address_layout);
        LayoutViewEditText endAddressLayout = (LayoutViewEditText) tripView.findViewById(R.id.trip_end_address_layout);

        LayoutViewTextInfoImage distanceLayout = (LayoutViewTextInfoImage) tripView.findViewById(R.id.trip_distance_layout);

        LayoutViewEditText startOdometerLayout = (LayoutViewEditText) tripView.findViewById(R.id.trip_start_odometer_layout);
        LayoutViewEditText endOdometerLayout = (LayoutViewEditText) tripView.findViewById(R.id.trip_end_odometer_layout);
        LayoutViewTextInfoImage durationLayout = (LayoutViewTextInfoImage) tripView.findViewById(R.id.trip_duration_layout);
        LayoutViewTextInfoImage meanSpeedLayout = (LayoutViewTextInfoImage) tripView.findViewById(R.id.trip_mean_speed_layout);
        LayoutViewTextInfoImage maxSpeedLayout = (LayoutViewTextInfoImage) tripView.findViewById(R.id.trip_max_speed_layout);
        LayoutViewTextInfoImage fuelCostLayout = (LayoutViewTextInfoImage) tripView.findViewById(R.id.trip_fuel_cost_layout);

        LayoutViewSpinner b2bLayout = (LayoutViewSpinner) tripView.findViewById(R.id.trip_business_layout);

        LayoutViewEditText tripGoalLayout = (LayoutViewEditText) tripView.findViewById(R.id.trip_goal_layout);

        // bindScoreView repeats the statistic lookup and evaluation on its own.
        bindScoreView(tripView, activity, trip);
    }

    /**
     * Opens the score breakdown for unfinished trips; finished trips get a dialog saying no values
     * are available.
     */
    public static class TripScoreClickListener implements View.OnClickListener {
        private FragmentActivity activity;
        private Trip trip;

        public TripScoreClickListener(FragmentActivity activity, Trip trip) {
            this.activity = activity;
            this.trip = trip;
        }

        @Override
        public void onClick(View v) {
            if (!trip.isFinished()) {
                Intent intent = new Intent(activity, PieChartActivity.class);
                // CLEAR_TOP keeps a single PieChartActivity by reusing an existing one and
                // removing the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The activity reads the trip id from the "trip" extra.
                intent.putExtra("trip", trip.getId());
                activity.startActivity(intent);
            } else {
                DialogHelper.showSimpleDialog(activity, R.string.no_values_available_for_trip, R.string.no_values_available);
            }
        }

    }

    /**
     * Loads route points on a worker thread and draws them on the main thread once the MapView is
     * laid out; the activity passes through unchanged as the result.
     */
    private static class TripMapLoaderTask extends AsyncTask<Activity, Void, Activity> {
        SmoothDrivingMapView mapView;
        Trip trip;
        MapCameraListener callback;
        /**
         * Set by the layout listener registered in the constructor, so onPostExecute knows whether
         * layout has already happened.
         */
        boolean mapLoaded = false;
        List<SmoothDriveMeasurement> routePoints;
        boolean offlineRoute;
        boolean hasRoute;
        boolean mapReady;

        /**
         * overlayOnly is accepted but not stored.
         */
        TripMapLoaderTask(SmoothDrivingMapView mapView, Trip trip, boolean overlayOnly, MapCameraListener callback) {
            this.mapView = mapView;
            this.trip = trip;
            this.callback = callback;

            MapView mapViewLite = mapView.getMapView();
            if (mapViewLite == null) {
                return;
            }

            // Registered before the task runs, so a layout pass that finishes during background
            // work still counts.
            mapViewLite.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mapViewLite.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mapLoaded = true;
                    }
                });
        }

        @Override
        protected void onPreExecute() {
            mapView.showPlaceholder(AvaCarApp.getInstance());
        }

        @Override
        protected Activity doInBackground(Activity... params) {
            // Finished trips use just the two endpoints from the trip fields; other trips load
            // every stored measurement from the database.
            routePoints = trip.isFinished() ? buildRoutePoints(trip) : AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip);

            // Either flag decides in onPostExecute whether the map is drawn or an error
            // placeholder is shown.
            offlineRoute = TripRouteMapper.hasMostlyValidPoints(routePoints);

            mapReady = NetworkUtils.isNetworkAvailable(AvaCarApp.getInstance().getApplicationContext());

            // These callbacks are called from the worker thread, not the main thread, so listeners
            // must not touch views directly.
            if (callback != null) {
                if (!offlineRoute) {
                    callback.onRouteUnavailable();
                }

                if (!mapReady) {
                    callback.onCameraIdle();
                }
            }

            hasRoute = trip.isStartOdometerManual() || TripRouteMapper.hasValidCoordinates(trip);

            // Returns the passed activity so onPostExecute gets it; the caller must pass exactly
            // one.
            return params[0];
        }

        @Override
        protected void onPostExecute(Activity activity) {
            if (isCancelled()) return;

            // Drawing needs mostly valid points, or a live trip, or valid coordinates on the trip
            // itself.
            if (offlineRoute || hasRoute) {
                final MapView mapViewLite = mapView.getMapView();
                if (mapViewLite == null) {
                    return;
                }

                // If layout has not happened yet, a one-time listener waits for it, since
                // drawRoute2 uses the view's width and height.
                if (mapLoaded || mapViewLite.isLaidOut()) {
                    loadMap(mapViewLite, activity, callback);
                } else if (mapViewLite != null) {
                    mapViewLite.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mapViewLite.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                loadMap(mapViewLite, activity, callback);
                            }
                        });
                }
            } else {
                // With no callback, the placeholder names the cause; with a callback, only the
                // error bitmap without text is shown.
                if (callback == null) {
                    String message = AvaCarApp.getInstance().getResources().getString(R.string.no_gps_signals);
                    mapView.setPlaceholderBitmap(TripRouteMapper.createErrorBitmap(AvaCarApp.getInstance(), message, 2.0), !trip.isStartOdometerManual());
                } else {
                    mapView.setPlaceholderBitmap(TripRouteMapper.createErrorBitmap(AvaCarApp.getInstance(), 2.0), !trip.isStartOdometerManual());
                }
            }
        }

        /**
         * Draws the route once the GoogleMap is ready; non-live trips also check the camera
         * position when the map finishes loading.
         */
        private void loadMap(final MapView mapViewLite, final Activity activity, final MapCameraListener callback) {
            if (mapViewLite == null) {
                return;
            }
            // Mapu získáme asynchronně.
            mapViewLite.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    if (mapViewLite == null || map == null) {
                        return;
                    }

                    MapHelper.MapSetup.setup(map);

                    AppLogger.log(logTag, "mapView.getMapAsync ready");

                    // u probíhající jízdy si zapamatuj mapu a body trasy, poslední bod ulož do jízdy
                    if (trip.isStartOdometerManual()) {
                        googleMap = map;
                        // Publishes this task's list to the static field, so addRoutePoint appends
                        // to the same list that was drawn here.
                        TripViewHelper.routePoints = TripMapLoaderTask.this.routePoints;

                        if (routePoints.size() > 0) {
                            SmoothDriveMeasurement p = routePoints.get(routePoints.size() - 1);
                            // The last point is copied into the trip's consumption and distance
                            // fields only when both its coordinates are non-zero.
                            if (!(p.getLatitude() == 0 || p.getLongitude2() == 0)) {
                                trip.setConsumption(p.getLatitude());
                                trip.setDistance(p.getLongitude2());
                            }
                        }
                    }

                    try {
                        TripRouteMapper.drawRoute2(map, routePoints, trip, AvaCarApp.getInstance(), mapViewLite.getWidth(), mapViewLite.getHeight(), false);
                        mapView.showMap();

                        // Live trips skip the load callback, so callback.onMapLoaded is never
                        // called for them.
                        if (trip.isStartOdometerManual()) {
                            return;
                        }

                        map.setOnMapLoadedCallback(() -> {
                            AppLogger.log(logTag, "onMapLoaded");

                            // A camera still at zero coordinates after loading means drawRoute2
                            // did not move it, so the no-internet placeholder replaces the map.
                            if (TripRouteMapper.isZeroCoordinate(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude)) {
                                AppLogger.log(logTag, "onMapLoaded failure, camera not updated");
                                // Fallback na placeholder bitmapu, když kamera nebyla nastavena.
                                String message = AvaCarApp.getInstance().getResources().getString(R.string.no_internet);
                                Bitmap error = TripRouteMapper.createErrorBitmap(AvaCarApp.getInstance(), message, 2.5);
                                mapView.setPlaceholderBitmap(error, !trip.isStartOdometerManual());
                            } else {
                                AppLogger.log(logTag, "onMapLoaded success");
                            }

                            // The callback runs after both the success and the failure check.
                            if (callback != null) {
                                callback.onMapLoaded();
                            }
                        });
                    } catch (AppException e) {
                        // When drawRoute2 throws, the placeholder shows the no-GPS message; no
                        // callback is called.
                        AppLogger.log(logTag, "onMapLoaded failure, camera not updated");
                        String message = AvaCarApp.getInstance().getResources().getString(R.string.no_gps_signals);
                        Bitmap error = TripRouteMapper.createErrorBitmap(AvaCarApp.getInstance(), message, 2.5);
                        mapView.setPlaceholderBitmap(error, !trip.isStartOdometerManual());
                    }
                }
            });
        }
    }
}
