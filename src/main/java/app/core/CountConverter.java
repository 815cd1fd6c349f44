/*
 * Parses a whole response body as decimal text into an Integer; one shared instance serves every
 * caller.
 */
package app.core;

import okhttp3.ResponseBody;

import java.io.IOException;

final class CountConverter implements Converter2<ResponseBody, Integer> {
    static final CountConverter instance = new CountConverter();

    @Override // app.core.Converter2
    public Integer readCount(ResponseBody source) throws IOException {
        return Integer.valueOf(source.string());
    }
}
