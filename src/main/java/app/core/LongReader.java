/*
 * Converts an OkHttp response body into its declared length in bytes through one shared instance.
 */
package app.core;

import okhttp3.ResponseBody;

import java.io.IOException;

final class LongReader implements Converter2<ResponseBody, Long>
{
    static final LongReader INSTANCE;
    
    static {
        INSTANCE = new LongReader();
    }
    
    @Override
    public Long read(final ResponseBody apiResponse) throws IOException {
        // OkHttp reports -1 when the length is unknown, so callers can receive -1.
        return Long.valueOf(apiResponse.contentLength());
    }
}
