/*
 * Dagger members injector that fills the presenter field of a NearOffersFragment from a Provider
 * supplied at creation.
 */
package app.core;

public final class ProviderMembersInjector implements dagger.MembersInjector<NearOffersFragment> {
    private final javax.inject.Provider<NearOffersPresenter> provider;

    public ProviderMembersInjector(javax.inject.Provider<NearOffersPresenter> instanceProvider) {
        this.provider = instanceProvider;
    }

    public static dagger.MembersInjector<NearOffersFragment> create(javax.inject.Provider<NearOffersPresenter> instanceProvider) {
        return new ProviderMembersInjector(instanceProvider);
    }

    @Override
    public void injectMembers(NearOffersFragment nearOffersFragment) {
        // A null fragment fails here with a clear message, before the provider is asked for
        // anything.
        if (nearOffersFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls provider.get() on every injection; the provider's scoping decides whether
            // fragments share an instance.
            nearOffersFragment.presenter = this.provider.get();
        }
    }
}
