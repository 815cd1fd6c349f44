package de.evnodex.wecommercesdk.customviews.chat;

import app.core.InstanceProvider;
import core.MembersInjector;

public final class ChatViewMembersInjector implements MembersInjector<ChatView> {

    private final InstanceProvider<ChatPresenter> chatPresenterProvider;

    public ChatViewMembersInjector(InstanceProvider<ChatPresenter> instanceProvider) {
        this.chatPresenterProvider = instanceProvider;
    }

    public static MembersInjector<ChatView> create(InstanceProvider<ChatPresenter> instanceProvider) {
        return new ChatViewMembersInjector(instanceProvider);
    }

    @Override
    public void injectMembers(ChatView chatView) {
        if (chatView != null) {
            chatView.chatPresenter = this.chatPresenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
