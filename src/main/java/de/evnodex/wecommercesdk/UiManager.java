package de.evnodex.wecommercesdk;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.location.Location;

import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityActivity;
import de.evnodex.wecommercesdk.activities.history.OffersListActivity;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivity;
import de.evnodex.wecommercesdk.activities.terms.TermsActivity;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseActivity;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeActivity;
import de.evnodex.wecommercesdk.customviews.chat.ChatMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.OffersService;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = "\0\u0086\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\b\0\u0018\0 42\u00020\u0001:\u00014B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u0007H\u0016J\u0010\u0010\u000f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\tH\u0016J\u0010\u0010\u0010\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\u0012H\u0016J\u001a\u0010\u0013\u001a\u00020\r2\b\b\u0001\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0015H\u0016J\u0018\u0010\u0013\u001a\u00020\r2\u0006\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0015H\u0003J\u001e\u0010\u001a\u001a\u00020\r2\f\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\u001d0\u001c2\u0006\u0010\u001e\u001a\u00020\u001fH\u0016J\u0010\u0010 \u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u0007H\u0016J\b\u0010!\u001a\u00020\rH\u0016J\u0010\u0010\"\u001a\u00020\r2\u0006\u0010#\u001a\u00020$H\u0016J<\u0010%\u001a\u00020\r2\u0006\u0010#\u001a\u00020$2\u0006\u0010&\u001a\u00020'2\u0006\u0010(\u001a\u00020)2\b\u0010*\u001a\u0004\u0018\u00010+2\u0006\u0010,\u001a\u00020)2\b\u0010-\u001a\u0004\u0018\u00010.H\u0016J\u0010\u0010/\u001a\u00020\r2\u0006\u0010#\u001a\u00020$H\u0016J\u001a\u00100\u001a\u00020\r2\b\u0010*\u001a\u0004\u0018\u00010+2\u0006\u00101\u001a\u000202H\u0016J$\u00103\u001a\u00020\r2\b\u0010*\u001a\u0004\u0018\u00010+2\u0006\u0010,\u001a\u00020)2\b\u0010-\u001a\u0004\u0018\u00010.H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00065", d2 = {"Lde/evnodex/wecommercesdk/UiManager;",
        "Lde/evnodex/wecommercesdk/UiService;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V",
        "onChatMessageReceivedListener", "", "Lde/evnodex/wecommercesdk/UiService$OnChatMessageReceivedListener;",
        "onChatResetListener", "Lde/evnodex/wecommercesdk/UiService$OnChatResetListener;", "toast",
        "Landroid/widget/Toast;", "addOnChatMessageReceivedListener", "", "listener", "addOnChatResetListener",
        "displayOfferDetails", "offer", "Lde/evnodex/wecommercesdk/Offer;", "displayToast", "resId", "", "duration",
        "message", "", "toastDuration", "notifyMessageReceived", "messages", "",
        "Lde/evnodex/wecommercesdk/customviews/chat/Message;", "interval", "", "removeOnChatMessageReceivedListener",
        "resetChatList", "showAcceptedConsentContentHTMLSnippet", "version",
        "Lde/evnodex/wecommercesdk/LegalTextVersion;", "showConsentContentHTMLSnippet", "termsType",
        "Lde/evnodex/wecommercesdk/TermsType;", "changed", "", "location", "Landroid/location/Location;",
        "fetchOfferWhenAcceptingTerms", "parkingPeriod",
        "Lde/evnodex/wecommercesdk/restmanager/services/OffersService$ParkingPeriod;",
        "showDatasecurityContentHTMLSnippet", "showHistory", "areaProximityType",
        "Lde/evnodex/wecommercesdk/AreaProximityType;", "showWelcomePage", "Companion", "wecommercesdk_release"}, mv = {1,
        1, 15})
public final class UiManager implements UiService {
   private UiService.OnChatResetListener onChatResetListener;
   private List<UiService.OnChatMessageReceivedListener> onChatMessageReceivedListeners;
   private final Context context;

   @Override
   public void showDatasecurityContentHTMLSnippet(LegalTextVersion version) {
      Intrinsics.checkNotNullParameter(version, "version");
      Context context = this.context;
      context.startActivity(DatasecurityActivity.companion.createIntent(context, version));
   }

   @Override
   public void showHistory(Location location, AreaProximityType areaProximityType) {
      Intrinsics.checkNotNullParameter(areaProximityType, "areaProximityType");
      Context context = this.context;
      context.startActivity(OffersListActivity.Companion.createIntent(context, location, areaProximityType));
   }

   @Override
   public void showWelcomePage(Location location, boolean fetchOffer, OffersService.ParkingPeriod parkingPeriod) {
      Context context = this.context;
      context.startActivity(WelcomeActivity.Companion.createIntent(context, location, fetchOffer, parkingPeriod));
   }

   @Override
   public void showAcceptedConsentContentHTMLSnippet(LegalTextVersion version) {
      Intrinsics.checkNotNullParameter(version, "version");
      Context context = this.context;
      context.startActivity(TermsOfUseActivity.Companion.createIntent(context, version, false));
   }

   @Override
   public void showConsentContentHTMLSnippet(LegalTextVersion version, TermsType termsType, boolean changed, Location location, boolean fetchOfferWhenAcceptingTerms, OffersService.ParkingPeriod parkingPeriod) {
      Intrinsics.checkNotNullParameter(version, "version");
      Intrinsics.checkNotNullParameter(termsType, "termsType");
      Context context = this.context;
      context.startActivity(TermsActivity.Companion.createIntent(context, version, changed, location, fetchOfferWhenAcceptingTerms, parkingPeriod, termsType));
   }

   @Override
   public void addOnChatResetListener(UiService.OnChatResetListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.onChatResetListener = listener;
   }

   @Override
   public void addOnChatMessageReceivedListener(UiService.OnChatMessageReceivedListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.onChatMessageReceivedListeners.add(listener);
   }

   @Override
   public void notifyMessageReceived(List<ChatMessage> messages, long interval) {
      Intrinsics.checkNotNullParameter(messages, "messages");
      Iterator<UiService.OnChatMessageReceivedListener> iterator = this.onChatMessageReceivedListeners.iterator();

      while(iterator.hasNext()) {
         iterator.next().onChatMessageReceived(messages, interval);
      }

   }

   @Override
   public void displayOfferDetails(Offer offer) {
      Intrinsics.checkNotNullParameter(offer, "offer");
      Context context = this.context;
      context.startActivity(OfferActivity.Companion.createIntent(context, offer));
   }

   @Override
   public void resetChatList() {
      UiService.OnChatResetListener listener = this.onChatResetListener;
      if (listener != null) {
         listener.onChatReset();
      }

   }

   public UiManager(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.onChatMessageReceivedListeners = new ArrayList<>();
   }

   static {
      // Companion and tag are created here, but neither is kept.
      new UiManager.Companion(null);
      Intrinsics.checkNotNullExpressionValue(UiManager.class.getSimpleName(), "UiManager::class.java.simpleName");
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
