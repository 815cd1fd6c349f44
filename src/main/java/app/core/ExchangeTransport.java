/*
 * Declares the steps of one HTTP exchange: writing request headers and body, finishing the
 * request, reading response headers, opening the body and cancelling.
 */
package app.core;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * Operations on one OkHttp request and response. Every I/O step may throw IOException.
 */
public interface ExchangeTransport {

    void cancel(HttpExchange exchange);
    void finishRequest() throws IOException;
    ResponseBody openResponseBody(Response response) throws IOException;
    Response.Builder readResponseHeaders() throws IOException;
    HttpStream newStream(Request request, long l) throws IOException;

    void writeRequestBody(RequestBodySink requestBodySink) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;
}
