package app.core;

import dagger.internal.Preconditions;

public final class NonNullProvider implements ResultCallback<Dependency> {
    private final Module module;

    public NonNullProvider(Module module) {
        this.module = module;
    }

    public static ResultCallback<Dependency> create(Module module) {
        return new NonNullProvider(module);
    }

    @Override
    public Dependency get() {
        Dependency dependency = this.module.provide();
        Preconditions.checkNotNull(dependency, "Cannot return null from a non-@Nullable @Provides method");
        return dependency;
    }
}
