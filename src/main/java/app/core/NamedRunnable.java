/*
 * Wraps a task so the running thread carries a formatted name while execute runs, then takes back
 * its earlier name.
 */
package app.core;

/** Runnable that renames the executing thread while it runs. */
public abstract class NamedRunnable implements Runnable {
    protected final String threadName;

    protected abstract void execute();

    public NamedRunnable(String format, Object... args) {
        this.threadName = FormatUtil.format(format, args);
    }

    @Override
    public final void run() {
        String oldThreadName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);
        try {
            execute();
        } finally {
            // This sits in finally, so the old name is restored even when execute throws.
            Thread.currentThread().setName(oldThreadName);
        }
    }
}
