/*
 * Base fragment that logs attach, resume, destroy and detach, forwards dialog handling to a
 * hosting DialogQueueActivity, and sends a screen load TrackingEvent on each resume. The dialog
 * helpers do nothing when the host is another activity type.
 */
package de.daldazo.avacar.ensighten_integration;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import de.daldazo.avacar.ui.language.DialogQueueActivity;
import de.daldazo.avacar.ui.views.EyecatcherDialog;

import app.core.AppLogger;

/**
 * Base fragment that logs its lifecycle and sends an Ensighten screen load event on resume.
 */

public class TrackingFragment extends Fragment {

    /**
     * Uses the host activity's local class name as the log tag and trims the fragment's toString
     * at its first "{", so "MyFragment{1a2b ...}" logs as "MyFragment".
     */
    private void logLifecycle(String lifecycleAction) {
        String fragmentName = super.toString();
        String activityName = super.getActivity().getLocalClassName();

        try {
            // Without a "{" the whole string is kept.
            fragmentName = fragmentName.split("\\{")[0];
        } catch (Exception e) {
        }

        AppLogger.debug(activityName, "[Fragment " + lifecycleAction + "] : " + fragmentName + " of " + activityName);
    }

    public void refreshActivity() {
        if (this.getActivity() instanceof DialogQueueActivity) {
            ((DialogQueueActivity) this.getActivity()).showNextDialog();
        }

    }

    /**
     * Called from onResume so queued dialogs continue after the fragment comes back.
     */
    public void syncActivity() {
        if (this.getActivity() instanceof DialogQueueActivity) {
            DialogQueueActivity dialogQueueActivity = (DialogQueueActivity) this.getActivity();
            if (dialogQueueActivity != null) {
                dialogQueueActivity.resumeDialogs();
            }
        }

    }

    /**
     * Passes 0 as the second argument of enqueueDialog.
     */
    public void displayContent(EyecatcherDialog dialog) {
        if (this.getActivity() instanceof DialogQueueActivity) {
            ((DialogQueueActivity) this.getActivity()).enqueueDialog(dialog, 0);
        }

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.logLifecycle("onAttach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.logLifecycle("onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.logLifecycle("onDetach");
    }

    /**
     * Pausing is not logged, unlike the other lifecycle steps.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order is log, resume dialogs, then track; unlike TrackedActivity there is no
        // per-instance flag, only the class preference.
        this.logLifecycle("onResume");
        this.syncActivity();
        if (TrackingEvent.isTrackingEnabled(this.getClass())) {
            EnsightenTaggingUtil.sendEvent(new TrackingEvent(this.getClass()));
        }
    }
}
