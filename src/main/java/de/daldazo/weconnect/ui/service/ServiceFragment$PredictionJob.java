package de.daldazo.weconnect.ui.service;

import de.daldazo.avacar.connectivity.prediction.PredictionWifiJobService;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "invoke"}, mv = {1, 1, 15})
final class ServiceFragment$PredictionJob extends Lambda implements Function0 {
    final ServiceFragment this$0;
    final String vin;
    final String deviceId;

    ServiceFragment$PredictionJob(ServiceFragment serviceFragment, String vin, String deviceId) {
        super(0);
        this.this$0 = serviceFragment;
        this.vin = vin;
        this.deviceId = deviceId;
    }

    @Override
    public Object invoke() {
        invokeBody();
        return Unit.INSTANCE;
    }

    public final void invokeBody() {
        PredictionWifiJobService.PredictionJobScheduler.requestPrediction(new ServiceFragment$PredictionJob$PredictionCallback(this));
    }
}
