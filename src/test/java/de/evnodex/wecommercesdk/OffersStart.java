package de.evnodex.wecommercesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cz.skodaauto.connectlite.R;
import de.evnodex.wecommercesdk.activities.terms.TermsActivity;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeActivity;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import app.core.StandInSession;
import app.core.VwProfile;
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

    /**
     * The consent as a user gives it once the app has asked for it: participate on the welcome screen, tick the
     * box and participate on the terms screen, until the app keeps the consent; then both screens are left.
     */
    public static void consentOnScreens(Application app) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, next[0]).setup();
        welcome.get().findViewById(R.id.wa_button_participate).performClick();
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<TermsActivity> terms = Robolectric.buildActivity(TermsActivity.class, next[0]).setup();
        waitFor(() -> ((TextView) terms.get().findViewById(R.id.consent_text)).getText().toString().contains("Version 2"));
        ((CheckBox) terms.get().findViewById(R.id.wa_consent_checkbox)).performClick();
        terms.get().findViewById(R.id.wa_button_participate).performClick();
        waitFor(() -> WeCommerceManager.getInstance().getConsentStatus(app) == WeCommerceStatus.ENABLED);
        terms.pause().stop().destroy();
        welcome.pause().stop().destroy();
    }

    /**
     * The signed-in app user is asked for the offers consent, gives it on the screens and takes part: returns once
     * the app has the consent on and the server takes the user of the app's session as participating.
     */
    public static void consentAsSignedInUser(Application app, BackendStandIn server) throws Exception {
        VwProfile profile = new VwProfile();
        profile.setSalutation("Mr");
        WeCommerceUtil.initUserAndCheckConsent(profile, false);
        WeCommerceUtil.giveConsent(app, into(new AtomicReference<>()));
        consentOnScreens(app);
        waitFor(() -> WeCommerceUtil.isWxpEnabled() && participates(server, AvaCarApp.getInstance().getSessionToken()));
    }

    /** Whether the offers server takes the user of this access token as participating (the app sent its profile). */
    public static boolean participates(BackendStandIn server, String accessToken) {
        try {
            String session = http(server, "GET", "api/token/app", accessToken, null);
            return JsonParser.parseString(session).getAsJsonObject().get("approved").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stops the stand-in and puts on its port a server that takes every write with 204 No Content
     * and is down (503) for reads; the caller stops it.
     */
    public static HttpServer answerWritesWithNoContent(BackendStandIn server) throws Exception {
        server.stop();
        HttpServer noContent = HttpServer.create(new InetSocketAddress(URI.create(server.baseUrl()).getPort()), 0);
        noContent.createContext("/", exchange -> { exchange.sendResponseHeaders(exchange.getRequestMethod().equals("GET") ? 503 : 204, -1); exchange.close(); });
        noContent.start();
        return noContent;
    }

    /** Waits up to 10 s for the condition, running the main looper meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A callback that keeps the SDK's answer, its result or its error, in answer. */
    public static <T> WeCommerceCallback<T> into(AtomicReference<Object> answer) {
        return new WeCommerceCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(result);
            }

            @Override
            public void onError(WeCommerceException error) {
                answer.set(error);
            }
        };
    }
}
