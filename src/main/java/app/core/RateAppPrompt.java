/*
 * Singleton that decides when to ask the user to rate the app. Events such as a session start, a
 * saved trip, a finished challenge, a third unlocked challenge or a created refuel only set a
 * pending flag. An activity calling maybeShowRateDialog consumes that flag and runs the real
 * checks. register must run first: it loads the rated and unsatisfied state and the next show time
 * from settings, and it subscribes to the challenge, refuel and trip sources. Answering "no" marks
 * the user unsatisfied for good, while "later" in the rate dialog postpones the prompt.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.model.car.CarLocation;
import app.core.AutowrittenItem;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;

import java.util.List;

public class RateAppPrompt implements ChallengeListener, RefuelDetector.RefuelStopListener, TripListener {
    private static final String TAG = "PI6P03OiaL";
    private static RateAppPrompt instance;
    private boolean alreadyRated = false;
    /**
     * Epoch millis before which the dialog stays hidden; 0 means no wait.
     */
    private long nextShowTime = 0;
    /**
     * Set by events and cleared by every shouldShowRateDialog call, so each event allows at most
     * one check.
     */
    private boolean rateCheckPending;

    private RateAppPrompt() {
    }

    private void setFeedbackLater() {
        AppLogger.d(TAG, "setFeedbackLater2008140732");
        long currentTimeMillis = System.currentTimeMillis();
        // 2419200000 ms is 28 days.
        this.nextShowTime = currentTimeMillis + 2419200000L;
        AppSettings.INSTANCE.setLong("rateapp_nextshow_time", this.nextShowTime);
    }

    private void openStore(Activity activity) {
        Uri parse = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            // The calling activity's result handling sees request code 7656.
            activity.startActivityForResult(intent, 7656);
        } catch (ActivityNotFoundException e) {
            // Used when no app handles the market scheme, so the web store page opens instead.
            activity.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())), 7656);
        }
    }

    public static RateAppPrompt getInstance() {
        // Created lazily on the first call, with no locking.
        if (instance == null) {
            instance = new RateAppPrompt();
        }
        return instance;
    }

    private void showRateDialog(final Activity activity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setMessage(R.string.ask_for_review_title).setPositiveButton(R.string.action_very_pleased, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                openStore(activity);
            }
        }).setNegativeButton(R.string.action_later, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                setFeedbackLater();
            }
        });
        // Not cancelable, so the user must choose a button; back does not dismiss it.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    private void setUnsatisfied() {
        AppLogger.d(TAG, "setUnsatisfied2008140732");
        // register treats any stored value at or above this one as already rated, so the prompt
        // never returns.
        AppSettings.INSTANCE.setInt("rateapp_unsatisfied_version", 2008140732);
        AppSettings.INSTANCE.setLong("rateapp_nextshow_time", 0L);
        this.nextShowTime = 0;
        this.alreadyRated = true;
    }

    private void showThanksDialog(Activity activity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setMessage(R.string.feedback_thanks_message).setPositiveButton(R.string.OK, null);
        confirmDialog.setCancelable(true);
        confirmDialog.show();
    }

    private boolean shouldShowRateDialog() {
        if (this.rateCheckPending) {
            AppLogger.d(TAG, "Next time to show:" + DateUtils.formatDateLong(this.nextShowTime) + "mAlreadyRated:" + this.alreadyRated);
        }
        // The conditions short-circuit in order: pending, not yet rated, logged in, not in state
        // BLUETOOTH_OK_DONGLE_OK, past nextShowTime, at least one stored dongle, at least five
        // stored trips, and network connected. The database queries therefore run only when the
        // cheaper checks pass.
        if (!this.rateCheckPending || this.alreadyRated || !AvaCarApp.getInstance().getUserSession().isLoggedIn() || DongleManager.getInstance().getConnectionState() == ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK || System.currentTimeMillis() <= this.nextShowTime || AvaCarDatabase.getInstance().getDongleDao().getAll().size() < 1 || AvaCarDatabase.getInstance().getTripDao().getAll().size() < 5 || !ConnectivityUtils.isConnected(AvaCarApp.getInstance().getApplicationContext())) {
            this.rateCheckPending = false;
            return false;
        }
        AppLogger.d(TAG, "Show Rate Dialog");
        this.rateCheckPending = false;
        return true;
    }

    private void setAlreadyRated() {
        AppSettings.INSTANCE.setFlag("rateapp_status", true);
        this.alreadyRated = true;
    }

    public void onSessionStarted() {
        this.rateCheckPending = true;
    }

    @Override
    public void onTripStarted(Trip trip) {
    }

    @Override
    public void onTripFinished(Trip trip) {
    }

    @Override
    public void onTripSaved(Trip trip) {
        this.rateCheckPending = true;
    }

    @Override
    public void onChallengeStarted(Challenge challenge) {
    }

    @Override
    public void onChallengeFinished(Challenge challenge) {
        this.rateCheckPending = true;
    }

    @Override
    public void onChallengeCompleted(Challenge challenge) {
        // Fires only when the unlocked count is exactly 3 at completion, not at 4 or more.
        if (ChallengeManager.getInstance().getUnlockedChallenges().size() == 3) {
            this.rateCheckPending = true;
        }
    }

    @Override
    public void onChallengeUpdated(Challenge challenge) {
    }

    @Override
    public void onChallengesAdded(List<Challenge> list) {
    }

    @Override
    public void onChallengesChanged(List<Challenge> list) {
    }

    public void register() {
        this.alreadyRated = AppSettings.INSTANCE.getBoolean2("rateapp_status", false);
        // An unsatisfied marker sets alreadyRated and skips loading the next show time.
        if (AppSettings.INSTANCE.getInt("rateapp_unsatisfied_version", 0) >= 2008140732) {
            this.alreadyRated = true;
        } else {
            this.nextShowTime = AppSettings.INSTANCE.getLong("rateapp_nextshow_time", 0L);
            // On the first run there is no stored time, so the prompt waits 259200000 ms, which is
            // 3 days. The time is persisted so the wait survives restarts.
            if (0 == this.nextShowTime) {
                long currentTimeMillis = System.currentTimeMillis();
                this.nextShowTime = currentTimeMillis + 259200000L;
                AppSettings.INSTANCE.setLong("rateapp_nextshow_time", this.nextShowTime);
            }
        }
        ChallengeManager.getInstance().addListener(this);
        RefuelDetector.getInstance().addRefuelStopListener(this);
        VehicleTripTracker.getInstance().addListener(this);
    }

    @Override
    public void onParkingSaved(Trip trip, CarLocation carLocation) {
    }

    @Override
    public void onTripResumed(Trip trip) {
    }

    @Override
    public void onRefuelCreated(AutowrittenItem driveMeasurement) {
        this.rateCheckPending = true;
    }

    @Override
    public void onRefuelDetected(AutowrittenItem driveMeasurement) {
    }

    @Override
    public void onRefuelModified(AutowrittenItem driveMeasurement) {
    }

    @Override
    public void onRefuelDeleted(AutowrittenItem driveMeasurement) {
    }

    @Override
    public void onTripPaused(Trip trip) {
    }

    public void onRateResult(int resultCode, Activity activity) {
        AppLogger.d(TAG, "RateApp ResultCode" + resultCode);
        // resultCode is only logged; every result, including a cancel, marks the app as rated.
        setAlreadyRated();
        showThanksDialog(activity);
    }

    public boolean maybeShowRateDialog(final Activity activity) {
        // Returns true only when the first dialog was actually shown.
        if (!shouldShowRateDialog()) {
            return false;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setMessage(R.string.do_you_like_app_title).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                showRateDialog(activity);
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                setUnsatisfied();
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
        return true;
    }
}
