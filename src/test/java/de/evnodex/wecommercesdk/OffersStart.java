package de.evnodex.wecommercesdk;

import android.app.Application;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.StandInSession;
import app.core.WeCommerceUtil;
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

    /** Signs the app's own user session in at the sign-in stand-in (the browser step of StandInSession). */
    public static void signIn(Application app) throws Exception {
        StandInSession.signIn(null);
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
