package app.core;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.home.HomeScreenFragmentArgs;

@Metadata(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0002J\u0010\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0002H\u0016J\b\u0010\u0015\u001a\u00020\u0016H\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u001c\u0010\b\u001a\u0004\u0018\u00010\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\r\u00a8\u0006\u0017", d2 = {"Lde/daldazo/weconnect/ui/argument_handler/RegistrationArgsHandler;",
        "Lde/daldazo/weconnect/ui/argument_handler/ArgumentsHandler;",
        "Lde/daldazo/avacar/ui/home/HomeScreenFragmentArgs;", "activity",
        "Landroidx/appcompat/app/AppCompatActivity;", "(Landroidx/appcompat/app/AppCompatActivity;)V", "getActivity",
        "()Landroidx/appcompat/app/AppCompatActivity;", "registrationAlertDialog", "Landroid/app/AlertDialog;",
        "getRegistrationAlertDialog", "()Landroid/app/AlertDialog;", "setRegistrationAlertDialog",
        "(Landroid/app/AlertDialog;)V", "getString", "", "stringRes", "", "handleArguments", "", "args",
        "handleRegistrationDialogShown", "", "app_skodaRelease"}, mv = {1, 1, 15})
public final class RegistrationArgsHandler extends ArgumentsHandler<HomeScreenFragmentArgs> {
    private final AppCompatActivity activity;
    private AlertDialog registrationAlertDialog;

    public RegistrationArgsHandler(AppCompatActivity appCompatActivity) {
        super();
        Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        this.activity = appCompatActivity;
    }

    public final AppCompatActivity getActivity() {
        return this.activity;
    }

    public final void setRegistrationAlertDialog(AlertDialog alertDialog) {
        this.registrationAlertDialog = alertDialog;
    }

    @Override
    public boolean handle(HomeScreenFragmentArgs args) {
        Intrinsics.checkNotNullParameter(args, "args");
        if (args.getShowRegistrationPopup()) {
            final boolean areRegistrationEnabled = !AppSettings.INSTANCE.isEnabled("DEACTIVATE_REGISTRATION_POPUP");
            if (this.registrationAlertDialog != null || !AvaCarApp.isServicePartnerChosen() || !areRegistrationEnabled) {
                return false;
            }
            int[] listItems = {R.string.settings_backup_title, R.string.carport_vehicle_details,
                    R.string.registration_reminder_popup_list_fuel, R.string.last_parking,
                    R.string.registration_reminder_popup_list_statistics,
                    R.string.registration_reminder_popup_list_more};
            // Bold title followed by one bullet line per feature
            StringBuilder list = new StringBuilder();
            list.append("<b> ");
            list.append(getString(R.string.registration_reminder_popup_list_title));
            list.append(" </b>");
            for (int stringRes : listItems) {
                list.append("<br/>&#8226;  ");
                list.append(getString(stringRes));
            }
            final String message = list.toString();
            this.activity.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    String string;
                    AlertDialog.Builder builder = new ConfirmDialog(RegistrationArgsHandler.this.getActivity(), true).setTitle(R.string.registration_reminder_popup_title);
                    StringBuilder sb = new StringBuilder();
                    string = RegistrationArgsHandler.this.getString(R.string.registration_reminder_popup_description);
                    sb.append(string);
                    sb.append("<br/><br/>");
                    sb.append(message);
                    builder.setMessage(Html.fromHtml(sb.toString())).setPositiveButton(R.string.registration_reminder_login_now, new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            RegistrationArgsHandler.this.handleRegistrationDialogShown();
                            PhoneUtils.launchTokenActivity(RegistrationArgsHandler.this.getActivity());
                        }
                    }).setNegativeButton(R.string.action_later, new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            RegistrationArgsHandler.this.handleRegistrationDialogShown();
                        }
                    }).setCancelable(false);
                    RegistrationArgsHandler.this.setRegistrationAlertDialog(builder.show());
                }
            });
            return true;
        }
        return false;
    }

    private final String getString(int stringRes) {
        String string = this.activity.getString(stringRes);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(stringRes)");
        return string;
    }

    private final void handleRegistrationDialogShown() {
        RegistrationPopupManager.getInstance().updatePopupCounters();
        AvaCarNotifier.getInstance().cancelNotificationType(AvaCarNotifier.NotificationType.REGISTRATION);
    }
}
