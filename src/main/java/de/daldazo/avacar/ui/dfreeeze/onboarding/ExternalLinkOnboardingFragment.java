package de.daldazo.avacar.ui.dfreeeze.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.skodaauto.connectlite.R;

/**
 * The onboarding page that leads to the heater provider's website: the positive button goes on to
 * the site, the negative one back to the sign-in. Both are wired by the host.
 */
public class ExternalLinkOnboardingFragment extends BaseOnboardingFragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dfreeeze_onboarding_external_link, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstance) {
        // Must be assigned before super.onViewCreated attaches the stored listeners.
        positiveButton = v.findViewById(R.id.dfreeeze_onboarding_external_link_btn_positive);
        negativeButton = v.findViewById(R.id.dfreeeze_onboarding_external_link_btn_negative);
        super.onViewCreated(v, savedInstance);
    }
}
