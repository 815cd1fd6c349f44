package de.daldazo.weconnect.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.avacar.ui.views.VWScrollView;
import de.daldazo.avacar.ui.views.VWTypeFaceEditText;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewInfoRow;
import de.daldazo.weconnect.ui.custom_views.SlideView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.AppointmentDao;
import app.core.UnitFormatter;
import app.core.DealerLocation;
import app.core.DeviceInfo;
import app.core.FeatureToggle;
import app.core.IOnBackPressed;
import app.core.EmailUtil;
import app.core.MarkerFactory;
import app.core.NavigationHelper;
import app.core.OnboardingRequest;
import app.core.PartnerLimits;
import app.core.Prediction;
import app.core.ProfileLoader;
import app.core.ProgressDialogController;
import app.core.ServiceLeadUtil;
import app.core.ServiceLeadViewModel;
import app.core.CarProfileManager;
import app.core.VwProfile;
import app.core.WarningFactory;
import app.core.WarningReasonKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

@Metadata(d1 = "\0~\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\b\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 :2\u00020\u00012\u00020\u0002:\u0001:B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0007H\u0002J\b\u0010\u0014\u001a\u00020\u0012H\u0002J8\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u00172\u0006\u0010\u0019\u001a\u00020\u00172\u0006\u0010\u001a\u001a\u00020\u001b2\u0006\u0010\u001c\u001a\u00020\u001b2\u0006\u0010\u001d\u001a\u00020\u001bH\u0002J\b\u0010\u001e\u001a\u00020\u0012H\u0002J\u0010\u0010\u001f\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0007H\u0002J\"\u0010 \u001a\u00020\u00122\u0006\u0010!\u001a\u00020\u00172\u0006\u0010\"\u001a\u00020\u00172\b\u0010#\u001a\u0004\u0018\u00010$H\u0016J&\u0010%\u001a\u0004\u0018\u00010&2\u0006\u0010'\u001a\u00020(2\b\u0010)\u001a\u0004\u0018\u00010*2\b\u0010+\u001a\u0004\u0018\u00010,H\u0016J\b\u0010-\u001a\u00020\u0012H\u0002J\b\u0010.\u001a\u00020\u0012H\u0016J\u001a\u0010/\u001a\u00020\u00122\u0006\u00100\u001a\u00020&2\b\u0010+\u001a\u0004\u0018\u00010,H\u0016J\u0012\u00101\u001a\u00020\u00122\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0002J\b\u00102\u001a\u00020\u0012H\u0002J\b\u00103\u001a\u00020\u0012H\u0002J\u001e\u00104\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00072\f\u00105\u001a\b\u0012\u0004\u0012\u00020\u001206H\u0002J\u0012\u00107\u001a\u00020\u00122\b\u00108\u001a\u0004\u0018\u000109H\u0002R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082.\u00a2\u0006\u0002\n\0R\u0014\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00050\u0010X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006;", d2 = {"Lde/daldazo/weconnect/ui/service/ServiceFragment;",
        "Lde/daldazo/avacar/analytics/ga/AnalyticsBaseFragment;", "Lde/daldazo/avacar/ui/common/IOnBackPressed;",
        "()V", "backFromChangeServicePartner", "", "currentVehicle", "Lde/daldazo/avacar/model/car/Vehicle;",
        "isOilService", "selectedServicePartner", "Lde/daldazo/avacar/model/car/ServicePartner;",
        "serviceLeadViewModel", "Lde/daldazo/weconnect/ui/view_models/ServiceLeadViewModel;", "serviceViewModel",
        "Lde/daldazo/weconnect/ui/service/ServiceViewModel;", "spSelectObserver", "Landroidx/lifecycle/Observer;",
        "fetchingPrediction", "", "vehicle", "handlespSelected", "initServiceViews", "daysToService", "",
        "distanceToService", "serviceLogoId", "eyecatcherKey", "", "subHeaderText", "intervalData", "initTitle",
        "initViews", "onActivityResult", "requestCode", "resultCode", "data", "Landroid/content/Intent;",
        "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container",
        "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onFragmentReturn", "onResume",
        "onViewCreated", "view", "refreshServicePartnerName", "saveAppointment", "sendDateInquiry",
        "sendPredictionDataIfNeeded", "callback", "Lkotlin/Function0;", "updatePredictedViews", "prediction",
        "Lde/daldazo/dmplib/model/prediction/Prediction;", "Companion", "app_skodaRelease"}, mv = {1, 1, 15})
public final class ServiceFragment extends AnalyticsBaseFragment implements IOnBackPressed {
    private ServiceLeadViewModel serviceLeadViewModel;
    private boolean isOilService;
    private HashMap viewCache;
    private ServicePartner selectedServicePartner;
    private CarData currentVehicle;
    private ServiceViewModel serviceViewModel;
    private final Observer<Boolean> spSelectObserver = new Observer<Boolean>() {
        @Override
        public final void onChanged(Boolean selected) {
            ServiceFragment.refreshPartner(ServiceFragment.this);
        }
    };

    static {
        new Companion(null);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String partnerKey;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if ((intent != null ? intent.getStringExtra("CHOSEN_SERVICE_PARTNER") : null) != null) {
                partnerKey = intent.getStringExtra("CHOSEN_SERVICE_PARTNER");
                Objects.requireNonNull(partnerKey);
            } else {
                CarData vehicle = this.currentVehicle;
                partnerKey = vehicle != null ? vehicle.getNotes() : null;
                Objects.requireNonNull(partnerKey);
            }
            this.selectedServicePartner = DealerLocation.hasKvpsid(partnerKey) ? DealerLocation.fromKvpsid(partnerKey) : AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(partnerKey);
            ServiceLeadViewModel leadViewModel = this.serviceLeadViewModel;
            ServicePartner selectedPartner = this.selectedServicePartner;
            leadViewModel.setPartnerKey(selectedPartner != null ? selectedPartner.getUniqueKey() : null);
            refreshServicePartnerName(this.selectedServicePartner);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppSettings.INSTANCE.setFlag("prediction_visited", true);
        Bundle arguments = getArguments();
        this.isOilService = StringsKt.equals(arguments != null ? arguments.getString("serviceType") : null, "OilService", false);
        initTitle();
        return layoutInflater.inflate(R.layout.fragment_service, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentReturn();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewModel viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(ServiceViewModel.class);
        this.serviceViewModel = (ServiceViewModel) viewModel;
        ViewModel leadViewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(ServiceLeadViewModel.class);
        this.serviceLeadViewModel = (ServiceLeadViewModel) leadViewModel;
        ServiceLeadViewModel warningViewModel = this.serviceLeadViewModel;
        Warning warning = null;
        if (this.isOilService) {
            warning = WarningFactory.createOilServiceWarning(true);
        } else if (!this.isOilService) {
            warning = WarningFactory.createServiceWarning(true);
        }
        warningViewModel.setWarning(warning);
        if (!FeatureToggle.SLI.isEnabled()) {
            new ProgressDialogController(getActivity(), new ProfileLoader.Listener() {
                @Override
                public void onError() {
                    ProfileLoader.handleError(this);
                }

                @Override
                public void onProfileLoaded(VwProfile vwProfile) {
                    ServiceFragment.getServiceViewModel(ServiceFragment.this).getStateLiveData().postValue(vwProfile);
                }
            }).requestToken();
        }
        CarProfileManager instance = CarProfileManager.getInstance();
        this.currentVehicle = instance.getSelectedCar();
        CarData vehicle = this.currentVehicle;
        if (vehicle != null) {
            fetchingPrediction(vehicle);
            initViews(vehicle);
        }
        this.serviceLeadViewModel.getPartnerLiveData().observe(getViewLifecycleOwner(), this.spSelectObserver);
    }

    private final void handlespSelected() {
        ServicePartner servicePartner;
        if (!DealerLocation.hasKvpsid(this.serviceLeadViewModel.getPartnerKey())) {
            MarkerFactory warningDao = AvaCarDatabase.getInstance().getServicePartnerDao();
            servicePartner = warningDao.findByUniqueKey(this.serviceLeadViewModel.getPartnerKey());
        } else {
            servicePartner = DealerLocation.fromKvpsid(this.serviceLeadViewModel.getPartnerKey());
        }
        this.selectedServicePartner = servicePartner;
        ServiceLeadViewModel nameViewModel = this.serviceLeadViewModel;
        ServicePartner namedPartner = this.selectedServicePartner;
        Objects.requireNonNull(namedPartner);
        nameViewModel.setPartnerName(namedPartner.getName());
        ServicePartner refreshedPartner = this.selectedServicePartner;
        Objects.requireNonNull(refreshedPartner);
        refreshServicePartnerName(refreshedPartner);
    }

    private final void fetchingPrediction(CarData vehicle) {
        String deviceId = DeviceInfo.getDeviceId();
        String vin = vehicle.getModelName();
        Objects.requireNonNull(vin);
        sendPredictionDataIfNeeded(vehicle, new ServiceFragment$PredictionJob(this, vin, deviceId));
    }

    private final void onFragmentReturn() {
        FragmentManager supportFragmentManager;
        ServiceLeadViewModel actionViewModel = this.serviceLeadViewModel;
        // After a successful in-app lead the fragment leaves; otherwise only a finished mail request does
        resultCheck:
        {
            if (actionViewModel.getPendingAction() == 7267) {
                if (this.serviceLeadViewModel.getResultCode() == Activity.RESULT_OK) {
                    if (this.serviceLeadViewModel.getResultData() != null) {
                        saveAppointment();
                        this.serviceLeadViewModel.setPendingAction(0);
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        supportFragmentManager = activity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            supportFragmentManager.popBackStack();
                        }
                    }
                    break resultCheck;
                }
            }
            if (this.serviceLeadViewModel.getRequestCode() == 798) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        supportFragmentManager.popBackStack();
                    }
                }
            }
        }
        this.serviceLeadViewModel.setResultCode(0);
        this.serviceLeadViewModel.setRequestCode(0);
    }

    private final void initViews(CarData vehicle) {
        Linkify.addLinks((VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_more_information_link), Linkify.WEB_URLS);
        ((VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_more_information_link)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                View fragmentView = ServiceFragment.this.getView();
                Objects.requireNonNull(fragmentView);
                NavigationHelper.findNavController(fragmentView).navigate(R.id.action_serviceDetail_to_servicePredictionInfoText);
            }
        });
        String subHeaderText;
        String intervalData;
        int serviceLogoId;
        int distanceToService;
        int daysToService;
        if (this.isOilService) {
            String oilServiceIntervals = UnitFormatter.formatServiceDue(getContext(), vehicle);
            intervalData = StringsKt.replace(oilServiceIntervals, "/ ", "/\n", false);
            daysToService = (int) vehicle.getTemperature();
            distanceToService = (int) vehicle.getSignedVoltage();
            serviceLogoId = R.drawable.myvw_oilservice;
            subHeaderText = getString(R.string.to_next_oil_service);
        } else {
            String serviceIntervals = UnitFormatter.formatServiceIntervals(getContext(), vehicle);
            intervalData = StringsKt.replace(serviceIntervals, "/ ", "/\n", false);
            daysToService = vehicle.getRangeSpan();
            distanceToService = vehicle.getSignedCount();
            serviceLogoId = R.drawable.myvw_generalinspection;
            subHeaderText = getString(R.string.to_next_inspection_service);
        }
        initServiceViews(daysToService, distanceToService, serviceLogoId, this.isOilService ? "show_eyecatcher_oilservice" : "show_eyecatcher_inspectionservice", subHeaderText, intervalData);
        if (this.selectedServicePartner == null) {
            String notes = vehicle.getNotes();
            Objects.requireNonNull(notes);
            MarkerFactory warningDao = AvaCarDatabase.getInstance().getServicePartnerDao();
            this.selectedServicePartner = warningDao.findByUniqueKey(notes);
        }
        refreshServicePartnerName(this.selectedServicePartner);
        ((LayoutViewInfoRow) findCachedView(ViewIds.headerServicePartner)).setTitleTextColor(R.color.black_000);
        ((LayoutViewInfoRow) findCachedView(ViewIds.headerServicePartner)).setOnRowClickListener(new LayoutViewInfoRow.RowClickListener() {
            @Override
            public final void onRowClick(View view) {
                FragmentActivity activity = ServiceFragment.this.getActivity();
                ServiceFragment fragment = ServiceFragment.this;
                PartnerLimits.startPartnerSelection(activity, fragment, ServiceFragment.getServiceLeadViewModel(fragment).getWarning(), 4, true);
            }
        });
        final class OnSlideFinished extends Lambda implements Function0 {
            OnSlideFinished() {
                super(0);
            }

            @Override
            public Object invoke() {
                onFinished();
                return Unit.INSTANCE;
            }

            public final void onFinished() {
                ((SlideView) ServiceFragment.this.findCachedView(ViewIds.contact_overlay_slide)).reset();
                ServiceFragment.requestDateInquiry(ServiceFragment.this);
            }
        }
        ((SlideView) findCachedView(ViewIds.contact_overlay_slide)).setOnFinishListener(new OnSlideFinished());
        ((SlideView) findCachedView(ViewIds.contact_overlay_slide)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                SlideView slideView = (SlideView) ServiceFragment.this.findCachedView(ViewIds.contact_overlay_slide);
                Objects.requireNonNull(event);
                slideView.onTouch(view, event);
                int action = event.getAction();
                // Keep the scroll view from taking over while the slider is dragged
                if (action != 0) {
                    if (action == 1) {
                        ((VWScrollView) ServiceFragment.this.findCachedView(ViewIds.scrollView)).requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    ((VWScrollView) ServiceFragment.this.findCachedView(ViewIds.scrollView)).requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });
    }

    private final void initTitle() {
        FragmentActivity activity;
        int titleResId;
        if (this.isOilService) {
            activity = getActivity();
            if (activity != null) {
                titleResId = R.string.service_oil;
            } else {
                return;
            }
        } else {
            activity = getActivity();
            if (activity != null) {
                titleResId = R.string.appointment_reason_inspection;
            } else {
                return;
            }
        }
        activity.setTitle(getString(titleResId));
    }

    private final void refreshServicePartnerName(ServicePartner servicePartner) {
        String partnerName;
        LayoutViewInfoRow layoutViewInfoRow = (LayoutViewInfoRow) findCachedView(ViewIds.headerServicePartner);
        if (layoutViewInfoRow != null) {
            if (servicePartner != null) {
                partnerName = servicePartner.getName();
            } else {
                partnerName = null;
            }
            layoutViewInfoRow.setDescriptionText(partnerName);
        }
    }

    private final void initServiceViews(int daysToService, int distanceToService, int serviceLogoId, String eyecatcherKey, String subHeaderText, String intervalData) {
        TextView subHeaderView = (VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_subheadline);
        subHeaderView.setText(subHeaderText);
        TextView intervalView = (VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_head);
        intervalView.setText(intervalData);
        if (daysToService <= 30 || distanceToService <= 1500) {
            ImageView logoView = (ImageView) findCachedView(ViewIds.iv_info_service_logo);
            logoView.setVisibility(View.VISIBLE);
            ((ImageView) findCachedView(ViewIds.iv_info_service_logo)).setImageResource(serviceLogoId);
        } else {
            ImageView logoView = (ImageView) findCachedView(ViewIds.iv_info_service_logo);
            logoView.setVisibility(View.INVISIBLE);
            VWTypeFaceTextView dataView = (VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_data);
            dataView.setVisibility(View.GONE);
            VWTypeFaceTextView informationView = (VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_information);
            informationView.setVisibility(View.GONE);
            VWTypeFaceTextView moreInfoLinkView = (VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_more_information_link);
            moreInfoLinkView.setVisibility(View.GONE);
        }
        AppSettings.INSTANCE.setFlag(eyecatcherKey, false);
    }

    private final void sendPredictionDataIfNeeded(CarData vehicle, Function0<Unit> callback) {
        if (!AppSettings.INSTANCE.getBoolean("prediction_visited" + vehicle.getId(), false)) {
            Language chosenLanguage = AvaCarApp.getChosenLanguage();
            String iso639_1Code = chosenLanguage.getIso639_1Code();
            Language postfixLanguage = AvaCarApp.getChosenLanguage();
            String language = iso639_1Code + "-" + postfixLanguage.getHtmPostfix();
            long currentTimeMillis = System.currentTimeMillis();
            String vin = vehicle.getModelName();
            OnboardingRequest onboardingRequest = new OnboardingRequest(currentTimeMillis, language, vin);
            AvaCarApp instance = AvaCarApp.getInstance();
            instance.getProfileStore().setupPrediction(onboardingRequest, new ServiceFragment$PredictionVisitedCallback(vehicle, callback));
            return;
        }
        callback.invoke();
    }

    private final void updatePredictedViews(Prediction prediction) {
        if (prediction != null && isAdded()) {
            StringBuilder sb = new StringBuilder();
            for (Prediction.Section section : prediction.getSections()) {
                boolean isFirstEntry = true;
                // Oil service shows section "32", inspection shows section "36"
                boolean showSection = this.isOilService && Objects.equals(section.getCode(), "32");
                if (!showSection && !this.isOilService && Objects.equals(section.getCode(), "36")) {
                    showSection = true;
                }
                if (showSection) {
                    Iterator<Prediction.Section.Entry> it = section.getEntries().iterator();
                    while (it.hasNext()) {
                        Prediction.Section.Entry next = it.next();
                        StringBuilder entryLine = new StringBuilder();
                        String textSoFar = sb.toString();
                        if (textSoFar.length() != 0) {
                            isFirstEntry = false;
                        }
                        entryLine.append(isFirstEntry ? "- " : "\n- ");
                        entryLine.append(next.getText());
                        sb.append(entryLine.toString());
                        isFirstEntry = true;
                    }
                }
            }
            TextView textView = (VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_data);
            textView.setText(sb.toString());
            VWTypeFaceTextView dataView = (VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_data);
            dataView.setVisibility(View.VISIBLE);
            VWTypeFaceTextView informationView = (VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_information);
            informationView.setVisibility(View.VISIBLE);
            VWTypeFaceTextView moreInfoLinkView = (VWTypeFaceTextView) findCachedView(ViewIds.tv_info_service_more_information_link);
            moreInfoLinkView.setVisibility(View.VISIBLE);
        }
    }

    private final void sendDateInquiry() {
        Warning warning = this.serviceLeadViewModel.getWarning();
        if (warning != null) {
            VWTypeFaceEditText vWTypeFaceEditText = (VWTypeFaceEditText) findCachedView(ViewIds.sp_memo_editText);
            warning.setDescription(String.valueOf(vWTypeFaceEditText.getText()));
        }
        if (!FeatureToggle.SLI.isEnabled()) {
            if (!EmailUtil.Companion.hasEmailClient()) {
                EmailUtil.Companion companion = EmailUtil.Companion;
                Context context = getContext();
                Objects.requireNonNull(context);
                companion.createNoEmailDialog(context).show();
            } else {
                ServiceLeadUtil.Companion leadUtil = ServiceLeadUtil.Companion;
                FragmentActivity activity = getActivity();
                Objects.requireNonNull(activity);
                Warning emailWarning = this.serviceLeadViewModel.getWarning();
                Objects.requireNonNull(emailWarning);
                startActivityForResult(leadUtil.buildEmailIntent(activity, emailWarning, this.serviceViewModel.getStateLiveData().getValue()), 798);
            }
        } else if (PartnerLimits.checkLimit(getContext())) {
            ServiceLeadViewModel keyViewModel = this.serviceLeadViewModel;
            ServicePartner servicePartner = this.selectedServicePartner;
            Objects.requireNonNull(servicePartner);
            keyViewModel.setPartnerKey(servicePartner.getUniqueKey());
            ServiceLeadViewModel nameViewModel = this.serviceLeadViewModel;
            ServicePartner namedPartner = this.selectedServicePartner;
            Objects.requireNonNull(namedPartner);
            nameViewModel.setPartnerName(namedPartner.getName());
            this.serviceLeadViewModel.setPendingAction(7267);
            View view = getView();
            Objects.requireNonNull(view);
            NavigationHelper.findNavController(view).navigate(R.id.services_prediction_lead);
        }
    }

    private final void saveAppointment() {
        ServiceAppointment serviceAppointment = new ServiceAppointment();
        CarData vehicle = this.currentVehicle;
        Long vehicleId = vehicle != null ? vehicle.getId() : null;
        Objects.requireNonNull(vehicleId);
        serviceAppointment.setReminderTime(vehicleId.longValue());
        Warning warning = this.serviceLeadViewModel.getWarning();
        serviceAppointment.setReason(warning != null ? WarningReasonKt.getReasonForWarning(warning) : null);
        VWTypeFaceEditText vWTypeFaceEditText = (VWTypeFaceEditText) findCachedView(ViewIds.sp_memo_editText);
        serviceAppointment.setDescription(String.valueOf(vWTypeFaceEditText.getText()));
        serviceAppointment.setExpirationTime(0L);
        this.serviceLeadViewModel.getScheduledTime();
        Long scheduledTime = this.serviceLeadViewModel.getScheduledTime();
        Objects.requireNonNull(scheduledTime);
        serviceAppointment.setScheduledTime(scheduledTime.longValue());
        ServicePartner servicePartner = this.selectedServicePartner;
        if (servicePartner != null) {
            servicePartner.getUniqueKey();
        }
        ServicePartner bookingPartner = this.selectedServicePartner;
        String uniqueKey = bookingPartner != null ? bookingPartner.getUniqueKey() : null;
        Objects.requireNonNull(uniqueKey);
        serviceAppointment.setBookingReference(uniqueKey);
        ServicePartner findPartner = MarkerFactory.getInstance().findByUniqueKey(serviceAppointment.getBookingReference());
        if (findPartner != null) {
            serviceAppointment.setLegacyNote(findPartner.getName());
        }
        AppointmentDao.getInstance().insert(serviceAppointment);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final void refreshPartner(ServiceFragment serviceFragment) {
        serviceFragment.handlespSelected();
    }

    public static final ServiceViewModel getServiceViewModel(ServiceFragment serviceFragment) {
        return serviceFragment.serviceViewModel;
    }

    /**
     * The service screen has nothing of its own to undo, so back goes to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public static final ServiceLeadViewModel getServiceLeadViewModel(ServiceFragment serviceFragment) {
        return serviceFragment.serviceLeadViewModel;
    }

    public static final void onPredictionLoadedFor(ServiceFragment serviceFragment, Prediction prediction) {
        serviceFragment.updatePredictedViews(prediction);
    }

    public static final void requestDateInquiry(ServiceFragment serviceFragment) {
        serviceFragment.sendDateInquiry();
    }
}
