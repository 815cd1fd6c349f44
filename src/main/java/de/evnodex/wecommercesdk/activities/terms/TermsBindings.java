/*
 * Empty interface with no members, so it declares nothing to implement.
 */
package de.evnodex.wecommercesdk.activities.terms;

public interface TermsBindings {
}
