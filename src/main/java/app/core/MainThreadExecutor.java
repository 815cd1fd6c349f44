/*
 * A process-wide singleton that forwards posting and thread checks to a TaskExecutor delegate,
 * which starts as a BasicTaskExecutor. getInstance uses double-checked locking, so at most one
 * instance is created. The static executor exposes main-thread posting as a plain Executor.
 */
package app.core;

import java.util.concurrent.Executor;

public class MainThreadExecutor extends TaskExecutor {
    /**
     * Looks up getInstance() on every call, so tasks reach whichever activeDelegate is current
     * when they run; this one uses postToMainThread.
     */
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            MainThreadExecutor.getInstance().postToMainThread(runnable);
        }
    };

    static {
        // This executor is created but never stored.
        new Executor() {
            @Override
            public void execute(Runnable runnable) {
                MainThreadExecutor.getInstance().postToMainThread(runnable);
            }
        };
    }

    /**
     * Volatile, so the unsynchronized first check in getInstance sees either null or a fully
     * constructed instance.
     */
    private static volatile MainThreadExecutor instance;
    private TaskExecutor activeDelegate;
    private TaskExecutor delegate;

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    /**
     * activeDelegate starts as the same object as delegate. All three overridden methods read only
     * activeDelegate.
     */
    private MainThreadExecutor() {
        this.delegate = new BasicTaskExecutor();
        this.activeDelegate = this.delegate;
    }

    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.activeDelegate.postToMainThread(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        this.activeDelegate.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.activeDelegate.isMainThread();
    }
}
