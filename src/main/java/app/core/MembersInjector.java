package app.core;

public final class MembersInjector implements dagger.MembersInjector<InjectionTarget> {
    private final InstanceProvider<WarningSource> provider;

    public MembersInjector(InstanceProvider<WarningSource> provider) {
        this.provider = provider;
    }

    public static dagger.MembersInjector<InjectionTarget> create(InstanceProvider<WarningSource> provider) {
        return new MembersInjector(provider);
    }

    @Override
    public void injectMembers(InjectionTarget instance) {
        // A null target fails here with a clear message before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection, so targets share a value only if the
        // provider returns the same one.
        instance.warningSource = this.provider.get();
    }
}
