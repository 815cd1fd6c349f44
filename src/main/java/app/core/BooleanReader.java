/*
 * Turns a response body into a Boolean by reading it fully as text; only "true", in any letter
 * case, gives true.
 */
package app.core;

import okhttp3.ResponseBody;

import java.io.IOException;

final class BooleanReader implements Converter2<ResponseBody, Boolean> {
    static final BooleanReader INSTANCE = new BooleanReader();

    BooleanReader() {
    }

    @Override // app.core.Converter2
    public Boolean read(ResponseBody value) throws IOException {
        return Boolean.valueOf(value.string());
    }
}
