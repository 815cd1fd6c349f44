/*
 * Produces the terms presenter by calling TermsModule.providePresenter with one value pulled from
 * each of four providers. Nothing is cached: every get call reads all four providers again and
 * builds a new presenter, so the view and services are whatever the providers return at that time.
 * create is a static shortcut for the constructor, and the module passed in decides how the
 * presenter is built.
 */
package de.evnodex.wecommercesdk.activities.terms;

import dagger.internal.Factory;
import de.evnodex.wecommercesdk.ConsentManagerService;
import de.evnodex.wecommercesdk.UiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.core.ResultCallbackFactory;


public final class TermsPresenterFactory implements Factory<TermsPresenterContract> {
    private final TermsModule module;
    private final Provider<TermsView> viewProvider;
    private final Provider<ConsentManagerService> consentManagerServiceProvider;
    private final Provider<UiService> uiServiceProvider;
    private final Provider<ResultCallbackFactory> resultHandlerFactoryProvider;

    public TermsPresenterFactory(TermsModule module, Provider<TermsView> viewProvider,
            Provider<ConsentManagerService> consentManagerServiceProvider, Provider<UiService> uiServiceProvider,
            Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.consentManagerServiceProvider = consentManagerServiceProvider;
        this.uiServiceProvider = uiServiceProvider;
        this.resultHandlerFactoryProvider = resultHandlerFactoryProvider;
    }

    @Override
    public TermsPresenterContract get() {
        // Providers are read in argument order: view, consent manager, UI service, then result
        // callback factory.
        TermsPresenterContract presenter = module.providePresenter(viewProvider.get(),
                consentManagerServiceProvider.get(), uiServiceProvider.get(), resultHandlerFactoryProvider.get());
        // A null presenter fails here with a NullPointerException carrying this message instead of
        // reaching the caller. providePresenter as shown always returns a new object.
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    public static Factory<TermsPresenterContract> create(TermsModule module, Provider<TermsView> viewProvider,
            Provider<ConsentManagerService> consentManagerServiceProvider, Provider<UiService> uiServiceProvider,
            Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        return new TermsPresenterFactory(module, viewProvider, consentManagerServiceProvider, uiServiceProvider,
                resultHandlerFactoryProvider);
    }
}
