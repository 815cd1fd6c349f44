/*
 * Runs a subclass-supplied handleChain step and, if it throws any Exception, returns a locally
 * built 418 response instead of letting the exception escape. intercept is final, so every
 * subclass gets this fallback. The synthetic response reuses the chain's request and declares
 * HTTP/2. It carries the exception message in both the status message and a plain-text body with
 * no media type.
 */
package app.core;

import java.io.IOException;

import app.core.Interceptor;
import app.core.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Interceptor that turns any exception thrown while handling the chain into a synthetic 418 response.
 */
public abstract class ErrorFallbackInterceptor implements Interceptor {
    public abstract Response handleChain(Interceptor.Chain chain) throws IOException;

    @Override // app.core.Interceptor
    public final Response intercept(Interceptor.Chain chain) {
        try {
            return handleChain(chain);
        } catch (Exception e) {
            Response.Builder createWithMessage = new Response.Builder();
            createWithMessage.request(chain.request());
            createWithMessage.protocol(Protocol.HTTP_2);
            StringBuilder sb = new StringBuilder();
            sb.append("Thrown internally - ");
            // A null exception message is appended as the text "null".
            sb.append(e.getMessage());
            String sb2 = sb.toString();
            createWithMessage.message(sb2);
            createWithMessage.code(418);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("This is thrown internally! ");
            sb3.append(e.getMessage());
            createWithMessage.body(ResponseBody.create(null, sb3.toString()));
            Response build = createWithMessage.build();
            return build;
        }
    }
}
