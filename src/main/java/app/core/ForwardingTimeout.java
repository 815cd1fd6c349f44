/*
 * Wraps another Timeout and passes each overridden query and setting straight to it, so this
 * object holds no timing state of its own. The delegate is fixed at construction and can be
 * swapped with setDelegate; both reject null.
 */
package app.core;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ForwardingTimeout extends Timeout {
    private Timeout delegate;

    public ForwardingTimeout(Timeout timeout) {
        if (timeout == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = timeout;
    }

    /**
     * Forwarded setters return whatever the delegate returns, not this wrapper, so chained calls
     * continue on the delegate.
     */
    @Override
    public Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    public final Timeout getDelegate() {
        return this.delegate;
    }

    /**
     * Returns this for chaining, unlike the forwarded setters.
     */
    public final ForwardingTimeout setDelegate(Timeout timeout) {
        if (timeout == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = timeout;
        return this;
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit timeUnit) {
        return this.delegate.timeout(timeout, timeUnit);
    }

    @Override
    public Timeout deadline(long deadlineNanoTime) {
        return this.delegate.deadline(deadlineNanoTime);
    }

    @Override
    public void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }
}
