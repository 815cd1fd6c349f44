/*
 * Shows one page of the dongle installation pager: a main picture with an arrow picture on top,
 * chosen by mode (installation or ignition) and by step (1 or 2). The owner sets mode and step,
 * and onViewCreated then calls updateContent to apply the drawables. Calling updateContent again
 * later re-applies them. showArrow fades the arrow in and hideArrow hides it. Both do this only
 * when the fade animation was loaded, which happens only with the redesign toggle off.
 */
package de.daldazo.avacar.ui.firststart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import app.core.AppLogger;
import app.core.FeatureToggle;

/**
 * page fragment for dongle installation pager
 */
public class OnboardStepFragment extends Fragment {
    private static final String LOG_TAG = OnboardStepFragment.class.getSimpleName();

    /**
     * Step 1 or 2 selects a picture pair; any other value leaves the previously chosen resource
     * ids in place.
     */
    private int step;
    private int mode;

    private ImageView mainIcon;
    private ImageView arrowIcon;
    /**
     * Stays null when the redesign is enabled, so showArrow and hideArrow then do nothing.
     */
    private Animation arrowAnimation;

    /**
     * These ids persist between calls; a mode and step pair not handled by the switch reapplies
     * the last ids, or 0 if none were set.
     */
    private int mainResId;
    private int arrowResId;

    public void setStep(int step) {
        this.step = step;
    }

    public void hideArrow() {
        AppLogger.log(LOG_TAG, "hideArrow " + arrowIcon);
        // The null checks cover calls made before onCreateView and calls made under the redesign,
        // where no animation exists.
        if (arrowIcon != null && arrowAnimation != null) {
            arrowIcon.setVisibility(View.INVISIBLE);
            arrowAnimation.cancel();
        }
    }

    public void showArrow() {
        AppLogger.log(LOG_TAG, "showArrow " + arrowIcon);
        if (arrowIcon != null && arrowAnimation != null) {
            arrowIcon.setVisibility(View.VISIBLE);
            arrowIcon.startAnimation(arrowAnimation);
        }
    }

    /**
     * set page mode
     *
     * @param mode 0 for installation, 1 for ignition
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only step 1 starts the arrow fade-in; step 2 sets the pictures without calling showArrow.
     * For example, mode 1 with step 1 selects the ignition-one pair and fades its arrow in.
     */
    public void updateContent() {
        AppLogger.log(LOG_TAG, "setContent : " + mainIcon + " / " + arrowIcon);
        // mainIcon is null until onCreateView, so a call made earlier does nothing, and the
        // content appears when onViewCreated calls this again.
        if (mainIcon != null) {
            if (FeatureToggle.REDESIGN.isEnabled()) {
                // In the redesign showArrow has no animation to run, so the arrow is made visible
                // directly.
                arrowIcon.setVisibility(View.VISIBLE);
            }
            switch (mode) {
                case 0:
                    switch (step) {
                        case 1:
                            mainResId = R.drawable.onboarding_connection_installone;
                            arrowResId = R.drawable.onboarding_connection_installone_arrow;
                            showArrow();
                            break;
                        case 2:
                            mainResId = R.drawable.onboarding_connection_installtwo;
                            arrowResId = R.drawable.onboarding_connection_installtwo_arrow;
                            break;
                    }
                    break;
                case 1:
                    switch (step) {
                        case 1:
                            mainResId = R.drawable.onboarding_connection_ignitionone;
                            arrowResId = R.drawable.onboarding_connection_ignitionone_arrow;
                            showArrow();
                            break;
                        case 2:
                            mainResId = R.drawable.onboarding_connection_ignitiontwo;
                            arrowResId = R.drawable.onboarding_connection_ignitiontwo_arrow;
                            break;
                    }
                    break;
            }
            mainIcon.setImageResource(mainResId);
            arrowIcon.setImageResource(arrowResId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.log(LOG_TAG, "onCreate");
        View v = inflater.inflate(R.layout.fragment_onboard_pager, container, false);
        mainIcon = (ImageView) v.findViewById(R.id.onboard_pager_main_icon);
        arrowIcon = (ImageView) v.findViewById(R.id.onboard_pager_anim_icon);
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            arrowAnimation = AnimationUtils.loadAnimation(AvaCarApp.getInstance().getApplicationContext(), R.anim.fade_in);
            // Doubles the configured fade-in duration, so the arrow appears more slowly.
            arrowAnimation.setDuration(arrowAnimation.getDuration() * 2);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateContent();
    }
}
