package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.test.mock.MockConnectionImpl;
import standin.BackendStandIn;

/**
 * For the backend tests: starts the backend stand-in and points the app at it (call it from
 * a BeforeClass method, so the Application of each test is built against it), and signs the
 * app's own session in by playing the browser step of its sign-in. One stand-in serves all these
 * test classes: the app's singletons (the PDU remote service's client) outlive a test and keep
 * the address they were built with.
 */
public final class StandInSession {

    private static BackendStandIn shared;

    private StandInSession() {
    }

    public static synchronized BackendStandIn startBackend() throws IOException {
        if (shared == null) {
            shared = BackendStandIn.start(0, new File("stubs/standin/data"));
        }
        System.setProperty(ProductionConfig.BACKEND_URL_PROPERTY, shared.baseUrl());
        return shared;
    }

    /** Ends a test class's use of the stand-in (it keeps running for the next class). */
    public static void stopBackend(BackendStandIn server) {
        server.setFailure(0);
        System.clearProperty(ProductionConfig.BACKEND_URL_PROPERTY);
    }

    /** Signs the app's session in at the stand-in, as TokenActivity's browser step does. */
    public static void signIn(BackendStandIn server) throws Exception {
        installBrowser();
        AuthenticationManager session = AvaCarApp.getInstance().getUserSession();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        session.startAuthentication(activity, new Intent(activity, Activity.class), 7);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        Intent browserIntent = started.getParcelableExtra("authIntent");
        HttpURLConnection connection = (HttpURLConnection) new URL(browserIntent.getData().toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        Uri location = Uri.parse(connection.getHeaderField("Location"));
        connection.disconnect();
        session.resumeAuthentication(new AuthorizationResponse.Builder(request).fromUri(location).build().toIntent());
        waitFor(session::isLoggedIn);
        // The browser step's host is no screen of the app: it is ended, so no activity stays running.
        host.pause().stop().destroy();
    }

    /**
     * The stand-in dongle, reporting the given VIN, paired with its PIN: the connection is finished
     * (car selected, trip tracking started) when the app subscribes to its values.
     */
    public static MockConnectionImpl pairDongle(String vin) throws InterruptedException {
        MockConnectionImpl dongle = MockConnectionImpl.getInstance();
        dongle.close();
        BluetoothDongleManager.getInstance().disconnect();
        dongle.setVin(vin);
        awaitDisconnected();
        DongleManager.getInstance().connectWithPin(null, "12345678");
        waitFor(() -> DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK);
        waitFor(() -> !dongle.getSubscriptions().isEmpty());
        return dongle;
    }

    /**
     * Waits until no disconnect of the app's is under way: DongleManager.disconnect2 disconnects on a
     * thread of its own, which closes a connection made before it ends. Call it before connecting again.
     */
    public static void awaitDisconnected() throws InterruptedException {
        waitFor(() -> !running(DongleManager.class, "disconnect2"));
    }

    /**
     * Waits until the app has handed on the car values it received: SignalManager gives each to its
     * subscribers on a thread of its own (the trip tracker keeps a started trip as running at its end).
     */
    public static void awaitValuesHandled() throws InterruptedException {
        waitFor(() -> !running(SignalManager.class, "onData"));
    }

    /** Whether a thread runs the method, or a thread just started has not begun yet. */
    private static boolean running(Class<?> owner, String method) {
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(thread ->
                (thread.getKey().getName().startsWith("Thread-") && thread.getValue().length == 0)
                        || Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(owner.getName())
                        && frame.getMethodName().contains(method)));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (IllegalStateException e) {
                // A dialog window left from an earlier test class (the app's singletons outlive
                // its Application) is dismissed on this test's looper and cannot find its
                // traversal barrier; that window is not this test's.
                if (!String.valueOf(e.getMessage()).contains("synchronization")) {
                    throw e;
                }
            }
            Thread.sleep(20);
        }
    }

    public static void installBrowser() {
        Application app = RuntimeEnvironment.getApplication();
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
}
