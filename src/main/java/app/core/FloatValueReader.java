package app.core;

import java.io.IOException;

/**
 * Holds no state, so the single shared INSTANCE serves every caller.
 */
final class FloatValueReader implements Converter2<ApiResponse, Float> {

    static final FloatValueReader INSTANCE = new FloatValueReader();

    @Override
    public Float read(ApiResponse body) throws IOException {
        return Float.valueOf(body.readFloat());
    }
}
