/*
 * Contract for filling a WelcomeActivity's injected members.
 */
package de.evnodex.wecommercesdk.activities.welcome;

public interface WelcomeActivityInjector {
    void injectMembers(final WelcomeActivity instance);
}
