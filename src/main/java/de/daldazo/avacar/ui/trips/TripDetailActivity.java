/*
 * Shows one trip on a map with a draggable bottom sheet of detail tiles, for viewing, editing or
 * creating the trip by hand. onCreate loads or creates the trip, binds the views and fragment, and
 * waits for the map to become available. Sheet slides, keyboard-driven layout changes and tile
 * changes all feed back into the sheet height, the map padding and the camera fit, which share the
 * fields sheetOffset, mapFullscreen and mapCameraPadded. A tap or user drag on an unfinished
 * trip's map enters fullscreen mode and starts road snapping; back or releasing the sheet leaves
 * it. Session, car and signal callbacks update the share item and parameters, and onBackPressed
 * chooses the result code returned to the caller.
 */
package de.daldazo.avacar.ui.trips;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapView;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.CarDataListener;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.challenges.piechart.ScoreView;
import de.daldazo.avacar.ui.service_partners.helper.AnchorBottomSheetBehavior;
import de.daldazo.avacar.ui.trips.newdetail.TileAdapter;
import de.daldazo.avacar.ui.trips.newdetail.TripDetailFragment;
import de.daldazo.avacar.ui.trips.provalues.TripParametersActivity;
import de.daldazo.avacar.ui.views.SmoothDrivingMapView;

import java.io.IOException;
import java.util.List;

import app.core.AppException;
import app.core.CarEventBroadcaster;
import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.DisplayInfo;
import app.core.FancyDialogBuilder;
import app.core.FeatureToggle;
import app.core.StringUtils;
import app.core.ImageDisplayUtils;
import app.core.MapHelper;
import app.core.BottomSheetPeekCalculator;
import app.core.AdditionalUrlDao;
import app.core.NetworkUtils;
import app.core.AppLogger;
import app.core.PermissionChecker;
import app.core.PhoneUtils;
import app.core.ProValuesDao;
import app.core.SessionManager;
import app.core.SignalManager;
import app.core.SmoothDriveSnapper;
import app.core.SnapCallback;
import app.core.SocialMediaUtil;
import app.core.TripRouteMapper;
import app.core.VehicleTripTracker;
import app.core.ParamSetters;
import app.core.AddressDao;

public class TripDetailActivity extends BaseVehicleActivity implements SessionManager.BackUpCallback, CarDataListener, CarProfileManager.CarChangeListener, TripUpdateListener, TileAdapter.TileCallback, MapCameraListener {

    private static final String TAG = TripDetailActivity.class.getSimpleName();
    private TripDetailFragment detailFragment;
    private AnchorBottomSheetBehavior bottomSheetBehavior;
    private View bottomSheet;
    private View scoreContainer;
    /**
     * Bounds over the cached route points; null means they must be rebuilt on the next
     * moveCameraToTrip.
     */
    LatLngBounds.Builder boundsBuilder;
    /**
     * Route points for the camera fit; kept between calls for unfinished trips and rebuilt each
     * time for finished ones.
     */
    List<SmoothDriveMeasurement> measurements;

    private TripView tripView;
    private Trip trip;
    private GoogleMap googleMap;
    private MapView mapView;
    private TextView missingDataText;
    private FloatingActionButton addTilesButton;
    /**
     * Last slide offset reported by the sheet, with NaN read as 0; replaySheetOffset sets it to
     * NaN for a moment so the next onSlide is not skipped as unchanged.
     */
    float sheetOffset;

    /**
     * Whether the detail fragment accepts edits; true from the start only for a trip created by
     * hand.
     */
    boolean editing;
    private MenuItem editItem;
    private MenuItem shareItem;
    private View eyeCatchingPopup;

    /**
     * Set once the user saves edits; onBackPressed then returns RESULT_OK.
     */
    boolean tripChanged = false;
    /**
     * Becomes true on the first global layout of the trip view; until then, code that needs real
     * view heights takes other paths.
     */
    boolean layoutReady = false;
    /**
     * Once true, sheet slides only change the map padding and no longer refit the camera to the
     * route.
     */
    private boolean mapCameraPadded = false;
    private boolean mapFullscreen = false;
    /**
     * True when this screen was the one to set the trip's modified flag, so leaving still reports
     * RESULT_OK.
     */
    private boolean modifiedOnOpen = false;
    private boolean createdManually = false;
    /**
     * Set once the session reports that this trip was restored; the map setup then replays the
     * sheet offset instead of waiting for a camera change.
     */
    boolean tripRestored = false;
    /**
     * Kept by layoutChangeListener; computePeekHeight drops the trip info area while the keyboard
     * is up.
     */
    boolean keyboardVisible = false;

    // detects the soft keyboard from the difference between root view and trip view height
    View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // A zero old bottom means this is the first layout pass, with nothing to compare
            // against.
            final boolean initialized = oldBottom != 0;
            if (!initialized) {
                return;
            }
            // layout has changed
            final boolean layoutChanged = bottom != oldBottom;
            if (layoutChanged) {
                int heightDiff = tripView.getRootView().getHeight() - tripView.getHeight();
                // The keyboard counts as visible when it takes more than 150 dp; e.g. at density
                // 2, a gap of over 300 px.
                keyboardVisible = (heightDiff > 150 * DisplayInfo.getDensity());
                if (trip.isFinished()) {
                    // The missing-data text shrinks to nothing while the keyboard is up and grows
                    // back once it closes.
                    final int scale = !keyboardVisible ? 1 : 0;
                    missingDataText.animate().scaleX(scale).scaleY(scale).setDuration(300).start();
                }
                syncSheetHeight();
                // The anchor sits one peek height above the view's bottom edge; it is clamped to 0
                // when the sheet is taller than the view.
                int anchor = bottom - top - computePeekHeight();

                if (anchor < 0) {
                    anchor = 0;
                }
                bottomSheetBehavior.setAnchorOffset(anchor);
            }

        }
    };

    /**
     * Keeps the map in step with the bottom sheet: each new offset repads or refits the map camera
     * and rechecks the add button.
     */
    AnchorBottomSheetBehavior.SheetCallback sheetCallback = new AnchorBottomSheetBehavior.SheetCallback() {

        @Override
        public void onSlide(final View sheet, final float slideOffset) {
            // While the map is fullscreen the sheet stays collapsed and the padding was set by
            // enterFullscreenMap, so slides are ignored.
            if (mapFullscreen) {
                return;
            }

            final float offset = Float.isNaN(slideOffset) ? 0f : slideOffset;
            // Skips repeated reports of the same offset, which would only repeat the same camera
            // work.
            if (sheetOffset == offset) {
                return;
            }

            sheetOffset = offset;
            int offsetPx = computeSheetOffset();
            if (googleMap != null) {
                if (mapCameraPadded) {
                    setMapPadding(offsetPx);
                } else {
                    moveCameraToTrip(offsetPx);
                }
            }
            updateAddButtonVisibility();
        }

        @Override
        public void onSheetReleased() {
            // Dragging and releasing the sheet is one way out of fullscreen mode; the back key is
            // the other.
            if (mapFullscreen) {
                exitFullscreenMap();
            }
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            System.out.println("STATE : " + newState);
            // anchor changes depending on expanded state
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                // When collapsed, the anchor is set one peek height above the trip view's bottom,
                // the same rule layoutChangeListener uses.
                bottomSheetBehavior.setAnchorOffset(tripView.getHeight() - computePeekHeight());
            }
        }

    };


    /**
     * Last bottom padding given to the map, in pixels.
     */
    int mapBottomPadding = 0;
    /**
     * True once at least one usable point went into boundsBuilder; a camera fit is only attempted
     * then.
     */
    boolean hasBounds = false;


    /**
     * Picks one of three peek heights: half the static height in fullscreen, the smaller
     * trip-detail peek for an unfinished trip with no tiles yet, and the full static height
     * otherwise.
     */
    private void updatePeekHeight() {
        if (mapFullscreen) {
            bottomSheetBehavior.setPeekHeight((int) (getResources().getDimension(R.dimen.bottomSheetTripDetailStaticHeight) / 2));
        } else if (!trip.isFinished() && (detailFragment == null || detailFragment.getTileCount() <= 0)) {
            bottomSheetBehavior.setPeekHeight((int) getResources().getDimension(R.dimen.bottomSheetPeekHeightTripDetail));
        } else {
            bottomSheetBehavior.setPeekHeight((int) getResources().getDimension(R.dimen.bottomSheetTripDetailStaticHeight));
        }
    }

    /**
     * Hides the score area for a missing or finished trip; otherwise it binds the large score
     * view, then refreshes the map in both cases.
     */
    private void bindTripView() {
        if (trip == null || trip.isFinished()) {
            scoreContainer.setVisibility(View.GONE);
        } else {
            // An unfinished trip with no distance and no consumption takes both from the snapper's
            // end point, and the trip is saved before binding.
            if (trip.getDistance() == 0 && trip.getConsumption() == 0) {
                SmoothDriveMeasurement point = SmoothDriveSnapper.getInstance().getEndPoint(trip);
                if (point != null) {
                    trip.setConsumption(point.getLatitude());
                    trip.setDistance(point.getLongitude2());
                    AddressDao.getInstance().update(trip);
                }
            }
            TripViewHelper.bindScoreViewWithSize(tripView, this, trip, ScoreView.Size2.LARGE);
        }

        TripViewHelper.updateMapView(findViewById(R.id.tripDetailView), trip, this, null, false, this);
        trackScreen("LastTripDetailScreen");
    }

    /**
     * Saves the fragment's edits and flags the trip so onBackPressed reports a change; the
     * argument is not read.
     */
    private void markTripChanged(boolean finished) {
        detailFragment.save();
        tripChanged = true;
    }

    /**
     * Decides whether the floating add-tiles button shows; it stays hidden while PROVALUE_ADDTILE
     * is enabled or for a missing or finished trip.
     */
    private boolean shouldShowAddButton() {
        if (FeatureToggle.PROVALUE_ADDTILE.isEnabled()) {
            return false;
        }

        if (trip == null || trip.isFinished()) {
            return false;
        }

        // With no tiles at all, the button is the only way to add one, so it always shows.
        if (detailFragment.getTileCount() == 0) {
            return true;
        }
        if (detailFragment.isTileEditing()) {
            // While tiles are being edited, the button shows only if the sheet has moved more than
            // one button height plus a separator above its peek.
            final int bottomSheetOffset = BottomSheetPeekCalculator.computeOffsetForView(sheetOffset, bottomSheet, bottomSheetBehavior);
            if (bottomSheetOffset > bottomSheetBehavior.getPeekHeight() + getAddButtonOffset()) {
                return true;
            }
        }

        return false;
    }

    private void updateEditIcon() {
        if (editItem != null) {
            editItem.setIcon(editing ? R.drawable.miniicons_suceed : R.drawable.miniicons_edit);
        }
    }

    /**
     * Flips editing mode and passes it to the fragment; callers update the icon themselves.
     */
    private void toggleEditing() {
        editing = !editing;
        AppLogger.d(TAG, "toggleEditing -> " + editing);
        detailFragment.setEditable(editing);
        updateShareItem();
    }

    private void clearTripNotes() {
        // Deletes every TRIP_NOTES attachment found under 0L; it runs when a trip is created by
        // hand and again in onDestroy.
        for (Attachment note : AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, 0L)) {
            AdditionalUrlDao.getInstance().delete(note);
        }
    }

    /**
     * Sets the sheet straight to its target height with no animation; it does nothing until the
     * detail fragment is known, since computePeekHeight needs it.
     */
    private void syncSheetHeight() {
        if (detailFragment != null) {
            bottomSheet.getLayoutParams().height = computePeekHeight();
            bottomSheet.requestLayout();
        }
    }

    /**
     * Target sheet height: tile grid height plus the current peek height, capped so the trip info
     * area above stays visible. Example: view 1500, score container 300 and score view 250 give
     * info 300 + 50 * 2 = 400 and a cap of 1100; a grid of 1000 with peek 200 makes 1200, so 1100
     * is returned.
     */
    private int computePeekHeight() {
        // Run first so that bottomSheetBehavior.getPeekHeight below reflects the current mode.
        updatePeekHeight();
        if (mapFullscreen) {
            return (int) (getResources().getDimension(R.dimen.bottomSheetTripDetailStaticHeight) / 2);
        }
        float tripDetailHeight = tripView.getHeight();
        float scoreHeight = scoreContainer.getMeasuredHeight();
        float scoreViewHeight = tripView.findViewById(R.id.lastTripScoreView).getMeasuredHeight();
        final float tripInfoHeight = keyboardVisible ? 0 :
                trip.isFinished() ? getResources().getDimension(R.dimen.parameter_cell_height) :
                        scoreHeight + (scoreHeight - scoreViewHeight) * 2;
        float maxHeight = tripDetailHeight - tripInfoHeight;
        int peekHeight = detailFragment.calculateGridHeight() + bottomSheetBehavior.getPeekHeight();
        // A cap of 0 or less means the views have not been measured yet, so the uncapped height is
        // used.
        if (peekHeight > maxHeight && maxHeight > 0) {
            return (int) maxHeight;
        }

        return peekHeight;
    }

    /**
     * Builds the share image for this trip; an IOException is only logged and the user gets no
     * message.
     */
    final void exportTrip() {
        try {
            SocialMediaUtil.generateShareImage(this, SocialMediaUtil.ShareType.TRIP, trip.getId());
        } catch (IOException e) {
            AppLogger.d(TAG, "Error: " + e.getMessage());
            AppLogger.e(e);
        }
    }

    private boolean shouldShowIntroPopup() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored count goes up by one on each call that returns true: the first four calls
        // store 1 to 4, and the fifth returns false and writes nothing.
        int seenCount = pref.getInt("pref_tripdetails_seen", 0);

        // show the popup up to four times
        if (seenCount == 4) {
            return false;
        }
        final SharedPreferences.Editor editor = pref.edit();
        editor.putInt("pref_tripdetails_seen", seenCount + 1);
        // commit writes synchronously, so the new count is stored before the popup shows.
        editor.commit();

        return true;
    }

    /**
     * Sets the map's bottom padding from the sheet position so the route and map logo stay above
     * the sheet. Example at density 2 with anchor 600, separator 2 and logo padding 8: offset 20,
     * bottom 600 - 2 - 20 + 8 = 586; the top is a fixed 50 px.
     */
    private void setMapPadding(final int anchor) {
        if (googleMap == null || isFinishing()) {
            return;
        }
        mapBottomPadding = anchor;
        int offset = (int) (DisplayInfo.getDensity() * 10);
        int left = (int) getResources().getDimension(R.dimen.trip_detail_google_map_logo_padding_left);
        int logoBottom = (int) getResources().getDimension(R.dimen.trip_detail_google_map_logo_padding_bottom);
        int bottom = (int) (mapBottomPadding - getResources().getDimension(R.dimen.bottomSheetSeparatorHeight) - offset + logoBottom);
        googleMap.setPadding(left, 50, 0, bottom);
    }

    private void updateAddButtonVisibility() {
        if (addTilesButton != null) {
            if (shouldShowAddButton()) {
                addTilesButton.show();
            } else {
                addTilesButton.hide();
            }
        }
    }

    /**
     * Pads the map for the given sheet position, then fits the camera to the route's bounds.
     */
    private void moveCameraToTrip(int anchor) {
        if (googleMap != null) {
            setMapPadding(anchor);

            // A finished trip's points are rebuilt and its bounds reset on every call; an
            // unfinished trip loads its snapped points once and keeps them.
            if (trip.isFinished()) {
                measurements = TripViewHelper.buildRoutePoints(trip);
                boundsBuilder = null;
                hasBounds = false;
            } else {
                if (measurements == null) {
                    measurements = SmoothDriveSnapper.getInstance().getPoints(trip);
                }
            }

            if (boundsBuilder == null) {
                boundsBuilder = new LatLngBounds.Builder();
                for (SmoothDriveMeasurement measurement : measurements) {
                    // A point at exactly 0,0 is taken as having no position and is left out of the
                    // bounds.
                    if (measurement.getLongitude2() == 0d && measurement.getLatitude() == 0d) {
                        continue;
                    }
                    LatLng point = new LatLng(measurement.getLatitude(), measurement.getLongitude2());
                    boundsBuilder.include(point);
                    hasBounds = true;
                }
            }
            // LatLngBounds.Builder.build throws when nothing was included, so without a usable
            // point the camera is left alone.
            if (hasBounds) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), innerMapRoutePadding);
                googleMap.moveCamera(cameraUpdate);
            }
        }
    }

    /**
     * Padding inside the bounds fit, in pixels; read from resources at the end of onCreate.
     */
    private int innerMapRoutePadding;


    private void initViews() {
        tripView = (TripView) findViewById(R.id.viewLastTrip);
        scoreContainer = findViewById(R.id.scoreContainer);
        missingDataText = (TextView) findViewById(R.id.tv_missing_data);

        // The sheet sits inside the trip view, so its behaviour is taken from there and the slide
        // callback is attached before any slides.
        bottomSheet = tripView.findViewById(R.id.bottomSheet);
        bottomSheetBehavior = AnchorBottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(sheetCallback);

    }

    /**
     * Finished trips are checked against their rebuilt route points, unfinished ones against the
     * stored snapped points; share is enabled only when this is true.
     */
    private boolean hasTripPoints() {
        return TripRouteMapper.hasMostlyValidPoints(trip.isFinished() ? TripViewHelper.buildRoutePoints(trip)
                : AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip));
    }

    /**
     * Builds the intent to open a trip; an id of 0 or less opens a new trip created by hand
     * instead, and CLEAR_TOP drops screens above an existing instance.
     */
    public static Intent newIntent(Context context, long tripId) {
        Intent intent = new Intent(context, TripDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (tripId > 0) {
            intent.putExtra("EXTRA_TRIP_ID", tripId);
        } else {
            intent.putExtra("TRIP_CREATE_MANUALLY", true);
        }
        return intent;
    }

    @Override
    public void onTilesChanged() {
        // Before the first layout the sheet takes its height at once; the animation below then has
        // nothing to animate unless the height still differs.
        if (!layoutReady) {
            syncSheetHeight();
        }
        animateSheetHeight();
        updateAddButtonVisibility();
    }

    @Override
    public void onTileRemoved(int tilesCount, Object tile) {

    }

    /**
     * Runs onSlide again with the stored offset so padding and camera match the current sheet
     * after the map or trip changes. If onSlide returned early (fullscreen) and left NaN, the old
     * offset is put back.
     */
    private void replaySheetOffset() {
        final float offset = sheetOffset;
        sheetOffset = Float.NaN;
        sheetCallback.onSlide(bottomSheet, offset);
        if (Float.isNaN(sheetOffset)) {
            sheetOffset = offset;
        }
    }

    /**
     * Measures against the shorter of the two views: the trip view when the sheet is taller than
     * it, otherwise the sheet.
     */
    private int computeSheetOffset() {
        return BottomSheetPeekCalculator.computeOffsetForView(sheetOffset,
                bottomSheet.getHeight() > tripView.getHeight() ? tripView : bottomSheet,
                bottomSheetBehavior);
    }

    /**
     * If the session does not take the trip into its queue, this screen registers for its
     * callbacks instead; onPause removes the callback.
     */
    private void registerForTrip(Trip trip) {
        if (trip != null) {
            if (!SessionManager.getInstance().queueTrip(trip)) {
                SessionManager.getInstance().addCallback(this);
            }
        }
    }

    /**
     * Snaps the raw points of an unfinished, automatically recorded trip to roads, only when
     * logged in; manual start odometers and edited trips are left as they are.
     */
    private void snapTripToRoads() {
        if (trip == null || !AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            return;
        }
        if (trip.isFinished() || trip.isStartOdometerManual() || trip.isEdited()) {
            return;
        }
        List<SmoothDriveMeasurement> list = SmoothDriveSnapper.getInstance().getPoints(trip);
        TripRouteMapper.snapToRoadsAsync(list, new SnapCallback() {
            @Override
            public void onSnapFailed() {
                AppLogger.w(TAG, "Snap to roads failed");
            }

            @Override
            public void onSnapped(final List<SmoothDriveMeasurement> list) {
                // Checked again because the trip may have been edited while the request ran.
                if (trip.isEdited()) {
                    return;
                }
                AppLogger.i(TAG, "Snap to roads finished, received " + list.size() + " snapped measurements");
                // The trip's old snap is cleared before the new points are passed on, and the trip
                // is flagged as edited and saved, so later calls stop at the check above.
                SmoothDriveSnapper.getInstance().clearTripSnap(trip);
                SmoothDriveSnapper.getInstance().toIdArray(list);
                trip.setEdited(true);
                AddressDao.getInstance().update(trip);

                runOnUiThread(() -> {

                    // The callback can arrive after the map is gone or the screen is closing, in
                    // which case nothing is drawn.
                    if (googleMap == null || isFinishing()) {
                        return;
                    }
                    try {
                        googleMap.clear();
                        TripRouteMapper.drawRoute(googleMap, list, trip, TripDetailActivity.this, mapView.getWidth(), mapView.getHeight(), true);
                        googleMap.getUiSettings().setAllGesturesEnabled(true);
                    } catch (AppException e) {
                        AppLogger.e(e);
                    }
                });
            }

        });

    }

    /**
     * Leaves fullscreen: the flag drops before updatePeekHeight, which reads it, and the sheet
     * returns to half-expanded with the score area shown again.
     */
    private void exitFullscreenMap() {
        if (mapFullscreen) {
            mapFullscreen = false;
            findViewById(R.id.scoreContainer).setVisibility(View.VISIBLE);
            updatePeekHeight();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED, true);
        }
    }

    /**
     * Height of the add button plus one separator, used as the extra margin in
     * shouldShowAddButton.
     */
    private int getAddButtonOffset() {
        return (int) (addTilesButton.getHeight() + getResources().getDimension(R.dimen.bottomSheetSeparatorHeight) * 1f);
    }

    /**
     * Enters fullscreen: hides the score area, collapses the sheet to half its static height, pads
     * the map to match and starts road snapping. Setting mapCameraPadded makes later slides only
     * repad.
     */
    private void enterFullscreenMap() {
        if (!mapFullscreen) {
            mapFullscreen = true;
            mapCameraPadded = true;
            findViewById(R.id.scoreContainer).setVisibility(View.GONE);
            updatePeekHeight();
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED, true);
            setMapPadding((int) (getResources().getDimension(R.dimen.bottomSheetTripDetailStaticHeight) / 2));
            snapTripToRoads();
        }
    }


    @Override
    public void onTripUpdated() {
        // Without a live map, the trip view reloads the map; otherwise the map is cleared and
        // redrawn by the loader below.
        if (googleMap == null || mapView == null) {
            TripViewHelper.updateMapView(tripView, trip, this, null, false, this);
        } else {
            googleMap.clear();
            // reapply the current sheet offset once the camera has moved
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // The listener removes itself, so the sheet offset is replayed only after the
                    // first camera change that follows the redraw.
                    googleMap.setOnCameraChangeListener(null);
                    replaySheetOffset();
                }
            });

            TripViewHelper.startMapLoader(this, (SmoothDrivingMapView) findViewById(R.id.lastTripMap), trip, false, this);
        }
    }

    /**
     * Session and signal progress callbacks below only forward their values to ParamSetters for
     * this screen.
     */
    @Override
    public void onStarted() {
        ParamSetters.clear(this);
    }

    @Override
    public void onProgress2(float progress) {
        ParamSetters.setFloat(this, progress);
    }

    @Override
    public void onFailed(int errorCode) {
        ParamSetters.setIndex(this, errorCode);
    }

    @Override
    public void onBackUpSuccess(int tripId) {
        ParamSetters.setInt(this, tripId);
    }

    @Override
    public void onRestoreSuccess(int count) {
        ParamSetters.setCount(this, count);
    }

    @Override
    public void onLastBackUp(long date) {
        AppLogger.d(TAG, "onTripRestoreFinish" + date);

        // Goes on only when the passed value matches this trip's id and the screen is not closing;
        // the rebinding runs on the UI thread.
        if (trip == null || trip.getId() != date) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        runOnUiThread(() -> {
            bindTripView();
            tripRestored = true;
            updateShareItem();
        });
    }

    @Override
    public void onRouteUnavailable() {
        if (missingDataText != null) {
            // The not-enough-GPS text applies only to unfinished trips.
            if (!trip.isFinished()) {
                missingDataText.setText(getString(R.string.dialog_not_enough_gps_message));
                missingDataText.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result of the notes screen opened from the options menu: it returns the updated
            // trip, which replaces this one in the fragment.
            case 7612:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    trip = (Trip) data.getSerializableExtra("XTRA_TRIP_NOTES");
                    detailFragment.setTrip(trip);
                }
                break;
        }
    }

    /**
     * Every car event refreshes the share item, since its enabled state depends on state that may
     * change with them.
     */
    @Override
    public void onCarCleared() {
        updateShareItem();
    }

    @Override
    public void onCarLoaded(CarData carData) {
        updateShareItem();
    }

    @Override
    public void onCarChanged(CarData carData) {
        updateShareItem();
    }

    @Override
    public void onCarLoadFailed(CarData carData) {
        updateShareItem();
    }

    @Override
    public void onRunningChanged(boolean running) {
        ParamSetters.setBoolean(this, running);
    }

    @Override
    public void onEditingChanged(boolean editing) {
        updateAddButtonVisibility();
    }

    /**
     * Back is handled in order: leave fullscreen map, end tile editing, ask about unsaved edits,
     * or close with a result.
     */
    @Override
    public void onBackPressed() {
        if (mapFullscreen) {
            exitFullscreenMap();
        } else if (detailFragment != null && detailFragment.getTileCount() > 0 && detailFragment.isTileEditing()) {
            detailFragment.onBackPressed();
        } else if (detailFragment != null && editing && detailFragment.hasUnsavedChanges()) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(getString(R.string.refuel_save_changes_title));
            dialog.setMessage(getString(R.string.refuel_save_changes_msg));
            dialog.setPositiveButton(getResources().getString(R.string.yes), (dialog12, which) -> {
                AppLogger.d(TAG, "User decided to keep trip");
                markTripChanged(false);
                Intent intent = getIntent();
                // Saving returns the trip id so the caller can find the saved trip, which matters
                // for one created by hand.
                intent.putExtra("EXTRA_TRIP_ID", trip.getId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
            dialog.setNegativeButton(getResources().getString(R.string.no), (dialog1, which) -> {
                AppLogger.d(TAG, "User decided to discard changes of trip");
                // Discarding still reports OK when this screen marked the trip as modified on
                // open.
                setResult(modifiedOnOpen ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
            });
            dialog.show();
        } else {
            if (tripChanged) {
                // A trip created by hand sends its new id back; an existing trip sends only
                // RESULT_OK.
                if (createdManually) {
                    Intent intent = getIntent();
                    intent.putExtra("EXTRA_TRIP_ID", trip.getId());
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_OK);
                }
            } else {
                setResult(modifiedOnOpen ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_detail2);

        LinearLayout layoutToolbar = (LinearLayout) findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = (Toolbar) layoutToolbar.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        createdManually = getIntent().getBooleanExtra("TRIP_CREATE_MANUALLY", false);
        // An id extra opens that trip read-only; otherwise a trip created by hand starts empty in
        // edit mode, with notes left from before cleared.
        long tripId = getIntent().getLongExtra("EXTRA_TRIP_ID", -1);
        if (tripId != -1) {
            trip = AvaCarDatabase.getInstance().getTripDao().getById(tripId);
            editing = false;
        } else if (createdManually) {
            trip = Trip.createNow();
            editing = true;
            clearTripNotes();
        }

        // When the selected car has no stored values yet, the car is broadcast again.
        if (ProValuesDao.getInstance().getValuesByVehicle(CarProfileManager.getInstance().getSelectedCar().getId()).isEmpty()) {
            CarEventBroadcaster.broadcastCar(CarProfileManager.getInstance().getSelectedCar());
        }
        initViews();
        bindTripView();
        if (shouldShowIntroPopup()) {
            eyeCatchingPopup = findViewById(R.id.eye_catching_popup);
            eyeCatchingPopup.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(trip.getEndAddress())) {
                TextView address = (TextView) eyeCatchingPopup.findViewById(R.id.eye_catching_popup_tv);
                address.setText(trip.getEndAddress());
            }
            // The intro popup hides again after two seconds.
            new Handler().postDelayed(() -> eyeCatchingPopup.setVisibility(View.GONE), 2 * 1000);
        }

        trip.getStartTime();
        trip.getEndTime();

        // Opening an unmodified trip marks it modified and saves it at once; modifiedOnOpen keeps
        // track so back reports RESULT_OK.
        if (!trip.isModified()) {
            modifiedOnOpen = true;
            trip.setModified(true);
            AddressDao.getInstance().update(trip);
        }

        // The global layout listener stays attached, so layoutReady is set on the first layout and
        // stays true.
        tripView.getViewTreeObserver().addOnGlobalLayoutListener(() -> layoutReady = true);
        tripView.addOnLayoutChangeListener(layoutChangeListener);

        SmoothDrivingMapView mapView = (SmoothDrivingMapView) findViewById(R.id.lastTripMap);
        // The map view reports when its map becomes available; the Google map is then fetched
        // once, and its reference is dropped when the map goes away.
        mapView.addPropertyChangeListener(evt -> {
            boolean isAvailable = (Boolean) evt.getNewValue();
            MapView map = mapView.getMapView();
            if (isAvailable) {
                TripDetailActivity.this.mapView = map;
                if (googleMap == null) {
                    TripDetailActivity.this.mapView.getMapAsync(googleMap -> {
                        TripDetailActivity.this.googleMap = googleMap;
                        // Only unfinished trips get gestures and the handlers that switch to
                        // fullscreen on tap or user drag.
                        if (!trip.isFinished()) {
                            googleMap.getUiSettings().setAllGesturesEnabled(!trip.isFinished());
                            googleMap.setOnMapClickListener(latLng -> {
                                enterFullscreenMap();
                            });
                            // 1: camera movement started by a user gesture
                            googleMap.setOnCameraMoveStartedListener(reason -> {
                                if (reason == 1) {
                                    enterFullscreenMap();
                                }
                            });
                        }
                        MapHelper.MapSetup.setup(googleMap);
                        if (tripRestored) {
                            replaySheetOffset();
                        } else {
                            // One-shot camera listener: before the first layout, the anchor is set
                            // at a 30% slide offset; after it, the current offset is replayed.
                            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                                @Override
                                public void onCameraChange(CameraPosition cameraPosition) {
                                    if (!layoutReady) {
                                        int offset = BottomSheetPeekCalculator.computeOffsetForView(0.3f, bottomSheet, bottomSheetBehavior);
                                        int anchor = tripView.getHeight() - offset;
                                        bottomSheetBehavior.setAnchorOffset(anchor);
                                    } else {
                                        replaySheetOffset();
                                    }
                                    googleMap.setOnCameraChangeListener(null);
                                }
                            });
                        }

                    });
                }
            } else {
                if (map == null) {
                    googleMap = null;
                }
            }
        });

        addTilesButton = (FloatingActionButton) findViewById(R.id.btn_addTiles);
        if (addTilesButton != null) {
            // The add button starts hidden for finished trips or while PROVALUE_ADDTILE is
            // enabled; later its visibility follows shouldShowAddButton.
            addTilesButton.setVisibility(trip.isFinished() || FeatureToggle.PROVALUE_ADDTILE.isEnabled() ? View.GONE : View.VISIBLE);
            addTilesButton.setOnClickListener(view -> {
                Intent intent = TripParametersActivity.Companion.newIntent(TripDetailActivity.this);
                startActivityForResult(intent, 3332);
            });
        }

        detailFragment = (TripDetailFragment) getSupportFragmentManager().findFragmentById(R.id.detailFragmentContainer);

        // The fragment gets the trip and the editing mode before the sheet is sized, since the
        // height depends on its tile grid.
        if (detailFragment != null) {
            detailFragment.bind(trip, tripView);
            detailFragment.setEditable(editing);
            syncSheetHeight();
            updateAddButtonVisibility();
        }
        updatePeekHeight();
        innerMapRoutePadding = (int) getResources().getDimension(R.dimen.inner_map_route_padding);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final boolean b = super.onCreateOptionsMenu(menu);
        getImprintMenuItem().setVisible(false);
        getBluetoothMenuItem().setVisible(true);

        // The bluetooth item here opens the trip notes screen for logged-in users; others get a
        // dialog offering registration, which closes this screen.
        getBluetoothMenuItem().setOnMenuItemClickListener(item -> {
            if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
                Intent intent = new Intent();
                intent.setClass(this, TripNotesActivity.class);
                intent.putExtra("XTRA_TRIP_NOTES", trip);
                startActivityForResult(intent, 7612);
            } else {
                FancyDialogBuilder dialog = new FancyDialogBuilder(this);
                dialog.setTitle(R.string.provalues_remarks_popup_user_logout_title);
                // In the standard build the dialog drops its image and pushes the title down 17 dp
                // to fill the space.
                if (!AvaCarApp.isStandardBuild()) {
                    dialog.setImage(R.drawable.expertvalues_dialogue_personal);
                } else {
                    ViewGroup.MarginLayoutParams fdTitleLp = (ViewGroup.MarginLayoutParams) dialog.getContentView().findViewById(R.id.fd_title).getLayoutParams();
                    fdTitleLp.topMargin = ImageDisplayUtils.dpToPx((Context) this, 17);
                    dialog.getContentView().findViewById(R.id.fd_image).setVisibility(View.GONE);

                }
                dialog.setMessage(R.string.provalues_remarks_popup_user_logout_descr);
                dialog.setCancelable(true);
                dialog.setPositiveButton(getString(R.string.vw_id_register), (dialogInterface, which) -> {
                    PhoneUtils.launchTokenActivity(this);
                    dialogInterface.dismiss();
                    finish();
                });
                dialog.show();
            }
            return true;
        });

        shareItem = getShareMenuItem();
        shareItem.setVisible(FeatureToggle.SOCIAL_MEDIA.isEnabled());
        updateShareItem();
        shareItem.setOnMenuItemClickListener(item -> {
            // Sharing first asks for external write permission; the callback object continues the
            // export.
            PermissionChecker.requestPermission(TripDetailActivity.this, PermissionChecker.PermissionType.WRITE_EXTERNAL, new TripDetailBackCallback(TripDetailActivity.this));
            return true;
        });
        editItem = getEditMenuItem();
        // editItem is visible only if trip is finished
        editItem.setVisible(trip != null && trip.isFinished());


        if (editItem.isVisible()) {
            updateEditIcon();


            editItem.setOnMenuItemClickListener(item -> {
                // Leaving edit mode saves first; the toggle then flips the mode and the icon and
                // share item follow.
                if (editing) {
                    markTripChanged(true);
                }

                toggleEditing();
                updateEditIcon();
                updateShareItem();
                return true;
            });
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notes stored under 0L are removed whenever the screen is destroyed.
        clearTripNotes();
    }

    @Override
    public void onMapLoaded() {
        if (missingDataText != null) {
            missingDataText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraIdle() {
        if (missingDataText != null) {
            // The camera-idle callback shows the no-internet text; onMapLoaded hides it again once
            // the map is drawn.
            missingDataText.setText(getString(R.string.no_internet));
            missingDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        TripViewHelper.resetMapState();

        // The keyboard is hidden when the screen leaves the foreground.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Removes the listeners added in onResume, so callbacks only arrive while the screen is in
        // front.
        SignalManager.getInstance().removeProcessingListener(this);
        SessionManager.getInstance().removeCallback(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerForTrip(trip);
        SignalManager.getInstance().addProcessingListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (tripView != null) {
            tripView.cancelAddressLoaderTasks();
            // A trip changed in the trip view is handed to the tracker as finished when the screen
            // stops.
            if (tripView.getWasModified()) {
                VehicleTripTracker.getInstance().onTripFinished(trip);
            }
        }
    }

    /**
     * Enables sharing only when SocialMediaUtil.isShareUnavailable is true, the network is up, the
     * route has enough valid points, the trip is saved (id above 0) and editing is off. The check
     * runs 10 ms later on the UI thread.
     */
    public void updateShareItem() {
        runOnUiThread(() -> new Handler().postDelayed(() -> {
            boolean isEnabled = SocialMediaUtil.isShareUnavailable() &&
                    NetworkUtils.isNetworkAvailable(AvaCarApp.getInstance().getApplicationContext()) &&
                    hasTripPoints() && trip.getId() > 0 && !editing;

            shareItem.setEnabled(isEnabled);

            if (!isEnabled) {
                // A disabled icon is drawn in greyscale with a zero-saturation colour matrix; an
                // enabled one has the filter removed.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                shareItem.getIcon().setColorFilter(new ColorMatrixColorFilter(matrix));
            } else {
                shareItem.getIcon().clearColorFilter();
            }
        }, 10));
    }

    /**
     * Animates the sheet from its current height to the computed target over 500 ms, refitting the
     * camera each frame so the route stays above the sheet; it does nothing when the height
     * already matches.
     */
    public void animateSheetHeight() {
        final int peekHeight = computePeekHeight();
        if (bottomSheet.getLayoutParams().height != peekHeight) {
            final ValueAnimator animator = ValueAnimator.ofInt(bottomSheet.getHeight(), peekHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    bottomSheet.getLayoutParams().height = val;
                    bottomSheet.requestLayout();
                    moveCameraToTrip(val);
                }
            });
            animator.setDuration(500);
            animator.start();
        }
    }
}
