/*
 * Timer task that, once its delay passes, polls the backend for the VIN of its PollingJob, stores
 * the outcome in the shared boolean box and then releases the latch that PollingJob waits on.
 */
package de.daldazo.pdu.rest.services;

import de.daldazo.pdu.util.DiagnosticLogger;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class DelayedPollTask extends TimerTask {
    final PollingJob pollingJob;
    final Ref.BooleanRef result;
    final CountDownLatch latch;

    DelayedPollTask(PollingJob pollingJob, Ref.BooleanRef result, CountDownLatch latch) {
        super();
        this.pollingJob = pollingJob;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void run() {
        DiagnosticLogger.INSTANCE.logWithRandomId("Started polling results from backend.");
        result.element = pollingJob.service.pollDataFromBackend(pollingJob.vin);
        // The count drops only after the result is written, so the waiter reads the stored value;
        // if the poll throws, the latch stays closed until the waiter times out.
        latch.countDown();
        cancel();
    }
}
