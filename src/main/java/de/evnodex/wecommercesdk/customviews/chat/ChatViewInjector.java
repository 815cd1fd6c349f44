/*
 * Injection entry point that fills a ChatView's dependencies.
 */
package de.evnodex.wecommercesdk.customviews.chat;

public interface ChatViewInjector {
    void inject(ChatView chatView);
}
