/*
 * Produces the presenter for the data-security screen by pulling the view, consent service and
 * callback factory from their providers and handing them to DatasecurityModule.providePresenter.
 * create and the constructor only store the module and the three providers; no work happens until
 * get is called. Since the module builds a new instance each time, every get yields a fresh
 * presenter, already attached to its view.
 */
package de.evnodex.wecommercesdk.activities.datasecurity;

import dagger.internal.Preconditions;
import de.evnodex.wecommercesdk.ConsentManagerService;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.core.ResultCallbackFactory;


public final class DatasecurityPresenterFactory implements Factory<DatasecurityPresenter> {
    private final DatasecurityModule module;
    private final Provider<DatasecurityView> viewProvider;
    private final Provider<ConsentManagerService> consentManagerServiceProvider;
    private final Provider<ResultCallbackFactory> resultHandlerFactoryProvider;

    @Override
    public DatasecurityPresenter get() {
        // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
        // this message instead of returning it.
        return (DatasecurityPresenter)Preconditions.checkNotNull(this.module.providePresenter((DatasecurityView)this.viewProvider.get(), (ConsentManagerService)this.consentManagerServiceProvider.get(), (ResultCallbackFactory)this.resultHandlerFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry equivalent to the constructor, returning the factory as
     * Factory<DatasecurityPresenter>.
     */
    public static Factory<DatasecurityPresenter> create(DatasecurityModule module, Provider<DatasecurityView> viewProvider, Provider<ConsentManagerService> consentManagerServiceProvider, Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        return new DatasecurityPresenterFactory(module, viewProvider, consentManagerServiceProvider, resultHandlerFactoryProvider);
    }

    public DatasecurityPresenterFactory(DatasecurityModule module, Provider<DatasecurityView> viewProvider, Provider<ConsentManagerService> consentManagerServiceProvider, Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.consentManagerServiceProvider = consentManagerServiceProvider;
        this.resultHandlerFactoryProvider = resultHandlerFactoryProvider;
    }
}
