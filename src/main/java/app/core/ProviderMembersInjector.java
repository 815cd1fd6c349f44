package app.core;

public final class ProviderMembersInjector implements MembersInjector<NearOffersFragment> {
    private final InstanceProvider<NearOffersPresenter> provider;

    public ProviderMembersInjector(InstanceProvider<NearOffersPresenter> instanceProvider) {
        this.provider = instanceProvider;
    }

    public static MembersInjector<NearOffersFragment> create(InstanceProvider<NearOffersPresenter> instanceProvider) {
        return new ProviderMembersInjector(instanceProvider);
    }

    @Override
    public void injectMembers(NearOffersFragment nearOffersFragment) {
        // Fails fast with a clear message instead of a bare dereference.
        if (nearOffersFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // A presenter is fetched from the provider on every injection.
            nearOffersFragment.presenter = this.provider.get();
        }
    }
}
