/*
 * Shows the screen for the positive answer. The sign-in button becomes positiveButton and the
 * contact button becomes negativeButton. Both are assigned before the base onViewCreated, so the
 * listeners the activity stored are attached to them.
 */
package de.daldazo.avacar.ui.dfreeeze.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.skodaauto.connectlite.R;

public class PositiveOnboardingFragment extends BaseOnboardingFragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dfreeeze_onboarding_positive, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstance) {
        positiveButton = v.findViewById(R.id.dfreeeze_onboarding_signin_btn);
        negativeButton = v.findViewById(R.id.dfreeeze_onboarding_contactSP_btn);
        super.onViewCreated(v, savedInstance);
    }
}
