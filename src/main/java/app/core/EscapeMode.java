/*
 * Escaping strategies, one per constant: PLAIN returns its input unchanged, and HTML replaces
 * angle brackets with entities.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum EscapeMode {
    PLAIN() {
        @Override
        public String escape(String string) {
            // Throws if string is null, before any escaping happens.
            Intrinsics.checkParameterIsNotNull(string, "string");
            return string;
        }
    },
    HTML() {
        @Override
        public String escape(String string) {
            Intrinsics.checkParameterIsNotNull(string, "string");
            // Replaces every '<' and then every '>'; for example "a<b>" becomes "a&lt;b&gt;".
            return StringsKt.replace$default(
                    StringsKt.replace$default(string, "<", "&lt;", false, 4, null),
                    ">", "&gt;", false, 4, null);
        }
    };

    public abstract String escape(String string);

    EscapeMode() {
    }

    /**
     * Delegates to the no-argument constructor and ignores the marker argument.
     */
    EscapeMode(DefaultConstructorMarker marker) {
        this();
    }
}
