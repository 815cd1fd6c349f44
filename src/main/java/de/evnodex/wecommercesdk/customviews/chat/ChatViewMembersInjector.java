/*
 * Dagger members injector that sets a ChatView's presenter from a provider. Each injectMembers
 * call fetches a presenter and assigns it directly to the view's chatPresenter field.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ChatViewMembersInjector implements MembersInjector<ChatView> {

    private final Provider<ChatPresenter> chatPresenterProvider;

    public ChatViewMembersInjector(Provider<ChatPresenter> instanceProvider) {
        this.chatPresenterProvider = instanceProvider;
    }

    public static MembersInjector<ChatView> create(Provider<ChatPresenter> instanceProvider) {
        return new ChatViewMembersInjector(instanceProvider);
    }

    @Override
    public void injectMembers(ChatView chatView) {
        // A null target is rejected with NullPointerException rather than being skipped silently.
        if (chatView != null) {
            // Direct field assignment, so chatPresenter must be accessible from this package.
            chatView.chatPresenter = this.chatPresenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
