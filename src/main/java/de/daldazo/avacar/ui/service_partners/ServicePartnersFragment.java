/*
 * Hosts a map, a list and a detail child fragment of service partners inside an anchored bottom
 * sheet, with a search bar above them. Partner lists arrive through onPartnersLoaded and go to the
 * map and list views, with the partner encoded in the selected car's notes placed first. After
 * onViewCreated, only one of the list and detail containers is visible. Selecting a partner or
 * tapping the close area swaps them: the sheet is hidden, and once the sheet callback sees it
 * hidden, it is re-expanded, with hidePending linking the two steps. Searches, GPS changes, resume
 * and a delayed start load all go through loadPartners or ChallengeRegistry, and a background
 * update task can refresh server data first. The sheet's slide offset and anchor height set the
 * map padding.
 */
package de.daldazo.avacar.ui.service_partners;

import app.core.IOnBackPressed;
import app.core.FeatureToggle;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import cz.skodaauto.connectlite.R;

import app.core.BaseFragment;
import app.core.BottomSheetPeekCalculator;
import app.core.CarProfileManager;
import app.core.Challenge;
import app.core.ChallengeManager;
import app.core.ChallengeRegistry;
import app.core.ConfirmDialog;
import app.core.DealerLocation;
import app.core.DialogHelper;
import app.core.KeyboardHelper;
import app.core.FeatureFlag;
import app.core.LocationUtils;
import app.core.AppLogger;
import app.core.NavigationHelper;
import app.core.NetworkUtils;
import app.core.PartnerLimits;
import app.core.RegistrationPopupManager;
import de.daldazo.avacar.ui.service_partners.ServicePartnerListener;
import app.core.StringUtils;
import app.core.VehicleLocationReader;
import app.core.ViewUtil;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.servicepartner.ServicePartnerUpdateService;
import de.daldazo.avacar.backend_integration.servicepartner.ServicePartnerUpdateTask;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.service_appointment.ServiceAndDateOverviewActivity;
import de.daldazo.avacar.ui.service_partners.helper.AnchorBottomSheetBehavior;
import de.daldazo.avacar.ui.views.VWTypeFaceSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main service partner fragment.
 *
 * <p/>
 * Manages user interaction with the {@link ServicePartnerMapFragment service partner map} and the {@link ServicePartnerListFragment service partner list}
 * including the search.
 */
public class ServicePartnersFragment extends BaseFragment
        implements ServicePartnerListener, VehicleLocationReader.AvaCarLocationListener, PartnerSelectionListener, IOnBackPressed {

    /**
     * Log tag used by the AppLogger debug calls in onPartnersLoaded and onDetach.
     */
    private static final String TAG = ServicePartnersFragment.class.getSimpleName();

    /**
     * The last known GPS enabled state
     */
    private boolean locationEnabled;

    /**
     * The {@link ServicePartnerMapFragment} instance gets set in {@link #onCreate(Bundle)}
     */
    private ServicePartnerMapFragment mapFragment;

    /**
     * The {@link ServicePartnerListFragment} instance gets set in {@link #onCreate(Bundle)}
     */
    private ServicePartnerListFragment listFragment;

    /**
     * The {@link ServicePartnerDetailFragment} instance gets set in {@link #onCreate(Bundle)}
     */
    private ServicePartnerDetailFragment detailFragment;

    /**
     * The bottomSheetBehavior. This gets set in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    private AnchorBottomSheetBehavior bottomSheetBehavior;

    /**
     * The bottomSheetView. This gets set in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    private View bottomSheetView;

    /**
     * The listBottomSheetContainer. This gets set in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    private View listBottomSheetContainer;

    /**
     * The detailBottomSheetContainer. This gets set in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    private View detailBottomSheetContainer;

    /**
     * The searchView. This gets set in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    private VWTypeFaceSearchView searchView;

    /**
     * The appointmentStarterView. This gets set in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     */
    private View appointmentStarterView;

    /**
     * The bottomSheetCloseArea is implemented by a view
     */
    private View bottomSheetCloseArea;

    /**
     * Flag for pending partner list loading
     */
    private boolean loadPending = false;

    /**
     * Partner named by the "SELECTED_KVPS_ID" intent extra and looked up in the database in
     * onCreate. When it is set, onViewCreated opens the detail sheet and onActivityCreated skips
     * the initial list load.
     */
    private ServicePartner selectedPartner;

    /**
     * First list handed to onPartnersLoaded while this list was still empty. resetPartnerList
     * saves it back to ChallengeRegistry, and the search close listener uses its emptiness to
     * choose between a reset and a fresh load.
     */
    private List<ServicePartner> partners = new ArrayList<>();
    /**
     * Non-null only between showProgressDialog and the update task's cleanup, which keeps a second
     * dialog from being created on top of the first.
     */
    private ConfirmDialog progressDialog;
    /**
     * Read in onCreate from the arguments or the intent. In the non-redesign path it is also the
     * default for hideAppointment.
     */
    private boolean contactActive = false;
    /**
     * When true, updateAppointmentBanner hides the banner. showListSheet shortens the peek height
     * whenever the banner is gone.
     */
    private boolean hideAppointment = false;
    /**
     * When true, onCreateView offsets the sheet anchor by the contact bar height plus the
     * appointment banner height.
     */
    private boolean reducedInitialHeight = false;

    /**
     * Set by the one-shot global layout listener. Until then, growth of the root layout does not
     * re-expand the sheet.
     */
    private boolean layoutReady = false;

    /**
     * Shows the progress dialog on the calling thread, then runs a ServicePartnerUpdateTask on a
     * new thread for the chosen country, passing the last update time stored for that country. The
     * task's cleanup returns to the UI thread to dismiss the dialog and run loadPartners.
     */
    private void loadPartnersFromServer() {
        String chosenCountry = AvaCarApp.getChosenCountry().getIso3Code();
        long lastUpdateTime = ServicePartnerUpdateService.getLastUpdateTime(chosenCountry);

        showProgressDialog();

        new Thread(new ServicePartnerUpdateTask(lastUpdateTime, chosenCountry) {
            @Override
            public void prepare() {

            }

            @Override
            public void cleanup() {
                // cleanup runs on the worker thread. These checks skip the UI work when the
                // fragment was removed in the meantime and there is no activity to post to.
                if (ServicePartnersFragment.this.isAdded() && ServicePartnersFragment.this.getActivity() != null) {
                    ServicePartnersFragment.this.getActivity().runOnUiThread(() -> {
                        // Dismiss and then null the dialog, so a later showProgressDialog can
                        // create a new one.
                        if (progressDialog != null && progressDialog.isDisplayed()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        loadPartners();
                    });
                }
            }
        }).start();
    }

    /**
     * Helper to handle the search focus
     */
    public interface SearchStateListener {

        /**
         * Called if search has got the focus
         */
        void onSearchFocused();

        /**
         * Called if search has lost the focus
         */
        void onSearchUnfocused();
    }

    /**
     * Fragment using this callback can listen for Pick events
     */
    public interface ParentCallbacks {

        /**
         * A service partner has been picked
         *
         * @param servicePartner the chosen ServicePartner
         */
        void onPartnerPicked(ServicePartner servicePartner);
    }

    /**
     * Tells the host activity that the search closed, but only if it implements
     * SearchStateListener; any other host is ignored.
     */
    private void notifySearchClosed() {
        if (getActivity() instanceof SearchStateListener) {
            ((SearchStateListener) getActivity()).onSearchUnfocused();
        }
    }

    /**
     * showListSheet and showDetailSheet always toggle the two containers together, so after
     * onViewCreated exactly one of this check and isListSheetVisible is true.
     */
    private boolean isDetailSheetVisible() {
        return detailBottomSheetContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears both the view's text and searchQuery, so the next loadPartners fetch is made without
     * the old text.
     */
    private void clearSearchQuery() {
        searchView.clearQuery();
        searchQuery = "";
    }

    /**
     * The passed SearchView must be a VWTypeFaceSearchView or the cast throws. The magnifier icon
     * and the keyboard submit action both lead to onQuerySubmitted.
     */
    private void setupSearchView(SearchView searchBar) {
        VWTypeFaceSearchView searchCast = (VWTypeFaceSearchView) searchBar;
        searchCast.applyToolbarStyle(getContext());

        EditText searchTextET = (EditText) searchBar.findViewById(androidx.appcompat.R.id.search_src_text);
        searchTextET.setTextColor(getResources().getColor(R.color.primaryColor));

        View searchIcon = searchBar.findViewById(androidx.appcompat.R.id.search_mag_icon);
        // Tapping the magnifier submits the current text just like the keyboard action, then hides
        // the keyboard and reports the search as closed.
        searchIcon.setOnClickListener(v -> {
            onQuerySubmitted(searchBar);
            KeyboardHelper.hideKeyboard(getActivity());
            notifySearchClosed();
        });

        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onQuerySubmitted(searchBar);

                // Returning false lets the SearchView also carry out its default submit action
                // after onQuerySubmitted.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks each text change as handled, so typing alone triggers no
                // load. The list only changes on submit, close or back.
                return true;
            }
        });

        searchBar.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                KeyboardHelper.hideKeyboard(getActivity());
                notifySearchClosed();
            }
        });

        // Rereads the query from the view. Example: when a first list is remembered and the user
        // emptied the text, searchQuery becomes "" and that list is restored. With text left, or
        // before any list was remembered, loadPartners runs instead. Returning false keeps the
        // SearchView's own close handling.
        searchBar.setOnCloseListener(() -> {
            searchQuery = searchBar.getQuery().toString();
            //Let's empty to the search query as soon the user deleted the whole search query
            if (!partners.isEmpty() && searchQuery.isEmpty()) {
                resetPartnerList();
            } else {
                loadPartners();
            }
            notifySearchClosed();
            return false;
        });

        // Gaining focus calls onSearchFocused when the host implements SearchStateListener. Losing
        // focus, or a host without that interface, reports the search as closed.
        searchBar.setOnQueryTextFocusChangeListener((view, focused) -> {
            if (focused && getActivity() instanceof SearchStateListener) {
                ((SearchStateListener) getActivity()).onSearchFocused();
            } else {
                notifySearchClosed();
            }
        });

        ImageView closeButton = (ImageView) searchBar.findViewById(androidx.appcompat.R.id.search_close_btn);
        // The close button clears the text and searchQuery together and restores the remembered
        // list without starting a new fetch.
        closeButton.setOnClickListener(v -> {
            clearSearchQuery();
            resetPartnerList();
            notifySearchClosed();
        });
    }

    /**
     * Called by expandBottomSheet when the list would be taller than the sheet view. Puts the
     * sheet in the expanded state instead of at an anchor.
     */
    private void collapseBottomSheet() {
        this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Creates a dialog only when none exists and the fragment is attached. It is not cancelable,
     * so it stays until the update task's cleanup dismisses it.
     */
    private void showProgressDialog() {
        if (progressDialog == null && getActivity() != null) {
            progressDialog = DialogHelper.createProgressDialogFromIds(getContext(), -1, R.string.load_servicepartner_progress_message, -1);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private boolean isListSheetVisible() {
        return this.listBottomSheetContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Swaps to the detail container and uses the detail peek height. It also shows the close area,
     * whose click runs closeBottomSheet to go back to the list.
     */
    private void showDetailSheet() {
        this.listBottomSheetContainer.setVisibility(View.GONE);
        this.detailBottomSheetContainer.setVisibility(View.VISIBLE);

        int dimensionPixelSize = (int) getResources().getDimension(R.dimen.bottomSheetPeekHeightServicePartnerDetail);
        bottomSheetBehavior.setPeekHeight(dimensionPixelSize);
        bottomSheetCloseArea.setVisibility(View.VISIBLE);
    }

    /**
     * Reads a code from the selected car's notes. When DealerLocation recognizes it, the matching
     * partner is inserted at index 0 unless an equal one is already present. The passed list
     * itself is changed and returned, which is why refreshPartners and onPartnersLoaded can ignore
     * the return value.
     */
    private List<ServicePartner> prependQueryPartner(List<ServicePartner> servicePartners) {
        final String queryKvpsid = CarProfileManager.getInstance().getSelectedCar().getNotes();
        if (DealerLocation.hasKvpsid(queryKvpsid)) {
            final ServicePartner queryPartner = DealerLocation.fromKvpsid(queryKvpsid);
            if (!servicePartners.contains(queryPartner)) {
                servicePartners.add(0, queryPartner);
            }
        }

        return servicePartners;
    }

    /**
     * Stores the query and drops focus, then picks one of three sources. A text matching
     * DealerLocation's search pattern becomes a one-item list passed straight to onPartnersLoaded
     * with cleanup. Otherwise a logged-in, online user gets a server update followed by
     * loadPartners. Everyone else gets loadPartners alone.
     */
    private void onQuerySubmitted(SearchView sv) {
        // Hide IME
        searchQuery = sv.getQuery().toString();
        sv.clearFocus();

        if (DealerLocation.matchesSearchPattern(searchQuery)) {

            ServicePartner sp = DealerLocation.fromSearchPattern(searchQuery);
            List<ServicePartner> servicePartners = new ArrayList<>(1);
            servicePartners.add(sp);
            onPartnersLoaded(servicePartners, true);

        } else if (AvaCarApp.getInstance().getUserSession().isLoggedIn()

                && NetworkUtils.isOnline(getContext())) {
            loadPartnersFromServer();
        } else {
            loadPartners();
        }
    }

    /**
     * Reached from the GPS dialog's button and from the matching activity result. Resets the list
     * fragment's location-ready state that onCreate set to true.
     */
    private void stopListLoading() {
        if (listFragment != null) {
            listFragment.setLocationReady(false);
        }
    }

    /**
     * Starts the hide through hideBottomSheet, then swaps the content; the sheet callback
     * re-expands it once it reports hidden. Leaving detail shows the list and restores the
     * remembered list. With a blank query nothing more happens; with a query, the list is then
     * refetched using it. Leaving the list opens the detail container.
     */
    private void closeBottomSheet() {
        hideBottomSheet();
        if (isDetailSheetVisible()) {
            showListSheet();
            if (StringUtils.isBlank(searchQuery)) {
                clearSearchQuery();
                resetPartnerList();
            } else {
                resetPartnerList();
                loadPartners();
            }
        } else if (isListSheetVisible()) {
            showDetailSheet();
        }
    }

    /**
     * Synchronized on the fragment like the other list updates. Progress is shown in both views
     * only while the list is on screen, but the remembered first list is always saved to
     * ChallengeRegistry.
     */
    private synchronized void resetPartnerList() {
        if (isListSheetVisible()) {
            mapFragment.showProgress();
            listFragment.showProgress();
        }
        ChallengeRegistry.getInstance().savePartners(partners);
    }

    /**
     * Updates appointment banner state and listener to be coherent with registration state.
     * If registration is not done, the banner is shown disabled.
     */
    private void updateAppointmentBanner(final View serviceAppointmentView) {
        if (hideAppointment) {
            serviceAppointmentView.setVisibility(View.GONE);
            return;
        }

        // The icon and, on standard builds, its white tint are set on every call, before the
        // registration branch.
        ImageView imageView = (ImageView) serviceAppointmentView.findViewById(R.id.iv_favorite);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.service_dateoverview));
        TextView title = (TextView) serviceAppointmentView.findViewById(R.id.tv_partner_name);
        TextView line1 = (TextView) serviceAppointmentView.findViewById(R.id.tv_street);
        if (AvaCarApp.isStandardBuild()) {
            imageView.setColorFilter(getResources().getColor(R.color.white));
        }

        // Registration is checked on every call. onResume calls this method each time, so the
        // banner follows registration changes made while the fragment was paused.
        if (!RegistrationPopupManager.getInstance().isRegistered()) {
            serviceAppointmentView.setEnabled(false);
            serviceAppointmentView.findViewById(R.id.arrow).setVisibility(View.INVISIBLE);
            serviceAppointmentView.setBackgroundColor(getResources().getColor(R.color.service_and_date_intent_background_disabled));
            if (AvaCarApp.isStandardBuild()) {
                title.setTextColor(getResources().getColor(R.color.service_appointment_banner_text_deactivated));
                line1.setTextColor(getResources().getColor(R.color.service_appointment_banner_text_deactivated));
            }
        } else {
            serviceAppointmentView.setEnabled(true);
            serviceAppointmentView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
            serviceAppointmentView.setBackgroundColor(getResources().getColor(R.color.service_appointment_enabled));
            if (AvaCarApp.isStandardBuild()) {
                title.setTextColor(getResources().getColor(R.color.service_appointment_banner_text));
                line1.setTextColor(getResources().getColor(R.color.service_appointment_banner_text));
            }

            serviceAppointmentView.setClickable(true);

            // Only the registered branch attaches a click handler. A tap goes on only when
            // PartnerLimits allows it. Legacy builds navigate within the current nav graph; other
            // builds start the overview activity with CLEAR_TOP, so any activities above an
            // existing instance are cleared.
            serviceAppointmentView.setOnClickListener(view -> {

                if (PartnerLimits.isWithinLimit(getContext())) {

                    if (AvaCarApp.isLegacyBuild()) {
                        NavigationHelper.getNavController(getView()).navigate(ServicePartnerDirections.toAppointmentsOverview());
                    } else {
                        Intent intent = new Intent(getActivity(), ServiceAndDateOverviewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * Like loadPartners, but asks the registry to reload its own data instead of fetching by
     * location and query. Does nothing unless the list is visible.
     */
    private synchronized void reloadPartnersOnResume() {
        if (isListSheetVisible()) {
            mapFragment.showProgress();
            listFragment.showProgress();
            ChallengeRegistry.getInstance().reloadPartners();
        }
    }

    /**
     * Example: with a list peek dimension of 200px and a banner height of 64px, a hidden banner
     * gives a 136px peek. The close area is hidden because the list sheet has nothing to close
     * back to.
     */
    private void showListSheet() {
        this.listBottomSheetContainer.setVisibility(View.VISIBLE);
        this.detailBottomSheetContainer.setVisibility(View.GONE);

        int dimensionPixelSize = (int) getResources().getDimension(R.dimen.bottomSheetPeekHeightServicePartnerList);
        if (appointmentStarterView.getVisibility() == View.GONE) {
            dimensionPixelSize -= (int) getResources().getDimension(R.dimen.service_and_appointment_intent_view_height);
        }
        bottomSheetBehavior.setPeekHeight(dimensionPixelSize);
        bottomSheetCloseArea.setVisibility(View.GONE);
    }

    @Override
    protected boolean isNotProfileScreen() {
        return false;
    }

    /**
     * Returns true when back was consumed: an open detail goes back to the list, and a list with
     * search text is reset. Otherwise it returns false so the host handles back.
     */
    @Override
    public boolean onBackPressed() {
        boolean backHandled = false;
        if (isDetailSheetVisible()) {
            closeBottomSheet();
            backHandled = true;
        } else if (isListSheetVisible() && !TextUtils.isEmpty(searchQuery)) {
            clearSearchQuery();
            resetPartnerList();
            backHandled = true;
        }

        return backHandled;
    }

    /**
     * While the list is visible, takes the registry's current list, puts the car's partner first
     * and pushes the list to both views with cleanup. Synchronized with onPartnersLoaded so the
     * two updates do not interleave.
     */
    synchronized void refreshPartners() {
        if (isListSheetVisible()) {
            List<ServicePartner> servicePartners = ChallengeRegistry.getInstance().getPartners();
            prependQueryPartner(servicePartners);

            mapFragment.setPartners(servicePartners, true);
            listFragment.showPartners(servicePartners, true);
        }
    }

    @Override
    public void onPartnerSelected(ServicePartner partner) {

        // When the list is showing, closeBottomSheet switches to the detail container before the
        // detail and map fragments receive the partner.
        closeBottomSheet();

        detailFragment.onPartnerSelected(partner);
        mapFragment.onPartnerSelected(partner);
    }

    @Override
    public void onPartnersLoaded(List<ServicePartner> servicePartners, boolean doCleanup) {
        // Clearing loadPending lets onResume reload again. The map is updated only while the list
        // is visible, but the list fragment always gets the data.
        synchronized (this) {
            loadPending = false;

            prependQueryPartner(servicePartners);

            if (isListSheetVisible()) {
                mapFragment.setPartners(servicePartners, doCleanup);
            }
            listFragment.showPartners(servicePartners, doCleanup);

            // Remember the first loaded list
            if (partners.isEmpty()) {
                AppLogger.debug(TAG, "Got the service partners for ui: " + servicePartners.size());
                partners = servicePartners;
            }
        }
    }

    /**
     * If the sheet is already hidden, it is expanded directly. Otherwise hidePending marks this
     * hide as temporary: the callback sees STATE_HIDDEN and calls expandBottomSheet, which clears
     * the flag and makes the sheet non-hideable again.
     */
    public void hideBottomSheet() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            expandBottomSheet();
        } else {
            // notify to the bottomSheet, that it is required to show it on the screen again
            hidePending = true;
            bottomSheetBehavior.setHideable(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Does nothing unless the list is visible. Progress is shown first. A fetch with the current
     * searchQuery is made only when LocationUtils returns a location.
     */
    public void loadPartners() {
        if (isListSheetVisible()) {
            mapFragment.showProgress();
            listFragment.showProgress();
            Location currentLocation = LocationUtils.getBestLocation(AvaCarApp.getInstance());
            if (currentLocation != null) {
                ChallengeRegistry.getInstance().fetchPartners(currentLocation, searchQuery);
            }
        }
    }

    /**
     * Only shown when the host is ServicePartnerActivity. The multiple-vehicles message is used
     * when the intent has INVALID_SERVICE_PARTNER and the changed-vehicle count is above 1; the
     * count is then reset to 0. Otherwise an extra visit text is appended if challenge 19 exists
     * and is ongoing, and the plain message is used in all other cases.
     */
    public void showInvalidPartnerDialog() {
        Challenge challenge = ChallengeManager.getInstance().getChallengeById(19L);

        if (!(getActivity() instanceof ServicePartnerActivity)) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(R.string.information);

        if (getActivity().getIntent().getBooleanExtra("INVALID_SERVICE_PARTNER", false) &&
                AppSettings.INSTANCE.getInt("NUMBER_OF_CHANGED_VEHICLES", 0) > 1) {
            dialog.setMessage(R.string.selected_service_partner_multiple);
            AppSettings.INSTANCE.setInt("NUMBER_OF_CHANGED_VEHICLES", 0);
        } else if (challenge != null && challenge.isOngoing()) {
            dialog.setMessage(getActivity().getString(R.string.selected_service_partner) + getActivity().getString(R.string.visit_new_service_partner));
        } else {
            dialog.setMessage(R.string.selected_service_partner);
        }

        dialog.setCancelable(false);
        // OK restarts through the activity, passing whether challenge 19 is ongoing.
        dialog.setPositiveButton(R.string.OK, (dialogInterface, which) -> {
            ((ServicePartnerActivity) getActivity()).restartAfterServicePartnerSelection(challenge != null && challenge.isOngoing());
        });

        dialog.show();
    }

    @Override
    public void onLocationUpdated() {
        final Context context = getContext();
        if (context != null && this.locationEnabled != LocationUtils.isGpsEnabled(context)) {
            loadPartners();
            this.locationEnabled = LocationUtils.isGpsEnabled(context);
        }
    }

    /**
     * Detail is fully expanded. For the list, the target is entry count times entry height plus
     * the peek height, using at least one entry. Example: 3 entries of 72px plus a 200px peek give
     * 416px; in a 1000px sheet view the anchor becomes 416 and the sheet half-expands. With 20
     * entries (1440px plus peek) it expands fully instead.
     */
    public void expandBottomSheet() {
        hidePending = false;
        this.bottomSheetBehavior.setHideable(false);
        if (isDetailSheetVisible()) {
            this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            int listBottomSheetContainerHeight = (int) (listFragment.getItemCount() *
                    getResources().getDimension(R.dimen.service_partner_list_entry_height));
            int peekHeight = bottomSheetBehavior.getPeekHeight();
            if (listBottomSheetContainerHeight == 0) {
                listBottomSheetContainerHeight = (int) getResources().getDimension(R.dimen.service_partner_list_entry_height);
            }

            int bottomSheetSize = listBottomSheetContainerHeight + peekHeight;

            if (bottomSheetSize > bottomSheetView.getHeight()) {
                collapseBottomSheet();
            } else {
                this.bottomSheetBehavior.setAnchorHeight(bottomSheetSize);
                this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With a preselected partner the detail sheet is shown, and no list is loaded here.
        if (selectedPartner == null) {
            // The load is deferred by 350 ms. loadPending stays true until onPartnersLoaded clears
            // it, so onResume skips its own registry reload meanwhile. The TimerTask runs on the
            // Timer's thread and hands the load, which shows progress in the views, to the main thread.
            loadPending = true;
            final Timer loadTimer = new Timer();
            loadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadTimer.cancel();
                    ViewUtil.runOnUiThread(() -> loadPartners());
                }
            }, 350L);

            // Independent of the timed load: when ServicePartnerUpdateService allows it, a server
            // update also starts, and its cleanup runs loadPartners again.
            if (ServicePartnerUpdateService.canUpdate()) {
                loadPartnersFromServer();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 6482 is the request code passed to showGpsDisabledDialog in onCreate. Its result ends
        // the list loading state the same way the dialog's button does.
        if (requestCode == 6482) {
            stopListLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child fragments are created before any view exists, so onCreateView can add them.
        // List selections come back to this fragment, the detail's selections go to the map, and
        // the map reports to this fragment.
        this.mapFragment = ServicePartnerMapFragment.newInstance();
        this.listFragment = ServicePartnerListFragment.newInstance();
        this.detailFragment = ServicePartnerDetailFragment.newInstance();
        this.detailFragment.setSelectionListener(this.mapFragment);

        this.listFragment.setArguments(getArguments());
        this.detailFragment.setArguments(getArguments());
        this.listFragment.setSelectionListener(this);
        this.mapFragment.setListener(this);

        // Handle GPS disabled
        if (!LocationUtils.isGpsEnabled(getActivity())) {
            final DialogInterface.OnClickListener listener = (dialog, which) -> stopListLoading();
            locationEnabled = false;
            listFragment.setLocationReady(true);
            LocationUtils.showGpsDisabledDialog(getActivity(), 6482, listener);
        }

        final Activity activity = this.getActivity();
        String servicePartnerId = "";
        if (activity != null && activity.getIntent() != null) {
            servicePartnerId = activity.getIntent().getStringExtra("SELECTED_KVPS_ID");
        }
        // getStringExtra can return null; TextUtils.isEmpty covers both null and "", so the
        // database is queried only for a non-empty id.
        if (!TextUtils.isEmpty(servicePartnerId)
        ) {
            this.selectedPartner = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(servicePartnerId);
        }

        // The redesign path reads its options from the fragment arguments; without arguments the
        // banner is hidden and the other flags are off. The older path reads the intent:
        // hideAppointment defaults to contactActive and is forced on when the SLI toggle is off.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            this.contactActive = getArguments() != null ? getArguments().getBoolean("spContactActive", false) : false;
            this.hideAppointment = getArguments() != null ? getArguments().getBoolean("spHideServiceAppointment", false) : true;
            this.reducedInitialHeight = getArguments() != null ? getArguments().getBoolean("REDUCED_INITIAL_BOTTOM_SHEET_HEIGHT", false) : false;
        } else {
            this.contactActive = getActivity().getIntent().getBooleanExtra("spContactActive", false);
            this.hideAppointment = getActivity().getIntent().getBooleanExtra("spHideServiceAppointment", this.contactActive) || !FeatureToggle.SLI.isEnabled();
            this.reducedInitialHeight = getActivity().getIntent().getBooleanExtra("REDUCED_INITIAL_BOTTOM_SHEET_HEIGHT", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.info_window_map_service_partner2, container, false);

        // All three children are added to their containers in one transaction.
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mapFragmentContainer, mapFragment);
        fragmentTransaction.add(R.id.listFragmentContainer, listFragment);
        fragmentTransaction.add(R.id.detailFragmentContainer, detailFragment);
        fragmentTransaction.commit();

        bottomSheetView = rootView.findViewById(R.id.bottomSheetServicePartner);
        this.bottomSheetBehavior = AnchorBottomSheetBehavior.from(bottomSheetView);
        // This callback drives the hide-then-expand cycle and keeps the map padding in step with
        // the sheet.
        this.bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

        // Removes itself on its first call, so sizing happens once, after the first layout pass.
        // It reads listBottomSheetContainer, which is assigned further down but before layout
        // runs.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutReady = true;
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int anchorHeight = bottomSheetBehavior.getAnchorHeight();
                int entryHeight = getResources().getDimensionPixelSize(R.dimen.service_partner_list_entry_height);
                // Example: with a 1200px map, 100px entries and a 1150px anchor, 1150 >= 1100, so
                // the list container is fixed at 1050px and the map is padded by 1050 plus the
                // separator. A 600px anchor just pads the map by 600.
                if (anchorHeight >= (mapFragment.getMapHeight() - entryHeight)) {
                    int bottomSheetSeparatorHeight = getResources().getDimensionPixelSize(R.dimen.bottomSheetSeparatorHeight);
                    int bottomSheetInitialHeight = anchorHeight - entryHeight;
                    ViewGroup.LayoutParams bottomSheetParams = listBottomSheetContainer.getLayoutParams();
                    bottomSheetParams.height = bottomSheetInitialHeight;
                    listBottomSheetContainer.setLayoutParams(bottomSheetParams);

                    mapFragment.setMapPadding(bottomSheetInitialHeight + bottomSheetSeparatorHeight);
                } else {
                    mapFragment.setMapPadding(anchorHeight);
                }
                bottomSheetBehavior.refreshAnchor();
            }
        });
        if (reducedInitialHeight) {
            // The anchor is offset by the contact bar height plus the appointment banner height.
            int contactBarHeightPlusAppointmentsBarHeight = (int) (getResources().getDimension(R.dimen.eyecather_height) +
                    getResources().getDimension(R.dimen.service_and_appointment_intent_view_height));
            this.bottomSheetBehavior.setAnchorOffset(contactBarHeightPlusAppointmentsBarHeight);
        }
        // When the root's bottom edge moves up, the sheet becomes draggable. When it moves down
        // again, dragging is switched off and, once the first layout is done, the sheet is
        // re-expanded to its computed height.
        rootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                bottomSheetBehavior.setDraggable(true);
            } else if (bottom > oldBottom) {
                bottomSheetBehavior.setDraggable(false);
                if (layoutReady) {
                    expandBottomSheet();
                }
            }

        });
        listBottomSheetContainer = rootView.findViewById(R.id.service_partner_list_bottom_sheet_container);
        detailBottomSheetContainer = rootView.findViewById(R.id.service_partner_detail_bottom_sheet_container);

        // Assigned before setupSearchView because its listeners reach this field through
        // clearSearchQuery.
        searchView = (VWTypeFaceSearchView) rootView.findViewById(R.id.servicePartnerSearchView);
        setupSearchView(searchView);
        bottomSheetCloseArea = rootView.findViewById(R.id.bottomSheet_close_area);
        bottomSheetCloseArea.setOnClickListener(view -> closeBottomSheet());

        appointmentStarterView = rootView.findViewById(R.id.serviceAndAppointmentStarter);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets START_SERVICE_PARTNER_MASK to false on the host's intent. The checks skip this when
        // there is no activity or intent.
        AppLogger.debug(TAG, "Clear the SP configuration flag");
        Activity activity = this.getActivity();
        if (activity != null) {
            Intent activityIntent = activity.getIntent();
            if (activityIntent != null) {
                activityIntent.putExtra("START_SERVICE_PARTNER_MASK", false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The location listener is registered only between onResume and onPause.
        VehicleLocationReader.obtainInstance().removeLocationListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // forward the permission result to all child fragments managed by this fragment
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on every resume so the banner follows the current registration state.
        updateAppointmentBanner(appointmentStarterView);
        VehicleLocationReader.obtainInstance().addLocationListener(this);

        // Skipped while the delayed initial load is pending. The registry's reload flag is cleared
        // after use.
        if (!loadPending && ChallengeRegistry.getInstance().needsReload()) {
            reloadPartnersOnResume();
            ChallengeRegistry.getInstance().setNeedsReload(false);
        }
        trackScreen("ServicePartnersScreen");
        // mapFragment must implement ParentCallbacks, or this cast throws.
        listFragment.setPartnerCallbacks((ParentCallbacks) mapFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is a ChallengeRegistry listener only between onStart and onStop.
        ChallengeRegistry.getInstance().addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ChallengeRegistry.getInstance().unregisterListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The initial container depends on whether onCreate found a preselected partner.
        if (selectedPartner != null) {
            showDetailSheet();
        } else {
            showListSheet();
        }
    }

    /**
     * True from hideBottomSheet's hide request until expandBottomSheet runs, and read by the sheet
     * callback.
     */
    boolean hidePending = false;

    AnchorBottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new AnchorBottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // expand bottomsheet if hidden and required to show it
            if (hidePending && newState == BottomSheetBehavior.STATE_HIDDEN) {
                expandBottomSheet();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // BottomSheetPeekCalculator turns the slide fraction into a pixel offset, which
            // becomes the map padding while the sheet is dragged.
            int yOffset = BottomSheetPeekCalculator.computeOffsetForView(slideOffset, bottomSheet, bottomSheetBehavior);
            mapFragment.setMapPadding(yOffset);
        }
    };

    /**
     * Current search text, shared by loadPartners, closeBottomSheet, onBackPressed and the search
     * listeners. It starts empty and is reset by clearSearchQuery.
     */
    private String searchQuery = "";
}
