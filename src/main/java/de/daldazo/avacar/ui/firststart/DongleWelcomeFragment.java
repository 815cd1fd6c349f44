/*
 * Shows the dongle welcome screen with three choices: go on to PIN entry inside the hosting
 * ConnectActivity, open the service partner screen in plug-purchase mode, or leave onboarding. The
 * fragment depends on being hosted by ConnectActivity. That activity's settings flag decides
 * whether the toolbar gets a back button, and its intent extra "FROM_SETTINGS" decides whether the
 * third button is shown.
 */
package de.daldazo.avacar.ui.firststart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;
import de.daldazo.avacar.ui.views.OnboardingToolbar;

import app.core.CarProfileManager;
import app.core.BaseFragment;

public class DongleWelcomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dongle_welcome, container, false);
        // The cast assumes the host is ConnectActivity; when it was opened from settings, the
        // toolbar shows a back button that hands clicks to the activity's own back listener.
        if (((ConnectActivity) getActivity()).isFromSettings()) {
            OnboardingToolbar onboardingToolbar = (OnboardingToolbar) view.findViewById(R.id.onboarding_toolbar);
            onboardingToolbar.setBackButtonVisibility(View.VISIBLE);
            onboardingToolbar.setBackButtonListener(((ConnectActivity) getActivity()).getBackClickListener());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button dongleWelcomeActionBtn1 = (Button) view.findViewById(R.id.dongle_welcome_button1);
        Button dongleWelcomeActionBtn2 = (Button) view.findViewById(R.id.dongle_welcome_button2);
        Button dongleWelcomeActionBtn3 = (Button) view.findViewById(R.id.dongle_welcome_button3);

        // Reads the host intent extra directly; when it is true, the third button, which finishes
        // the activity, is removed from the layout.
        if (getActivity().getIntent().getBooleanExtra("FROM_SETTINGS", false)) {
            dongleWelcomeActionBtn3.setVisibility(View.GONE);
        }

        // The first button swaps in the PIN fragment within the same activity, so this screen
        // stays reachable through the activity's fragment handling.
        dongleWelcomeActionBtn1.setOnClickListener(v -> {
            ((ConnectActivity) getActivity()).replaceFragment(new DonglePinFragment());
        });
        dongleWelcomeActionBtn2.setOnClickListener(v -> {
            final Intent spMaskIntent = new Intent(getActivity(), ServicePartnerActivity.class);
            // setFlags replaces any flags already present before NO_ANIMATION is added; the extras
            // put the partner screen into plug-purchase mode with the appointment option hidden.
            spMaskIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            spMaskIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            spMaskIntent.putExtra("spHideServiceAppointment", true);
            spMaskIntent.putExtra("MODE_BUY_DATA_PLUG", true);
            spMaskIntent.putExtra("SHOW_LITE_TOOLBAR", true);
            spMaskIntent.putExtra("REDUCED_INITIAL_BOTTOM_SHEET_HEIGHT", true);
            startActivity(spMaskIntent);
        });
        dongleWelcomeActionBtn3.setOnClickListener(v -> {

            // If the selected car has a non-empty model name, the user goes to the login welcome
            // screen; otherwise the partner screen opens in partner-selection mode.
            if (hasSessionToken()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VWLoginWelcomeActivity.class);
                startActivity(intent);
            } else {
                final Intent spMaskIntent = new Intent(getActivity(), ServicePartnerActivity.class);
                spMaskIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                spMaskIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                spMaskIntent.putExtra("START_SERVICE_PARTNER_MASK", true);
                spMaskIntent.putExtra("spHideServiceAppointment", true);
                spMaskIntent.putExtra("REDUCED_INITIAL_BOTTOM_SHEET_HEIGHT", true);
                spMaskIntent.putExtra("MODE_SELECT_SP", true);
                spMaskIntent.putExtra("SHOW_LITE_TOOLBAR", true);
                getActivity().startActivity(spMaskIntent);
            }
            // The host activity is finished in both branches, so pressing back does not return to
            // this screen.
            getActivity().finish();
        });
    }

    /**
     * Returns true only when the selected car profile has a model name that is neither null nor
     * empty.
     */
    private static boolean hasSessionToken() {
        return !TextUtils.isEmpty(CarProfileManager.getInstance().getSelectedCar().getModelName());
    }

    /**
     * Answers the base class hook with false.
     */
    @Override
    protected boolean isNotProfileScreen() {
        return false;
    }

}
