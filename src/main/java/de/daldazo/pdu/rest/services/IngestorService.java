package de.daldazo.pdu.rest.services;

import retrofit2.Response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import android.app.job.JobParameters;
import android.app.job.JobService;

import de.daldazo.pdu.persistence.PduDatabase;

import java.net.HttpURLConnection;
import java.util.Iterator;

import de.daldazo.pdu.model.CarData;
import app.core.CarDataDAO;
import app.core.PDUManager;
import app.core.VwcLogger;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \b2\u00020\u0001:\u0001\bB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016J\u0012\u0010\u0007\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0016\u00a8\u0006\t", d2 = {"Lde/daldazo/pdu/rest/services/IngestorService;",
        "Landroid/app/job/JobService;", "()V", "onStartJob", "", "params", "Landroid/app/job/JobParameters;",
        "onStopJob", "Companion", "pdulib_release"}, mv = {1, 1, 15})
public final class IngestorService extends JobService {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        VwcLogger.Companion.setTag("pdulib");
        VwcLogger.Companion.logInfo("Started IngestorService");
        new Thread(new Runnable() {
            @Override
            public final void run() {
                boolean allSent = IngestorService.Companion.uploadPendingRecords();
                // Ask for a reschedule when any record was rejected
                IngestorService.this.jobFinished(jobParameters, !allSent);
            }
        }).start();
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /** Uploads all unsent records; returns false if the backend rejected any of them. */
        public final boolean uploadPendingRecords() {
            CarDataDAO carDataDao = PduDatabase.Companion.getInstance().carDataDao();
            Iterator<CarData> iterator = carDataDao.getAllUnsent().iterator();
            outer:
            while (true) {
                boolean allSent = true;
                while (iterator.hasNext()) {
                    CarData carData = iterator.next();
                    if (carData.getVin().isEmpty()) {
                        carDataDao.delete(carData);
                        continue;
                    }
                    Response response = PDUManager.instance.sendCarData(carData);
                    if (response != null) {
                        // A 409 (conflict) also counts as delivered
                        boolean accepted = response.isSuccessful() || response.code() == HttpURLConnection.HTTP_CONFLICT;
                        if (accepted) {
                            carData.setSentToBackend(true);
                            carDataDao.update(carData);
                        }
                        if (allSent && accepted) {
                            continue outer;
                        }
                        allSent = false;
                    }
                }
                return allSent;
            }
        }
    }
}
