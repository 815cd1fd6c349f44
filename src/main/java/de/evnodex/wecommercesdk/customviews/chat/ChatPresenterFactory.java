package de.evnodex.wecommercesdk.customviews.chat;

import dagger.internal.Preconditions;
import de.evnodex.wecommercesdk.OffersManagerService;
import de.evnodex.wecommercesdk.UiService;

import app.core.Client;
import app.core.InstanceProvider;
import app.core.ResultCallback;
import app.core.WeCommerceNetworkService;

/**
 * Builds a new presenter on every get() and caches nothing, so callers share an instance only if
 * they keep one.
 */
public final class ChatPresenterFactory implements ResultCallback<ChatPresenter> {
    private final ChatPresenterModule moduleProvider;
    private final InstanceProvider<UiService> uiServiceProvider;
    private final InstanceProvider<Client> consentStorageProvider;
    private final InstanceProvider<OffersManagerService> offersManagerProvider;
    private final InstanceProvider<WeCommerceNetworkService> networkServiceProvider;
    private final InstanceProvider<ChatMvpView> viewProvider;

    /**
     * The view provider comes right after the module, ahead of the UI, client, offers and network
     * providers; callers must keep this order.
     */
    public ChatPresenterFactory(ChatPresenterModule chatPresenterModule, InstanceProvider<ChatMvpView> instanceProvider,
                                InstanceProvider<UiService> instanceProvider2, InstanceProvider<Client> instanceProvider3,
                                InstanceProvider<OffersManagerService> instanceProvider4, InstanceProvider<WeCommerceNetworkService> instanceProvider5) {
        this.moduleProvider = chatPresenterModule;
        this.viewProvider = instanceProvider;
        this.uiServiceProvider = instanceProvider2;
        this.consentStorageProvider = instanceProvider3;
        this.offersManagerProvider = instanceProvider4;
        this.networkServiceProvider = instanceProvider5;
    }

    public static ResultCallback<ChatPresenter> create(ChatPresenterModule chatPresenterModule, InstanceProvider<ChatMvpView> instanceProvider,
                                                       InstanceProvider<UiService> instanceProvider2, InstanceProvider<Client> instanceProvider3,
                                                       InstanceProvider<OffersManagerService> instanceProvider4, InstanceProvider<WeCommerceNetworkService> instanceProvider5) {
        return new ChatPresenterFactory(chatPresenterModule, instanceProvider, instanceProvider2, instanceProvider3, instanceProvider4, instanceProvider5);
    }

    @Override
    public ChatPresenter get() {
        // Providers are queried in this order: view, UI service, client, offers manager, network
        // service. The module then null-checks each value.
        ChatPresenter provideChatPresenter = this.moduleProvider.provideChatPresenter(this.viewProvider.get(), this.uiServiceProvider.get(), this.consentStorageProvider.get(), this.offersManagerProvider.get(), this.networkServiceProvider.get());
        // The shown module always returns a new instance, so this check guards only against a
        // module that could return null.
        Preconditions.checkNotNull(provideChatPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return provideChatPresenter;
    }
}
