package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.ui.language.Country;

/**
 * Facts about this app (version, device id) and the companion apps it links to.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * The version name of this app, or an empty string when the package manager does not know it.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.log(e);
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Apps of the same maker that the app starts, or whose store page it opens when they are not
     * installed.
     */
    public enum CompanionApp {
        MYSKODA(R.string.companion_app_package_myskoda),
        SKODACONNECT(R.string.companion_app_package_skodaconnect),
        WE_PARK(R.string.companion_app_package_we_park),
        VOLKSWAGENIM(R.string.companion_app_package_volkswagenim);

        private final int packageNameRes;

        CompanionApp(int packageNameRes) {
            this.packageNameRes = packageNameRes;
        }

        public String getPackageName(Context context) {
            return context.getString(packageNameRes);
        }

        public boolean isInstalled(Context context) {
            return getLaunchIntent(context) != null;
        }

        /**
         * The app's launch intent, or null when it is not installed.
         */
        public Intent getLaunchIntent(Context context) {
            return context.getPackageManager().getLaunchIntentForPackage(getPackageName(context));
        }

        /**
         * The store link of the app; the same for every country.
         */
        public String getMarketLink(Country country) {
            return "market://details?id=" + getPackageName(de.daldazo.avacar.AvaCarApp.getInstance());
        }

        /**
         * The app's store page over https, for a browser.
         */
        public String getStoreUrl() {
            return "https://play.google.com/store/apps/details?id=" + getPackageName(de.daldazo.avacar.AvaCarApp.getInstance());
        }

        public void openMarketLink(Context context, Country country) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketLink(country)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLogger.log(e);
            }
        }

        /**
         * Starts the app when it is installed, otherwise opens its store page.
         */
        public void launch(Context context) {
            Intent intent = getLaunchIntent(context);
            if (intent != null) {
                context.startActivity(intent);
            } else {
                openMarketLink(context, de.daldazo.avacar.AvaCarApp.getChosenCountry());
            }
        }
    }
}
