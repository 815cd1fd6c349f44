package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.ui.wepark.WeParkAcceptanceActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app session as the parking partner link sees it: whether a session has begun since the
 * process started, whether the app is in the foreground, and the link's state (kept by
 * WeParkManager). Listeners learn of a new parking while the link is on.
 */
public final class AppSessionManager implements TripListener {

    public interface AppSessionListener {
        void onParkingStateChanged();
    }

    private static AppSessionManager instance;

    private final List<AppSessionListener> listeners = new CopyOnWriteArrayList<>();
    private boolean sessionStarted;

    private AppSessionManager() {
    }

    public static synchronized AppSessionManager getInstance() {
        if (instance == null) {
            instance = new AppSessionManager();
        }
        return instance;
    }

    /**
     * Called once by the Application: parkings saved by the trip tracker reach the listeners.
     */
    public void start() {
        VehicleTripTracker.getInstance().addListener(this);
    }

    public void addListener(AppSessionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppSessionListener listener) {
        listeners.remove(listener);
    }

    public boolean isForeground() {
        return AvaCarApp.getInstance().isInForeground();
    }

    public boolean isFirstSessionStart() {
        return !sessionStarted;
    }

    /**
     * The first screen of a session offers the parking partner link once, while it is pending.
     */
    public void handleSessionStart(Context context) {
        sessionStarted = true;
        WeParkManager wePark = WeParkManager.getInstance();
        if (wePark.isWeParkAvailable() && wePark.isPending() && !wePark.isShown()) {
            context.startActivity(new Intent(context, WeParkAcceptanceActivity.class));
        }
    }

    /**
     * A user who has not taken up the parking partner link yet.
     */
    public boolean isNewUser() {
        return !WeParkManager.getInstance().isEnabled();
    }

    public boolean isWeParkAvailable() {
        return WeParkManager.getInstance().isWeParkAvailable();
    }

    public boolean isWeParkEnabled() {
        return WeParkManager.getInstance().isWeParkEnabled();
    }

    public boolean isWeParkActive() {
        return WeParkManager.getInstance().isEnabled();
    }

    public boolean hasWeParkAccount() {
        return WeParkManager.getInstance().isEnabled();
    }

    public boolean isWeParkNotificationEnabled() {
        return WeParkManager.getInstance().isActivated();
    }

    public void setWeParkNotificationEnabled(boolean enabled) {
        WeParkManager.getInstance().setActivated(enabled);
    }

    /**
     * Before the link is accepted its terms are shown; afterwards the partner's page.
     */
    public void openWePark(Context context) {
        Intent intent;
        if (WeParkManager.getInstance().isEnabled()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.we_park_landing_page)));
        } else {
            intent = new Intent(context, WeParkAcceptanceActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation location) {
        if (isWeParkEnabled()) {
            for (AppSessionListener listener : listeners) {
                listener.onParkingStateChanged();
            }
        }
    }

    @Override
    public void onTripStarted(Trip trip) {
    }

    @Override
    public void onTripPaused(Trip trip) {
    }

    @Override
    public void onTripResumed(Trip trip) {
    }

    @Override
    public void onTripFinished(Trip trip) {
    }

    @Override
    public void onTripSaved(Trip trip) {
    }
}
