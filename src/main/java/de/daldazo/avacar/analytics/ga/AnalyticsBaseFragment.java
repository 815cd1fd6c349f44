package de.daldazo.avacar.analytics.ga;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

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
}
