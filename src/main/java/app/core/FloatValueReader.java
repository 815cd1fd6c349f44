package app.core;

import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * A stateless converter that reads one float from a ResponseBody and returns it boxed; INSTANCE is
 * the shared copy.
 */
final class FloatValueReader implements Converter2<ResponseBody, Float> {

    static final FloatValueReader INSTANCE = new FloatValueReader();

    @Override
    public Float read(ResponseBody body) throws IOException {
        return Float.valueOf(body.readFloat());
    }
}
