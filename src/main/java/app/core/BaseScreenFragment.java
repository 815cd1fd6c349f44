package app.core;

/**
 * Base of the screens that are put into the main screen's container or navigation host.
 */
public class BaseScreenFragment extends BaseFragment {

    public BaseScreenFragment() {
        super();
    }

    public BaseScreenFragment(int layoutResId) {
        super(layoutResId);
    }
}
