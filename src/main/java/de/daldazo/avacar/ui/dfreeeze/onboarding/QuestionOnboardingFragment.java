/*
 * Shows the first onboarding screen, with three answer buttons mapped to the positive, negative
 * and neutral slots of the base class. The buttons are found before the base onViewCreated is
 * called, which attaches the listeners the activity set earlier and sends each answer to a
 * different next screen.
 */
package de.daldazo.avacar.ui.dfreeeze.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

public class QuestionOnboardingFragment extends BaseOnboardingFragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dfreeeze_onboarding_question, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstance) {


        VWTypeFaceTextView title = (VWTypeFaceTextView) v.findViewById(R.id.dfreeeze_onboarding_title);
        positiveButton = v.findViewById(R.id.dfreeeze_onboarding_question_btn_positive);
        negativeButton = v.findViewById(R.id.dfreeeze_onboarding_question_btn_negative);
        neutralButton = v.findViewById(R.id.dfreeeze_onboarding_question_btn_neutral);

        super.onViewCreated(v, savedInstance);
    }

}
