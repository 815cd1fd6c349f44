/*
 * Contract for a request call: synchronous execute, callback enqueue, cancellation, and a Factory
 * creating calls from requests.
 */
package app.core;

import java.io.IOException;

public interface HttpCall extends Cloneable {

    public interface Factory {
        HttpCall newCall(Request request);
    }

    void cancel();

    void enqueue(Callback callback);

    Response2 execute() throws IOException;

    boolean isCanceled();
}
