package de.daldazo.avacar.ui.home;

import de.daldazo.avacar.ui.views.EyecatcherDialog;

import app.core.NavigationTarget;

/**
 * Listener of the eyecatcher that tells about a challenge checkpoint near the user: the positive
 * button opens the challenges.
 */
class CheckpointEyecatcherListener implements EyecatcherDialog.EyecatcherListener {
    private final HomeScreenFragment fragment;

    CheckpointEyecatcherListener(HomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        if (fragment.isAdded()) {
            fragment.onNavigationTarget(NavigationTarget.CHALLENGES);
        }
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onDismiss() {
    }
}
