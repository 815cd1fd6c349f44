/*
 * Dagger factory for Client. Each get() resolves a context and SdkSettings from their providers
 * and passes them to ServiceModule.provideConsentStorageService, whose result it returns.
 */
package de.evnodex.wecommercesdk;

import android.content.Context;

import app.core.Client;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new Client (the user store) on every get() and caches nothing; the component wraps it
 * in DoubleCheck so the SDK shares one.
 */
public final class ClientFactory implements Factory<Client> {
    private final ServiceModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SdkSettings> settingsProvider;

    public ClientFactory(ServiceModule module, Provider<Context> contextProvider, Provider<SdkSettings> settingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Client get() {
        // Providers are resolved at each get(), not in the constructor, so whether these
        // dependencies are shared depends on how those providers are scoped.
        Client instance = module.provideConsentStorageService(contextProvider.get(), settingsProvider.get());
        // Throws NullPointerException with this message when the module returned null.
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    /**
     * Gives the same result as calling the constructor.
     */
    public static Factory<Client> create(ServiceModule module, Provider<Context> contextProvider,
                                         Provider<SdkSettings> settingsProvider) {
        return new ClientFactory(module, contextProvider, settingsProvider);
    }
}
