package app.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.core.ITripFinishedListener;
import de.daldazo.pdu.persistence.PduDatabase;
import de.daldazo.pdu.logic.scheduler.IScheduler;
import de.daldazo.pdu.util.DiagnosticLogger;
import de.daldazo.pdu.util.INewVehicleListener;
import de.daldazo.pdu.util.PduJobScheduling;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public final class FingerprintManager implements INewVehicleListener, ITripFinishedListener {
    
    private static final java.lang.String NUMBER_FINISHED_TRIPS_AT_START = "PDU_NUMBER_FINISHED_TRIPS_AT_START";
    private static final java.lang.String NUMBER_FINISHED_TRIPS = "PDU_NUMBER_FINISHED_TRIPS";
    private static final java.lang.String TINGELTOUR_STATE = "PDU_TINGELTOUR_STATE_";
    private static final java.util.ArrayList<IFingerprintListener> fingerprintListeners = new ArrayList<>();
    private static de.daldazo.pdu.util.BaseContextProvider contextHolder;
    private static IScheduler scheduler;
    private static android.content.SharedPreferences sharedPreferences;
    public static final FingerprintManager INSTANCE = new FingerprintManager();
    
    /**
     * Looks up the TingelTour configuration for this vin, first in the database, then in the repository.
     */
    private final TingelTourConfig getTingelTourConfig(java.lang.String vin) {
        // The database entry takes precedence. The repository is asked only when the database has
        // none. Null means neither holds one.
        ConfigurationEntity configuration = PduDatabase.Companion.getInstance().vcfConfigurationDao().get(vin);
        if (configuration == null) {
            configuration = RemoteService.INSTANCE.fetchConfiguration(vin);
        }
        return configuration != null ? configuration.getTingelTourConfiguration() : null;
    }
    
    /**
     * Return true if onboarding has been finished for this vin.
     *
     * @param vin vehicle identification number
     * @return true if onboarding finished
     */
    public final boolean isOnboardingFinished(@org.jetbrains.annotations.NotNull()
    java.lang.String vin) {
        return getState(vin) == State.ONBOARDING_FINISHED;
    }
    
    /**
     * A car not seen before: its ECUs are identified (TingelTour), and the follow-up jobs are
     * scheduled once that has finished.
     */
    @java.lang.Override()
    public void onNewVehicle(@org.jetbrains.annotations.NotNull()
    java.lang.String vin) {
        startTingelTour(vin, true);
    }

    /**
     * Marks the fingerprint as sent once the repository holds a fingerprint for this vin.
     */
    public void onTripFinished(@org.jetbrains.annotations.NotNull()
    java.lang.String vin) {
        // This only moves forward from a state before FINGERPRINT_SENT. Later states are never
        // moved back here.
        if (getState(vin).compareTo(State.FINGERPRINT_SENT) < 0) {
            ConfigurationEntity configuration = RemoteService.INSTANCE.fetchConfiguration(vin);
            if (configuration != null && configuration.getFingerprint() != null) {
                setState(State.FINGERPRINT_SENT, vin);
            }
        }
    }
    
    /**
     * Register a fingerprint listener which receives a callback as soon as the fingerprint was calculated.
     * if the listener was previously registered, it is not registered again.
     *
     * @param listener fingerprint listener which should receive the fingerprint
     */
    public final java.lang.Object registerFingerprintListener(@org.jetbrains.annotations.NotNull()
    IFingerprintListener listener) {
        java.lang.Object result;
        // Duplicates are detected with equals. The result is the Boolean from add when the
        // listener is new, and Unit when it is already registered.
        if (!fingerprintListeners.contains(listener)) {
            result = fingerprintListeners.add(listener);
        } else {
            PduLogger.log("listener already registered");
            result = Unit.INSTANCE;
        }
        return result;
    }
    
    /**
     * @return the onboarding state stored for this vin
     */
    @org.jetbrains.annotations.NotNull()
    public final State getState(@org.jetbrains.annotations.NotNull()
    java.lang.String vin) {
        // The state is persisted as the enum ordinal, so reordering or inserting State constants
        // changes what stored values mean. A stored value outside the array throws
        // ArrayIndexOutOfBoundsException. An unknown vin reads as NOT_STARTED. init must run
        // first, or sharedPreferences is still null.
        State[] states = State.values();
        return states[sharedPreferences.getInt(TINGELTOUR_STATE + vin, State.NOT_STARTED.ordinal())];
    }
    
    /**
     * This must be called before any state read or write, because it sets the shared preferences
     * those use.
     */
    public final void init(@org.jetbrains.annotations.NotNull()
    de.daldazo.pdu.util.BaseContextProvider contextHolder, @org.jetbrains.annotations.NotNull()
    IScheduler scheduler) {
        FingerprintManager.scheduler = scheduler;
        FingerprintManager.contextHolder = contextHolder;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextHolder.getBaseContext());
        sharedPreferences = defaultSharedPreferences;
    }
    
    /**
     * Notify error to all registered onboarding observers.
     *
     * @param e exception describing the error
     */
    public final void notifyOnError(@org.jetbrains.annotations.NotNull()
    java.lang.Exception e) {
        // Errors are dropped with only a log line unless PDU mode is active.
        if (PduJobScheduling.Companion.isPduEnabled()) {
            Iterator<IFingerprintListener> iterator = fingerprintListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onError(e);
            }
        } else {
            PduLogger.tag("pdulib");
            PduLogger.log("PDU Mode not activated");
        }
    }
    
    /**
     * Notify fingerprint data to all registered onboarding observers.
     *
     * @param fingerprint EcuFingerprint object containing Fingerprint data
     */
    public final void notifyFingerprintReady(@org.jetbrains.annotations.NotNull()
    VehicleItems fingerprint) {
        // The fingerprint is dropped with only a log line unless PDU mode is active.
        if (PduJobScheduling.Companion.isPduEnabled()) {
            Iterator<IFingerprintListener> iterator = fingerprintListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onFingerprintReady(fingerprint);
            }
        } else {
            PduLogger.tag("pdulib");
            PduLogger.log("PDU Mode not activiated");
        }
    }
    
    /**
     * Sets the state of the PDU onboarding for a specific vin.
     * Updates onboarding state observers and creates persistent state changes.
     *
     * @param vin vehicle identification number
     * @param state fingerprint state to be set.
     */
    public final void setState(@org.jetbrains.annotations.NotNull()
    State state, @org.jetbrains.annotations.NotNull()
    java.lang.String vin) {
        State oldState = getState(vin);
        PduLogger.tag("pdulib"); PduLogger.log("Changing state for vin:\n" + oldState.name() + " -> " + state.name());
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so a
        // following getState already sees the new state.
        sharedPreferences.edit().putInt(TINGELTOUR_STATE + vin, state.ordinal()).apply();
        PDUManager.INSTANCE.notifyOnboardingStateChanged(state);
    }
    
    /**
     * Starts a new TingelTour or resumes the stored one, depending on the state of this vin.
     *
     * @param vin vehicle identification number
     * @param background whether follow-up jobs are scheduled once the TingelTour has finished
     */
    public final boolean startTingelTour(@org.jetbrains.annotations.NotNull()
    java.lang.String vin, boolean background) {
        // Both early returns leave the stored state and database untouched.
        if (!PduJobScheduling.Companion.isPduEnabled()) {
            return false;
        }
        TingelTourConfig config = getTingelTourConfig(vin);
        if (config == null) {
            PduLogger.tag("pdulib");
            PduLogger.logWarning("pdulib", "Configuration was null");
            return false;
        }
        config.setVin(vin);
        TingelTourStrategy tingelTour = new TingelTourStrategy(config, new EcuQueueBuilder(config));
        // Database work runs on a new thread per ECU. The count is read after the insert on the
        // same thread, so it includes this ECU. Separate ECUs' threads run in no fixed order.
        tingelTour.setFingerprintEcuReadyCallback((EcuFingerprint ecu) -> {
            new Thread(() -> {
                PduDatabase.Companion.getInstance().fingerprintEcuDao().insert(ecu);
                int ecuCount = PduDatabase.Companion.getInstance().fingerprintEcuDao().getCountForVin(vin);
                PduLogger.tag("pdulib");
                PduLogger.log("New ECU identified (DB: " + ecuCount + ")");
                DiagnosticLogger.INSTANCE.logMessage(1000, "ECUs Identified: " + ecuCount);
                PDUManager.INSTANCE.notifyOnboardingNewECU(ecuCount);
            }).start();
            return Unit.INSTANCE;
        });
        tingelTour.setQueueChangedCallback((List<ScheduleItem> queue) -> {
            PduLogger.tag("pdulib");
            PduLogger.log("Queue changed");
            new Thread(() -> PduDatabase.Companion.getInstance().ecuConfigurationDao().insertAll(queue)).start();
            return Unit.INSTANCE;
        });
        State state = getState(vin);
        // Only NOT_STARTED, TINGELTOUR_STARTED and TINGELTOUR_FINISHED have a case. Later states
        // neither clear nor resume anything before scheduling.
        switch (state) {
            case NOT_STARTED:
                // This clears the whole ECU queue, not only this vin's, while only this vin's
                // identified ECUs are deleted.
                PduDatabase.Companion.getInstance().ecuConfigurationDao().deleteAll();
                PduDatabase.Companion.getInstance().fingerprintEcuDao().deleteAllForVin(vin);
                tingelTour.initWithRootECU();
                // Only a tour started from scratch copies the current finished-trip count into the
                // at-start snapshot, for example 3 finished trips stores 3.
                int finishedTrips = PDUManager.INSTANCE.getSharedPreferences().getInt(NUMBER_FINISHED_TRIPS, 0);
                PDUManager.INSTANCE.getSharedPreferences().edit().putInt(NUMBER_FINISHED_TRIPS_AT_START, finishedTrips).apply();
                break;
            case TINGELTOUR_STARTED:
                {
                    List<EcuFingerprint> ecus = PduDatabase.Companion.getInstance().fingerprintEcuDao().getAll();
                    List<ScheduleItem> queue = PduDatabase.Companion.getInstance().ecuConfigurationDao().getAll();
                    // Resuming needs both stored lists. If either is empty, control falls through
                    // to a full restart.
                    if (!queue.isEmpty() && !ecus.isEmpty()) {
                        tingelTour.initWithExistingData(ecus, queue);
                        break;
                    }
                    PduLogger.tag("pdulib");
                    PduLogger.log("Queue or Ecus are empty: queue=" + queue.size() + ", ecus="
                            + ecus.size() + ". Complete restart of TT!");
                }
                // falls through: restart the TingelTour from scratch
            case TINGELTOUR_FINISHED:
                // After this the state is NOT_STARTED, so the recursive call takes the first case
                // and recurses at most once.
                setState(State.NOT_STARTED, vin);
                DiagnosticLogger.INSTANCE.logPduState(vin);
                return startTingelTour(vin, background);
            default:
                break;
        }
        boolean started = scheduler.schedule(tingelTour, () -> {
            PduLogger.tag("pdulib");
            PduLogger.log("Tingeltour finished, notify observer");
            notifyFingerprintReady(tingelTour.getFingerprint());
            // The fingerprint is delivered to listeners before the state becomes
            // TINGELTOUR_FINISHED.
            setState(State.TINGELTOUR_FINISHED, vin);
            DiagnosticLogger.INSTANCE.logPduState(vin);
            DiagnosticLogger.INSTANCE.logWithRandomId("TingelTour finished!");
            // Follow-up jobs are scheduled only for background starts.
            if (background) {
                PduJobScheduling.Companion.scheduleQuery(contextHolder.getBaseContext(), vin);
            }
            return Unit.INSTANCE;
        }, (java.lang.Exception e) -> {
            PduLogger.tag("pdulib");
            PduLogger.log("Tingeltour exception, notify observer");
            notifyOnError(e);
            DiagnosticLogger.INSTANCE.logWithRandomId("TingelTour canceled due exception: \n"
                    + e.getLocalizedMessage() + "!");
            return Unit.INSTANCE;
        });
        // The state becomes TINGELTOUR_STARTED only if the scheduler accepted the tour.
        if (started) {
            PduLogger.tag("pdulib");
            PduLogger.log("Tingeltour started");
            setState(State.TINGELTOUR_STARTED, vin);
            DiagnosticLogger.INSTANCE.logWithRandomId("TingelTour started!");
            DiagnosticLogger.INSTANCE.logPduState(vin);
        } else {
            PduLogger.tag("pdulib");
            PduLogger.log("Tingeltour not started!!");
        }
        return started;
    }
    
    /**
     * Resets the ONBOARDING state and the DB and prepares for a new vehicle.
     */
    public final void resetVehicle(@org.jetbrains.annotations.NotNull()
    java.lang.String vin) {
        // The state is reset before the vehicle's database rows are cleared.
        INSTANCE.setState(State.NOT_STARTED, vin);
        PduDatabase.Companion.getInstance().clearDataForVin(vin);
    }
    
    private FingerprintManager() {
        super();
    }
    
    public static abstract interface IFingerprintListener {
        
        public abstract void onFingerprintReady(@org.jetbrains.annotations.NotNull()
        VehicleItems fingerprint);
        
        public abstract void onError(@org.jetbrains.annotations.NotNull()
        java.lang.Exception e);
    }
    
    /**
     * Declaration order matters. getState and setState persist the ordinal, and onTripFinished
     * uses compareTo to tell earlier states from later ones.
     */
    public static enum State {
        NOT_STARTED,
        TINGELTOUR_STARTED,
        TINGELTOUR_FINISHED,
        FINGERPRINT_SENT,
        FIRST_MEARSURING_STARTED,
        FIRST_MEASURING_FINISHED,
        ONBOARDING_FINISHED;
        
        State() {
        }
    }
}
