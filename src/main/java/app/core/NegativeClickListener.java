/*
 * Handles the negative button. It opts out permanently when built after the counter reached 5, and
 * always clears the pending flag and stamps the dialog time.
 */
package app.core;

import android.content.DialogInterface;

import de.daldazo.avacar.settings.AppSettings;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final boolean limitReached;

    NegativeClickListener(boolean limitReached) {
        this.limitReached = limitReached;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.limitReached) {
            AppSettings.INSTANCE.setFlag("MEV_DO_NOT_SHOW_AGAIN", true);
        }
        AppSettings.INSTANCE.setFlag("MEV_SHOW_DIALOG_KEY", false);
        // The stamp restarts the day-wise wait, as in the other listeners.
        AppSettings.INSTANCE.setLong("APP_DIALOG_SHOWN_TIME", System.currentTimeMillis());
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
