/*
 * Receives the response of the prediction fetch that follows a successful setup request. On
 * success it hands the body up the callback chain to ServiceFragment, which fills the prediction
 * text views.
 */
package de.daldazo.weconnect.ui.service;

import app.core.Prediction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

final class ServiceFragment$PredictionJob$PredictionCallback$PredictionUpdater extends Lambda implements Function1 {
    final ServiceFragment$PredictionJob$PredictionCallback this$0;

    ServiceFragment$PredictionJob$PredictionCallback$PredictionUpdater(ServiceFragment$PredictionJob$PredictionCallback serviceFragment$PredictionJob$PredictionCallback) {
        super(1);
        this.this$0 = serviceFragment$PredictionJob$PredictionCallback;
    }

    @Override
    public Object invoke(Object response) {
        onPredictionResult((Response) response);
        return Unit.INSTANCE;
    }

    public final void onPredictionResult(Response<Prediction> response) {
        // Failed responses are dropped without notice, so the prediction views keep their earlier
        // state.
        if (response.isSuccessful()) {
            // Steps through three enclosing references to reach the fragment. A null body is
            // passed on, and updatePredictedViews ignores it.
            ServiceFragment.onPredictionLoadedFor(this.this$0.this$0.this$0, response.body());
        }
    }
}
