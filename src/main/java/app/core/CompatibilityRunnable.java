/*
 * Fetches the compatibility data for one VIN with a blocking call and passes the response to a
 * listener.
 */
package app.core;

import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;
import de.daldazo.avacar.AvaCarApp;

final class CompatibilityRunnable implements Runnable {
    final ICompatibilityListener $compatibilityListener;
    final String $vin;

    CompatibilityRunnable(String vin, ICompatibilityListener iCompatibilityListener) {
        this.$vin = vin;
        this.$compatibilityListener = iCompatibilityListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AvaCarApp avaCarApp = AvaCarApp.getInstance();
        Intrinsics.checkNotNullExpressionValue(avaCarApp, "AvaCarApp.getInstance()");
        Response<VehicleCompatibility> fetchCompatibility = avaCarApp.getProfileStore().getVehicleCompatibility(this.$vin);
        // Retrofit reports success for status codes 200 to 299. Any other code goes to onFailure,
        // which also receives the full response.
        if (fetchCompatibility.isSuccessful()) {
            this.$compatibilityListener.onSuccess(fetchCompatibility);
        } else {
            this.$compatibilityListener.onFailure(fetchCompatibility);
        }
    }
}
