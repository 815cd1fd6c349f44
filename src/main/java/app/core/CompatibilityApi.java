package app.core;

import java.util.Map;

public interface CompatibilityApi {
	/**
	 * {vin} is filled from the vin argument, and headers are supplied on each call.
	 */
	@Get("vcf/vehicle/{vin}/compatible")
	Call3<VehicleCompatibility> getCompatibility(@Path("vin") String vin, @HeaderMap Map<String, String> headers);
}
