/*
 * Handles the response to the prediction setup request. On success it marks the vehicle as
 * visited, then runs the follow-up callback in every case.
 */
package de.daldazo.weconnect.ui.service;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import retrofit2.Response;

final class ServiceFragment$PredictionVisitedCallback extends Lambda implements Function1 {
    final CarData vehicle;
    final Function0 callback;

    ServiceFragment$PredictionVisitedCallback(CarData vehicle, Function0 callback) {
        super(1);
        this.vehicle = vehicle;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object response) {
        onResponse((Response) response);
        return Unit.INSTANCE;
    }

    public final void onResponse(Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // The key is "prediction_visited" plus the vehicle id, so vehicle 7 uses
            // "prediction_visited7". sendPredictionDataIfNeeded checks this key and skips setup
            // once it is true.
            AppSettings.INSTANCE.setFlag("prediction_visited" + this.vehicle.getId(), true);
        }
        // This runs even after a failed request, so the prediction fetch is still started.
        this.callback.invoke();
    }
}
