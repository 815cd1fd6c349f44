/*
 * Holds one shared MFxWkapa5, built once from a fixed class-name string and returned by the
 * getter.
 */
package app.core;

import app.core.MFxWkapa5;

public final class PlatformTypes {
    private static final MFxWkapa5 platformDependent;

    static {
        platformDependent = new MFxWkapa5("kotlin.internal.PlatformDependent");
    }

    public static final MFxWkapa5 getPlatformDependent() {
        return PlatformTypes.platformDependent;
    }
}
