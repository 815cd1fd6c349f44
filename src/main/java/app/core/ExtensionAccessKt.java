/*
 * Null-returning lookups on extendable messages: each tests presence or count first and yields
 * null instead of calling getExtension when there is no value. The type parameters tie each
 * extension to its containing message type M, as with the descriptors declared in
 * WarrantyExtensions.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class ExtensionAccessKt {
    public static final <M extends GeneratedMessage2.ExtendableMessage<M>, T> T getExtensionOrNull(GeneratedMessage2.ExtendableMessage<M> extendableMessage, GeneratedMessage2.Extension<M, T> extension) {
        Intrinsics.checkNotNullParameter(extendableMessage, "$this$getExtensionOrNull");
        Intrinsics.checkNotNullParameter(extension, "extension");
        // Presence is tested first, so an unset extension yields null and getExtension is only
        // reached when the value is set.
        if (extendableMessage.hasExtension(extension)) {
            return extendableMessage.getExtension(extension);
        }
        return null;
    }

    public static final <M extends GeneratedMessage2.ExtendableMessage<M>, T> T getRepeatedExtensionOrNull(GeneratedMessage2.ExtendableMessage<M> extendableMessage, GeneratedMessage2.Extension<M, List<T>> extension, int i) {
        Intrinsics.checkNotNullParameter(extendableMessage, "$this$getExtensionOrNull");
        Intrinsics.checkNotNullParameter(extension, "extension");
        // Only indexes below getExtensionCount reach getExtension; for example, with two elements,
        // i = 1 returns the second and i = 2 returns null.
        if (i < extendableMessage.getExtensionCount(extension)) {
            return extendableMessage.getExtension(extension, i);
        }
        return null;
    }
}
