/*
 * Contract for injecting dependencies into a given TermsOfUseActivity instance.
 */
package de.evnodex.wecommercesdk.activities.termsOfUse;

public interface TermsOfUseActivityInjector {

    void injectActivity(TermsOfUseActivity termsOfUseActivity);
}
