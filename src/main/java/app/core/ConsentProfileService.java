package app.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Retrofit service of the offers server's user profile, which records the consent state. */
public interface ConsentProfileService {

    @POST("profile")
    Call<UserProfileResponse> logUserProfile(@Header("Authorization") String token, @Body UserProfileBody body);
}
