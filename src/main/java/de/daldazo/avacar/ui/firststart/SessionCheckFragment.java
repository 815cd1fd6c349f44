package de.daldazo.avacar.ui.firststart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.connectivity.ConnectionProgress;

import app.core.BaseFragment;
import app.core.DongleManager;

/**
 * First step of the pairing screen. When the dongle is already connected and authorized there is
 * nothing to pair and the screen closes; otherwise the welcome step follows.
 */
public class SessionCheckFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectActivity activity = (ConnectActivity) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK) {
            activity.allowFinish();
            activity.finish();
        } else {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new DongleWelcomeFragment(), DongleWelcomeFragment.class.getSimpleName())
                    .commit();
        }
    }
}
