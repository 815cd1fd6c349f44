/*
 * Fills a TermsActivity's presenter and globalParameters fields from two providers. create wraps
 * the providers, and each injectMembers call then asks each provider once, so the activity gets
 * whatever instance that provider supplies at that moment. The fields are assigned directly, so
 * they must be visible to this package. A null activity throws NullPointerException before either
 * provider is called.
 */
package de.evnodex.wecommercesdk.activities.terms;

import de.evnodex.wecommercesdk.SdkSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsActivityMembersInjector implements MembersInjector<TermsActivity> {
    private final Provider<TermsPresenterContract> presenterProvider;
    private final Provider<SdkSettings> globalParametersProvider;

    public TermsActivityMembersInjector(Provider<TermsPresenterContract> presenterProvider,
            Provider<SdkSettings> globalParametersProvider) {
        this.presenterProvider = presenterProvider;
        this.globalParametersProvider = globalParametersProvider;
    }

    @Override
    public void injectMembers(TermsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.globalParameters = globalParametersProvider.get();
    }

    public static MembersInjector<TermsActivity> create(Provider<TermsPresenterContract> presenterProvider,
            Provider<SdkSettings> globalParametersProvider) {
        return new TermsActivityMembersInjector(presenterProvider, globalParametersProvider);
    }
}
