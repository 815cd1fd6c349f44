package app.core;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Listener of the parking heater server's answers (registered through CarApi.saveLastCommand,
 * removed through CarApi.saveMessage). Calls that got no answer end in onCallFailure with the
 * car id (null for login and the car list) and the kind of command.
 */
public interface CommandRequest {

    void onLoginReady(Response<ResponseBody> response);

    void onGetCarsReady(Response<CarListResponse> response);

    void onGetStatusReady(String id, Response<ResponseBody> response);

    void onStartHeaterReady(String id, Response<ResponseBody> response);

    void onProgramHeaterReady(String id, Response<ResponseBody> response);

    void onCancelProgramReady(String id, Response<ResponseBody> response);

    void onGetLastMessagesReady(String id, Response<FeedbackResponse> response);

    void onGetLastScheduleReady(String id, Response<ScheduleResponse> response);

    void onCallFailure(String id, CarApi.CommandType commandType, Throwable t);
}
