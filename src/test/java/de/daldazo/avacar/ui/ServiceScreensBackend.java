package de.daldazo.avacar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import app.core.AuthenticationManager;
import de.daldazo.avacar.AvaCarApp;
import standin.BackendStandIn;

/**
 * For the service and settings screens' tests: the backend stand-in the app is pointed at through
 * the backend.url setting, and the app's own session signed in by playing the browser's step.
 */
public final class ServiceScreensBackend {

    private ServiceScreensBackend() {
    }

    public static BackendStandIn start() throws Exception {
        return start(new File("stubs/standin/data"));
    }

    public static BackendStandIn start(File dataDir) throws Exception {
        BackendStandIn server = BackendStandIn.start(0, dataDir);
        System.setProperty("backend.url", server.baseUrl());
        return server;
    }

    public static void stop(BackendStandIn server) {
        server.stop();
        System.clearProperty("backend.url");
    }

    public static void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo browserPackage = new PackageInfo();
        browserPackage.packageName = "org.example.browser";
        browserPackage.signatures = new Signature[]{new Signature("0102")};
        packageManager.installPackage(browserPackage);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);

        AuthenticationManager session = AvaCarApp.getInstance().getUserSession();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        session.startAuthentication(activity, new Intent(activity, Activity.class), 7);
        Intent started = shadowOf(activity).getNextStartedActivity();
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        Intent browserIntent = started.getParcelableExtra("authIntent");
        HttpURLConnection connection = (HttpURLConnection) new URL(browserIntent.getData().toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        Uri location = Uri.parse(connection.getHeaderField("Location"));
        connection.disconnect();
        session.resumeAuthentication(new AuthorizationResponse.Builder(request).fromUri(location).build().toIntent());
        waitFor(session::isLoggedIn);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, "");
    }

    public static void waitFor(BooleanSupplier condition, Object detail) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out " + detail);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
