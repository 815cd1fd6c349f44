package app.core;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.pdu.model.CarData;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend of the car data reading (PDU): configurations, the fingerprint, measurements and
 * warning lights of a car, and the state-of-charge upload. Every call is synchronous (callers run
 * it off the main thread), is made with the signed-in user's token on the platform's base URL, and
 * gives null (false) when it fails.
 */
public final class RemoteService {
    public static final RemoteService INSTANCE = new RemoteService();

    private static final String TAG = "pdulib";

    /** The vehicle configuration service's calls for one car. */
    interface Api {
        @GET("vcf/vehicle/{vin}/configuration")
        Call<ConfigurationEntity> fetchConfiguration(@Path("vin") String vin, @HeaderMap Map<String, String> headers);

        @POST("vcf/vehicle/{vin}/fingerprint")
        Call<ResponseBody> sendVehicleItems(@Path("vin") String vin, @Body VehicleItems items, @HeaderMap Map<String, String> headers);

        @GET("vcf/vehicle/{vin}/measurements")
        Call<MeasurementResponse> fetchMeasurements(@Path("vin") String vin, @Query("keys") String[] keys, @HeaderMap Map<String, String> headers);

        @GET("vcf/vehicle/{vin}/warninglights")
        Call<WarningLightResponse> fetchWarningLights(@Path("vin") String vin, @HeaderMap Map<String, String> headers);
    }

    private Retrofit retrofit;

    private RemoteService() {
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            // Configurations come wrapped in a "data" member, which ConfigurationDeserializer unwraps.
            GsonBuilder gson = new GsonBuilder().registerTypeAdapter(ConfigurationEntity.class, new ConfigurationDeserializer());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildStage.getInstance().getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(gson.create()))
                    .build();
        }
        return retrofit;
    }

    private Api api() {
        return retrofit().create(Api.class);
    }

    private Map<String, String> headers() {
        AvaCarApp app = AvaCarApp.getInstance();
        DMPManager profileStore = app.getProfileStore();
        return HTTPConfigurationHelper.getHeaders(app.getSessionToken(), null, profileStore.getAcceptLanguage(), profileStore.getClientInfo());
    }

    private <T> T body(Call<T> call, String what) {
        try {
            Response<T> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            AppLogger.logWarning(TAG, what + " failed: " + response.code());
        } catch (IOException | RuntimeException e) {
            AppLogger.logError(TAG, what + " failed", e);
        }
        return null;
    }

    /** The car's vehicle configuration (tingel tour, data collector, health check). */
    public ConfigurationEntity fetchConfiguration(String vin) {
        return body(api().fetchConfiguration(vin, headers()), "fetchConfiguration");
    }

    /** The data collector configuration of the platform's electric-car service. */
    public ConfigurationEntity fetchCollectorConfig(String vin) {
        IDMPService service = retrofit().create(IDMPService.class);
        return body(service.fetchConfig("Bearer " + AvaCarApp.getInstance().getSessionToken()), "fetchCollectorConfig");
    }

    /** True when the backend accepted the fingerprint. */
    public boolean sendVehicleItems(VehicleItems items) {
        try {
            return api().sendVehicleItems(items.getVin(), items, headers()).execute().isSuccessful();
        } catch (IOException | RuntimeException e) {
            AppLogger.logError(TAG, "sendVehicleItems failed", e);
            return false;
        }
    }

    public MeasurementResponse fetchMeasurements(String vin, String[] keys) {
        return body(api().fetchMeasurements(vin, keys, headers()), "fetchMeasurements");
    }

    public WarningLightResponse fetchWarningLights(String vin) {
        return body(api().fetchWarningLights(vin, headers()), "fetchWarningLights");
    }

    /** A feature is enabled when the user has given its consent (e.g. "warning_lights"). */
    public boolean isFeatureEnabled(String feature) {
        return AvaCarApp.getInstance().getUserSession().isConsentGiven(feature);
    }

    /** Uploads a state-of-charge record; true when the backend accepted it. */
    public boolean sendStateOfCharge(String vin, CarData carData) {
        IDMPService service = retrofit().create(IDMPService.class);
        StateofChargeDataContainer body = new StateofChargeDataContainer(vin, Collections.singletonList(carData));
        try {
            return service.sendStateOfChargeData("Bearer " + AvaCarApp.getInstance().getSessionToken(), body).execute().isSuccessful();
        } catch (IOException | RuntimeException e) {
            AppLogger.logError(TAG, "sendStateOfCharge failed", e);
            return false;
        }
    }
}
