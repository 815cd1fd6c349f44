/*
 * Single-method callback that signals a chat reset and carries no data.
 */
package de.evnodex.wecommercesdk;

public interface ChatResetListener {
   void onChatReset();
}
