/*
 * Builds a NearOffersPresenter on each get() call by pulling one value from each of four providers
 * and passing them to the module's factory method, rejecting a null result.
 */
package app.core;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.evnodex.wecommercesdk.OffersManagerService;

public final class ComponentProvider implements Factory<NearOffersPresenter> {
    private final Provider<ErrorReportingView> firstProvider;
    private final Provider<ResultCallbackFactory> fourthProvider;
    private final NearOffersModule module;
    private final Provider<OffersManagerService> secondProvider;
    private final Provider<LocationProvider> thirdProvider;

    /**
     * Providers are only stored here; nothing is resolved until get() runs.
     */
    public ComponentProvider(NearOffersModule module, Provider<ErrorReportingView> p, Provider<OffersManagerService> p2, Provider<LocationProvider> p3, Provider<ResultCallbackFactory> p4) {
        this.module = module;
        this.firstProvider = p;
        this.secondProvider = p2;
        this.thirdProvider = p3;
        this.fourthProvider = p4;
    }

    @Override
    public NearOffersPresenter get() {
        // Values are passed in constructor order p, p2, p3, p4, and each provider is queried again
        // on every call.
        NearOffersPresenter t = this.module.createComponent(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
        // A null from the module throws here with this message instead of reaching the caller.
        Preconditions.checkNotNull(t, "Cannot return null from a non-@Nullable @Provides method");
        return t;
    }

    /**
     * Static shortcut for the constructor, typed as the Factory interface.
     */
    public static Factory<NearOffersPresenter> create(NearOffersModule module, Provider<ErrorReportingView> p, Provider<OffersManagerService> p2, Provider<LocationProvider> p3, Provider<ResultCallbackFactory> p4) {
        return new ComponentProvider(module, p, p2, p3, p4);
    }
}
