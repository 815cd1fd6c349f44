/*
 * Single-method test of whether a PackageFingerprint satisfies a condition.
 */
package app.core;

public interface Matcher2 {
    boolean matches(PackageFingerprint session);
}
