/*
 * View contract for the terms-of-use screen: receives the text to display.
 */
package de.evnodex.wecommercesdk.activities.termsOfUse;

import app.core.BaseView;


public interface TermsOfUseMvpView extends BaseView {

    void showTermsOfUseText(String coverPageText);
}
