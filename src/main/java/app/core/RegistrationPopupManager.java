/*
 * Tracks whether the user is logged in and whether their profile holds every mandatory field, and
 * uses both to gate a fixed set of menu items and a premium state. A lazily created singleton
 * registers itself with the trip tracker, user session and profile store, so their callbacks drive
 * its state. Profile results pass through updateFreemiumState, which recomputes the freemium flag
 * and persists it and notifies FreemiumListeners only when the value changes. It also sets a
 * persisted popup flag from stored counters and timestamps, and counts finished trips while logged
 * out to send registration reminders.
 */
package app.core;

import retrofit2.Response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;
import java.util.List;

public class RegistrationPopupManager implements AuthenticationListener, LifecycleListener, TripListener, StateListener {

    /**
     * Trip counts at which a logged-out user gets a reminder; onTripFinished tests equality, so
     * the 5th trip triggers one but the 6th does not.
     */
    private static final int[] TRIP_COUNT_THRESHOLDS = { 1, 5, 15, 25 };

    private boolean registered = false;
    /**
     * True only when registered and the last profile had every mandatory field; the constructor
     * seeds it from the persisted flag rather than a fresh profile.
     */
    private boolean freemium = false;
    private List<FreemiumListener> listeners;
    private static RegistrationPopupManager instance = null;
    private List<String> menuItems = new ArrayList<>();

    private RegistrationPopupManager() {
        // Menu items that require a registered user with a complete profile
        menuItems.add("MENU_MY_VW");
        menuItems.add("MENU_REFUEL_STOPS");
        menuItems.add("MENU_PARKING");
        menuItems.add("STATISTICS");
        menuItems.add("PROTECTION");
        menuItems.add("MENU_SERVICE_PARTNER");

        listeners = new ArrayList<>();
        // These registrations let later trip, session and profile events call back into this
        // instance.
        VehicleTripTracker.getInstance().addListener(this);
        AvaCarApp.getInstance().getUserSession().registerListener(this);
        AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);
        AvaCarApp.getInstance().getUserSession().registerStateListener(this);
        setRegistered(AvaCarApp.getInstance().getUserSession().isLoggedIn());
        // Restores the last persisted result so the state survives restarts until
        // updateFreemiumState runs again.
        freemium = AppSettings.INSTANCE.isEnabled("profileHasEveryMandatoryInformation");
        checkRegistrationPopup();
    }

    /**
     * The first call builds the instance and runs the constructor's registrations and popup check;
     * later calls return the same object.
     */
    public static RegistrationPopupManager getInstance() {
        if (instance == null) {
            instance = new RegistrationPopupManager();
        }
        return instance;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isFreemium() {
        return freemium;
    }

    public boolean isPremiumUnlocked() {
        // && binds tighter than ||, so this is (registered and freemium) or the UNLOCK_PREMIUM
        // setting, which unlocks regardless of the other two.
        return isRegistered() && isFreemium() || AppSettings.INSTANCE.getBoolean("UNLOCK_PREMIUM", false);
    }

    public void setRegistered(boolean registered) {
        AppLogger.log(TAG, "setRegistered to " + registered);
        this.registered = registered;
    }

    /**
     * Check if this menu item is restricted to registered users with a complete profile.
     */
    public boolean isMenuItemListed(String titleId) {
        // The list is filled once in the constructor, and matching is exact string equality.
        return menuItems.contains(titleId);
    }

    /**
     * Check if this menu item may be used by the current user.
     */
    public boolean isMenuItemAllowed(String titleId) {
        if (!isMenuItemListed(titleId)) {
            // not a restricted menu item
            return true;
        }
        return isRegistered() && isFreemium();
    }

    public void updateFreemiumState(VwProfile profile) {
        boolean prevFreemium = freemium;
        // A null profile or a logged-out user forces false, which is how the callbacks that pass
        // null clear the state.
        freemium = profile != null && registered;

        if (freemium) {
            // test build does not check for salutation and mobile phone
            if (!AvaCarApp.isTestMode()) {
                // Values are trimmed, so a whitespace-only field counts as empty; a salutation of
                // " " makes freemium false.
                freemium &= profile.getSalutation().trim().length() > 0;
                freemium &= profile.getMobilePhone().trim().length() > 0;
            }
            freemium &= profile.getFirstName().trim().length() > 0;
            freemium &= profile.getSurname().trim().length() > 0;
        }

        // Notifying and persisting only on a change means a repeated identical profile causes no
        // listener calls.
        if (freemium != prevFreemium) {
            notifyListeners(freemium);
            AppLogger.log(TAG, "Freemium enabled: " + freemium);
            AppSettings.INSTANCE.setFlag("profileHasEveryMandatoryInformation", freemium);
        }
    }

    private void notifyListeners(boolean freemium) {
        for (FreemiumListener listener : listeners) {
            listener.onFreemiumChanged(freemium);
        }
    }

    public void addListener(FreemiumListener listener) {
        // Duplicates are detected with equals, so adding the same listener twice registers it
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            AppLogger.log(TAG, listener.getClass().getSimpleName() + " registered as listener.");
        }
    }

    public void removeListener(FreemiumListener listener) {
        listeners.remove(listener);
        AppLogger.log(TAG, listener.getClass().getSimpleName() + " unregistered.");
    }

    @Override
    public void onOpen() {
        AuthStateActions.clearSession(this);
    }

    @Override
    public void onStatusChanged() {
        // Re-reads login state and recomputes the popup flag each time the session status changes.
        setRegistered(AvaCarApp.getInstance().getUserSession().isLoggedIn());
        checkRegistrationPopup();
    }

    @Override
    public void onCancel() {
        AuthStateActions.refreshToken(this);
    }

    @Override
    public void onResult(net.openid.appauth.AuthorizationException result) {
        updateFreemiumState(null);
    }

    @Override
    public void onRefresh() {
        AuthStateActions.logout(this);
    }

    @Override
    public void onReset() {
        new Thread(() -> {
            // The fetch runs on a new thread, and updateFreemiumState and the listeners run on the
            // main thread; a failed response leaves the state as it was.
            Response<VwProfile> profileResponse = AvaCarApp.getInstance().getProfileStore().getProfileSync();
            if (profileResponse.isSuccessful()) {
                new Handler(Looper.getMainLooper()).post(() -> updateFreemiumState(profileResponse.body()));
            }
        }).start();
    }

    @Override
    public void onStart2() {
        AuthStateActions.persistState(this);
    }

    @Override
    public void onProfileChangeReady(Response<ResponseBody> response) {

    }

    @Override
    public void onTokenNotAccepted(Response<?> response) {
        updateFreemiumState(null);
    }

    @Override
    public void onClose() {
        AuthStateActions.invalidateState(this);
    }

    @Override
    public void onSelect() {
        updateFreemiumState(null);
    }

    @Override
    public void onRestRequestReady(Response<ResponseBody> response) {

    }

    @Override
    public void onGetProfileReady(Response<VwProfile> response) {
        // A failed response is ignored, leaving the previous freemium value in place.
        if (response.isSuccessful()) {
            updateFreemiumState(response.body());
        }
    }

    @Override
    public void onCarportReady(Response<ResponseBody> response) {

    }

    @Override
    public void onTripStarted(Trip trip) {
        // unused
    }

    @Override
    public void onTripPaused(Trip trip) {
        // unused
    }

    @Override
    public void onTripFinished(Trip trip) {
        if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            // Logging in resets the counter, so after a later logout counting starts again at 1.
            AppSettings.INSTANCE.setInt("TRIPS_FOR_REGISTRATION_NOTIFICATION", 0);
        } else {
            // Example: a stored 4 becomes 5, matches the threshold 5 and shows a reminder; a
            // stored 25 becomes 26 and matches nothing.
            int numberOfTrips = AppSettings.INSTANCE.getInt("TRIPS_FOR_REGISTRATION_NOTIFICATION", 0);
            numberOfTrips++;
            AppSettings.INSTANCE.setInt("TRIPS_FOR_REGISTRATION_NOTIFICATION", numberOfTrips);

            for (int threshold : TRIP_COUNT_THRESHOLDS) {
                if (numberOfTrips == threshold) {
                    showNotificationsWarning(AvaCarApp.getInstance());
                }
            }
        }
    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation location) {
        // unused
    }

    @Override
    public void onTripSaved(Trip trip) {
        // unused
    }

    @Override
    public void onTripResumed(Trip trip) {
        // unused
    }

    private void checkRegistrationPopup() {
        long timesShown = AppSettings.INSTANCE.getLong("TIMES_POPUP_SHOWN", 0);
        long popupNextTimeShown = AppSettings.INSTANCE.getLong("NEXT_REGISTRATION_POPUP_SHOWN_TIMESTAMP", 0);
        // Only the freemium build uses this count, needing at least one stored dongle record.
        long dbcount = AvaCarDatabase.getInstance().getDongleDao().getCount();

        boolean showPopup = shouldShowRegistrationPopup(timesShown, popupNextTimeShown, dbcount);

        // The decision is only stored as a flag here; this class never shows the popup itself.
        AppSettings.INSTANCE.setFlag("SHOW_REGISTRATION_POPUP", showPopup);
    }

    /**
     * The stored timestamp defaults to 0, so before any popup has been shown the time condition
     * always passes and only login state, the show count and, in the freemium build, the dongle
     * count decide.
     */
    private boolean shouldShowRegistrationPopup(long timesShown, long popupNextTimeShown, long dbcount) {
      //conditions differ between Standard and Freemium build
        if(AvaCarApp.isStandardBuild()){
            //Standard Build
            return !AvaCarApp.getInstance().getUserSession().isLoggedIn()
                    && (timesShown < 5)
                    && (System.currentTimeMillis() > popupNextTimeShown);
        }
        else
        {
            //Freemium Build
            return !AvaCarApp.getInstance().getUserSession().isLoggedIn()
                    && (timesShown < 3)
                    && (dbcount > 0)
                    && (System.currentTimeMillis() > popupNextTimeShown);
        }
    }

    /**
     * Records one popup display: raises the count, sets when the next may appear and clears the
     * show flag. In the standard build the first show waits 7 days (604,800,000 ms), shows 2 to 4
     * wait 14 days, and the 5th sets no new time because a count of 5 already fails the check. The
     * freemium build always waits 7 days. The multiplications are int but stay below the int
     * limit.
     */
    public void updatePopupCounters() {
        long timesShown = AppSettings.INSTANCE.getLong("TIMES_POPUP_SHOWN", 0);
        timesShown++;

        //Test for standard or Freemium build
        if(AvaCarApp.isStandardBuild())
        {
            //Standard build
            if(timesShown == 1)
                AppSettings.INSTANCE.setLong("NEXT_REGISTRATION_POPUP_SHOWN_TIMESTAMP", System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
            else if (timesShown < 5)
                AppSettings.INSTANCE.setLong("NEXT_REGISTRATION_POPUP_SHOWN_TIMESTAMP", System.currentTimeMillis() + 2 * 7 * 24 * 60 * 60 * 1000);
        }
        else
        {
            //Freemium build
            AppSettings.INSTANCE.setLong("NEXT_REGISTRATION_POPUP_SHOWN_TIMESTAMP", System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
        }

        AppSettings.INSTANCE.setLong("TIMES_POPUP_SHOWN", timesShown);
        // The flag stays false until checkRegistrationPopup runs again, at construction or on a
        // session status change.
        AppSettings.INSTANCE.setFlag("SHOW_REGISTRATION_POPUP", false);
    }

    /**
     * Receives the new value only when updateFreemiumState sees it change.
     */
    public interface FreemiumListener {
        void onFreemiumChanged(boolean freemium);
    }

    private void showNotificationsWarning(Context context) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // The reminder also depends on the selected car's warning setting, so a disabled setting
        // silently skips a threshold.
        if (car.loadSetting("settings_notifications_warning")) {
            AvaCarNotifier.getInstance().showRegistrationReminder(context);
        }
    }

    private static final String TAG = "ke99lkSUG";
}
