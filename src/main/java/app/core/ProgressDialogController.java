/*
 * Shows and hides a transparent, non-dimming progress dialog and starts a profile load whose
 * result goes to the listener passed at construction. Both show and hide post their work to the
 * activity's UI thread, so they can be called from any thread, and the dialog reference is read
 * and written only inside those posted runnables. The activity must stay usable for as long as
 * these calls can arrive.
 */
package app.core;

import android.app.Activity;
import android.app.ProgressDialog;

import cz.skodaauto.connectlite.R;

public class ProgressDialogController implements ProfileLoader.ProgressView {

    private Activity activity;

    private VwProfile profile;

    private ProgressDialog progressDialog;

    private ProfileLoader.Listener listener;

    public ProgressDialogController(Activity activity, ProfileLoader.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void hideProgress() {
        activity.runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Clearing the reference turns a repeated hide into a no-op and makes the next
                // show build a fresh dialog.
                progressDialog = null;
            }
        });
    }

    @Override
    public void showProgress() {
        activity.runOnUiThread(() -> {
            // Shows an indeterminate, non-cancelable dialog. Each call dismisses any earlier
            // dialog and replaces the stored reference.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The last argument makes the dialog non-cancelable, so the back button cannot close
            // it and only hideProgress removes it.
            progressDialog = ProgressDialog.show(activity, null, null, true, false);
            // The transparent background, zero dim and blank layout leave only the layout's own
            // content visible over the screen.
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.getWindow().setDimAmount(0f);
            progressDialog.setContentView(R.layout.blank_progress_layout);
        });
    }

    public void requestToken() {
        // This controller is passed as the progress view argument of the load, alongside the
        // listener below.
        ProfileLoader.load(new ProfileLoader.Listener() {
            @Override
            public void onError() {
                // On error, the anonymous listener itself goes to the error handler, and the outer
                // listener is not called.
                ProfileLoader.handleError(this);
            }

            @Override
            public void onProfileLoaded(VwProfile userProfile) {
                profile = userProfile;
                // A null outer listener is allowed; the profile is then only stored in the field.
                if (listener != null) {
                    listener.onProfileLoaded(userProfile);
                }
            }
        }, this);
    }
}
