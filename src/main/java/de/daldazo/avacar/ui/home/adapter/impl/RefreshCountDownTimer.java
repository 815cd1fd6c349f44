/*
 * Waits the reminder's duration and ignores the ticks in between, then hides the reminder and has
 * the fragment rebuild its news cards.
 */
package de.daldazo.avacar.ui.home.adapter.impl;

import android.os.CountDownTimer;

import de.daldazo.avacar.ui.home.HomeScreenFragment;

import app.core.ReminderType;

public class RefreshCountDownTimer extends CountDownTimer {
    private ReminderType controller;
    private HomeScreenFragment fragment;

    public RefreshCountDownTimer(ReminderType controller, HomeScreenFragment fragment) {
        // Both duration and tick interval come from the reminder; onFinish fires only after
        // start() is called.
        super(controller.getMillisInFuture(), controller.getCountDownInterval());
        this.controller = controller;
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        controller.setDisplayState(false);
        fragment.resetNewsCards();
    }
}
