package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import cz.skodaauto.connectlite.R;

/**
 * Help for the user when something fails: the connection failure hints and the support e-mail.
 */
public final class SupportHelper {

    private SupportHelper() {
    }

    /**
     * Shows the hints for a failed dongle connection in a dialog.
     */
    public static void showConnectionFailureHelp(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setView(R.layout.dialog_connection_failure_help)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * An e-mail to the support address of the app's texts.
     */
    public static Intent createSupportEmailIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_request_mailaddress)));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.support_email_content));
        return intent;
    }
}
