package de.evnodex.wecommercesdk.activities.termsOfUse;

import app.core.AppInterface;


public interface TermsOfUseMvpView extends AppInterface {

    /**
     * The presenter calls this only while a view is still attached.
     */
    void showTermsOfUseText(String coverPageText);
}
