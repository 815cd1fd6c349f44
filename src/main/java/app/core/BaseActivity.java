package app.core;

import de.daldazo.avacar.ensighten_integration.TrackedActivity;

/**
 * Base of the app's screens (first-start screens, legal texts, both main screens): each applies the
 * chosen language, queues its dialogs and reports its start to the tracking (TrackedActivity).
 */
public abstract class BaseActivity extends TrackedActivity {

    /**
     * Screen views are not reported separately in this build, as in BaseFragment.
     */
    public void trackScreen(String screenName) {
    }
}
