/*
 * Keeps the view handed in at construction and builds a TermsOfUsePresenter from a view and three
 * services; getView exposes the stored view.
 */
package de.evnodex.wecommercesdk.activities.termsOfUse;

import de.evnodex.wecommercesdk.ConsentManagerService;
import de.evnodex.wecommercesdk.UiService;

import app.core.ResultCallbackFactory;


public final class TermsOfUseModule {

    private final TermsOfUseMvpView view;

    public TermsOfUseModule(TermsOfUseMvpView view) {
        this.view = view;
    }

    /**
     * The view argument, not the stored field, is the one given to the presenter, and each call
     * returns a newly built presenter.
     */
    public final TermsOfUseMvpPresenter providePresenter(TermsOfUseMvpView view,
                                          ConsentManagerService consentManagerService,
                                          UiService uiService,
                                          ResultCallbackFactory resultHandlerFactory) {
        return new TermsOfUsePresenter(view,
                consentManagerService,
                uiService,
                resultHandlerFactory);
    }

    public final TermsOfUseMvpView getView() {
        return view;
    }
}
