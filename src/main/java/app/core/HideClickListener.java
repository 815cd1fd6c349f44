/*
 * Shared click listener for the backup progress dialog's Hide button: each click calls
 * cancelRequest on the SessionManager singleton, whichever dialog or button fired it.
 */
package app.core;

import android.content.DialogInterface;

final class HideClickListener implements DialogInterface.OnClickListener {

    public static final HideClickListener INSTANCE;
    static {
        HideClickListener hideClickListener = new HideClickListener();
        INSTANCE = hideClickListener;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SessionManager.getInstance().cancelRequest();
    }
}
