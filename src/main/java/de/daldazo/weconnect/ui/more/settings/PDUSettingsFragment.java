package de.daldazo.weconnect.ui.more.settings;

import kotlin.Metadata;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.ui.home.HomeScreenFragmentDirections;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRowItem;
import de.daldazo.pdu.persistence.PduDatabase;
import de.daldazo.pdu.util.IPDUOnboardingListener;

import java.util.HashMap;
import java.util.List;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.FingerprintManager;
import app.core.LegalText;
import app.core.NavigationHelper;
import app.core.PDUManager;
import app.core.PduConsentNavigator;
import app.core.ProfileHelper;
import kotlin.jvm.internal.Intrinsics;
import app.core.CarProfileManager;
import app.core.WarningLight;

@Metadata(d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0006\u001a\u00020\u0007H\u0002J&\u0010\b\u001a\u0004\u0018\u00010\t2\u0006\u0010\n\u001a\u00020\u000b2\b\u0010\f\u001a\u0004\u0018\u00010\r2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fH\u0016J\u0010\u0010\u0010\u001a\u00020\u00072\u0006\u0010\u0011\u001a\u00020\u0012H\u0016J\b\u0010\u0013\u001a\u00020\u0007H\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Lde/daldazo/weconnect/ui/more/settings/PDUSettingsFragment;", "Lde/daldazo/avacar/analytics/ga/AnalyticsBaseFragment;", "Lde/daldazo/pdu/util/IPDUOnboardingListener;", "()V", "continueFromConsent", "", "initViews", "", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onOnbardingStateChanged", "state", "Lde/daldazo/pdu/FingerprintManager$State;", "onResume", "app_skodaRelease"}, mv = {1, 1, 15})
public final class PDUSettingsFragment extends AnalyticsBaseFragment implements IPDUOnboardingListener {
    // Views already looked up by id
    private HashMap _$_findViewCache;
    private boolean continueFromConsent;

    private final void initViews() {
        int buttonTextResId;
        CarProfileManager vehicleManagerInstance = CarProfileManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(vehicleManagerInstance, "CarProfileManager.getInstance()");
        final CarData currentVehicle = vehicleManagerInstance.getSelectedCar();
        Intrinsics.checkNotNullExpressionValue(currentVehicle, "CarProfileManager.getInstance().selectedCar");
        PDUManager pduManager = PDUManager.instance;
        String vin = currentVehicle.getModelName();
        Intrinsics.checkNotNullExpressionValue(vin, "currentVehicle.vin");
        ((ImageView) _$_findCachedViewById(ViewIds.pdu_settings_identification)).setImageResource(pduManager.doesFingerprintExist(vin) ? R.drawable.pdu_settings_identification_yes : R.drawable.pdu_settings_identification_no);
        FingerprintManager fingerprintManager = FingerprintManager.INSTANCE;
        String onboardingVin = currentVehicle.getModelName();
        Intrinsics.checkNotNullExpressionValue(onboardingVin, "currentVehicle.vin");
        final boolean onboardingFinished = fingerprintManager.isOnboardingFinished(onboardingVin);
        ((VWTypeFaceButton) _$_findCachedViewById(ViewIds.pdu_settings_refresh_fingerprint_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FingerprintManager stateManager = FingerprintManager.INSTANCE;
                String stateVin = currentVehicle.getModelName();
                Intrinsics.checkNotNullExpressionValue(stateVin, "currentVehicle.vin");
                FingerprintManager.State state = stateManager.getState(stateVin);
                if (state == FingerprintManager.State.NOT_STARTED) {
                    if (ProfileHelper.isAuthCancelled("warning_lights")) {
                        PduConsentNavigator.showConsentDialog(PDUSettingsFragment.this.getContext(), false);
                    }
                } else {
                    if (state == FingerprintManager.State.ONBOARDING_FINISHED) {
                        PduConsentNavigator.showConsentDialog(PDUSettingsFragment.this.getContext(), false);
                    }
                    PDUManager newVehicleManager = PDUManager.instance;
                    String newVehicleVin = currentVehicle.getModelName();
                    Intrinsics.checkNotNullExpressionValue(newVehicleVin, "currentVehicle.vin");
                    newVehicleManager.onNewVehicle(newVehicleVin);
                }
                PDUSettingsFragment.refreshFragment(PDUSettingsFragment.this);
            }
        });
        if (!onboardingFinished) {
            FingerprintManager stateManager = FingerprintManager.INSTANCE;
            String stateVin = currentVehicle.getModelName();
            Intrinsics.checkNotNullExpressionValue(stateVin, "currentVehicle.vin");
            buttonTextResId = stateManager.getState(stateVin) != FingerprintManager.State.NOT_STARTED ? R.string.pdu_cancel_fingerprint : R.string.pdu_refresh_fingerprint;
        } else {
            buttonTextResId = R.string.pdu_refresh_fingerprint;
        }
        ((VWTypeFaceButton) _$_findCachedViewById(ViewIds.pdu_settings_refresh_fingerprint_btn)).setText(buttonTextResId);
        ((LayoutViewSettingsRowItem) _$_findCachedViewById(ViewIds.pdu_settings_privacy_statement_layout)).setOnRowClickListener(new LayoutViewSettingsRowItem.OnRowClickListener() {
            @Override
            public final void onRowClick(View view) {
                GlobalActions.ActionGlobalMoreLegal contactAction = HomeScreenFragmentDirections.toContactAction(LegalText.PRIVACY.getUrlParameter(), PDUSettingsFragment.this.getString(LegalText.PRIVACY.getTitleResId()));
                Intrinsics.checkNotNullExpressionValue(contactAction, "HomeScreenFragmentDirect\u2026Text.PRIVACY.titleResId))");
                NavigationHelper.findNavController(view).navigate(contactAction);
            }
        });
        ((LayoutViewSettingsRowItem) _$_findCachedViewById(ViewIds.pdu_settings_warning_lights_layout)).setOnRowClickListener(new LayoutViewSettingsRowItem.OnRowClickListener() {
            @Override
            public final void onRowClick(View view) {
                List<WarningLight> all = PduDatabase.Companion.getInstance().warningLightsDao().getAll();
                PduConsentNavigator.showWarningLights(PDUSettingsFragment.this.getActivity(), all);
            }
        });
        LayoutViewSettingsRowItem pdu_settings_warning_lights_layout = (LayoutViewSettingsRowItem) _$_findCachedViewById(ViewIds.pdu_settings_warning_lights_layout);
        Intrinsics.checkNotNullExpressionValue(pdu_settings_warning_lights_layout, "pdu_settings_warning_lights_layout");
        pdu_settings_warning_lights_layout.setEnabled(onboardingFinished);
        ((LayoutViewSettingsRowItem) _$_findCachedViewById(ViewIds.pdu_settings_consent_layout)).setOnRowClickListener(new LayoutViewSettingsRowItem.OnRowClickListener() {
            @Override
            public final void onRowClick(View view) {
                ProfileHelper.handleAuthError(PDUSettingsFragment.this.getActivity(), "warning_lights");
            }
        });
    }

    public static final void refreshFragment(PDUSettingsFragment pDUSettingsFragment) {
        pDUSettingsFragment.initViews();
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap map = this._$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onOnboardingStateChanged(FingerprintManager.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    PDUSettingsFragment.refreshFragment(PDUSettingsFragment.this);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View layout = inflater.inflate(R.layout.fragment_pdu_settings, container, false);
        Intrinsics.checkNotNullExpressionValue(layout, "layout");
        layout.setClipToOutline(true);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ProfileHelper.isAuthCancelled("warning_lights") && !this.continueFromConsent) {
            PduConsentNavigator.showConsentIfNeeded(getActivity());
        }
        initViews();
    }
}
