/*
 * Shows the selected car's last stored parking: its time, how long ago it was, its address, and a
 * stored photo, a live map or an error image. showParking rebuilds the screen on every resume and,
 * through onTripFinished, after a finished trip. It reads the parking via loadSelectedParking.
 * When the address is empty and the network is up, it starts a ParkingAddressLoader that fills the
 * address view later. Otherwise it calls loadMap, whose ParkingMapCallback draws a marker,
 * snapshots the loaded map and stores the bitmap as the parking's photo, so later visits show the
 * photo instead of the map. The fragment listens for trip events only between onResume and
 * onPause.
 */
package de.daldazo.avacar.ui.parking;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.MarkerOptions;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ensighten_integration.TrackingClickListener;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.parking.we_park.WeParkEyecatcher;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.Date;

import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.NetworkUtils;
import app.core.MapHelper;
import app.core.ConfirmDialog;
import app.core.VehicleTripTracker;
import app.core.BaseFragment;
import app.core.TripRouteMapper;
import app.core.TripListener;
import app.core.AppSessionManager;
import app.core.AppLogger;
import app.core.ParkingShare;
import app.core.FeatureToggle;

public class ParkingFragment extends BaseFragment implements TripListener
{
    /**
     * Shown in place of the map for a stored photo, a map snapshot or an error bitmap; its
     * visibility is always toggled against the map fragment's view.
     */
    private ImageView parkingImage;
    /**
     * Holds the most recently started loader so onStart can cancel it while it is still
     * unfinished.
     */
    private ParkingAddressLoader addressLoader;
    /**
     * Also read by the map callback, whose height decides the camera offset.
     */
    private WeParkEyecatcher weParkEyecatcher;
    private LinearLayout headerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View result = inflater.inflate(R.layout.fragment_parking, container, false);

        headerLayout = result.findViewById(R.id.headerParking);

        return result;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Pairs with addListener in onResume, so onTripFinished redraws only while the fragment is
        // resumed.
        VehicleTripTracker.getInstance().removeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The keyboard is hidden 300 ms after resume; hideKeyboard checks isAdded again because
        // the fragment may be detached by then.
        new Handler().postDelayed(this::hideKeyboard, 300);

        View rootView = getView();
        // Every view is rebuilt on each resume, so the duration, address and photo reflect the
        // current stored data.
        showParking(rootView);
        
        VehicleTripTracker.getInstance().addListener(this);

        trackScreen("ParkingScreen");
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Cancel an address lookup that is still running from an earlier start
        if ((addressLoader != null) && (addressLoader.getStatus() != AsyncTask.Status.FINISHED))
        {
            // cancel(false) does not interrupt a running lookup; the loader sees isCancelled
            // before its next retry and then stops.
            addressLoader.cancel(false);
        }
    }

    private void showParking(View fragmentsView)
    {
        // The map child fragment is expected in the layout; its view is used directly below.
        SupportMapFragment mapsFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.parkingMap);

        mapsFragment.getView().setVisibility(View.VISIBLE);
        parkingImage = fragmentsView.findViewById(R.id.parkingImage);
        parkingImage.setVisibility(View.INVISIBLE);
        Button parkingShareButton = fragmentsView.findViewById(R.id.parkingShareButton);
        View parkingRouteButton = fragmentsView.findViewById(R.id.parkingRouteButton);
        TextView parkingTime = fragmentsView.findViewById(R.id.parkingTime);
        VWTypeFaceTextView parkingAddress = fragmentsView.findViewById(R.id.parkingAddress);
        TextView parkingDuration = fragmentsView.findViewById(R.id.parkingDuration);

        // Cleared first, so with no selected car the fields stay empty, while buttons keep
        // whatever visibility and listeners an earlier call gave them.
        parkingTime.setText("");
        parkingAddress.setText("");
        parkingDuration.setText("");

        CarData car = CarProfileManager.getInstance().getSelectedCar();

        if (car != null)
        {
            CarLocation parking = loadSelectedParking();

            // The detail views show a stored parking; without one they are hidden and only the
            // no-parking text is shown.
            int details = parking != null ? View.VISIBLE : View.INVISIBLE;
            headerLayout.setVisibility(details);
            parkingShareButton.setVisibility(details);
            parkingRouteButton.setVisibility(details);
            parkingTime.setVisibility(details);
            parkingAddress.setVisibility(details);
            parkingDuration.setVisibility(details);
            fragmentsView.findViewById(R.id.parkingTimeImage).setVisibility(details);
            fragmentsView.findViewById(R.id.parkingDurationImage).setVisibility(details);
            fragmentsView.findViewById(R.id.parkingAddressImage).setVisibility(details);
            fragmentsView.findViewById(R.id.parking_no_parking_text).setVisibility(parking != null ? View.INVISIBLE : View.VISIBLE);

            if (parking != null)
            {
                // Time is shown as 24-hour hours and minutes followed by day.month.year.
                parkingTime.setText(DateUtils.formatDateWithPattern(parking.getTimestamp(), "HH:mm, dd.MM.yyyy"));
                Date since = new Date(parking.getTimestamp());
                // Elapsed time is measured from the parking timestamp to now and is computed once
                // per showParking call, so it only advances on the next resume or trip finish.
                parkingDuration.setText(DateUtils.formatDurationLocalized(since, new Date(), getActivity()));

                parkingShareButton.setOnClickListener(new TrackingClickListener(ParkingFragment.class, "VWConnect_CTA_Click", "ShareParkingSpotButton", null)
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The address is read again at click time, so one resolved by the loader
                        // after the screen was drawn enables sharing without a redraw.
                        if (parking.formatAddress(true).isEmpty())
                        {
                            new ConfirmDialog(getActivity())
                                .setTitle(getString(R.string.no_address))
                                .setMessage(getString(R.string.address_not_loaded))
                                .setIcon(R.drawable.menu_location)
                                .setCancelable(false)
                                .setPositiveButton(R.string.OK, (dialog, which) -> {
                                    AppLogger.d("Test", "OK");
                                }).show();
                        }
                        else
                        {
                            // The tracking event is sent only when a share actually goes ahead.
                            EnsightenTaggingUtil.sendEvent(tracker);
                            ParkingShare.shareParkingLocation(getActivity(), parking.getLatitude(), parking.getLongitude());
                        }
                    }
                });

                String address = parking.formatAddress(true);

                // A parking without a GPS fix gets an error image and a no-GPS text instead of a
                // map, and no address lookup is started.
                if (TripRouteMapper.isZeroCoordinate(parking.getLatitude(), parking.getLongitude()))
                {
                    parkingAddress.setText(getActivity().getString(R.string.address_loading_no_gps));
                    parkingImage.setImageBitmap(TripRouteMapper.createErrorBitmap(getActivity().getBaseContext(), getString(R.string.parking_no_gps)));
                    mapsFragment.getView().setVisibility(View.INVISIBLE);
                    parkingImage.setVisibility(View.VISIBLE);
                }
                else
                {
                    // A lookup is started only for an empty stored address. Offline, the
                    // not-loaded text is shown and no loader runs.
                    if (address.isEmpty())
                    {
                        if (!NetworkUtils.isNetworkAvailable(getActivity()))
                        {
                            address = getActivity().getString(R.string.address_not_loaded);
                        }
                        else
                        {
                            addressLoader = new ParkingAddressLoader(parking, parkingAddress, getActivity());
                            // The task runs on the app's executor; its onPostExecute later
                            // overwrites the loading text that is set just below.
                            addressLoader.executeOnExecutor(AvaCarApp.getInstance().getExecutor(), new Void[0]);
                            address = getActivity().getString(R.string.address_is_loading);
                        }
                    }

                    parkingAddress.setText(address);

                    // A stored photo (for example the snapshot saved by ParkingMapCallback) avoids
                    // loading the map; without one, the map is loaded and snapshotted once it has
                    // rendered.
                    if (parking.getPhoto() == null)
                    {
                        mapsFragment.getView().setVisibility(View.VISIBLE);
                        parkingImage.setVisibility(View.INVISIBLE);
                        loadMap(mapsFragment, parkingImage, parking, getActivity());
                    }
                    else
                    {
                        mapsFragment.getView().setVisibility(View.INVISIBLE);
                        parkingImage.setVisibility(View.VISIBLE);
                        parkingImage.setImageBitmap(parking.getPhoto());
                        parkingImage.setOnClickListener(v -> openRoute(parking));
                    }
                }
            }
            else
            {
                // With no parking, the map is hidden and only the no-parking text remains.
                mapsFragment.getView().setVisibility(View.INVISIBLE);
            }

            parkingRouteButton.setOnClickListener(v -> openRoute(parking));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        weParkEyecatcher = view.findViewById(R.id.weParkEyecatcher);

        CarLocation parking = loadSelectedParking();

        // The eyecatcher is decided only here, when the view is created; showParking never changes
        // it, so a parking saved later does not show it until the view is created again.
        if (parking != null && AppSessionManager.getInstance().isWeParkEnabled())
        {
            weParkEyecatcher.show(false);
        }
        else
        {
            weParkEyecatcher.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard()
    {
        if (isAdded() && getActivity() != null && getActivity().getCurrentFocus() != null)
        {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow((null == getActivity().getCurrentFocus()) ? null : getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Returns null when no car is selected or the DAO resolves no parking; callers treat both
     * cases as no parking.
     */
    private CarLocation loadSelectedParking()
    {
        CarLocation result = null;
        CarData car = CarProfileManager.getInstance().getSelectedCar();

        if (car != null)
        {
            result = AvaCarDatabase.getInstance().getParkingDao().resolveParking(car);
        }

        return result;
    }

    private void loadMap(SupportMapFragment mapsFragment, ImageView imageView, CarLocation parking, Context context)
    {
        // Offline, the map is replaced by a no-internet error image. No photo is stored, so the
        // map is tried again on the next showParking.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            mapsFragment.getMapAsync(new ParkingMapCallback(parking));
        }
        else
        {
            mapsFragment.getView().setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(TripRouteMapper.createErrorBitmap(context, context.getResources().getString(R.string.no_internet)));
        }
    }

    private void openRoute(CarLocation parking)
    {
        TripRouteMapper.startNavigation(parking, getActivity());
    }

    /**
     * Keeps the parking that was passed to loadMap, so the clicks and the stored snapshot all
     * refer to that record.
     */
    private class ParkingMapCallback implements OnMapReadyCallback
    {
        private final CarLocation parking;

        public ParkingMapCallback(CarLocation parking)
        {
            this.parking = parking;
        }

        @Override
        public void onMapReady(GoogleMap googleMap)
        {
            LatLng targetPoint = new LatLng(parking.getLatitude(), parking.getLongitude());
            // The same map fragment is reused on every resume, so markers from earlier calls are
            // cleared; gestures are disabled so the map acts as a static preview that opens
            // navigation when tapped.
            googleMap.clear();
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetPoint, 15));
            MapHelper.MapSetup.setup(googleMap);

            if (FeatureToggle.WE_PARK.isEnabled())
            {
                // The camera is shifted by half the eyecatcher's height so the marker is not
                // covered; a 200 px tall eyecatcher gives an offset of 100.
                TripRouteMapper.moveCameraWithOffset(googleMap, targetPoint, weParkEyecatcher.getHeight()/2);
            }

            BitmapDescriptor parkingIcon = BitmapDescriptorFactory.fromResource(R.drawable.parking_end_generic);
            MarkerOptions options = new MarkerOptions();
            options.position(targetPoint);
            options.icon(parkingIcon);
            // Centres the icon on the parking point instead of anchoring its bottom edge there.
            options.anchor(0.5f, 0.5f);
            googleMap.addMarker(options);

            // The snapshot is taken once the map has finished loading. The bitmap goes into
            // parkingImage, which stays hidden while the map is shown, and is saved as the
            // parking's photo, so the next showParking takes the photo branch.
            googleMap.setOnMapLoadedCallback(() -> googleMap.snapshot(bitmap -> {
                parkingImage.setImageBitmap(bitmap);
                parkingImage.setOnClickListener(v -> openRoute(parking));
                parking.setPhoto(bitmap);
                AvaCarDatabase.getInstance().getParkingDao().update(parking, false, false);
            }));

            googleMap.setOnMarkerClickListener(marker -> {
                openRoute(parking);
                // Returning true consumes the marker click, so the map's default marker handling
                // is skipped.
                return true;
            });

            googleMap.setOnMapClickListener(latLng -> openRoute(parking));
        }
    }

    /**
     * Only onTripFinished redraws the screen; the other trip callbacks are left empty.
     */
    @Override
    public void onTripSaved(Trip trip)
    {

    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation point)
    {

    }

    @Override
    public void onTripStarted(Trip trip)
    {

    }

    @Override
    public void onTripPaused(Trip trip)
    {

    }

    @Override
    public void onTripFinished(Trip trip)
    {
        // The redraw is posted to the UI thread, so a callback delivered on another thread can
        // still touch the views, and the parking saved at the end of the trip is shown.
        getActivity().runOnUiThread(() -> {
            View rootView = getView();
            showParking(rootView);
        });
    }

    @Override
    public void onTripResumed(Trip trip)
    {

    }
}
