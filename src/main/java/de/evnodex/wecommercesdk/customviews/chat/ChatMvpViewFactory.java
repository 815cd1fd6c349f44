/*
 * Dagger factory that supplies the chat view by asking ChatPresenterModule for it on every get
 * call; create is a static shorthand for the constructor.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatMvpViewFactory implements Factory<ChatMvpView> {
    private final ChatPresenterModule provider;

    public ChatMvpViewFactory(ChatPresenterModule provider) {
        this.provider = provider;
    }

    public static Factory<ChatMvpView> create(ChatPresenterModule provider) {
        return new ChatMvpViewFactory(provider);
    }

    @Override
    public ChatMvpView get() {
        ChatMvpView view = this.provider.getView();
        // A null view from the module fails here with a NullPointerException instead of being
        // injected.
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }
}
