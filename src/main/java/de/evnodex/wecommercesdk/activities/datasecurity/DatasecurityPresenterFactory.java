package de.evnodex.wecommercesdk.activities.datasecurity;

import dagger.internal.Preconditions;
import de.evnodex.wecommercesdk.ConsentManagerService;

import app.core.InstanceProvider;
import app.core.ResultCallback;
import app.core.ResultCallbackFactory;

/**
 * Builds presenters through the module, pulling each dependency from its provider only when get()
 * is called.
 */
public final class DatasecurityPresenterFactory implements ResultCallback<DatasecurityPresenter> {
    private final DatasecurityModule module;
    private final InstanceProvider<DatasecurityView> viewProvider;
    private final InstanceProvider<ConsentManagerService> consentManagerServiceProvider;
    private final InstanceProvider<ResultCallbackFactory> resultHandlerFactoryProvider;

    @Override
    public DatasecurityPresenter get() {
        // Each call asks every provider again and creates a new presenter. A null result from the
        // module fails the check with the given message.
        return (DatasecurityPresenter)Preconditions.checkNotNull(this.module.providePresenter((DatasecurityView)this.viewProvider.get(), (ConsentManagerService)this.consentManagerServiceProvider.get(), (ResultCallbackFactory)this.resultHandlerFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ResultCallback<DatasecurityPresenter> create(DatasecurityModule module, InstanceProvider<DatasecurityView> viewProvider, InstanceProvider<ConsentManagerService> consentManagerServiceProvider, InstanceProvider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        return new DatasecurityPresenterFactory(module, viewProvider, consentManagerServiceProvider, resultHandlerFactoryProvider);
    }

    public DatasecurityPresenterFactory(DatasecurityModule module, InstanceProvider<DatasecurityView> viewProvider, InstanceProvider<ConsentManagerService> consentManagerServiceProvider, InstanceProvider<ResultCallbackFactory> resultHandlerFactoryProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.consentManagerServiceProvider = consentManagerServiceProvider;
        this.resultHandlerFactoryProvider = resultHandlerFactoryProvider;
    }
}
