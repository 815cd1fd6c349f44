/*
 * Declares one HTTP exchange over OkHttp Request and Response types: sending headers, reading the
 * response and its body stream, merging with a cached response, releasing the connection and
 * reporting failures.
 */
package app.core;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public interface HttpTransport {

    void writeRequestHeaders(Request request) throws IOException;

    Response readResponseHeaders(Request networkRequest) throws IOException;

    ResponseBodyStream openResponseBody(Response response) throws IOException;

    void releaseConnection();

    void mergeResponse(Response cachedResponse, Response networkResponse) throws IOException;

    void handleFailure(TransportFailure error);
}
