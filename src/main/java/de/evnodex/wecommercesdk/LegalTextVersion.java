/*
 * Serializable holder for a legal text's version. The timestamp is a boxed Long, so null stands
 * for "not known", unlike 0.
 */
package de.evnodex.wecommercesdk;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Version of a legal text (major.minor) and the time (seconds) the user accepted it, if known. */
public final class LegalTextVersion implements Serializable {
    /**
     * All three fields are mutable through setters.
     */
    private int majorVersion;
    private int minorVersion;
    private Long timestamp;

    public LegalTextVersion(int majorVersion, int minorVersion, Long timestamp) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.timestamp = timestamp;
    }

    public LegalTextVersion(int majorVersion, int minorVersion) {
        this(majorVersion, minorVersion, null);
    }

    /**
     * Follows Kotlin's default-argument convention: bit 4 of mask marks the third parameter as not
     * given. For example, mask 4 makes timestamp null whatever was passed, and mask 0 keeps it.
     */
    public LegalTextVersion(int majorVersion, int minorVersion, Long timestamp, int mask, DefaultConstructorMarker marker) {
        this(majorVersion, minorVersion, (mask & 4) != 0 ? null : timestamp);
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Takes a primitive long, so the setter can set a time but never reset it to null.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
