/*
 * Shows one trip's detail screen: a route map behind an anchored bottom sheet whose tiles come
 * from a child TripDetailFragment. The sheet drives the map. Each new slide offset either pads the
 * map or refits the camera to the route bounds. The sheet height is recomputed from the tile grid
 * whenever tiles, keyboard visibility or map mode change. Tapping or dragging the map of an
 * unfinished trip enters an expanded map mode that collapses the sheet and snaps the route to
 * roads. Listeners are registered on resume, dropped on pause, and map and layout state are reset
 * on stop.
 */
package de.daldazo.weconnect.ui.trips;

import app.core.ConfirmDialog;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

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
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.challenges.piechart.ScoreView;
import de.daldazo.avacar.ui.profile.TokenActivity;
import de.daldazo.avacar.ui.service_partners.helper.AnchorBottomSheetBehavior;
import de.daldazo.avacar.ui.trips.MapCameraListener;
import de.daldazo.avacar.ui.trips.TripNotesActivity;
import de.daldazo.avacar.ui.trips.TripUpdateListener;
import de.daldazo.avacar.ui.trips.TripView;
import de.daldazo.avacar.ui.trips.TripViewHelper;
import de.daldazo.avacar.ui.trips.newdetail.TileAdapter;
import de.daldazo.avacar.ui.trips.newdetail.TripDetailFragment;
import de.daldazo.avacar.ui.trips.provalues.TripParametersActivity;
import de.daldazo.avacar.ui.views.SmoothDrivingMapView;
import de.daldazo.weconnect.ui.utils.ToolbarHelper;

import java.io.IOException;
import java.util.List;

import app.core.AppException;
import app.core.FeatureToggle;
import app.core.BaseFragment;
import app.core.BottomSheetPeekCalculator;
import app.core.CarProfileManager;
import app.core.AdditionalUrlDao;
import app.core.DisplayInfo;
import app.core.FancyDialogBuilder;
import app.core.FeatureFlag;
import app.core.StringUtils;
import app.core.KeyboardHelper;
import app.core.AppLogger;
import app.core.MapHelper;
import app.core.NavigationHelper;
import app.core.NetworkUtils;
import app.core.ParamSetters;
import app.core.PermissionChecker;
import app.core.SessionManager;
import app.core.SignalManager;
import app.core.SmoothDriveSnapper;
import app.core.SnapCallback;
import app.core.SocialMediaUtil;
import app.core.AddressDao;
import app.core.TripRouteMapper;
import app.core.TripViewModel;
import app.core.VehicleTripTracker;
import app.core.ViewUtil;

/**
 * Listens to backup sessions, car data, car profile changes, map loading, tile changes and camera
 * events; most of those callbacks only refresh the share item or forward their value to
 * ParamSetters.
 */
public class TripDetailMainFragment extends BaseFragment implements SessionManager.BackUpCallback, CarDataListener, CarProfileManager.CarChangeListener, TripUpdateListener, TileAdapter.TileCallback, MapCameraListener, FeatureFlag {

    private static final String TAG = TripDetailMainFragment.class.getSimpleName();
    private TripView lastTripView;
    private TripDetailFragment detailFragment;
    private MapView mapView;
    private FloatingActionButton addTilesButton;
    private View scoreContainer;
    private TextView missingDataView;
    private GoogleMap googleMap;
    private View bottomSheet;
    private AnchorBottomSheetBehavior bottomSheetBehavior;
    private TripViewModel tripViewModel;
    private ToolbarHelper.ToolbarItem shareMenuItem;
    private ToolbarHelper.ToolbarItem editMenuItem;
    /**
     * True while the trip's fields are editable; a newly created trip starts in this mode, and the
     * share item stays disabled while it holds.
     */
    private boolean editing = false;
    /**
     * Set by a one-shot global layout listener and cleared in onStop; until it is set, tile
     * changes apply the sheet height directly, and the map's first camera change sets the anchor
     * instead of nudging the sheet.
     */
    private boolean globalLayoutDone = false;
    private Trip trip;
    private View rootView;
    /**
     * Last slide offset onSlide handled; a repeat of the same value is skipped, which nudgeSheet
     * works around on purpose.
     */
    private float sheetOffset;
    private int routePadding;
    private View eyeCatchingPopup;
    /**
     * Set on the first entry into map mode and not cleared anywhere in this class, so from then on
     * sheet slides only change map padding instead of refitting the camera.
     */
    private boolean fullMapMode = false;
    /**
     * While true, onSlide does nothing, and releasing the sheet or pressing back leaves map mode.
     */
    private boolean mapExpanded = false;
    /**
     * Set when a backup for this trip finishes; if the map becomes ready afterwards, the current
     * sheet offset is applied at once instead of waiting for a camera change.
     */
    private boolean tripRestored = false;
    /**
     * Holds keyboard visibility as of the last height change; while true, computeSheetHeight
     * reserves no space above the sheet.
     */
    private boolean mapHidden = false;

    /**
     * Flips the edit mode, pushes it to the child fragment and re-evaluates sharing, which
     * requires editing to be off.
     */
    private void toggleEditing() {
        editing = !editing;
        AppLogger.debug(TAG, "toggleEditing -> " + editing);
        detailFragment.setEditable(editing);
        updateShareState();
    }

    private void registerTripListener(Trip trip) {
        // A callback is registered only when queueTrip returns false; a null trip registers
        // nothing. onPause removes the callback again.
        if (trip != null && !SessionManager.getInstance().queueTrip(trip)) {
            SessionManager.getInstance().addCallback(this);
        }
    }

    /**
     * Reacts to height changes of the trip view, e.g. when the soft keyboard opens or closes; it
     * skips the first layout, where oldBottom is still 0.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (oldBottom != 0 && bottom != oldBottom) {
                mapHidden = KeyboardHelper.isKeyboardVisible(getView());
                // For finished trips the missing-data label is scaled to 0 while the keyboard is
                // up and back to 1 when it closes.
                if (trip.isFinished()) {
                    int visible = mapHidden ? 0 : 1;
                    missingDataView.animate().scaleX(visible).scaleY(visible).setDuration(300).start();
                }
                updateSheetHeight();
                // The anchor sits at the view height minus the sheet height, clamped at 0; a 1800
                // px view with a 600 px sheet anchors at 1200.
                int normalizedHeight = (bottom - top) - computeSheetHeight();
                if (normalizedHeight < 0) normalizedHeight = 0;
                bottomSheetBehavior.setAnchorOffset(normalizedHeight);
            }
        }
    };

    private void updateEditIcon() {
        if (editMenuItem != null) {
            editMenuItem.setIcon(editing ? R.drawable.miniicons_suceed : R.drawable.miniicons_edit);
        }
    }

    /**
     * Counts how many times the popup has been shown in a stored preference. Calls that find 0 to
     * 3 increment the count and return true. The call that finds 4 returns false, so the popup
     * appears four times.
     */
    private boolean shouldShowPopup() {
        int seenCount = AppSettings.INSTANCE.getInt("pref_tripdetails_seen", 0);
        if (seenCount == 4) {
            return false;
        }
        AppSettings.INSTANCE.setInt("pref_tripdetails_seen", ++seenCount);
        return true;
    }

    /**
     * Runs on the UI thread and waits 10 ms before reading state, so the share item reflects the
     * latest edit mode, connectivity and trip id. Nothing happens when the social-media feature is
     * off.
     */
    private void updateShareState() {
        if (!FeatureToggle.SOCIAL_MEDIA.isEnabled()) {
            return;
        }
        ViewUtil.runOnUiThread(() -> {
            new Handler().postDelayed(() -> {
                boolean active = SocialMediaUtil.isShareUnavailable()
                        && NetworkUtils.isOnline(AvaCarApp.getInstance().getApplicationContext())
                        && isTripPersisted() && trip.getId() > 0 && !editing;
                shareMenuItem.setEnabled(active);
            }, 10);
        });
    }

    /**
     * Finished trips take their points from the trip itself, other trips from the stored
     * smooth-drive points; the result depends on TripRouteMapper.hasMostlyValidPoints.
     */
    private boolean isTripPersisted() {
        List<SmoothDriveMeasurement> points = trip.isFinished() ? TripViewHelper.buildRoutePoints(trip) : AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip);
        return TripRouteMapper.hasMostlyValidPoints(points);
    }

    private AnchorBottomSheetBehavior.SheetCallback bottomSheetCallback = new AnchorBottomSheetBehavior.SheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // NaN offsets are treated as 0 so they can be stored and compared like any other
            // offset.
            if (mapExpanded) {
                return;
            } else if (Float.isNaN(slideOffset)) {
                slideOffset = 0;
            }
            if (sheetOffset == slideOffset) {
                return; // don't process the same value twice
            }
            sheetOffset = slideOffset;
            // The padding is the visible part of the sheet at the current offset, measured on the
            // shorter of the sheet and the trip view.
            int height = getSheetPadding();
            if (googleMap != null) {
                if (fullMapMode) {
                    applyMapPadding(height);
                } else {
                    // Before map mode has ever been entered, every slide refits the route into the
                    // area above the sheet.
                    moveCameraToTrip(height);
                }
            }
            updateFabVisibility();
        }

        @Override
        public void onSheetReleased() {
            // Dragging and releasing the sheet while the map is expanded returns to the normal
            // layout.
            if (mapExpanded) {
                exitMapMode();
            }
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            addTilesButton.show();
            addTilesButton.hide();
            updateFabVisibility();
            System.out.println("STATE : " +newState);
            // collapsed
            if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
                // Re-anchors on collapse using the same height minus sheet height rule as the
                // layout listener, without the clamp at 0.
                bottomSheetBehavior.setAnchorOffset(lastTripView.getHeight() - computeSheetHeight());
            }

        }
    };

    /**
     * Forces onSlide to run with the current offset: sheetOffset is first moved one unit away, so
     * the duplicate check passes. With 0.3 stored, it becomes -0.7, and onSlide(0.3) then restores
     * 0.3 and repads or refits the map.
     */
    private void nudgeSheet() {

        float temp = sheetOffset;
        sheetOffset -= 1.0F;
        bottomSheetCallback.onSlide(bottomSheet, temp);
    }

    /**
     * Also refreshes the peek height, which the result depends on. In map mode the sheet is half
     * the static height. Otherwise it is the peek height plus the tile grid, capped by the trip
     * view height minus reserved space. That space is none while the keyboard shows, one parameter
     * cell for finished trips, or the score area plus twice its excess over the score view.
     */
    private int computeSheetHeight() {
        updatePeekHeight();
        if (mapExpanded) {
            return (int) getResources().getDimension(R.dimen.bottomSheetTripDetailStaticHeight) / 2;
        }
        float desired = lastTripView.getHeight();
        float maxGridHeight = scoreContainer.getMeasuredHeight();
        float currScoreHeight = lastTripView.findViewById(R.id.lastTripScoreView).getMeasuredHeight();
        float heightDelta = (maxGridHeight - currScoreHeight) * 2;
        float maxAvailable = desired - (mapHidden ? 0 : (trip.isFinished() ? getResources().getDimension(R.dimen.parameter_cell_height) : (maxGridHeight + heightDelta)));
        int gridHeight = detailFragment != null ? detailFragment.calculateGridHeight() : 0;
        int computedSPHeight = bottomSheetBehavior.getPeekHeight() + gridHeight;
        // Example: peek 200 and grid 500 give 700; with a 1600 px view and a 150 px cell the cap
        // is 1450, so 700 is used. A 1400 px grid gives 1600, and 1450 is returned. A cap of 0 or
        // less is ignored.
        return (computedSPHeight > maxAvailable && maxAvailable > 0) ? (int) maxAvailable : computedSPHeight;
    }

    /**
     * Space the FAB needs above the peeked sheet: its height plus one separator.
     */
    private int getFabClearance() {
        return (int) (addTilesButton.getHeight() + getResources().getDimension(R.dimen.bottomSheetSeparatorHeight) * 1);
    }

    /**
     * Records the height in sheetHeight. The bottom padding keeps the map logo above the sheet:
     * sheet height, minus the separator, minus 10 dp, plus the logo offset. Top padding is a fixed
     * 50 px. At density 2 and a 600 px sheet with a 4 px separator and 16 px logo offset, the
     * bottom padding is 592.
     */
    private void applyMapPadding(int height) {
        if (googleMap == null || !isAdded()) {
            return;
        }
        this.sheetHeight = height;
        int padding = (int) (10 * DisplayInfo.getDensity());
        int googleMapPaddingLeft = (int) getResources().getDimension(R.dimen.trip_detail_google_map_logo_padding_left);
        int googleMapPaddingBottom = (int) getResources().getDimension(R.dimen.trip_detail_google_map_logo_padding_bottom);
        int bottomPadding = (int) (sheetHeight - getResources().getDimension(R.dimen.bottomSheetSeparatorHeight) - padding + googleMapPaddingBottom);
        googleMap.setPadding(googleMapPaddingLeft, 50, 0, bottomPadding);
    }

    /**
     * Builds a share image for the current trip id; an IOException is only logged, so callers get
     * no failure signal.
     */
    final void exportTripFile() {
        try {
            SocialMediaUtil.generateShareImage(getContext(), SocialMediaUtil.ShareType.TRIP, trip.getId());
        } catch (IOException e) {
            AppLogger.debug(TAG, "Error: " + e.getMessage());
            AppLogger.error(e);
        }
    }

    private void updateFabVisibility() {
        if (addTilesButton != null) {
            if (shouldShowFab()) {
                addTilesButton.show();
            } else {
                addTilesButton.hide();
            }
        }
    }

    /**
     * Runs on every resume, so the notes, share and edit items always reflect the current trip and
     * feature toggles.
     */
    private void setupMenuActions() {
        ToolbarHelper.ToolbarItem.NOTES.show();
        ToolbarHelper.ToolbarItem.NOTES.setClickListener(it -> {
            Context context = getContext();
            // The click is reported as handled only while the fragment is attached to a context,
            // activity and view.
            if (context != null && getActivity() != null && getView() != null) {
                if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
                    // Notes open as a separate activity, or through the navigation graph when the
                    // redesign toggle is on; both receive the trip.
                    if (!FeatureToggle.REDESIGN.isEnabled()) {
                        Intent intent = new Intent();
                        intent.setClass(context, TripNotesActivity.class);
                        intent.putExtra("XTRA_TRIP_NOTES", trip);
                        startActivity(intent);
                    } else {
                        TripDetailMainDirections.ActionTripsDetailMainToTripsNotes action = TripDetailMainDirections.actionTripsDetailMainToTripsNotes();
                        action.setTripForNotes(trip);
                        NavigationHelper.findNavController(getView()).navigate(action);
                    }

                } else {
                    // User is NOT logged in - show dialog
                    FancyDialogBuilder dialogBuilder = new FancyDialogBuilder(context);
                    dialogBuilder.setTitle(R.string.provalues_remarks_popup_user_logout_title);
                    dialogBuilder.setImage(R.drawable.expertvalues_dialogue_personal);
                    dialogBuilder.setMessage(R.string.provalues_remarks_popup_user_logout_descr);
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setPositiveButton(context.getString(R.string.vw_id_register), (dialog, which) -> {
                        Intent intent = new Intent(context, TokenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Starts authentication with request code 791, then closes the dialog and
                        // triggers the base class's back handling.
                        AvaCarApp.getInstance().getUserSession().startAuthentication(getActivity(), intent, 791);
                        dialog.dismiss();
                        super.onBackPressed();
                    });

                    dialogBuilder.show();
                }
                return true;
            }
            return false;
        });

        shareMenuItem = ToolbarHelper.ToolbarItem.SHARE;
        shareMenuItem.setVisible(FeatureToggle.SOCIAL_MEDIA.isEnabled());
        shareMenuItem.setClickListener(it -> {
            // Sharing first asks for write-external permission; the result is handled by
            // TripDetailMainCallback.
            PermissionChecker.requestPermission(getActivity(), PermissionChecker.PermissionType.WRITE_EXTERNAL, new TripDetailMainCallback(this));
            return true;
        });
        updateShareState();

        editMenuItem = ToolbarHelper.ToolbarItem.EDIT;
        // Editing is offered only for finished trips.
        editMenuItem.setVisible(trip != null && trip.isFinished());
        if (editMenuItem.isVisible()) {
            updateEditIcon();
            editMenuItem.setClickListener(it -> {
                // Leaving edit mode saves first, so changes are persisted before the icon and
                // share state flip back.
                if (editing) {
                    saveTrip();
                }
                toggleEditing();
                updateEditIcon();
                updateShareState();
                return true;
            });
        }
    }

    /**
     * Needs both an attached fragment and a ready map. A finished trip rebuilds its points and
     * bounds on every call. An unfinished trip loads its points once and keeps the cached bounds.
     * Points whose latitude and longitude are both 0 are skipped; if none remain, the camera is
     * not moved.
     */
    private void moveCameraToTrip(int padding) {
        if (googleMap == null || !isAdded()) {
            return;
        }
        applyMapPadding(padding);
        if (trip.isFinished()) {
            trackPoints = TripViewHelper.buildRoutePoints(trip);
            boundsBuilder = null;
            hasBounds = false;
        } else if (trackPoints == null) {
            trackPoints = SmoothDriveSnapper.getInstance().getPoints(trip);
        }
        if (boundsBuilder == null) {
            boundsBuilder = new LatLngBounds.Builder();
            for (SmoothDriveMeasurement point : trackPoints) {
                if (point.getLongitude2() != 0 || point.getLatitude() != 0) {
                    LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude2());

                    boundsBuilder.include(latLng);
                    hasBounds = true;
                }
            }
        }
        if (hasBounds) {
            // The bounds are fitted with the route padding read in onCreateView, inside the map
            // padding just applied.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), this.routePadding);
            googleMap.moveCamera(update);
        }
    }

    /**
     * Only unfinished trips get the FAB. It shows when there are no tiles, or during tile editing
     * once the sheet is raised higher than the peek height plus the FAB clearance.
     */
    private boolean shouldShowFab() {
        if (trip != null && !trip.isFinished()) {
            if (detailFragment.getTileCount() == 0) {
                return true;
            } else if (detailFragment.isTileEditing()) {
                int offsetForMap = BottomSheetPeekCalculator.computeOffsetForView(sheetOffset, bottomSheet, this.bottomSheetBehavior);
                if (offsetForMap > this.bottomSheetBehavior.getPeekHeight() + getFabClearance()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Route cache for moveCameraToTrip, which rebuilds it for finished trips and keeps it for
     * unfinished ones.
     */
    int sheetHeight = 0;
    List<SmoothDriveMeasurement> trackPoints;
    LatLngBounds.Builder boundsBuilder;
    boolean hasBounds = false;

    /**
     * The peek is half the static height in map mode; otherwise it is the static height for
     * finished trips and for unfinished trips with tiles, and the smaller peek dimension for
     * unfinished trips without tiles or without a child fragment.
     */
    private void updatePeekHeight() {
        if (mapExpanded)
            bottomSheetBehavior.setPeekHeight((int) getResources().getDimension(R.dimen.bottomSheetTripDetailStaticHeight) / 2);
        else {
            bottomSheetBehavior.setPeekHeight((int) (trip.isFinished() ? getResources().getDimension(R.dimen.bottomSheetTripDetailStaticHeight) : (detailFragment != null && detailFragment.getTileCount() > 0 ? getResources().getDimension(R.dimen.bottomSheetTripDetailStaticHeight) : getResources().getDimension(R.dimen.bottomSheetPeekHeightTripDetail))));
        }
    }

    /**
     * Must run before any sheet method, since they all use these views and the behavior; the sheet
     * lives inside the trip view.
     */
    private void bindViews() {
        lastTripView = rootView.findViewById(R.id.viewLastTrip);
        scoreContainer = rootView.findViewById(R.id.scoreContainer);
        missingDataView = rootView.findViewById(R.id.tv_missing_data);
        bottomSheet = lastTripView.findViewById(R.id.bottomSheet);
        bottomSheetBehavior = AnchorBottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
    }

    private int getSheetPadding() {
        // Measures on whichever of the two views is shorter.
        View iterateOver = (bottomSheet.getHeight() > lastTripView.getHeight()) ? lastTripView : bottomSheet;
        return BottomSheetPeekCalculator.computeOffsetForView(sheetOffset, iterateOver, bottomSheetBehavior);
    }

    /**
     * Saves the child fragment's changes, then republishes the trip as the selection in the
     * activity-scoped view model.
     */
    private void saveTrip() {
        detailFragment.save();
        tripViewModel.selectTrip(trip);
    }

    /**
     * Finished trips hide the score area; others bind a large score view. This method also runs
     * again when a backup of this trip completes.
     */
    private void populateTripViews() {
        if (trip.isFinished()) {
            scoreContainer.setVisibility(View.GONE);
        } else {
            TripViewHelper.bindScoreViewWithSize(lastTripView, getActivity(), trip, ScoreView.Size2.LARGE);
        }
        TripViewHelper.updateMapView(rootView.findViewById(R.id.tripDetailView), trip, getActivity(), null, false, this);

        trackScreen("LastTripDetailScreen");
    }

    /**
     * Shows the score area again and returns the sheet to its anchor with the normal peek height.
     */
    private void exitMapMode() {
        if (mapExpanded) {
            mapExpanded = false;
            getView().findViewById(R.id.scoreContainer).setVisibility(View.VISIBLE);
            updatePeekHeight();
            // anchor point
            bottomSheetBehavior.setState(6, true);
        }
    }

    /**
     * Collapses the sheet to half the static height, pads the map for it and starts snapping the
     * route to roads.
     */
    private void enterMapMode() {
        if (!mapExpanded) {
            mapExpanded = true;
            fullMapMode = true;
            getView().findViewById(R.id.scoreContainer).setVisibility(View.GONE);
            updatePeekHeight();
            // collapsed
            bottomSheetBehavior.setState(4, true);
            int height = (int) getResources().getDimension(R.dimen.bottomSheetTripDetailStaticHeight) / 2;
            applyMapPadding(height);
            snapTripToRoads();
        }
    }

    private void snapTripToRoads() {
        // Snapping runs only for a logged-in user's unfinished trip whose start odometer is not
        // manual and which has not been edited yet.
        if (trip == null || !AvaCarApp.getInstance().getUserSession().isLoggedIn() || trip.isFinished() || trip.isStartOdometerManual()  || trip.isEdited()) {
            return;
        }
        List<SmoothDriveMeasurement> tripMeasurements = SmoothDriveSnapper.getInstance().getPoints(trip);
        TripRouteMapper.snapToRoadsAsync(tripMeasurements, new SnapCallback() {
            @Override
            public void onSnapFailed() {
                AppLogger.warn(TAG, "Snap to roads failed");
            }

            @Override
            public void onSnapped(List<SmoothDriveMeasurement> measurements) {
                // Checked again because the trip may have been edited while the request was
                // running; the result is then dropped.
                if (trip.isEdited()) {
                    return;
                }
                AppLogger.info(TAG, "Snap to roads finished, received " + measurements.size() + " snapped measurements");
                // Replaces the trip's previous snap with the new measurements, marks the trip
                // edited so it is not snapped twice, and stores the trip.
                SmoothDriveSnapper.getInstance().clearTripSnap(trip);
                SmoothDriveSnapper.getInstance().toIdArray(measurements);
                trip.setEdited(true);
                AddressDao.getInstance().update(trip);

                ViewUtil.runOnUiThread(() -> {
                    // The redraw goes to the UI thread and is skipped if the map was released or
                    // the fragment detached in the meantime.
                    if (googleMap != null && isAdded()) {
                        try {
                            googleMap.clear();
                            TripRouteMapper.drawRoute(googleMap, measurements, trip, getContext(), mapView.getWidth(), mapView.getHeight(), true);
                            googleMap.getUiSettings().setAllGesturesEnabled(true);
                        } catch (AppException e) {
                            AppLogger.error(e);
                        }
                    }
                });
            }

        });
    }

    /**
     * Sets the layout height immediately, without animation; nothing changes until the child
     * fragment exists.
     */
    private void updateSheetHeight() {
        if (detailFragment != null) {
            bottomSheet.getLayoutParams().height = computeSheetHeight();
            bottomSheet.requestLayout();
        }
    }

    /**
     * Animates from the current measured height to the computed one over 500 ms, refitting the
     * camera every frame with the animated height as padding. Returns early when the layout height
     * already matches.
     */
    private void animateSheetHeight() {
        final int desiredHeight = computeSheetHeight();
        if (bottomSheet.getLayoutParams().height == desiredHeight) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(bottomSheet.getHeight(), desiredHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                bottomSheet.getLayoutParams().height = height;
                bottomSheet.requestLayout();
                moveCameraToTrip(height);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public boolean onBackPressed() {
        // Back is handled in order: leave map mode, then close tile editing, then confirm unsaved
        // edits. True means the press was consumed; false lets the default handling run.
        if (mapExpanded) {
            exitMapMode();
            return true;
        }
        if (detailFragment != null && detailFragment.getTileCount() > 0 && detailFragment.isTileEditing()) {
            detailFragment.onBackPressed();
            return true;
        } else if (detailFragment != null && editing && detailFragment.hasUnsavedChanges()) {
            ConfirmDialog dialogBuilder = new ConfirmDialog(getContext());
            dialogBuilder.setTitle(getString(R.string.refuel_save_changes_title));
            dialogBuilder.setMessage(getString(R.string.refuel_save_changes_msg));

            dialogBuilder.setPositiveButton(getResources().getString(R.string.yes), (dialog, whichButton) -> {
                AppLogger.debug(TAG, "User decided to keep trip");
                saveTrip();
                navigateToHomeIfNotMain();
            });
            dialogBuilder.setNegativeButton(getResources().getString(R.string.no), (dialog, whichButton) -> {
                // abort editing
                AppLogger.debug(TAG, "User decided to discard changes of trip");
                // Discarding deletes every trip-notes attachment stored for this trip id before
                // leaving.
                List<Attachment> tripNotes = AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, trip.getId());
                for (Attachment tripNote : tripNotes) {
                    AdditionalUrlDao.getInstance().delete(tripNote);
                }
                navigateToHomeIfNotMain();
            });
            dialogBuilder.show();
            return true;
        }
        return false;
    }

    @Override
    public void onTripUpdated() {
        // With a live map, the map is cleared and reloaded. A one-shot camera listener reapplies
        // the current sheet offset once the new route moves the camera.
        if (googleMap != null && mapView != null) {
            googleMap.clear();
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition position) {
                    googleMap.setOnCameraChangeListener(null);
                    bottomSheetCallback.onSlide(bottomSheet, sheetOffset);
                }
            });
            TripViewHelper.startMapLoader(getActivity(), (SmoothDrivingMapView) rootView.findViewById(R.id.lastTripMap), trip, false, this);
        } else {
            TripViewHelper.updateMapView(lastTripView, trip, getActivity(), null, false, this);
        }
    }

    @Override
    public void onStarted() {
        ParamSetters.clear(this);
    }

    @Override
    public void onFailed(int failedCount) {
        ParamSetters.setIndex(this, failedCount);
    }

    @Override
    public void onTilesChanged() {
        // Before the first layout, the height is set directly so the layout measures the right
        // size; animateSheetHeight then finds nothing to do.
        if (!globalLayoutDone)
            updateSheetHeight();
        animateSheetHeight();
        updateFabVisibility();
    }

    @Override
    public void onTileRemoved(int position, Object tile) {

    }

    @Override
    public void onRouteUnavailable() {
        // The not-enough-GPS notice is shown only for unfinished trips.
        if (missingDataView != null && !trip.isFinished()) {
            missingDataView.setText(getString(R.string.dialog_not_enough_gps_message));
            missingDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRestoreSuccess(int successCount) {
        ParamSetters.setCount(this, successCount);
    }

    @Override
    public void onLastBackUp(long id) {
        AppLogger.debug(TAG, "onTripRestoreFinish" + id);
        // Only a backup of the trip on screen matters; the views are rebuilt on the UI thread
        // unless the activity is finishing.
        if (trip != null && trip.getId() == id) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(() -> {
                    populateTripViews();
                    tripRestored = true;
                    updateShareState();
                });

            }

        }
    }

    @Override
    public void onCarLoaded(CarData car) {
        updateShareState();
    }

    @Override
    public void onCarCleared() {
        updateShareState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_trip_detail_main, container, false);

        tripViewModel = ViewModelProviders.of(getActivity()).get(TripViewModel.class);

        TripDetailMainFragmentArgs args = TripDetailMainFragmentArgs.fromBundle(getArguments());
        // A trip kept from an earlier view creation is reused. Otherwise it comes from the
        // navigation arguments, then from the view model's selection. If neither has one, a new
        // trip is created in edit mode.
        if (trip == null) {
            Trip loadedTrip = args.getTrip();
            if (loadedTrip == null) {
                loadedTrip = tripViewModel.getSelectedTrip().getValue();
            }
            boolean isNewTrip = loadedTrip == null;
            long outerId = loadedTrip != null ? loadedTrip.getId() : -1;
            if (outerId != -1) {
                trip = loadedTrip;
                editing = false;
            } else if (isNewTrip) {
                trip = Trip.createNow();
                editing = true;
            }
        }
        bindViews();
        populateTripViews();
        if (shouldShowPopup()) {
            eyeCatchingPopup = rootView.findViewById(R.id.eye_catching_popup);
            eyeCatchingPopup.setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(trip.getEndAddress())) {
                ((TextView) eyeCatchingPopup.findViewById(R.id.eye_catching_popup_tv)).setText(trip.getEndAddress());
            }
            new Handler().postDelayed(() -> eyeCatchingPopup.setVisibility(View.GONE), 2000);
        }

        // Opening a trip marks it modified once and stores that flag.
        if (!trip.isModified()) {
            trip.setModified(true);
            AddressDao.getInstance().update(trip);
        }

        // Runs once after the first layout pass and then removes itself.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                globalLayoutDone = true;
                lastTripView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };

        lastTripView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        lastTripView.addOnLayoutChangeListener(layoutChangeListener);
        SmoothDrivingMapView smoothDrivingMapView = rootView.findViewById(R.id.lastTripMap);
        smoothDrivingMapView.addPropertyChangeListener(evt -> {
            // A true value means the wrapped MapView is ready, and the GoogleMap is requested only
            // if none is held. A false value with no MapView drops the map reference.
            boolean newValue = (boolean) evt.getNewValue();
            MapView mv = smoothDrivingMapView.getMapView();
            if (newValue) {
                mapView = mv;
                if (googleMap == null) {
                    mapView.getMapAsync(managedGoogleMap -> {
                        this.googleMap = managedGoogleMap;

                        // Map interactions are only enabled for trips in progress
                        if (!trip.isFinished()) {
                            // Tapping the map or dragging it by gesture enters map mode.
                            googleMap.getUiSettings().setAllGesturesEnabled(!trip.isFinished());
                            googleMap.setOnMapClickListener(latLng -> {
                                enterMapMode();
                            });
                            googleMap.setOnCameraMoveStartedListener(reason -> {
                                // camera moved by a user gesture
                                if (reason == 1) {
                                    enterMapMode();
                                }
                            });

                        }
                        MapHelper.MapSetup.configure(managedGoogleMap);
                        if (tripRestored) {
                            bottomSheetCallback.onSlide(bottomSheet, sheetOffset);
                        } else {
                            // On the first camera change after loading, the anchor is set from a
                            // 0.3 slide offset if layout has not finished; after layout the sheet
                            // is nudged instead. The listener then removes itself.
                            managedGoogleMap.setOnCameraChangeListener(position -> {
                                if (!globalLayoutDone) {
                                    int anchorOffset = BottomSheetPeekCalculator.computeOffsetForView(0.3f, bottomSheet, bottomSheetBehavior);
                                    bottomSheetBehavior.setAnchorOffset(lastTripView.getHeight() - anchorOffset);
                                } else {
                                    nudgeSheet();
                                }
                                managedGoogleMap.setOnCameraChangeListener(null);
                            });

                        }

                    });
                }
            } else if (mv == null) {
                googleMap = null;
            }
        });
        addTilesButton = rootView.findViewById(R.id.btn_addTiles);
        if (addTilesButton != null) {
            // The add-tiles button is hidden for finished trips; it opens the parameter screen by
            // navigation or with request code 3332.
            addTilesButton.setVisibility(trip.isFinished() ? View.GONE : View.VISIBLE);
            addTilesButton.setOnClickListener(v -> {
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    NavigationHelper.findNavController(getView()).navigate(TripDetailMainDirections.actionToTripParameters());
                } else {
                    startActivityForResult(TripParametersActivity.Companion.newIntent(getContext()), 3332);
                }
            });
        }
        // The child fragment gets this class as its address and tile listener, and its edit mode
        // follows the one chosen above.
        detailFragment = (TripDetailFragment) getChildFragmentManager().findFragmentById(R.id.detailFragmentContainer);
        if (detailFragment != null) {
            detailFragment.setAddressListener(this);
            detailFragment.setTileListener(this);
            detailFragment.bind(trip, lastTripView);
            detailFragment.setEditable(editing);
            updateSheetHeight();
            updateFabVisibility();
        }
        updatePeekHeight();
        // Read before the first camera fit, which moveCameraToTrip needs; until the map is ready
        // that fit returns early.
        this.routePadding = (int) getResources().getDimension(R.dimen.inner_map_route_padding);
        animateSheetHeight();
        return rootView;
    }

    @Override
    public void onMapLoaded() {
        if (missingDataView != null) {
            missingDataView.setVisibility(View.GONE);
        }
        // Once the route has loaded, the map is refitted for the current sheet offset unless map
        // mode is active.
        if (!mapExpanded) {
            nudgeSheet();
        }
    }

    @Override
    public void onPause() {
        // Undoes the registrations made in onResume and hides the keyboard before the screen
        // leaves.
        TripViewHelper.resetMapState();
        KeyboardHelper.hideKeyboard(getActivity());
        SignalManager.getInstance().removeProcessingListener(this);
        SessionManager.getInstance().removeCallback(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerTripListener(trip);
        SignalManager.getInstance().addProcessingListener(this);
        // Rebuilds the toolbar items, since they are shared and may have been changed by another
        // screen.
        setupMenuActions();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lastTripView != null) {
            lastTripView.cancelAddressLoaderTasks();
            // A trip view that was modified reports the trip as finished to the tracker.
            if (lastTripView.getWasModified()) {
                VehicleTripTracker.getInstance().onTripFinished(trip);
            }
        }
        // Clears state so the next start requests a fresh map and repeats the first-layout
        // handling from offset 0.
        googleMap = null;
        globalLayoutDone = false;
        sheetOffset = 0;
    }

    @Override
    public void onRunningChanged(boolean isRunning) {
        ParamSetters.setBoolean(this, isRunning);
    }

    @Override
    public void onProgress2(float progress) {
        ParamSetters.setFloat(this, progress);
    }

    @Override
    public void onBackUpSuccess(int successCount) {
        ParamSetters.setInt(this, successCount);
    }

    @Override
    public void onCarChanged(CarData car) {
        updateShareState();
    }

    @Override
    public void onCarLoadFailed(CarData car) {
        updateShareState();
    }

    @Override
    public void onEditingChanged(boolean editing) {
        updateFabVisibility();
    }

    @Override
    public void onCameraIdle() {
        // Shows the no-internet notice whenever the camera goes idle; onMapLoaded hides the label
        // again once the route has loaded.
        if (missingDataView != null) {
            missingDataView.setText(getString(R.string.no_internet));
            missingDataView.setVisibility(View.VISIBLE);
        }
    }
}
