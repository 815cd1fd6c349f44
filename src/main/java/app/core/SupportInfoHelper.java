/*
 * Gathers app, device, dongle, selected-car, and optional warning and profile details into a
 * SupportInfo, and uses it to prefill a support e-mail. createSupportEmailIntent builds an encoded
 * mailto URI and opens it through a chooser. showConnectionFailureHelp shows a help dialog with
 * linkified text. Its action button offers a call or an e-mail, depending on the chosen country
 * and whether an e-mail client exists. The data comes from CarProfileManager, the carport table,
 * AppSettings and Build.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarportData;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

/**
 * Helper that builds support & error e-mail content and creates related Intents.
 */

public class SupportInfoHelper {

    /**
     * Produces mailto:<customer care address>?subject=Support&body=<text>. The body is the
     * localized intro, two newlines, a localized label, and the SupportInfo in string form.
     * Uri.encode keeps spaces, newlines and '&' in that text from breaking the query.
     */
    public static Intent createSupportEmailIntent(Context context) {
        String target = "mailto:";
        String supportEmail = AvaCarApp.getChosenCountry().getCustomerCareEmail();
        String subject="?subject=";
        String supportSubject = "Support";

        String customMessage = context.getString(R.string.support_email_content)+"\n\n";
        String technicalInformation = context.getString(R.string.information_pl)+":\n" + buildSupportInfo(context);
        String body = "&body=";
        String supportData = customMessage+technicalInformation;

        String uriText;
        uriText = target + supportEmail + subject + Uri.encode(supportSubject) + body + Uri.encode(supportData);

        Uri uri = Uri.parse(uriText);

        // ACTION_SENDTO with a mailto URI matches only apps that handle sending to that address.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(uri);
        Intent intent = Intent.createChooser(emailIntent, context.getString(R.string.support_header_subtitle));
        // NEW_TASK allows starting the intent from a non-Activity context, which the e-mail button
        // in the help dialog does with the application instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static SupportInfo buildSupportInfo(Context context) {
        // Without a warning or a profile, those fields keep SupportInfo's defaults.
        return buildSupportInfo(context, null, null);
    }

    public static SupportInfo buildSupportInfo(Context context, Warning warning, VwProfile profile) {
        SupportInfo supportInfo = new SupportInfo();

        // add car descriptions and devices
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // A null carport leaves the car description empty. car itself is used below without a null
        // check, so a car must be selected.
        CarportData co = AvaCarDatabase.getInstance().getCarportDao().findCarport(car);

        String appVersionName = AppInfoUtils.getAppVersion(context);
        String mfc = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;

        String carDesc = "";
        if (co != null) {
            double volume = co.getCubicCapacityLtr();
            int cubicCapacityCcs = co.getCubicCapacityCcs();
            // The engine text is formatted from both the cc and the litre values.
            String engine = CarInfoUtils.formatLiters(cubicCapacityCcs, volume, context);
            carDesc = co.getModel() + " " + engine;
        }

        supportInfo.setCountryCode(AvaCarApp.getChosenCountry().getIsoCode());
        supportInfo.setStageName(AvaCarApp.getEnvironment().name());

        supportInfo.setCarDescription(carDesc);
        supportInfo.setModelName(car.getModelName());
        supportInfo.setCarModel(car.getModel().name());
        // For example, manufacturer "abc" and model "X1" give "ABC X1".
        String phoneInfo = mfc.toUpperCase() + " " + model;
        supportInfo.setDeviceInfo(phoneInfo);
        supportInfo.setRequestType(context.getString(R.string.support_request_android));
        supportInfo.setAndroidVersion(Build.VERSION.RELEASE);
        supportInfo.setAppVersion(appVersionName);
        supportInfo.setAndroidId(AppInfoUtils.getAndroidId(context));
        // Dongle serial, software version and database are read from AppSettings by fixed keys.
        supportInfo.setDongleSerial(AppSettings.INSTANCE.getStringOrEmpty("settings_dongle_serial"));
        supportInfo.setDongleSwVersion(AppSettings.INSTANCE.getStringOrEmpty("settings_dongle_sw_version"));
        supportInfo.setDongleDb(AppSettings.INSTANCE.getStringOrEmpty("settings_dongle_db"));
        supportInfo.setNotes(car.getNotes());

        if (warning != null) {
            // Uses the warning's own name when it has text. Otherwise it uses the localized name
            // of the reason derived from the warning.
            supportInfo.setWarningText(StringUtils.hasText(warning.getName())
                    ? warning.getName()
                    : context.getString(WarningReasonKt.getReasonForWarning(warning).getNameId()));

            // A null description leaves SupportInfo's description as it was.
            if (warning.getDescription() != null) {
                supportInfo.setDescription(warning.getDescription());
            }
        }

        // Copies the contact fields only when a profile is supplied.
        if (profile != null) {
            supportInfo.setFirstName(profile.getFirstName());
            supportInfo.setSurname(profile.getSurname());
            supportInfo.setStreet(profile.getStreet());
            supportInfo.setCity(profile.getCity());
            supportInfo.setEmail(profile.getEmail());
            supportInfo.setMobilePhone(profile.getMobilePhone());
        }

        return supportInfo;
    }

    public static void showConnectionFailureHelp(final Activity activity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitle(R.string.connectionProblems);

        // Inflated without a parent, because the dialog hosts the view through setCustomView.
        LinearLayout connectionHelpView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_connection_failure_help, null);
        VWTypeFaceTextView bulletText = connectionHelpView.findViewById(R.id.bullet_text_3);
        // The third bullet's text is reparsed as HTML and its web URLs are linkified.
        // LinkMovementMethod makes the resulting links clickable.
        Spannable spannable = (Spannable) Html.fromHtml(bulletText.getText().toString());
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        bulletText.setText(spannable, TextView.BufferType.SPANNABLE);
        bulletText.setMovementMethod(LinkMovementMethod.getInstance());

        StringUtils.setLinkStyle(bulletText);

        // A country with a service number gets a call button. Otherwise an e-mail button is
        // offered if a client exists. Without a client, the no-email dialog opens at once, and the
        // help dialog still appears with only Cancel.
        if (AvaCarApp.getChosenCountry().hasCustomerServiceNumber()) {
            confirmDialog.setPositiveButton(R.string.support_call_request, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CallDialogs.showCallDialog(activity, activity.getString(R.string.forced_update_contact));
                }
            });
        } else if (EmailUtil.Companion.hasEmailClient()){
            confirmDialog.setPositiveButton(R.string.support_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The intent is built at click time, so the SupportInfo reflects the state
                    // when the button is pressed.
                    AvaCarApp.getInstance().startActivity(createSupportEmailIntent(AvaCarApp.getInstance()));
                }
            });
        } else {
            EmailUtil.Companion.createNoEmailDialog(activity).show();
        }

        confirmDialog.setNegativeButton(R.string.cancel, null);
        confirmDialog.setCustomView(connectionHelpView);
        confirmDialog.show();
    }

}
