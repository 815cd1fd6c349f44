package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

/**
 * Phone calls from the app: a dialog that names the number and, on confirmation, opens the dialer
 * with it; and where the phone is (its network's country).
 */
public final class CallDialogs {

    private CallDialogs() {
    }

    public static void showCallDialog(Context context, String number) {
        showCallDialog(context, number, null, null);
    }

    public static void showCallDialog(Context context, String number, String title) {
        showCallDialog(context, number, title, null);
    }

    /**
     * @param onCalled runs after the dialer was opened; may be null
     */
    public static void showCallDialog(Context context, String number, String title, Runnable onCalled) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(number);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(R.string.call, (dialog, which) -> {
            dial(context, number);
            if (onCalled != null) {
                onCalled.run();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public static void dialNumber(Context context, String number, String title) {
        showCallDialog(context, number, title, null);
    }

    public static void call(Context context, String number, String title) {
        showCallDialog(context, number, title, null);
    }

    public static void callNumber(Context context, String number, String title) {
        showCallDialog(context, number, title, null);
    }

    /** Opens the dialer with the number; nothing happens on a device without one. */
    private static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.logException(e);
        }
    }

    /** True on a device that can make phone calls. */
    public static boolean isPhoneAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** True when the phone is in a mobile network and so knows the country it is in. */
    public static boolean hasCountry(Context context) {
        return !TextUtils.isEmpty(getCountryCode(context));
    }

    public static boolean canCall(Context context) {
        return hasCountry(context);
    }

    /** ISO code (upper case) of the country of the mobile network, or "" without one. */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony != null ? telephony.getNetworkCountryIso() : null;
        return iso == null ? "" : iso.toUpperCase(java.util.Locale.ROOT);
    }

    public static String getCountryIsoCode(Context context) {
        return getCountryCode(context);
    }

    /** True when the phone's network is in the country the user chose. */
    public static boolean isNationalCall(Context context) {
        return getCountryCode(context).equalsIgnoreCase(AvaCarApp.getChosenCountry().getIsoCode());
    }
}
