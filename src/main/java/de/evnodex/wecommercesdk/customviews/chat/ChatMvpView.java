package de.evnodex.wecommercesdk.customviews.chat;

import kotlin.Metadata;
import java.util.List;

import app.core.BaseView;


@Metadata(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\bf\u0018\u00002\u00020\u0001J \u0010\b\u001a\u00020\t2\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000b2\b\b\u0002\u0010\r\u001a\u00020\u000eH&J\b\u0010\u000f\u001a\u00020\tH&J\u001e\u0010\u0010\u001a\u00020\t2\b\b\u0002\u0010\u0011\u001a\u00020\u00122\n\b\u0002\u0010\u0013\u001a\u0004\u0018\u00010\u0014H&J\b\u0010\u0015\u001a\u00020\tH&J\u0010\u0010\u0016\u001a\u00020\t2\u0006\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0017\u001a\u00020\tH&J\u0014\u0010\u0018\u001a\u00020\t2\n\b\u0002\u0010\u0019\u001a\u0004\u0018\u00010\u0014H&R\u0018\u0010\u0002\u001a\u00020\u0003X\u00a6\u000e\u00a2\u0006\f\u001a\u0004\b\u0004\u0010\u0005\"\u0004\b\u0006\u0010\u0007\u00a8\u0006\u001a", d2 = {"Lde/evnodex/wecommercesdk/customviews/chat/ChatMvp$View;",
        "Lde/evnodex/wecommercesdk/activities/base/BaseMvp$MVPView;", "chatViewState",
        "Lde/evnodex/wecommercesdk/customviews/chat/ChatView$ChatViewState;", "getChatViewState",
        "()Lde/evnodex/wecommercesdk/customviews/chat/ChatView$ChatViewState;", "setChatViewState",
        "(Lde/evnodex/wecommercesdk/customviews/chat/ChatView$ChatViewState;)V", "addChatMessages", "", "messages", "",
        "Lde/evnodex/wecommercesdk/customviews/chat/Message;", "interval", "", "hideChat", "openChat", "isAnimated", "",
        "callback", "Lde/evnodex/wecommercesdk/customviews/chat/ChatView$ChatListener;", "resetChat", "setChatState",
        "showInactiveChat", "showLoadingChat", "chatListener", "wecommercesdk_release"}, mv = {1, 1, 15})
public interface ChatMvpView extends BaseView {

    public abstract ChatView.ChatViewState getChatViewState();

    public abstract void hideChat();

    public abstract void resetChat();

    public abstract void showInactiveChat();

    public abstract void showLoadingChat(ChatView.ChatListener chatListener);

    public abstract void setChatState(ChatView.ChatViewState state);

    public abstract void setChatViewState(ChatView.ChatViewState chatViewState);

    public abstract void addChatMessages(List<ChatMessage> messages, long interval);

    public abstract void openChat(boolean isAnimated, ChatView.ChatListener callback);

    final class DefaultImpls {

        public static void openChat$default(ChatMvpView view, boolean isAnimated, ChatView.ChatListener callback, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openChat");
            } else {
                if ((mask & 1) != 0) {
                    isAnimated = true;
                }
                if ((mask & 2) != 0) {
                    callback = null;
                }
                view.openChat(isAnimated, callback);
            }
        }
    }
}
