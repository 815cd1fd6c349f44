package de.daldazo.pdu.rest.services;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;

import android.app.job.JobParameters;
import android.app.job.JobService;

import de.daldazo.pdu.persistence.PduDatabase;
import de.daldazo.pdu.util.DiagnosticLogger;
import de.daldazo.pdu.util.PduJobScheduling;
import de.daldazo.pdu.util.MeasurementUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;
import app.core.FingerprintManager;
import app.core.KeyValuePair;
import app.core.Measurement;
import app.core.MeasurementResponse;
import app.core.PDUManager;
import kotlin.Pair;
import app.core.PduLogger;
import app.core.RemoteService;
import app.core.VwcLogger;
import kotlin.text.StringsKt;
import app.core.WarningLight;
import app.core.WarningLightResponse;

@Metadata(d1 = "\0X\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0  2\u00020\u0001:\u0001 B\u0005\u00a2\u0006\u0002\u0010\u0002J!\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\b\u00a2\u0006\u0002\u0010\nJ!\u0010\u000b\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\f0\b\u00a2\u0006\u0002\u0010\rJ\u0012\u0010\u000e\u001a\u00020\u000f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0016J\u0012\u0010\u0012\u001a\u00020\u000f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0016J\u0010\u0010\u0013\u001a\u00020\u00042\u0006\u0010\u0014\u001a\u00020\u0015H\u0002J\u000e\u0010\u0016\u001a\u00020\u000f2\u0006\u0010\u0005\u001a\u00020\u0006J\u000e\u0010\u0017\u001a\u00020\u000f2\u0006\u0010\u0005\u001a\u00020\u0006J\u000e\u0010\u0018\u001a\u00020\u000f2\u0006\u0010\u0005\u001a\u00020\u0006J!\u0010\u0019\u001a\u000e\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\u001b0\u001a*\b\u0012\u0004\u0012\u00020\t0\b\u00a2\u0006\u0002\u0010\u001cJ'\u0010\u0019\u001a\u0014\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\u000f0\u001e0\u001d*\b\u0012\u0004\u0012\u00020\f0\b\u00a2\u0006\u0002\u0010\u001f\u00a8\u0006!", d2 = {"Lde/daldazo/pdu/rest/services/QueryService;",
        "Landroid/app/job/JobService;", "()V", "handleMeasurements", "", "vin", "", "data", "",
        "Lde/daldazo/pdu/model/Measurement;", "(Ljava/lang/String;[Lde/daldazo/pdu/model/Measurement;)V",
        "handleWarningLights", "Lde/daldazo/pdu/model/WarningLight;",
        "(Ljava/lang/String;[Lde/daldazo/pdu/model/WarningLight;)V", "onStartJob", "", "params",
        "Landroid/app/job/JobParameters;", "onStopJob", "persist", "response",
        "Lde/daldazo/pdu/model/WarningLightResponse;", "pollDataFromBackend", "pollMeasurementsFromBackend",
        "pollWarningLightsFromBackend", "toPairList", "Ljava/util/HashMap;", "",
        "([Lde/daldazo/pdu/model/Measurement;)Ljava/util/HashMap;", "", "Lkotlin/Pair;",
        "([Lde/daldazo/pdu/model/WarningLight;)Ljava/util/List;", "Companion", "pdulib_release"}, mv = {1, 1, 15})
public final class QueryService extends JobService {
    static {
        new Companion((DefaultConstructorMarker) null);
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /** Returns true if the measurements could not be fetched within 30 seconds. */
    public final boolean pollMeasurementsFromBackend(String vin) {
        try {
            Intrinsics.checkParameterIsNotNull(vin, "vin");
            CountDownLatch cotroutineWaitSem = new CountDownLatch(1);
            Ref.BooleanRef error = new Ref.BooleanRef();
            error.element = true;
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    MeasurementResponse response = RemoteService.INSTANCE.fetchMeasurements(vin, MeasurementUtil.getMeasurementKeys());
                    VwcLogger.Companion.setTag("pdulib");
                    if (response == null) {
                        VwcLogger.Companion.logInfo("Measurements could not be fetched...");
                        error.element = true;
                    } else {
                        VwcLogger.Companion.setTag("pdulib");
                        VwcLogger.Companion.logInfo("Received Measurements: ");
                        for (Measurement measurement : response.getData()) {
                            VwcLogger.Companion.setTag("pdulib");
                            for (KeyValuePair property : measurement.getProperties()) {
                                VwcLogger.Companion.logInfo("Name: " + property.getKey() + ", Value: "
                                        + property.getValue());
                            }
                        }
                        QueryService.this.handleMeasurements(vin, response.getData());
                        error.element = false;
                    }
                    cotroutineWaitSem.countDown();
                }
            }).start();
            cotroutineWaitSem.await(30, TimeUnit.SECONDS);
            return error.element;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Returns true if the warning lights could not be fetched within 30 seconds. */
    public final boolean pollWarningLightsFromBackend(String vin) {
        try {
            Intrinsics.checkParameterIsNotNull(vin, "vin");
            CountDownLatch cotroutineWaitSem = new CountDownLatch(1);
            Ref.BooleanRef error = new Ref.BooleanRef();
            error.element = true;
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    WarningLightResponse response = RemoteService.INSTANCE.fetchWarningLights(vin);
                    VwcLogger.Companion.setTag("pdulib");
                    if (response == null) {
                        VwcLogger.Companion.logInfo("WarningLights could not be fetched...");
                    } else {
                        VwcLogger.Companion.setTag("pdulib");
                        VwcLogger.Companion.logInfo("Received warningLights: ");
                        for (WarningLight warningLight : response.getData()) {
                            VwcLogger.Companion.setTag("pdulib");
                            VwcLogger.Companion.logInfo("Name: " + warningLight.getName() + ", Value: " + warningLight.getValue());
                        }
                        response.applyVin(vin);
                        QueryService.persistResponse(QueryService.this, response);
                        if (FingerprintManager.INSTANCE.getState(vin)
                                == FingerprintManager.State.FIRST_MEASURING_FINISHED) {
                            FingerprintManager.INSTANCE.setState(FingerprintManager.State.ONBOARDING_FINISHED, vin);
                            List<WarningLight> warningLights = PduDatabase.Companion.getInstance().warningLightsDao().getAll();
                            PDUManager.instance.notifyOnboardingFinished(vin, warningLights);
                        }
                        DiagnosticLogger.INSTANCE.logWithRandomId("Warning lights polled");
                        QueryService.this.handleWarningLights(vin, response.getData());
                        error.element = false;
                    }
                    cotroutineWaitSem.countDown();
                }
            }).start();
            cotroutineWaitSem.await(30, TimeUnit.SECONDS);
            return error.element;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final HashMap<String, Object> toPairList(Measurement[] measurementArr) {
        Intrinsics.checkParameterIsNotNull(measurementArr, "$this$toPairList");
        HashMap<String, Object> result = new HashMap<>();
        Measurement[] measurements = measurementArr;
        int length = measurements.length;
        for (int i = 0; i < length; i++) {
            for (KeyValuePair trackingProperty : measurements[i].getProperties()) {
                String key = trackingProperty.getKey();
                String value = trackingProperty.getValue();
                if (!result.containsKey(key)) {
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    public final List<Pair<String, Boolean>> toPairList(WarningLight[] warningLightArr) {
        Intrinsics.checkParameterIsNotNull(warningLightArr, "$this$toPairList");
        List<Pair<String, Boolean>> result = new ArrayList<>(warningLightArr.length);
        for (WarningLight it : warningLightArr) {
            result.add(new Pair(it.getName(), Boolean.valueOf(it.isActive())));
        }
        return result;
    }

    public final void handleMeasurements(String vin, Measurement[] measurementArr) {
        Intrinsics.checkParameterIsNotNull(vin, "vin");
        Intrinsics.checkParameterIsNotNull(measurementArr, "data");
        PDUManager.instance.notifyMeasurementListener(vin, toPairList(measurementArr));
    }

    public final void handleWarningLights(String vin, WarningLight[] warningLightArr) {
        Intrinsics.checkParameterIsNotNull(vin, "vin");
        Intrinsics.checkParameterIsNotNull(warningLightArr, "data");
        PDUManager.instance.notifyDashboardIndicatorListener(vin, toPairList(warningLightArr));
    }

    /**
     * Returns true if a poll failed (both flags below are error flags); measurements
     * are only polled when the warning lights poll did not fail.
     */
    public final boolean pollDataFromBackend(String vin) {
        Intrinsics.checkParameterIsNotNull(vin, "vin");
        boolean measurementsSuccess = false;
        boolean indicatorsSuccess = RemoteService.INSTANCE.isFeatureEnabled("warning_lights") ? pollWarningLightsFromBackend(vin) : false;
        if (RemoteService.INSTANCE.isFeatureEnabled("remoteDiagnosis") && PduJobScheduling.Companion.isPduEnabled()) {
            measurementsSuccess = indicatorsSuccess || pollMeasurementsFromBackend(vin);
        }
        return indicatorsSuccess || measurementsSuccess;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (jobParameters == null) {
            VwcLogger.Companion.setTag("pdulib");
            VwcLogger.Companion.logInfo("JobService params were null, returning...");
            jobFinished(jobParameters, false);
            return true;
        }
        String vin = jobParameters.getExtras().getString("QUERY_SERVICE_VIN_KEY");
        if (vin == null || StringsKt.isBlank(vin)) {
            VwcLogger.Companion.setTag("pdulib");
            VwcLogger.Companion.logInfo("Vin not found in params, returning...");
            jobFinished(jobParameters, false);
            return true;
        }
        new Thread(new PollingJob(this, vin, jobParameters)).start();
        return true;
    }

    public static final void persistResponse(QueryService queryService, WarningLightResponse warningLightResponse) {
        queryService.persist(warningLightResponse);
    }

    private final void persist(WarningLightResponse warningLightResponse) {
        PduDatabase.Companion.getInstance().warningLightsDao().insert(warningLightResponse.getData());
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
