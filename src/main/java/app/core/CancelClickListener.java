/*
 * Shared click listener for the backup progress dialog's Cancel button: a click calls forceBackUp
 * on the SessionManager singleton, whichever dialog or button fired it.
 */
package app.core;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    public static final CancelClickListener INSTANCE;
    static {
        CancelClickListener cancelClickListener = new CancelClickListener();
        INSTANCE = cancelClickListener;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SessionManager.getInstance().forceBackUp();
    }
}
