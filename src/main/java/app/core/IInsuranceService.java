/*
 * Retrofit calls of the insurance service: one reads InsuranceData by id and the other posts an
 * Entrypoint, and both send the caller's header map.
 */
package app.core;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The short-term insurance service.
 */
public interface IInsuranceService {
    @GET("insurance/{id}")
    Call<InsuranceData> getInsuranceData(@Path("id") String id, @HeaderMap Map<String, String> headers);

    /**
     * The answer is left as a raw ResponseBody for the caller to read.
     */
    @POST("entrypoint")
    Call<ResponseBody> openShortTermInsurance(@Body Entrypoint data, @HeaderMap Map<String, String> headers);
}
