/*
 * Displays a list of challenges as pulsing markers on a Google map, or an error image in place of
 * the map when there is no network. onCreateView picks between showNoInternet and initMap, and
 * initMap configures the map asynchronously. The first camera change after that renders the
 * markers from the list given to setChallenges, so that list must be set before the map is ready.
 * renderMarkers rebuilds markerChallenges, which the info window adapter, the click listeners and
 * the pulse animator all read, then starts one looping ValueAnimator that swaps each marker's icon
 * through pre-rendered frames until onDestroy or onDetach stops it.
 */
package de.daldazo.avacar.ui.challenges.subcat;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog;
import de.daldazo.avacar.ui.views.ReplaceableMapView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.StringUtils;
import app.core.Challenge;
import app.core.ChallengeManager;
import app.core.ImageUtils;
import app.core.LocationUtils;
import app.core.MapHelper;
import app.core.NetworkUtils;
import app.core.PulseFrameRenderer;
import app.core.TripRouteMapper;

/**
 * Shows the map with challenge markers in the subcategory challenges
 */
public class SubCategoryMapFragment extends Fragment {

    /**
     * List of challenges to display
     */
    private List<Challenge> challenges;

    /**
     * Container for the map view or placeholder image
     */
    private ReplaceableMapView mapContainer;

    /**
     * Progress container component
     */
    private FrameLayout progressContainer;

    /**
     * Google map instance
     */
    private GoogleMap googleMap;

    /**
     * Challenges by their marker
     */
    private final Map<Marker, Challenge> markerChallenges = new HashMap<>();

    /**
     * Pulse animation frames per challenge
     */
    private Map<Challenge, List<Bitmap>> markerPulseFrames;

    /**
     * Default pulse animation frames
     */
    List<Bitmap> defaultPulseFrames;

    /**
     * Pulse animator
     */
    private ValueAnimator pulseAnimator;

    /**
     * Number of pre-rendered frames per pulse cycle and the top of the animator's range (0 to 23),
     * so every frame list must hold at least this many bitmaps for markerPulse.get(index) to work;
     * over the 2000 ms cycle each frame shows for about 83 ms.
     */
    int frameCount = 24;

    /**
     * Dropping the reference lets a later startPulseAnimation build a fresh animator; when no
     * animator runs, the call does nothing.
     */
    private void stopPulseAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    /**
     * Reloads the markers after the map camera changes and removes the listener.
     */
    private void reloadMarkers() {
        // remove listener after markers loaded
        googleMap.setOnCameraChangeListener(null);

        // Renders the list stored by setChallenges; it must be non-null once the map exists, since
        // renderMarkers calls size() on it.
        renderMarkers(challenges);
    }

    /**
     * Because getInfoWindow returns a view, the map uses it as the whole window and does not
     * consult getInfoContents.
     */
    private GoogleMap.InfoWindowAdapter createInfoWindowAdapter() {
        return new GoogleMap.InfoWindowAdapter() {
            @SuppressLint("SetTextI18n")
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // The marker must come from the latest renderMarkers, because the challenge found
                // here is used without a null check.
                Challenge challenge = markerChallenges.get(marker);
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View infoView = inflater.inflate(R.layout.info_window_map_challenge, null);

                TextView tvChallengeName = (VWTypeFaceTextView) infoView.findViewById(R.id.tv_info_window_name);
                TextView tvChallengeStreet = (VWTypeFaceTextView) infoView.findViewById(R.id.tv_info_window_street);
                TextView tvChallengeCity = (VWTypeFaceTextView) infoView.findViewById(R.id.tv_info_window_city);

                tvChallengeName.setText(challenge.getNameText());

                // Rows without text are set to GONE so the window shrinks instead of showing blank
                // lines.
                if (StringUtils.hasText(challenge.getCompletionText())) {
                    tvChallengeStreet.setText(challenge.getCompletionText());
                } else {
                    tvChallengeStreet.setVisibility(View.GONE);
                }

                if (StringUtils.hasText(challenge.getSourceKey())) {
                    tvChallengeCity.setText(challenge.getSourceKey());
                } else {
                    tvChallengeCity.setVisibility(View.GONE);
                }

                return infoView;
            }
        };
    }

    private void startPulseAnimation() {

        // Frames are built once, from the markers present on the first call, and never rebuilt;
        // challenges shown later find no entry and use the default frames.
        if (markerPulseFrames == null) {
            markerPulseFrames = new HashMap<>();

            // Shared frame list built from the open-card drawable with -1 passed as the color.
            defaultPulseFrames = createPulseFrames(R.drawable.mychallenges_tour_open_card, -1);

            for (Map.Entry<Marker, Challenge> markerEntry : markerChallenges.entrySet()) {
                Challenge challenge = markerEntry.getValue();
                // Only ended challenges get their own frames, drawn from their icon and the
                // exploration category color; all others share defaultPulseFrames, so each ended
                // challenge costs another frameCount bitmaps.
                if (challenge.isEnded()) {
                    List<Bitmap> pulseFrames = createPulseFrames(
                            ChallengeManager.getInstance().getChallengeIconResId(challenge),
                            getResources().getColor(R.color.vwChallenge_category_exploration)
                    );
                    markerPulseFrames.put(challenge, pulseFrames);
                } else {
                    markerPulseFrames.put(challenge, defaultPulseFrames);
                }
            }
        }

        // A running animator is reused; since each tick reads the current markerChallenges,
        // markers added by a later render are animated without restarting it.
        if (pulseAnimator == null) {
            pulseAnimator = ValueAnimator.ofInt(0, frameCount - 1);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setDuration(2000);
            pulseAnimator.setInterpolator(new LinearInterpolator());
            pulseAnimator.addUpdateListener(animation -> {
                // The linear int animation maps elapsed time to a frame index: halfway through a
                // cycle the value is 11, from 0 + 0.5 × 23 truncated.
                int index = (int) animation.getAnimatedValue();
                for (Map.Entry<Marker, Challenge> entry : markerChallenges.entrySet()) {
                    Marker marker = entry.getKey();
                    Challenge challenge = entry.getValue();
                    if (marker == null) {
                        continue;
                    }

                    // Falls back to the shared frames when the challenge has no cached entry or an
                    // empty list.
                    List<Bitmap> markerPulse = markerPulseFrames.get(challenge);
                    if (markerPulse == null || markerPulse.isEmpty()) {
                        markerPulse = defaultPulseFrames;
                    }

                    // A new descriptor is created for every marker on every tick.
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(markerPulse.get(index));
                    entry.getKey().setIcon(descriptor);
                }
            });
            pulseAnimator.start();
        }
    }

    /**
     * Builds one cycle of frameCount bitmaps; the sizes come from getDimension in pixels, and the
     * frame number with the total lets the renderer draw each step of the pulse.
     */
    private List<Bitmap> createPulseFrames(int markerDrawableResId, int markerColor) {
        List<Bitmap> pulseFrames = new ArrayList<>(frameCount);

        final float pulseSize = getResources().getDimension(R.dimen.subcategory_challenge_overview_pulse_size);
        final float strokeWidth = getResources().getDimension(
                R.dimen.subcategory_challenge_overview_pulse_stroke_thickness);
        final float strokeGap = getResources().getDimension(
                R.dimen.subcategory_challenge_overview_pulse_stroke_gap);

        // The marker drawable is converted once and reused for every frame.
        Bitmap markerBitmap = ImageUtils.drawableToBitmap(getResources(), markerDrawableResId);

        for (int i = 0; i < frameCount; i++) {
            Bitmap bitmap = PulseFrameRenderer.renderFrame(pulseSize, strokeWidth, strokeGap, i,
                    frameCount, markerBitmap, markerColor);
            pulseFrames.add(bitmap);
        }

        return pulseFrames;
    }

    /**
     * Runs on a tap on the info window, passing the challenge linked to that marker.
     */
    private void openChallenge(Marker marker) {
        TripRouteMapper.openInMaps(markerChallenges.get(marker), getContext());
    }

    private void initMap() {
        // Shows the map and hides the placeholder image, the reverse of showNoInternet; the rest
        // of the setup waits for the async callback.
        mapContainer.getMapView().setVisibility(View.VISIBLE);
        mapContainer.getImageView().setVisibility(View.INVISIBLE);
        mapContainer.getMapView().getMapAsync(googleMap1 -> {
            googleMap = googleMap1;

            if (googleMap != null) {

                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // The my-location layer is on but its built-in button is hidden; renderMarkers
                // later switches the layer by whether a location is known, in the multi-challenge
                // case only.
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setAllGesturesEnabled(true);

                // reload the markers once the camera has changed
                googleMap.setOnCameraChangeListener(cameraPosition -> reloadMarkers());

                googleMap.setInfoWindowAdapter(createInfoWindowAdapter());
                // Returning true consumes the tap and shows the dialog instead of the info window;
                // returning false for a challenge that is neither ended nor available leaves the
                // map's default handling of centering and opening the info window.
                googleMap.setOnMarkerClickListener(marker -> {
                    Challenge challenge = markerChallenges.get(marker);
                    ChallengeSimpleDialog dialog;
                    if (challenge.isEnded()) {
                        // Ended challenges open the dialog with mode 2, the others through
                        // newInstance with the id only.
                        dialog = ChallengeSimpleDialog.newInstanceWithMode(challenge.getId(), 2);
                    } else {
                        if (!challenge.isAvailable()) {
                            return false;
                        }
                        dialog = ChallengeSimpleDialog.newInstance(challenge.getId());
                    }

                    dialog.show(getActivity().getSupportFragmentManager(), "");
                    return true;
                });
                googleMap.setOnInfoWindowClickListener(this::openChallenge);

                MapHelper.MapSetup.setup(googleMap);
            }
        });
    }

    /**
     * Renders the custom markers.
     *
     * @param challenges The list of challenges from which the custom markers are added.
     */
    private synchronized void renderMarkers(List<Challenge> challenges) {
        // Resources and the activity are needed below, and this may run from the map callback or
        // updateChallenges after the fragment is detached.
        if (!isAdded()) {
            return;
        }

        // Entries are dropped even when the map is null, so in that case no marker is left to
        // animate.
        markerChallenges.clear();

        if (googleMap != null) {
            googleMap.clear();

            int size = challenges.size();

            // If only one is available, this should be zoomed to it.
            if (size == 1) {
                LatLng latLng = new LatLng(challenges.get(0).getLatitude(), challenges.get(0).getLongitude());
                // A single challenge gets a fixed zoom of 10 centered on it instead of bounds
                // fitting.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 10);
                googleMap.animateCamera(cameraUpdate);

                // The center anchor keeps the square pulse frames centered on the challenge
                // position.
                MarkerOptions markerOptions = new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng);

                Marker marker = googleMap.addMarker(markerOptions);
                // The transparent icon is shown until the first animator tick sets a pulse frame.
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.transparent_marker));

                markerChallenges.put(marker, challenges.get(0));

            } else if (size > 1) {
                // Every marker position goes into the bounds so the camera can fit them all.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                // loop over the available challenges and add them to the map
                for (int i = 0; i < size; i++) {
                    Challenge challenge = challenges.get(i);
                    LatLng latLng = new LatLng(challenge.getLatitude(), challenge.getLongitude());

                    MarkerOptions markerOptions = new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(latLng);
                    Marker marker = googleMap.addMarker(markerOptions);
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.transparent_marker));
                    markerChallenges.put(marker, challenge);
                    builder.include(latLng);
                    markerChallenges.put(marker, challenge);
                }

                // show the user location only when it is known
                if (LocationUtils.getLatLng(getActivity()) == null) {
                    googleMap.setMyLocationEnabled(false);
                } else {
                    googleMap.setMyLocationEnabled(true);
                }

                // The bounds area is 90% of the container, using integer division: a width of 1080
                // gives 1080 − 108 = 972, with a further 10 px padding inside it.
                int width = mapContainer.getWidth() - mapContainer.getWidth() / 10;
                int height = mapContainer.getHeight() - mapContainer.getHeight() / 10;

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        builder.build(), width, height, 10);

                googleMap.animateCamera(cameraUpdate);
            }
        }

        // Runs even when the map is null or the list is empty; the animator then has no markers to
        // update.
        startPulseAnimation();
    }

    /**
     * Shows the no internet connection message by replacing the map container view.
     */
    private void showNoInternet() {
        mapContainer.getMapView().setVisibility(View.INVISIBLE);
        mapContainer.getImageView().setVisibility(View.VISIBLE);

        final String message = getContext().getString(R.string.no_internet);
        // The error image replaces the map area with the no-internet message drawn into a bitmap.
        mapContainer.replaceWithImage(TripRouteMapper.createErrorBitmap(getContext(), message), null);
    }

    /**
     * Adjust the map height to the expanded bottomsheet
     *
     * @param top The y top offset of the expanded bottomsheet position
     */
    public void adjustMapHeight(int top) {
        if (!isAdded()) {
            return;
        }

        float bottomSheetSeparatorHeight = getResources().getDimension(R.dimen.bottomSheetSeparatorHeight);

        // Map height is the distance between the view height and the sheet's top: a 2000 px view
        // with the sheet at 1200 gives 800, plus the separator height, truncated to int.
        int mapTop = Math.abs(getView().getHeight() - top);
        ViewGroup.LayoutParams params = mapContainer.getLayoutParams();
        params.height = (int) (mapTop + bottomSheetSeparatorHeight);
        mapContainer.setLayoutParams(params);
        mapContainer.invalidate();
    }

    /**
     * Updates the challenges on the map
     *
     * @param challenges The challenge list
     */
    public void updateChallenges(List<Challenge> challenges) {
        // Draws right away but does not store the list; a later reloadMarkers still uses the one
        // from setChallenges.
        renderMarkers(challenges);
    }

    /**
     * Sets the list of challenges to display on the map
     *
     * @param challenges The challenge list
     */
    public void setChallenges(List<Challenge> challenges) {
        // Only stores the list; nothing is drawn until the first camera change or
        // updateChallenges.
        this.challenges = challenges;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map_with_placeholder, container, false);

        mapContainer = view.findViewById(R.id.replaceable_map_view);
        progressContainer = view.findViewById(R.id.container_progress);
        progressContainer.setVisibility(View.GONE);

        // The map view is resumed before choosing between the map and the error image.
        mapContainer.resumeMap();

        // Connectivity is checked only once, when the view is created.
        if (!NetworkUtils.isConnected(getActivity())) {
            showNoInternet();
        } else {
            initMap();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onDestroy and onDetach stop the animator; whichever runs second finds it null and
        // does nothing.
        stopPulseAnimation();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopPulseAnimation();
    }
}
