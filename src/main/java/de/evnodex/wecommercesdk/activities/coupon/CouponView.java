package de.evnodex.wecommercesdk.activities.coupon;

import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import app.core.AppInterface;

import app.core.Coupon;


/**
 * The presenter calls these only while a view is still attached.
 */
public interface CouponView extends AppInterface {
    void showError(WeCommerceException exception);
    void showCoupon(Coupon coupon);
}
