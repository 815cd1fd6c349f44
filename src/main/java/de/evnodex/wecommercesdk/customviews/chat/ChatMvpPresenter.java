package de.evnodex.wecommercesdk.customviews.chat;

import core.StatefulPresenter;


/**
 * The presenter's saved state is a ChatFlag.
 */
public interface ChatMvpPresenter extends StatefulPresenter<ChatMvpView, ChatFlag> {
}
