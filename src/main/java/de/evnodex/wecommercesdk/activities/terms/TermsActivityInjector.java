/*
 * Declares a single hook for filling a TermsActivity's injected fields.
 */
package de.evnodex.wecommercesdk.activities.terms;

public interface TermsActivityInjector {

    void injectMembers(TermsActivity activity);
}
