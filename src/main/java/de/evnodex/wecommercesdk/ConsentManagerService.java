package de.evnodex.wecommercesdk;

import kotlin.Metadata;
import android.location.Location;

import app.core.ApprovalResult;
import app.core.BaseEntity;
import app.core.ConsentStateResult;
import app.core.OfferWrapper;
import app.core.OffersService;
import app.core.ParticipationResult;
import app.core.SimpleLocation;
import app.core.StatusResult;
import app.core.TextContent;
import app.core.UpdateResult;


@Metadata(d1 = "\0\u009e\u0001\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\b`\u0018\u00002\u00020\u0001JV\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u00032\b\u0010\t\u001a\u0004\u0018\u00010\n2\u0006\u0010\u000b\u001a\u00020\u00032\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000f2\u0010\b\u0002\u0010\u0010\u001a\n\u0012\u0004\u0012\u00020\u0012\u0018\u00010\u00112\u0010\b\u0002\u0010\u0013\u001a\n\u0012\u0004\u0012\u00020\u0014\u0018\u00010\u0011H&J\u0010\u0010\u0015\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\u0017H&J\u0010\u0010\u0018\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\u0019H&J\u0010\u0010\u001a\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\u001bH&J\"\u0010\u001c\u001a\u00020\u00072\u0006\u0010\u001d\u001a\u00020\u00032\u0010\b\u0002\u0010\u001e\u001a\n\u0012\u0004\u0012\u00020\u001f\u0018\u00010\u0011H&J0\u0010 \u001a\u00020\u00072\u0006\u0010!\u001a\u00020\u00032\u0006\u0010\f\u001a\u00020\r2\b\u0010\t\u001a\u0004\u0018\u00010\"2\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020#0\u0011H&J\"\u0010$\u001a\u00020\u00072\u0006\u0010%\u001a\u00020&2\u0010\b\u0002\u0010\u0010\u001a\n\u0012\u0004\u0012\u00020'\u0018\u00010\u0011H&J\b\u0010(\u001a\u00020\u0007H&J\u001e\u0010)\u001a\u00020\u00072\u0006\u0010*\u001a\u00020+2\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020,0\u0011H&J\u001e\u0010-\u001a\u00020\u00072\u0006\u0010*\u001a\u00020+2\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020,0\u0011H&J\u0016\u0010.\u001a\u00020\u00072\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020+0/H&J\u0016\u00100\u001a\u00020\u00072\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020+0/H&J\u001e\u00101\u001a\u00020\u00072\u0006\u0010%\u001a\u00020&2\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u0002020\u0011H&J\b\u00103\u001a\u00020\u0003H&J\u0010\u00104\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0003H&J\u0018\u00105\u001a\u00020\u00072\u0006\u0010*\u001a\u00020+2\u0006\u0010\u000e\u001a\u00020\u000fH&J\u0018\u00106\u001a\u00020\u00072\u0006\u0010*\u001a\u00020+2\u0006\u0010\u000e\u001a\u00020\u000fH&J\u0018\u00107\u001a\u00020\u00072\u0006\u0010*\u001a\u00020+2\u0006\u0010\u000e\u001a\u00020\u000fH&J\u0016\u00108\u001a\u00020\u00072\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u0002090\u0011H&J\u0010\u0010:\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\u0017H&J\u0010\u0010;\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\u0019H&J\u0010\u0010<\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\u001bH&J\u001a\u0010=\u001a\u00020\u00072\u0010\b\u0002\u0010\u0010\u001a\n\u0012\u0004\u0012\u00020>\u0018\u00010\u0011H&J\"\u0010=\u001a\u00020\u00072\u0006\u0010%\u001a\u00020&2\u0010\b\u0002\u0010\u0010\u001a\n\u0012\u0004\u0012\u00020>\u0018\u00010\u0011H&R\u0012\u0010\u0002\u001a\u00020\u0003X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0004\u0010\u0005\u00a8\u0006?", d2 = {"Lde/evnodex/wecommercesdk/ConsentManagerService;",
        "", "hasWeCommerceConsent", "", "getHasWeCommerceConsent", "()Z", "acceptTermsAndDataSecurity", "",
        "isAccepted", "location", "Lde/evnodex/wecommercesdk/utils/LocationManager$SimpleLocation;", "fetchOffers",
        "parkingPeriod", "Lde/evnodex/wecommercesdk/restmanager/services/OffersService$ParkingPeriod;", "termsType",
        "Lde/evnodex/wecommercesdk/TermsType;", "callback", "Lde/evnodex/wecommercesdk/result/WeCommerceCallback;",
        "Lde/evnodex/wecommercesdk/result/AcceptTermsResult;", "offerCallback",
        "Lde/evnodex/wecommercesdk/result/OfferResult;", "addOnChangeConsentListener", "listener",
        "Lde/evnodex/wecommercesdk/OnChangeConsentListener;", "addOnChangeConsentVersionListener",
        "Lde/evnodex/wecommercesdk/OnChangeConsentVersionListener;", "addOnLoadVersionListener",
        "Lde/evnodex/wecommercesdk/OnLoadVersionListener;", "approveParticipatingWeCommerce", "isApproved",
        "participateCallback", "Lde/evnodex/wecommercesdk/result/WeCommerceApprovalResult;", "checkConsent",
        "fetchOfferWhenAcceptingTerms", "Landroid/location/Location;", "Lde/evnodex/wecommercesdk/result/ConsentResult;",
        "createSession", "accessToken", "", "Lde/evnodex/wecommercesdk/result/SessionResult;",
        "directlyCloseParticipatingWeCommerce", "getConsentLegalTextByVersion", "version",
        "Lde/evnodex/wecommercesdk/LegalTextVersion;", "Lde/evnodex/wecommercesdk/result/StringResult;",
        "getDataSecurityLegalTextByVersion", "getLatestConsentVersion", "Lde/evnodex/wecommercesdk/WeCommerceCallback;",
        "getLatestDataSecurityVersion", "isConsentApproved", "Lde/evnodex/wecommercesdk/result/WeCommerceStatusResult;",
        "isDataSecurityVersionFetched", "notifyConsentChange", "notifyConsentVersionChange",
        "notifyConsentVersionLoaded", "notifySecurityVersionLoaded", "notifyWelcomeScreenDisplayed",
        "Lde/evnodex/wecommercesdk/result/Result;", "removeOnChangeConsentListener",
        "removeOnChangeConsentVersionListener", "removeOnLoadVersionListener", "revokeAllApprovals",
        "Lde/evnodex/wecommercesdk/result/RevokeAllApprovalsResult;", "wecommercesdk_release"}, mv = {1, 1, 15})
public abstract interface ConsentManagerService
{
  public abstract boolean getHasWeCommerceConsent();

  public abstract void resetConsent();

  public abstract void fetchOffers(boolean isAccepted, SimpleLocation location, boolean skipWelcome, OffersService.ParkingPeriod parkingPeriod, TermsType termsType, WeCommerceCallback<? super ParticipationResult> acceptCallback, WeCommerceCallback<? super OfferWrapper> offerCallback);

  public abstract void addOnChangeConsentListener(OnChangeConsentListener listener);

  public abstract void addOnChangeConsentVersionListener(OnChangeConsentVersionListener listener);

  public abstract void addOnLoadVersionListener(ConsentVersionCallback listener);

  public abstract void approveParticipatingWeCommerce(boolean isApproved, WeCommerceCallback<? super ApprovalResult> participateCallback);

  public abstract void fetchOfferWhenAcceptingTerms(boolean isAccepted, OffersService.ParkingPeriod parkingPeriod, Location location, WeCommerceCallback<? super ConsentStateResult> callback);

  public abstract void createSession(String accessToken, WeCommerceCallback<? super SessionResult> callback);

  public abstract void checkSessionValidity(String accessToken, WeCommerceCallback<? super UpdateResult> callback);

  public abstract void closeParticipation(WeCommerceCallback<? super BaseEntity> callback);

  public abstract void getParkingOffer(String accessToken, WeCommerceCallback<? super StatusResult> callback);

  public abstract void getConsentLegalTextByVersion(LegalTextVersion version, WeCommerceCallback<? super TextContent> callback);

  public abstract void getDataSecurityLegalTextByVersion(LegalTextVersion version, WeCommerceCallback<? super TextContent> callback);

  public abstract void getLatestConsentVersion(WeCommerceCallback<? super LegalTextVersion> callback);

  public abstract void getLatestDataSecurityVersion(WeCommerceCallback<? super LegalTextVersion> callback);

  public abstract boolean isDataSecurityVersionFetched();

  public abstract void notifyConsentChange(boolean isAccepted);

  public abstract void removeOnChangeConsentListener(OnChangeConsentListener listener);

  public abstract void removeOnChangeConsentVersionListener(OnChangeConsentVersionListener listener);

  public abstract void removeOnLoadVersionListener(ConsentVersionCallback listener);

  public abstract void revokeAllApprovals(WeCommerceCallback<? super UpdateResult> callback);

  public static final class DefaultImpls
  {
    public static void revokeAllApprovals(ConsentManagerService service, WeCommerceCallback callback, int defaultsMask, Object marker)
    {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: revokeAllApprovals");
      }
      if ((defaultsMask & 0x1) != 0) {
        callback = null;
      }
      service.revokeAllApprovals(callback);
    }
  }
}
