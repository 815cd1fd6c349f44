/*
 * Assigns a CouponActivity's presenter field from a Dagger provider, asking the provider again on
 * every injection call.
 */
package de.evnodex.wecommercesdk.activities.coupon;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponActivityMembersInjector implements MembersInjector<CouponActivity> {
    private final Provider<CouponPresenter> presenterProvider;

    public CouponActivityMembersInjector(Provider<CouponPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CouponActivity> create(Provider<CouponPresenter> presenterProvider) {
        return new CouponActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CouponActivity instance) {
        // A null target is rejected with a NullPointerException instead of being skipped.
        if (instance != null) {
            // The presenter is fetched at injection time, so the provider's scoping decides
            // whether activities share one presenter.
            instance.presenter = presenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
