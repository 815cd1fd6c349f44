package app.core;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Retrofit service that generates the coupon of an offer. */
public interface CouponService {

    @POST("offers/{offerId}/coupon")
    Call<Coupon> generateCoupon(@Header("Authorization") String token, @Path("offerId") String offerId,
                                @Query("externalPoiId") String externalPoiId);
}
