/*
 * Accept-button handler for the DongleCareDialog dialog; it records in AppSettings that the info
 * was shown, which makes later showIfNecessary calls do nothing.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.WindowManager;
import de.daldazo.avacar.settings.AppSettings;

final class DongleCareClickListener implements DialogInterface.OnClickListener {
    final Activity $activity;

    DongleCareClickListener(Activity activity) {
        this.$activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppSettings.INSTANCE.setFlag("dongle_care_info_called", false);
        AppSettings.INSTANCE.setFlag("dongle_care_info_shown", true);
        // Re-enables touches that showIfNecessary blocks when the info was called.
        this.$activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
