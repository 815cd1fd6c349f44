/*
 * Sets the presenter of a LastReceivedOffersFragment from a provider that is declared to give
 * WarningSource values.
 */
package app.core;

public final class MembersInjector implements dagger.MembersInjector<LastReceivedOffersFragment> {
    private final javax.inject.Provider<WarningSource> provider;

    public MembersInjector(javax.inject.Provider<WarningSource> provider) {
        this.provider = provider;
    }

    public static dagger.MembersInjector<LastReceivedOffersFragment> create(javax.inject.Provider<WarningSource> provider) {
        return new MembersInjector(provider);
    }

    @Override
    public void injectMembers(LastReceivedOffersFragment instance) {
        // Rejects a null fragment before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Takes a new value from the provider for each injection and casts it. A value that is not
        // a ReceivedOffersPresenter throws ClassCastException.
        instance.presenter = (ReceivedOffersPresenter) this.provider.get();
    }
}
