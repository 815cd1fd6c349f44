/*
 * Drives OpenIdAuthenticationManager through whole sign-in flows against a BackendStandIn server
 * started for each test. A browser package is registered so the authorization intent can be
 * started. authorizeInBrowser then fetches the authorization URL itself and turns the server's
 * redirect into the response intent. resumeAuthentication exchanges the code for tokens, and a
 * RecordingListener turns the state callbacks into event strings. The tests wait for those strings
 * by polling while idling the main looper. They cover storing and clearing the session, a refused
 * code, a server error, no network, token refresh and a refused refresh. They also cover the
 * backup and profile calls of a signed-in user.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import standin.BackendStandIn;

/**
 * Sign-in through OpenIdAuthenticationManager against the sign-in stand-in: the browser step is played
 * by fetching the authorization URL the app opens and handing the redirect back to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private BackendStandIn server;
    private Application app;
    /**
     * Callbacks may arrive on other threads, hence a copy-on-write list. Every manager a test
     * creates writes into this same list, so an event from any of them counts.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0, null);
        app = RuntimeEnvironment.getApplication();
        // AppAuth looks for an installed browser to open the authorization request, so one is
        // registered before any sign-in starts.
        installBrowser();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInStoresTheSessionEncryptedAndSignOutClearsIt() throws Exception {
        OpenIdAuthenticationManager session = newSession(server.baseUrl());
        Intent redirect = authorizeInBrowser(session, null);

        // The redirect goes back to the manager as the app's redirect activity would hand it over.
        // The code exchange then completes in the background, so the test waits for signedIn,
        // which RecordingListener records from onReset.
        session.resumeAuthentication(redirect);
        waitFor(() -> events.contains("signedIn"));

        assertTrue(session.isLoggedIn());
        assertEquals("user@example.invalid", session.getSession().getSubject());
        // The stored value must not contain the access token as plain text; that is how the test
        // tells it is written encrypted.
        String stored = prefs().getString("TOKEN_PREFERENCES_KEY", null);
        assertNotNull(stored);
        assertFalse(stored.contains(session.getAuthState().getAccessToken()));
        // A new start reads the stored session back.
        assertTrue(newSession(server.baseUrl()).isAuthenticated());

        // Signing out must also remove the stored preference, so a new manager reading the same
        // preferences finds no session.
        session.deauthenticate();
        waitFor(() -> events.contains("signedOut"));
        assertFalse(session.isAuthenticated());
        assertNull(prefs().getString("TOKEN_PREFERENCES_KEY", null));
        assertFalse(newSession(server.baseUrl()).isAuthenticated());
    }

    @Test
    public void aCodeTheServerRefusesLeavesTheUserSignedOut() throws Exception {
        OpenIdAuthenticationManager session = newSession(server.baseUrl());
        // The replacing code keeps the original state parameter. The redirect is therefore
        // accepted, and the failure can come only from the server refusing the code at the token
        // exchange.
        Intent redirect = authorizeInBrowser(session, "not-the-issued-code");

        session.resumeAuthentication(redirect);
        waitFor(() -> events.contains("failed"));

        assertFalse(session.isAuthenticated());
        assertFalse(events.contains("signedIn"));
    }

    @Test
    public void aServerErrorAtTheTokenExchangeFailsTheSignIn() throws Exception {
        OpenIdAuthenticationManager session = newSession(server.baseUrl());
        Intent redirect = authorizeInBrowser(session, null);
        // The failure is set after the authorize redirect has been fetched, so only the later
        // token request meets status 500.
        server.setFailure(500);

        session.resumeAuthentication(redirect);
        waitFor(() -> events.contains("failed"));

        assertFalse(session.isAuthenticated());
        assertNull(prefs().getString("TOKEN_PREFERENCES_KEY", null));
    }

    @Test
    public void withoutNetworkTheSignInFails() throws Exception {
        OpenIdAuthenticationManager session = newSession(server.baseUrl());
        Intent redirect = authorizeInBrowser(session, null);
        // Stopping the server after the redirect leaves the token exchange with nothing to connect
        // to.
        server.stop();

        session.resumeAuthentication(redirect);
        waitFor(() -> events.contains("failed"));

        assertFalse(session.isAuthenticated());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndARefusedRefreshEndsTheSession() throws Exception {
        // A lifetime of 0 makes the issued access token count as expired, so the next
        // performActionWithFreshTokens has to refresh it.
        server.setTokenLifetime(0);
        OpenIdAuthenticationManager session = newSession(server.baseUrl());
        session.resumeAuthentication(authorizeInBrowser(session, null));
        waitFor(() -> events.contains("signedIn"));
        String first = session.getAuthState().getAccessToken();

        String[] fresh = new String[1];
        // The callback stores "none" when no token comes, so the wait also ends on failure and the
        // comparison below then fails.
        session.performActionWithFreshTokens((accessToken, idToken, e) -> fresh[0] = accessToken == null ? "none" : accessToken);
        waitFor(() -> fresh[0] != null);
        assertFalse(first.equals(fresh[0]));
        // At least two token POSTs: the first is the code exchange, the second the refresh.
        assertTrue(server.requests().stream().filter(r -> r.equals("POST oidc/token")).count() >= 2);

        // The server ends the session: the refresh token is refused.
        server.revokeSessions();
        // One-element arrays let the callbacks hand their values to the test thread, which reads
        // them after the wait.
        Exception[] failure = new Exception[1];
        boolean[] done = new boolean[1];
        session.performActionWithFreshTokens((accessToken, idToken, e) -> {
            failure[0] = e;
            done[0] = true;
        });
        // The wait needs both the callback and the softLogout event, which RecordingListener
        // records from onResult. The manager then ends the authenticated state on its own, which
        // the last wait checks.
        waitFor(() -> done[0] && events.contains("softLogout"));
        assertTrue(failure[0] instanceof AuthorizationException);
        waitFor(() -> !session.isAuthenticated());
    }

    /**
     * Back up: records go to the backup endpoint of the app's backup service (VehicleApi) with the
     * session's fresh token and the app's request headers, come back with the server's ids, and
     * are read back page by page; once the session is over the server refuses the token and the
     * app reads no body.
     */
    @Test
    public void aSignedInUsersBackupGoesToTheServerAndComesBack() throws Exception {
        OpenIdAuthenticationManager session = newSession(server.baseUrl());
        session.resumeAuthentication(authorizeInBrowser(session, null));
        waitFor(() -> events.contains("signedIn"));
        // A plain Retrofit client on the server's base URL. The token and the app's headers are
        // passed with each call, not added by the client.
        VehicleApi backup = new retrofit2.Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
                .create(VehicleApi.class);
        String url = server.baseUrl() + "vehicle/WVWZZZ1KZ0P000001/driverlogs";
        // Two records are sent. The server must answer with ids while keeping the driverLogId each
        // record was sent with.
        String batch = "[{\"driverLogId\":7,\"totalTripMileage\":12.5},{\"driverLogId\":8,\"totalTripMileage\":3.0}]";

        String[] token = new String[1];
        // The token comes through the same fresh-token path the app uses. It then goes into the
        // headers HTTPConfigurationHelper builds from token, body, locale and user agent.
        session.performActionWithFreshTokens((accessToken, idToken, e) -> token[0] = accessToken);
        waitFor(() -> token[0] != null);
        java.util.Map<String, String> headers = HTTPConfigurationHelper.getHeaders(token[0], batch, "de-DE", "Android");
        retrofit2.Response<okhttp3.ResponseBody> saved = backup.putWithUrl(url,
                okhttp3.RequestBody.create(null, batch), headers).execute();

        assertEquals(201, saved.code());
        org.json.JSONArray ids = new org.json.JSONArray(ResponseHelper.responseToString(saved));
        assertEquals(7, ids.getJSONObject(0).getLong("driverLogId"));
        // The second record must come back with a positive id issued by the server.
        assertTrue(ids.getJSONObject(1).getLong("id") > 0);
        org.json.JSONObject page = new org.json.JSONObject(ResponseHelper.responseToString(
                backup.getDriverLogs("WVWZZZ1KZ0P000001", 0, 1, false, headers).execute()));
        assertEquals(2, page.getInt("totalPages"));
        assertEquals(7, page.getJSONArray("content").getJSONObject(0).getLong("driverLogId"));

        server.revokeSessions();
        // After revokeSessions the token that worked a moment ago is refused, and the headers are
        // built without a body this time.
        retrofit2.Response<okhttp3.ResponseBody> refused = backup.getWithUrl(url,
                HTTPConfigurationHelper.getHeaders(token[0], null, "de-DE", "Android")).execute();
        assertEquals(401, refused.code());
        assertEquals("", ResponseHelper.responseToString(refused));
    }

    /**
     * The profile: once the app's own session is signed in, its profile store loads the user's
     * profile from the server, and a changed profile is what the next load brings.
     */
    @Test
    public void theSignedInUsersProfileLoadsAndKeepsAChange() throws Exception {
        // The app's services must use this server, so the property is set before initServices and
        // cleared in finally so later tests are not sent here.
        System.setProperty(ProductionConfig.BACKEND_URL_PROPERTY, server.baseUrl());
        try {
            de.daldazo.avacar.settings.AppSettings.INSTANCE.setString("chosen_country", "DE");
            de.daldazo.avacar.AvaCarApp.getInstance().initServices();
            StandInSession.signIn(server);
            DMPManager profileStore = de.daldazo.avacar.AvaCarApp.getInstance().getProfileStore();
            // The sign-in makes the app load the profile on its own; that profile has no country
            // code, so the app fills in the chosen country and saves it on a thread of its own.
            // The user's load and change follow that save.
            waitFor(() -> profileSaves() > 0);

            VwProfile profile = profileStore.getProfileSync().body();
            assertEquals("user@example.invalid", profile.getEmail());

            // Counting the saves first lets the wait below ignore the save the app made on its
            // own.
            long saves = profileSaves();
            profile.setFirstName("Erika");
            profileStore.changeProfileAsync(profile);
            waitFor(() -> profileSaves() > saves);
            // A synchronous load after the save reads the server's copy, so the new first name
            // shows the change was stored on the server.
            assertEquals("Erika", profileStore.getProfileSync().body().getFirstName());
        } finally {
            System.clearProperty(ProductionConfig.BACKEND_URL_PROPERTY);
        }
    }

    private long profileSaves() {
        // The server logs each request as "METHOD path", and the profile saves are the PUTs under
        // profile/.
        return server.requests().stream().filter(r -> r.startsWith("PUT profile/")).count();
    }

    /**
     * Each manager gets the test configuration and the default SSL context, and it reports to a
     * listener that writes into events. A second manager on the same app reads the same stored
     * session, which is how the tests check what a new start would see.
     */
    private OpenIdAuthenticationManager newSession(String baseUrl) throws Exception {
        OpenIdAuthenticationManager session = new OpenIdAuthenticationManager(app);
        session.init(configuration(baseUrl), SSLContext.getDefault());
        session.registerStateListener(new RecordingListener());
        return session;
    }

    /**
     * Starts the sign-in from an activity, then does what the browser does: opens the authorization
     * URL and follows nothing but the redirect back to the app, which is returned as the intent the
     * app receives. A given code replaces the one the server issued.
     */
    private Intent authorizeInBrowser(OpenIdAuthenticationManager session, String replacedCode) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        session.startAuthentication(activity, new Intent(activity, Activity.class), 7);
        // The started activity carries the serialised request and the browser intent as extras,
        // and both are read back here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        Intent browserIntent = started.getParcelableExtra("authIntent");
        // The browser intent must point at the configured authorize URL on this server.
        assertTrue(browserIntent.getData().toString().startsWith(server.baseUrl() + "oidc/authorize"));

        HttpURLConnection connection = (HttpURLConnection) new URL(browserIntent.getData().toString()).openConnection();
        // Redirects are not followed, because the 302's Location is the app's custom-scheme
        // redirect URI. HttpURLConnection cannot fetch that URI, and it is exactly what a browser
        // would pass back to the app.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        Uri location = Uri.parse(connection.getHeaderField("Location"));
        connection.disconnect();
        if (replacedCode != null) {
            // The query is rebuilt with only the replacing code and the original state, so the
            // redirect still carries the request's state.
            location = location.buildUpon().clearQuery()
                    .appendQueryParameter("code", replacedCode)
                    .appendQueryParameter("state", location.getQueryParameter("state")).build();
        }
        // The response is built from the original request and the redirect URI's parameters, and
        // toIntent gives the intent that resumeAuthentication takes.
        AuthorizationResponse response = new AuthorizationResponse.Builder(request).fromUri(location).build();
        return response.toIntent();
    }

    private static AuthorizationConfiguration configuration(String baseUrl) {
        // The authorize and token endpoints sit under oidc/ on the server, and the remaining
        // values are fixed for all tests.
        return new AuthorizationConfiguration() {
            @Override public String getAuthorizeUrl() { return baseUrl + "oidc/authorize"; }
            @Override public String getTokenUrl() { return baseUrl + "oidc/token"; }
            @Override public String getRedirectUri() { return "exampleconnect://app.example/oauth2redirect"; }
            @Override public String getClientId() { return "connect-app"; }
            @Override public String getTenant() { return "de"; }
            @Override public String getLanguageCode() { return "de"; }
            @Override public String getUserAgent() { return "Android"; }
            @Override public String getLocale() { return "de-DE"; }
        };
    }

    private SharedPreferences prefs() {
        // The manager keeps its session in these preferences under TOKEN_PREFERENCES_KEY, which
        // the tests read directly.
        return app.getSharedPreferences("VWProfilePref", Context.MODE_PRIVATE);
    }

    /**
     * Polls for up to ten seconds, idling the main looper on each pass so that callbacks posted
     * there run. It fails with an AssertionError when time runs out.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Registers a package with one activity that handles browsable VIEW intents for http and
     * https, which is enough for the package manager to resolve a browser.
     */
    private void installBrowser() throws Exception {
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

    /**
     * Maps each StateListener callback to an event string. The tests wait on signedIn, failed,
     * signedOut and softLogout; the other strings are only recorded.
     */
    private class RecordingListener implements StateListener {
        @Override public void onStart2() { events.add("started"); }
        @Override public void onReset() { events.add("signedIn"); }
        @Override public void onCancel() { events.add("failed"); }
        @Override public void onSelect() { events.add("signedOut"); }
        @Override public void onResult(AuthorizationException exception) { events.add("softLogout"); }
        @Override public void onOpen() { events.add("consent"); }
        @Override public void onClose() { events.add("noConsent"); }
        @Override public void onRefresh() { events.add("signingOut"); }
    }
}
