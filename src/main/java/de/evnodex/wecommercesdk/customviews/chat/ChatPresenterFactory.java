/*
 * Dagger factory that builds a ChatPresenter on demand. It stores the module and one provider per
 * dependency. Each get call pulls a value from every provider, then passes them to the module's
 * provideChatPresenter. A null result is rejected, so callers never receive a null presenter.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import dagger.internal.Preconditions;
import de.evnodex.wecommercesdk.OffersManagerService;
import de.evnodex.wecommercesdk.UiService;

import app.core.Client;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.core.WeCommerceNetworkService;


public final class ChatPresenterFactory implements Factory<ChatPresenter> {
    private final ChatPresenterModule moduleProvider;
    private final Provider<UiService> uiServiceProvider;
    /**
     * Supplies the Client dependency; it is passed to the module where its parameter is named
     * consentStorageService.
     */
    private final Provider<Client> consentStorageProvider;
    private final Provider<OffersManagerService> offersManagerProvider;
    private final Provider<WeCommerceNetworkService> networkServiceProvider;
    private final Provider<ChatMvpView> viewProvider;

    /**
     * The view provider is the second argument, ahead of the four service providers; callers must
     * keep this argument order.
     */
    public ChatPresenterFactory(ChatPresenterModule chatPresenterModule, Provider<ChatMvpView> instanceProvider,
                                Provider<UiService> instanceProvider2, Provider<Client> instanceProvider3,
                                Provider<OffersManagerService> instanceProvider4, Provider<WeCommerceNetworkService> instanceProvider5) {
        this.moduleProvider = chatPresenterModule;
        this.viewProvider = instanceProvider;
        this.uiServiceProvider = instanceProvider2;
        this.consentStorageProvider = instanceProvider3;
        this.offersManagerProvider = instanceProvider4;
        this.networkServiceProvider = instanceProvider5;
    }

    /**
     * Static entry point that only wraps the constructor, with the same argument order.
     */
    public static Factory<ChatPresenter> create(ChatPresenterModule chatPresenterModule, Provider<ChatMvpView> instanceProvider,
                                                       Provider<UiService> instanceProvider2, Provider<Client> instanceProvider3,
                                                       Provider<OffersManagerService> instanceProvider4, Provider<WeCommerceNetworkService> instanceProvider5) {
        return new ChatPresenterFactory(chatPresenterModule, instanceProvider, instanceProvider2, instanceProvider3, instanceProvider4, instanceProvider5);
    }

    @Override
    public ChatPresenter get() {
        // Every call asks each provider for a value, so whether instances are shared depends on
        // how those providers are bound. The argument order here must match provideChatPresenter:
        // view, uiService, client, offersManager, networkService.
        ChatPresenter provideChatPresenter = this.moduleProvider.provideChatPresenter(this.viewProvider.get(), this.uiServiceProvider.get(), this.consentStorageProvider.get(), this.offersManagerProvider.get(), this.networkServiceProvider.get());
        // Dagger's null check on the module's return value, with the message used for non-nullable
        // provides methods.
        Preconditions.checkNotNull(provideChatPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return provideChatPresenter;
    }
}
