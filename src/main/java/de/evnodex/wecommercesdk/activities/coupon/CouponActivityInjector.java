/*
 * Declares one hook that fills a CouponActivity's injected fields.
 */
package de.evnodex.wecommercesdk.activities.coupon;

public interface CouponActivityInjector {
    void injectMembers(CouponActivity injectedCouponActivity);
}
