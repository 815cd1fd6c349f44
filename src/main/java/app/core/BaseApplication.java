/*
 * Runs DexInstaller.install right after the base context is attached, as the application starts.
 */
package app.core;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        DexInstaller.install(this);
    }
}
