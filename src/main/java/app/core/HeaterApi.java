package app.core;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The parking heater server. Commands and queries carry their JSON request (see the *Request
 * classes) in the form field "request"; the session lives in the cookies the server sets at login.
 */
public interface HeaterApi {
    @FormUrlEncoded
    @POST("users/login")
    Call<CommandResult> login(@Field("email") String userName, @Field("password") String password);

    @GET("cars")
    Call<CarListResponse> getCars();

    @FormUrlEncoded
    @POST("messages")
    Call<FeedbackResponse> getLastMessages(@Field("request") String request);

    @FormUrlEncoded
    @POST("schedule")
    Call<ScheduleResponse> getLastSchedule(@Field("request") String request);

    @FormUrlEncoded
    @POST("commands")
    Call<CommandResult> postCommand(@Field("request") String request);
}
