/*
 * Factory that produces call adapters only for Call3 return types and returns null for any other
 * type. Each adapter it builds returns the call unchanged and reports the response type read from
 * the declared type.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

final class IdentityConverterFactory extends ResponseAdapter.Factory {
    static final ResponseAdapter.Factory INSTANCE = new IdentityConverterFactory();

    IdentityConverterFactory() {
    }

    @Override
    public ResponseAdapter<?, ?> get(Type type, Annotation[] annotations, RestClient restClient) {
        // Returning null signals that this factory does not handle the type.
        if (ResponseAdapter.Factory.getRawType(type) != Call3.class) {
            return null;
        }
        // Computed once per declared type and captured by the adapter below.
        Type responseType = CallUtils.getResponseType(type);
        return new ResponseAdapter() {
            @Override
            public Object adapt(Call3 call) {
                // identity returns its argument, so adapt yields the very same call object.
                identity(call);
                return call;
            }

            @Override
            public Type responseType() {
                return responseType;
            }

            public Call3<Object> identity(Call3<Object> call) {
                return call;
            }
        };
    }
}
