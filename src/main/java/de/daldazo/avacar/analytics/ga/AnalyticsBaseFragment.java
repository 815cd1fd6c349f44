package de.daldazo.avacar.analytics.ga;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import de.daldazo.weconnect.ui.utils.ToolbarHelper;

/**
 * Base of the redesigned screens' fragments. Subclasses may pass the layout that the fragment
 * inflates as its view.
 */
public abstract class AnalyticsBaseFragment extends Fragment {

    public AnalyticsBaseFragment() {
        super();
    }

    public AnalyticsBaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Screen views are not reported separately in this build, as in BaseFragment.
     */
    public void trackScreen(String screenName) {
    }

    /**
     * Puts the toolbar back to its default items; screens that show their own actions extend this.
     */
    public void setupNavOptions() {
        ToolbarHelper.INSTANCE.resetToolbar();
    }
}
