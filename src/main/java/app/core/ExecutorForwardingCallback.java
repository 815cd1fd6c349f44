/*
 * Receives results from the delegate call and wraps each onFailure or onResponse in a runnable
 * posted to the wrapping call's callbackExecutor. The user callback therefore runs on that
 * executor.
 */
package app.core;

import retrofit2.Response;

class ExecutorForwardingCallback implements Callback2 {
    final ExecutorCallAdapterFactory.ExecutorCallbackCall executorCall;
    final Callback2 callback;

    ExecutorForwardingCallback(ExecutorCallAdapterFactory.ExecutorCallbackCall executorCall, final Callback2 callback) {
        this.executorCall = executorCall;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call3 call, final Throwable t) {
        executorCall.callbackExecutor.execute(new FailureRunnable(this, t));
    }

    @Override
    public void onResponse(Call3 call, final Response response) {
        executorCall.callbackExecutor.execute(new ResponseRunnable(this, response));
    }
}
