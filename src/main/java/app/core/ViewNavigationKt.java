/*
 * Static helper that returns the NavController owning a view by delegating straight to
 * Navigation.findNavController.
 */
package app.core;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class ViewNavigationKt {
    public static final NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }
}
