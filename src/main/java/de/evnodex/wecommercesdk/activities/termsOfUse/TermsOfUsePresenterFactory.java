/*
 * Dagger factory for the presenter: each get() reads the view and the three services from their
 * providers and passes them to TermsOfUseModule.providePresenter, returning what it builds.
 * Nothing is cached here, so every call asks each provider once more and yields a new presenter.
 */
package de.evnodex.wecommercesdk.activities.termsOfUse;

import dagger.internal.Factory;
import de.evnodex.wecommercesdk.ConsentManagerService;
import de.evnodex.wecommercesdk.UiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.core.ResultCallbackFactory;


public final class TermsOfUsePresenterFactory implements Factory<TermsOfUseMvpPresenter> {

    /**
     * The module holds the build logic; this class only gathers the arguments for it.
     */
    private final TermsOfUseModule module;
    private final Provider<TermsOfUseMvpView> viewProvider;
    private final Provider<ConsentManagerService> consentManagerServiceProvider;
    private final Provider<UiService> uiServiceProvider;
    private final Provider<ResultCallbackFactory> resultHandlerFactoryProvider;

    public TermsOfUsePresenterFactory(TermsOfUseModule module,
                             Provider<TermsOfUseMvpView> viewProvider,
                             Provider<ConsentManagerService> consentManagerServiceProvider,
                             Provider<UiService> uiServiceProvider,
                             Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {

        this.module = module;
        this.viewProvider = viewProvider;
        this.consentManagerServiceProvider = consentManagerServiceProvider;
        this.uiServiceProvider = uiServiceProvider;
        this.resultHandlerFactoryProvider = resultHandlerFactoryProvider;
    }

    /**
     * Static shortcut matching the constructor, returning the factory typed as
     * Factory<TermsOfUseMvpPresenter>.
     */
    public static Factory<TermsOfUseMvpPresenter> create(TermsOfUseModule module,
                                                        Provider<TermsOfUseMvpView> viewProvider,
                                                        Provider<ConsentManagerService> consentManagerServiceProvider,
                                                        Provider<UiService> uiServiceProvider,
                                                        Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {

        return new TermsOfUsePresenterFactory(module, viewProvider, consentManagerServiceProvider, uiServiceProvider, resultHandlerFactoryProvider);
    }

    @Override
    public TermsOfUseMvpPresenter get() {

        // Providers are called in parameter order: view, consent manager service, UI service,
        // result callback factory; an exception from any of them stops the build before the module
        // is reached.
        TermsOfUseMvpPresenter provided = module.providePresenter(viewProvider.get(),
                consentManagerServiceProvider.get(),
                uiServiceProvider.get(),
                resultHandlerFactoryProvider.get());

        // checkNotNull throws NullPointerException with this message if the module returned null;
        // the shown providePresenter always returns a newly built presenter, so that does not
        // happen here.
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }
}
