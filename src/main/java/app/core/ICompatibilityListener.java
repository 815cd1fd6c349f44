package app.core;

import retrofit2.Response;

/**
 * Answer of the vehicle compatibility request; both get the response as it came.
 */
public interface ICompatibilityListener {
    void onSuccess(Response<VehicleCompatibility> response);

    void onFailure(Response<VehicleCompatibility> response);
}
