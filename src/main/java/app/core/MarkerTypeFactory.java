/*
 * Dagger provider that returns the ExtendedMarkerType held by the module on every get(). It fails
 * rather than return null.
 */
package app.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view (the received offers page) held by OffersPresenterFactory.
 */
public final class MarkerTypeFactory implements Factory<ExtendedMarkerType> {
    private final OffersPresenterFactory module;

    public MarkerTypeFactory(OffersPresenterFactory module) {
        this.module = module;
    }

    public static Factory<ExtendedMarkerType> create(OffersPresenterFactory module) {
        return new MarkerTypeFactory(module);
    }

    @Override
    public ExtendedMarkerType get() {
        ExtendedMarkerType view = this.module.getView();
        // If the module returns null, this throws a NullPointerException with this message, so no
        // null view reaches the injection site.
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }
}
