/*
 * Shared click listener for the No backup button of the restore confirm dialog. A click only saves
 * the reminder state through the SessionManager singleton and does not change auto backup.
 */
package app.core;

import android.content.DialogInterface;

final class NoBackupClickListener implements DialogInterface.OnClickListener {

    public static final NoBackupClickListener INSTANCE;
    static {
        NoBackupClickListener noBackupClickListener = new NoBackupClickListener();
        INSTANCE = noBackupClickListener;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SessionManager.getInstance().saveReminderState();
    }
}
