/*
 * Shared base for the onboarding screens: it holds up to three buttons with their click listeners,
 * and a listener can be set before or after the view exists. Subclasses assign the button fields
 * in their onViewCreated and then call this class's onViewCreated, which attaches the listeners
 * stored earlier. The setters return this so calls can be chained.
 */
package de.daldazo.avacar.ui.dfreeeze.onboarding;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseOnboardingFragment extends Fragment {
    protected Button positiveButton;
    protected View.OnClickListener positiveClickListener;
    protected Button negativeButton;
    protected View.OnClickListener negativeClickListener;
    protected Button neutralButton;
    protected View.OnClickListener neutralClickListener;

    /**
     * If the button is already bound, the listener goes straight onto it and is not stored;
     * otherwise it is kept until onViewCreated attaches it. The positive and negative setters
     * follow the same rule.
     */
    public BaseOnboardingFragment setNeutralClickListener(View.OnClickListener neutralClickListener) {
        if (neutralButton != null) {
            neutralButton.setOnClickListener(neutralClickListener);
        } else {
            this.neutralClickListener = neutralClickListener;
        }
        return this;
    }

    public BaseOnboardingFragment setPositiveClickListener(View.OnClickListener positiveClickListener) {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(positiveClickListener);
        } else {
            this.positiveClickListener = positiveClickListener;
        }
        return this;
    }

    public BaseOnboardingFragment setNegativeClickListener(View.OnClickListener negativeClickListener) {
        if (negativeButton != null) {
            negativeButton.setOnClickListener(negativeClickListener);
        } else {
            this.negativeClickListener = negativeClickListener;
        }
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Attaches the listeners the setters stored before the view existed. This only works
        // because subclasses assign the button fields before they call up to here.
        if (positiveButton != null) {
            positiveButton.setOnClickListener(positiveClickListener);
        }
        if (negativeClickListener != null) {
            negativeButton.setOnClickListener(negativeClickListener);
        }
        if (neutralClickListener != null) {
            neutralButton.setOnClickListener(neutralClickListener);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
