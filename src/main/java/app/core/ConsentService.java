/*
 * Declares the Retrofit calls for the offers server's legal texts. The two versions lookups return
 * a ConsentContent, while getLegalText and writeApproval return the raw response body. Paths have
 * no leading slash, so Retrofit resolves them against the base URL the service is built with.
 */
package app.core;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Retrofit service of the offers server's legal texts and the user's consent to them. */
public interface ConsentService {

    /** Which legal text: the consent to the offers, or the data-security statement. */
    enum TextId {
        /**
         * Each id is the path segment the {textId} endpoints take, so CONSENT reads its text from
         * legal/consent/text and writes to legal/consent/approval.
         */
        CONSENT("consent"), DATA_SECURITY("datasecurity");

        private final String id;

        TextId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    @GET("legal/consent/versions")
    Call<ConsentContent> getConsentContent(@Header("Authorization") String token, @Query("userId") String userId,
                                           @Query("country") String countryCode);

    @GET("legal/datasecurity/versions")
    Call<ConsentContent> getDataSecurityContent(@Header("Authorization") String token, @Query("userId") String userId,
                                                @Query("country") String countryCode, @Query("language") String languageCode);

    /**
     * Unlike the other calls, this one sends no Authorization header, and the version comes as
     * separate major and minor numbers.
     */
    @GET("legal/{textId}/text")
    Call<ResponseBody> getLegalText(@Path("textId") String textId, @Query("language") String languageCode,
                                    @Query("country") String countryCode, @Query("major") int majorVersion,
                                    @Query("minor") int minorVersion);

    /** Body keys: userId, approval, country, majorVersion, minorVersion. */
    @PUT("legal/{textId}/approval")
    Call<ResponseBody> writeApproval(@Header("Authorization") String token, @Path("textId") String textId,
                                     @Body Map<String, Object> approval);
}
