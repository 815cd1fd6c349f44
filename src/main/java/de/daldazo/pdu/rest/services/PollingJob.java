package de.daldazo.pdu.rest.services;

import kotlin.Metadata;
import android.app.job.JobParameters;

import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;
import app.core.VwcLogger;

@Metadata(d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "", "run"}, mv = {1, 1, 15})
final class PollingJob implements Runnable {
    final QueryService service;
    final String vin;
    final JobParameters params;

    PollingJob(QueryService pduDashboard, String vin, JobParameters jobParameters) {
        this.service = pduDashboard;
        this.vin = vin;
        this.params = jobParameters;
    }

    @Override
    public final void run() {
        try {
            final Ref.BooleanRef booleanBox = new Ref.BooleanRef();
            booleanBox.element = false;
            final CountDownLatch cotroutineWaitSem = new CountDownLatch(1);
            VwcLogger.Companion.setTag("pdulib");
            VwcLogger.Companion.logInfo("Started query service - wait 1 Minute for first polling");
            Timer timer = new Timer();
            DelayedPollTask task = new DelayedPollTask(this, booleanBox, cotroutineWaitSem);
            long delayMillis = 60000;
            timer.schedule(task, delayMillis);
            // Wait at most three minutes for the delayed poll to finish
            try {
                cotroutineWaitSem.await(3, TimeUnit.MINUTES);
            } finally {
                timer.cancel();
            }
            service.jobFinished(params, booleanBox.element);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
