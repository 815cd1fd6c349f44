package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs on the main-thread Handler one second after showIfNecessary. It reads the static builder at
 * run time, so it shows the latest dialog created.
 */
final class ShowDialogTask implements Runnable {
    public static final ShowDialogTask INSTANCE = new ShowDialogTask();

    ShowDialogTask() {
    }

    @Override
    public final void run() {
        ConfirmDialog builder = DongleCareDialog.INSTANCE.getBuilder();
        if (builder != null) {
            // Skips show() when the dialog is already visible, so a second posted run does not
            // show it twice.
            if (!builder.isShowing()) {
                ConfirmDialog builder2 = DongleCareDialog.INSTANCE.getBuilder();
                if (builder2 != null) {
                    builder2.show();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            // A null builder throws an NPE.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
