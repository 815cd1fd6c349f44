package app.core;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;
import de.evnodex.wecommercesdk.LegalTextVersion;
import de.evnodex.wecommercesdk.Offer;

import java.util.List;
import kotlin.Metadata;
import okhttp3.ResponseBody;

@Metadata(d1 = "\0\u009c\u0001\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0006\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0004\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b`\u0018\u00002\u00020\u0001J \u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\b\u0018\u00010\u0007H&J2\u0010\t\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u00052\u0006\u0010\u000b\u001a\u00020\u00052\b\u0010\f\u001a\u0004\u0018\u00010\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\r\u0018\u00010\u0007H&J0\u0010\u000e\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u000f\u001a\u00020\u00052\u0006\u0010\u0010\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0011\u0018\u00010\u0007H&J8\u0010\u0012\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u000f\u001a\u00020\u00052\u0006\u0010\u0010\u001a\u00020\u00052\u0006\u0010\u0013\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0011\u0018\u00010\u0007H&J8\u0010\u0014\u001a\u00020\u00032\u0006\u0010\u0015\u001a\u00020\u00052\u0006\u0010\u0016\u001a\u00020\u00052\u0006\u0010\u0017\u001a\u00020\u00052\u0006\u0010\u0018\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0019\u0018\u00010\u0007H&J&\u0010\u001a\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u00052\u0014\u0010\u0006\u001a\u0010\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u001c0\u001b\u0018\u00010\u0007H&J\u0018\u0010\u001d\u001a\u00020\u00032\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u001e\u0018\u00010\u0007H&J8\u0010\u001f\u001a\u00020\u00032\u0006\u0010\u0013\u001a\u00020\u00052\u0006\u0010\u0010\u001a\u00020\u00052\u0006\u0010 \u001a\u00020!2\u0006\u0010\"\u001a\u00020#2\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0007H&J\u0080\u0001\u0010$\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u00052\u0006\u0010%\u001a\u00020\u00052\u0006\u0010&\u001a\u00020'2\u0006\u0010(\u001a\u00020'2\u0006\u0010)\u001a\u00020*2\u0006\u0010+\u001a\u00020,2\u0006\u0010-\u001a\u00020\u00052\b\u0010.\u001a\u0004\u0018\u00010\u00052\u0006\u0010/\u001a\u00020,2\n\b\u0002\u00100\u001a\u0004\u0018\u00010\u00052\n\b\u0002\u00101\u001a\u0004\u0018\u00010\u00052\u0014\u0010\u0006\u001a\u0010\u0012\n\u0012\b\u0012\u0004\u0012\u0002020\u001b\u0018\u00010\u0007H&J(\u00103\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u00052\u0006\u00104\u001a\u0002052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u000206\u0018\u00010\u0007H&J:\u00107\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u00052\b\u0010\u000b\u001a\u0004\u0018\u00010\u00052\u0006\u00108\u001a\u0002092\u0006\u0010:\u001a\u00020,2\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0007H&J:\u00107\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u00052\b\u0010\u000b\u001a\u0004\u0018\u00010\u00052\u0006\u00108\u001a\u0002092\u0006\u0010:\u001a\u00020;2\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0007H&J:\u00107\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u00052\b\u0010\u000b\u001a\u0004\u0018\u00010\u00052\u0006\u00108\u001a\u0002092\u0006\u0010:\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0007H&J(\u0010<\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u00052\u0006\u0010=\u001a\u00020>2\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020?\u0018\u00010\u0007H&JB\u0010@\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u000f\u001a\u00020\u00052\u0006\u0010A\u001a\u00020,2\u0006\u0010\u0010\u001a\u00020\u00052\b\u0010B\u001a\u0004\u0018\u00010#2\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020?\u0018\u00010\u0007H&JB\u0010C\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u000f\u001a\u00020\u00052\u0006\u0010A\u001a\u00020,2\u0006\u0010\u0010\u001a\u00020\u00052\b\u0010B\u001a\u0004\u0018\u00010#2\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020?\u0018\u00010\u0007H&\u00a8\u0006D", d2 = {"Lde/evnodex/wecommercesdk/restmanager/NetworkService;",
        "", "createWeCommerceSession", "", "accessToken", "", "callback",
        "Lde/evnodex/wecommercesdk/restmanager/callbacks/RestCallback;",
        "Lde/evnodex/wecommercesdk/restmanager/data/WeCommerceToken;", "generateCoupon", "weCommerceToken", "offerId",
        "externalPoiId", "Lde/evnodex/wecommercesdk/restmanager/data/CouponResult;", "getConsentContentVersions",
        "userId", "countryCode", "Lde/evnodex/wecommercesdk/restmanager/data/LegalTextVersions;",
        "getDataSecurityContentVersions", "languageCode", "getGoogleMapsDistance", "source", "destination", "mode",
        "key", "Lde/evnodex/wecommercesdk/restmanager/data/GoogleMapsDistanceData;", "getHistory", "",
        "Lde/evnodex/wecommercesdk/restmanager/data/HistoryOffer;", "getLastTrip",
        "Lde/evnodex/wecommercesdk/restmanager/data/LastTripData;", "getLegalTextByVersion", "textId",
        "Lde/evnodex/wecommercesdk/restmanager/services/ConsentService$TextId;", "version",
        "Lde/evnodex/wecommercesdk/LegalTextVersion;", "getOffers", "gender", "latitude", "", "longitude",
        "parkingPeriod", "Lde/evnodex/wecommercesdk/restmanager/services/OffersService$ParkingPeriod;", "welcome", "",
        "language", "country", "noContext", "tripId", "vin", "Lde/evnodex/wecommercesdk/Offer;", "logConsent",
        "userProfileBody", "Lde/evnodex/wecommercesdk/restmanager/data/UserProfileBody;",
        "Lde/evnodex/wecommercesdk/restmanager/data/UserProfileResponse;", "sendEvent", "type",
        "Lde/evnodex/wecommercesdk/restmanager/data/HistoryEvent$EventType;", "value", "", "sendVehicleData",
        "vehicleData", "Lde/evnodex/wecommercesdk/restmanager/data/VehicleData;", "Lokhttp3/ResponseBody;",
        "writeWeCommerceConsent", "approval", "consentContentVersion", "writeWeCommerceDataSecurity",
        "wecommercesdk_release"}, mv = {1, 1, 15})
public interface WeCommerceNetworkService {
    void createWeCommerceSession(String accessToken, RestCallback<? super WeCommerceSession> callback);

    void generateCoupon(String weCommerceToken, String offerId, String externalPoiId, RestCallback<? super Coupon> callback);

    void getConsentContentVersions(String accessToken, String userId, String countryCode, RestCallback<? super ConsentContent> callback);

    void getDataSecurityContentVersions(String accessToken, String userId, String countryCode, String languageCode, RestCallback<? super ConsentContent> callback);

    void getGoogleMapsDistance(String source, String destination, String mode, String key, RestCallback<? super DistanceMatrixResponse> callback);

    void getHistory(String weCommerceToken, RestCallback<? super List<StoredOffer>> callback);

    void getLastTrip(RestCallback<? super LastTripData> callback);

    void getLegalTextByVersion(String languageCode, String countryCode, ConsentService.TextId textId, LegalTextVersion version, RestCallback<? super String> callback);

    void getOffers(String weCommerceToken, String gender, double latitude, double longitude, OffersService.ParkingPeriod parkingPeriod, boolean welcome, String language, String country, boolean noContext, String tripId, String vin, RestCallback<? super List<? extends Offer>> callback);

    void logConsent(String weCommerceToken, UserProfileBody userProfileBody, RestCallback<? super UserProfileResponse> callback);

    void sendEvent(String weCommerceToken, String offerId, HistoryEvent.EventType type, String value, RestCallback<? super String> callback);

    void sendEvent(String weCommerceToken, String offerId, HistoryEvent.EventType type, boolean value, RestCallback<? super String> callback);

    void sendVehicleData(String weCommerceToken, VehicleData vehicleData, RestCallback<? super ResponseBody> callback);

    void writeWeCommerceConsent(String accessToken, String userId, boolean approval, String countryCode, LegalTextVersion consentContentVersion, RestCallback<? super ResponseBody> callback);

    void writeWeCommerceDataSecurity(String accessToken, String userId, boolean approval, String countryCode, LegalTextVersion consentContentVersion, RestCallback<? super ResponseBody> callback);

    public final class DefaultImpls {
        // Fills in null for tripId and vin where their bits are set in mask.
        public static void getOffers(WeCommerceNetworkService weCommerceNetworkService, String weCommerceToken, String gender, double latitude, double longitude, OffersService.ParkingPeriod parkingPeriod, boolean welcome, String language, String country, boolean noContext, String tripId, String vin, RestCallback callback, int mask, Object handler) {
            if (handler == null) {
                weCommerceNetworkService.getOffers(weCommerceToken, gender, latitude, longitude, parkingPeriod, welcome, language, country, noContext, (mask & 512) != 0 ? null : tripId, (mask & 1024) != 0 ? null : vin, callback);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOffers");
        }
    }
}
