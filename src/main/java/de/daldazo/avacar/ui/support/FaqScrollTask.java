/*
 * A timer task that scrolls the given fragment's scrollView down by 300 on the UI thread each time
 * it runs.
 */
package de.daldazo.avacar.ui.support;

import android.app.Activity;

import java.util.TimerTask;

class FaqScrollTask extends TimerTask {

    final FAQFragment fragment;

    FaqScrollTask(FAQFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Activity activity = this.fragment.getActivity();
        // getActivity is null once the fragment is detached, and then the run does nothing.
        if (activity != null) {
            // Timer tasks run on the timer's thread, so the scroll is posted to the UI thread.
            activity.runOnUiThread(() -> this.fragment.scrollView.smoothScrollBy(0, 300));
        }
    }
}
