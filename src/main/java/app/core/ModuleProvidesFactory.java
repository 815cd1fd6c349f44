/*
 * Supplies a HistoryService from a NetworkModule on request. Every get call asks the module again,
 * without caching. A null result makes Preconditions.checkNotNull throw a NullPointerException
 * carrying the given message.
 */
package app.core;

import dagger.internal.Preconditions;

/**
 * Provides the HistoryService from the module.
 */
public final class ModuleProvidesFactory implements ResultCallback<HistoryService> {
    private final NetworkModule module;

    public ModuleProvidesFactory(NetworkModule module){
        this.module = module;
    }

    public static ResultCallback<HistoryService> create(NetworkModule module){
        return new ModuleProvidesFactory(module);
    }

    @Override
    public HistoryService get(){
        HistoryService provideHistoryService = module.provideHistoryService();
        Preconditions.checkNotNull(provideHistoryService, "Cannot return null from a non-@Nullable @Provides method");
        return provideHistoryService;
    }
}
