/*
 * Shows the screen for the neutral answer from its own layout. Its single button, found by the
 * contactSP id, is bound as positiveButton before the base onViewCreated attaches the listener the
 * activity stored.
 */
package de.daldazo.avacar.ui.dfreeeze.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.skodaauto.connectlite.R;

public class NeutralOnboardingFragment extends BaseOnboardingFragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dfreeeze_onboarding_neutral, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstance) {
        positiveButton = v.findViewById(R.id.dfreeeze_onboarding_contactSP_btn);
        super.onViewCreated(v, savedInstance);
    }
}
