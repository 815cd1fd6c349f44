/*
 * Loads http and https images through a UriLoader, returning either a ready bitmap or a stream
 * tagged as coming from disk or network. It closes and rejects empty disk responses, and reports
 * network content lengths to the Stats instance passed in. The retry and network-usability
 * overrides tune how the BitmapDecoder base treats this handler.
 */
package app.core;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

class NetworkRequestHandler extends BitmapDecoder {
    private final UriLoader cache;
    private final Stats networkPolicy;

    public NetworkRequestHandler(UriLoader cache, Stats networkPolicy) {
        this.cache = cache;
        this.networkPolicy = networkPolicy;
    }

    @Override
    boolean isRetryable() {
        return true;
    }

    @Override
    int getRetryCount() {
        // Number of retries the base class may attempt for a failed load.
        return 2;
    }

    @Override
    public DecodeResult load(Request2 request, int responseCode) throws IOException {
        // A null result means the loader produced nothing, so null is returned instead of
        // throwing.
        final UriLoader.Result result = cache.load(request.uri, request.networkPolicy);
        if (result == null) {
            return null;
        }

        final CacheStrategy.LoadedFrom loadedFrom = result.loadedFromDisk ? CacheStrategy.LoadedFrom.DISK
                : CacheStrategy.LoadedFrom.NETWORK;

        // A decoded bitmap takes priority, so the stream is not read when one is present.
        Bitmap bitmap = result.getBitmap();
        if (bitmap != null) {
            return new DecodeResult(bitmap, loadedFrom);
        }

        InputStream is = result.getStream();
        if (is == null) {
            return null;
        }
        // An empty response from disk is reported as an error.
        if (loadedFrom == CacheStrategy.LoadedFrom.DISK && result.getContentLength() == 0) {
            IoUtils.closeQuietly(is);
            throw new EmptyResponseException("Received response with 0 content-length header.");
        }
        // Only positive network lengths are reported; a zero or unknown length skips the stats
        // call.
        if (loadedFrom == CacheStrategy.LoadedFrom.NETWORK && result.getContentLength() > 0) {
            networkPolicy.dispatchTiming(result.getContentLength());
        }
        return new DecodeResult(is, loadedFrom);
    }

    @Override
    public boolean canHandle(Request2 request) {
        String scheme = request.uri.getScheme();
        // Any other scheme, or a null scheme, leaves the request to other handlers.
        return ("http".equals(scheme) || "https".equals(scheme));
    }

    static class EmptyResponseException extends IOException {
        public EmptyResponseException(String message) {
            super(message);
        }
    }

    @Override
    boolean isNetworkUsable(boolean shouldConsiderAirPollution, NetworkInfo info) {
        // A missing NetworkInfo counts as usable, so the attempt is still made.
        return info == null || info.isConnected();
    }
}
