/*
 * Presenter for the terms-of-use screen. The constructor attaches the view. getTermsOfUseText asks
 * the consent manager service for the legal text of a version and, on success, pushes that text to
 * the view. showDatasecurityPage hands a LegalTextVersion to the UI service.
 */
package de.evnodex.wecommercesdk.activities.termsOfUse;

import de.evnodex.wecommercesdk.ConsentManagerService;
import de.evnodex.wecommercesdk.LegalTextVersion;
import de.evnodex.wecommercesdk.UiService;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;
import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;

import app.core.ResultCallbackFactory;

import app.core.ResultSuccessCallback;

import app.core.TextContent;


public final class TermsOfUsePresenter
    extends BasePresenterImpl<TermsOfUseMvpView>
    implements TermsOfUseMvpPresenter {

    private final ConsentManagerService consentManagerService;
    private final UiService uiService;
    private final ResultCallbackFactory resultHandlerFactory;

    public TermsOfUsePresenter(TermsOfUseMvpView view,
                               ConsentManagerService consentManagerService,
                               UiService uiService,
                               ResultCallbackFactory resultHandlerFactory) {
        super();
        this.consentManagerService = consentManagerService;
        this.uiService = uiService;
        this.resultHandlerFactory = resultHandlerFactory;
        // The view is attached here, so callers need no separate attach step before the first
        // request.
        attachView(view);
    }

    @Override
    public void getTermsOfUseText(LegalTextVersion version) {
        // The version is passed on unchanged, and only a success callback is supplied, so nothing
        // in this class reacts to a failed request.
        this.consentManagerService.getDataSecurityLegalTextByVersion(
                version,
                resultHandlerFactory.createWithSuccessCallback(
                        new ResultSuccessCallback<TextContent>() {
                            @Override
                            public void onSuccess(TextContent result) {
                                // The view is read when the result arrives, not when the request
                                // starts; if it is null by then, the text is dropped silently.
                                TermsOfUseMvpView view = getView();

                                if (view != null) {
                                    view.showTermsOfUseText(result.getText());
                                }
                            }
                        }));
    }

    @Override
    public void showDatasecurityPage(LegalTextVersion version) {
        // The given version is not used; the page is opened with a fresh version whose third value is left at its default.
        this.uiService.showDatasecurityContentHTMLSnippet(
                new LegalTextVersion(0, 0, null, 4, null)
        );
    }

}
