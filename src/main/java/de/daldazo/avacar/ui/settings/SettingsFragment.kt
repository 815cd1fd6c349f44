/*
 * Drives the settings screen. onCreateView inflates the layout and collects its eight category
 * containers. Each onResume registers the fragment for authentication callbacks, then refreshes
 * login-dependent enabling, switch states, row visibility, click listeners and information texts,
 * and finally hides the last separator in every category. Most rows branch on
 * FeatureToggle.REDESIGN: they navigate through SettingsDirections actions when it is on and start
 * a standalone activity with FLAG_ACTIVITY_CLEAR_TOP when it is off. Switch rows write their flags
 * straight into AppSettings, and the GPS-for-trips switch gates the GPS-for-challenges switch, so
 * initSwitches must set states before initClickListeners attaches change listeners.
 */
package de.daldazo.avacar.ui.settings

import app.core.ConfirmDialog
import app.core.FeatureToggle
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import cz.skodaauto.connectlite.R
import de.evnodex.wecommercesdk.WeCommerceManager
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.settings.AppSettings
import de.daldazo.avacar.ui.MainActivity
import de.daldazo.avacar.ui.backup_restore.BackupSettingsActivity
import de.daldazo.avacar.ui.connect.settings.DongleOverviewActivity
import de.daldazo.avacar.ui.dfreeeze.onboarding.DFOnboardingActivity
import de.daldazo.avacar.ui.language.LanguageActivity
import de.daldazo.avacar.ui.profile.VWProfileActivity
import de.daldazo.avacar.ui.trips.ConfigureTripsCompleteActivity
import de.daldazo.avacar.ui.vehicle_management.VehicleProfileDetailActivity
import de.daldazo.avacar.ui.vehicle_management.VehicleProfileOverviewActivity
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRow
import de.daldazo.avacar.ui.views.layout_view.SeparatorController
import de.daldazo.avacar.ui.views.layouts.VWLinearLayout
import de.daldazo.avacar.ui.wepark.WeParkSettingsActivity
import de.daldazo.weconnect.ui.MainActivityProvider
import de.daldazo.weconnect.ui.Navigator
import de.daldazo.avacar.GlobalActions
import de.daldazo.weconnect.ui.utils.DialogManager
import app.core.AuthenticationListener
import app.core.AppInfoUtils
import app.core.CarInfoUtils
import app.core.CarportRecord
import app.core.ConnectLauncher
import app.core.CredentialStore
import app.core.DFNavigator
import app.core.DialogHelper
import app.core.RegistrationPopupManager
import app.core.LocationUtils
import app.core.LeadStatusViewModel
import app.core.VehicleLocationReader
import app.core.AppLogger
import app.core.MEVUtil
import app.core.NavigationHelper
import app.core.PDUManager
import app.core.PermissionChecker
import app.core.SessionManager
import app.core.CarProfileManager
import app.core.WeParkManager
import androidx.navigation.findNavController
import app.core.ViewExtensionsKt
import kotlinx.android.synthetic.main.fragment_settings.*
import kotlinx.android.synthetic.main.fragment_settings.view.*
import java.util.Timer
import java.util.TimerTask

// MEVUtil is Java with a static field Companion; Kotlin reads MEVUtil.Companion as the nested class.
private val mevUtil: MEVUtil.Companion get() = MEVUtil.Companion
/**
 * Implements AuthenticationListener so the user session can call onStatusChanged while the
 * fragment is registered, which is from onResume until onDestroy.
 */
class SettingsFragment : AnalyticsBaseFragment(), AuthenticationListener {

    /**
     * Switch inside the GPS-during-trip row; initSwitches and initGpsForTripsSwitch both assign it
     * from the same row id.
     */
    private var gpsForTripsSwitch: SwitchCompat? = null
    /**
     * Switch inside the GPS-for-challenges row; initSwitches and handleGpsForTripsSwitch uncheck
     * and disable it through disableGpsForChallenges when the trips switch is off.
     */
    private var gpsForChallengesSwitch: SwitchCompat? = null
    /**
     * Category containers, set once in onCreateView and null before that, which is why onResume
     * checks for null before walking them to hide each one's trailing separator.
     */
    var categories: List<VWLinearLayout>? = null
    /**
     * Switch inside the carport consent row; handleCarportConsentSwitch mirrors its checked state
     * into the consent record and the preference.
     */
    private var carportConsentSwitch: SwitchCompat? = null
    /**
     * Observer last registered on the activity-scoped LeadStatusViewModel.message by the language
     * row; it is kept so the next tap can remove it before adding a new one.
     */
    private var languageObserver: Observer<Any?>? = null
    /**
     * Assigned and read only inside the REDESIGN branches of handleMevActivityStart, so it is
     * initialized before the background thread dismisses it.
     */
    private lateinit var mevProgressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        val v = inflater.inflate(R.layout.fragment_settings, container, false)

        v.clipToOutline = true

        val datasettings: VWLinearLayout = v.settings_category_dataplug
        val languageSettings: VWLinearLayout = v.settings_category_language
        val app_services: VWLinearLayout = v.settings_category_services
        val app_privacy: VWLinearLayout = v.settings_category_dataprivacy
        val trip_management: VWLinearLayout =
            v.settings_category_trip_management
        val weid: VWLinearLayout = v.settings_category_we_id
        val vehicle_management: VWLinearLayout =
            v.settings_category_vehicle_management
        val app_information: VWLinearLayout =
            v.settings_category_app_information

        // onResume processes exactly these eight containers, so a category missing from this list
        // keeps its trailing separator.
        categories = listOf(
            datasettings,
            languageSettings,
            app_services,
            app_privacy,
            trip_management,
            weid,
            vehicle_management,
            app_information
        )

        // Under REDESIGN the information category, its title and the logout button are hidden once
        // here; initInformationSection and handleLoginState skip those views under the same
        // toggle, so nothing later makes them visible again.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            val cardMargin = resources.getDimension(R.dimen.card_margin_bottom)
            ViewExtensionsKt.setMargin(
                vehicle_management, null, null, null, cardMargin.toInt(), false, false
            )
            v.settings_category_app_information_title.visibility =
                View.GONE
            app_information.visibility = View.GONE
            v.logout_button.visibility = View.GONE
        }

        // Uses a nullable findViewById, so a layout without setting_egolf is tolerated.
        if (!CarProfileManager.getInstance().isOnlineCapable) {
            v.findViewById<View?>(R.id.setting_egolf)?.visibility = View.GONE
        }

        return v
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView, so callbacks can still arrive while the
     * view is gone; onStatusChanged checks its views for null for that reason.
     */
    override fun onDestroy() {
        super.onDestroy()

        val session = AvaCarApp.getInstance().userSession
        session.unregisterListener(this)
    }

    /**
     * Runs on every return to the screen, so all row state below is rebuilt each time rather than
     * only at creation. initSwitches must run before initClickListeners: on the first resume the
     * switches receive their stored states before any change listener exists, so setting isChecked
     * writes no preference.
     */
    override fun onResume() {
        super.onResume()
        val session = AvaCarApp.getInstance().userSession
        session.registerListener(this)

        handleLoginState()
        initSwitches()
        initClickListeners()
        initSettingState()
        initInformationSection()

        // Hide the separator of the last visible row in each category
        if (categories != null) {
            for (layout in categories!!) {
                // Walks the children from last to first and stops at the first visible one, so
                // rows hidden by the init methods above are skipped; e.g. if the final two rows
                // are GONE, the third-from-last row loses its separator.
                for (i in layout.childCount - 1 downTo 0) {
                    val child = layout.getChildAt(i)
                    if (child.visibility == View.VISIBLE) {
                        // Requires that the last visible child of every category implements
                        // SeparatorController; any other view type fails this cast.
                        val separatorController: SeparatorController =
                            child as SeparatorController
                        separatorController.setSeparatorVisibility(View.GONE)
                        break
                    }
                }
            }
        }

        // Scoped to the activity, so the same instance and its flag are shared with every fragment
        // of that activity that asks for it.
        val leadStatusViewModel =
            ViewModelProviders.of(activity!!).get(
                LeadStatusViewModel::class.java
            )

        // If the flag is set, scroll to the top once and reset the flag
        // to avoid scrolling anytime the setting fragment is resumed
        if (leadStatusViewModel.flag) {
            // ViewModelProviders returns the same activity-scoped instance as above, so clearing
            // the flag here stops the scroll on later resumes.
            ViewModelProviders.of(activity!!)
                .get(
                    LeadStatusViewModel::class.java
                ).flag = false

            // post delays the scroll until the pending layout pass has run, so the scroll view has
            // its final content size.
            settings_scrollview.post(Runnable {
                settings_scrollview.smoothScrollTo(
                    0,
                    0
                )
            })

        }

    }

    /**
     * Fills the information rows only when REDESIGN is off, matching the information category
     * hidden under REDESIGN. getStringOrEmpty yields an empty text for a key that was never
     * stored.
     */
    private fun initInformationSection() {
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            setting_info_app_version
                .setInfoText(AppInfoUtils.getAppVersion(context!!))

            setting_info_dongle_serial
                .setInfoText(AppSettings.INSTANCE.getStringOrEmpty("settings_dongle_serial"))

            setting_info_dongle_version
                .setInfoText(AppSettings.INSTANCE.getStringOrEmpty("settings_dongle_sw_version"))

            setting_info_database_version
                .setInfoText(AppSettings.INSTANCE.getStringOrEmpty("settings_dongle_db"))

            // getName on the chosen country yields a string resource id, which getString turns
            // into text.
            val chosenCountry = AvaCarApp.getChosenCountry()
            setting_info_country
                .setInfoText(context?.getString(chosenCountry.getName()))
        }
    }

    /**
     * Recomputes row visibility and enabled state from feature toggles, login state, stored
     * dongles, setting_wepark readiness and the selected car. It runs on each resume, so toggles
     * and logins that changed in the meantime take effect here.
     */
    private fun initSettingState() {
        val loggedIn = AvaCarApp.getInstance().userSession.isLoggedIn

        // Holds true when the dongle table is empty; e.g. no stored dongle hides both dongle rows,
        // while one or more shows them.
        val numConnectDongles = AvaCarDatabase.getInstance().getDongleDao().all.isEmpty()
        val visVisibility = if (numConnectDongles) View.GONE else View.VISIBLE
        setting_known_data_plugs
            .visibility = visVisibility
        setting_data_plug_software
            .visibility = visVisibility

        // Always hidden here, although initClickListeners still attaches a listener to it.
        setting_partner_device.visibility =
            View.GONE

        if (!FeatureToggle.DFREEEZE.isEnabled()) {
            setting_dfreeeze.visibility =
                View.GONE
        }

        if (!FeatureToggle.SLI.isEnabled()) {
            setting_automatic_service_lead.visibility =
                View.GONE
        }
        if (!FeatureToggle.MEV.isEnabled()) {
            setting_mev_consent.visibility =
                View.GONE
        }
        // The enabled state follows login even when the MEV toggle has hidden the row.
        setting_mev_consent.isEnabled =
            loggedIn
        setting_weexperince.isEnabled =
            loggedIn

        setting_guide_and_inform.isEnabled =
            loggedIn
        // Together with the GUIDE_INFORM check further down, this row is visible only when both
        // REDESIGN and GUIDE_INFORM are on; e.g. REDESIGN on with GUIDE_INFORM off ends at GONE.
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            setting_guide_and_inform.visibility =
                View.GONE
        }

        // Because of &&, migrateOnboardingFlags runs only when FeatureToggle.WE_EXPERIENCE is on,
        // and its result decides whether the row is shown.
        val isOnboardingFlagAvailable = FeatureToggle.WE_EXPERIENCE.isEnabled() && with(WeCommerceManager.getInstance()) { migrateOnboardingFlags() }

        // wexVisibility is reused below for setting_wepark.
        var wexVisibility =
            if (isOnboardingFlagAvailable) View.VISIBLE else View.GONE

        setting_weexperince.visibility =
            wexVisibility

        val session = WeParkManager.getInstance()

        // Visibility follows isWeParkAvailable while the enabled state follows isWeParkReady, so
        // the row can be shown but disabled; onStatusChanged may later set enabled to the login
        // state.
        wexVisibility = if (!session.isWeParkAvailable) {
            View.GONE
        } else {
            View.VISIBLE
        }
        setting_wepark.visibility =
            wexVisibility
        setting_wepark.isEnabled =
            WeParkManager.getInstance().isWeParkReady()
        // Backup is clickable only when SessionManager.hasVin() returns true.
        setting_backup?.isEnabled =
            SessionManager.hasVin()

        CarProfileManager.getInstance().isOnlineCapable
        setting_egolf?.let { egolfRow ->
            egolfRow.setOnClickListener {
                if (egolfRow.isEnabled) {
                    startActivity(EgolfSettingsActivity::class.java)
                }
            }
        }

        if (!FeatureToggle.GUIDE_INFORM.isEnabled()) {
            setting_guide_and_inform
                ?.visibility = View.GONE
        }

        val currentVehicle = CarProfileManager.getInstance().selectedCar
        // Shown only when PDU mode is activated and the selected car's isMqbFamily is true; e.g.
        // activated mode with isMqbFamily false gives GONE.
        val isPDUAvailable =
            PDUManager.isPDUModeActivated() && currentVehicle.isMqbFamily
        val visibility = if (isPDUAvailable) View.VISIBLE else View.GONE

        more_settings_pdu?.visibility =
            visibility
        more_settings_pdu?.isEnabled =
            loggedIn
    }

    /**
     * Can be called between onResume and onDestroy even when no view exists; the synthetic
     * properties are then null and both blocks are skipped. UI changes go through runOnUiThread,
     * and activity?. drops them once the fragment is detached.
     */
    override fun onStatusChanged() {
        // setting_wepark is switched to the login state only while isWeParkEnabled() is true.
        if (setting_wepark != null && WeParkManager.getInstance().isWeParkEnabled()) {
            activity?.runOnUiThread {
                setting_wepark.isEnabled =
                    AvaCarApp.getInstance().userSession.isLoggedIn
            }
        }

        // Unlike initSettingState, migrateOnboardingFlags is called here without checking
        // FeatureToggle.WE_EXPERIENCE.
        if (setting_weexperince != null && WeCommerceManager.getInstance().migrateOnboardingFlags()) {
            activity?.runOnUiThread {
                setting_weexperince.isEnabled =
                    AvaCarApp.getInstance().userSession.isLoggedIn
            }
        }
    }

    /**
     * Enables the account-bound rows only for a logged-in session; outside REDESIGN it also shows
     * the logout button only then.
     */
    fun handleLoginState() {
        val isLoggedIn = AvaCarApp.getInstance().userSession.isLoggedIn
        setting_we_id.isEnabled =
            isLoggedIn
        setting_automatic_service_lead.isEnabled =
            isLoggedIn
        setting_carport_consent.isEnabled =
            isLoggedIn
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            logout_button.visibility =
                if (isLoggedIn) View.VISIBLE else View.GONE
        }
    }

    /**
     * Called on every resume; setOnClickListener and setOnCheckedChangeListener replace the
     * previous listener, so repeated calls do not stack handlers. Rows that branch on REDESIGN
     * navigate through SettingsDirections in the nav graph when it is on; otherwise they start an
     * activity through the private startActivity helper with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private fun initClickListeners() {
        view?.findViewById<LayoutViewSettingsRow>(R.id.setting_new_data_plug)
            ?.setOnClickListener { ConnectLauncher.startConnectActivity(context!!) }
        setting_known_data_plugs
            ?.setOnClickListener {
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    Navigator.navigateTo(
                        activity!!,
                        SettingsDirections.toDongleOverview()
                    )
                } else {
                    startActivity(DongleOverviewActivity::class.java)
                }
            }

        if (FeatureToggle.REDESIGN.isEnabled()) {
            view?.findViewById<LayoutViewSettingsRow>(R.id.setting_data_plug_software)
                ?.setOnClickListener { row ->
                    NavigationHelper.getNavController(row)
                        .navigate(SettingsDirections.toDongleUpdate())
                }
            view?.findViewById<LayoutViewSettingsRow>(R.id.setting_handsfree)
                ?.setOnClickListener { row ->
                    NavigationHelper.getNavController(row)
                        .navigate(SettingsDirections.toHandsFreeSettings())
                }
        } else {
            view?.findViewById<LayoutViewSettingsRow>(R.id.setting_data_plug_software)
                ?.setOnClickListener { startActivity(DongleUpdateActivity::class.java) }
            view?.findViewById<LayoutViewSettingsRow>(R.id.setting_handsfree)
                ?.setOnClickListener { startActivity(HandsFreeSettingsActivity::class.java) }
        }

        view?.findViewById<LayoutViewSettingsRow>(R.id.setting_partner_device)
            ?.setOnClickListener {
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    Navigator.navigateTo(
                        activity!!,
                        SettingsDirections.toMoreSettingsPartnerDevice()
                    )
                } else {
                    startActivity(PartnerDeviceSettingsActivity::class.java)
                }
            }

        // Under REDESIGN the observer uses the activity as lifecycle owner, so it outlives this
        // fragment's view. Any value posted to message after the tap triggers
        // restartAppDueToLanguageChange.
        view?.setting_language
            ?.setOnClickListener { view ->
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    val message = ViewModelProviders.of(activity!!)
                        .get(LeadStatusViewModel::class.java)
                        .message
                    // Removing the observer from the previous tap keeps at most one observer from
                    // this fragment on message.
                    languageObserver?.let { message.removeObserver(it) }
                    // If the activity is started, observe hands the last stored value to the new
                    // observer at once. armed is still false at that moment, so that replay does
                    // not restart the app; only values posted after this line do.
                    var armed = false
                    val observer = Observer<Any?> { if (armed) restartAppDueToLanguageChange() }
                    languageObserver = observer
                    message.observe(activity!!, observer)
                    armed = true
                    NavigationHelper.getNavController(view)
                        .navigate(SettingsDirections.toLanguageSettings())
                } else {
                    // 42 is the request code checked in onActivityResult
                    startActivityForResult(
                        LanguageActivity::class.java,
                        42
                    )
                }
            }

        // The destination receives the selected car's modelName as its argument.
        view?.setting_automatic_service_lead
            ?.setOnClickListener { view ->
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    NavigationHelper.getNavController(view).navigate(
                        SettingsDirections.toAutoServiceLead(
                            CarProfileManager.getInstance().selectedCar.modelName
                        )
                    )
                } else {
                    startActivity(AutomaticServiceLeadSettingsActivity::class.java)
                }
            }

        view?.setting_notifications
            ?.setOnClickListener { view ->
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    NavigationHelper.getNavController(view)
                        .navigate(SettingsDirections.toNotificationSettings())
                } else {
                    startActivity(NotificationSettingsActivity::class.java)
                }
            }

        setting_backup
            ?.setOnClickListener { view ->
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    NavigationHelper.getNavController(view)
                        .navigate(SettingsDirections.toBackupSettings())
                } else {
                    startActivity(BackupSettingsActivity::class.java)
                }
            }

        view?.findViewById<LayoutViewSettingsRow>(R.id.setting_dfreeeze)
            ?.setOnClickListener { handleClickOnDfreeeze() }

        view?.more_settings_pdu
            ?.setOnClickListener { view ->
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    NavigationHelper.getNavController(view)
                        .navigate(SettingsDirections.toMoreSettingPdu())
                } else {
                    startActivity(PDUSettingsActivity::class.java)
                }
            }

        setting_weexperince
            .setOnClickListener { view ->
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    NavigationHelper.getNavController(view)
                        .navigate(SettingsDirections.toWxpSettings())
                } else {
                    startActivity(WeExperienceSettingsActivity::class.java)
                }
            }

        setting_guide_and_inform
            .setOnClickListener { view ->
                NavigationHelper.getNavController(view)
                    .navigate(SettingsDirections.toGuideInform())
            }

        setting_wepark
            .setOnClickListener { view ->
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    NavigationHelper.getNavController(view)
                        .navigate(SettingsDirections.toWeparkSettings())
                } else {
                    startActivity(WeParkSettingsActivity::class.java)
                }
            }

        // view!! relies on onResume running after onCreateView, so the view exists here.
        val settingGpsDuringTrip =
            view!!.findViewById<LayoutViewSettingsRow>(R.id.setting_gps_during_trip)
        // Attaches the change listeners for both GPS switches; by now initSwitches has already set
        // their checked states.
        initGpsForTripsSwitch(settingGpsDuringTrip)
        val settingGpsForChallenges =
            view!!.findViewById<View?>(R.id.setting_gps_for_challenges)
        initGpsForChallenges(settingGpsForChallenges)

        // Without ANY_TRACKING the analytics row is hidden and gets no listener.
        if (FeatureToggle.ANY_TRACKING.isEnabled()) {
            view?.setting_analytics
                ?.setOnClickListener { view ->
                    if (FeatureToggle.REDESIGN.isEnabled()) {
                        NavigationHelper.getNavController(view)
                            .navigate(SettingsDirections.toAnalyticsFragment())
                    } else {
                        startActivity(AnalyticsSettingActivity::class.java)
                    }
                }
        } else {
            view?.setting_analytics?.visibility =
                View.GONE
        }

        // A missing carport row yields a null switch, and handleCarportConsentSwitch then does
        // nothing.
        initCarportConsent(view?.findViewById<LayoutViewSettingsRow>(R.id.setting_carport_consent))


        // The consent screen opens only after handleMevActivityStart has found cached texts or
        // downloaded them.
        view?.findViewById<LayoutViewSettingsRow>(R.id.setting_mev_consent)
            ?.setOnClickListener { handleMevActivityStart() }

        view?.setting_trip_management
            ?.setOnClickListener { view ->
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    NavigationHelper.getNavController(view)
                        .navigate(SettingsDirections.toMoreSettingConfigureTrips())
                } else {
                    startActivity(
                        ConfigureTripsCompleteActivity::class.java
                    )
                }
            }

        setting_we_id
            .setOnClickListener {
                handleVWProfileActivityStart()
            }

        setting_vehicle_management
            .setOnClickListener {
                if (FeatureToggle.REDESIGN.isEnabled()) {
                    // Chooses the overview when more than one vehicle is stored, otherwise the
                    // detail of the selected car; e.g. two vehicles give the overview, and one
                    // gives toVehicleDetail with that car's id.
                    val action = if (AvaCarDatabase.getInstance().carDataDao.allVehicles.size > 1) {
                        SettingsDirections.toMoreSettingsVehicleOverview()
                    } else {
                        val currVehicle = CarProfileManager.getInstance().selectedCar
                        SettingsDirections.toVehicleDetail(currVehicle.id)
                    }

                    // Navigates with the fragment's own NavController rather than one found from
                    // the clicked row.
                    NavHostFragment.findNavController(this@SettingsFragment).navigate(action)
                } else {
                    if (AvaCarDatabase.getInstance().carDataDao.allVehicles.size > 1) {
                        startActivity(VehicleProfileOverviewActivity::class.java)
                    } else {
                        // With one or zero stored vehicles, the non-REDESIGN path opens the
                        // selected car's detail.
                        VehicleProfileDetailActivity.start4(
                            activity,
                            CarProfileManager.getInstance().selectedCar
                        )
                    }
                }
            }

        // Requires the host to be MainActivity, which handles the logout.
        logout_button
            .setOnClickListener { (activity as MainActivity).onLogoutRequested() }
    }

    /**
     * The record is looked up by the current vehicle's modelName and the CARPORT type. With a
     * record, the switch value is written to it and mirrored into the "settings_carport_consent"
     * preference. Without one, a new record holding the consent is inserted only when the switch
     * is on, and the preference is set to the switch value either way.
     */
    private fun handleCarportConsentSwitch() {
        carportConsentSwitch?.let { carportSwitch ->
            val vm = CarProfileManager.getInstance()
            // The selected car's modelName is passed as the vin key for the record lookup.
            val vin = vm.selectedCar.modelName
            val record: CarportRecord? =
                AvaCarDatabase.getInstance().getConsentDao()
                    .getByTypeAndVin(CarportRecord.CarportType.CARPORT.name, vin)
            val newConsent = carportSwitch.isChecked
            if (record != null) {
                record.consent = newConsent
                AvaCarDatabase.getInstance().getConsentDao().update(record)
                AppSettings.INSTANCE.setFlag("settings_carport_consent", record.consent)
                // Reading the preference back only feeds the debug log line.
                val preferenceConsent = AppSettings.INSTANCE.getBoolean("settings_carport_consent", false)
                AppLogger.debug(TAG,"Vehicle Change: Set Consent-Preference to vehicle's consent: $preferenceConsent")
            } else {
                if (newConsent) {
                    val changedRecord = CarportRecord(CarportRecord.CarportType.CARPORT, vin)
                    changedRecord.consent = newConsent
                    AvaCarDatabase.getInstance().getConsentDao().insert(changedRecord)
                }
                AppSettings.INSTANCE.setFlag("settings_carport_consent", newConsent)
                AppLogger.debug(TAG,"Vehicle Change: No consent stored yet, set Consent-Preference to switch: $newConsent")
            }
        }
    }

    /**
     * Takes the row's inner switch and writes consent on each checked change; initSwitches later
     * reads the same switch from setting_carport_consent.
     */
    private fun initCarportConsent(carportLayoutView: View?) {
        carportConsentSwitch = carportLayoutView?.findViewById(R.id.settings_item_switch)
        carportConsentSwitch?.setOnCheckedChangeListener { _, _ -> handleCarportConsentSwitch() }
    }

    /**
     * Sets each switch from stored state. On the first resume no change listener is attached yet,
     * so nothing is written back. On later resumes with the same view, the listeners from the
     * previous initClickListeners are still attached, so a changed isChecked runs the matching
     * handler and rewrites its preference.
     */
    private fun initSwitches() {
        gpsForTripsSwitch = setting_gps_during_trip
            .findViewById(R.id.settings_item_switch)
        // The switch only shows as checked when the setting is on and the location permission is granted
        gpsForTripsSwitch?.let { it.isChecked = AppSettings.INSTANCE.getBoolean("settings_record_gps_during_trip", false)
                && PermissionChecker.isGranted(PermissionChecker.PermissionType.LOCATION) }


        gpsForChallengesSwitch = setting_gps_for_challenges
            .findViewById(R.id.settings_item_switch)
        // Reflects only the stored flag, with no permission check.
        gpsForChallengesSwitch?.let { it.isChecked = AppSettings.INSTANCE.getBoolean("settings_settings_is_exploration_gps_allowed", false) }


        val vehicleManager = CarProfileManager.getInstance()
        val vin = vehicleManager.selectedCar.modelName
        carportConsentSwitch = setting_carport_consent
                .findViewById(R.id.settings_item_switch)
        // Passes the selected car's modelName, the same value handleCarportConsentSwitch uses as
        // its vin key.
        carportConsentSwitch?.let { it.isChecked = CarInfoUtils.hasCarportConsent(vin) }

        // GPS for challenges can't be used while GPS for trips is off
        if(!gpsForTripsSwitch!!.isChecked)
            disableGpsForChallenges()
    }

    private fun initGpsForChallenges(gpsForChallengesLayoutView: View?) {
        gpsForChallengesSwitch = gpsForChallengesLayoutView?.findViewById(R.id.settings_item_switch)
        gpsForChallengesSwitch?.setOnCheckedChangeListener { _, _ -> handleGpsForChallengesSwitch() }
    }

    /**
     * Stores the new state and sets is_gps_popup_shown to true on every change, in either
     * direction.
     */
    private fun handleGpsForChallengesSwitch() {
        gpsForChallengesSwitch?.let {
            AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", it.isChecked)
            AppSettings.INSTANCE.setFlag("is_gps_popup_shown", true)
        }
    }

    /**
     * The row is passed as non-null; its settings_item_switch child becomes the trips switch.
     */
    private fun initGpsForTripsSwitch(gpsTripsLayout: View) {
        gpsForTripsSwitch = gpsTripsLayout.findViewById(R.id.settings_item_switch)
        gpsForTripsSwitch?.setOnCheckedChangeListener { _, _ -> handleGpsForTripsSwitch() }
    }

    /**
     * Turning the switch off stores false, stops tracking and disables challenges. Turning it on
     * stores true, re-enables the challenges switch, offers the system location settings when GPS
     * is off, requests location permission and starts tracking.
     */
    private fun handleGpsForTripsSwitch() {
        gpsForTripsSwitch?.let {
            AppSettings.INSTANCE.setFlag("settings_record_gps_during_trip", it.isChecked)

            if (!it.isChecked) {
                VehicleLocationReader.orCreateInstance.stopTrackingOnPreferenceChanged()
                disableGpsForChallenges()

            } else {
                // Only re-enables the challenges switch; it stays unchecked until the user turns
                // it on, because disableGpsForChallenges cleared it.
                gpsForChallengesSwitch?.isEnabled = true
                if (!LocationUtils.isGpsEnabled(activity!!)) {
                    // The dialog does not block, so the permission request and tracking start
                    // below run right after it is shown.
                    ConfirmDialog(activity).apply {
                        setTitle(R.string.gps_dialog_title)
                        setMessage(R.string.gps_dialog_message)
                        setNegativeButton(R.string.cancel, null)
                        setPositiveButton(android.R.string.ok) { _, _ ->
                            val intent =
                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            // Opens the system location source settings screen; whether the user
                            // turns GPS on there is not checked.
                            startActivity(intent)

                        }
                        show()
                    }
                }
                // Ask for the location permission in case it hasn't been granted yet
                PermissionChecker.requestPermission(
                    activity,
                    PermissionChecker.PermissionType.LOCATION,
                    getString(R.string.permission_location_background_request_dialog_title),
                    getString(R.string.permission_location_background_request_dialog_text),
                    true
                )
                // Tracking starts regardless of the GPS dialog or the permission outcome.
                VehicleLocationReader.orCreateInstance.startTrackingOnPreferenceChanged()
            }
        }
    }

    /**
     * Shows a loading indicator, then on a background thread uses cached texts or downloads them,
     * and either opens the agreement screen or shows a generic error. Under REDESIGN the indicator
     * is a non-cancelable ProgressDialog queued through DialogManager; otherwise MainActivity's
     * own loading view is used.
     */
    private fun handleMevActivityStart() {
        if(FeatureToggle.REDESIGN.isEnabled()) {
            mevProgressDialog = ProgressDialog(context!!).apply {
                setIndeterminateDrawable(activity?.getDrawable(R.drawable.load_animation))
                setCancelable(false)
                window!!.setBackgroundDrawable(activity?.getDrawable(R.drawable.progress_background))
            }
            DialogManager.enqueue(mevProgressDialog)
        } else {
            (activity as MainActivity).showLoading()
        }

        // Runs off the main thread so processTextDownload does not block the UI; the dialog
        // dismissal, the navigation and the error dialog go back through runOnUiThread.
        Thread(Runnable {
            val currentTag = mevUtil.languageForMEVTexts.iso639_1Code
            val currentIsoCode = AvaCarApp.getChosenCountry().isoCode
            // Keys combine the country iso code and the language code; e.g. isoCode "DE" with tag
            // "de" gives "MEV_TEXT_KEY__DE_de".
            val storedText =
                AppSettings.INSTANCE.getString("MEV_TEXT_KEY__$currentIsoCode" + "_" + currentTag, null)
            val storedDisclaimer =
                AppSettings.INSTANCE.getString("MEV_DISCLAIMER_KEY__$currentIsoCode" + "_" + currentTag, null)

            // Both cached strings must be present. Otherwise MEVUtil.processTextDownload decides, and
            // it is only evaluated when the cache is incomplete.
            val hasResourcesAvailable =
                (storedText != null && storedDisclaimer != null) ||
                        mevUtil.processTextDownload()

            // The loading indicator is removed before branching, whether or not texts are
            // available.
            if(FeatureToggle.REDESIGN.isEnabled()) {
                activity?.runOnUiThread {
                    DialogManager.dismiss(mevProgressDialog)
                }
            } else {
                (activity as MainActivity).hideLoading()
            }

            if (hasResourcesAvailable) {
                // mevUtil.agreement is read only after the cache check or download has finished.
                val agreement = mevUtil.agreement
                if(FeatureToggle.REDESIGN.isEnabled()) {
                    Bundle().putParcelable("MEV_AGREEMENT_KEY", agreement)
                    activity?.runOnUiThread {
                        // Navigates from the MEV row's NavController; if the view is gone by then,
                        // the safe calls skip navigation.
                        val action = SettingsDirections.toMarketingAgreement(agreement)
                        view?.findViewById<LayoutViewSettingsRow>(R.id.setting_mev_consent)
                            ?.findNavController()
                            ?.navigate(action)
                    }
                } else {
                    MEVSettingsActivity.start(context!!, agreement)
                }
            } else {
                // Reached when the cache was incomplete and processTextDownload returned false.
                activity?.runOnUiThread {
                    ConfirmDialog(context!!).apply {
                        setMessage(R.string.wxp_dialog_error_generic_message)
                        setTitle(R.string.sp_data_sent_problem_sorry_title)
                        setPositiveButton(R.string.OK, null)
                        show()
                    }
                }
            }
        }).start()
    }

    /**
     * Opens the profile screen with first start off. The service-partner profile key is forced
     * unless RegistrationPopupManager reports a freemium user, and both branches pass the same two
     * values.
     */
    private fun handleVWProfileActivityStart() {
        AppLogger.debug(TAG, "connect vw-profile")
        if(FeatureToggle.REDESIGN.isEnabled()) {
            val action = GlobalActions.actionWeidSettings().apply {
                setFirstStart(false)
                setForceProfileKeyForServicePartner(
                    !RegistrationPopupManager.getInstance().isFreemium()
                )
            }
            NavigationHelper.getNavController(view!!).navigate(action)
        } else {
            Intent(AvaCarApp.getInstance(), VWProfileActivity::class.java).apply {
                // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance instead of
                // stacking another one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("FIRST_START", false)
                putExtra(
                    "FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER",
                    !RegistrationPopupManager.getInstance().isFreemium()
                )
            }.also { startActivity(it) }
        }
    }

    /**
     * Without a login and with an empty stored user name, it opens the tutorial. Otherwise the
     * non-REDESIGN path picks onboarding for an empty user name and the settings activity for a
     * set one, and REDESIGN opens DFNavigator's entry panel. E.g. logged in with an empty user
     * name and REDESIGN off gives DFOnboardingActivity.
     */
    private fun handleClickOnDfreeeze() {
        AppLogger.debug(
            TAG,
            "DFreeeze Settings"
        )

        val loggedIn = AvaCarApp.getInstance().userSession.isLoggedIn
        if (!loggedIn && CredentialStore.getInstance().credentials
                .userName.isEmpty()
        ) {
            val action = GlobalActions.actionTutorialFragment()
            action.setFeatureOrdinal(0)
            NavigationHelper.getNavController(view!!)
                .navigate(action)
            // The return keeps the tutorial case from also reaching the branches below.
            return
        }

        if(!FeatureToggle.REDESIGN.isEnabled()) {
            Intent(
                activity,
                if (CredentialStore.getInstance().credentials
                        .userName.isEmpty()
                ) {
                    DFOnboardingActivity::class.java
                } else {
                    DFreeezeSettingsActivity::class.java
                }
            ).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(this)
            }
        } else {
            val direction = DFNavigator.getEntryPanel(true)
            NavigationHelper.getNavController(view!!)
                .navigate(direction)
        }
    }

    /**
     * Shows a progress dialog on the UI thread, then after 3000 ms, on a Timer thread, finishes
     * the activity and starts the main activity class in a fresh task with START_SETTINGS_MASK
     * set.
     */
    fun restartAppDueToLanguageChange() {
        activity?.runOnUiThread {
            val dialog = DialogHelper.createProgressDialogFromIds(
                context, -1, R.string.language_change_message, -1
            )
            dialog.show()
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Cancelling inside run ends the Timer's thread after this single run.
                    timer.cancel()
                    // The restart happens only if the fragment is still attached after the delay.
                    if (isAdded) {
                        val intent = Intent(
                            AvaCarApp.getInstance().applicationContext,
                            MainActivityProvider.getActivityClass()
                        )
                        // CLEAR_TASK together with NEW_TASK drops the whole existing task, so the
                        // new activity starts as the task's only activity.
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                        intent.putExtra("START_SETTINGS_MASK", true)
                        dialog.dismiss()
                        // The current activity is finished first, and the new task then starts
                        // MainActivityProvider's class.
                        activity?.finish()
                        startActivity(intent)
                    }
                }
            }, 3000)
        }
    }

    /**
     * Handles only request code 42; other codes and non-OK results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the language selection
            42 ->
                if (resultCode == Activity.RESULT_OK)
                    (activity as MainActivity).restartForLanguageChange()
        }
    }

    /**
     * Turns GPS-for-Challenges off and disables its switch
     */
    private fun disableGpsForChallenges(){
        // With the change listener attached, unchecking a checked switch below also runs
        // handleGpsForChallengesSwitch, which rewrites this flag as false and sets
        // is_gps_popup_shown.
        AppSettings.INSTANCE.setFlag("settings_settings_is_exploration_gps_allowed", false)
        gpsForChallengesSwitch?.isChecked= false
        gpsForChallengesSwitch?.isEnabled = false
    }

    /**
     * Starts the activity with the application context and FLAG_ACTIVITY_CLEAR_TOP. The inner
     * startActivity(this) takes an Intent, so it resolves to the Fragment method rather than
     * recursing. Always returns true.
     */
    private fun <T : Activity> startActivity(clazz: Class<T>): Boolean {
        AppLogger.debug(TAG,"Starting "+clazz.simpleName)
        Intent(AvaCarApp.getInstance(), clazz).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(this)
        }
        return true
    }

    /**
     * Same as above but through startActivityForResult, so the result reaches this fragment's
     * onActivityResult.
     */
    private fun <T : Activity> startActivityForResult(clazz: Class<T>, requestCode: Int): Boolean {
        AppLogger.debug(TAG,"Starting "+clazz.simpleName)
        Intent(AvaCarApp.getInstance(), clazz).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(this, requestCode)
        }
        return true
    }


    /**
     * Opens one of the settings activities of the drawer screen.
     */
    fun startActivity(activityClass: Class<*>) {
        // Builds the intent with the host activity as context and sets no flags, unlike the
        // private overloads.
        startActivity(Intent(activity, activityClass))
    }

    companion object {
        /**
         * Log tag used by every AppLogger call in this class.
         */
        private val TAG = SettingsFragment::class.java.simpleName
    }
}
