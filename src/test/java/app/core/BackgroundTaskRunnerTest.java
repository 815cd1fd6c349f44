/*
 * Runs one task through BackgroundTaskRunner and records which thread runs the work and which
 * receives the result. The work must run off the main looper's thread. onResult must run on that
 * thread with the value 42. A latch waits for the work, and the main looper is then idled until
 * the result arrives.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskRunnerTest {

    @Test
    public void workRunsOffTheMainThreadAndItsResultArrivesOnIt() throws Exception {
        // The thread of the main looper is the reference for both thread assertions.
        final Thread mainThread = Looper.getMainLooper().getThread();
        final AtomicReference<Thread> workThread = new AtomicReference<>();
        final AtomicReference<Thread> resultThread = new AtomicReference<>();
        final AtomicReference<Integer> result = new AtomicReference<>();
        final CountDownLatch worked = new CountDownLatch(1);

        BackgroundTaskRunner.runInBackground(RuntimeEnvironment.getApplication(), new BackgroundTaskRunner.BackgroundTask<Integer>() {
            @Override
            public Integer run() {
                workThread.set(Thread.currentThread());
                worked.countDown();
                return 42;
            }

            @Override
            public void onResult(Integer value) {
                resultThread.set(Thread.currentThread());
                result.set(value);
            }
        });

        // This waits up to 5 seconds for the work to start on its own thread.
        worked.await(5, TimeUnit.SECONDS);
        // The result is posted to the main looper once the work is done.
        for (int i = 0; i < 50 && result.get() == null; i++) {
            Thread.sleep(20);
            // Idling runs the tasks queued on the main looper, which is how onResult gets
            // delivered; the loop allows about 1 second in total.
            ShadowLooper.idleMainLooper();
        }

        // The work must not run on the main thread, while its result must arrive there.
        assertNotSame(mainThread, workThread.get());
        assertSame(mainThread, resultThread.get());
        assertEquals(Integer.valueOf(42), result.get());
    }
}
