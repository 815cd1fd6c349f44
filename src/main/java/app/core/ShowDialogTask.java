/*
 * Runnable that DongleCareDialog posts one second after building its dialog; it reads the shared
 * static builder at run time and throws if showIfNecessary has not set it.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

final class ShowDialogTask implements Runnable {
    public static final ShowDialogTask INSTANCE = new ShowDialogTask();

    ShowDialogTask() {
    }

    @Override
    public final void run() {
        ConfirmDialog dialog = DongleCareDialog.INSTANCE.getBuilder();
        if (dialog != null) {
            // A repeat run leaves an already visible dialog as it is.
            if (!dialog.isShowing()) {
                ConfirmDialog dialogToShow = DongleCareDialog.INSTANCE.getBuilder();
                if (dialogToShow != null) {
                    dialogToShow.show();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
