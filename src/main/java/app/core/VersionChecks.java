/*
 * isCompatible delegates to isSupportedProtocol, which accepts only major version 1 with minor 4
 * or higher. For example, 1.4 and 1.9 pass, while 1.3 and 2.0 fail.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class VersionChecks {
    public static final boolean isCompatible(ProtocolVersion version) {
        Intrinsics.checkNotNullParameter(version, "version");
        return isSupportedProtocol(version);
    }

    public static final boolean isSupportedProtocol(ProtocolVersion version) {
        Intrinsics.checkNotNullParameter(version, "version");
        return version.getMajor() == 1 && version.getMinor() >= 4;
    }
}
