/*
 * Handles a cancelled MEV dialog. It clears the pending-dialog flag and stamps
 * APP_DIALOG_SHOWN_TIME, so any remaining day-wise wait counts from now.
 */
package app.core;

import android.content.DialogInterface;

import de.daldazo.avacar.settings.AppSettings;

final class CancelListener implements DialogInterface.OnCancelListener {
    public static final CancelListener INSTANCE = new CancelListener();

    CancelListener() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        AppSettings.INSTANCE.setFlag("MEV_SHOW_DIALOG_KEY", false);
        AppSettings.INSTANCE.setLong("APP_DIALOG_SHOWN_TIME", System.currentTimeMillis());
    }
}
