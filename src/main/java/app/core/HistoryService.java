package app.core;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** Retrofit service of the offers the user received and the events on them. */
public interface HistoryService {

    @GET("history")
    Call<List<StoredOffer>> getHistory(@Header("Authorization") String token);

    @POST("events")
    Call<ResponseBody> sendEvent(@Header("Authorization") String token, @Body HistoryEvent event);
}
