package de.evnodex.wecommercesdk.error;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import de.evnodex.wecommercesdk.error.exceptions.NetworkException;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;


@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\0\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/evnodex/wecommercesdk/error/ErrorUtil;", "", "()V", "Companion", "wecommercesdk_release"}, mv = {1, 1, 15})
public final class ErrorUtil {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final WeCommerceException createNetworkError(int i) {
            return new NetworkException(null, null, 3, null);
        }
    }
}
