/*
 * Coordinates on-board data collection for a connected vehicle. init wires the consent, connection
 * and vehicle-type providers, opens the database and fingerprint handling, and must run before any
 * member that reads its lateinit fields. Vehicle events arrive through the listener overrides,
 * which update vehicleState; once the car stands, a new thread either continues onboarding or
 * starts collection. Collection runs on one DefaultScheduler: for electric vehicles a
 * state-of-charge strategy runs first and its finish callback starts the data collection,
 * otherwise data collection starts directly. reset, schedule and the guards in
 * startStateOfChargeCollection decide whether the current scheduler is kept, resumed, stopped or
 * replaced, and most entry points do nothing while PDU mode is off.
 */
package app.core

import android.app.job.JobScheduler
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.mivanix.datlib.Connection
import de.daldazo.pdu.model.CarData
import de.daldazo.pdu.persistence.PduDatabase
import de.daldazo.pdu.util.CarDataCollector
import de.daldazo.pdu.util.DataCollectorConfigProvider
import de.daldazo.pdu.util.DiagnosticLogger
import de.daldazo.pdu.util.IDashboardIndicatorListener
import de.daldazo.pdu.util.BaseContextProvider
import de.daldazo.pdu.util.AnalyticsTracker
import de.daldazo.pdu.util.INewVehicleListener
import de.daldazo.pdu.util.IPDUOnboardingListener
import de.daldazo.pdu.util.PduJobScheduling
import de.daldazo.pdu.util.RefreshConfigurationService
import de.daldazo.pdu.logic.scheduler.IScheduler
import okhttp3.ResponseBody
import retrofit2.Response

object PDUManager :
        ReminderListener,
        StringCallback,
        FingerprintManager.IFingerprintListener,
        IScheduler,
        INewVehicleListener,
        ITripFinishedListener {

    /**
     * Preference key for the set of VINs already seen; addNewVehicle writes it and isNewVehicle
     * reads it.
     */
    private const val KNOWN_VEHICLES_KEY = "KNOWN_VEHICLES_KEY_"

    /** The single instance under the name the Java callers use. */
    @JvmField
    val instance: PDUManager = this

    /**
     * Current phase of the car, set only by the vehicle event overrides; of its values only
     * Standing is read, through isVehicleStanding.
     */
    enum class VehicleState {
        Disconnected,
        Connected,
        Standing,
        Moving
    }

    /**
     * These lateinit fields are assigned in init; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var contextHolder: BaseContextProvider
    private lateinit var scheduler: DefaultScheduler

    private var vehicleState = VehicleState.Disconnected

    /**
     * Both lists skip duplicates on registration and are iterated by the notify methods only while
     * PDU mode is on.
     */
    private val onboardingListeners = ArrayList<IPDUOnboardingListener>()
    /**
     * Holds AnalyticsTracker instances; the IDashboardIndicatorListener overloads below put their
     * listener into onboardingListeners instead.
     */
    private val dashboardIndicatorListeners = ArrayList<AnalyticsTracker>()


    lateinit var consentHolder: IConsentHolder
    private lateinit var strategyProvider: StrategyProvider
    private lateinit var connectionHolder: ConnectionProvider
    private lateinit var isElectricVehicleCallback: IIsElectricVehicleCallback

    private lateinit var carDataReceiver: CarDataCollector

    fun init(
            consentHolder: IConsentHolder,
            isElectricVehicleCallback: IIsElectricVehicleCallback,
            contextHolder: BaseContextProvider,
            connectionHolder: ConnectionProvider
    ): PDUManager {
        this.isElectricVehicleCallback = isElectricVehicleCallback
        this.strategyProvider = StrategyProvider(isElectricVehicleCallback)
        this.connectionHolder = connectionHolder
        this.contextHolder = contextHolder
        this.consentHolder = consentHolder
        this.carDataReceiver = CarDataCollector(contextHolder.baseContext, consentHolder)

        val context = contextHolder.baseContext

        PduLogger.tag("pdulib")
        PduLogger.log("Initialize PDUManager")
        // The database is opened through the companion's getDatabase with the context before
        // getInstance is used on the next line.
        val pduDatabaseCompanion: PduDatabase.Companion = PduDatabase.Companion; pduDatabaseCompanion.getDatabase(context)
        // Every init deletes all stored dmp configurations; invalidateDataCollectionConfig does
        // the same for one VIN.
        PduDatabase.getInstance().dmpConfigurationDao().deleteAll()
        // FingerprintManager gets this object both at init and as a fingerprint listener, so
        // onFingerprintReady below resets the scheduler.
        FingerprintManager.INSTANCE.init(contextHolder, this)
        FingerprintManager.INSTANCE.registerFingerprintListener(this)

        DiagnosticLogger.INSTANCE.validateContext(context)
        val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        // First scheduler; reset replaces it with a fresh instance each time collection restarts.
        scheduler = DefaultScheduler()
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        RefreshConfigurationService.schedule(contextHolder.baseContext)

        return this
    }

    fun doesFingerprintExist(vin: String): Boolean =
            FingerprintManager.INSTANCE.isOnboardingFinished(vin)

    fun startTingelTour(vin: String, background: Boolean): Boolean =
            FingerprintManager.INSTANCE.startTingelTour(vin, background)

    fun sendCarData(carData: CarData): Response<*>? {
        // With PDU mode off, an error Response is built locally and CarDataService is not called.
        if (!isPDUModeActivated()) return Response.error<Any>(9999, ResponseBody.create(null, "PDU Mode not activated"))
        return CarDataService.sendCarData(carData)
    }

    /**
     * Picks the next onboarding step from the ordering of FingerprintManager.State. Below
     * TINGELTOUR_FINISHED, the tour restarts in the background and its Boolean is returned.
     * Exactly TINGELTOUR_FINISHED schedules the fingerprint send. FINGERPRINT_SENT or later starts
     * collection. A state after TINGELTOUR_FINISHED but before FINGERPRINT_SENT only logs an
     * error. Each branch except the tour returns Unit.
     */
    fun continueOnboarding(vin: String, currentState: FingerprintManager.State): Any? {
        return if (currentState < FingerprintManager.State.TINGELTOUR_FINISHED) {
            startTingelTour(vin, true)
        } else {
            if (currentState >= FingerprintManager.State.FINGERPRINT_SENT) {
                startStateOfChargeCollection(vin)
            } else if (currentState == FingerprintManager.State.TINGELTOUR_FINISHED) {
                PduJobScheduling.scheduleFingerprintSend(contextHolder.baseContext, vin)
            } else {
                PduLogger.logError("pdulib", "Wrong state in Fingerprintstate")
            }
            Unit
        }
    }

    fun activatePDUMode(value: Boolean) {
        PduJobScheduling.setActivated(value)
    }

    fun isPDUModeActivated() = PduJobScheduling.isActivated()

    /**
     * Stored PDU data is cleared only while PDU mode is on.
     */
    fun onLogout() {
        if (isPDUModeActivated()) {
            PduDatabase.getInstance().clearAll()
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("PDU Mode not activated")
        }
    }

    /**
     * Returns the Boolean from add for a new listener; a listener already present is not added
     * twice, and Unit is returned after logging.
     */
    fun registerOnboardingListener(listener: IPDUOnboardingListener): Any? {
        return if (!onboardingListeners.contains(listener)) {
            onboardingListeners.add(listener)
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("listener already registered")
            Unit
        }
    }

    fun notifyMeasurementListener(vin: String, values: Map<String, Any>) {
        if (isPDUModeActivated()) {
            dashboardIndicatorListeners.forEach { it.trackEventWithData(vin, values) }
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("PDU Mode Not activated")
        }
    }

    fun notifyDashboardIndicatorListener() {
        if (isPDUModeActivated()) {
            dashboardIndicatorListeners.forEach { it.flush() }
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("PDU Mode Not activated")
        }
    }

    fun notifyDashboardIndicatorListener(vin: String, values: List<Pair<String, Boolean>>) {
        if (isPDUModeActivated()) {
            dashboardIndicatorListeners.forEach { it.trackEventWithFlags(vin, values) }
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("PDU Mode Not activated")
        }
    }

    /**
     * Records the VIN as known before passing it to FingerprintManager; with PDU mode off nothing
     * is recorded.
     */
    override fun onNewVehicle(vin: String) {
        if (isPDUModeActivated()) {
            addNewVehicle(vin)
            FingerprintManager.INSTANCE.onNewVehicle(vin)
        } else {
            PduLogger.logError("pdulib", "PDU Mode not activated")
        }
    }

    /**
     * getStringSet returns its empty default when nothing is stored, so the first VIN creates a
     * one-element set; apply writes in the background.
     */
    fun addNewVehicle(vin: String) {
        // Copy the stored set, the instance returned by SharedPreferences must not be modified
        val vins = sharedPreferences.getStringSet(KNOWN_VEHICLES_KEY, HashSet())?.toHashSet()
        vins?.add(vin)
        sharedPreferences.edit().putStringSet(KNOWN_VEHICLES_KEY, vins).apply()
    }

    /**
     * A VIN counts as new when it is absent from the stored set; a null set also makes every VIN
     * new.
     */
    private fun isNewVehicle(vin: String): Boolean {
        val vins = sharedPreferences.getStringSet(KNOWN_VEHICLES_KEY, HashSet())
        return !(vins?.contains(vin) ?: false)
    }

    /**
     * A null VIN returns before anything happens; if the car already stands, onReminderShown runs
     * again so onboarding or collection restarts for the reset vehicle.
     */
    fun resetVehicle(vin: String?) {
        FingerprintManager.INSTANCE.resetVehicle(vin ?: return)
        if (isVehicleStanding()) {
            onReminderShown(vin)
        }
    }

    /**
     * Synchronized on this object, like reset, onReminderCleared and startVCFDataCollection, so
     * the guards below and the scheduler swap cannot interleave with them.
     */
    @Synchronized
    fun startStateOfChargeCollection(vin: String) {
        if (!isPDUModeActivated()) { return }

        // A running Tour strategy is never interrupted here.
        if (scheduler?.isStarted == true && scheduler?.schedulerStrategy is TourStrategy) { return }
        // A scheduler paused by onReminderCleared resumes its strategy instead of starting a new
        // one.
        if (scheduler?.isStarted == true && scheduler?.isPaused == true) {
            scheduler?.continueScheduling()
            return
        }

        // A busy strategy is stopped, any other running one is left alone
        if (scheduler?.isStarted == true && scheduler?.schedulerStrategy?.isBusy() == true) {
            scheduler?.stop {}
        } else if (scheduler?.isStarted == true) {
            // Example: a started, unpaused scheduler whose strategy is not busy returns here and
            // keeps running unchanged.
            return
        }

        // Only 17-character VINs pass.
        if (vin.length != 17) {
            PduLogger.logWarning("pdulib", "Vin was invalid")
            return
        }

        val connection = connectionHolder.connection

        // Both a null connection and a disconnected one stop here.
        if (connection?.isConnected != true) {
            PduLogger.logWarning("pdulib", "Connection was not connected or null")
            return
        }

        // Replaces the scheduler only after all checks pass, so the previous strategy, including a
        // stopped busy one, is discarded before the new start.
        reset()

        // Electric vehicles run the state-of-charge strategy first; data collection on the same
        // connection starts only once that strategy calls its finish callback.
        if (isElectricVehicleCallback.isElectricVehicle()) {
            val strategy = strategyProvider.provideStateOfChargeStrategy(vin)
            scheduler?.start(strategy, connection, {
                PduLogger.logError("pdulib", "finished StateOfChargeStrategy successfully!")
                startVCFDataCollection(vin, connection)
            })
        } else {
            startVCFDataCollection(vin, connection)
        }
    }

    /**
     * Returns the Boolean from add for a new tracker and Unit for a duplicate, mirroring
     * registerOnboardingListener.
     */
    fun registerDashboardIndicatorListener(listener: AnalyticsTracker): Any? {
        return if (!dashboardIndicatorListeners.contains(listener)) {
            dashboardIndicatorListeners.add(listener)
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("listener already registered")
            Unit
        }
    }

    /** A dashboard indicator listener hears the onboarding: it is registered as an onboarding listener. */
    fun registerDashboardIndicatorListener(listener: IDashboardIndicatorListener): Any? =
            registerOnboardingListener(listener)

    /**
     * Removes the listener from onboardingListeners, where the matching register overload placed
     * it.
     */
    fun unregisterDashboardIndicatorListener(listener: IDashboardIndicatorListener): Any? =
            unregisterOnboardingListener(listener)

    /**
     * Returns the Boolean from remove for a registered listener; an unknown one gives Unit after
     * logging.
     */
    fun unregisterOnboardingListener(listener: IPDUOnboardingListener): Any? {
        return if (onboardingListeners.contains(listener)) {
            onboardingListeners.remove(listener)
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("listener is not registered")
            Unit
        }
    }

    /**
     * True when a collector configuration for the VIN is found with the flag false, the same
     * lookup startVCFDataCollection tries first.
     */
    fun isTingelTourFinished(vin: String) =
             DataCollectorConfigProvider.INSTANCE.findCollectorConfig(vin, false) != null

    /**
     * The vin argument is not used; every stored warning light is returned.
     */
    fun getAvailableWarningLights(vin: String): List<WarningLight> {
        return PduDatabase.getInstance().warningLightsDao().getAll()
    }

    /**
     * These three onboarding notifications check PduJobScheduling.isActivated directly, the same
     * call isPDUModeActivated makes.
     */
    fun notifyOnboardingStateChanged(state: FingerprintManager.State) {
        if (PduJobScheduling.isActivated()) {
            onboardingListeners.forEach { it.onOnboardingStateChanged(state) }
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("PDU Mode not activated")
        }
    }

    fun notifyOnboardingFinished(vin: String, availableWarningLights: List<WarningLight>) {
        if (PduJobScheduling.isActivated()) {
            onboardingListeners.forEach { it.onOnboardingFinished(vin, availableWarningLights) }
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("PDU Mode not activated")
        }
    }

    fun notifyOnboardingNewECU(newCount: Int) {
        if (PduJobScheduling.isActivated()) {
            onboardingListeners.forEach { it.onOnboardingNewECU(newCount) }
        } else {
            PduLogger.tag("pdulib")
            PduLogger.log("PDU Mode not activated")
        }
    }

    /** The car with this VIN is connected (selected); the car list calls this while PDU mode is on. */
    override fun onError(vin: String) {
            if (!isPDUModeActivated()) { return }
            vehicleState = VehicleState.Connected
            // Stamps the trip start time in shared preferences.
            sharedPreferences
                    .edit()
                    .putLong("TRIP_STARTED_TIMESTAMP", System.currentTimeMillis())
                    .apply()
            // A VIN not yet in the known set goes through onNewVehicle, which adds it, so the next
            // connect of the same car skips this.
            if (isNewVehicle(vin)) {
                onNewVehicle(vin)
            }
    }

    /** The car with this VIN is no longer connected. */
    override fun onResult(vin: String) {
                if (!isPDUModeActivated()) { return }
                vehicleState = VehicleState.Disconnected
                // Query scheduling runs on a separate thread; the scheduler is then reset so no
                // strategy outlives the connection.
                Thread {
                    PduJobScheduling.scheduleQuery(contextHolder.baseContext, vin)
                }.start()

                reset()
    }

    /** The car has stopped (speed 0). */
    override fun onReminderShown(vin: String) {
        if (!isPDUModeActivated()) { return }
        PduLogger.tag("pdulib")
        PduLogger.log("onZeroSpeed triggered")
        vehicleState = VehicleState.Standing
        // The decision runs on a new thread: onboarding continues while consent is given and
        // onboarding is unfinished; otherwise, also when consent is withheld,
        // startStateOfChargeCollection runs and its guards decide whether anything starts.
        Thread {
            if (consentHolder.isDataCollectionAllowed() && !FingerprintManager.INSTANCE.isOnboardingFinished(vin)) {
                continueOnboarding(vin, FingerprintManager.INSTANCE.getState(vin))
            } else {
                startStateOfChargeCollection(vin)
            }
        }.start()
    }

    /** The car moves again. */
    @Synchronized
    override fun onReminderCleared(vin: String) {
        if (!isPDUModeActivated()) { return }
        PduLogger.logError("pdulib", "onMovement called")
        vehicleState = VehicleState.Moving
        // Only an idle, unpaused strategy is paused while moving, and a busy one keeps running.
        // The next onReminderShown resumes the paused scheduler in startStateOfChargeCollection.
        if (scheduler?.isStarted == true && scheduler?.isPaused == false && scheduler?.schedulerStrategy?.isBusy() == false) {
            PduLogger.logError("pdulib", "Paused scheduler")
            scheduler.pause()
        }
    }

    /**
     * Runs a given strategy with the caller's callbacks; returns false when PDU mode is off, the
     * connection is missing or down, or another strategy is requested while a Tour strategy runs.
     */
    override fun schedule(
            strategy: ISchedulerStrategy,
            finishCallback: () -> Unit,
            exceptionCallback: (e: Exception) -> Unit
    ): Boolean {
        if (!isPDUModeActivated()) { return false }

        val connection = connectionHolder.connection

        if (connection?.isConnected != true) {
            PduLogger.logWarning("pdulib", "Connection was not connected or null")
            return false
        }

        // A running Tour strategy wins: asking for another Tour resumes it and returns true, any
        // other strategy is refused.
        if (scheduler?.isStarted == true && scheduler?.schedulerStrategy is TourStrategy) {
            return if (strategy is TourStrategy) {
                PduLogger.logError("pdulib", "Tingeltour is already running. Nothing to do ...")
                scheduler.continueScheduling()
                true
            } else {
                PduLogger.logError("pdulib", "Tingeltour is running. Do not start other strategy.")
                false
            }
        }

        // Otherwise the current strategy is stopped and the same scheduler instance starts the new
        // one; reset is not called here, so the instance is reused.
        scheduler.stop {}
        scheduler.start(strategy, connection, finishCallback, exceptionCallback)
        PduLogger.logError("pdulib", "Started ${strategy::class.java.simpleName}")
        return true
    }

    @Synchronized
    private fun startVCFDataCollection(vin: String, connection: Connection) {
        // Consent is checked here on every path, including the call from the state-of-charge
        // finish callback.
        if (!consentHolder.isDataCollectionAllowed()) {
            PduLogger.logWarning("pdulib", "DataCollection currently not allowed")
            return
        }

        // The configuration is looked up with the flag false, then retried with true; if both give
        // null, the vehicle's fingerprint state is reset and nothing starts.
        val config =
                DataCollectorConfigProvider.INSTANCE.findCollectorConfig(vin, false)
                        ?: run {
                            PduLogger.logWarning(
                                    "pdulib",
                                    "CollectorConfiguration was null, fetching..."
                            )
                            DataCollectorConfigProvider.INSTANCE.findCollectorConfig(vin, true)
                                    ?: run {
                                        PduLogger.logWarning(
                                                "pdulib",
                                                "CollectorConfiguration was null after fetching " +
                                                        "- resetting state for this vehicle"
                                        )
                                        FingerprintManager.INSTANCE.resetVehicle(vin)
                                        return
                                    }
                        }

        val orderedDiagChunks = DataCollectorConfigProvider.INSTANCE.findConfiguration(vin)

        // Each car data item the strategy delivers goes to carDataReceiver.
        val strategy =
                strategyProvider.provideDataCollectorStrategy(
                        vin,
                        { carDataReceiver.onNewCarData(it) },
                        config,
                        orderedDiagChunks
                )

        // reset gives a fresh scheduler, which is configured with strategy and connection before
        // start.
        reset()
        scheduler?.configure(strategy)
        scheduler?.configure(connection)
        // On finish, a vehicle in FIRST_MEARSURING_STARTED moves to FIRST_MEASURING_FINISHED, and
        // a query job is scheduled on a new thread if the car still stands.
        scheduler?.start {
            PduLogger.logError("pdulib", "DataCollection finished successfully")
            DiagnosticLogger.INSTANCE.logWithRandomId("DataCollection finished correctly!")
            if (FingerprintManager.INSTANCE.getState(vin) == FingerprintManager.State.FIRST_MEARSURING_STARTED) {
                FingerprintManager.INSTANCE.setState(FingerprintManager.State.FIRST_MEASURING_FINISHED, vin)
            }
            DiagnosticLogger.INSTANCE.logPduState(vin)
            if (isVehicleStanding()) {
                PduLogger
                        .logError("pdulib", "Vehicle still standing - " +
                                "starting QueryService if not already running")
                Thread {
                    PduJobScheduling.scheduleQuery(contextHolder.baseContext, vin)
                }.start()
            }
        }

        // Right after start, a vehicle in FINGERPRINT_SENT moves to FIRST_MEARSURING_STARTED,
        // which the finish callback above then advances.
        if (FingerprintManager.INSTANCE.getState(vin) == FingerprintManager.State.FINGERPRINT_SENT) {
            FingerprintManager.INSTANCE.setState(FingerprintManager.State.FIRST_MEARSURING_STARTED, vin)
        }
        DiagnosticLogger.INSTANCE.logPduState(vin)
        DiagnosticLogger.INSTANCE.logWithRandomId("DataCollection started correctly!")
        // The counters are zeroed and one value is expected per configured pick; a strategy with
        // 12 configured picks sets the expected count to 12.
        carDataReceiver.resetCounters()
        carDataReceiver.setExpectedCount(strategy.configuredPicks.size)
    }

    @Synchronized
    fun reset() {
        scheduler?.stop {}
        scheduler = DefaultScheduler()
    }

    /**
     * A ready fingerprint drops any running collection by resetting the scheduler.
     */
    override fun onFingerprintReady(fingerprint: VehicleItems) {
        reset()
    }

    override fun onError(e: Exception) {
    }

    /**
     * Deletes the stored dmp configuration for one VIN only.
     */
    fun invalidateDataCollectionConfig(vin: String) {
        PduDatabase.getInstance().dmpConfigurationDao().deleteByVin(vin)
    }

    /**
     * True only between onReminderShown and the next onReminderCleared, onError(vin) or onResult
     * call.
     */
    fun isVehicleStanding() : Boolean = vehicleState == VehicleState.Standing

}
