package de.evnodex.wecommercesdk.activities.coupon;

import de.evnodex.wecommercesdk.Offer;

import core.PresenterContract;


public interface CouponPresenter extends PresenterContract<CouponView> {
    void setOffer(Offer offer);
    /**
     * Reads the offer, so setOffer must be called before this.
     */
    void loadCoupon();
}
