package app.core;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Hears the results of the profile operations of the mobility platform manager (DMPManager):
 * each operation type reports to its own method; a response whose token was not accepted is
 * reported to every listener as well. Register with registerVWProfileOperationsListener.
 */
public interface LifecycleListener {

    /** Result of fetching the user's profile (GET_PROFILE); the profile is a {@link VwProfile}. */
    void onGetProfileReady(Response<VwProfile> response);

    /** Result of changing the user's profile (CHANGE_PROFILE). */
    void onProfileChangeReady(Response<ResponseBody> response);

    /** Result of a plain REST request (REST_REQUEST). */
    void onRestRequestReady(Response<ResponseBody> response);

    /** Result of fetching the carport data (CARPORT). */
    void onCarportReady(Response<ResponseBody> response);

    /** Any response whose token the backend did not accept. */
    void onTokenNotAccepted(Response<?> response);
}
