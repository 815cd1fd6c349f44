/*
 * Shows a list of service partners for one vehicle and records the partner the user picks.
 * onCreateView resolves the vehicle (a fixed vehicleId, or else the currently selected car) and
 * loads partners from ChallengeRegistry, capped at PartnerLimits.getMaxPartners(). It binds them
 * to a ServicePartnerAdapter, which reports picks back through onPartnerPicked. A pick is stored
 * as the partner's unique key in the vehicle's notes, saved to AvaCarDatabase and announced to
 * observers, followed by profile, dealer and ingestor refreshes. Control then leaves by one of
 * several routes chosen from intent extras, fragment arguments and the REDESIGN toggle, while
 * onResume and onPause add and remove this fragment as a car selection listener.
 */
package de.daldazo.avacar.ui.service_partners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.IngestorSender;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.firststart.VWLoginWelcomeActivity;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.ArrayList;
import java.util.List;

import app.core.PermissionChecker;
import app.core.AnonymousDataManager;
import app.core.CarProfileManager;
import app.core.ChallengeRegistry;
import app.core.ConfirmDialog;
import app.core.DealerChallenge;
import app.core.FeatureToggle;
import app.core.AppLogger;
import app.core.LocationUtils;
import app.core.NavigationHelper;
import app.core.PartnerLimits;
import app.core.PermissionChecker;
import app.core.ServicePartnerAdapter;
import app.core.ServiceLeadViewModel;
import app.core.ServicePartnerViewModel;

public class ServicePartnerListFragment extends Fragment
        implements ServicePartnerMarker, ServicePartnersFragment.ParentCallbacks, CarProfileManager.CarSelectionListener {

    private static final String TAG = ServicePartnerListFragment.class.getSimpleName();
    private ListView partnersList;
    private CarData servicePartner;
    private ServicePartnerAdapter adapter;
    private FrameLayout progressContainer;
    /**
     * -1 means no fixed vehicle, so the currently selected car is used and onCarUpdated accepts
     * updates for any car.
     */
    private long vehicleId = -1;
    /**
     * Starts false; while it is false, requestLocation starts the adapter's pending animations.
     */
    private boolean locationReady = false;
    private boolean startServicePartner;
    private boolean fromServiceLead;
    private ServicePartnerListener selectionListener;
    private boolean spContactActive;
    /**
     * Set in onViewCreated and cleared at the end of onResume, so only the first resume after a
     * new view skips the reload.
     */
    private boolean viewJustCreated;

    /**
     * Returns an empty list when the registry is unavailable. With refresh true it also sets the
     * registry's vehicle id to the current vehicle's id and calls refresh before reading, so
     * servicePartner must already be set. Longer results are cut to a subList view: with a limit
     * of 20, a list of 25 keeps entries 0 to 19.
     */
    private List<ServicePartner> loadPartners(boolean refresh) {

        List<ServicePartner> result = new ArrayList<>();
        if (ChallengeRegistry.getInstance().isAvailable()) {
            ChallengeRegistry.getInstance().loadServicePartners(refresh);
            if (refresh) {
                ChallengeRegistry.getInstance().setVehicleId(servicePartner.getId());
                ChallengeRegistry.getInstance().refresh();
            }
            result = ChallengeRegistry.getInstance().getPartners();

            if (result.size() > PartnerLimits.getMaxPartners()) {
                result = result.subList(0, PartnerLimits.getMaxPartners());
            }
        }
        return result;
    }

    /**
     * True when either the location permission is missing or GPS is off; the adapter receives this
     * value once, at construction.
     */
    private boolean needsLocationPermission() {
        boolean isLocationPermissionGranted =
                PermissionChecker.isGranted(PermissionChecker.PermissionType.LOCATION);
        boolean isGpsEnabled = LocationUtils.isGpsEnabled(getContext());

        return !isLocationPermissionGranted || !isGpsEnabled;
    }

    private boolean isSelectMode() {
        return getActivity().getIntent().getBooleanExtra("MODE_SELECT_SP", false);
    }

    /**
     * The vehicle's notes hold the unique key of its chosen partner. markFavorite is read before
     * any notes change, so it is true only when the vehicle had no partner stored yet.
     */
    private void chooseServicePartner(String uniqueKey) {
        boolean markFavorite = !servicePartner.hasNotes();

        // In invalid-partner mode, every saved vehicle whose stored key no longer finds a partner
        // is moved to the new key, not only the current vehicle. For example, with three vehicles
        // of which two hold keys that find nothing, both are updated and 2 is stored as
        // NUMBER_OF_CHANGED_VEHICLES.
        if (getActivity() != null
                && getActivity().getIntent().getBooleanExtra("INVALID_SERVICE_PARTNER", false)) {
            int count = 0;
            List<CarData> savedCars = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles();
            for (CarData car : savedCars) {
                if (AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(car.getNotes()) == null) {
                    count++;
                    car.setNotes(uniqueKey);
                    AvaCarDatabase.getInstance().getCarDataDao().update(car);
                    adapter.setSelectedPartner(car);
                    AvaCarNotifier.getInstance().cancelServicePartnerNotification();
                    AvaCarDatabase.getInstance()
                            .getCarDataDao()
                            .notifyObservers("vehicleservice_partner/" + car.getId() + "/0");
                }
            }
            AppSettings.INSTANCE.setInt("NUMBER_OF_CHANGED_VEHICLES", count);
        } else {
            // Normal mode changes only the current vehicle and saves it.
            servicePartner.setNotes(uniqueKey);
            AvaCarNotifier.getInstance().cancelServicePartnerNotification();
            AvaCarDatabase.getInstance().getCarDataDao().saveVehicle(servicePartner);
        }
        // Observers are told per vehicle with a key of the form vehicleservice_partner/<id>/0, so
        // vehicle 42 gives vehicleservice_partner/42/0; the current vehicle is notified here in
        // both modes.
        AvaCarDatabase.getInstance()
                .getCarDataDao()
                .notifyObservers("vehicleservice_partner/" + servicePartner.getId() + "/0");
        // With the new key stored, the profile, active dealer challenges, the ingestor and the
        // selected car are refreshed.
        AvaCarApp.getInstance().getProfileStore().getProfileAsync();

        DealerChallenge.refreshActive();

        IngestorSender.getInstance().performUpdate(1);

        MainActivity.serviceLeadDeletePending = false;
        CarProfileManager.getInstance().refreshSelectedCar();

        // Only the first partner chosen for a vehicle triggers initServicePartner.
        if (markFavorite) {
            AnonymousDataManager.logAndRun(
                    AnonymousDataManager::initServicePartner,
                    TAG,
                    "mark SP as favorite in the list-fragment");
        }
        adapter.notifyDataSetChanged();

        AppSettings.INSTANCE.setFlag("service_partner_chosen", true);
        // Outside invalid-partner mode, the first-launch flow (ServicePartnerActivity with
        // START_SERVICE_PARTNER_MASK) continues to login, onboarding or an activity restart. A
        // service-lead caller gets the result back, and in every other case the parent list is
        // refreshed.
        if (!getActivity().getIntent().getBooleanExtra("INVALID_SERVICE_PARTNER", false)) {
            if (getActivity() instanceof ServicePartnerActivity
                    && startServicePartner) {
                if (getActivity().getIntent().getBooleanExtra("MODE_SELECT_SP", false)
                        && !AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), VWLoginWelcomeActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    if (VWLoginWelcomeActivity.shouldShowServiceLeadOnboarding()) {
                        VWLoginWelcomeActivity.startServiceLeadSettingsDefault(getActivity());
                    } else {
                        ((ServicePartnerActivity) getActivity())
                                .restartAfterServicePartnerSelection(false);
                    }
                }
            } else if (fromServiceLead) {
                // With REDESIGN the result goes through ServiceLeadViewModel and back-navigation
                // instead of an activity result.
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    NavigationHelper.of(getView()).navigateUp();
                    ViewModelProviders.of(getActivity())
                            .get(ServiceLeadViewModel.class)
                            .showServicePartners();
                } else {
                    MainActivity.fromServiceLead = true;
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } else {
                // A parent that is not a ServicePartnersFragment is only logged.
                try {
                    ((ServicePartnersFragment) getParentFragment()).refreshPartners();
                } catch (ClassCastException cce) {
                    AppLogger.log(cce);
                }
            }
        } else {
            // Invalid-partner mode refreshes the parent and then shows its invalid-partner dialog,
            // with no other navigation.
            try {
                ServicePartnersFragment spFragment =
                        ((ServicePartnersFragment) getParentFragment());
                spFragment.refreshPartners();
                spFragment.showInvalidPartnerDialog();
            } catch (ClassCastException cce) {
                AppLogger.log(cce);
            }
        }
    }

    public static ServicePartnerListFragment newInstance() {
        return new ServicePartnerListFragment();
    }

    /**
     * Does nothing once locationReady is true, so setLocationReady(true) only records the state.
     */
    private void requestLocation() {
        if (!locationReady) {
            adapter.startPendingAnimations();
        }
    }

    @Override
    public void onCarUpdated(CarData car) {
        // With a fixed vehicle, updates for other cars are ignored; otherwise any updated car
        // becomes the current one.
        if (vehicleId != -1 && car.getId() != vehicleId) {
            return;
        }
        servicePartner = car;
        adapter.setSelectedPartner(servicePartner);
    }

    @Override
    public void onCarAdded(CarData car) {}

    public void setLocationReady(boolean locationReady) {
        this.locationReady = locationReady;
        requestLocation();
    }

    /**
     * Reports 1 before onCreateView has created the adapter.
     */
    public int getItemCount() {
        return adapter != null ? adapter.getCount() : 1;
    }

    /**
     * Posts to the UI thread, so it can be called from another thread as long as the activity is
     * attached.
     */
    public void showProgress() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> progressContainer.setVisibility(View.VISIBLE));
        }
    }

    /**
     * Hides the progress view and, unlike showProgress, sets views directly, so it belongs on the
     * main thread. The empty-list text is decided before capping, and the list is capped as in
     * loadPartners. While the adapter is null, only the progress view changes.
     */
    public void showPartners(List<ServicePartner> localPartners, boolean forceRefresh) {
        progressContainer.setVisibility(View.INVISIBLE);

        if (adapter != null) {
            VWTypeFaceTextView emptyListTextView =
                    getView().findViewById(R.id.emptyListTextView);
            emptyListTextView.setVisibility(localPartners.isEmpty() ? View.VISIBLE : View.GONE);

            if (localPartners.size() > PartnerLimits.getMaxPartners()) {
                localPartners = localPartners.subList(0, PartnerLimits.getMaxPartners());
            }

            adapter.setPartners(localPartners);
        }
    }

    @Override
    public void onPartnerPicked(ServicePartner partner) {
        // Picking the partner already stored does nothing.
        final String uniqueKey = partner.getUniqueKey();
        if (servicePartner.getNotes() != null && servicePartner.getNotes().equals(uniqueKey)) {
            return;
        }
        // Replacing an existing partner asks for confirmation, except in invalid-partner mode.
        boolean shouldConfirm =
                !TextUtils.isEmpty(servicePartner.getNotes())
                        && !getActivity()
                                .getIntent()
                                .getBooleanExtra("INVALID_SERVICE_PARTNER", false);

        if (!shouldConfirm) {
            chooseServicePartner(uniqueKey);
        } else {
            getActivity()
                    .runOnUiThread(
                            () -> {
                                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                                confirmDialog.setTitle(R.string.change_service_partner_title);
                                confirmDialog.setMessage(R.string.change_service_partner_msg);
                                confirmDialog.setNegativeButton(R.string.cancel, null);
                                // After a confirmed change, a contact flow hands the chosen key
                                // back. Without REDESIGN it is an activity result under
                                // CHOSEN_SERVICE_PARTNER; with REDESIGN it goes through
                                // ServicePartnerViewModel plus back-navigation.
                                confirmDialog.setPositiveButton(
                                        R.string.yes,
                                        (dialog, which) -> {
                                            chooseServicePartner(uniqueKey);
                                            if (spContactActive) {
                                                if (!FeatureToggle.REDESIGN.isEnabled()) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("CHOSEN_SERVICE_PARTNER", uniqueKey);
                                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                                    getActivity().finish();
                                                } else {
                                                    ViewModelProviders.of(getActivity())
                                                            .get(ServicePartnerViewModel.class)
                                                            .selectPartner(uniqueKey);
                                                    ViewModelProviders.of(getActivity())
                                                            .get(ServicePartnerViewModel.class)
                                                            .getContactActive()
                                                            .setValue(true);
                                                    NavigationHelper.of(getView()).navigateUp();
                                                }
                                            }
                                        });
                                confirmDialog.show();
                            });
        }
    }

    /**
     * Needs the adapter created in onCreateView.
     */
    void setPartnerCallbacks(ServicePartnersFragment.ParentCallbacks callbacks) {
        adapter.addListener(callbacks);
    }

    public void setSelectionListener(ServicePartnerListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_partner_list, container, false);
        partnersList = view.findViewById(R.id.servicePartnersList);
        progressContainer = view.findViewById(R.id.container_progress);

        // Intent extras win, and fragment arguments are read only when the intent gives no value
        // and REDESIGN is on. The same rule applies to fromServiceLead and spContactActive below.
        vehicleId = getActivity().getIntent().getLongExtra("vehicleId", -1);
        if (vehicleId == -1 && getArguments() != null && FeatureToggle.REDESIGN.isEnabled()) {
            vehicleId = getArguments().getLong("vehicleId", -1);
        }
        servicePartner =
                vehicleId == -1
                        ? CarProfileManager.getInstance().getSelectedCar()
                        : AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicleId);

        // The registry's vehicle id is set before the first, non-refreshing load.
        if (vehicleId != -1) {
            ChallengeRegistry.getInstance().setVehicleId(vehicleId);
        }

        List<ServicePartner> partners = loadPartners(false);
        adapter =
                new ServicePartnerAdapter(
                        getActivity(), partners, vehicleId, isSelectMode(), needsLocationPermission());
        partnersList.setAdapter(adapter);
        startServicePartner =
                getActivity().getIntent().getBooleanExtra("START_SERVICE_PARTNER_MASK", false);
        fromServiceLead = getActivity().getIntent().getBooleanExtra("fromServiceLead", false);
        if (!fromServiceLead && getArguments() != null && FeatureToggle.REDESIGN.isEnabled()) {
            fromServiceLead = getArguments().getBoolean("fromServiceLead");
        }
        spContactActive = getActivity().getIntent().getBooleanExtra("spContactActive", false);
        if (!spContactActive && getArguments() != null && FeatureToggle.REDESIGN.isEnabled()) {
            spContactActive = getArguments().getBoolean("spContactActive");
        }
        // The adapter calls back into onPartnerPicked through this listener; row clicks are
        // handled separately below.
        adapter.addListener(this);

        partnersList.setOnItemClickListener(
                (parent, itemView, position, id) -> {
                    ServicePartner partner =
                            (ServicePartner) partnersList.getAdapter().getItem(position);

                    // The partner name is written into the activity's intent as
                    // SERVICE_REQUEST_FROM_SP, where it stays for later readers of that intent.
                    getActivity()
                            .getIntent()
                            .putExtra("SERVICE_REQUEST_FROM_SP", partner.getName());

                    de.daldazo.avacar.ensighten_integration.TrackingEvent trackingEvent =
                            new de.daldazo.avacar.ensighten_integration.TrackingEvent(
                                    ServicePartnersFragment.class,
                                    "VWConnect_ServicePartnerSelect_Click");
                    trackingEvent.put(9, partner.getUniqueKey());
                    trackingEvent.put(10, partner.getName());
                    trackingEvent.put(12, partner.getPostalCode());

                    // A contact flow returns the partner without saving it to the vehicle.
                    // Otherwise selectionListener handles the click, so it must have been set by
                    // then.
                    if (spContactActive) {
                        if (!FeatureToggle.REDESIGN.isEnabled()) {
                            Intent intent = new Intent();
                            intent.putExtra("CHOSEN_SERVICE_PARTNER", partner.getUniqueKey());
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            ViewModelProviders.of(getActivity())
                                    .get(ServicePartnerViewModel.class)
                                    .selectPartner(partner.getUniqueKey());
                            ViewModelProviders.of(getActivity())
                                    .get(ServicePartnerViewModel.class)
                                    .getContactActive()
                                    .setValue(true);

                            NavigationHelper.of(getView()).navigateUp();
                        }
                    } else {
                        selectionListener.onPartnerSelected(partner);
                    }
                });

        // Location work starts here only if permission is already granted; otherwise
        // onRequestPermissionsResult triggers it.
        if (PermissionChecker.isGranted(PermissionChecker.PermissionType.LOCATION)) {
            requestLocation();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        CarProfileManager.getInstance().removeCarSelectionListener(this);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        requestLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        CarProfileManager.getInstance().addCarSelectionListener(this);

        // The vehicle is read again on every resume and handed to the adapter as the selected one.
        servicePartner =
                vehicleId == -1
                        ? CarProfileManager.getInstance().getSelectedCar()
                        : AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicleId);
        adapter.setSelectedPartner(servicePartner);
        // the list was just loaded in onCreateView; reload only on later resumes
        if (!viewJustCreated) {
            adapter.setPartners(loadPartners(true));
        }
        viewJustCreated = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView and before the first onResume, so that resume keeps the list
        // loaded with refresh false.
        viewJustCreated = true;
    }

    @Override
    public void onCarSelected(CarData selectedCar) {}
}
