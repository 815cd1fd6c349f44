/*
 * Records one timed run: start must come first and only once, then either stop or cancel once; any
 * other order throws IllegalStateException. Both endings release the one-count latch.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

final class TimingGate {
    private long startTime;
    private long endTime;
    private final CountDownLatch doneLatch;

    TimingGate() {
        this.doneLatch = new CountDownLatch(1);
        this.startTime = -1L;
        this.endTime = -1L;
    }

    void stop() {
        if ((this.endTime != -1L) || (this.startTime == -1L)) {
            throw new IllegalStateException();
        } else {
            this.endTime = System.nanoTime();
            this.doneLatch.countDown();
        }
    }

    void start() {
        if (this.startTime != -1L) {
            throw new IllegalStateException();
        } else {
            this.startTime = System.nanoTime();
        }
    }

    void cancel() {
        if ((this.endTime != -1L) || (this.startTime == -1L)) {
            throw new IllegalStateException();
        } else {
            // An end one nanosecond before the start marks cancellation, which no real stop can
            // produce.
            this.endTime = this.startTime - 1L;
            this.doneLatch.countDown();
        }
    }
}
