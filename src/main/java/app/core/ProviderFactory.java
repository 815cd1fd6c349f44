/*
 * Builds a WarningSource on each get() by taking one value from each of four providers and passing
 * them to OffersPresenterFactory.createPresenter. A null result makes get() fail through dagger's
 * Preconditions with the message shown. create is a static shortcut that forwards its arguments to
 * the constructor in the same order.
 */
package app.core;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import de.evnodex.wecommercesdk.OffersManagerService;

public final class ProviderFactory implements ResultCallback<WarningSource> {
    private final Provider<ResultCallbackFactory> configProvider;
    private final Provider<ExtendedMarkerType> contextProvider;
    private final OffersPresenterFactory module;
    private final Provider<OffersManagerService> apiProvider;
    private final Provider<LocationProvider> sessionProvider;

    public ProviderFactory(final OffersPresenterFactory module, final Provider<ExtendedMarkerType> contextProvider, final Provider<OffersManagerService> apiProvider, final Provider<LocationProvider> sessionProvider, final Provider<ResultCallbackFactory> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    @Override
    public WarningSource get() {
        // The providers are read in the order context, api, session, config on every call; nothing
        // is cached in this class.
        WarningSource presenter = this.module.createPresenter(this.contextProvider.get(), this.apiProvider.get(), this.sessionProvider.get(), this.configProvider.get());
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    /**
     * The numbered instanceProvider parameters map to context, api, session and config, in that
     * order.
     */
    public static ResultCallback<WarningSource> create(final OffersPresenterFactory offersPresenterFactory, final Provider<ExtendedMarkerType> instanceProvider, final Provider<OffersManagerService> instanceProvider2, final Provider<LocationProvider> instanceProvider3, final Provider<ResultCallbackFactory> instanceProvider4) {
        return new ProviderFactory(offersPresenterFactory, instanceProvider, instanceProvider2, instanceProvider3, instanceProvider4);
    }
}
