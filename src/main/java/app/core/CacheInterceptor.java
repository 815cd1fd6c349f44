package app.core;

import java.io.IOException;

/**
 * An interceptor that opens a stream for the request and passes it on to the next
 * interceptor of the chain.
 */
public final class CacheInterceptor implements Interceptor {
  public final Client2 cache;

  public CacheInterceptor(Client2 cache) {
    this.cache = cache;
  }

  @Override
  public Response2 intercept(Chain chain) throws IOException {
    // Throws ClassCastException if the chain is not a RealChain.
    RealChain realChain = (RealChain) chain;

    Request2 request = realChain.request();

    StreamSource streamAllocation = realChain.allocation();
    
    // Any method other than exactly "GET", including HEAD, counts as a body request.
    boolean bodyRequest = !request.method().equals("GET");
    return realChain.proceed(request, streamAllocation, streamAllocation.openStream(cache, chain, bodyRequest), streamAllocation.connection());
  }

}
