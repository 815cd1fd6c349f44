/*
 * Coordinates a user's consent and data-security approvals with the backend and the stored user,
 * and starts offer retrieval and chat welcome messages once a choice is made. Each public
 * operation reads the User from consentStorageService, checks that the needed tokens or IDs are
 * non-empty, and calls networkService with a callback. On success the callback updates and stores
 * the user, notifies registered listeners and passes a result to the caller's WeCommerceCallback.
 * fetchOffers is the central flow: it writes the approvals, stores the new flags, logs the consent
 * profile and may then fetch an offer through fetchOffersInternal. Three listener lists handle
 * consent changes, consent-version changes and version-load events.
 */
package de.evnodex.wecommercesdk;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.evnodex.wecommercesdk.customviews.chat.ChatMessageBuilder;
import de.evnodex.wecommercesdk.customviews.chat.ChatMessage;
import de.evnodex.wecommercesdk.customviews.chat.MessageType;
import de.evnodex.wecommercesdk.error.ErrorType;
import de.evnodex.wecommercesdk.error.ErrorUtil;
import de.evnodex.wecommercesdk.error.exceptions.InvalidCredentialsException;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import java.util.ArrayList;
import java.util.List;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;

import okhttp3.ResponseBody;

import kotlin.collections.CollectionsKt;

import cz.skodaauto.connectlite.R;

import app.core.ApprovalResult;

import app.core.ConsentStateResult;

import app.core.BaseEntity;

import app.core.Client;

import app.core.ConsentContent;

import app.core.ConsentService;

import app.core.OffersService;

import app.core.HistoryEvent;

import app.core.LocaleProvider;

import app.core.SimpleLocation;
import app.core.LocationProvider;

import app.core.OfferWrapper;

import app.core.StatusResult;


import app.core.ParticipationResult;


import de.evnodex.wecommercesdk.SessionResult;
import app.core.TextContent;

import app.core.User;

import app.core.UserProfileBody;

import app.core.UserProfileResponse;

import app.core.UpdateResult;

import app.core.WeCommerceNetworkService;

import app.core.WeCommerceSession;


/**
 * Keeps no user state of its own beyond the dataSecurityVersionLoaded flag and the listener lists.
 * Every user field it reads or changes comes from consentStorageService.getUser(), so the stored
 * user is the single source of approval flags, tokens and legal text versions.
 */
public final class ConsentManager implements ConsentManagerService {
    private final static String TAG = ConsentManager.class.getSimpleName();
    private final Context context;
    private final WeCommerceNetworkService networkService;
    /**
     * Supplies the User that every operation reads. Changes made here reach storage only where
     * setUser or setConsent is called afterwards.
     */
    private final Client consentStorageService;
    private final ConsentFetcher legalTextService;
    private final SdkSettings globalParameters;
    private final UiService uiService;
    private final LocationProvider locationService;
    private final LocaleProvider localizationService;
    private final OffersManagerService offersManagerService;
    /**
     * Starts false and becomes true only when getLatestDataSecurityVersion succeeds or
     * setDataSecurityVersionLoaded is called; isDataSecurityVersionFetched reports it.
     */
    private boolean dataSecurityVersionLoaded;

    /**
     * Listeners are notified in registration order. add accepts duplicates, so a listener
     * registered twice is called twice, and remove drops only the first match.
     */
    private List<OnChangeConsentListener> onChangeConsentListeners = new ArrayList<>();
    private List<OnChangeConsentVersionListener> onChangeConsentVersionListeners = new ArrayList<>();
    private List<ConsentVersionCallback> onLoadVersionListeners = new ArrayList<>();

    /**
     * Only stores the collaborators; no network, storage or UI call happens until a method is
     * invoked.
     */
    public ConsentManager(Context context,
                          WeCommerceNetworkService networkService,
                          Client consentStorageService,
                          ConsentFetcher legalTextService,
                          SdkSettings globalParameters,
                          UiService uiService,
                          LocationProvider locationService,
                          LocaleProvider localizationService,
                          OffersManagerService offersManagerService) {
        this.context = context;
        this.networkService = networkService;
        this.consentStorageService = consentStorageService;
        this.legalTextService = legalTextService;
        this.globalParameters = globalParameters;
        this.uiService = uiService;
        this.locationService = locationService;
        this.localizationService = localizationService;
        this.offersManagerService = offersManagerService;
    }

    @Override
    public void resetConsent() {
        // Only tells the consent listeners false. The stored user, the consent flag and the
        // backend are left unchanged.
        notifyConsentChange(false);
    }

    /**
     * Shows the welcome strings at once, then asks for a START-period offer at the given location.
     * When the answer comes it shows a second batch: either the first-recommendation text, the
     * offer title and an offer card, or a single "received soon" text. The optional callback
     * receives the same result or exception after the messages are queued.
     */
    private void showWelcomeMessages(final SimpleLocation location,
                                     @Nullable final WeCommerceCallback<? super OfferWrapper> callback) {
        final List<ChatMessage> messages = new ArrayList<>();
        // Each entry of the string array becomes one SIMPLE chat message, kept in array order, and
        // all are shown together with the configured timeout.
        final String[] welcomeMessages = context.getResources().getStringArray(R.array.wxp_chat_welcome_messages);
        for (final String it : welcomeMessages) {
            messages.add(new ChatMessage(it, MessageType.SIMPLE, null));
        }
        offersManagerService.displayMessages(messages, globalParameters.getTimeoutMillis());

        offersManagerService.getNewOffer(
                location.getLatitude(),
                location.getLongitude(),
                OffersService.ParkingPeriod.START,
                true,
                false,
                null,
                null,
                localizationService.getCountryCode(),
                new WeCommerceCallback<OfferWrapper>() {
                    @Override
                    public void onSuccess(@NonNull final OfferWrapper result) {
                        final List<ChatMessage> messages = new ArrayList<>();
                        final ChatMessage message;
                        // A null offer means nothing was recommended. notifyOfferDisplay is called
                        // only when an offer card is actually built.
                        if (result.getOffer() != null) {
                            offersManagerService.notifyOfferDisplay();
                            final String welcomeText = context.getString(R.string.wxp_chat_welcome_first_recommendation);
                            messages.add(new ChatMessage(welcomeText, MessageType.SIMPLE, null));
                            messages.add(new ChatMessage(result.getOffer().getTitle(), MessageType.SIMPLE, null));
                            // The OFFER message carries the offer object under "offer" and its
                            // image under "image". A missing image becomes an empty string, so the
                            // builder never receives null.
                            final ChatMessageBuilder builder = new ChatMessageBuilder(MessageType.OFFER, result.getOffer().getTitle());
                            builder.withSerializable("offer", result.getOffer());
                            builder.withString("image", result.getOffer().getOfferImage() != null ? result.getOffer().getOfferImage() : "");
                            message = builder.build();
                        } else {
                            final String moreRecommendation = context.getString(R.string.wxp_chat_welcome_recommendation_received_soon);
                            message = new ChatMessage(moreRecommendation, MessageType.SIMPLE, null);
                        }
                        messages.add(message);
                        offersManagerService.displayMessages(messages, globalParameters.getTimeoutMillis());

                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(@NonNull final WeCommerceException exception) {
                        // On failure the user still sees the "received soon" text, so the chat
                        // does not stop after the welcome messages.
                        offersManagerService.displayMessages(
                                CollectionsKt.listOf(new ChatMessage[]{
                                        new ChatMessage(
                                                context.getString(R.string.wxp_chat_welcome_recommendation_received_soon),
                                                MessageType.SIMPLE,
                                                null)}),
                                globalParameters.getTimeoutMillis());
                        if (callback != null) {
                            callback.onError(exception);
                        }
                    }
                });
    }

    /**
     * Static forwarder that passes its arguments unchanged, in the same order, to
     * fetchOffersInternal on the given manager.
     */
    private static void fetchOffersFor(final ConsentManager consentManager,
                                       boolean isAccepted,
                                       final SimpleLocation location,
                                       final boolean skipWelcome,
                                       final OffersService.ParkingPeriod parkingPeriod,
                                       @Nullable final WeCommerceCallback<? super OfferWrapper> callback) {
        consentManager.fetchOffersInternal(isAccepted, location, skipWelcome, parkingPeriod, callback);
    }

    /**
     * Resolves a location first, then picks one of three paths. If not accepted, no request is
     * made. If accepted without skipWelcome, the welcome messages are shown and an offer is
     * requested. If accepted with skipWelcome, displayNewOffer is called directly with the given
     * parking period.
     */
    private void fetchOffersInternal(boolean isAccepted, SimpleLocation givenLocation, boolean skipWelcome, OffersService.ParkingPeriod parkingPeriod, @Nullable final WeCommerceCallback<? super OfferWrapper> callback) {
        SimpleLocation location = givenLocation;
        if (location == null) {
            // The cached location is cleared before getLocation is asked, so a stale position is
            // not reused when the caller passes none.
            locationService.setLocation(null);
            try {
                location = locationService.getLocation(true);
            } catch (WeCommerceException exception) {
                // If the provider throws, the location falls back to (0.0, 0.0) so the offer
                // request still goes out instead of failing.
                location = new SimpleLocation(0.0, 0.0);
            }
        }

        if (isAccepted) {
            if (!skipWelcome) {
                showWelcomeMessages(location, callback);
            } else {
                OffersManagerService.DefaultImpls.displayNewOffer$default(
                        offersManagerService,
                        location,
                        parkingPeriod,
                        null,
                        null,
                        callback,
                        12,
                        null);
            }
        } else {
            // If consent was declined, no offer is requested. A non-null callback still gets
            // onSuccess with a wrapper that holds no offer.
            if (callback != null) {
                OfferWrapper dummy = new OfferWrapper(null, 1, null);
                callback.onSuccess(dummy);
            }
        }
    }

    // METHODES FOR LEGAL TEXT LISTENERS
    @Override
    public void addOnLoadVersionListener(@NonNull final ConsentVersionCallback consentVersionListener) {
        onLoadVersionListeners.add(consentVersionListener);
    }

    @Override
    public void removeOnLoadVersionListener(@NonNull final ConsentVersionCallback consentVersionListener) {
        onLoadVersionListeners.remove(consentVersionListener);
    }

    /**
     * Called by getLatestDataSecurityVersion with DATA_SECURITY after the caller's callback has
     * run. A listener must not add or remove listeners inside changed: the ArrayList is walked
     * with a for-each loop and throws ConcurrentModificationException if modified during the loop.
     */
    public void notifyConsentVersionLoaded(@NonNull final LegalTextVersion timestamp,
                                           @NonNull TermsType termsType) {
        for (ConsentVersionCallback onLoadVersionListener : onLoadVersionListeners) {
            onLoadVersionListener.changed(timestamp, termsType);
        }
    }

    @Override
    public void addOnChangeConsentVersionListener(@NonNull final OnChangeConsentVersionListener onChangeConsentVersionListener) {
        onChangeConsentVersionListeners.add(onChangeConsentVersionListener);
    }

    @Override
    public void removeOnChangeConsentVersionListener(@NonNull final OnChangeConsentVersionListener onChangeConsentVersionListener) {
        onChangeConsentVersionListeners.remove(onChangeConsentVersionListener);
    }

    /**
     * Passes the same version and terms type to every listener in registration order, on the
     * caller's thread.
     */
    public void notifyConsentVersionChange(@NonNull final LegalTextVersion timestamp,
                                           @NonNull TermsType termsType) {
        for (OnChangeConsentVersionListener onChangeConsentListener : onChangeConsentVersionListeners) {
            onChangeConsentListener.changed(timestamp, termsType);
        }
    }

    @Override
    public boolean getHasWeCommerceConsent() {
        // Reads the locally stored flag only; no network call is made, so the value reflects the
        // last stored update.
        return consentStorageService.getUser().isConsentApproved();
    }

    @Override
    public void addOnChangeConsentListener(@NonNull final OnChangeConsentListener onChangeConsentListener) {
        onChangeConsentListeners.add(onChangeConsentListener);
    }

    @Override
    public void removeOnChangeConsentListener(@NonNull final OnChangeConsentListener onChangeConsentListener) {
        onChangeConsentListeners.remove(onChangeConsentListener);
    }

    @Override
    public void notifyConsentChange(boolean isAccepted) {
        // Notifies synchronously. Callers in this class notify either before the backend answers,
        // as in approveParticipatingWeCommerce, or after consent is stored, as in fetchOffers.
        for (OnChangeConsentListener onChangeConsentListener : onChangeConsentListeners) {
            onChangeConsentListener.changed(isAccepted);
        }
    }

    /**
     * A request is sent only when accessToken and the stored user ID are both non-empty. For
     * example, an empty accessToken skips the network and goes straight to the
     * InvalidCredentialsException branch below. That error is delivered only if a callback was
     * given.
     */
    @Override
    public void createSession(@NonNull final String accessToken,
                              @Nullable final WeCommerceCallback<? super SessionResult> callback) {
        if (accessToken.length() > 0 && consentStorageService.getUser().getUserId().length() > 0) {
            networkService.createWeCommerceSession(accessToken, new RestCallback<WeCommerceSession>() {

                @Override
                public void onError(int errorCode) {
                    if (callback != null) {
                        // The numeric error code is turned into a WeCommerceException by
                        // ErrorUtil.fromErrorCode before it reaches the caller.
                        callback.onError(ErrorUtil.fromErrorCode(errorCode));
                    }
                }

                @Override
                public void onSuccess(WeCommerceSession weCommerceSession) {
                    // The access token the session was opened with, the session token and both
                    // flags are written onto the user returned by getUser(). The SessionResult
                    // carries the same two flags.
                    consentStorageService.getUser().setAccessToken(accessToken);
                    consentStorageService.getUser().setSessionToken(weCommerceSession.getSessionToken());
                    consentStorageService.getUser().setApproved(weCommerceSession.isApproved());
                    consentStorageService.getUser().setConsentGiven(weCommerceSession.isConsentGiven());

                    if (callback != null) {
                        callback.onSuccess(new SessionResult(weCommerceSession.isApproved(), weCommerceSession.isConsentGiven()));
                    }
                }
            });
        } else if (callback != null) {
            callback.onError(new InvalidCredentialsException("Invalid access token or user ID", null, 2, null));
        }
    }

    /**
     * Opens a session with the given token. All handling of the answer lives in
     * RevokeAllTokenCallback, which receives this manager, the token and the caller's callback.
     */
    @Override
    public void checkSessionValidity(@NonNull final String accessToken,
                                     @Nullable final WeCommerceCallback<? super UpdateResult> callback) {
        networkService.createWeCommerceSession(accessToken, new RevokeAllTokenCallback(this, accessToken, callback));
    }

    @Override
    public boolean isDataSecurityVersionFetched() {
        // Read-only view of the flag set by setDataSecurityVersionLoaded.
        return dataSecurityVersionLoaded;
    }

    @Override
    public void closeParticipation(@NonNull final WeCommerceCallback<? super BaseEntity> callback) {
        // The access token is read from storage at call time, so this depends on a session having
        // been created first.
        final String accessToken = consentStorageService.getUser().getAccessToken();
        // Sends a WELCOME_SCREEN_SHOWN event. The response is passed to the caller through
        // DeleteResultCallback.
        networkService.sendEvent(accessToken, null, HistoryEvent.EventType.WELCOME_SCREEN_SHOWN, true, new DeleteResultCallback(callback));
    }

    @Override
    public void getParkingOffer(@NonNull final String accessToken,
                                final @NonNull WeCommerceCallback<? super StatusResult> callback) {
        // Opens a session with the given token and leaves the answer to TokenCallback, which is
        // handed this manager, the token and the callback.
        networkService.createWeCommerceSession(accessToken, new TokenCallback(this, accessToken, callback));
    }

    @Override
    public void revokeAllApprovals(@Nullable final WeCommerceCallback<? super UpdateResult> callback) {
        final User user = consentStorageService.getUser();
        // Sends the stored access token through checkSessionValidity, so the result arrives as a
        // UpdateResult.
        checkSessionValidity(user.getAccessToken(), callback);
    }

    /**
     * Accepting sends approvals for the given terms type and, on success, runs the shared
     * consentCallback. Declining skips these writes and revokes all approvals through the stored
     * access token. Errors from writes go to acceptCallback; missing credentials go to
     * offerCallback.
     */
    @Override
    public void fetchOffers(final boolean isAccepted,
                            @Nullable final SimpleLocation location,
                            boolean skipWelcome,
                            OffersService.ParkingPeriod parkingPeriod,
                            final TermsType termsType,
                            @Nullable final WeCommerceCallback<? super ParticipationResult> acceptCallback,
                            @Nullable final WeCommerceCallback<? super OfferWrapper> offerCallback) {
        // This one User instance is captured by the callbacks below, changed on success and
        // written back with setUser.
        final User user = consentStorageService.getUser();

        // Shared success handler for every write path. It runs once after the last write for the
        // terms type succeeds, for example after the data-security write in the combined case.
        final RestCallback<ResponseBody> consentCallback = new RestCallback<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull ResponseBody consentResut) {
                // The consent flag is stored and listeners are told before the approval flags
                // change, so listeners run while the user still holds the previous approval flags.
                consentStorageService.setConsent(isAccepted);
                notifyConsentChange(isAccepted);

                // An offer fetch starts only when skipWelcome is set. Otherwise this flow makes no
                // offer request.
                if (skipWelcome) {
                    fetchOffersFor(ConsentManager.this, isAccepted, location, user.isConsentApproved(), parkingPeriod, offerCallback);
                }

                // Maps terms type to flags. For example, DATA_SECURITY_AND_CONSENT_UPDATE with
                // isAccepted true sets both the consent and data-security approval. DATA_SECURITY
                // and any other type change neither flag here.
                switch(termsType) {
                    case CONSENT_UPDATE:
                        user.setConsentApproved(isAccepted);
                        break;
                    case DATA_SECURITY_AND_CONSENT_UPDATE:
                        user.setConsentApproved(isAccepted);
                        // falls through: the data security approval is updated as well
                    case DATA_SECURITY_UPDATE:
                        user.setDataSecurityApproved(isAccepted);
                        break;
                    case ACCEPT_TERMS:
                        user.setConsentApproved(isAccepted);
                        user.setDataSecurityApproved(isAccepted);
                        break;
                    default:
                        break;
                }

                // Stores the changed user, including the flags just set, before the consent
                // profile is logged.
                consentStorageService.setUser(user);

                // The consent profile is logged only with a non-empty access token. No callback is
                // passed, so its outcome never reaches acceptCallback. Both versions were checked
                // non-null before any write was sent, and their timestamps go out as strings.
                if (!(user.getAccessToken().length() <= 0)) {
                    networkService.logConsent(
                            user.getAccessToken(),
                            new UserProfileBody(
                                    user.getUserId(),
                                    isAccepted,
                                    user.isDataSecurityAccepted(),
                                    user.getGender().getType$wecommercesdk_release(),
                                    user.getArea(),
                                    localizationService.getCountryCode(),
                                    user.getDeviceType(),
                                    user.getChallenge() != null ? user.getChallenge() : "",
                                    user.getConsentVersion(),
                                    user.isConsentApproved(),
                                    String.valueOf(user.getConsentVersion().getTimestamp()),
                                    user.getDataSecurityVersion(),
                                    user.isDataSecurityApproved(),
                                    String.valueOf(user.getDataSecurityVersion().getTimestamp())),
                            null);
                }

                // ParticipationResult is sent last, after the flags are stored and the profile log
                // has been started.
                if (acceptCallback != null) {
                    acceptCallback.onSuccess(new ParticipationResult());
                }
            }

            @Override
            public void onError(int errorCode) {
                if (acceptCallback != null) {
                    acceptCallback.onError(ErrorUtil.fromErrorCode(errorCode));
                }
            }
        };

        // Accepting needs a non-empty session token and both legal text versions. If any is
        // missing, nothing is sent and the error goes to offerCallback, not acceptCallback.
        if (isAccepted) {
            if (user.getSessionToken().length() > 0 &&
                    user.getConsentVersion() != null &&
                    user.getDataSecurityVersion() != null) {

                // Any terms type not listed here sends nothing, so neither callback is ever
                // called.
                switch (termsType) {
                    case DATA_SECURITY_UPDATE:
                    case DATA_SECURITY:
                        // DATA_SECURITY and DATA_SECURITY_UPDATE send only the data-security
                        // approval, against the stored data-security version.
                        networkService.writeWeCommerceDataSecurity(
                                user.getSessionToken(),
                                user.getUserId(),
                                isAccepted,
                                localizationService.getCountryCode(),
                                user.getDataSecurityVersion(),
                                consentCallback);
                        break;
                    case CONSENT_UPDATE:
                        // CONSENT_UPDATE sends only the consent approval, against the stored
                        // consent version.
                        networkService.writeWeCommerceConsent(
                                user.getSessionToken(),
                                user.getUserId(),
                                isAccepted,
                                localizationService.getCountryCode(),
                                user.getConsentVersion(),
                                consentCallback);
                        break;
                    case ACCEPT_TERMS:
                    case DATA_SECURITY_AND_CONSENT_UPDATE:
                        // The data security approval is sent only after the consent approval succeeded
                        networkService.writeWeCommerceConsent(
                                user.getSessionToken(),
                                user.getUserId(),
                                isAccepted,
                                localizationService.getCountryCode(),
                                user.getConsentVersion(),
                                new RestCallback<ResponseBody>() {
                                    @Override
                                    public void onSuccess(@NonNull ResponseBody consentResut) {
                                        networkService.writeWeCommerceDataSecurity(
                                                user.getSessionToken(),
                                                user.getUserId(),
                                                isAccepted,
                                                localizationService.getCountryCode(),
                                                user.getDataSecurityVersion(),
                                                consentCallback);
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        // A failed consent write stops the chain: the
                                        // data-security write is never sent and consentCallback
                                        // does not run.
                                        if (acceptCallback != null) {
                                            acceptCallback.onError(ErrorUtil.fromErrorCode(errorCode));
                                        }
                                    }
                                });
                        break;
                    default:
                        break;
                }
            } else {
                if (offerCallback != null) {
                    offerCallback.onError(new InvalidCredentialsException("Invalid access token or user ID", null, 2, null));
                }
            }
        } else {
            // Declining wraps acceptCallback in ConsentUpdateCallback. The consent flag, listeners
            // and offers in consentCallback are not touched on this path.
            revokeAllApprovals(new ConsentUpdateCallback(acceptCallback));
        }
    }

    /**
     * Needs a non-empty session token and user ID. It loads the current consent content versions
     * and hands the user, callback, Android location, choice and parking period to
     * ConsentCheckCallback. Otherwise the non-null callback gets InvalidCredentialsException at
     * once.
     */
    @Override
    public void fetchOfferWhenAcceptingTerms(boolean isAccepted,
                                             OffersService.ParkingPeriod parkingPeriod,
                                             @Nullable final Location location,
                                             @NonNull final WeCommerceCallback<? super ConsentStateResult> callback) {
        final User user = consentStorageService.getUser();
        if (user.getSessionToken().length() > 0 && user.getUserId().length() > 0) {
            networkService.getConsentContentVersions(
                    user.getSessionToken(),
                    user.getUserId(),
                    localizationService.getCountryCode(),
                    new ConsentCheckCallback(this, user, callback, location, isAccepted, parkingPeriod));
        } else {
            callback.onError(new InvalidCredentialsException("Invalid access token or user ID", null, 2, null));
        }
    }

    /**
     * Logs the user profile with the stored access token and, on success, stores isApproved as the
     * approved flag and returns the profile's uuid in an ApprovalResult.
     */
    @Override
    public void approveParticipatingWeCommerce(final boolean isApproved,
                                               @Nullable final WeCommerceCallback<? super ApprovalResult> participateCallback) {
        final User user = consentStorageService.getUser();

        if (!(user.getAccessToken().length() <= 0)) {
            // The body sends true in the consent slot and null or false for every version field,
            // whatever isApproved is. isApproved only changes the stored flag after success.
            networkService.logConsent(
                    user.getAccessToken(),
                    new UserProfileBody(
                            user.getUserId(),
                            true,
                            user.isDataSecurityAccepted(),
                            user.getGender().getType$wecommercesdk_release(),
                            user.getArea(),
                            localizationService.getCountryCode(),
                            user.getDeviceType(),
                            user.getChallenge() != null ? user.getChallenge() : "",
                            null,
                            false,
                            null,
                            null,
                            false,
                            null),
                    new RestCallback<UserProfileResponse>() {
                        @Override
                        public void onSuccess(@NonNull UserProfileResponse result) {
                            // The captured user instance is changed and written back only after
                            // the backend accepted the profile.
                            user.setApproved(isApproved);
                            consentStorageService.setUser(user);
                            if (participateCallback != null) {
                                participateCallback.onSuccess(new ApprovalResult(result.getUuid()));
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (participateCallback != null) {
                                participateCallback.onError(ErrorUtil.fromErrorCode(errorCode));
                            }
                        }
                    });
        } else {
            if (participateCallback != null) {
                participateCallback.onError(new InvalidCredentialsException("Invalid access token or user ID", null, 2, null));
            }
        }

        // Runs synchronously, right after the request or credential error, so listeners hear false
        // before the backend answers and even when no request was sent.
        if (!isApproved) {
            notifyConsentChange(false);
        }
    }

    /**
     * Needs a non-empty session token and user ID. Without them nothing is sent and the callback
     * is never called, so callers waiting on it get no answer. The response goes to
     * LegalTextsCallback.
     */
    @Override
    public void getLatestConsentVersion(@NonNull final WeCommerceCallback<? super LegalTextVersion> callback) {
        final User user = consentStorageService.getUser();

        if (user.getSessionToken().length() > 0 && user.getUserId().length() > 0) {
            networkService.getConsentContentVersions(
                    user.getSessionToken(),
                    user.getUserId(),
                    localizationService.getCountryCode(),
                    new LegalTextsCallback(callback));
        }
    }

    /**
     * Same credential rule as getLatestConsentVersion: missing values mean no request and no
     * callback call. Every backend error code becomes ERROR_MISSING_LEGAL_TEXT.
     */
    @Override
    public void getLatestDataSecurityVersion(@NonNull final WeCommerceCallback<? super LegalTextVersion> callback) {
        final User user = consentStorageService.getUser();

        if (user.getSessionToken().length() > 0 && user.getUserId().length() > 0) {
            networkService.getDataSecurityContentVersions(
                    user.getSessionToken(),
                    user.getUserId(),
                    localizationService.getCountryCode(),
                    localizationService.getLanguage(),
                    new RestCallback<ConsentContent>() {
                        @Override
                        public void onError(int errorCodeId) {
                            callback.onError(new WeCommerceException(ErrorType.ERROR_MISSING_LEGAL_TEXT, null, null, 6, null));
                        }

                        @Override
                        public void onSuccess(@NonNull ConsentContent result) {
                            // Order matters: the caller gets the latest version first, then the
                            // loaded flag is set, then the load listeners hear about it with
                            // DATA_SECURITY.
                            callback.onSuccess(result.getLatestVersion());

                            setDataSecurityVersionLoaded(true);
                            notifyConsentVersionLoaded(result.getLatestVersion(), TermsType.DATA_SECURITY);
                        }
                    });
        }
    }

    @Override
    public void getConsentLegalTextByVersion(@NonNull final LegalTextVersion version,
                                             @NonNull final WeCommerceCallback<? super TextContent> callback) {
        // The TextId selects which legal text is loaded: this one is the data-security text (the
        // callers ask getDataSecurityLegalTextByVersion for the consent text, the terms of use).
        // Consent and data security use separate wrapper callbacks.
        legalTextService.loadLegalText(ConsentService.TextId.DATA_SECURITY, version, new TextResultCallback(callback));
    }

    @Override
    public void getDataSecurityLegalTextByVersion(@NonNull final LegalTextVersion version,
                                                  @NonNull final WeCommerceCallback<? super TextContent> callback) {
        legalTextService.loadLegalText(ConsentService.TextId.CONSENT, version, new LegalTextCallback(callback));
    }

    /**
     * Package-level static accessors that return a collaborator of the given manager. They take
     * the manager as an argument rather than using an instance.
     */
    static WeCommerceNetworkService getNetworkService(ConsentManager consentManager) {
        return consentManager.networkService;
    }

    static Client getConsentStorageService(ConsentManager consentManager) {
        return consentManager.consentStorageService;
    }

    static LocaleProvider getLocalizationService(ConsentManager consentManager) {
        return consentManager.localizationService;
    }

    static UiService getUiService(ConsentManager consentManager) {
        return consentManager.uiService;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Public setter. Within this class only getLatestDataSecurityVersion calls it, always with
     * true, so nothing here sets the flag back to false.
     */
    public final void setDataSecurityVersionLoaded(boolean dataSecurityVersionLoaded) {
        this.dataSecurityVersionLoaded = dataSecurityVersionLoaded;
    }
}
