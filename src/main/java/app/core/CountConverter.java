package app.core;

import java.io.IOException;

final class CountConverter implements Converter2<ApiResponse, Integer> {
    static final CountConverter instance = new CountConverter();

    @Override // app.core.Converter2
    public Integer readCount(ApiResponse source) throws IOException {
        return Integer.valueOf(source.count());
    }
}
