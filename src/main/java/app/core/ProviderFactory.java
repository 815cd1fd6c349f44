package app.core;

import dagger.internal.Preconditions;
import de.evnodex.wecommercesdk.OffersManagerService;

/**
 * Each get() resolves all four providers and builds a new presenter. Nothing is cached.
 */
public final class ProviderFactory implements ResultCallback<WarningSource> {
    private final InstanceProvider<ResultCallbackFactory> configProvider;
    private final InstanceProvider<ExtendedMarkerType> contextProvider;
    private final OffersPresenterFactory module;
    private final InstanceProvider<OffersManagerService> apiProvider;
    private final InstanceProvider<LocationProvider> sessionProvider;

    public ProviderFactory(final OffersPresenterFactory module, final InstanceProvider<ExtendedMarkerType> contextProvider, final InstanceProvider<OffersManagerService> apiProvider, final InstanceProvider<LocationProvider> sessionProvider, final InstanceProvider<ResultCallbackFactory> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    @Override
    public WarningSource get() {
        // Arguments are passed as context, api, session, config; the constructor takes the module
        // first, then the same order.
        WarningSource presenter = this.module.createPresenter(this.contextProvider.get(), this.apiProvider.get(), this.sessionProvider.get(), this.configProvider.get());
        // A null presenter fails here instead of being handed to callers.
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    /**
     * Static form of the constructor. Arguments are positional, so the four providers must keep
     * the constructor's order.
     */
    public static ResultCallback<WarningSource> create(final OffersPresenterFactory offersPresenterFactory, final InstanceProvider<ExtendedMarkerType> instanceProvider, final InstanceProvider<OffersManagerService> instanceProvider2, final InstanceProvider<LocationProvider> instanceProvider3, final InstanceProvider<ResultCallbackFactory> instanceProvider4) {
        return new ProviderFactory(offersPresenterFactory, instanceProvider, instanceProvider2, instanceProvider3, instanceProvider4);
    }
}
