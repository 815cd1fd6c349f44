/*
 * Connects the chat view to the SDK's message, reset and consent events. The constructor attaches
 * the view and registers three listeners. Incoming messages set hasMessage and reach the view only
 * while consent is given. A reset clears the view. A consent change redraws the chat, and on
 * revocation also wipes it and the queued offer messages. hasMessage is the state that decides
 * whether the chat is shown or opened, and it is saved and restored through ChatFlag. Each view
 * call is skipped when no view is attached.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import de.evnodex.wecommercesdk.OnChangeConsentListener;
import de.evnodex.wecommercesdk.UiService;
import de.evnodex.wecommercesdk.WeCommerceSDK;
import de.evnodex.wecommercesdk.OffersManagerService;

import java.util.List;

import app.core.WeCommerceNetworkService;

import app.core.HistoryEvent;

import app.core.BaseComponent;

import app.core.Client;


public final class ChatPresenter extends BaseComponent<ChatMvpView, ChatFlag> implements ChatMvpPresenter {
    private final Client consentStorageService;
    /**
     * Set by any received batch or restored state; it stays true even when a batch was not shown
     * for lack of consent.
     */
    private boolean hasMessage;
    private UiService.OnChatMessageReceivedListener listener;
    private final OffersManagerService offersManager;
    private final WeCommerceNetworkService networkService;
    private final UiService uiService;

    public ChatPresenter(ChatMvpView view, UiService uiService, Client consentStorageService, OffersManagerService offersManager, WeCommerceNetworkService networkService) {
        super();
        this.uiService = uiService;
        this.consentStorageService = consentStorageService;
        this.offersManager = offersManager;
        this.networkService = networkService;
        // Kept in a field, unlike the reset and consent listeners, which are registered as
        // anonymous objects.
        this.listener = new UiService.OnChatMessageReceivedListener() {
            @Override
            public void onChatMessageReceived(List<ChatMessage> messages, long timestamp) {
                // Recorded before the consent check, so messages that arrive without consent still
                // let refreshView restore the chat once consent is given.
                hasMessage = true;
                if (consentStorageService.getConsent()) {
                    ChatMvpView chatView = ChatPresenter.this.getView();
                    if (chatView != null) {
                        chatView.addChatMessages(messages, timestamp);
                    }
                }
            }
        };
        // Attached before the listeners are registered, so their getView calls find this view.
        attachView(view);
        uiService.addOnChatMessageReceivedListener(this.listener);
        uiService.addOnChatResetListener(new UiService.OnChatResetListener() {
            @Override
            public void onChatReset() {
                ChatMvpView chatView = ChatPresenter.this.getView();
                if (chatView != null) {
                    chatView.resetChat();
                }
            }
        });
        // Registered on the SDK-wide service rather than on the injected uiService.
        WeCommerceSDK.getWeCommerceService().addOnChangeConsentListener(new OnChangeConsentListener() {
            @Override
            public void changed(boolean hasAllConsents) {
                // Runs first, so the chat is hidden or restored before a revoked consent also
                // empties it.
                refreshView(hasAllConsents);
                if (!hasAllConsents) {
                    ChatMvpView chatView = ChatPresenter.this.getView();
                    if (chatView != null) {
                        chatView.resetChat();
                    }
                    // Also clears the offer manager's message queue, not only the visible chat.
                    offersManager.clearQueueMessages();
                }
            }
        });
    }

    // With consent and a received message the chat is restored to its view state, otherwise it is hidden.
    private final void refreshView(boolean hasConsent) {
        ChatMvpView view;
        // Example: consent true with hasMessage true applies the view's own saved chat state.
        // Consent true without a message, or consent false, both end in hideChat.
        if (hasConsent) {
            if (this.hasMessage) {
                ChatMvpView restoredView = getView();
                if (restoredView != null) {
                    restoredView.setChatState(getView().getChatViewState());
                    return;
                }
                return;
            }
            view = getView();
            if (view == null) {
                return;
            }
        } else {
            view = getView();
            if (view == null) {
                return;
            }
        }
        view.hideChat();
    }

    public void close() {
        // Switches the view to its inactive look rather than hiding it; hasMessage is left
        // unchanged, so buttonClick can still open the chat.
        ChatMvpView view = getView();
        if (view != null) {
            view.showInactiveChat();
        }
        // The dismissal is logged even when no view is attached.
        this.networkService.sendEvent(this.consentStorageService.getUser().getSessionToken(), null, HistoryEvent.EventType.CHAT_DISMISSED, true, null);
    }

    public void buttonClick() {
        // Clicks before any message has been received or restored do nothing.
        if (this.hasMessage) {
            ChatMvpView view = getView();
            if (view != null) {
                ChatMvpView.DefaultImpls.openChat$default(view, false, null, 2, null);
            }
        }
    }

    @Override
    public void setState(ChatFlag state) {
        // A null state is ignored. Otherwise the restored flag replaces hasMessage, and the view
        // is redrawn against the consent currently stored.
        if (state != null) {
            this.hasMessage = state.getFlag();
            refreshView(this.consentStorageService.getConsent());
        }
    }

    public void setChatDetached(boolean isDetached) {
        this.offersManager.queueMessages(isDetached);
    }

    @Override
    public ChatFlag getState() {
        // Returns a new ChatFlag on each call, holding only hasMessage, which setState reads back.
        return new ChatFlag(this.hasMessage);
    }
}
