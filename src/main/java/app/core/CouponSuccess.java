/*
 * Holds one Coupon in a final field, set by the constructor and only read back, as a BaseEntity.
 */
package app.core;

public final class CouponSuccess extends BaseEntity {
   private final Coupon couponResult;

   public final Coupon getCouponResult() {
      return this.couponResult;
   }

   public CouponSuccess(Coupon couponResult) {
      super();
      this.couponResult = couponResult;
   }
}
