/*
 * Shows the onboarding layout with a single contact button and assigns it as the base fragment's
 * positive button before calling the base onViewCreated, so the field is already set when that
 * method runs.
 */
package de.daldazo.avacar.ui.dfreeeze.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cz.skodaauto.connectlite.R;

public class ContactSupportFragment extends BaseOnboardingFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dfreeeze_onboarding_negative, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        positiveButton = (Button) view.findViewById(R.id.dfreeeze_onboarding_contactSP_btn);

        super.onViewCreated(view, savedInstanceState);
    }
}
