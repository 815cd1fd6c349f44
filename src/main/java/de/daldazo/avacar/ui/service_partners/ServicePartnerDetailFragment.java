/*
 * Shows one service partner's contact rows, its distance from the device and whether it is the
 * favorite of a vehicle, and lets the user make it that favorite. The favorite is stored as the
 * partner's unique key in the vehicle's notes field, and every favorite check compares these two
 * values. onCreate resolves the vehicle and an optional partner from intent extras or fragment
 * arguments, onCreateView binds the views, and onViewCreated, onResume or onPartnerSelected fill
 * them. A star or button click goes to markAsFavorite, which persists the key, notifies other
 * parts of the app, and then restarts, finishes or navigates back according to flags read in
 * onCreate. Binding writes to views, so it needs onCreateView to have run first.
 */
package de.daldazo.avacar.ui.service_partners;

import app.core.FeatureToggle;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import cz.skodaauto.connectlite.R;

import app.core.AnonymousDataManager;
import app.core.CallDialogs;
import app.core.CarProfileManager;
import app.core.Challenge;
import app.core.ChallengeManager;
import app.core.ChallengeRegistry;
import app.core.ConfirmDialog;
import app.core.DealerChallenge;
import app.core.DealerLocation;
import app.core.DistanceFormatter;
import app.core.EmailUtil;
import app.core.StringUtils;
import app.core.LocationUtils;
import app.core.AppLogger;
import app.core.MarkerFactory;
import app.core.NavigationHelper;
import app.core.ServiceLeadViewModel;
import app.core.TripRouteMapper;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.IngestorSender;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.firststart.VWLoginWelcomeActivity;
import de.daldazo.avacar.ui.navigation_drawer.DrawerItem;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

/**
 * A Fragment that contains detail info about a service partner.
 */
public class ServicePartnerDetailFragment extends Fragment
        implements View.OnClickListener, ServicePartnerListener
{
    private static final String TAG = ServicePartnerDetailFragment.class.getSimpleName();

    private VWTypeFaceTextView headlineText;
    private VWTypeFaceTextView headlineBoldText;
    private VWTypeFaceTextView subheadlineText;
    private ImageView headerLogo;

    private VWTypeFaceTextView phoneText;
    private VWTypeFaceTextView mailText;
    private VWTypeFaceTextView webText;

    private View phoneContainer;
    private View mailContainer;
    private View webContainer;
    private View navContainer;

    /**
     * Vehicle whose notes hold the favorite key. It is set in onCreate and may be replaced by the
     * selected car in bindServicePartner or onResume.
     */
    private CarData vehicle;

    /**
     * Partner on screen. It stays null until the SELECTED_KVPS_ID lookup in onCreate, onResume or
     * onPartnerSelected sets it.
     */
    private ServicePartner servicePartner;
    private Button addAsFavoriteButton;

    /**
     * Read from the START_SERVICE_PARTNER_MASK extra. When true, markAsFavorite ends with a
     * dialog, a login screen or an app restart instead of the service-lead handling.
     */
    private boolean startServicePartnerFlag = false;
    /**
     * Taken from the intent extra, or under REDESIGN from the arguments when the extra is false.
     * It decides whether markAsFavorite returns to the service lead screen.
     */
    private boolean fromServiceLead = false;

    /**
     * May be null. It is only notified after a favorite is set directly, not after the
     * confirmation dialog.
     */
    private ServicePartnersFragment.ParentCallbacks selectionListener;

    /**
     * When the shown partner already is the favorite, both the star and the button are disabled,
     * so neither can fire another favorite click. equals is called on the key, so null notes just
     * give false.
     */
    private void updateFavoriteState()
    {
        boolean current = servicePartner.getUniqueKey().equals(vehicle.getNotes());
        headerLogo.setClickable(!current);
        addAsFavoriteButton.setEnabled(!current);
    }

    /**
     * Each contact row is shown only when its value has text and is otherwise set to GONE, so no
     * empty row stays visible. The header is then filled by updateDetailViews.
     */
    private void bindServicePartner()
    {
        // Falls back to the selected car only when onCreate loaded no vehicle.
        if (vehicle == null) vehicle = CarProfileManager.getInstance().getSelectedCar();
        if (StringUtils.hasText(servicePartner.getPhone()))
        {
            phoneText.setText(servicePartner.getPhone());
            phoneContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            phoneContainer.setVisibility(View.GONE);
        }

        if (StringUtils.hasText(servicePartner.getEmail()))
        {
            mailText.setText(servicePartner.getEmail());
            mailContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            mailContainer.setVisibility(View.GONE);
        }

        if (StringUtils.hasText(servicePartner.getWebsite()))
        {
            webText.setText(servicePartner.getWebsite());
            webContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            webContainer.setVisibility(View.GONE);
        }

        updateDetailViews();
    }

    /**
     * Slots 9, 10 and 12 get key, name and postal code, the same slots the favorite-click event in
     * onClick fills.
     */
    private void sendScreenloadTracking() {
        TrackingEvent event = new TrackingEvent(ServicePartnerDetailFragment.class, "VWConnect_ServicePartnerDetail_Screenload");
        event.put(9, servicePartner.getUniqueKey());
        event.put(10, servicePartner.getName());
        event.put(12, servicePartner.getPostalCode());

        EnsightenTaggingUtil.sendEvent(event);
    }
    
    /**
     * Sets no arguments, so onCreate falls back to intent extras and the selected car.
     */
    public static ServicePartnerDetailFragment newInstance() {
        return new ServicePartnerDetailFragment();
    }

    /**
     * Links starting with "www." are not recognized as web urls, so the http:// prefix is added.
     */
    private Uri withHttpScheme(Uri uri)
    {
        if (uri != null) {
            String myuri = uri.toString();
            if(myuri != null && myuri.length() > 0 && myuri.startsWith("www.")) {
                AppLogger.log(TAG, "adjusted link");
                uri = Uri.parse(myuri.replace("www.", "http://www."));
            }
        }
        return uri;
    }

    /**
     * Read before the notes change, so initServicePartner below runs only when the vehicle had no
     * favorite before this call.
     */
    private void markAsFavorite(final TrackingEvent finalEvent)
    {
        boolean yetNoFav = !vehicle.hasNotes();
        // In invalid-partner mode, each stored vehicle whose notes key finds no stored partner
        // gets this partner. The count is saved for showSelectionDialog, which picks the plural
        // message when it is above 1.
        if (getActivity().getIntent().getBooleanExtra("INVALID_SERVICE_PARTNER", false))
        {
            int changedNumber = 0;
            // The loop variable hides the vehicle field, so this loop updates the stored rows and
            // leaves the field untouched.
            for (CarData vehicle : AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles())
            {
                if (AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(vehicle.getNotes()) == null)
                {
                    changedNumber++;
                    vehicle.setNotes(servicePartner.getUniqueKey());
                    AvaCarDatabase.getInstance().getCarDataDao().update(vehicle);
                    AvaCarNotifier.getInstance().cancelServicePartnerNotification();
                }
            }
            AppSettings.INSTANCE.setInt("NUMBER_OF_CHANGED_VEHICLES", changedNumber);
        }
        else {
            // Normal path: only the current vehicle gets the new key.
            vehicle.setNotes(servicePartner.getUniqueKey());
            AvaCarDatabase.getInstance().getCarDataDao().saveVehicle(vehicle);
        }
        DealerChallenge.refreshActive();
        IngestorSender.getInstance().performUpdate(1);
        headerLogo.setImageResource(R.drawable.service_fav_yes);
        MainActivity.serviceLeadDeletePending = false;
        EnsightenTaggingUtil.sendEvent(finalEvent);
        CarProfileManager.getInstance().refreshSelectedCar();
        if(yetNoFav) {
            AnonymousDataManager.logAndRun(AnonymousDataManager::initServicePartner, TAG, "mark SP as favorite in the detail-fragment");
        }

        AppSettings.INSTANCE.setFlag("service_partner_chosen", true);

        // The key is built from the vehicle id, for example id 7 gives
        // "vehicleservice_partner/7/0".
        AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleservice_partner/" + vehicle.getId() + "/0");
        // Disables the star and the button now that this partner is the favorite.
        updateFavoriteState();

        ChallengeRegistry.getInstance().setRefreshNeeded(true);
        AvaCarApp.getInstance().getProfileStore().getProfileAsync();

        // The key is set on the field vehicle here as well, which the invalid-partner loop does
        // not touch, and then refresh and notify run again.
        if (startServicePartnerFlag)
        {
            AppLogger.log(TAG, "Selected the new favourite, set this setting to all known profiles, Configuration wizard ready, restart the App");
            vehicle.setNotes(servicePartner.getUniqueKey());
            DealerChallenge.refreshActive();
            IngestorSender.getInstance().performUpdate(1);
            AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleservice_partner/" + vehicle.getId() + "/0");

            // Returns before finish so the activity stays open until the dialog's OK restarts it.
            if (getActivity().getIntent().getBooleanExtra("INVALID_SERVICE_PARTNER", false))
            {
                showSelectionDialog();
                return;
            }
            else
            {
                // A user who is not logged in during MODE_SELECT_SP is sent to the login welcome
                // screen and then falls through to finish. Every other case restarts and returns.
                if (getActivity().getIntent().getBooleanExtra("MODE_SELECT_SP", false)
                    && !AvaCarApp.getInstance().getUserSession().isLoggedIn())
                {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), VWLoginWelcomeActivity.class);
                    startActivity(intent);
                }
                else
                {
                    ((BaseVehicleActivity) getActivity()).restartAfterServicePartnerSelection(false);
                    return;
                }
            }
        }
        else
        {
            // Outside onboarding, only a service-lead origin leaves the screen. Under REDESIGN it
            // refreshes the activity-scoped ServiceLeadViewModel and pops back. Otherwise it sets
            // the static flag and RESULT_OK and then finishes below. With no service-lead origin
            // it returns and the detail screen stays open.
            if(fromServiceLead)
            {
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    ViewModelProviders.of(getActivity()).get(ServiceLeadViewModel.class).refresh();
                    NavigationHelper.findController(getView()).navigateUp();
                    return;
                }
                else
                {
                    MainActivity.fromServiceLead = true;
                    getActivity().setResult(Activity.RESULT_OK);
                }
            }
            else
            {
                return;
            }
        }
        // Reached only from the login-welcome path and the legacy service-lead path.
        getActivity().finish();
    }

    /**
     * With a location fix, the partner gets that fix first and its distance is read afterwards and
     * formatted into the subheadline. Without a fix, the subheadline is cleared so no stale
     * distance stays.
     */
    private void updateDetailViews()
    {
        Location locationToCalculateDistance;
        if ((locationToCalculateDistance = LocationUtils.getBestLocation(AvaCarApp.getInstance())) != null)
        {
            servicePartner.setPartnerLocation(locationToCalculateDistance);
            float distance = servicePartner.getDistance();
            String distanceFormatted = DistanceFormatter.formatDistance(getActivity(), distance);
            subheadlineText.setText(getString(R.string.distance_to_target, distanceFormatted));
        }
        else
        {
            subheadlineText.setText("");
        }
        headlineBoldText.setText(servicePartner.getName());
        headlineText.setText(servicePartner.getFullAddress());
        headlineText.setMaxLines(2);

        // The star icon shows the "yes" drawable only when the partner's key equals the vehicle's
        // notes.
        headerLogo.setImageResource(servicePartner.getUniqueKey().equals(vehicle.getNotes()) ? R.drawable.service_fav_yes : R.drawable.service_fav_no);
        updateFavoriteState();
    }

    /**
     * The message is chosen in order. If more than one vehicle was changed in invalid-partner
     * mode, for example 2, the plural message is shown and the counter is reset to 0 so it appears
     * only once. Otherwise, if challenge 19 is ongoing, the visit hint is appended. Otherwise the
     * single message is shown.
     */
    private void showSelectionDialog()
    {
        Challenge challenge = ChallengeManager.getInstance().getChallengeById(19L);

        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(R.string.information);
        if (getActivity().getIntent().getBooleanExtra("INVALID_SERVICE_PARTNER", false) && AppSettings.INSTANCE.getInt("NUMBER_OF_CHANGED_VEHICLES", 0) > 1) {
            dialog.setMessage(R.string.selected_service_partner_multiple);
            AppSettings.INSTANCE.setInt("NUMBER_OF_CHANGED_VEHICLES", 0);
        }
        else if (challenge != null && challenge.isOngoing())
        {
            dialog.setMessage(getString(R.string.selected_service_partner) + getString(R.string.visit_new_service_partner));
        } else {
            dialog.setMessage(R.string.selected_service_partner);
        }
        // The dialog can't be cancelled, so only OK closes it, and OK restarts the app, passing
        // whether the challenge is ongoing.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.OK, (dialogInterface, which) -> ((BaseVehicleActivity) getActivity()).restartAfterServicePartnerSelection(challenge != null && challenge.isOngoing()));
        dialog.show();
    }

    /**
     * Replaces the shown partner, sends the screen-load event and rebinds the views. The views
     * must already exist.
     */
    @Override
    public void onPartnerSelected(ServicePartner servicePartner)
    {
        this.servicePartner = servicePartner;
        sendScreenloadTracking();
        bindServicePartner();
    }

    public void setSelectionListener(ServicePartnersFragment.ParentCallbacks selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_add_as_favorite:
            case R.id.iv_header_logo:
                // The event is built before branching so the confirmation lambda below can capture
                // it.
                TrackingEvent event = new TrackingEvent(ServicePartnerDetailFragment.class, "VWConnect_ServicePartnerFavorite_Click");
                event.put(9, servicePartner.getUniqueKey());
                event.put(10, servicePartner.getName());
                event.put(12, servicePartner.getPostalCode());
                event.put(3, "ServicePartnerFavoriteStar");

                // Clicks on the current favorite do nothing.
                if(vehicle.getNotes() != null && servicePartner.getUniqueKey().equals(vehicle.getNotes())) {
                    //ignoring click when service partner is favorite-yes
                } else if (vehicle.getNotes() == null || vehicle.getNotes().isEmpty() || getActivity().getIntent().getBooleanExtra("INVALID_SERVICE_PARTNER", false))
                {
                    // With no favorite yet, empty notes or invalid-partner mode, the favorite is
                    // set without asking, and only this path notifies the listener.
                    markAsFavorite(event);
                    if(selectionListener!=null)
                    {
                        selectionListener.onPartnerPicked(servicePartner);
                        }
                }
                else
                {
                    // Replacing an existing favorite needs confirmation. Cancel leaves everything
                    // unchanged.
                    ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.setTitle(R.string.change_service_partner_title);
                    dialog.setMessage(R.string.change_service_partner_msg);
                    dialog.setNegativeButton(R.string.cancel, null);
                    dialog.setPositiveButton(R.string.yes, (dialogInterface, which) -> markAsFavorite(event));
                    dialog.show();
                }
                break;
            case R.id.container_partner_phone:
                String phone = servicePartner.getPhone();
                // A call dialog is only offered for a non-empty number.
                if (phone != null && phone.length() > 0)
                {
                    CallDialogs.showCallDialog(getActivity(), phone, getString(R.string.support_call));
                }
                break;

            case R.id.container_partner_mail:
                EmailUtil.contactViaEmail(servicePartner, getContext());
                break;

            case R.id.container_partner_web:
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                String url = servicePartner.getWebsite();
                if (url != null && url.length() > 0)
                {
                    Uri uri = withHttpScheme(Uri.parse(url));
                    if(uri != null && uri.toString() != null && uri.toString().length() > 0) {
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.container_partner_nav:
                TripRouteMapper.openLocationInMaps(servicePartner, getActivity());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The vehicle id comes from the intent extra, then under REDESIGN from the arguments, and
        // -1 means none. For example, no extra but argument 42 gives vehicle 42, and neither gives
        // the selected car.
        long selectedCarId = getActivity().getIntent().getLongExtra("vehicleId", -1L);
        if(selectedCarId == -1L && getArguments() != null && FeatureToggle.REDESIGN.isEnabled())
        {
            selectedCarId = getArguments().getLong("vehicleId", -1L);
        }
        vehicle = selectedCarId != -1L?
                    AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(selectedCarId):
                    CarProfileManager.getInstance().getSelectedCar();

        // The partner is loaded only when the extra has text. Otherwise it stays null until
        // onResume or onPartnerSelected sets it.
        String kvpsIdFromExtra = getActivity().getIntent().getStringExtra("SELECTED_KVPS_ID");
        if (StringUtils.hasText(kvpsIdFromExtra))
        {
            servicePartner = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(kvpsIdFromExtra);
        }
        startServicePartnerFlag = getActivity().getIntent().getBooleanExtra("START_SERVICE_PARTNER_MASK", false);
        fromServiceLead = getActivity().getIntent().getBooleanExtra("fromServiceLead", false);
        if(!fromServiceLead && getArguments() != null && FeatureToggle.REDESIGN.isEnabled())
        {
            fromServiceLead = getArguments().getBoolean("fromServiceLead");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_partner_detail, container, false);

        phoneText = (VWTypeFaceTextView) rootView.findViewById(R.id.tv_service_partner_phone);
        mailText = (VWTypeFaceTextView) rootView.findViewById(R.id.tv_service_partner_mail);
        webText = (VWTypeFaceTextView) rootView.findViewById(R.id.tv_service_partner_web);

        phoneContainer = rootView.findViewById(R.id.container_partner_phone);
        mailContainer = rootView.findViewById(R.id.container_partner_mail);
        webContainer = rootView.findViewById(R.id.container_partner_web);
        navContainer = rootView.findViewById(R.id.container_partner_nav);

        // All four rows, the button and the header logo share this fragment as listener, and
        // onClick dispatches on the view id.
        phoneContainer.setOnClickListener(this);
        mailContainer.setOnClickListener(this);
        webContainer.setOnClickListener(this);
        navContainer.setOnClickListener(this);

        addAsFavoriteButton = (Button) rootView.findViewById(R.id.btn_add_as_favorite);
        addAsFavoriteButton.setOnClickListener(this);

        View layoutHeaderView = rootView.findViewById(R.id.header_service_partner_detail);
        headlineText = layoutHeaderView.findViewById(R.id.tv_header_headline);
        headlineBoldText = layoutHeaderView.findViewById(R.id.tv_header_headline_bold);
        subheadlineText = layoutHeaderView.findViewById(R.id.tv_header_subheadline);
        headerLogo = layoutHeaderView.findViewById(R.id.iv_header_logo);
        // Made visible because updateDetailViews writes the partner name into it.
        headlineBoldText.setVisibility(View.VISIBLE);
        headerLogo.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Only when no partner is shown and the vehicle's notes hold a valid id: the selected car
        // is re-read and its favorite is bound.
        if(this.servicePartner == null && DealerLocation.hasKvpsid(vehicle.getNotes())) {
            vehicle = CarProfileManager.getInstance().getSelectedCar();
            ServicePartner servicePartner = MarkerFactory.getInstance().findByUniqueKey(vehicle.getNotes());
            if(servicePartner != null)
            {
                onPartnerSelected(servicePartner);
            }
        }

        // The toolbar title is set only when the host is a BaseVehicleActivity, which supplies
        // getToolbarView.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseVehicleActivity)
        {
            TextView titleView = (TextView) ((BaseVehicleActivity) activity).getToolbarView().findViewById(androidx.appcompat.R.id.title);
            titleView.setText(DrawerItem.SERVICE_PARTNER.getTitleResId());
            titleView.invalidate();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A partner loaded in onCreate is bound here once the views exist. onResume binds only
        // while the partner is still null, so that path does not bind it twice.
        if(servicePartner != null) onPartnerSelected(servicePartner);
    }
}
