/*
 * Presenter contract for the terms-of-use screen: load legal text for a version and open the
 * data-security page.
 */
package de.evnodex.wecommercesdk.activities.termsOfUse;

import de.evnodex.wecommercesdk.LegalTextVersion;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;


public interface TermsOfUseMvpPresenter extends BasePresenter<TermsOfUseMvpView> {
    void getTermsOfUseText(LegalTextVersion version);

    void showDatasecurityPage(LegalTextVersion version);
}
