/*
 * Supplies a CouponService by calling NetworkModule.provideCouponService on every get, with no
 * caching, and fails through Dagger's Preconditions if the module returns null.
 */
package app.core;

import dagger.internal.Preconditions;

public final class ProvidedValueFactory implements ResultCallback<CouponService> {
    private final NetworkModule provider;

    public ProvidedValueFactory(NetworkModule provider) {
        this.provider = provider;
    }

    public static ResultCallback<CouponService> create(NetworkModule provider) {
        return new ProvidedValueFactory(provider);
    }

    @Override
    public CouponService get() {
        CouponService outBeacon = provider.provideCouponService();
        // Throws a NullPointerException with this message when the module returned null.
        Preconditions.checkNotNull(outBeacon, "Cannot return null from a non-@Nullable @Provides method");
        return (CouponService) outBeacon;
    }
}
