package app.core;

import android.content.Context;

/**
 * Makes the classes of the app's secondary dex files loadable. From Android 5.0 (API 21, the
 * app's minimum) the runtime loads every dex file of the APK itself, so there is nothing left to
 * install.
 */
public final class DexInstaller {

    private DexInstaller() {
    }

    public static void install(Context context) {
        // The runtime has already loaded all dex files of the APK.
    }
}
