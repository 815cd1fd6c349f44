/*
 * Loads the selected car's refuelling stops on a background task and groups them by calendar year,
 * newest first. With two or more years it shows a list of yearly summaries; with one year it shows
 * that year's stops directly. Choosing a year swaps in the stops list with slide animations and a
 * back stack entry, which back navigation pops. Loading starts 350 ms after the view is created,
 * and again on resume when a reload is needed; while loadTask is set, no second load starts. The
 * static selectedStopId lets onResume refresh one edited stop in place instead of reloading
 * everything.
 */
package de.daldazo.avacar.ui.refuelling_stops;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import app.core.AutowrittenItem;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.refuel.RefuelDetailFragment;
import de.daldazo.weconnect.ui.utils.ToolbarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.BaseFragment;
import app.core.ConfirmDialog;
import app.core.DateUtils;
import app.core.DialogHelper;
import app.core.FeatureFlag;
import app.core.FeatureToggle;
import app.core.AppLogger;
import app.core.RefuelStopAdapter;
import app.core.RefuelSummary;
import app.core.RefuelViewModel;
import app.core.RefuelYearAdapter;
import app.core.RegistrationPopupManager;
import app.core.CarProfileManager;

/**
 * Listens to both child fragments: year rows clicked in the list fragment and selection mode
 * started in the stops fragment.
 */
public class RefuelOverviewFragment extends BaseFragment implements RefuelListFragment.StopSelectedListener, RefuelStopsListFragment.SelectionListener, FeatureFlag {
    /**
     * Id of a stop edited elsewhere, where -1 means none. It is reset on create and on pause, so
     * only a value set while this fragment is paused reaches the next onResume, which acts only on
     * ids above 0.
     */
    private static long selectedStopId = -1;
    private RefuelViewModel viewModel;
    private FrameLayout progressBar;
    private RefuelListFragment listFragment;
    private RefuelStopsListFragment stopsFragment;
    private Fragment currentFragment;
    private RefuelYearAdapter groupAdapter;
    private RefuelLoadTask loadTask;
    private RefuelStopAdapter stopsAdapter;
    /**
     * One inner list per calendar year, newest year first and newest stop first inside each. Each
     * finished load replaces it as a whole.
     */
    private List<List<AutowrittenItem>> stopGroups = new ArrayList<>();
    private VWTypeFaceTextView noStopsText;
    private MenuItem deleteMenuItem;
    /**
     * True while the delete menu item is shown; a back press then leaves selection mode instead of
     * navigating.
     */
    private boolean deleteMode = false;
    /**
     * Last seen menu permission, which onResume compares with the current one to decide on a full
     * reload.
     */
    private boolean menuEnabled;
    /**
     * Set by deleteStops so the next applied load does not reopen a single remaining year's stops
     * list. It is cleared once a load is applied.
     */
    private boolean stopsDeleted = false;
    /**
     * Set when onStop cancels a running load, so the next onResume loads again.
     */
    private boolean loadCancelled = false;

    public static void setSelectedStopId(long id) {
        selectedStopId = id;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fuel_overview, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field is static and outlives fragment instances, so a value left by an earlier
        // instance is cleared here.
        selectedStopId = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("RefuellingStopScreen");
        boolean enabled = RegistrationPopupManager.getInstance().isMenuItemAllowed("MENU_REFUEL_STOPS");

        viewModel = ViewModelProviders.of(getActivity()).get(RefuelViewModel.class);

        // A full reload happens when a load was cancelled, the menu permission has changed or the
        // view model asks for one, and a null reload value counts as no request. Otherwise only the
        // single edited stop is refreshed in place. When the permission is off, nothing is loaded.
        if (loadCancelled || (menuEnabled != enabled) || (viewModel.getReloadRequired().getValue() != null && viewModel.getReloadRequired().getValue())) {
            loadCancelled = false;
            menuEnabled = enabled;
            if (enabled) {
                loadStops();
            }
        } else if (selectedStopId > 0 && stopsAdapter != null) {
            // Re-reads only the edited stop and its year's summary instead of regrouping all
            // stops.
            refreshSelectedStop();
            stopsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadTask != null) {
            // The task is dropped so that loadStops can start a fresh one, and loadCancelled makes
            // the next onResume do that.
            loadTask.cancel(true);
            loadTask = null;
            loadCancelled = true;
        }
        if (stopsFragment != null && currentFragment == stopsFragment) {
            // Animation is enabled again only when a year is chosen in onStopSelected.
            stopsFragment.setAnimationEnabled(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.fuel_stops_container_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        noStopsText = view.findViewById(R.id.fuel_stops_container_no_stops_text);

        if (CarProfileManager.getInstance().getSelectedCar().isElectric()) {
            noStopsText.setText(R.string.electric_vehicle_refuel_stop_no_refuel_stops);
        }

        Button createRefuelStopButton = view.findViewById(R.id.btn_create_refuel_stop);

        // With the redesign flag, the button navigates to the detail screen directly. Otherwise it
        // starts the detail activity for a result, which onActivityResult matches by the same
        // request code 47783.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            createRefuelStopButton.setOnClickListener(v -> RefuelDetailFragment.navigateToRefuelDetail(v, true));
        } else {
            createRefuelStopButton.setOnClickListener(v -> {
                Intent i = new Intent(getActivity(), RefuelDetailActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("REFUEL_CREATE_MANUALLY", true);
                startActivityForResult(i, 47783);
            });
        }
        // Online-capable cars get the charging label whatever the electric check above decided.
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            createRefuelStopButton.setText(R.string.electric_vehicle_record_charging);
        }

        // Only starts loading the refuelling stops after 350 ms.
        Timer t = new Timer();
        // The TimerTask runs on the Timer's own thread, so the load is started on the UI thread,
        // unless a load that onResume started is still running. Setting menuEnabled here keeps the
        // next onResume from reloading unless the permission changes.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs only once, so cancelling it here ends its thread.
                t.cancel();
                final Activity activity = getActivity();
                //The activity might be finished, when the user is closing the activity while the loading screen is shown.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    menuEnabled = RegistrationPopupManager.getInstance().isMenuItemAllowed("MENU_REFUEL_STOPS");
                    loadStops();
                });
            }
        }, 350);
    }

    @Override
    public void onStopSelected(final int position) {
        // The position matches an index in stopGroups, because summarizeGroups builds the year
        // rows from stopGroups in the same order.
        List<AutowrittenItem> stops = stopGroups.get(position);

        // The position is stored as the adapter's mode, which applyStopGroups reads back to
        // rebuild the same year after a reload.
        stopsAdapter = new RefuelStopAdapter(getActivity(), stops, buildSummary(stops), position);
        // applyStopGroups creates stopsFragment before it gives listFragment an adapter, so
        // stopsFragment exists before any year row can be clicked.
        stopsFragment.setAdapter(stopsAdapter);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out);
        fragmentTransaction.replace(R.id.refuel_list_fragment, stopsFragment);
        // This entry is what onBackPressed pops to return to the year list.
        fragmentTransaction.addToBackStack(RefuelOverviewFragment.class.getSimpleName());
        fragmentTransaction.commit();
        currentFragment = stopsFragment;
        stopsFragment.setAnimationEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result that asks for a refresh reloads. A full reload covers the
        // edited stop, so the id is cleared.
        if (requestCode == 47783)
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("EXTRA_LIST_REFRESH", false)) {
                selectedStopId = -1;
                loadStops();
            }
    }

    @Override
    public void onSelectionModeStarted() {
        // Under the redesign the delete item comes from the toolbar helper; otherwise it comes
        // from the host, which must be a MainActivity for the cast.
        deleteMenuItem = FeatureToggle.REDESIGN.isEnabled() ?
                ToolbarHelper.ToolbarItem.DELETE.getMenuItem() :
                ((MainActivity) getActivity()).getDeleteMenuItem();

        // With no menu item available, deleteMode stays false and no delete listener is attached.
        if (deleteMenuItem != null) {
            deleteMenuItem.setVisible(true);
            deleteMode = true;

            setDeleteListener(deleteMenuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        selectedStopId = -1;
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves selection mode, then pops the stops list back to the year list, and
        // returns false only when neither applies.
        if (deleteMode) {
            deleteMode = false;
            AppLogger.debug("RefuelOverviewFragment", "deactiveDelete");
            // deleteMode is only set after deleteMenuItem was found non-null, so the item exists
            // here.
            deleteMenuItem.setVisible(false);
            stopsAdapter.setSelectionMode(false);
            stopsAdapter.notifyDataSetChanged();
            return true;
        }
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            return getChildFragmentManager().popBackStackImmediate();
        }
        return false;
    }

    private void setDeleteListener(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            // The selection is read when the item is clicked, not when the listener is attached,
            // so the current selection is used.
            final List<AutowrittenItem> selectedStops = stopsAdapter.getSelectedItems();
            if (selectedStops == null || selectedStops.isEmpty()) {
                DialogHelper.showToast(R.string.refuel_delete_toast_no_stops);
            } else {
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                // The count picks the texts: for example, 1 selected stop gets the single title
                // and message, and 2 get the plural ones.
                dialog.setTitle(selectedStops.size() == 1 ? R.string.refuel_delete_single_alert_title :
                        R.string.refuel_delete_alert_title)
                        .setMessage(selectedStops.size() == 1 ? R.string.refuel_delete_single_alert_message :
                                R.string.refuel_delete_alert_message)
                        .setPositiveButton(android.R.string.yes, (dialog1, which) -> deleteStops(selectedStops))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }

            // Returning true marks the click as handled.
            return true;
        });
    }

    private void loadStops() {
        // While a task is set, further calls do nothing. applyStopGroups or onStop clear loadTask,
        // which allows the next load.
        if (loadTask == null) {
            loadTask = new RefuelLoadTask();
            // The task runs on the executor that AvaCarApp supplies.
            loadTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
        }
    }

    private void refreshSelectedStop() {
        // Finds the group holding the edited stop and copies the database values into that object
        // inside stopGroups, so later summaries see them. It then refreshes the stops adapter and
        // the year row at the same index. The labelled break leaves both loops at the first match.
        Out: for (int i = 0; i < stopGroups.size(); i++) {
            List<AutowrittenItem> group = stopGroups.get(i);
            for (AutowrittenItem stop : group) {
                if (stop.getId() == selectedStopId) {
                    AutowrittenItem newStop = AvaCarDatabase.getInstance().getRefuelStopDao().findById(selectedStopId);
                    // If the stop can no longer be found, nothing is updated.
                    if (newStop == null) {
                        return;
                    }
                    copyStopFields(stop, newStop);
                    // The summary is rebuilt after the copy, so it includes the new values.
                    RefuelSummary summary = buildSummary(group);
                    stopsAdapter.replaceItem(newStop);
                    stopsAdapter.setSummary(summary);
                    if (groupAdapter != null) {
                        groupAdapter.setItem(summary, i);
                        groupAdapter.notifyDataSetChanged();
                    } else {
                        AppLogger.warn(RefuelOverviewFragment.class.getSimpleName(),
                                "Could not update yearOverviewAdapter with new year data");
                    }
                    break Out;
                }
            }
        }
    }

    private RefuelSummary buildSummary(List<AutowrittenItem> stops) {
        // Sums over every stop in the group. For example, two stops paying 50 and 30 give an
        // oilTempSum of 80; if the DAO reports the second as missing, includedOilTempSum is 50.
        final RefuelSummary s = new RefuelSummary();
        for (AutowrittenItem stop : stops) {
            s.oilTempSum += stop.getPayment();
            s.distanceSum += stop.getKilometer();
            s.accelerationSum += stop.getAddedLiter();
            // Stops excluded by the DAO are left out of the included sums
            if (!AvaCarDatabase.getInstance().getRefuelStopDao().isMissing(stop)) {
                s.includedAccelerationSum += stop.getAddedLiter();
                s.includedOilTempSum += stop.getPayment();
            }
        }
        // The timestamp comes from the first stop, which is the newest after the sort in
        // doInBackground. The list must not be empty, and groups built there never are.
        s.timestamp = stops.get(0).getTimestamp();
        return s;
    }

    private void copyStopFields(AutowrittenItem oldStop, AutowrittenItem newStop) {
        if (newStop == null) {
            return;
        }
        // Id and timestamp are not copied, so the stop keeps its place in the group's order.
        oldStop.setOdometerState(newStop.getOdometerState());
        oldStop.setKilometer(newStop.getKilometer());
        oldStop.setAddedLiter(newStop.getAddedLiter());
        oldStop.setPayment(newStop.getPayment());
        oldStop.setShopName(newStop.getShopName());
        oldStop.setShopAddress(newStop.getShopAddress());
        oldStop.setAverageConsumption(newStop.getAverageConsumption());
    }

    private void deleteStops(List<AutowrittenItem> selectedStops) {
        if (selectedStops != null && !selectedStops.isEmpty()) {
            AvaCarDatabase.getInstance().getRefuelStopDao().delete(selectedStops);
        }
        // Even with nothing to delete, selection mode is left and a reload starts.
        AppLogger.debug(RefuelOverviewFragment.class.getSimpleName(), "deleteStops...");
        deleteMenuItem.setVisible(false);
        stopsAdapter.setSelectionMode(false);
        deleteMode = false;
        // With a single remaining year, this flag keeps applyStopGroups from replacing what is
        // shown with a new stops list.
        stopsDeleted = true;
        loadStops();
    }

    /**
     * Reads and groups the selected car's stops off the UI thread; onPostExecute applies the
     * result on the UI thread.
     */
    private class RefuelLoadTask extends AsyncTask<Void, Void, List<List<AutowrittenItem>>> {
        private void applyStopGroups(List<List<AutowrittenItem>> stopGroups) {
            // The task clears itself from loadTask so the next loadStops call can start a new
            // task. Cancelling an already finished task has no effect.
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }

            // A detached fragment drops the result before any child fragment or view is touched.
            if (!isAdded()) {
                return;
            }

            // The old group count decides below whether the open stops list can stay on screen
            // with rebuilt data.
            int groupsSwitch = RefuelOverviewFragment.this.stopGroups.size();
            RefuelOverviewFragment.this.stopGroups = stopGroups;

            if (listFragment == null) {
                listFragment = createListFragment();
            }

            if (stopsFragment == null) {
                stopsFragment = createStopsFragment();
            }

            // The year adapter is replaced even while the stops list is showing, so popping back
            // shows current summaries.
            groupAdapter = new RefuelYearAdapter(getActivity(), summarizeGroups(RefuelOverviewFragment.this.stopGroups));

            listFragment.setListAdapter(groupAdapter);
            // The open year stays on screen only if the stops list is showing, the year count is
            // unchanged and nonzero, and the stored index is still valid. For example, with 3
            // years before and after and mode 1, year 1 is rebuilt in place. Otherwise the view is
            // rebuilt from scratch.
            if (currentFragment == stopsFragment && groupsSwitch == RefuelOverviewFragment.this.stopGroups.size() && !RefuelOverviewFragment.this.stopGroups.isEmpty() &&
                    stopsAdapter != null && stopsAdapter.getMode() < RefuelOverviewFragment.this.stopGroups.size()) {
                final int mode = stopsAdapter.getMode();
                stopsAdapter = new RefuelStopAdapter(getActivity(), RefuelOverviewFragment.this.stopGroups.get(mode),
                        buildSummary(RefuelOverviewFragment.this.stopGroups.get(mode)), mode);
                stopsFragment.setAdapter(stopsAdapter);
                stopsDeleted = false;
            } else {
                // Pops the stops list first, so the changes below act on the base container.
                if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                    getChildFragmentManager().popBackStackImmediate();
                }
                noStopsText.setVisibility(View.INVISIBLE);
                // Two or more years show the summary list, and zero years remove whatever is
                // shown. Exactly one year opens its stops directly without a back stack entry,
                // unless a deletion just happened.
                if (RefuelOverviewFragment.this.stopGroups.size() > 1) {
                    final List<RefuelSummary> summaries = summarizeGroups(RefuelOverviewFragment.this.stopGroups);
                    groupAdapter = new RefuelYearAdapter(getActivity(), summaries);
                    listFragment.setListAdapter(groupAdapter);

                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.refuel_list_fragment, listFragment);
                    fragmentTransaction.commit();
                    currentFragment = listFragment;
                } else if (RefuelOverviewFragment.this.stopGroups.size() != 1) {
                    if (currentFragment != null) {
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.remove(currentFragment);
                        fragmentTransaction.commit();
                        currentFragment = null;
                    }
                    // The empty text appears 400 ms later, and only if the fragment is still
                    // attached then.
                    new Handler().postDelayed(() -> {
                        if (!isAdded()) {
                            return;
                        }
                        noStopsText.setVisibility(View.VISIBLE);
                    }, 400);
                } else if (!stopsDeleted) {
                    // A fresh stops fragment is built with index 0. No back stack entry is added,
                    // so a back press has nothing to pop here.
                    stopsFragment = createStopsFragment();
                    stopsAdapter = new RefuelStopAdapter(getActivity(), RefuelOverviewFragment.this.stopGroups.get(0), buildSummary(RefuelOverviewFragment.this.stopGroups.get(0)), 0);
                    stopsFragment.setAdapter(stopsAdapter);
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.refuel_list_fragment, stopsFragment);
                    fragmentTransaction.commit();

                    currentFragment = stopsFragment;
                }
                stopsDeleted = false;
            }
        }

        private RefuelListFragment createListFragment() {
            RefuelListFragment listFragment = new RefuelListFragment();
            listFragment.setStopSelectedListener(RefuelOverviewFragment.this);
            return listFragment;
        }

        private List<RefuelSummary> summarizeGroups(List<List<AutowrittenItem>> groups) {
            List<RefuelSummary> summaries = new ArrayList<>();
            for (List<AutowrittenItem> stops : groups) {
                summaries.add(buildSummary(stops));
            }

            return summaries;
        }

        @Override
        protected List<List<AutowrittenItem>> doInBackground(Void... params) {
            final List<AutowrittenItem> allStops =
                    AvaCarDatabase.getInstance().getRefuelStopDao().findByCar(CarProfileManager.getInstance().getSelectedCar());

            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so this empty
            // result is never applied.
            if (isCancelled()) {
                return new ArrayList<>();
            }

            if (allStops.isEmpty()) {
                return new ArrayList<>();
            }

            // Comparing rhs with lhs sorts by timestamp in descending order.
            Collections.sort(allStops, (lhs, rhs) -> Long.valueOf(rhs.getTimestamp())
                    .compareTo(lhs.getTimestamp()));
            final List<List<AutowrittenItem>> groups = new ArrayList<>();
            AutowrittenItem last = null;
            List<AutowrittenItem> tmp = null;
            for (AutowrittenItem stop : allStops) {
                if (last == null || DateUtils.isDifferentYear(new Date(last.getTimestamp()), new Date(stop.getTimestamp()))) {
                    if (tmp != null) {
                        groups.add(tmp);
                    }
                    tmp = new ArrayList<>();
                }
                tmp.add(stop);
                last = stop;
            }
            // Adds the last open group. allStops is non-empty here, so tmp is never null.
            groups.add(tmp);

            if (isCancelled()) {
                return new ArrayList<>();
            }
            return groups;
        }

        @Override
        protected void onPostExecute(List<List<AutowrittenItem>> stopGroups) {
            super.onPostExecute(stopGroups);
            // A finishing host activity skips applying the result. With no activity at all,
            // applyStopGroups returns at its isAdded check.
            if (getActivity() != null && getActivity().isFinishing()) {
                return;
            }

            applyStopGroups(stopGroups);
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar is shown for every load, including reloads after a deletion or an
            // edit.
            progressBar.setVisibility(View.VISIBLE);
        }

        private RefuelStopsListFragment createStopsFragment() {
            RefuelStopsListFragment stopsFragment = new RefuelStopsListFragment();
            stopsFragment.setSelectionListener(RefuelOverviewFragment.this);
            return stopsFragment;
        }
    }
}
