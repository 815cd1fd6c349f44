/*
 * Runs on the callback executor and reports the failure to the user callback. It passes the
 * wrapping call rather than the delegate.
 */
package app.core;

class FailureRunnable implements Runnable {
    final ExecutorForwardingCallback callbackWrapper;
    final Throwable throwable;

    FailureRunnable(ExecutorForwardingCallback callbackWrapper, Throwable throwable){
        this.callbackWrapper = callbackWrapper;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        callbackWrapper.callback.onFailure(callbackWrapper.executorCall, throwable);
    }
}
