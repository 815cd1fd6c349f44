/*
 * Dagger factory that supplies a DistanceService by calling the module's provider method on every
 * get(), with no caching of its own.
 */
package app.core;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ModuleProviderFactory implements Factory<DistanceService> {
    private final NetworkModule module;

    public ModuleProviderFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public DistanceService get() {
        DistanceService distanceService = this.module.provideDistanceService();
        // A null returned by the module fails here with a NullPointerException that carries this
        // message.
        Preconditions.checkNotNull(distanceService, "Cannot return null from a non-@Nullable @Provides method");
        return distanceService;
    }

    public static Factory<DistanceService> create(NetworkModule module) {
        return new ModuleProviderFactory(module);
    }
}
