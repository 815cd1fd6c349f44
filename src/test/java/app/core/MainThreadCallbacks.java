package app.core;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Test and start runs only (robolectric.properties): Retrofit hands its callbacks to the main
 * thread when it runs on the device's VM, and to the HTTP thread elsewhere, as under Robolectric.
 * This gives Retrofit under Robolectric the callback executor it uses on the device: each
 * callback is posted to the main looper.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class MainThreadCallbacks {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
