package app.core;

/**
 * Opens the screen a home card stands for; the home screen implements it for its cards.
 */
public interface CardActionListener {

    void onNavigationTarget(NavigationTarget navigationTarget);
}
