/*
 * Extends BaseProfile with an email-verification flag and a linked profile.
 */
package app.core;

public interface ContactProfile extends BaseProfile {
    boolean isEmailVerified();

    BaseProfile getLinkedProfile();
}
