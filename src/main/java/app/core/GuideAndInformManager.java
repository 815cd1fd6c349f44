/*
 * Keeps per-vehicle Guide and Inform state in GuideInform records reached through VehicleDao, and
 * drives the remote steps that change it: compatibility checks, consent-based activation, browser
 * enrollment and enrollment-status queries. Most getters and setters work on the selected car from
 * CarProfileManager, re-read its record by id, change flags and persist through updateGuideInform,
 * which also refreshes the selected car. Remote results arrive through callbacks and become calls
 * on AGuideAndInformCapabilitiesCallback or on the stored enrollment callback. That single
 * enrollment callback field is shared state: it is set when a browser enrollment starts and
 * cleared on success, failure or cancellation.
 */
package app.core;
import kotlin.Unit;
import retrofit2.Response;

import app.core.DMPManager;
import android.support.customtabs.CustomTabsIntent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.app.Activity;
import android.net.Uri;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.GuideInform;
import de.daldazo.avacar.model.car.CarData;

import kotlin.Unit;
import retrofit2.Response;

public final class GuideAndInformManager {
    /**
     * Companion.getInstance, getInstance and getSharedInstance all return the one eagerly created
     * instance below, and the private constructor keeps it the only one.
     */
    public static final Companion companion = new Companion(null);
    private static final GuideAndInformManager instance = new GuideAndInformManager();
    /**
     * Holds the listener of the enrollment in progress, at most one; a new
     * startEnrollmentInBrowser call replaces an earlier one without notifying it.
     */
    private AGuideAndInformEnrollmentCallback enrollmentCallback;

    /**
     * Any failed compatibility response ends in onRequestFailed, whatever its error body holds.
     */
    private final void handleLoadVehicleCompatibilityFailed(Response<VehicleCompatibility> response, AGuideAndInformCapabilitiesCallback callback) {
        response.errorBody();
        callback.onRequestFailed();
    }

    /**
     * The body is checked before findService is called on it. No body is reported as an unknown
     * VIN, and a missing Destinations service as a VIN without the capability.
     */
    private final void handleLoadVehicleCompatibilitySucceeded(Response<VehicleCompatibility> response, AGuideAndInformCapabilitiesCallback callback) {
        VehicleCompatibility body = response.body();
        if (body == null) {
            callback.onVinIncorrect();
            return;
        }
        DestinationCapability destinations = body.findService(DestinationCapability.Type.Destinations);
        if (destinations == null) {
            callback.onVinError();
            return;
        }
        handleDestinationCapability(body, destinations, callback);
    }

    public final boolean isAuthenticated() {
        return AvaCarApp.getInstance().getUserSession().isAuthenticated();
    }

    /**
     * Sets the continue-activation card to match Destinations availability before branching, then
     * reports exactly one outcome: available means onActivated; registered with a primary user
     * means the current vehicle is activated at once on this thread through the consent call; any
     * other state hands both objects to onCapabilities.
     */
    private final void handleDestinationCapability(VehicleCompatibility compatibility, DestinationCapability destinations, AGuideAndInformCapabilitiesCallback callback) {
        setShowContinueActivationCard(destinations.isAvailable());
        if (destinations.isAvailable()) {
            callback.onActivated();
            return;
        }
        // Both conditions are required; a registered vehicle without a primary user falls through
        // to onCapabilities.
        if (compatibility.isRegistered() && compatibility.hasPrimaryUser()) {
            if (activateCurrentVehicle()) {
                callback.onRegistered();
            } else {
                callback.onRequestFailed();
            }
        } else {
            callback.onCapabilities(compatibility, destinations);
        }
    }

    private GuideAndInformManager() {
    }

    public final void init() {
    }

    public final boolean hasRequiredServices() {
        return ProfileHelper.isAuthCancelled("vin") && ProfileHelper.isAuthCancelled("navigation");
    }

    /**
     * The returned object comes from the record fetched again by id, not from the argument. The
     * vehicle must be non-null and the id must resolve in VehicleDao, because the lookup result is
     * dereferenced.
     */
    public final GuideInform getGuideInform(CarData vehicle) {
        if (vehicle.getVehicleInfo() == null) {
            GuideInform inform = new GuideInform();
            GuideInformDaoBase.getInstance().insertReportingFailure(inform);
            vehicle.setVehicleInfo(inform);
            VehicleDao.getVehicleDao().deleteVehicle(vehicle);
        }
        CarData car = VehicleDao.getVehicleDao().getVehicleById(vehicle.getId());
        return car.getVehicleInfo();
    }

    /**
     * Requires a selected car, because its result goes straight to getGuideInform(CarData), which
     * dereferences it.
     */
    public final GuideInform getGuideInform() {
        CarProfileManager vehicleManager = CarProfileManager.getInstance();
        CarData currentVehicle = vehicleManager.getSelectedCar();
        return getGuideInform(currentVehicle);
    }

    /**
     * Clears the secondary-user wait and the licence-card opt-out on the selected car's record,
     * leaving the primary-user flag as it is.
     */
    public final void resetBecomeRegisteredUserFlags() {
        GuideInform guideInform = getGuideInform();
        guideInform.setBecomeSecondaryUserClicked(false);
        guideInform.setLicenceExpiredCardDoNotShowAgain(false);
        updateGuideInform(guideInform);
    }

    /**
     * An unauthenticated session answers false without calling getGuideInform, so no record is
     * read or created; the other authenticated checks follow the same pattern.
     */
    public final boolean isMainUser() {
        if (isAuthenticated()) {
            return getGuideInform().isMainUser();
        }
        return false;
    }

    public final boolean isCoUser() {
        if (isAuthenticated()) {
            return getGuideInform().isCoUser();
        }
        return false;
    }

    public final boolean hasToShowContinueActivationCardMessage() {
        return isAuthenticated() && getGuideInform().isShowContinueActivationCard();
    }

    public final void setConsent(Activity activity) {
        ProfileHelper.startTokenFlow(activity, "vin navigation");
    }

    /**
     * Changes to the selected car's record go through here so the cached selected car is refreshed
     * after the DAO write; updateInitialSeenTimestamp and remindLater write directly and skip that
     * refresh.
     */
    public final void updateGuideInform(GuideInform guideInform) {
        GuideInformDaoBase.getInstance().update(guideInform);
        CarProfileManager.getInstance().refreshSelectedCar();
    }

    public final void setGuideInformLicenceExpired(boolean expired) {
        GuideInform guideInform = getGuideInform();
        guideInform.setLicenceExpired(expired);
        updateGuideInform(guideInform);
    }

    /**
     * Hiding the card also drops a pending become-primary click, which makes
     * isWaitingToBecomePrimaryUser false; showing it keeps that click.
     */
    public final void setShowContinueActivationCard(boolean shouldShowContinueActivationCard) {
        GuideInform guideInform = getGuideInform();
        if (guideInform.isBecomePrimaryUserClicked() && !shouldShowContinueActivationCard) {
            guideInform.setBecomePrimaryUserClicked(false);
        }
        guideInform.setShowContinueActivationCard(shouldShowContinueActivationCard);
        updateGuideInform(guideInform);
    }

    public final boolean hasToShowGuideInformActivatedCard() {
        return isAuthenticated() && getGuideInform().isActive() && getGuideInform().isShowActivatedCard();
    }

    public final boolean isActive() {
        return getGuideInform().isActive();
    }

    public final boolean activateCurrentVehicle() {
        CarProfileManager vehicleManager = CarProfileManager.getInstance();
        CarData currentVehicle = vehicleManager.getSelectedCar();
        return activateVehicle(currentVehicle);
    }

    /**
     * A pending primary-user request counts only while the licence is not marked expired.
     */
    public final boolean isWaitingToBecomePrimaryUser() {
        return isAuthenticated() && getGuideInform().isBecomePrimaryUserClicked() && !getGuideInform().isLicenceExpired();
    }

    public final boolean isWaitingToBecomeSecondaryUser() {
        if (isAuthenticated()) {
            return getGuideInform().isBecomeSecondaryUserClicked();
        }
        return false;
    }

    public final void becomePrimaryUserClicked() {
        GuideInform guideInform = getGuideInform();
        guideInform.setBecomePrimaryUserClicked(true);
        updateGuideInform(guideInform);
    }

    public final void becomeSecondaryUserClicked() {
        GuideInform guideInform = getGuideInform();
        guideInform.setBecomeSecondaryUserClicked(true);
        guideInform.setLicenceExpiredCardDoNotShowAgain(false);
        updateGuideInform(guideInform);
    }

    public final void setGuideAndInformEnrollmentCallback(AGuideAndInformEnrollmentCallback callback) {
        this.enrollmentCallback = callback;
    }

    public final AGuideAndInformEnrollmentCallback getGuideAndInformEnrollmentCallback() {
        return this.enrollmentCallback;
    }

    /**
     * The stored callback is notified once and cleared, then the selected car's enrollment status
     * is fetched with a listener that ignores the result, so only the persisted record changes.
     */
    public final void onGuideAndInformEnrollmentSucceeded() {
        AGuideAndInformEnrollmentCallback removedCallback = this.enrollmentCallback;
        if (removedCallback != null) {
            removedCallback.onSuccess();
        }
        this.enrollmentCallback = null;
        checkEnrollmentStatus(NoOpGuideInformListener.instance);
    }

    /**
     * Works on the given vehicle, which need not be the selected one, resets the active state and
     * three card or wait flags, then refreshes the selected car; it returns true in every case.
     */
    public final boolean deactivateVehicle(CarData vehicle) {
        GuideInform guideInform = getGuideInform(vehicle);
        guideInform.setActive(false);
        guideInform.setBecomeSecondaryUserClicked(false);
        guideInform.setLicenceExpiredCardDoNotShowAgain(false);
        guideInform.setShowActivatedCard(false);
        GuideInformDaoBase.getInstance().update(guideInform);
        CarProfileManager.getInstance().refreshSelectedCar();
        return true;
    }

    /**
     * Each vehicle from the DAO is deactivated in turn; an empty list does nothing.
     */
    public final void deactivateAllVehicles() {
        VehicleDao vehicleDao = VehicleDao.getVehicleDao();
        Iterable all = vehicleDao.getAllVehicles();
        for (Object car : all) {
            CarData it = (CarData) car;
            deactivateVehicle(it);
        }
    }

    /**
     * The vehicle-specific consent is created synchronously. Activation equals that call's success.
     * The licence card and secondary wait are reset whatever the result.
     */
    public final boolean activateVehicle(CarData vehicle) {
        DMPManager profileStore = AvaCarApp.getInstance().getProfileStore();
        // The vehicle's getModelName value is what is sent as the VIN.
        String vin = vehicle.getModelName();
        // Runs synchronously on the caller's thread, so activateCurrentVehicle, and
        // handleDestinationCapability through it, wait for this response.
        Response<?> declaration = profileStore.createVehicleSpecificConsent(vin);
        GuideInform guideInform = getGuideInform(vehicle);
        guideInform.setShowActivatedCard(true);
        guideInform.setLicenceExpiredCardDoNotShowAgain(false);
        guideInform.setBecomeSecondaryUserClicked(false);
        // The active flag copies the response's success, so a failed consent call turns an already
        // active vehicle inactive.
        guideInform.setActive(declaration.isSuccessful());
        updateGuideInform(guideInform);
        return guideInform.isActive();
    }

    public final void doNotShowGuideInformActivatedCardAgain() {
        GuideInform guideInform = getGuideInform();
        guideInform.setShowActivatedCard(false);
        updateGuideInform(guideInform);
    }

    public final void doNotShowLicenceCardAgain() {
        GuideInform guideInform = getGuideInform();
        guideInform.setBecomeSecondaryUserClicked(false);
        guideInform.setLicenceExpiredCardDoNotShowAgain(true);
        updateGuideInform(guideInform);
    }

    /**
     * The initial card shows only when the selected car was never marked seen (seenInitial zero or
     * less) and is not active; any positive timestamp, including the future one from remindLater,
     * hides it here.
     */
    public final boolean hasToShowInitialCardMessage() {
        if (isAuthenticated()) {
            GuideInform guideInform = getGuideInform();
            return guideInform.getSeenInitial() <= 0 && !guideInform.isActive();
        }
        return false;
    }

    /**
     * Only the first call sets the timestamp; later calls find a positive value and keep the
     * first-seen time.
     */
    public final void updateInitialSeenTimestamp(CarData vehicle) {
        GuideInform guideInform = getGuideInform(vehicle);
        if (guideInform.getSeenInitial() <= 0) {
            guideInform.setSeenInitial(System.currentTimeMillis());
            GuideInformDaoBase.getInstance().update(guideInform);
        }
    }

    /**
     * Unlike updateInitialSeenTimestamp, this overwrites any earlier value; 1209600000 ms is 14 ×
     * 86,400,000 ms.
     */
    public final void remindLater() {
        GuideInform guideInform = getGuideInform();
        // two weeks from now
        guideInform.setSeenInitial(System.currentTimeMillis() + 1209600000L);
        GuideInformDaoBase.getInstance().update(guideInform);
    }

    /**
     * Returns at the first active record, and false when there are no vehicles; each lookup may
     * create a record for a vehicle that has none.
     */
    public final boolean isAnyVehicleActive() {
        VehicleDao vehicleDao = VehicleDao.getVehicleDao();
        Iterable all = vehicleDao.getAllVehicles();
        for (Object car : all) {
            CarData it = (CarData) car;
            if (getGuideInform(it).isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selected car's getModelName is sent as the VIN, while the answer is stored in the
     * guideInform passed in.
     */
    public final void checkEnrollmentStatus(final GuideInform guideInform, final Function1<? super GuideInform, Unit> guideChangeListener) {
        DMPManager profileStore = AvaCarApp.getInstance().getProfileStore();
        CarProfileManager vehicleManager = CarProfileManager.getInstance();
        CarData currentVehicle = vehicleManager.getSelectedCar();
        String vin = currentVehicle.getModelName();
        profileStore.getEnrollmentStatus(vin, new Function1<Response<EnrollmentStatus>, Unit>() {
            @Override
            public Unit invoke(Response<EnrollmentStatus> it) {
                // On a failed response the record is left unchanged, but the listener below still
                // runs, so callers are called back either way.
                if (it.isSuccessful()) {
                    EnrollmentStatus body = it.body();
                    String vin = body != null ? body.getVin() : null;
                    // A missing body or VIN is stored as an empty string, so a successful call
                    // never stores null.
                    if (vin == null) {
                        vin = "";
                    }
                    guideInform.setEnrollmentStatus(vin);
                    GuideInformDaoBase.getInstance().update(guideInform);
                    // This re-reads the selected car's record, sets its licence-expired flag to
                    // the main-user value of the record just updated, then persists and refreshes.
                    GuideAndInformManager.this.setGuideInformLicenceExpired(guideInform.isMainUser());
                }
                guideChangeListener.invoke(guideInform);
                return Unit.INSTANCE;
            }
        });
    }

    public final void checkEnrollmentStatus(Function1<? super GuideInform, Unit> guideChangeListener) {
        checkEnrollmentStatus(getGuideInform(), guideChangeListener);
    }

    public final void checkVehicleCompatibility(String vin, final AGuideAndInformCapabilitiesCallback callback) {
        CompatibilityUtil.Companion.getVehicleCompatibilities(vin, new ICompatibilityListener() {
            @Override
            public void onFailure(Response<VehicleCompatibility> response) {
                GuideAndInformManager.this.handleLoadVehicleCompatibilityFailed(response, callback);
            }

            @Override
            public void onSuccess(Response<VehicleCompatibility> response) {
                GuideAndInformManager.this.handleLoadVehicleCompatibilitySucceeded(response, callback);
            }
        });
    }

    /**
     * The user came back without finishing the enrollment: the stored callback is dropped.
     */
    public final void cancelEnrollment() {
        this.enrollmentCallback = null;
    }

    /**
     * The callback is stored before the thread starts, so cancelEnrollment can clear it while the
     * session request runs. On success the transaction id is appended to the configured getUserId
     * value, for example "X" and "42" give "X/?transactionId=42", which opens in a Custom Tab; the
     * callback then stays stored until onGuideAndInformEnrollmentSucceeded or cancelEnrollment.
     */
    public final void startEnrollmentInBrowser(final String vin, final Activity activity, AGuideAndInformEnrollmentCallback guideInformEnrollmentCallback) {
        this.enrollmentCallback = guideInformEnrollmentCallback;
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Response<SessionResponse> info = AvaCarApp.getInstance().getProfileStore().createVASSession(vin);
                if (info.isSuccessful()) {
                    ApiEndpoints currentConfiguration = BuildStage.getInstance();
                    String userId = currentConfiguration.getUserId();
                    StringBuilder sb = new StringBuilder();
                    sb.append(userId);
                    sb.append("/?transactionId=");
                    SessionResponse body = info.body();
                    sb.append(body != null ? body.getTransactionId() : null);
                    String url = sb.toString();
                    new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
                } else {
                    // Reads the callback stored now, which may differ from the one passed in if
                    // another enrollment started meanwhile, notifies it and clears the field.
                    AGuideAndInformEnrollmentCallback guideAndInformEnrollmentCallback = GuideAndInformManager.this.getGuideAndInformEnrollmentCallback();
                    if (guideAndInformEnrollmentCallback != null) {
                        guideAndInformEnrollmentCallback.onFailure();
                    }
                    GuideAndInformManager.this.setGuideAndInformEnrollmentCallback((AGuideAndInformEnrollmentCallback) null);
                }
            }
        }).start();
    }

    /**
     * Only forwards to the shared instance; the marker constructor just delegates to the private
     * one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        public final GuideAndInformManager getInstance() {
            return GuideAndInformManager.getSharedInstance();
        }
    }

    public static final GuideAndInformManager getInstance() {
        return instance;
    }

    public static final GuideAndInformManager getSharedInstance() {
        return instance;
    }
}
