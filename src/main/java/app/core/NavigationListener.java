package app.core;

import android.net.Uri;
import android.os.Bundle;

/**
 * Callback base class with no-op defaults; subclasses override only what they need.
 */
public class NavigationListener {
    /**
     * Every method ignores its arguments, so calling any of them on a bare instance has no effect.
     */
    public void onNavigate(int relation, Uri uri, boolean result, Bundle bundle) {
    }

    public void onNavigateTo(int navigationEvent, Bundle bundle) {
    }

    public void onLaunch(Bundle bundle) {
    }

    public void onScreenView(String callbackName, Bundle bundle) {
    }

    public void onEvent(String message, Bundle bundle) {
    }
}
