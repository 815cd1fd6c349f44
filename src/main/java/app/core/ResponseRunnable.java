/*
 * Runs on the callback executor and delivers the response to the user callback, naming the
 * wrapping call as the source.
 */
package app.core;

import retrofit2.Response;

import java.io.IOException;

class ResponseRunnable implements Runnable {
    final ExecutorForwardingCallback callbackWrapper;
    final Response response;

    ResponseRunnable(ExecutorForwardingCallback callbackWrapper, Response response){
        this.callbackWrapper = callbackWrapper;
        this.response = response;
    }

    @Override
    public void run() {
        // Cancellation is checked when this task runs, not when the response arrived, so a cancel
        // made while the task waited on the executor still takes effect.
        if (callbackWrapper.executorCall.delegate.isCanceled()) {
            // A canceled call is reported as a failure.
            callbackWrapper.callback.onFailure(callbackWrapper.executorCall, new IOException("Canceled"));
        } else {
            callbackWrapper.callback.onResponse(callbackWrapper.executorCall, response);
        }
    }
}
