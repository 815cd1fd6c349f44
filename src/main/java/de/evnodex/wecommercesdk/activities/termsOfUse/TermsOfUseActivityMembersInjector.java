/*
 * Fills the presenter field of a TermsOfUseActivity from a TermsOfUseMvpPresenter provider; create
 * merely wraps the constructor.
 */
package de.evnodex.wecommercesdk.activities.termsOfUse;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsOfUseActivityMembersInjector implements MembersInjector<TermsOfUseActivity> {

    private final Provider<TermsOfUseMvpPresenter> presenterProvider;

    public TermsOfUseActivityMembersInjector(Provider<TermsOfUseMvpPresenter> presenterProvider) {

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TermsOfUseActivity> create(Provider<TermsOfUseMvpPresenter> presenterProvider) {
        return new TermsOfUseActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TermsOfUseActivity instance) {

        // A null activity fails fast with NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // This writes the field directly, so presenter must be visible within this package;
            // each call asks the provider again.
            instance.presenter = presenterProvider.get();
        }
    }
}
