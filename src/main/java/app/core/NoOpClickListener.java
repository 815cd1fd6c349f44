/*
 * Shared listener whose click does nothing, used where a dialog button needs a listener but no
 * action, such as Cancel on the backup failed dialog.
 */
package app.core;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    public static final NoOpClickListener INSTANCE;
    static {
        NoOpClickListener noOpClickListener = new NoOpClickListener();
        INSTANCE = noOpClickListener;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
