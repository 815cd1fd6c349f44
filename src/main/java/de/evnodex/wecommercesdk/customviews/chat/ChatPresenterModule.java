/*
 * Dagger module that holds the chat view it was built with and creates ChatPresenter instances
 * from injected dependencies. The factory calls provideChatPresenter with all five values.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import kotlin.jvm.internal.Intrinsics;
import de.evnodex.wecommercesdk.OffersManagerService;
import de.evnodex.wecommercesdk.UiService;

import app.core.Client;

import app.core.WeCommerceNetworkService;


public final class ChatPresenterModule {

    /**
     * Non-null, enforced by the constructor check; exposed through getView.
     */
    private final ChatMvpView view;

    public ChatPresenterModule(ChatMvpView chatMvpView) {
        Intrinsics.checkNotNullParameter(chatMvpView, "view");
        this.view = chatMvpView;
    }

    public final ChatMvpView getView() {
        return this.view;
    }

    /**
     * All five arguments are checked for null before construction, so a missing binding fails here
     * and names the argument. The presenter receives the view passed in, not the stored field.
     */
    public final ChatPresenter provideChatPresenter(ChatMvpView chatMvpView, UiService uiService, Client client, OffersManagerService offersManagerService, WeCommerceNetworkService weCommerceNetworkService) {
        Intrinsics.checkNotNullParameter(chatMvpView, "view");
        Intrinsics.checkNotNullParameter(uiService, "uiService");
        Intrinsics.checkNotNullParameter(client, "consentStorageService");
        Intrinsics.checkNotNullParameter(offersManagerService, "offersManager");
        Intrinsics.checkNotNullParameter(weCommerceNetworkService, "networkService");
        return new ChatPresenter(chatMvpView, uiService, client, offersManagerService, weCommerceNetworkService);
    }
}
