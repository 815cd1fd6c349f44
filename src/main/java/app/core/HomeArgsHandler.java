/*
 * Handles arguments for the home screen. When they ask for the pro-value tutorial, it shows the
 * tutorial either as a navigation destination or as a dialog, depending on the REDESIGN toggle,
 * and reports the arguments as consumed.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.ui.home.HomeScreenFragmentArgs;

public final class HomeArgsHandler extends ArgumentsHandler<HomeScreenFragmentArgs> {
    private final AppCompatActivity activity;
    private final BaseScreenFragment fragment;

    @Override
    public boolean handle(HomeScreenFragmentArgs homeScreenFragmentArgs) {
        if (homeScreenFragmentArgs.getShowProValueTutorial()) {
            if (FeatureToggle.REDESIGN.isEnabled()) {
                // Navigation needs the fragment's view; if it is not created yet, nothing is
                // shown, yet handle still returns true.
                View view = this.fragment.getView();
                if (view != null) {
                    GlobalActions.ActionGlobalProvalueTutorial actionProvalueTutorial = GlobalActions.actionProvalueTutorial();
                    actionProvalueTutorial.setShowLastCard(true);
                    Navigation.findNavController(view).navigate(actionProvalueTutorial);
                }
            } else {
                ProValueTutorialDialog.Companion companion = ProValueTutorialDialog.Companion;
                ProValueTutorialDialog newInstance = companion.newInstance(true);
                newInstance.show(this.activity.getSupportFragmentManager(), companion.getTAG());
            }
            return true;
        }
        // False means these arguments requested nothing this handler acts on.
        return false;
    }

    public HomeArgsHandler(AppCompatActivity appCompatActivity, BaseScreenFragment screenFragment) {
        this.activity = appCompatActivity;
        this.fragment = screenFragment;
    }
}
