/*
 * Retrofit calls that check a country's marketing agreement, store or update one, and fetch the
 * declaration text; every call sends the caller's header map.
 */
package app.core;

import de.daldazo.dmplib.model.marketing.MarketingAgreement;
import de.daldazo.dmplib.model.marketing.MarketingDeclaration;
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
 * Marketing agreements and the marketing declaration text.
 */
public interface IMEVService {
    /**
     * The country fills a path segment here, while getMarketingDeclaration sends it as a query
     * parameter.
     */
    @GET("marketing/agreement/{country}")
    Call<MarketingAgreement> checkAgreement(@Path("country") String country, @HeaderMap Map<String, String> headers);

    @POST("marketing/agreement")
    Call<ResponseBody> storeAgreement(@Body MarketingAgreement agreement, @HeaderMap Map<String, String> headers);

    /**
     * The update is a PUT that sends the whole agreement as the body, with its id in the path.
     */
    @PUT("marketing/agreement/{id}")
    Call<ResponseBody> updateAgreement(@Path("id") String id, @Body MarketingAgreement agreement, @HeaderMap Map<String, String> headers);

    @GET("marketing/declaration")
    Call<MarketingDeclaration> getMarketingDeclaration(@Query("language") String language, @Query("country") String country, @HeaderMap Map<String, String> headers);
}
