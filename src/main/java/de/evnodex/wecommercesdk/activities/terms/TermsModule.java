/*
 * Supplies the terms screen's parts. It holds the view given at construction and returns it from
 * provideView. providePresenter builds a new TermsPresenter on each call from the view and
 * services passed in, not from the stored field.
 */
package de.evnodex.wecommercesdk.activities.terms;

import de.evnodex.wecommercesdk.ConsentManagerService;
import de.evnodex.wecommercesdk.UiService;

import app.core.ResultCallbackFactory;


public final class TermsModule {
    private final TermsView view;

    public final TermsView provideView() {
        return view;
    }

    public final TermsPresenterContract providePresenter(TermsView view,
            ConsentManagerService consentManagerService, UiService uiService,
            ResultCallbackFactory resultHandlerFactory) {
        return new TermsPresenter(view, consentManagerService, uiService, resultHandlerFactory);
    }

    public TermsModule(TermsView view) {
        super();
        this.view = view;
    }
}
