/*
 * Supplies an OffersService by asking NetworkModule.provide on every get. A null result fails
 * through Dagger's Preconditions.checkNotNull with the given message instead of being returned.
 */
package app.core;

import dagger.internal.Preconditions;

public final class NonNullProvider implements ResultCallback<OffersService> {
    private final NetworkModule module;

    public NonNullProvider(NetworkModule module) {
        this.module = module;
    }

    public static ResultCallback<OffersService> create(NetworkModule module) {
        return new NonNullProvider(module);
    }

    @Override
    public OffersService get() {
        // No caching happens here, so each get returns whatever the module provides at that
        // moment.
        OffersService dependency = this.module.provide();
        Preconditions.checkNotNull(dependency, "Cannot return null from a non-@Nullable @Provides method");
        return dependency;
    }
}
