/*
 * Coupon presenter contract: set an offer before loadCoupon fetches its coupon.
 */
package de.evnodex.wecommercesdk.activities.coupon;

import de.evnodex.wecommercesdk.Offer;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;


public interface CouponPresenter extends BasePresenter<CouponView> {
    void setOffer(Offer offer);
    void loadCoupon();
}
