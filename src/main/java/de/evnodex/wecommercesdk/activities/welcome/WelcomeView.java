/*
 * Screen side of the welcome flow, letting the presenter toggle a progress indicator and close the
 * screen.
 */
package de.evnodex.wecommercesdk.activities.welcome;

import app.core.BaseView;


public interface WelcomeView extends BaseView {

    void showProgress(boolean progress);

    void closeScreen();
}
