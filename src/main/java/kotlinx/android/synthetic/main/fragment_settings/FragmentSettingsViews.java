package kotlinx.android.synthetic.main.fragment_settings;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Looks up a view of layout fragment_settings the way the Android extensions plugin did: in the
 * fragment's view (null while it has none) or below a given view. The result has no nullability
 * annotation, so Kotlin callers may use it both directly and with safe calls.
 */
public final class FragmentSettingsViews {
    private FragmentSettingsViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }

    public static <T extends View> T find(View view, int id) {
        return view.<T>findViewById(id);
    }
}
