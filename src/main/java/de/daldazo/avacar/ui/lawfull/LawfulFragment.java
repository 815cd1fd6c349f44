/*
 * Builds the legal-texts screen: each time the fragment resumes, it wires the clicks of the
 * inflated rows and decides which optional rows are visible. Legacy builds open each text through
 * Navigator, and other builds start an activity from the LegalText intent. The services row
 * depends on a build-specific string resource, the terms-changed row on LegalText.TERMS_OF_USE
 * reporting an update, and the WXP privacy row on a feature toggle plus WeCommerceManager. When a
 * BaseVehicleActivity hosts it, the imprint menu item is hidden and this fragment is set as
 * toolbar helper while visible, and onStop undoes both.
 */
package de.daldazo.avacar.ui.lawfull;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.TermsType;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.IOnMenuPreparedListener;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRow;
import de.daldazo.weconnect.ui.Navigator;

import app.core.TermsOfUseIntents;
import app.core.LegalText;
import app.core.BaseFragment;
import app.core.WeCommerceUtil;
import app.core.FeatureToggle;

public class LawfulFragment extends BaseFragment implements IOnMenuPreparedListener {

    @Override
    public void onPrepareMenu(Menu menu) {
        // Any other host activity is ignored, so the menu is left unchanged.
        if(getActivity() instanceof BaseVehicleActivity){
            BaseVehicleActivity baseVehicleActivity = (BaseVehicleActivity)getActivity();
            baseVehicleActivity.hideImprintMenuItem();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container later.
        return inflater.inflate(R.layout.fragment_legaltext_selection, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume, because onStop shows the imprint item again and clears the helper,
        // and this pair must match.
        if (getActivity() instanceof BaseVehicleActivity) {
            BaseVehicleActivity baseVehicleActivity = (BaseVehicleActivity) getActivity();
            baseVehicleActivity.hideImprintMenuItem();
            baseVehicleActivity.setToolbarHelper(this);
        }

        View view = getView();
        // Before a view exists, all row setup is skipped, and the rows keep whatever state the
        // layout gives them.
        if(view==null) {
            return;
        }

        if (AvaCarApp.isLegacyBuild()) {

            // The lambdas capture the activity as it was at resume time, and the null check means
            // no listeners are set when the fragment is detached.
            AppCompatActivity activity = (AppCompatActivity)getActivity();
            if(activity!=null) {
                view.findViewById(R.id.legaltext_imprint).setOnClickListener(v -> Navigator.INSTANCE.showDetailScreen(LegalText.IMPRINT, activity));
                view.findViewById(R.id.legaltext_terms_of_use).setOnClickListener(v -> Navigator.INSTANCE.showDetailScreen(LegalText.TERMS_OF_USE, activity));
                view.findViewById(R.id.legaltext_dataprotection).setOnClickListener(v -> Navigator.INSTANCE.showDetailScreen(LegalText.PRIVACY, activity));
                view.findViewById(R.id.legaltext_cookieguideline).setOnClickListener(v -> Navigator.INSTANCE.showDetailScreen(LegalText.COOKIE, activity));
                view.findViewById(R.id.legaltext_third_parties).setOnClickListener(v -> Navigator.INSTANCE.showDetailScreen(LegalText.THIRD_PARTY_LICENCE, activity));
            }
        } else {

            // Here getActivity() is read at click time, so each click builds its intent for the
            // current host.
            view.findViewById(R.id.legaltext_imprint).setOnClickListener(v -> startActivity(LegalText.IMPRINT.createIntent(getActivity())));
            view.findViewById(R.id.legaltext_terms_of_use).setOnClickListener(v -> startActivity(LegalText.TERMS_OF_USE.createIntent(getActivity())));
            view.findViewById(R.id.legaltext_dataprotection).setOnClickListener(v -> startActivity(LegalText.PRIVACY.createIntent(getActivity())));
            view.findViewById(R.id.legaltext_cookieguideline).setOnClickListener(v -> startActivity(LegalText.COOKIE.createIntent(getActivity())));
            view.findViewById(R.id.legaltext_third_parties).setOnClickListener(v -> startActivity(LegalText.THIRD_PARTY_LICENCE.createIntent(getActivity())));
        }

        LayoutViewSettingsRow settingsRowThirdParties = (LayoutViewSettingsRow) view.findViewById(R.id.legaltext_third_parties);
        settingsRowThirdParties.setSeparatorVisibility(View.GONE);



        if (AvaCarApp.isStandardBuild()) {
            // The services row is only shown if this build defines a "settings_service" string.
            String settingsServiceString = "settings_service";
            Resources res = getResources();
            // getIdentifier returns 0 when the build has no such string, so the row keeps its
            // layout visibility and has no click listener.
            int resourceId = res.getIdentifier(settingsServiceString, "string", getContext().getPackageName());
            if (resourceId != 0) {
                LayoutViewSettingsRow settingsRowTermsOfUse = (LayoutViewSettingsRow) view.findViewById(R.id.legaltext_services);
                settingsRowTermsOfUse.setTitleText(getString(resourceId));
                settingsRowTermsOfUse.setOnClickListener(v -> startActivity(LegalText.SERVICES.createIntent(getActivity())));
                settingsRowTermsOfUse.setVisibility(View.VISIBLE);
            }
        }

        LayoutViewSettingsRow settingsRowHasTermsOfUseChanged= (LayoutViewSettingsRow) view.findViewById(R.id.legaltext_terms_of_use_changed);
        // The row only appears while an update is pending; a click starts the terms-of-use flow
        // rather than the plain text.
        if(!LegalText.TERMS_OF_USE.isUpdateAvailable()){
            settingsRowHasTermsOfUseChanged.setVisibility(View.GONE);
        }else{
            settingsRowHasTermsOfUseChanged.setVisibility(View.VISIBLE);
            settingsRowHasTermsOfUseChanged.setSeparatorVisibility(View.GONE);
            settingsRowHasTermsOfUseChanged.setOnClickListener(v -> startActivity(TermsOfUseIntents.createTermsOfUseIntent(getActivity())));
        }

        LayoutViewSettingsRow lvSettingsRowWxpPrivacy = view.findViewById(R.id.legaltext_wxp_privacy);
        View wxpLegalTitle =  view.findViewById(R.id.wxp_legal_title);
        // The && short-circuits, so migrateOnboardingFlags() is only called when the WE_EXPERIENCE
        // toggle is on.
        if (FeatureToggle.WE_EXPERIENCE.isEnabled() && WeCommerceManager.getInstance().migrateOnboardingFlags()) {
            wxpLegalTitle.setVisibility(View.VISIBLE);
            lvSettingsRowWxpPrivacy.setVisibility(View.VISIBLE);
            lvSettingsRowWxpPrivacy.setSeparatorVisibility(View.GONE);
            lvSettingsRowWxpPrivacy.setOnClickListener(v -> {
                // Agreement is read again on each click, while the enabled state below is fixed
                // when the screen resumes.
                boolean isDataPolicyAgreed = WeCommerceUtil.isWxpEnabled();
                WeCommerceManager.getInstance()
                        .fetchAndShowTerms(this.getContext(), TermsType.DATA_SECURITY, isDataPolicyAgreed, true);
            });
            lvSettingsRowWxpPrivacy.setEnabled(WeCommerceUtil.isWxpEnabled());
        } else {
            wxpLegalTitle.setVisibility(View.GONE);
            lvSettingsRowWxpPrivacy.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reverses the menu and toolbar changes made in onResume.
        if (getActivity() instanceof BaseVehicleActivity) {
            BaseVehicleActivity baseVehicleActivity = (BaseVehicleActivity) getActivity();
            baseVehicleActivity.showImprintMenuItem();
            baseVehicleActivity.clearToolbarHelper();
        }
    }
}
