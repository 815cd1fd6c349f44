package de.evnodex.wecommercesdk;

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
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.AuthenticationManager;
import app.core.WeCommerceUtil;
import de.daldazo.avacar.AvaCarApp;
import standin.BackendStandIn;

/**
 * Test start of the offers SDK for one test: the SDK's singletons outlive the Application of an
 * earlier test in the same JVM, so they are cleared and the app's own initSdk runs again for this
 * test's Application (after backend.url points at the stand-in).
 */
public final class OffersStart {
    private OffersStart() {
    }

    public static void restart(Application app) throws Exception {
        clear(WeCommerceManager.class, "_instance", null);
        clear(WeCommerceSDK.class, "initialized", false);
        clear(WeCommerceUtil.class, "initStarted", false);
        WeCommerceUtil.initSdk(app);
    }

    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Signs the app's own user session in at the sign-in stand-in, the browser step played by a plain HTTP call. */
    public static void signIn(Application app) throws Exception {
        installBrowser(app);
        AuthenticationManager session = AvaCarApp.getInstance().getUserSession();
        org.robolectric.android.controller.ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        session.startAuthentication(activity, new Intent(activity, Activity.class), 7);
        Intent started = shadowOf(activity).getNextStartedActivity();
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        Intent browserIntent = started.getParcelableExtra("authIntent");
        HttpURLConnection connection = (HttpURLConnection) new URL(browserIntent.getData().toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        Uri location = Uri.parse(connection.getHeaderField("Location"));
        connection.disconnect();
        session.resumeAuthentication(new AuthorizationResponse.Builder(request).fromUri(location).build().toIntent());
        long end = System.currentTimeMillis() + 10000;
        while (!session.isLoggedIn()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("sign-in timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        host.pause().stop().destroy();
    }

    private static void installBrowser(Application app) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "org.example.browser";
        packageInfo.signatures = new Signature[]{new Signature("0102")};
        packageManager.installPackage(packageInfo);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, filter);
    }

    /** A call to the stand-in's offers server as the SDK makes it, with the given session or app token. */
    public static String http(BackendStandIn server, String method, String path, String bearer, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "wecommerce/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + bearer);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
