/*
 * Shows the selected car's trips from the local database in an expandable list grouped by month,
 * opens a trip on tap, and lets a long press start multi-selection for deleting or exporting trips
 * as PDF. onViewCreated binds the views and registers with SessionManager and VehicleTripTracker,
 * and onDestroy unregisters. Each onResume runs LoadTripsTask in the background and hands its
 * trip-to-statistic map to showTrips, and onPause cancels it. The adapter holds the selection
 * mode, and setActionsVisible switches the matching toolbar items through ToolbarHelper or the
 * host activity's menu, depending on FeatureToggle.REDESIGN. pendingTripId, filled from a detail
 * result or the shared view model, is used by scrollToPendingTrip after a load to bring that trip
 * into view.
 */
package de.daldazo.avacar.ui.trips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.IOnMenuPreparedListener;
import de.daldazo.avacar.ui.views.VWImageView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.utils.ToolbarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.core.BaseFragment;
import app.core.CarEventBroadcaster;
import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.DateUtils;
import app.core.DeleteTripsTask;
import app.core.ExportTripsTask;
import app.core.FancyDialogBuilder;
import app.core.FeatureFlag;
import app.core.FeatureToggle;
import app.core.AppLogger;
import app.core.NavigationHelper;
import app.core.PhoneUtils;
import app.core.RatingPromptRunnable;
import app.core.SessionManager;
import app.core.TripExportParams;
import app.core.TripListAdapter;
import app.core.TripListener;
import app.core.TripViewModel;
import app.core.VehicleTripTracker;
import app.core.ParamSetters;

/**
 * Lists the selected car's trips grouped by month in an expandable list, with multi-selection for
 * delete and PDF export. FeatureToggle.REDESIGN picks the UI path: ToolbarHelper items and
 * navigation when on, the host BaseVehicleActivity's options menu and activities when off.
 */
public class TripOverviewListFragment extends BaseFragment implements View.OnClickListener
        , TripListener, FeatureFlag, ExpandableListView.OnChildClickListener, AdapterView.OnItemLongClickListener
        , IOnMenuPreparedListener, MenuItem.OnMenuItemClickListener
        , SessionManager.BackUpCallback, TripListAdapter.TripActionListener {
    private static final String TAG = TripOverviewListFragment.class.getSimpleName();
    private TripListAdapter tripsAdapter;
    private ExpandableListView tripsList;
    private FrameLayout progressContainer;

    private VWTypeFaceTextView noStopsText;
    /**
     * Trip to scroll to after the next load; -1 means none, and only values above 0 trigger a
     * scroll, after which scrollToPendingTrip resets it to -1.
     */
    private long pendingTripId = -1;
    /**
     * Set to true on the background thread by LoadTripsTask when a trip has statistics but is not
     * valid; showTrips reads it to decide whether to show the refresh spinner.
     */
    private boolean hasIncompleteTrips;
    private VWImageView refreshWheel;
    private View refreshProgress;
    private View refreshWheelLayout;
    /**
     * Export item of the host activity, captured in onPrepareMenu; the non-redesign branch of
     * updateSaturationFilter dereferences it, so onPrepareMenu must have run first.
     */
    private MenuItem iconMenuItem;

    /**
     * Load currently running; showTrips clears it on completion so onPause only cancels a load
     * still in flight.
     */
    private TripOverviewListFragment.LoadTripsTask loadTask;
    private TripViewModel viewModel;
    /**
     * Month of the expanded group, kept so a reload can re-expand the same month even when group
     * indexes shift; null when no group is recorded.
     */
    private Date selectedDate;
    /**
     * Index of the last expanded group, or -1 after that group collapses.
     */
    private int selectedGroup;
    /**
     * True while the list is hidden behind the spinner during a long scroll correction; cleared by
     * whichever comes first, the scroll becoming idle or the 5-second timeout.
     */
    private boolean showingProgress;

    /**
     * Enters or leaves selection mode on the adapter and swaps the toolbar to match: while
     * selecting, delete and the export group are shown and the normal items are hidden; otherwise
     * the reverse. Does nothing until an adapter exists.
     */
    private void setActionsVisible(boolean visible) {
        if (tripsAdapter == null) {
            return;
        }

        // set selection mode to adapter
        tripsAdapter.setSelectionMode(visible);

        if (FeatureToggle.REDESIGN.isEnabled()) {
            ToolbarHelper.ToolbarItem.DELETE.setVisible(visible);
            ToolbarHelper.ToolbarItem.SCORE.setVisible(!visible);

            Menu m = ToolbarHelper.INSTANCE.getToolbarMenu();
            if (m != null) {
                m.setGroupVisible(R.id.export_group, visible);
            }

            // Export is offered only outside selection mode and with at least one trip, e.g. not
            // selecting with 0 trips keeps it hidden.
            ToolbarHelper.ToolbarItem.EXPORT.setVisible(!visible && tripsAdapter.getTripCount() > 0);
        } else {
            // Legacy path: every item lookup can return null, so each is checked before its
            // visibility changes.
            BaseVehicleActivity activity = (BaseVehicleActivity) getActivity();
            if (activity == null) {
                return;
            }
            MenuItem item = activity.getDeleteMenuItem();
            if (item != null) {
                item.setVisible(visible);
            }

            Menu m = activity.getOptionsMenu();
            if (m != null) {
                m.setGroupVisible(R.id.export_group, visible);
            }

            // Search is looked up only when the options menu exists, and it is hidden while
            // selecting.
            item = m != null ? m.findItem(R.id.action_search) : null;
            if (item != null) {
                item.setVisible(!visible);
            }

            item = activity.getImprintMenuItem();
            if (item != null) {
                item.setVisible(!visible);
            }

            item = activity.getExportMenuItem();
            if (item != null) {
                item.setVisible(!visible && tripsAdapter.getTripCount() > 0);
            }
        }
    }

    /**
     * Greys out the export icon when no user is logged in, because export requires a login; the
     * work is posted to the UI thread because restore callbacks call it and may arrive on another
     * thread.
     */
    private void updateSaturationFilter() {
        getActivity().runOnUiThread(() -> {
            if (FeatureToggle.REDESIGN.isEnabled()) {
                ToolbarHelper.ToolbarItem.EXPORT.tintIcon(!AvaCarApp.getInstance().getUserSession().isLoggedIn());

            } else {
                if (!AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
                    // A saturation of 0 turns the matrix into a grayscale filter.
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
                    iconMenuItem.getIcon().setColorFilter(cf);
                } else {
                    // When logged in, removing the filter restores the icon's normal colours.
                    iconMenuItem.getIcon().clearColorFilter();
                }
            }
        });
    }

    /**
     * Routes the delete action to this fragment. Returns without wiring anything when there is no
     * adapter or when the adapter already reports selection mode; the legacy branch wires it only
     * when the host is a MainActivity.
     */
    private void attachMenuListener() {
        if (tripsAdapter == null || tripsAdapter.isSelectionMode()) {
            return;
        }
        if (FeatureToggle.REDESIGN.isEnabled()) {
            ToolbarHelper.ToolbarItem.DELETE.setClickListener(this);
        }  else if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            MenuItem item = mainActivity.getDeleteMenuItem();
            item.setOnMenuItemClickListener(this);
        }
    }

    /**
     * Shows the spinner and starts LoadTripsTask on the app executor, immediately with the
     * redesign or after a 350 ms timer otherwise. It also reinstalls the group click, expand and
     * collapse listeners on every call.
     */
    private void loadTrips() {

        progressContainer.setVisibility(View.VISIBLE);

        if (FeatureToggle.REDESIGN.isEnabled()) {
            loadTask = new TripOverviewListFragment.LoadTripsTask();
            loadTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
        } else {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // Timer callbacks run on the timer's own thread, and the fragment may be
                    // detached by then, so a null activity skips the load; the task itself is
                    // started back on the UI thread as AsyncTask requires.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    activity.runOnUiThread(() -> {
                        loadTask = new TripOverviewListFragment.LoadTripsTask();
                        loadTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
                    });
                }
            }, 350);
        }


        // Makes the list behave as an accordion: clicking an expanded group collapses it;
        // otherwise all other expanded groups are collapsed before this one is expanded and
        // scrolled to. Returning true suppresses the list's default toggle.
        tripsList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (tripsList.isGroupExpanded(groupPosition)) {
                tripsList.collapseGroup(groupPosition);
            } else {
                // getCount counts visible rows, so the loop covers every group index, plus extra
                // rows when children are showing.
                for(int i = 0; i <  tripsList.getCount(); i++) {
                    if(i != groupPosition && tripsList.isGroupExpanded(i)) {
                        tripsList.collapseGroup(i);
                    }
                }
                tripsList.smoothScrollToPosition(groupPosition);
                tripsList.expandGroup(groupPosition);
            }
            return true;
        });

        // Records the expanded group's index and month so scrollToPendingTrip can re-expand the
        // same month after a reload.
        tripsList.setOnGroupExpandListener(groupPosition -> {
            selectedGroup = groupPosition;
            // restore expanded state
            tripsList.setSelectedGroup(selectedGroup);
            tripsList.setSelection(selectedGroup);

            if (hasAdapter()) {
                Date date = tripsAdapter.getGroupDate(groupPosition);
                selectedDate = date;
            }
        });

        // Clears the record only when the recorded group collapses; collapsing another group
        // leaves it intact.
        tripsList.setOnGroupCollapseListener(groupPosition -> {
            if (selectedGroup == groupPosition) {
                selectedDate = null;
                selectedGroup = -1;
            }
        });
    }

    private boolean hasAdapter() {
        return tripsAdapter != null;
    }

    /**
     * Shows loaded trips
     * @param trips {@link Map} of {@link Trip} and {@link TripStatistic}
     */
    private void showTrips(Map<Trip, TripStatistic> trips) {
        // The task has finished, so it no longer needs cancelling; a null map still hides the
        // spinner before returning.
        loadTask = null;
        progressContainer.setVisibility(View.GONE);

        if (trips == null) {
            return;
        }

        // The first load creates the adapter, while later loads swap the data into the existing
        // adapter so the list keeps its state.
        if (null == tripsList.getAdapter() || null == tripsAdapter) {
            tripsAdapter = new TripListAdapter(getActivity(), trips, this);
            tripsList.setAdapter(tripsAdapter);
        } else {
            tripsAdapter.setTrips(trips);
        }

        // With at least one month group the list restores its scroll state; with none, the
        // empty-state text is shown in front of the list.
        if (tripsAdapter.getGroupCount() > 0) {
            // scroll to correct state
            scrollToPendingTrip();
            noStopsText.setVisibility(View.GONE);
        } else {
            noStopsText.setVisibility(View.VISIBLE);
            noStopsText.bringToFront();
        }

        //change restore button to refresh and add click
        if (SessionManager.getInstance().queueTrip(null)) {
            refreshWheel.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
            refreshWheelLayout.setVisibility(View.GONE);
        } else {
            if (SessionManager.getInstance().hasPendingMessages() && hasIncompleteTrips) {
                refreshWheel.setVisibility(View.GONE);
                refreshProgress.setVisibility(View.VISIBLE);
                refreshWheelLayout.setVisibility(View.VISIBLE);
                noStopsText.setVisibility(View.GONE);
            } else {
                if (SessionManager.getInstance().hasMessages()) {
                    refreshWheel.setVisibility(View.VISIBLE);
                    refreshProgress.setVisibility(View.GONE);
                    refreshWheelLayout.setVisibility(View.VISIBLE);
                    noStopsText.setVisibility(View.GONE);
                    // Clicking swaps the wheel for the spinner and starts a restore with this
                    // fragment as callback, so onRestoreSuccess will reload the list.
                    refreshWheel.setOnClickListener(v -> {
                        refreshProgress.setVisibility(View.VISIBLE);
                        refreshWheel.setVisibility(View.GONE);
                        SessionManager.getInstance().startRestore(this);
                    });
                } else {
                    refreshWheel.setVisibility(View.GONE);
                    refreshProgress.setVisibility(View.GONE);
                    refreshWheelLayout.setVisibility(View.GONE);
                }
            }
        }

        // Every completed load ends selection mode and resets the toolbar.
        setActionsVisible(false);

    }

    /**
     * Redesign only: run on resume so the items of the ToolbarHelper singleton send clicks back to
     * this fragment. The delete and export sub-items are wired only once the toolbar menu exists,
     * and visibility is then restored to the adapter's current selection mode.
     */
    private void refreshMenuState() {
       if (!FeatureToggle.REDESIGN.isEnabled()) return;

        ToolbarHelper.ToolbarItem.EXPORT.setClickListener(this);
        updateSaturationFilter();

        if (ToolbarHelper.INSTANCE.getToolbarMenu() != null) {
            ToolbarHelper.ToolbarItem.DELETE.setClickListener(this);
            ToolbarHelper.ToolbarItem.EXPORT_ALL.setClickListener(this);
            ToolbarHelper.ToolbarItem.EXPORT_PRIVATE.setClickListener(this);
            ToolbarHelper.ToolbarItem.EXPORT_BUSINESS.setClickListener(this);
            ToolbarHelper.ToolbarItem.EXPORT_TO_WORK.setClickListener(this);
        }

        if (tripsAdapter != null) {
            setActionsVisible(tripsAdapter.isSelectionMode());
        }
    }

    /**
     * Scroll to trip item by trip id
     */
    private void scrollToPendingTrip() {
        // Works in two steps: expand the group whose month matches selectedDate, defaulting to the
        // first group; then, if a trip is pending, find its position and scroll to it.
        if (!hasAdapter()) {
            return;
        }

        // get selected group
        if (selectedDate == null) {
            if (tripsAdapter.getGroupCount() > 0) {
                selectedDate = tripsAdapter.getGroupDate(0);
            } else {
                // can not scroll
                return;
            }
        }

        // find matching group of trip
        for (int i = 0; i < tripsAdapter.getGroupCount(); i++) {
            Date date = tripsAdapter.getGroupDate(i);
            if (DateUtils.isSameMonthAndYear(selectedDate, date)) {
                if (!tripsList.isGroupExpanded(i)) {
                    tripsList.expandGroup(i);
                }
                break;
            }
        }

        if (pendingTripId > 0) {

            // get trip child index
            Pair<Integer, Integer> selectedPosition = tripsAdapter.findTripPosition(pendingTripId);
            // A trip missing from the loaded data leaves pendingTripId unchanged, so a later load
            // can try again.
            if (selectedPosition == null) {
                return;
            }

            int groupPosition = selectedPosition.first;
            int childPosition = selectedPosition.second;

            if (!tripsList.isGroupExpanded(groupPosition)) {
                tripsList.expandGroup(groupPosition);
            }

            // scroll correction
            if (childPosition > 1) {
                showingProgress = true;
                progressContainer.setVisibility(View.VISIBLE);
                tripsList.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(() -> {
                    if (showingProgress) {
                        progressContainer.setVisibility(View.GONE);
                        tripsList.setVisibility(View.VISIBLE);
                        showingProgress = false;
                    }
                }, 5000);
            }

            // scroll list to selected position
            tripsList.smoothScrollToPosition(groupPosition + childPosition + 1);

            // Reset so each pending trip is scrolled to only once.
            pendingTripId = -1;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (tripsAdapter != null && tripsAdapter.isSelectionMode()) {
            setActionsVisible(false);
            return true;
        }
        return false;
    }

    @Override
    public void onStarted() {
        ParamSetters.clear(this);
    }

    @Override
    public void onFailed(int errorCode) {
        ParamSetters.setIndex(this, errorCode);
    }

    @Override
    public void onTripLongClick(int groupPosition, int childPosition) {
        if (tripsAdapter != null && !tripsAdapter.isSelectionMode()) {
            setActionsVisible(true);
            attachMenuListener();
        }
        if (tripsAdapter != null) {
            tripsAdapter.toggleChildSelection(groupPosition, childPosition);
        }
    }

    @Override
    public void onTripStarted(Trip trip) {

    }

    @Override
    public void onRestoreSuccess(int errorCode) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            updateSaturationFilter();
            loadTask = new TripOverviewListFragment.LoadTripsTask();
            loadTask.execute();
        });
    }

    @Override
    public void onTripFinished(Trip trip) {

    }

    @Override
    public void onProgress2(float progress) {
        ParamSetters.setFloat(this, progress);
    }

    @Override
    public void onBackUpSuccess(int size) {
        ParamSetters.setInt(this, size);
    }

    @Override
    public void onTripClick(int groupPosition, int childPosition) {
        this.onChildClick(tripsList, null, groupPosition, childPosition, -1L);
    }

    @Override
    public void onLastBackUp(long time) {
        if(getActivity() == null) {
            return;
        }

        if (time == -1L) {
            getActivity().runOnUiThread(this::loadTrips);
        }
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        if (FeatureToggle.REDESIGN.isEnabled()) {
            return;
        }

        BaseVehicleActivity activity = (BaseVehicleActivity) getActivity();
        if (activity != null) {
            iconMenuItem = activity.getExportMenuItem();
            iconMenuItem.setOnMenuItemClickListener(this);

            updateSaturationFilter();

            Menu m = activity.getOptionsMenu();

            if (m != null) {
                MenuItem deleteMenuItem = m.findItem(R.id.action_delete);
                MenuItem exportAllMenuItem = m.findItem(R.id.action_export_all_pdf);
                MenuItem exportTripsWorkMenuItem = m.findItem(R.id.action_export_toWork_pdf);
                MenuItem exportPrivateMenuItem = m.findItem(R.id.action_export_private_pdf);
                MenuItem exportForWorkMenuItem = m.findItem(R.id.action_export_forWork_pdf);
                deleteMenuItem.setOnMenuItemClickListener(this);
                exportAllMenuItem.setOnMenuItemClickListener(this);
                exportTripsWorkMenuItem.setOnMenuItemClickListener(this);
                exportPrivateMenuItem.setOnMenuItemClickListener(this);
                exportForWorkMenuItem.setOnMenuItemClickListener(this);
            }
        }

        if (tripsAdapter != null) {
            setActionsVisible(tripsAdapter.isSelectionMode());
        }
    }

    @Override
    public void onTripPaused(Trip trip) {
    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation location) {
    }

    @Override
    public void onRunningChanged(boolean running) {
        ParamSetters.setBoolean(this, running);
    }

    @Override
    public void onTripSaved(Trip trip) {
        loadTrips();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras().containsKey("EXTRA_TRIP_ID")) {
                pendingTripId = data.getExtras().getLong("EXTRA_TRIP_ID");
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        if (tripsAdapter != null) {
            if (!tripsAdapter.isSelectionMode()) {
                Trip trip = (Trip) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                if (trip != null) {
                    if (FeatureToggle.REDESIGN.isEnabled()) {
                        viewModel.selectTrip(trip);
                        TripDirections.TripToDetailMainAction action = TripDirections.toTripsDetailMain();
                        if (trip.getId() > 0) {
                            action.setTrip(trip);
                        }
                        NavigationHelper.from(getView()).navigate(action);
                    } else {
                        startActivityForResult(TripDetailActivity.newIntent(getContext(), trip.getId()), 7319);
                    }
                }
            } else {
                tripsAdapter.toggleChildSelection(groupPosition, childPosition);
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_create_trip_manually) {
            if (FeatureToggle.REDESIGN.isEnabled()) {
                viewModel.selectTrip(null);
                NavigationHelper.from(getView()).navigate(TripDirections.toTripsDetailMain());
            } else {
                startActivityForResult(TripDetailActivity.newIntent(getContext(), -1), 7319);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_last_trips, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SessionManager.getInstance().removeCallback(this);
        VehicleTripTracker.getInstance().removeListener(this);
    }

    @Override
    public void onTripResumed(Trip trip) {
    }

    /**
     * Creates and shows CAB when long clicking on trip item
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (tripsAdapter != null && !tripsAdapter.isSelectionMode()) {
            setActionsVisible(true);
            attachMenuListener();
        }

        long packedPosition = tripsList.getExpandableListPosition(position);
        int type = ExpandableListView.getPackedPositionType(packedPosition);
        int groupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
        int childPos = ExpandableListView.getPackedPositionChild(packedPosition);

        if (null != tripsAdapter) {
            if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                tripsAdapter.toggleGroupSelection(groupPos);
            }
        }

        if (null != tripsAdapter) {
            if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                tripsAdapter.toggleChildSelection(groupPos, childPos);
            }
        }

        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Set<Trip> selectedTrips = hasAdapter() ? tripsAdapter.getSelectedTrips() : Collections.emptySet();
        int id = item.getItemId();
        boolean handled = false;
        TripExportParams request = null;
        Trip.TripType tripType = null;
        switch (id) {
            case R.id.action_delete:
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setTitle(R.string.remove_trip_title);
                dialog.setMessage(R.string.settings_trips_delete_request);
                dialog.setPositiveButton(R.string.yes, (dialog1, which) -> {
                    // A copy of the selection is handed to the task, and loadTrips runs as its
                    // completion callback to refresh the list.
                    new DeleteTripsTask(new ArrayList<>(selectedTrips), getActivity(), this::loadTrips)
                            .executeOnExecutor(AvaCarApp.getInstance().getExecutor());
                });
                dialog.setCancelable(true);
                dialog.setNegativeButton(R.string.no, null);
                dialog.show();
                handled = true;
                break;
            // Export requires a logged-in user; otherwise a dialog offers to launch the token
            // activity.
            case R.id.action_export:
                if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
                    if (FeatureToggle.REDESIGN.isEnabled()) {
                        NavigationHelper.from(getView()).navigate(TripDirections.toTripsManagement());
                    } else {
                        Intent data = new Intent(AvaCarApp.getInstance(), ManageTripsActivity.class);
                        data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(data, 1383);
                    }
                } else {
                    FancyDialogBuilder builder = new FancyDialogBuilder(getContext());
                    builder.setImage(R.drawable.apptutorial_header_export);
                    builder.setMessage(R.string.login_to_export_message);
                    builder.setPositiveButton(R.string.vw_id_register, (dialog1, which) -> {
                        PhoneUtils.launchTokenActivity(getActivity(), false);
                        dialog1.dismiss();
                    });
                    builder.setTitle(R.string.login_to_export_title);
                    builder.setCancelable(true);
                    builder.show();
                }
                handled = true;
                break;
            case R.id.action_export_all_pdf:
                request = new TripExportParams(ManageTripsActivity.ExportType.EXPORT_ALL);
                handled = true;
                break;
            case R.id.action_export_forWork_pdf:
                request = new TripExportParams(ManageTripsActivity.ExportType.EXPORT_BUSINESS);
                tripType = Trip.TripType.BUSINESS;
                handled = true;
                break;
            case R.id.action_export_private_pdf:
                request = new TripExportParams(ManageTripsActivity.ExportType.EXPORT_PRIVATE);
                tripType = Trip.TripType.PRIVATE;
                handled = true;
                break;
            case R.id.action_export_toWork_pdf:
                request = new TripExportParams(ManageTripsActivity.ExportType.EXPORT_WORK_TRIPS);
                tripType = Trip.TripType.TRIP_TO_WORK;
                handled = true;
                break;
            default:
        }

        // Only the PDF actions set a request. A type filter keeps matching trips, e.g. BUSINESS
        // keeps only business trips, while EXPORT_ALL takes the whole selection. The list is then
        // sorted newest first by comparing trip2 to trip1, so start times 100 and 200 come out as
        // 200, 100.
        if (request != null) {
            // trips are selected
            List<Trip> tripList = new ArrayList<>();
            // filter by trip type
            if (tripType != null) {
                for (Trip trip : selectedTrips) {
                    if (trip.getType() == tripType) {
                        tripList.add(trip);
                    }
                }
            } else {
                // take whole selection
                tripList.addAll(selectedTrips);
            }
            Collections.sort(tripList, (trip1, trip2) ->
                    Long.valueOf(trip2.getStartTime()).compareTo(trip1.getStartTime()));
            ExportTripsTask task = new ExportTripsTask(request, tripList, getActivity());
            // The same request goes both to the constructor and as the execute parameter.
            task.executeOnExecutor(AvaCarApp.getInstance().getExecutor(), request);
        }

        return handled;
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadTripsTask extends AsyncTask<Void, Void, Map<Trip, TripStatistic>> {

        @Override
        protected Map<Trip, TripStatistic> doInBackground(Void... voids) {
            List<Trip> trips = AvaCarDatabase.getInstance().getTripDao()
                    .getVehicleTrips(CarProfileManager.getInstance().getSelectedCar());
            // LinkedHashMap keeps insertion order, so the adapter receives trips in the order the
            // comparator sorted them.
            Map<Trip, TripStatistic> tripStatistics = new LinkedHashMap<>();

            if (isCancelled()) {
                return null;
            }

            Collections.sort(trips, new TripDateComparator());

            if (isCancelled()) {
                return null;
            }

            // All statistics are indexed by trip id for constant-time lookup; if two statistics
            // share a trip id, the later one wins.
            List<TripStatistic> stats = AvaCarDatabase.getInstance().getTripStatisticDao().getAll();
            Map<Long, TripStatistic> tripStatisticMap = new LinkedHashMap<>();
            // create the map over all trip stats
            for (TripStatistic stat : stats) {
                tripStatisticMap.put(stat.getTripId(), stat);
            }
            for (Trip trip : trips) {
                TripStatistic tripStatistic = tripStatisticMap.get(trip.getId());
                //if isn't completed trip set to incomplete structure to refresh ui elements
                if (tripStatistic != null && trip.isValid()) {
                    tripStatistics.put(trip, tripStatistic);
                } else {
                    if (tripStatistic == null) {
                        // A failure while building the log message only loses that log line, not
                        // the load.
                        try {
                            AppLogger.warn(TAG, "TripStat is null for " + trip.getId() + "@" + DateUtils.formatDateLong(trip.getStartTime()));
                        } catch (ArrayIndexOutOfBoundsException ignored) {
                        }
                    } else if (!trip.isValid()) {
                        hasIncompleteTrips = true;
                    }
                }
            }

            if (isCancelled()) {
                return null;
            }

            return tripStatistics;
        }

        @Override
        protected void onPostExecute(Map<Trip, TripStatistic> map) {
            super.onPostExecute(map);

            showTrips(map);
            scrollToPendingTrip();
        }

        @Override
        protected void onPreExecute() {
            // Showing the spinner here also covers onRestoreSuccess, which starts the task without
            // calling loadTrips.
            super.onPreExecute();
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancel async task and save selected trip
     */
    @Override
    public void onPause() {
        super.onPause();

        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        if (FeatureToggle.REDESIGN.isEnabled()) {
            viewModel.getSelectedTrip().observe(this, selectedTrip -> {
                if (selectedTrip != null) {
                    pendingTripId = selectedTrip.getId();
                }
            });
        }
    }

    /**
     * Refresh data
     */
    @Override
    public void onResume() {
        super.onResume();
        loadTrips();
        refreshMenuState();
    }

    /**
     * Attach menu to bar
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            BaseVehicleActivity activity = (BaseVehicleActivity) getActivity();
            if (activity != null) {
                activity.setToolbarHelper(this);
                activity.invalidateOptionsMenu();
            }
        }
    }

    /**
     * Detach menu from bar
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            BaseVehicleActivity activity = (BaseVehicleActivity) getActivity();
            if (activity != null) {
                activity.clearToolbarHelper();
                if (null != activity.getExportMenuItem()) {
                    activity.getExportMenuItem().setVisible(false);
                }
            }
        } else {
            setActionsVisible(false);
            ToolbarHelper.ToolbarItem.EXPORT.hide();
        }
    }

    /**
     * Initialize variables when view created
     *
     * @param view               created fragment view
     * @param savedInstanceState saved bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (FeatureToggle.REDESIGN.isEnabled()) {
            viewModel = ViewModelProviders.of(getActivity()).get(TripViewModel.class);
        }

        this.tripsList = view.findViewById(R.id.list_view_trips);
        this.tripsList.setOnChildClickListener(this);
        this.tripsList.setOnItemLongClickListener(this);
        this.tripsList.setOnScrollListener(scrollListener);
        this.progressContainer = view.findViewById(R.id.container_progress_bar_trips);
        this.noStopsText = view.findViewById(R.id.trips_overview_no_stops_text);
        this.refreshWheel = view.findViewById(R.id.image_refresh_wheel);
        this.refreshProgress = view.findViewById(R.id.image_refresh_progress);
        this.refreshWheelLayout = view.findViewById(R.id.layout_refresh_wheel);

        Button buttonManual = view.findViewById(R.id.btn_create_trip_manually);
        buttonManual.setOnClickListener(this);
        if (!CarEventBroadcaster.isRegistered()) {
            if (CarEventBroadcaster.isEnabled()) {
                new Handler().postDelayed(new RatingPromptRunnable(this), 5000);
            }
        }

        SessionManager.getInstance().addCallback(this);

        VehicleTripTracker.getInstance().addListener(this);
    }

    /**
     * When a fling reaches the end of the list while the refresh wheel is visible, a restore
     * starts automatically, as if the wheel had been clicked.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        int scrollState;
        @Override
        public void onScroll(AbsListView absListView, int firstVisbleItem, int visibleItemCount, int totalItemCount) {
            // show infinity progress hidden under refresh button
            if(2 == scrollState && firstVisbleItem + visibleItemCount >= totalItemCount
                    && refreshWheel != null && refreshWheel.getVisibility() == View.VISIBLE) {
                AppLogger.debug(TAG, "Scrolled till end");
                refreshProgress.setVisibility(View.VISIBLE);
                refreshWheel.setVisibility(View.GONE);
                SessionManager.getInstance().startRestore(TripOverviewListFragment.this);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int newState) {
            scrollState = newState;
            // An idle list ends the scroll-correction spinner early and reveals the list, instead
            // of waiting for the 5-second fallback.
            if (newState == SCROLL_STATE_IDLE && showingProgress) {
                // Progress marker when scroll fully stopped
                progressContainer.setVisibility(View.GONE);
                tripsList.setVisibility(View.VISIBLE);
                showingProgress = false;
            }
        }
    };
}
