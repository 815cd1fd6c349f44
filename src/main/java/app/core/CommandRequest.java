package app.core;

import retrofit2.Response;

/**
 * Listener of the parking heater server's answers (registered through CarApi.saveLastCommand,
 * removed through CarApi.saveMessage). Calls that got no answer end in onCallFailure with the
 * car id (null for login and the car list) and the kind of command.
 */
public interface CommandRequest {

    void onLoginReady(Response<CommandResult> response);

    void onGetCarsReady(Response<CarListResponse> response);

    void onGetStatusReady(String id, Response<CommandResult> response);

    void onStartHeaterReady(String id, Response<CommandResult> response);

    void onProgramHeaterReady(String id, Response<CommandResult> response);

    void onCancelProgramReady(String id, Response<CommandResult> response);

    void onGetLastMessagesReady(String id, Response<FeedbackResponse> response);

    void onGetLastScheduleReady(String id, Response<ScheduleResponse> response);

    void onCallFailure(String id, CarApi.CommandType commandType, Throwable t);
}
