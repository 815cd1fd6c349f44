/*
 * Its onGranted asks the owning ScoreFragment to save the score.
 */
package de.daldazo.avacar.ui.challenges.gameprofile;

import app.core.BaseCallback;

class DialogCloseCallback extends BaseCallback {

    final ScoreFragment owner;

    DialogCloseCallback(ScoreFragment scoreFragment) {
        owner = scoreFragment;
    }

    @Override
    public void onGranted() {
        owner.saveScore();
    }

}
