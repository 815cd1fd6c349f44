package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.ui.language.Country;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/daldazo/avacar/util/MailUtil;", "", "()V", "Companion", "app_skodaRelease"}, mv = {1, 1, 15})
public final class EmailUtil {
    public static final Companion Companion = new Companion(null);

    public static final void contactViaEmail(ServicePartner servicePartner, Context context) {
        Companion.contactViaEmail(servicePartner, context);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final List<String> getGetEmailPackageNames() {
            Application application = AvaCarApp.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(application, "AvaCarApp.getInstance()");
            PackageManager pm = application.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.APP_EMAIL");
            List<ResolveInfo> emails = pm.queryIntentActivities(intent, 0);
            List<String> list = new ArrayList<>();
            for (ResolveInfo info : emails) {
                String packageName = info.activityInfo.packageName;
                Intrinsics.checkExpressionValueIsNotNull(packageName, "resolveInfo.activityInfo.packageName");
                list.add(packageName);
            }
            return list;
        }

        public final boolean hasEmailClient() {
            Application application = AvaCarApp.getInstance();
            if (application != null) {
                return (application.getPackageManager().queryIntentActivities(new Intent("android.intent.action.SEND"), 0).isEmpty() ^ true) || (getGetEmailPackageNames().isEmpty() ^ true);
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public final ConfirmDialog createNoEmailDialog(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            String string = context.getString(R.string.no_email_client_dialog_content);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.stri\u2026il_client_dialog_content)");
            Object[] formatArgs = new Object[1];
            Country chosenCountry = AvaCarApp.getChosenCountry();
            Intrinsics.checkExpressionValueIsNotNull(chosenCountry, "AvaCarApp.getChosenCountry()");
            formatArgs[0] = chosenCountry.getCustomerCareEmail();
            String format = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.setCancelable(false).setPositiveButton(R.string.OK, null).setTitle(R.string.no_email_client).setMessage(format);
            return confirmDialog;
        }

        public final void contactViaEmail(ServicePartner contactViaEmail, Context context) {
            Intrinsics.checkParameterIsNotNull(contactViaEmail, "$this$contactViaEmail");
            Intrinsics.checkParameterIsNotNull(context, "context");
            CharSequence email = contactViaEmail.getEmail();
            if (!(email == null || email.length() == 0)) {
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", contactViaEmail.getEmail(), null));
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.contact_service_partner)));
            }
        }
    }
}
