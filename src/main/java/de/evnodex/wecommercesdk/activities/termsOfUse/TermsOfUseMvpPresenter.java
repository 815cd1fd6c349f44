package de.evnodex.wecommercesdk.activities.termsOfUse;

import de.evnodex.wecommercesdk.LegalTextVersion;

import common.MvpPresenter;


/**
 * Presenter contract for the terms-of-use screen, typed to its view.
 */
public interface TermsOfUseMvpPresenter extends MvpPresenter<TermsOfUseMvpView> {
    void getTermsOfUseText(LegalTextVersion version);

    void showDatasecurityPage(LegalTextVersion version);
}
