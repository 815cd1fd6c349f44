package app.core;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.evnodex.wecommercesdk.OffersManagerService;

public final class ComponentProvider implements Factory<Component> {
    private final Provider<ErrorReportingView> firstProvider;
    private final Provider<ResultCallbackFactory> fourthProvider;
    private final FragmentCallback module;
    private final Provider<OffersManagerService> secondProvider;
    private final Provider<LocationProvider> thirdProvider;

    public ComponentProvider(FragmentCallback module, Provider<ErrorReportingView> p, Provider<OffersManagerService> p2, Provider<LocationProvider> p3, Provider<ResultCallbackFactory> p4) {
        this.module = module;
        this.firstProvider = p;
        this.secondProvider = p2;
        this.thirdProvider = p3;
        this.fourthProvider = p4;
    }

    @Override
    public Component get() {
        // Nothing is cached: every get() calls the module and all four providers again, passing
        // them in constructor order p, p2, p3, p4.
        Component t = this.module.createComponent(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
        // A null from the module fails here with an exception instead of reaching callers.
        Preconditions.checkNotNull(t, "Cannot return null from a non-@Nullable @Provides method");
        return t;
    }

    public static Factory<Component> create(FragmentCallback module, Provider<ErrorReportingView> p, Provider<OffersManagerService> p2, Provider<LocationProvider> p3, Provider<ResultCallbackFactory> p4) {
        return new ComponentProvider(module, p, p2, p3, p4);
    }
}
