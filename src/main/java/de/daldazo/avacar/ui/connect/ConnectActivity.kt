/*
 * Runs a step-by-step wizard for connecting to the vehicle. The Step enum fixes the order of the
 * screens, and advanceStep and goToPreviousStep move currentStep by ordinal while swapping
 * fragments in the container and its back stack. onCreate restores the step and PIN from saved
 * state, then shuts down the connection guard service and clears the session; onResume shows the
 * first screen only when the container is empty. Moving forward skips steps whose isValid returns
 * false, and moving back skips validity-checked steps whose tagged fragment is gone. With the
 * GET_PIN extra, the first advance returns the PIN as the activity result and finishes.
 */
package de.daldazo.avacar.ui.connect

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import common.ActivityBackHandler
import common.BackHandlingFragment
import common.BaseActivity
import common.BluetoothPermissions
import common.ConfirmClickListener
import common.ConfirmDialogBuilder
import common.ConnectingFragment
import common.ConnectionSession
import common.ConnectionSuccessFragment
import common.GeneralErrorFragment
import common.IgnitionFragment
import common.InfoFragment
import common.InsertPlugFragment
import common.LocationUtils
import common.NearbyFragment
import common.PermissionFragment
import common.PinFragment
import common.StatusBarHelper
import common.WelcomeFragment
import cz.skodaauto.connectlite.R
import dagger.internal.Preconditions
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.connectivity.ConnectionGuard

/**
 * Activity that guides through the connection to the vehicle.
 * The activity contains a screen for every step of the connection including the navigation in between.
 */
class ConnectActivity : BaseActivity() {

    /**
     * Holds the step whose screen is shown, and is saved by ordinal in onSaveInstanceState, so
     * reordering the Step entries changes what a restored ordinal refers to.
     */
    var currentStep: Step = Step.INIT
    /**
     * Saved across recreation and returned under KEY_PIN_DATA when the activity runs in GET_PIN
     * mode.
     */
    var pinData: String? = null
    var fromSettings = false
    val backHandler = ActivityBackHandler(4, this)

    /**
     * Below Android O, this disconnects the guard, reactivates it and starts the ConnectionGuard
     * service if the tracker reports it is not running, then finishes; on O and later it only
     * finishes.
     */
    override fun finish() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ConnectionGuard.instance.disconnect()
            ConnectionGuard.instance.setActive(true)
            if (!AvaCarApp.serviceTracker.isRunning(ConnectionGuard::class.java)) {
                startService(Intent(this, ConnectionGuard::class.java))
            }
        }
        super.finish()
    }

    /**
     * Declaration order is the wizard order, because both navigation methods step to the
     * neighbouring ordinal; only NEARBY and PERMISSION set needValidCheck and a custom isValid.
     */
    enum class Step(
        val fragmentClass: String? = null,
        val needValidCheck: Boolean = false,
        val isValid: () -> Boolean = { true }
    ) {
        // INIT has no fragmentClass, so it must never reach the fragmentClass!! instantiation; it
        // only serves as the state before the first screen.
        INIT,
        WELCOME(WelcomeFragment::class.java.name),
        INFO(InfoFragment::class.java.name),
        PIN(PinFragment::class.java.name),
        INSERT_PLUG(InsertPlugFragment::class.java.name),
        NEARBY(
            NearbyFragment::class.java.name,
            needValidCheck = true,
            isValid = ConnectActivity.Companion::isNearbyScreenRequired
        ),
        IGNITION(IgnitionFragment::class.java.name),
        PERMISSION(
            PermissionFragment::class.java.name,
            needValidCheck = true,
            isValid = ConnectActivity.Companion::isPermissionScreenRequired
        ),
        CONNECTING(ConnectingFragment::class.java.name),
        GENERAL_ERROR(GeneralErrorFragment::class.java.name),
        CONNECTION_SUCCESS(ConnectionSuccessFragment::class.java.name);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dongle_connection)
        // FROM_SETTINGS keeps the vwBackground status bar colour; otherwise the colour is
        // overwritten with white and the opening transition uses do_nothing animations.
        fromSettings = intent.getBooleanExtra("FROM_SETTINGS", false)
        StatusBarHelper.setStatusBarColor(R.color.vwBackground, this)
        if (!fromSettings) {
            overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing)
            StatusBarHelper.setStatusBarColor(R.color.white, this)
        }

        if (savedInstanceState != null) {
            // Reads the ordinal written by onSaveInstanceState; a value outside the entries range
            // would throw.
            currentStep = Step.entries[savedInstanceState.getInt(KEY_CURRENT_STATE)]
            pinData = savedInstanceState.getString(KEY_PIN_DATA)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(enabled = true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })

        // The order is keep-alive on, guard enabled, session stopped and cleared, then the
        // ConnectionGuard service stopped; on O and later the guard instance is also told to
        // stopSelf first.
        ConnectionGuard.keepAlive.set(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ConnectionGuard.instance.stopSelf()
        }
        // Enable Guard
        ConnectionGuard.instance.setGuardEnabled(true)
        ConnectionSession.getInstance().stop()
        ConnectionSession.getInstance().clear()
        stopService(Intent(this, ConnectionGuard::class.java))

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Add initial fragment only if the container is empty
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            // For example, GET_PIN=true opens PIN directly and skips WELCOME and INFO.
            currentStep = if (intent.getBooleanExtra("GET_PIN", false)) {
                Step.PIN
            } else {
                Step.WELCOME
            }
            // This first fragment is not added to the back stack, so pressing back on it reaches
            // goToPreviousStep with zero entries and finishes the activity.
            val fragment = Class.forName(currentStep.fragmentClass!!).newInstance() as Fragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, null)
            transaction.commit()
        }
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun showErrorScreen(isPinError: Boolean) {
        val errorStep = Step.GENERAL_ERROR
        // currentStep is left unchanged here; the error screen is tagged GENERAL_ERROR and pushed
        // onto the back stack.
        val generalErrorFragment = Class.forName(errorStep.fragmentClass!!).newInstance() as Fragment
        val bundle = Bundle()
        bundle.putBoolean("PIN_ERROR", isPinError)
        generalErrorFragment.arguments = bundle
        // For a PIN error, the top back-stack entry is popped first so the error screen takes its
        // place instead of stacking above it.
        if (isPinError) supportFragmentManager.popBackStack()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, generalErrorFragment, errorStep.name)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Handles back press: delegates to the current fragment if it consumes the back press,
     * otherwise goes to the previous step.
     */
    fun handleBackPress() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentFragment is BackHandlingFragment && currentFragment.consumesBack()) return
        goToPreviousStep()
    }

    fun showSkipConnectionDialog() {
        ConfirmDialogBuilder(this, true, true)
            .setTitle(R.string.action_skip_connection)
            .setMessage(R.string.skip_connection_message)
            .setPositiveButton(R.string.OK, ConfirmClickListener(5, this))
            .setNegativeButton(R.string.cancel, null).show()
    }

    /**
     * Advances to the next step, replacing the current fragment.
     * When only the PIN was requested, the PIN is returned as result instead.
     *
     * @param joinBackStack When true, pops the current fragment from the back stack
     *   before replacing.
     */
    fun advanceStep(joinBackStack: Boolean) {
        // In PIN-only mode, advancing never changes steps; it hands pinData back to the caller and
        // closes.
        if (intent.getBooleanExtra("GET_PIN", false)) {
            val returnIntent = Intent()
            returnIntent.putExtra(KEY_PIN_DATA, pinData)
            setResult(8532, returnIntent)
            finish()
            return
        }
        // On CONNECTION_SUCCESS, the last entry, advancing does nothing.
        if (currentStep.ordinal == Step.entries.size - 1) return
        // Skip unneeded steps
        do {
            // For example, from IGNITION the next step is PERMISSION; if
            // isPermissionScreenRequired returns false, the loop continues to CONNECTING. The loop
            // always ends because the default isValid returns true.
            currentStep = Step.entries[currentStep.ordinal + 1]
        } while (!currentStep.isValid())
        if (joinBackStack) supportFragmentManager.popBackStack()
        val fragment = Class.forName(currentStep.fragmentClass!!).newInstance() as Fragment
        val transaction = supportFragmentManager.beginTransaction()
        // The step name is used as the tag so that goToPreviousStep can check with
        // findFragmentByTag whether a validity-checked screen was actually shown.
        transaction.replace(R.id.container, fragment, currentStep.name)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putInt(KEY_CURRENT_STATE, currentStep.ordinal)
            putString(KEY_PIN_DATA, pinData)
        }
    }

    /**
     * Moves to the previous step, removing the current fragment from the back stack.
     * Steps that need a validity check are skipped unless their screen is still in the back stack.
     */
    fun goToPreviousStep() {
        // Zero entries means the initial screen is showing, so going back leaves the wizard.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
            return
        }
        supportFragmentManager.popBackStack()
        // Move back to the previous step
        do {
            // For example, going back from CONNECTING when PERMISSION was skipped finds no
            // PERMISSION tag and lands on IGNITION; steps without needValidCheck are never
            // skipped.
            currentStep = Step.entries[currentStep.ordinal - 1]
        } while (currentStep.needValidCheck && supportFragmentManager.findFragmentByTag(currentStep.name) == null)
    }

    /**
     * The Step entries NEARBY and PERMISSION call these through their isValid references every
     * time advanceStep reaches them.
     */
    companion object {
        private const val KEY_CURRENT_STATE = "currentState"
        private const val KEY_PIN_DATA = "PIN_DATA"

        /**
         * @return true if permission screen is needed, false otherwise
         */
        private fun isPermissionScreenRequired(): Boolean =
            !Preconditions.QfjvuHg4TQ() ||
                !LocationUtils.isLocationEnabled(AvaCarApp.serviceTracker) ||
                BluetoothPermissions.isPermissionRequired() ||
                !BluetoothPermissions.isGranted(BluetoothPermissions.Permission.LOCATION_FINE)

        /**
         * @return true if BT permission is needed, false otherwise
         */
        private fun isNearbyScreenRequired(): Boolean = BluetoothPermissions.isPermissionRequired()
    }
}
