/*
 * Checks the NetworkUtils connectivity checks by setting the active NetworkInfo on Robolectric's
 * shadow ConnectivityManager and reading each check back. The cases separate three things: a
 * network being available (true even while it is still connecting), being online or connected
 * (which needs the CONNECTED state), and the Wi-Fi checks. The Wi-Fi checks are false for a mobile
 * network and for a Wi-Fi network that is still connecting.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each NetworkUtils call reads the ConnectivityManager of the same application context, so the
     * active network set here is what it sees. Passing null means there is no active network at
     * all.
     */
    private void activeNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void mobileDataIsOnlineButNotWifi() {
        // The arguments are detailed state, network type, subtype, availability flag and state.
        activeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isOnline(context));
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        assertFalse(NetworkUtils.isWifiAvailable(context));
    }

    @Test
    public void connectedWifiCountsAsWifi() {
        activeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isWifiConnected(context));
    }

    @Test
    public void noActiveNetworkIsOffline() {
        activeNetwork(null);
        assertFalse(NetworkUtils.isConnected(context));
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        assertFalse(NetworkUtils.isWifiConnected(context));
    }

    @Test
    public void connectingNetworkIsAvailableButNotConnected() {
        // A Wi-Fi network in CONNECTING: isNetworkAvailable already reports true, while isOnline
        // and isWifiAvailable wait for CONNECTED.
        activeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        assertFalse(NetworkUtils.isOnline(context));
        assertFalse(NetworkUtils.isWifiAvailable(context));
    }
}
