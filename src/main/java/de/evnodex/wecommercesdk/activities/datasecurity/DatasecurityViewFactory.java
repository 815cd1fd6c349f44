/*
 * Yields the view held by DatasecurityModule; every get returns that same instance, and a null one
 * throws a NullPointerException with the message below.
 */
package de.evnodex.wecommercesdk.activities.datasecurity;

import dagger.internal.Preconditions;
import dagger.internal.Factory;


public final class DatasecurityViewFactory implements Factory<DatasecurityView> {
    private final DatasecurityModule module;

    @Override
    public DatasecurityView get() {
        return (DatasecurityView)Preconditions.checkNotNull(this.module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DatasecurityView> create(DatasecurityModule module) {
        return new DatasecurityViewFactory(module);
    }

    public DatasecurityViewFactory(DatasecurityModule module) {
        this.module = module;
    }
}
