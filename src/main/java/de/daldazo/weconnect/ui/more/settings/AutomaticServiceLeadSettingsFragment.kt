/*
 * Shows automatic service lead switches for inspection and oil service per car, plus an all switch
 * that drives and mirrors both, and saves the two service states through
 * AutomaticServiceLeadViewModel. Turning a switch on first needs data transmission consent, then a
 * phone number and a favourite service partner; if either is missing, the switch is reset and the
 * user is sent to the profile or service partner screen. The pending switch is kept as a request
 * code in the shared view model's buttonId and copied back by result observers. On the next
 * profile load in onResume, that switch is turned on again and processed. A car that is not ready
 * gets an activation prompt instead.
 */
package de.daldazo.weconnect.ui.more.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.settings.AutoServiceLeadPrompt
import de.daldazo.avacar.ui.views.ProgressBar
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.CarImageAdapter
import app.core.CarProfileManager
import app.core.ConfirmDialog
import app.core.NavigationHelper
import app.core.AutomaticServiceLeadViewModel
import app.core.VwProfile

class AutomaticServiceLeadSettingsFragment :
    AnalyticsBaseFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Non-cancelable dialog shown together with the progress bar; it is null whenever hidden, so
     * showProgressBar then builds a fresh one.
     */
    private var overlayDialog: Dialog? = null
    private lateinit var viewModel: AutomaticServiceLeadViewModel
    /**
     * True only while observeViewModel attaches the profile observer. If profileData already holds
     * a value, LiveData hands it over synchronously during observe, and this flag makes that
     * delivery a no-op instead of a finished profile load.
     */
    private var profileDiscard = false
    private val allSwitchRequestId = 1001
    private val inspectionSwitchRequestId = 1002
    private val oilSwitchRequestId = 1003
    /**
     * Request code of the switch waiting for profile or service partner setup; -1 means none is
     * pending. The result observers set it, and handleProfileLoad consumes it and resets it.
     */
    private var requestCode = -1
    /**
     * Maps each switch view id to a request code so the same switch can be found after navigating
     * away; for example, the oil switch gives 1003, which getSwitch turns back into
     * oilServiceSwitch.
     */
    internal var switchIdToRequestId: MutableMap<Int, Int> = object : HashMap<Int, Int>() {
        init {
            put(R.id.allSwitch, allSwitchRequestId)
            put(R.id.inspectionSwitch, inspectionSwitchRequestId)
            put(R.id.oilServiceSwitch, oilSwitchRequestId)
        }
    }

    /**
     * Reads the switches as they are now; handleSwitchChange calls it after the user's toggle but
     * before it changes any switch itself.
     */
    private fun areAllSwitchesChecked(): Boolean {
        return requireView().findViewById<SwitchCompat>(R.id.inspectionSwitch).isChecked and
                requireView().findViewById<SwitchCompat>(R.id.oilServiceSwitch).isChecked
    }

    /**
     * Any code other than 1002 or 1003, including 1001 and -1, yields the all switch.
     */
    private fun getSwitch(): SwitchCompat {
        return if (requestCode == inspectionSwitchRequestId) {
            requireView().findViewById(R.id.inspectionSwitch)
        } else if (requestCode == oilSwitchRequestId) {
            requireView().findViewById(R.id.oilServiceSwitch)
        } else {
            requireView().findViewById(R.id.allSwitch)
        }
    }

    /**
     * Opens the profile screen in a mode that forces the profile data needed for a service
     * partner.
     */
    private fun forceEnterProfileData(buttonId: Int) {
        val action = SettingsFragmentDirections.defaultDirections()
        action.setFirstStart(false)
        action.setForceProfileKeyForServicePartner(true)
        // buttonId is kept in the activity-scoped view model, so it outlives this fragment's view
        // while the profile screen is open.
        viewModel.buttonId = buttonId
        val forceEnterResult = viewModel.forceEnterResult
        // Observed with the activity as owner, so the observer stays attached while this fragment
        // is off screen.
        forceEnterResult.observe(requireActivity(), profileObserver)
        NavigationHelper.getNavController(requireView()).navigate(action)
    }

    /**
     * Only copies the saved request code back; the switch itself is restored later in
     * handleProfileLoad.
     */
    private val profileObserver: Observer<Boolean> =
        Observer { requestCode = viewModel.buttonId }

    /**
     * Each switch is set with its listener removed, so syncing from car state neither opens the
     * consent dialog nor saves anything. Example: a car that is ready and running but not enabled
     * gives inspection on, oil off and all off.
     */
    private fun refreshServiceLeadSwitches() {
        val selectedCar = viewModel.selectedCar!!
        val allSwitch =
            selectedCar.isReady && selectedCar.isRunning && selectedCar.isReady && selectedCar.isEnabled

        requireView().findViewById<SwitchCompat>(R.id.inspectionSwitch).run {
            setOnCheckedChangeListener(null)
            isChecked = selectedCar.isReady && selectedCar.isRunning
            setOnCheckedChangeListener(this@AutomaticServiceLeadSettingsFragment)
        }

        requireView().findViewById<SwitchCompat>(R.id.oilServiceSwitch).run {
            setOnCheckedChangeListener(null)
            isChecked = selectedCar.isReady && selectedCar.isEnabled
            setOnCheckedChangeListener(this@AutomaticServiceLeadSettingsFragment)
        }

        requireView().findViewById<SwitchCompat>(R.id.allSwitch).run {
            setOnCheckedChangeListener(null)
            isChecked = allSwitch
            setOnCheckedChangeListener(this@AutomaticServiceLeadSettingsFragment)
        }
    }

    private val profilePageObserver: Observer<VwProfile> =
        Observer { if (!profileDiscard) handleProfileLoad(viewModel.profileData.value) }

    private val favoritePartnerObserver: Observer<Boolean> =
        Observer { requestCode = viewModel.buttonId }

    private fun startAndConfigureFavoriteServicePartner(buttonId: Int) {
        // Opens service partner settings, marked as coming from a service lead, for the selected
        // car.
        val n = SettingsFragmentDirections.toServicepartnerSettings(null, null)
        n.fromServiceLead = true
        n.vehicleId = viewModel.selectedCar!!.id
        NavigationHelper.getNavController(requireView()).navigate(n)
        viewModel.buttonId = buttonId
        val favoritePartnerResult = viewModel.favoritePartnerResult
        // Observed with the fragment as owner, unlike the profile result in forceEnterProfileData.
        favoritePartnerResult.observe(this, favoritePartnerObserver)
    }

    private fun showInfoDialog(
        title: Int, description: Int,
        showCancelButton: Boolean, continueClickListener: DialogInterface.OnClickListener?
    ) {
        val yta = ConfirmDialog(requireActivity())
        yta.setTitle(title)
        yta.setMessage(description)
        // The dialog can be dismissed only when it offers a Cancel button.
        yta.setCancelable(showCancelButton)
        if (showCancelButton) {
            yta.setCancelButtonText(R.string.cancel)
        }
        // Without a listener OK only closes the dialog; with one, OK runs it.
        if (continueClickListener == null) {
            yta.setOkButtonText(R.string.OK)
        } else {
            yta.setPositiveButton(R.string.OK, continueClickListener)
        }
        yta.show()
    }

    private fun handleSwitchChange(buttonView: CompoundButton, isChecked: Boolean) {
        val allSwitch = areAllSwitchesChecked()
        val hasPhoneNumber = viewModel.hasPhoneNumber()
        val hasServicePartner = viewModel.hasServicePartner()
        // Missing data blocks only turning a switch on; turning one off falls through and is saved
        // below.
        if (!hasPhoneNumber || !hasServicePartner){
            var titleRes: Int
            var messageRes: Int
            // Default OK action for a missing partner or for both missing: go to service partner
            // settings, carrying this switch's request code.
            var clickListener: DialogInterface.OnClickListener? = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                startAndConfigureFavoriteServicePartner(switchIdToRequestId[buttonView.id]!!) }

            if (isChecked) {
                if (hasPhoneNumber.not() && hasServicePartner) { // Favorite SP set but phone number is missing
                    titleRes = R.string.settings_automatic_service_lead_missing_phone_title
                    messageRes = R.string.settings_automatic_service_lead_missing_phone_description
                    // Only the phone number is missing, so OK leads to the profile screen instead.
                    clickListener = DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        forceEnterProfileData(switchIdToRequestId[buttonView.id]!!)
                    }
                } else if (hasServicePartner.not() && hasPhoneNumber) { // Favorite Sp not set
                    titleRes = R.string.settings_automatic_service_lead_missing_sp_title
                    messageRes = R.string.settings_automatic_service_lead_missing_sp_description
                } else { // No phone number and no favorite SP set
                    titleRes = R.string.settings_automatic_service_lead_missing_both_title
                    messageRes = R.string.settings_automatic_service_lead_missing_both_description
                }
                // Unchecked without the listener so nothing is saved; handleProfileLoad turns it
                // on again once setup returns.
                buttonView.setOnCheckedChangeListener(null)
                buttonView.isChecked = false
                buttonView.setOnCheckedChangeListener(this)

                showInfoDialog(titleRes, messageRes, true, clickListener)
                return
            }

        }

        // Reached when turning a switch off, or when a phone number and a partner are both
        // present.
        val selectedCar = viewModel.selectedCar!!
        // Check if activation is needed. But only when the switch is on
        if (!selectedCar.isReady && isChecked) {
            // Both buttons uncheck the switch with the listener still attached, so
            // onCheckedChanged runs with false and the off state is saved through
            // handleSwitchChange.
            ConfirmDialog(activity)
                .setTitle(R.string.inactive_vehicle_title)
                .setMessage(R.string.inactive_vehicle_msg)
                .setPositiveButton(R.string.activate_vehicle) { _, _ ->
                    buttonView.isChecked = false

                    NavigationHelper.getNavController(requireView())
                        .navigate(
                            SettingsFragmentDirections.toVehicleSettings(
                                viewModel.selectedCar!!.id
                            )
                        )
                }
                .setNegativeButton(R.string.cancel) { _, _ -> buttonView.isChecked = false }
                .show()
        } else {
            // The all switch copies its state to both service switches. A service switch sets the
            // all switch on only if both are on; for example, inspection on and oil off gives all
            // off.
            when (buttonView.id) {
                R.id.allSwitch -> {
                    val requireViewView = requireView()
                    val inspectionSwitch = requireViewView.findViewById<SwitchCompat>(R.id.inspectionSwitch)
                    val oilServiceSwitch = requireViewView.findViewById<SwitchCompat>(R.id.oilServiceSwitch)
                    inspectionSwitch.setOnCheckedChangeListener(null)
                    oilServiceSwitch.setOnCheckedChangeListener(null)
                    inspectionSwitch.isChecked = isChecked
                    oilServiceSwitch.isChecked = isChecked
                    inspectionSwitch.setOnCheckedChangeListener(this)
                    oilServiceSwitch.setOnCheckedChangeListener(this)
                }
                R.id.inspectionSwitch, R.id.oilServiceSwitch -> {
                    requireView().findViewById<SwitchCompat>(R.id.allSwitch).run {
                        setOnCheckedChangeListener(null)
                        this.isChecked = allSwitch
                        setOnCheckedChangeListener(this@AutomaticServiceLeadSettingsFragment)
                    }
                    // Turning a service on also stops the two AutoServiceLeadPrompt popups.
                    if (isChecked) {
                        AutoServiceLeadPrompt.disableDataRemovedPopup(viewModel.selectedCar!!)
                        AutoServiceLeadPrompt.disableAutoPopup()
                    }
                }
            }
            // Saves both service states whichever switch changed; the all switch is never stored
            // on its own.
            val requireViewView = requireView()
            val isInspectionChecked = requireViewView.findViewById<SwitchCompat>(R.id.inspectionSwitch).isChecked
            val isOilServiceChecked = requireViewView.findViewById<SwitchCompat>(R.id.oilServiceSwitch).isChecked
            viewModel.setServiceChecked(isInspectionChecked, isOilServiceChecked)
        }
    }


    /**
     * Runs on the UI thread. A null profile shows a non-cancelable error whose OK leaves the
     * screen.
     */
    private fun handleProfileLoad(vwProfile: VwProfile?) {
        activity?.runOnUiThread {
            if (vwProfile == null) {
                val yta = ConfirmDialog(requireActivity())
                yta.setCancelable(false)
                yta.setTitle(getString(R.string.profile_loading_failed_title))
                yta.setMessage(getString(R.string.profile_loading_failed_text))
                yta.setPositiveButton(requireActivity().resources.getString(R.string.OK)) { _, _ ->
                    NavigationHelper.getNavController(requireView()).navigateUp()
                }
                yta.show()
            } else {
                // Re-checks the pending switch silently and calls handleSwitchChange directly,
                // skipping the consent dialog, which was already accepted before the redirect. If
                // data is still missing, the missing-data dialog appears again.
                if (requestCode != -1) {
                    getSwitch().run {
                        setOnCheckedChangeListener(null)
                        isChecked = true
                        setOnCheckedChangeListener(this@AutomaticServiceLeadSettingsFragment)
                        handleSwitchChange(this, true)
                    }
                }
                // Cleared in both branches so a later profile delivery does not replay the switch.
                requestCode = -1
            }
            hideProgressBar()
        }
    }

    private fun observeViewModel() {
        // Starts the load before observing; see profileDiscard for why the flag wraps observe.
        viewModel.loadProfile()
        profileDiscard = true
        viewModel.profileData.observe(this, profilePageObserver)
        profileDiscard = false
        // Progress is shown only when the view model reports a reload; handleProfileLoad hides it.
        if (viewModel.needsProfileReload()) {
            showProgressBar()
        }
    }

    fun showProgressBar() {
        activity?.runOnUiThread {
            requireView().findViewById<ProgressBar>(R.id.simple_dialog_progress_bar).visibility =
                View.VISIBLE
            // Reuses an existing overlay so repeated calls do not stack dialogs.
            if (overlayDialog == null) {
                overlayDialog = Dialog(
                    requireActivity(), android.R.style.Theme_Panel
                )
                overlayDialog?.setCancelable(false)
            }
            overlayDialog?.show()
        }
    }

    fun hideProgressBar() {
        activity?.runOnUiThread {
            requireView().findViewById<ProgressBar>(R.id.simple_dialog_progress_bar).visibility =
                View.INVISIBLE
            overlayDialog?.let {
                it.dismiss()
                // Nulled so the next showProgressBar creates a new overlay.
                overlayDialog = null
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Turning a switch on needs consent first; Cancel unchecks it without re-entering here,
        // so nothing is saved. Turning off is applied at once.
        if (isChecked) {
            val yta = ConfirmDialog(activity)
            yta.setTitle(R.string.data_transmission)
            yta.setMessage(R.string.data_transmission_infotext)
            // Accept forwards the switch with its on state; because the dialog cannot be
            // cancelled, the user must accept or reject.
            yta.setPositiveButton(
                R.string.accept, DialogInterface.OnClickListener { dialog, _ ->
                    handleSwitchChange(buttonView, isChecked)
                    dialog.dismiss()
                })
            yta.setNegativeButton(
                R.string.cancel, DialogInterface.OnClickListener { _, _ ->
                    buttonView.setOnCheckedChangeListener(null)
                    buttonView.isChecked = false
                    buttonView.setOnCheckedChangeListener(this@AutomaticServiceLeadSettingsFragment)
                })
            yta.setCancelable(false)
            yta.show()
        } else {
            handleSwitchChange(buttonView, isChecked)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager adds the view.
        return inflater.inflate(
            R.layout.fragment_automatic_service_lead_settings,
            container,
            false
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with observeViewModel in onResume, so the profile observer is attached only while
        // the fragment is resumed.
        viewModel.profileData.removeObserver(profilePageObserver)
    }

    override fun onResume() {
        super.onResume()
        // Runs again each time the screen returns from the profile or partner screens. Switches
        // are reset from the car's state first, so a pending request code replayed by
        // observeViewModel is applied on top of them.
        val selectedCar = viewModel.selectedCar!!
        viewModel.setVin(selectedCar.modelName)
        val adapter =
            (requireView().findViewById<View>(R.id.vehicle_chooser) as RecyclerView).adapter as CarImageAdapter
        adapter.selectCar(viewModel.selectedCar!!.modelName)
        refreshServiceLeadSwitches()
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so buttonId and the selected car are shared with the profile and
        // service partner screens.
        viewModel = ViewModelProviders.of(
            requireActivity()
        ).get(AutomaticServiceLeadViewModel::class.java)
        viewModel.initialize()
        // Null when the fragment was opened without this argument.
        val vin = arguments?.getString(vinExtraKeyName)
        viewModel.setVin(vin)

        val layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        val recyclerView = requireView().findViewById<View>(R.id.vehicle_chooser) as RecyclerView
        recyclerView.layoutManager = layoutManager
        val adapter = CarImageAdapter(requireActivity())
        adapter.setOnItemClickListener(object : CarImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, itemView: View?) {
                val requireViewView = requireView()
                // Passes the current switch states and the tapped car's modelName to the view
                // model before the switches are refreshed for the newly selected car.
                viewModel.applyServiceSelection(
                    requireViewView.findViewById<SwitchCompat>(R.id.inspectionSwitch).isChecked,
                    requireViewView.findViewById<SwitchCompat>(R.id.oilServiceSwitch).isChecked,
                    adapter.getCar(position)!!.modelName
                )
                // Writes the selected car back into the arguments, so a recreated fragment starts
                // on the same car.
                arguments?.putString(vinExtraKeyName, viewModel.selectedCar?.modelName)
                refreshServiceLeadSwitches()
            }
        })
        (requireView().findViewById<View>(R.id.vehicle_chooser) as RecyclerView).adapter = adapter
        // The car chooser is hidden when there is one car or none.
        if (viewModel.carCount <= 1) {
            requireView().findViewById<View>(R.id.vehicle_chooser).visibility = View.GONE
        }
        (requireView().findViewById<View>(R.id.sl_info) as ImageView).setOnClickListener {
            showInfoDialog(R.string.information, R.string.default_sp_message_long,
                false, null)
        }

        val currentCar = CarProfileManager.getInstance().getSelectedCar()
        // When mileage is valid but voltage and rawTemperature both equal Int.MIN_VALUE as a
        // Double, only the inspection row stays; the all switch, the oil row and both separators
        // are hidden.
        if (currentCar.isMileageValid() && currentCar.voltage == Int.MIN_VALUE.toDouble() && currentCar.rawTemperature == Int.MIN_VALUE.toDouble()) {
            requireView().findViewById<LinearLayout>(R.id.layout_allSwitch).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_oilService).visibility = View.GONE
            requireView().findViewById<View>(R.id.separator_allSwitch).visibility = View.GONE
            requireView().findViewById<View>(R.id.separator_inspectionSwitch).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Argument key for the car; read in onViewCreated and rewritten on chooser taps, settable
         * only inside this class.
         */
        var vinExtraKeyName = "intent_extra_vin"
            private set
    }
}
