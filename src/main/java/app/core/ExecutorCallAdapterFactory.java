/*
 * Adapts calls whose declared return type is Call3 so that asynchronous results reach the caller
 * through a given executor. The adapter wraps each call in ExecutorCallbackCall, which forwards
 * execute, isCanceled and clone to the delegate. Its enqueue instead hands the delegate an
 * ExecutorForwardingCallback, which reposts each result onto callbackExecutor.
 */
package app.core;

import retrofit2.Response;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

final class ExecutorCallAdapterFactory extends CallAdapter.Factory {

    final Executor callbackExecutor;

    ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(
            final Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null for any other raw type declines it, so a different factory can adapt that
        // return type.
        if (CallAdapter.Factory.getRawType(returnType) != Call3.class) {
            return null;
        }
        // Computed once per return type and reported by the adapter for every call it adapts.
        final Type responseType = CallUtils.getResponseType(returnType);

        return new CallAdapter<Object, Call3<?>>() {

            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call3<Object> adapt(Call3<Object> call) {
                return new ExecutorCallbackCall<>(callbackExecutor, call);
            }

        };
    }

    static final class ExecutorCallbackCall<T> implements Call3<T> {
        final Executor callbackExecutor;
        final Call3<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, Call3<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call3<T> clone() {
            // Clones the delegate and reuses the same executor, so the copy delivers its results
            // the same way.
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public void enqueue(final Callback2<T> callback) {
            // A null callback is rejected here, before anything is enqueued on the delegate.
            CallUtils.checkNotNull(callback, "callback == null");

            delegate.enqueue(new ExecutorForwardingCallback(this, callback));
        }
    }
}
