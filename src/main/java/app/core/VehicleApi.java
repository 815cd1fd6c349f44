package app.core;

import java.util.Map;

import app.core.ei;
import app.core.ii;
import app.core.qh;
import app.core.vh;
import app.core.zh;

/**
 * Each braced path name matches the ii string on one parameter: user_id in both methods, vin in
 * getVehicle.
 */
public interface VehicleApi {
    
    @ei("/auth/users/{user_id}/session")
    Call3<SessionResponse> createSession(
        @ii("user_id") String userId,
        @qh SessionRequest request,
        @zh Map<String, String> headers
    );
    
    @vh("/api/v1/users/{user_id}/vehicles/{vin}")
    Call3<EnrollmentStatus> getVehicle(
        @ii("user_id") String userId,
        @ii("vin") String vin,
        @zh Map<String, String> headers
    );
}
