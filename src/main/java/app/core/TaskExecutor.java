/*
 * Abstract dispatch base: execute2 runs a task inline on the main thread and otherwise hands it to
 * postToMainThread.
 */
package app.core;

public abstract class TaskExecutor {
    public abstract void post(Runnable runnable);

    public void execute2(Runnable runnable) {
        if (this.isMainThread()) {
            runnable.run();
        }else{
            this.postToMainThread(runnable);
        }
    }

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable runnable);
}
