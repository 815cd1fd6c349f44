/*
 * Permission callback that, once access is granted, tells the given ChallengeSimpleDialog to share
 * its challenge.
 */
package de.daldazo.avacar.ui.challenges;

import app.core.BaseCallback;

class ForwardingCallback extends BaseCallback {
    final ChallengeSimpleDialog dialog;

    ForwardingCallback(ChallengeSimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGranted() {
        dialog.shareChallenge();
    }
}
