package app.core;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.settings.AppSettings;

@Metadata(d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eR\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u000f", d2 = {"Lde/daldazo/weconnect/ui/dialogs/DongleCareDialog;", "", "()V", "builder", "Lde/daldazo/avacar/util/VWConnectAlertDialogBuilder;", "getBuilder", "()Lde/daldazo/avacar/util/VWConnectAlertDialogBuilder;", "setBuilder", "(Lde/daldazo/avacar/util/VWConnectAlertDialogBuilder;)V", "showIfNecessary", "", "activity", "Landroid/app/Activity;", "context", "Landroid/content/Context;", "app_skodaRelease"}, mv = {1, 1, 15})
public final class DongleCareDialog {
    private static ConfirmDialog builder;
    public static final DongleCareDialog INSTANCE = new DongleCareDialog();

    private DongleCareDialog() {
    }

    public final ConfirmDialog getBuilder() {
        return builder;
    }

    public final void showIfNecessary(Activity activity, Context context) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (AppSettings.INSTANCE.getBoolean("redesign_tutorial", false) && !AppSettings.INSTANCE.getBoolean2("dongle_care_info_shown", false)) {
            if (AppSettings.INSTANCE.getBoolean2("dongle_care_info_called", false)) {
                // FLAG_NOT_TOUCHABLE, cleared again when the dialog is accepted
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            builder = new ConfirmDialog(context);
            ConfirmDialog dialogForTitle = builder;
            if (dialogForTitle != null) {
                dialogForTitle.setTitle(activity.getString(R.string.dongle_care_popup_header));
                ConfirmDialog dialogForMessage = builder;
                if (dialogForMessage != null) {
                    dialogForMessage.setMessage(activity.getString(R.string.dongle_care_popup_message));
                    ConfirmDialog dialogForCancelable = builder;
                    if (dialogForCancelable != null) {
                        dialogForCancelable.setCancelable(false);
                        ConfirmDialog dialogForButton = builder;
                        if (dialogForButton != null) {
                            dialogForButton.setPositiveButton(R.string.accept, new DongleCareClickListener(activity));
                            new Handler().postDelayed(ShowDialogTask.INSTANCE, 1000);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
