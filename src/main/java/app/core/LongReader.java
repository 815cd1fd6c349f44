package app.core;

import java.io.IOException;

/**
 * Converts a response to its content length alone; the body is not read.
 */
final class LongReader implements Converter2<ApiResponse, Long>
{
    static final LongReader INSTANCE;
    
    static {
        INSTANCE = new LongReader();
    }
    
    @Override
    public Long read(final ApiResponse apiResponse) throws IOException {
        return Long.valueOf(apiResponse.contentLength());
    }
}
