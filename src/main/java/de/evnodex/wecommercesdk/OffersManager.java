/*
 * Each request reads the session token from the stored user at call time and converts the server's
 * answer into the result type the caller expects. Every network error code goes through
 * ErrorUtil.fromErrorCode, so callers only ever receive a WeCommerceException. displayNewOffer
 * chains the other parts: it resolves a place, calls getNewOffer, counts the offer, builds a chat
 * message and passes it to displayMessages. displayMessages and queueMessages share the queue flag
 * and list. While the flag is set, messages collect in the list, and clearing the flag hands them
 * all to the UI service in one call.
 */
package de.evnodex.wecommercesdk;

import android.content.Context;

import de.evnodex.wecommercesdk.customviews.chat.ChatMessage;
import de.evnodex.wecommercesdk.customviews.chat.ChatMessageBuilder;
import de.evnodex.wecommercesdk.customviews.chat.MessageType;
import de.evnodex.wecommercesdk.error.ErrorUtil;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;

import java.util.ArrayList;
import java.util.List;

import app.core.Client;
import app.core.Coupon;
import app.core.CouponSuccess;
import app.core.HistoryEvent;
import app.core.LastTripData;
import app.core.LastTripResult;
import app.core.LocaleProvider;
import app.core.LocationProvider;
import app.core.NearbyOffersResult;
import app.core.OfferWrapper;
import app.core.OffersResult;
import app.core.OffersService;
import app.core.SendVehicleDataResult;
import app.core.SimpleLocation;
import app.core.SpanUtils;
import app.core.StoredOffer;
import app.core.TextContent;
import app.core.User;
import app.core.VehicleData;
import app.core.WeCommerceNetworkService;
import okhttp3.ResponseBody;

/**
 * Fetches offers, the history, coupons and the last trip from the offers server for the stored
 * user's session, reports what the user does with an offer, and feeds the chat: messages go to
 * the UI service at once, or wait in a queue while the chat is detached.
 */
public final class OffersManager implements OffersManagerService {
    private final Context context;
    private final WeCommerceNetworkService networkService;
    private final UiService uiService;
    /**
     * Holds the user whose session token and gender go into the requests; getUser must return a
     * user, or sessionToken() fails.
     */
    private final Client consentStorageService;
    /**
     * Supplies the interval used when this class itself hands messages to the chat, both for a new
     * offer and when the queue is flushed.
     */
    private final SdkSettings globalParameters;
    private final LocationProvider locationService;
    private final LocaleProvider localizationService;
    /**
     * Messages held in arrival order while queueMessages is true; emptied by a flush or by
     * clearQueueMessages.
     */
    private final List<ChatMessage> queuedMessages = new ArrayList<>();
    /**
     * Starts false, so messages go straight to the UI service until queueMessages(true) is called.
     */
    private boolean queueMessages;
    /** How many offers were put into the chat since the SDK started. */
    private int displayedOffers;

    public OffersManager(Context context, WeCommerceNetworkService networkService, UiService uiService,
                         Client consentStorageService, SdkSettings globalParameters,
                         LocationProvider locationService, LocaleProvider localizationService) {
        this.context = context;
        this.networkService = networkService;
        this.uiService = uiService;
        this.consentStorageService = consentStorageService;
        this.globalParameters = globalParameters;
        this.locationService = locationService;
        this.localizationService = localizationService;
    }

    /**
     * Read again on every request, so a token stored after this object was built is still used.
     */
    private String sessionToken() {
        return consentStorageService.getUser().getSessionToken();
    }

    /**
     * displayNewOffer calls this once for each non-null offer it puts into the chat.
     */
    @Override
    public void notifyOfferDisplay() {
        displayedOffers++;
    }

    public int getDisplayedOffers() {
        return displayedOffers;
    }

    @Override
    public void getLastTrip(final WeCommerceCallback<? super LastTripResult> callback) {
        // Of the server's trip data only the trip id reaches the caller, wrapped in a
        // LastTripResult.
        networkService.getLastTrip(new RestCallback<LastTripData>() {
            @Override
            public void onSuccess(LastTripData result) {
                callback.onSuccess(new LastTripResult(result.getTripId()));
            }

            @Override
            public void onError(int errorCode) {
                // Same error mapping as every other request here: the numeric code becomes a
                // WeCommerceException.
                callback.onError(ErrorUtil.fromErrorCode(errorCode));
            }
        });
    }

    @Override
    public void clearQueueMessages() {
        // Drops waiting messages without showing them; the queue flag is unchanged, so later
        // messages still queue while it is set.
        queuedMessages.clear();
    }

    @Override
    public void getNewOffer(double latitude, double longitude, OffersService.ParkingPeriod parkingPeriod, boolean welcome,
                            boolean noContext, String tripId, String vin, String language,
                            final WeCommerceCallback<? super OfferWrapper> callback) {
        User user = consentStorageService.getUser();
        // A user without a gender sends an empty string; the language comes from the caller, the
        // country code from the localization service.
        networkService.getOffers(sessionToken(), user.getGender() != null ? user.getGender().getType$wecommercesdk_release() : "",
                latitude, longitude, parkingPeriod, welcome, language, localizationService.getCountryCode(), noContext,
                tripId, vin, new RestCallback<List<? extends Offer>>() {
                    // An empty list is not an error: the wrapper then holds a null offer, which
                    // displayNewOffer skips while still reporting success.
                    @Override
                    public void onSuccess(List<? extends Offer> result) {
                        // The server answers with the offers for this place, best first; only the first is used.
                        callback.onSuccess(new OfferWrapper(result.isEmpty() ? null : result.get(0)));
                    }

                    @Override
                    public void onError(int errorCode) {
                        callback.onError(ErrorUtil.fromErrorCode(errorCode));
                    }
                });
    }

    @Override
    public void getCoupon(String offerId, String externalPoiId, final WeCommerceCallback<? super CouponSuccess> callback) {
        networkService.generateCoupon(sessionToken(), offerId, externalPoiId, new RestCallback<Coupon>() {
            @Override
            public void onSuccess(Coupon result) {
                callback.onSuccess(new CouponSuccess(result));
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(ErrorUtil.fromErrorCode(errorCode));
            }
        });
    }

    /**
     * Shared by rateOffer, routeDisplayed and markAsSeen: the server's text answer becomes a
     * TextContent, and a null callback makes the event fire-and-forget.
     */
    private RestCallback<String> textCallback(final WeCommerceCallback<? super TextContent> callback) {
        return new RestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(new TextContent(result));
                }
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    callback.onError(ErrorUtil.fromErrorCode(errorCode));
                }
            }
        };
    }

    @Override
    public void rateOffer(String offerId, HistoryEvent.Rating rating, WeCommerceCallback<? super TextContent> callback) {
        // The rating travels as its constant name, for example UPVOTE is sent as "UPVOTE"; a null
        // rating fails here before any request.
        networkService.sendEvent(sessionToken(), offerId, HistoryEvent.EventType.OFFER_RATED, rating.name(), textCallback(callback));
    }

    @Override
    public void routeDisplayed(String offerId, WeCommerceCallback<? super TextContent> callback) {
        networkService.sendEvent(sessionToken(), offerId, HistoryEvent.EventType.ROUTE_DISPLAYED, true, textCallback(callback));
    }

    @Override
    public void markAsSeen(String offerId, boolean isNearby, WeCommerceCallback<? super TextContent> callback) {
        // The nearby flag only chooses the event type; the value sent is true in both cases.
        networkService.sendEvent(sessionToken(), offerId,
                isNearby ? HistoryEvent.EventType.NEARBY_OFFER_SEEN : HistoryEvent.EventType.OFFER_SEEN, true,
                textCallback(callback));
    }

    @Override
    public void displayMessages(List<ChatMessage> messages, long interval) {
        // A queued batch loses its interval: the flush later uses the SdkSettings timeout. For
        // example, a list passed with 500 while queued is shown with getTimeoutMillis().
        if (queueMessages) {
            queuedMessages.addAll(messages);
        } else {
            uiService.notifyMessageReceived(messages, interval);
        }
    }

    @Override
    public void getHistoryOffers(final WeCommerceCallback<? super OffersResult> callback) {
        networkService.getHistory(sessionToken(), new RestCallback<List<StoredOffer>>() {
            @Override
            public void onSuccess(List<StoredOffer> result) {
                callback.onSuccess(new OffersResult(result));
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(ErrorUtil.fromErrorCode(errorCode));
            }
        });
    }

    @Override
    public void sendVehicleData(VehicleData vehicleData, final WeCommerceCallback<? super SendVehicleDataResult> callback) {
        // The response body is ignored; any success is reported as SendVehicleDataResult(true).
        networkService.sendVehicleData(sessionToken(), vehicleData, new RestCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                if (callback != null) {
                    callback.onSuccess(new SendVehicleDataResult(true));
                }
            }

            @Override
            public void onError(int errorCode) {
                if (callback != null) {
                    callback.onError(ErrorUtil.fromErrorCode(errorCode));
                }
            }
        });
    }

    @Override
    public void getNearbyOffers(SimpleLocation location, AreaProximityType areaProximityType,
                                final WeCommerceCallback<? super NearbyOffersResult> callback) {
        User user = consentStorageService.getUser();
        // Reuses the offers endpoint with welcome false, noContext true and no trip or vehicle id;
        // SpanUtils.toPosition turns the proximity type into the value passed where getNewOffer
        // passes the parking period.
        networkService.getOffers(sessionToken(), user.getGender() != null ? user.getGender().getType$wecommercesdk_release() : "",
                location.getLatitude(), location.getLongitude(), SpanUtils.toPosition(areaProximityType), false,
                localizationService.getLanguage(), localizationService.getCountryCode(), true, null, null,
                new RestCallback<List<? extends Offer>>() {
                    @Override
                    public void onSuccess(List<? extends Offer> result) {
                        // Unlike getNewOffer, all offers are kept; the copy into an
                        // ArrayList<Offer> widens the wildcard list type.
                        callback.onSuccess(new NearbyOffersResult(new ArrayList<Offer>(result)));
                    }

                    @Override
                    public void onError(int errorCode) {
                        callback.onError(ErrorUtil.fromErrorCode(errorCode));
                    }
                });
    }

    /**
     * Asks for an offer for the place (the current location when none is given) and, when one
     * comes, puts it into the chat before the callback hears of it.
     */
    @Override
    public void displayNewOffer(SimpleLocation location, OffersService.ParkingPeriod parkingPeriod, String tripId, String vin,
                                final WeCommerceCallback<? super OfferWrapper> callback) {
        SimpleLocation place = location;
        // Without a given place, the current location is asked for; if that throws, the caller
        // gets the exception and no request is sent.
        if (place == null) {
            try {
                place = locationService.getLocation(true);
            } catch (WeCommerceException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
                return;
            }
        }
        // welcome and noContext are both false here, and the language comes from the localization
        // service rather than the caller.
        getNewOffer(place.getLatitude(), place.getLongitude(), parkingPeriod, false, false, tripId, vin,
                localizationService.getLanguage(), new WeCommerceCallback<OfferWrapper>() {
                    @Override
                    public void onSuccess(OfferWrapper result) {
                        Offer offer = result.getOffer();
                        if (offer != null) {
                            // Counted before the message is built, and only when the server
                            // returned an offer.
                            notifyOfferDisplay();
                            ChatMessageBuilder builder = new ChatMessageBuilder(MessageType.OFFER, offer.getTitle());
                            builder.withSerializable(MessageType.OFFER_OBJECT, offer);
                            // A missing image becomes an empty string, so the message always
                            // carries an image entry.
                            builder.withString(MessageType.OFFER_IMAGE, offer.getOfferImage() != null ? offer.getOfferImage() : "");
                            List<ChatMessage> messages = new ArrayList<>();
                            messages.add(builder.build());
                            // Goes through displayMessages, so the offer waits in the queue if the
                            // chat is detached.
                            displayMessages(messages, globalParameters.getTimeoutMillis());
                        }
                        // The caller hears of success after the chat handoff, and also when the
                        // offer was null.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(WeCommerceException error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
    }

    /** While queued (the chat is detached), messages wait; ending the queue hands them all to the chat. */
    @Override
    public void queueMessages(boolean isQueued) {
        // Setting the flag to true never flushes; only the switch to false with waiting messages
        // does.
        queueMessages = isQueued;
        if (!isQueued && !queuedMessages.isEmpty()) {
            // The UI gets a copy, so clearing the queue does not empty the list it received. For
            // example, two queued calls with 1 and 2 messages arrive as one list of 3.
            List<ChatMessage> messages = new ArrayList<>(queuedMessages);
            queuedMessages.clear();
            uiService.notifyMessageReceived(messages, globalParameters.getTimeoutMillis());
        }
    }
}
