/*
 * Contract between the services and the SDK's UI: calls that open the consent, data security,
 * history and welcome screens and the offer details, and the chat feed with listeners for resets
 * and arriving messages.
 */
package de.evnodex.wecommercesdk;

import android.location.Location;

import de.evnodex.wecommercesdk.customviews.chat.ChatMessage;

import java.util.List;

import app.core.OffersService;

/** The SDK's screens and chat, as the services start and feed them. */
public interface UiService {

    void showDatasecurityContentHTMLSnippet(LegalTextVersion version);

    void showHistory(Location location, AreaProximityType areaProximityType);

    void showWelcomePage(Location location, boolean fetchOffer, OffersService.ParkingPeriod parkingPeriod);

    void showAcceptedConsentContentHTMLSnippet(LegalTextVersion version);

    void showConsentContentHTMLSnippet(LegalTextVersion version, TermsType termsType, boolean changed, Location location,
                                       boolean fetchOfferWhenAcceptingTerms, OffersService.ParkingPeriod parkingPeriod);

    void addOnChatResetListener(OnChatResetListener listener);

    void addOnChatMessageReceivedListener(OnChatMessageReceivedListener listener);

    /**
     * OffersManager calls this with messages in display order, using either the caller's interval
     * or SdkSettings.getTimeoutMillis().
     */
    void notifyMessageReceived(List<ChatMessage> messages, long interval);

    void displayOfferDetails(Offer offer);

    void resetChatList();

    interface OnChatResetListener {
        void onChatReset();
    }

    interface OnChatMessageReceivedListener {
        void onChatMessageReceived(List<ChatMessage> messages, long interval);
    }
}
