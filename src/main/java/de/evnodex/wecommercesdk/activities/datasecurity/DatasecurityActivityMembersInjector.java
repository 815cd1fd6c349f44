/*
 * Sets the presenter field of a DatasecurityActivity from a Provider, so injection is a single
 * field assignment. create and the constructor both just wrap the provider, and injectMembers runs
 * once per inject call.
 */
package de.evnodex.wecommercesdk.activities.datasecurity;

import javax.inject.Provider;

import dagger.MembersInjector;


public final class DatasecurityActivityMembersInjector implements MembersInjector<DatasecurityActivity> {
    private final Provider<DatasecurityPresenter> presenterProvider;

    public static MembersInjector<DatasecurityActivity> create(Provider<DatasecurityPresenter> presenterProvider) {
        return new DatasecurityActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DatasecurityActivity instance) {
        // A null activity is rejected with a NullPointerException carrying a message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again, so whether two injections share a presenter
            // depends on the provider.
            instance.presenter = (DatasecurityPresenter)this.presenterProvider.get();
        }
    }

    public DatasecurityActivityMembersInjector(Provider<DatasecurityPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }
}
