/*
 * Hosts a profile screen that puts either a read-only or an editable profile child fragment into
 * one container and forwards the profile store's callbacks to it. While resumed, the fragment is
 * registered as a listener with the app's profile store and observes the activity-scoped view
 * model's profile LiveData. A load starts only when no profile is cached. onGetProfileReady keeps
 * the raw response and posts its body, and the observer then shows either an error dialog or the
 * profile in the child. If any stored vehicle is active and the profile has no mobile phone
 * number, vehicles and their service leads are switched off and a dialog offers the service lead
 * settings.
 */
package de.daldazo.weconnect.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.backend_integration.ConnectivitySettingsReceiver
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.settings.AutoServiceLeadPrompt
import de.daldazo.avacar.ui.profile.ProfileSettingsEditableFragment
import de.daldazo.avacar.ui.profile.ProfileSettingsFragment
import de.daldazo.avacar.ui.profile.TokenActivity
import de.daldazo.avacar.ui.settings.SettingsDirections
import de.daldazo.weconnect.ui.MainActivity
import de.daldazo.weconnect.ui.utils.DialogManager
import de.daldazo.weconnect.ui.utils.ToolbarHelper
import de.daldazo.weconnect.ui.view_models.ProfileSettingViewModel
import app.core.CarProfileManager
import app.core.ConfirmDialog
import app.core.IOnBackPressed
import app.core.KeyboardHelper
import app.core.LifecycleListener
import app.core.LogSettings
import app.core.AppLogger
import app.core.NavigationHelper
import app.core.ProfileStatus
import app.core.RegistrationPopupManager
import app.core.VwProfile
import okhttp3.ResponseBody
import retrofit2.Response

class VWProfileFragment : AnalyticsBaseFragment(), LifecycleListener, IOnBackPressed {

    private val TAG = VWProfileFragment::class.java.simpleName
    /**
     * Supplies the fullscreen and firstStart navigation arguments, read in onCreateView,
     * onViewCreated and onResume.
     */
    val args: VWProfileFragmentArgs by navArgs()
    private lateinit var viewModel: ProfileSettingViewModel
    /**
     * Holds the NavController, not a view binding; it is null until onViewCreated sets it, and the
     * dialog buttons use it to pop this screen.
     */
    private var binding: NavController? = null
    /**
     * JSON text of the last loaded profile body, or an empty string when the body was null; it is
     * handed to the child together with the profile.
     */
    private var jsonResponseString: String? = null
    /**
     * Pending response set by onGetProfileReady and cleared by handlePendingProfile, so one failed
     * response leads to at most one error dialog.
     */
    private var profileResponse: Response<VwProfile>? = null
    /**
     * Starts from the navigation argument and is switched to true after a successful load installs
     * the editable overlay.
     */
    var isFullscreen: Boolean = false


    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes what setupNavOptions hides in fullscreen mode, when the screen is left.
        if (isFullscreen) {
            ToolbarHelper.resetToolbar()
            (activity as? MainActivity)?.showTabbar()
            (activity as? MainActivity)?.showBackButton()
        }
    }


    /**
     * Only an editable child receives change results; a read-only child or an empty container
     * ignores them.
     */
    override fun onProfileChangeReady(response: Response<ResponseBody>) {
        val fragment = childFragmentManager.findFragmentById(R.id.vwProfileWhiteOverlay)
        if (fragment is ProfileSettingsEditableFragment) fragment.onProfileChangeReady(response)
    }

    override fun onCarportReady(response: Response<ResponseBody>) {
    }

    /**
     * The response is stored before the LiveData value is posted (the profile store answers on a
     * background thread), because the observer reads profileResponse to decide whether to show the
     * error dialog.
     */
    override fun onGetProfileReady(jsonResponse: Response<VwProfile>) {
        val profile = jsonResponse.body()
        profileResponse = jsonResponse
        // The elvis fallback keeps this non-null, so the !! in the debug line below cannot throw.
        jsonResponseString = jsonResponse.body()?.toJsonString() ?: ""
        AppLogger.debug(TAG, "VWProfile: $profile")
        AppLogger.debug(TAG, "JSON: ${jsonResponseString!!}")
        viewModel.profile.postValue(profile)
    }

    override fun onTokenNotAccepted(response: Response<*>) {
    }

    override fun onRestRequestReady(response: Response<ResponseBody>) {
        val fragment = childFragmentManager.findFragmentById(R.id.vwProfileWhiteOverlay)
        if (fragment is ProfileSettingsEditableFragment)
            fragment.onRestRequestReady(response)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Read here so the flag is set before onResume and setupNavOptions check it.
        isFullscreen = args.fullscreen
        // Clears the current and queued dialogs so none from an earlier screen stays over this
        // one.
        DialogManager.dismissCurrentAndQueued()
        return inflater.inflate(R.layout.fragment_vwprofile_authentification, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar up arrow uses the same back handling, and the event counts as consumed
        // whatever onBackPressed returns.
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the registration and observer added in onResume, so store callbacks and the
        // observer are active only while the screen is resumed and observers don't stack across
        // resumes.
        AvaCarApp.getInstance().profileStore.unregisterVWProfileOperationsListener(this)
        viewModel.profile.removeObservers(this)
    }
    override fun onResume() {
        super.onResume()
        AvaCarApp.getInstance().profileStore.registerVWProfileOperationsListener(this)
        trackScreen("VWProfileAuthenticationScreen")
        // The observer ignores the delivered value and reads the view model and profileResponse
        // itself.
        viewModel.profile.observe(this, Observer { handlePendingProfile() })
        if (isFullscreen) (activity as? MainActivity)?.hideBackButton()

        // The view model belongs to the activity, so a profile loaded earlier is reused instead of
        // being fetched again.
        if (viewModel.profile.value == null) {
            // The response passed to the callback is ignored. For non-freemium users, and only
            // while still attached, the editable overlay replaces the current child and fullscreen
            // is turned on. commitAllowingStateLoss does not throw if the callback arrives after
            // state was saved.
            loadVwProfile { _ ->

                val freemiumManager = RegistrationPopupManager.getInstance()
                if (!freemiumManager.isFreemium && isAdded) {
                    val transaction =
                        childFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.vwProfileWhiteOverlay,
                        ProfileSettingsEditableFragment.newInstance(args.firstStart, false)
                    )
                    transaction.commitAllowingStateLoss()
                    isFullscreen = true
                    // The load callback can run off the main thread, so the toolbar changes are
                    // posted to the UI thread.
                    activity?.runOnUiThread { setupNavOptions() }
                }
            }
        } else {
            updateProfileOverlay()
        }
    }

    private fun loadVwProfile(callback: (Response<VwProfile>) -> Unit) {
        // Without a login nothing is requested and no progress is shown; onViewCreated sends such
        // users to the token activity.
        if (!AvaCarApp.getInstance().userSession.isLoggedIn) return

        // If the container holds neither overlay type, or a read-only one that refuses changes, no
        // request is made and the callback never runs.
        val fragment = childFragmentManager.findFragmentById(R.id.vwProfileWhiteOverlay)
        // The read-only overlay loads only when it allows changes; the editable one always does.
        if (fragment is ProfileSettingsFragment && fragment.canChangeData()) {
            AvaCarApp.getInstance().profileStore.getProfileAsync(callback)
            fragment.showProgress()
        } else if (fragment is ProfileSettingsEditableFragment) {
            AvaCarApp.getInstance().profileStore.getProfileAsync(callback)
            fragment.showProgress()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this screen and its siblings share one profile instance.
        viewModel = ViewModelProviders.of(activity!!).get(
            ProfileSettingViewModel::class.java)
        binding = NavigationHelper.findNavController(view)
        if (AvaCarApp.getInstance().userSession.isLoggedIn) {
            val transaction = childFragmentManager.beginTransaction()
            // Read-only only when it is not the first start and the user is freemium or the app is
            // in test mode; for example, firstStart true always gives the editable overlay.
            transaction.replace(
                R.id.vwProfileWhiteOverlay,
                if (!args.firstStart && (RegistrationPopupManager.getInstance().isFreemium || AvaCarApp.isTestMode())) ProfileSettingsFragment.newInstance(
                    args.firstStart,
                    false
                ) else ProfileSettingsEditableFragment.newInstance(
                    args.firstStart,
                    false
                )
            )
            transaction.commit()
        } else {
            // Not logged in: the token activity is started with FLAG_ACTIVITY_CLEAR_TOP and
            // FIRST_START set to true.
            val intent = Intent(AvaCarApp.getInstance(), TokenActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("FIRST_START", true)
            startActivity(intent)
        }
    }

    private fun handlePendingProfile() {
        // Returning here leaves profileResponse set.
        if (activity == null) return

        // A null profile with a pending response shows the error dialog. A null profile with no
        // pending response does nothing. A non-null profile is pushed into the overlay.
        if (viewModel.profile.value == null) profileResponse?.let {showProfileLoadError(it) } else updateProfileOverlay()

        // Cleared so that a later delivery of the same LiveData value, for example after resuming,
        // does not show the error again.
        profileResponse = null
    }

    private fun updateProfileOverlay() {
        // The child is looked up now and the UI runnable uses that reference.
        val fragment = childFragmentManager.findFragmentById(R.id.vwProfileWhiteOverlay)
        activity!!.runOnUiThread {
            // The read-only overlay shows the profile, the editable one fills its form with it.
            if (fragment is ProfileSettingsFragment) {
                fragment.hideProgress()
                fragment.showProfile(viewModel.profile.value, jsonResponseString)
            } else if (fragment is ProfileSettingsEditableFragment) {
                fragment.hideProgress()
                fragment.fillForm(viewModel.profile.value, jsonResponseString)
            }
            // active service leads require a mobile phone number in the profile
            if (isAnyServiceLeadOnAnyVehicle()) {
                val phone = viewModel.profile.value!!.mobilePhone
                // A null or empty number both count as missing.
                if (phone == null || phone.isEmpty()) {
                    showServiceLeadDialog()
                }
            }
        }
    }

    /**
     * True if at least one stored vehicle is active; an empty vehicle list gives false. The
     * non-short-circuit or still visits every vehicle.
     */
    private fun isAnyServiceLeadOnAnyVehicle(): Boolean {

        var activeServiceLead = false
        val cars = AvaCarDatabase.getInstance().getCarDataDao().allVehicles
        for (car in cars) {
            activeServiceLead = activeServiceLead or car.isActive
        }
        return activeServiceLead
    }

    private fun showServiceLeadDialog() {
        val builder = ConfirmDialog(activity!!)
        builder.setTitle(R.string.settings_automatic_service_lead_title)
        builder.setMessage(R.string.automatic_service_lead_delete_activation_criteria)
        // Positive button: pops this screen, then opens the service lead settings with a null
        // argument; the negative button only pops.
        builder.setPositiveButton(R.string.settings_title) { _, _ ->
            binding!!.popBackStack()
            binding!!.navigate(
                SettingsDirections.toAutoServiceLead(null)
            )
        }
        builder.setNegativeButton(R.string.no_thanks) { _, _ ->
            binding!!.popBackStack()
        }
        // change activation status for each vehicle
        val cars = AvaCarDatabase.getInstance().getCarDataDao().allVehicles
        for (car in cars) {
            // This runs before the dialog is shown, whatever button is pressed later. Every
            // vehicle is deactivated, its timers are reset and it is saved (deleteVehicle updates
            // its row).
            car.isActive = false
            AutoServiceLeadPrompt.resetCarTimers(car)
            AvaCarDatabase.getInstance().getCarDataDao().deleteVehicle(car)
            val carProfileManager = CarProfileManager.getInstance()
            carProfileManager.refreshSelectedCar()

            // Only the leads named "Service" and "OilService" are switched off; any other lead
            // keeps its state.
            val service = AvaCarDatabase.getInstance().automaticServiceLeadDao.getLeadByVehicleAndName(car, "Service")
            val oilService = AvaCarDatabase.getInstance().automaticServiceLeadDao.getLeadByVehicleAndName(car, "OilService")
            if (service != null) {
                service.isActivated = false
                AvaCarDatabase.getInstance().automaticServiceLeadDao.update(service)
            }
            if (oilService != null) {
                oilService.isActivated = false
                AvaCarDatabase.getInstance().automaticServiceLeadDao.update(oilService)
            }

            // Every lead of the vehicle is reported with its state as the string "true" or "false"
            // plus the vehicle id, including the two just switched off.
            val removeLeads = AvaCarDatabase.getInstance().automaticServiceLeadDao.getLeadsForVehicle(car)
            for (carLead in removeLeads) {
                val leadType: String = carLead.name
                val leadStatus = if (carLead.isActivated) "true" else "false"
                val settings =
                    LogSettings()
                settings.name = leadType
                settings.value = leadStatus
                settings.vehicleId = car.id
                ConnectivitySettingsReceiver.getInstance().saveSetting(settings)
            }
        }
        // Shown only after the loop has finished its database work on the calling thread.
        builder.show()
    }


    private fun showProfileLoadError(response: Response<VwProfile>) {
        if (activity == null) return

        // The dialog and the child access are posted to the UI thread because the observer path
        // may call this from another thread.
        activity?.runOnUiThread {
            val fragment = childFragmentManager.findFragmentById(R.id.vwProfileWhiteOverlay)
            // Either overlay type stops its progress indicator before the dialog appears.
            if (fragment is ProfileSettingsFragment) fragment.hideProgress()
            else if (fragment is ProfileSettingsEditableFragment) fragment.hideProgress()
            val dlg = ConfirmDialog(activity!!)
            // Not cancelable, so OK is the only way out, and it always pops this screen.
            dlg.setCancelable(false)
            dlg.setTitle(getString(R.string.profile_loading_failed_title))
            val label: String
            val handler: DialogInterface.OnClickListener
            // The token-not-accepted status gets its own message and sets a flag before popping;
            // every other code gets the generic loading error.
            if (response.code() == ProfileStatus.VWProfileTokenNotAccepted.code) {
                dlg.setMessage(getString(R.string.token_expired_text_401))
                label = resources.getString(R.string.OK)
                handler = DialogInterface.OnClickListener { _, _ ->
                    de.daldazo.avacar.ui.MainActivity.tokenExpired = true
                    binding!!.popBackStack()
                }
            } else {
                dlg.setMessage(getString(R.string.profile_loading_failed_text))
                label = resources.getString(R.string.OK)
                handler = DialogInterface.OnClickListener { _, _ -> binding!!.popBackStack() }
            }
            dlg.setPositiveButton(label, handler)
            dlg.show()
        }
    }


    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(R.id.vwProfileWhiteOverlay)
        // Hides the keyboard on every back press. The result is true only when the editable
        // overlay is showing.
        KeyboardHelper.hideKeyboard(activity!!)
        return fragment is ProfileSettingsEditableFragment
    }

    fun areDialogsEnabled(): Boolean {
        // Always returns false.
        return false
    }


    override fun setupNavOptions() {
        // Fullscreen hides the toolbar, tab bar and back button; onDestroyView restores them when
        // the screen is left.
        if (isFullscreen) {
            ToolbarHelper.hideAll()
            (activity as? MainActivity)?.hideTabbar()
            (activity as? MainActivity)?.hideBackButton()
        } else {
            super.setupNavOptions()
        }
    }
}
