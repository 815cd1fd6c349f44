package de.daldazo.weconnect.ui.service;

import de.daldazo.avacar.AvaCarApp;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.ResponseBody;

import retrofit2.Response;

@Metadata(d1 = "\0\u0012\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>", "", "it", "Lretrofit2/Response;", "Lokhttp3/ResponseBody;", "invoke"}, mv = {1, 1, 15})
final class ServiceFragment$PredictionJob$PredictionCallback extends Lambda implements Function1 {
    final ServiceFragment$PredictionJob this$0;

    ServiceFragment$PredictionJob$PredictionCallback(ServiceFragment$PredictionJob serviceFragment$PredictionJob) {
        super(1);
        this.this$0 = serviceFragment$PredictionJob;
    }

    @Override
    public Object invoke(Object response) {
        onResponse((Response) response);
        return Unit.INSTANCE;
    }

    public final void onResponse(Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                Thread.sleep(2500L);
                AvaCarApp instance = AvaCarApp.getInstance();
                ServiceFragment$PredictionJob job = this.this$0;
                instance.getProfileStore().getPredictions(job.vin, job.deviceId, new ServiceFragment$PredictionJob$PredictionCallback$PredictionUpdater(this));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
