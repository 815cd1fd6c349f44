package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task's work on a background thread and hands its result to the main thread.
 */
public final class BackgroundTaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private BackgroundTaskRunner() {
    }

    /**
     * Work done off the main thread; its result reaches onResult on the main thread.
     */
    public interface BackgroundTask<T> {
        T run();

        default void onResult(T result) {
        }
    }

    public static <T> void runInBackground(Context context, final BackgroundTask<T> task) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final T result = task.run();
            mainHandler.post(() -> task.onResult(result));
        });
    }

    public static <T> void execute(Context context, BackgroundTask<T> task) {
        runInBackground(context, task);
    }
}
