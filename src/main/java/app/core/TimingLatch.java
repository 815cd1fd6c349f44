/*
 * Holds the same one-shot timing state as TimingGate: -1 means unset, start runs once, then stop
 * or cancel runs once, and each of those releases the latch.
 */
package app.core;

import java.util.concurrent.CountDownLatch;

public final class TimingLatch {
    private final CountDownLatch doneLatch = new CountDownLatch(1);
    private long startTime = -1;
    private long endTime = -1;

    TimingLatch() {
    }

    void cancel() {
        if (this.endTime != -1 || this.startTime == -1) {
            throw new IllegalStateException();
        }
        // Setting the end below the start is how a cancelled run is told apart from a stopped one.
        this.endTime = this.startTime - 1;
        this.doneLatch.countDown();
    }

    void start() {
        if (this.startTime != -1) {
            throw new IllegalStateException();
        }
        this.startTime = System.nanoTime();
    }

    void stop() {
        if (this.endTime != -1 || this.startTime == -1) {
            throw new IllegalStateException();
        }
        this.endTime = System.nanoTime();
        this.doneLatch.countDown();
    }
}
