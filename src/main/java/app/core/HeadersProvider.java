/*
 * Supplies a header map. DEFAULT is created once, when the interface is initialised, from the
 * provider that HeaderMapBuilder.Builder builds.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

public interface HeadersProvider {
    public static final HeadersProvider DEFAULT = createDefault();

    static HeadersProvider createDefault() {
        HeadersProvider headers = new HeadersProvider() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.emptyMap();
            }
        };
        return new HeaderMapBuilder.Builder().build();
    }

    Map<String, String> getHeaders();
}
