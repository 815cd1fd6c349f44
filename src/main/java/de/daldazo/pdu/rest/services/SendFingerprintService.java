package de.daldazo.pdu.rest.services;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import android.app.job.JobParameters;
import android.app.job.JobService;

import de.daldazo.pdu.persistence.PduDatabase;
import de.daldazo.pdu.util.DiagnosticLogger;

import java.util.List;

import app.core.CollectionsKt;
import app.core.EcuFingerprint;
import app.core.FingerprintManager;
import app.core.PDUManager;
import app.core.RemoteService;
import app.core.VehicleItems;
import app.core.VwcLogger;

@Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\0 \n2\u00020\u0001:\u0001\nB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\u0012\u0010\u0007\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\u0012\u0010\b\u001a\u00020\t2\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0002\u00a8\u0006\u000b", d2 = {"Lde/daldazo/pdu/rest/services/SendFingerprintService;",
        "Landroid/app/job/JobService;", "()V", "onStartJob", "", "p0", "Landroid/app/job/JobParameters;", "onStopJob",
        "startTask", "", "Companion", "pdulib_release"}, mv = {1, 1, 15})
public final class SendFingerprintService extends JobService {
    static {
        new Companion(null);
    }


    @Override
    public boolean onStartJob(JobParameters parameters) {
        startTask(parameters);
       return true;
    }

    @Override
    public boolean onStopJob(JobParameters p0) {
        return true;
    }

    private void startTask(final JobParameters params) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                VwcLogger.Companion companion = VwcLogger.Companion;
                companion.setTag("pdulib");
                companion.logError("Started "+ SendFingerprintService.this.getClass().getSimpleName());
                if(params != null) {
                    String vin = params.getExtras().getString("SENDFINGERPRINT_SERVICE_VIN_KEY");
                    if(vin == null) {
                        return;
                    }

                    FingerprintManager.State state = FingerprintManager.INSTANCE.getState(vin);

                    boolean jobNeedsRescheduling = false;
                    if (state == FingerprintManager.State.TINGELTOUR_FINISHED) {

                        List<EcuFingerprint> list = PduDatabase.Companion.getInstance().fingerprintEcuDao().getAllForVin(vin);
                        VehicleItems items = new VehicleItems(vin, CollectionsKt.toMutableList(list), 0L, 4, null);
                        boolean itemsValid = items.allItemsValid();

                        boolean fingerprintSent = itemsValid || RemoteService.INSTANCE.sendVehicleItems(items);

                        VwcLogger.Companion.logError("pdulib", "Fingerprint Service - Fingerprint was sent = " + fingerprintSent);
                        DiagnosticLogger.INSTANCE.logWithRandomId("Fingerprint Service - Fingerprint was sent = " + fingerprintSent);
                        if (fingerprintSent) {

                            FingerprintManager.INSTANCE.setState(FingerprintManager.State.FINGERPRINT_SENT, vin);

                        } else {

                            VwcLogger.Companion.logError("pdulib", "An error occurred while sending fingerprint. Resetting car.");
                            FingerprintManager.INSTANCE.resetVehicle(vin);
                            jobNeedsRescheduling = true;
                        }

                        if(PDUManager.INSTANCE.isVehicleStanding()){
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PDUManager.INSTANCE.onReminderShown(vin);
                                }
                            }).start();
                        }
                        DiagnosticLogger.INSTANCE.logPduState(vin);
                    } else {

                        VwcLogger.Companion.logError("pdulib", "Fingerprint Service - Fingerprint Manager has wrong state: " + state.name());
                        DiagnosticLogger.INSTANCE.logWithRandomId("Fingerprint Service - Could not start, see logs");
                    }
                    jobFinished(params, jobNeedsRescheduling);
                } else {
                    DiagnosticLogger.INSTANCE.logWithRandomId("Fingerprint Service - Could not start, see logs");
                    VwcLogger.Companion.setTag("pdulib");
                    VwcLogger.Companion.logWarning("Fingerprint Service - JobParameters are null");
                    jobFinished(params, false);
                }
            }
        };
        Thread mThread = new Thread(runnable);
        mThread.start();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
