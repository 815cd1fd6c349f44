/*
 * Supplies bitmap data for content-scheme URIs by opening them through the context's
 * ContentResolver. canOpen gates on the scheme, and fetch wraps the opened stream as a result
 * loaded from disk.
 */
package app.core;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class ContentUriFetcher extends BitmapDecoder {
    final Context context;

    ContentUriFetcher(Context context) {
        this.context = context;
    }

    InputStream openStream(Request2 request) throws FileNotFoundException {
        // ContentResolver.openInputStream throws FileNotFoundException when the provider cannot
        // open the URI.
        return this.context.getContentResolver().openInputStream(request.uri);
    }

    @Override // app.core.BitmapDecoder
    public BitmapDecoder.DecodeResult fetch(Request2 request, int flags) throws IOException {
        // The flags argument is ignored, and the source is always labelled DISK.
        return new BitmapDecoder.DecodeResult(openStream(request), CacheLevel.LoadedFrom.DISK);
    }

    @Override // app.core.BitmapDecoder
    public boolean canOpen(Request2 request) {
        return "content".equals(request.uri.getScheme());
    }
}
