/*
 * Retrofit endpoint that GETs vehicle compatibility for a VIN, sending caller-supplied headers
 * with each call.
 */
package app.core;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

import java.util.Map;

public interface CompatibilityApi {
	@GET("vcf/vehicle/{vin}/compatible")
	Call<VehicleCompatibility> getCompatibility(@Path("vin") String vin, @HeaderMap Map<String, String> headers);
}
