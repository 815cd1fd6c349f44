/*
 * Callbacks the presenter uses to finish the screen and toggle progress.
 */
package de.evnodex.wecommercesdk.activities.terms;

import app.core.BaseView;


public interface TermsView extends BaseView {

    void onTermsAccepted();

    void setProgressVisible(boolean visible);
}
