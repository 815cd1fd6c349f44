/*
 * Builds an HTTP/1.1 request line of method, target and version, choosing either the full URL or
 * path plus query as the target.
 */
package app.core;

import java.net.Proxy;

public final class RequestLine {
    public static String get(Request request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.method());
        result.append(' ');
        if (includeAuthorityInRequestLine(request, proxyType)) {
            result.append(request.url());
        } else {
            result.append(requestPath(request.url()));
        }
        result.append(" HTTP/1.1");
        return result.toString();
    }

    /**
     * Only plain HTTP sent through an HTTP proxy uses the absolute URL; HTTPS, direct and SOCKS
     * connections use the origin form, as in "GET /a?b=1 HTTP/1.1".
     */
    private static boolean includeAuthorityInRequestLine(Request request, Proxy.Type proxyType) {
        return !request.isHttps() && proxyType == Proxy.Type.HTTP;
    }

    public static String requestPath(Url url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        // Path "/a" with query "b=1" gives "/a?b=1"; a null query returns the path alone, but a
        // non-null empty query still appends "?".
        return query != null ? path + "?" + query : path;
    }
}
