package de.evnodex.wecommercesdk.activities.welcome;

import app.core.AppInterface;


public interface WelcomeView extends AppInterface {

    void showProgress(boolean progress);

    /**
     * Ends the welcome flow, whether terms were accepted, declined or already granted.
     */
    void closeScreen();
}
