/*
 * Shows the sign-in onboarding layout and assigns the registration button as the base fragment's
 * positive button and the sign-in button as its negative one, both before the base onViewCreated
 * runs.
 */
package de.daldazo.avacar.ui.dfreeeze.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cz.skodaauto.connectlite.R;

public class SignInFragment extends BaseOnboardingFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dfreeeze_onboarding_sign_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        positiveButton = (Button) view.findViewById(R.id.dfreeeze_onboarding_registration_btn);
        negativeButton = (Button) view.findViewById(R.id.dfreeeze_onboarding_signin_btn);

        super.onViewCreated(view, savedInstanceState);
    }
}
