/*
 * Chat presenter contract: a stateful presenter over ChatMvpView, saving a ChatFlag.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import app.core.StatefulPresenter;


public interface ChatMvpPresenter extends StatefulPresenter<ChatMvpView, ChatFlag> {
}
