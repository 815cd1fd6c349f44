package app.core;

import java.util.Map;

public interface VehicleApi2 {
    @GetRequest("rwp/{level}")
    Call3<ApiResponse> getRwpStatus(@Path("level") String level, @HeaderMap Map<String, String> headers);

    /**
     * tenantId travels as a query parameter alongside the vin path segment.
     */
    @GetRequest("vehicle/{vin}/carport")
    Call3<ApiResponse> getCarport(@Path("vin") String vin, @Query("tenantId") String tenantId, @HeaderMap Map<String, String> headers);

    @GetRequest("vehicle/{vin}/vehicle_app_services")
    Call3<ApiResponse> getVehicleAppServices(@Path("vin") String vin, @HeaderMap Map<String, String> headers);

    @PostRequest("vehicle/{vin}/vehicle_app_services")
    Call3<ApiResponse> postVehicleAppServices(@Path("vin") String vin, @Body Payload bodyRequest, @HeaderMap Map<String, String> headers);

    /**
     * Sends a Payload body through RequestWithBody and takes no vin path segment.
     */
    @RequestWithBody("vehicle/alerts")
    Call3<ApiResponse> getVehicleAlerts(@Body Payload userRequest, @HeaderMap Map<String, String> headers);
}
