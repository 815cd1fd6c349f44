/*
 * Hands out the CouponView held by a CouponModule and rejects a null one with a
 * NullPointerException from Dagger's Preconditions.
 */
package de.evnodex.wecommercesdk.activities.coupon;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CouponViewFactory implements Factory<CouponView> {
    private final CouponModule module;

    public CouponViewFactory(CouponModule module) {
        this.module = module;
    }

    public static Factory<CouponView> create(CouponModule module) {
        return new CouponViewFactory(module);
    }

    @Override
    public CouponView get() {
        // Returns the same module-held view on every call, not a new instance.
        CouponView result = this.module.provideView();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
