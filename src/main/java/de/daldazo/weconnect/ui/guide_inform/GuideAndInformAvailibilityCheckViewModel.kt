/*
 * Checks whether a vehicle can use Guide and Inform, asks for consent, starts enrollment in the
 * browser and turns the feature off when checks fail. The view calls init with an optional passed
 * VIN and sends typed text through updateManualVin. It starts checks with onFinishButtonClicked,
 * and results come back as one-off Event values on the LiveData fields. Consent and enrollment
 * take the user out of the app, so the waitingFor flags are set before leaving and are read in
 * onResume, which then continues or cancels. All platform calls go through the
 * GuideAndInformManager and CarProfileManager singletons.
 */
package de.daldazo.weconnect.ui.guide_inform

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AGuideAndInformCapabilitiesCallback
import app.core.AGuideAndInformEnrollmentCallback
import app.core.DestinationCapability
import app.core.Event
import app.core.GuideAndInformManager
import app.core.VehicleCompatibility
import app.core.CarProfileManager
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp

class GuideAndInformAvailibilityCheckViewModel : ViewModel() {
    private var passedVin: String? = null
    private var manualVin: String = ""
    /**
     * These flags are set before control leaves the app for consent or enrollment, and onResume
     * reads and clears them.
     */
    private var waitingForEnrollment = false
    private var waitingForConsent = false

    /**
     * Each one-shot UI command is wrapped in Event. vinComplete is the only field that holds plain
     * state, so observers see its latest value.
     */
    var initForManualVin = MutableLiveData<Event<String>>()
    var initForPassedVin = MutableLiveData<Event<String>>()
    var showConsentDialog = MutableLiveData<Event<Boolean>>()
    var showLoadingDialog = MutableLiveData<Event<String>>()
    var hideLoadingDialog = MutableLiveData<Event<Boolean>>()
    var showErrorInManualVinField = MutableLiveData<Event<String>>()
    var showVehicleNotCompatible = MutableLiveData<Event<String>>()
    var showLicenceExpired = MutableLiveData<Event<Boolean>>()
    var showVehicleCompatibleButNotRegistered = MutableLiveData<Event<Boolean>>()
    var showVehicleCompatibleButNoLicence = MutableLiveData<Event<Boolean>>()
    var leaveEnrollment = MutableLiveData<Event<Boolean>>()
    var showGuideAndInformActivated = MutableLiveData<Event<Boolean>>()
    var showGuideAndInformDeactivated = MutableLiveData<Event<Boolean>>()
    var showGuideAndInformConsentRevoked = MutableLiveData<Event<Boolean>>()
    var showGeneralErrorDialog = MutableLiveData<Event<Boolean>>()
    var vinComplete = MutableLiveData<Boolean>()

    // A complete VIN has 17 characters; falls back to the current vehicle's VIN.
    private fun getVin(): String = when {
        // A non-blank passed VIN wins whatever its length. A manual entry is used only at exactly
        // 17 characters, so a 10-character entry falls through to the selected car's modelName.
        !passedVin.isNullOrBlank() -> passedVin!!
        manualVin.length == 17 -> manualVin
        else -> CarProfileManager.getInstance().selectedCar.modelName
    }

    private fun initManualVin() {
        initForManualVin.value = Event("")
    }

    private fun updateVinCompletition() {
        // This is true when either source has exactly 17 characters. A passed value of 16
        // characters plus a manual entry of 17 still counts as complete.
        vinComplete.value = (passedVin != null && passedVin!!.length == 17) || manualVin.length == 17
    }
    private fun initPassedVin(vin: String) {
        initForPassedVin.value = Event(vin)
    }

    private fun deactivateGuideAndInform() {
        val currentVehicle = CarProfileManager.getInstance().selectedCar
        GuideAndInformManager.getInstance().deactivateVehicle(currentVehicle)
        // postValue is used because this runs from manager callbacks, which may not be on the main
        // thread.
        showGuideAndInformDeactivated.postValue(Event(true))
    }

    fun onFinishButtonClicked() {
        // Without the required services the user is asked for consent first, and onResume resumes
        // the check later.
        if (!GuideAndInformManager.getInstance().hasRequiredServices()) {
            showConsentDialog.setValue(Event(true))
        } else {
            checkVehicleCapabilities()
        }
    }

    fun requestGAIConsent(activity: FragmentActivity?) {
        // The flag is set even when activity is null, so the next onResume still runs the check
        // once the services are present.
        waitingForConsent = true
        if (activity != null) {
            GuideAndInformManager.getInstance().setConsent(activity)
        }
    }

    fun checkVehicleVerification() {
        val guideAndInformManager = GuideAndInformManager.getInstance()
        // This acts only when services are missing and at least one vehicle is active. It
        // deactivates every vehicle, not just the selected one.
        if (!guideAndInformManager.hasRequiredServices() && guideAndInformManager.isAnyVehicleActive()) {
            guideAndInformManager.deactivateAllVehicles()
            showGuideAndInformDeactivated.postValue(Event(true))
        }
    }

    fun checkVehicleCapabilitiesOnAppStart() {
        val guideAndInformManager = GuideAndInformManager.getInstance()
        if (!guideAndInformManager.hasRequiredServices()) {
            if (guideAndInformManager.isActive()) {
                deactivateGuideAndInform()
            }
            return
        }
        // The check continues when either the initial card message is still due or the user is the
        // main user. It returns only when both are false.
        if (!guideAndInformManager.hasToShowInitialCardMessage() && !guideAndInformManager.isMainUser()) {
            return
        }
        val vin = CarProfileManager.getInstance().selectedCar.modelName
        guideAndInformManager.checkVehicleCompatibility(vin, object : AGuideAndInformCapabilitiesCallback {
            override
            fun onRegistered() {
                // On registration, a vehicle-specific consent is stored under the selected car's
                // modelName.
                AvaCarApp.getInstance().getProfileStore().createVehicleSpecificConsent(CarProfileManager.getInstance().selectedCar.modelName)
            }

            override
            fun onRequestFailed() {
                deactivateGuideAndInform()
            }

            override
            fun onCapabilities(vehicleCompatibility: VehicleCompatibility, vehicleService: DestinationCapability) {
                // The feature is deactivated when the vehicle is unregistered or when
                // vehicleService reports available. A registered vehicle whose service is not
                // available keeps the feature.
                if (!vehicleCompatibility.isRegistered() || vehicleService.isAvailable()) {
                    deactivateGuideAndInform()
                }
            }

            override
            fun onVinIncorrect() {
                deactivateGuideAndInform()
            }

            override
            fun onVinError() {
                deactivateGuideAndInform()
            }
        })
    }

    fun init(passedVin: String?) {
        this.passedVin = passedVin
        // Exactly one of the two init events fires, and then vinComplete is recomputed from the
        // new passedVin.
        if (!passedVin.isNullOrBlank()) {
            initPassedVin(passedVin)
        } else {
            initManualVin()
        }
        updateVinCompletition()
    }

    fun startEnrollment(activity: Activity) {
        // The flag is set before the browser opens, so returning to the app without a callback
        // lets onResume cancel the pending enrollment.
        waitingForEnrollment = true
        GuideAndInformManager.getInstance().startEnrollmentInBrowser(getVin(), activity, object : AGuideAndInformEnrollmentCallback() {
            override
            fun onSuccess() {
                // Clearing the flag here stops onResume from cancelling an enrollment that has
                // already finished.
                waitingForEnrollment = false
                leaveEnrollment.postValue(Event(true))
            }

            override
            fun onFailure() {
                waitingForEnrollment = false
                showGeneralErrorDialog.postValue(Event(true))
                hideLoadingDialog.postValue(Event(true))
            }
        })
    }

    fun onResume(activity: FragmentActivity) {
        // The check runs only once consent has actually granted the services. Otherwise
        // waitingForConsent stays true for the next resume.
        if (waitingForConsent && GuideAndInformManager.getInstance().hasRequiredServices()) {
            checkVehicleCapabilities()
            waitingForConsent = false
        }
        if (waitingForEnrollment) {
            // Any resume while enrollment is still pending counts as abandoning it, so the
            // enrollment is cancelled.
            waitingForEnrollment = false
            GuideAndInformManager.getInstance().cancelEnrollment()
        }
    }

    /**
     * isActiveCallback receives false when services are missing, the request fails, the VIN is
     * incorrect or the vehicle is unregistered, and true on onRegistered. onActivated, onVinError
     * and a registered vehicle in onCapabilities do not invoke it.
     */
    fun checkVehicleCapabilities(isActiveCallback: ((active: Boolean) -> Unit)? = null) {
        if (!GuideAndInformManager.getInstance().hasRequiredServices()) {
            isActiveCallback?.invoke(false)
            return
        }
        // setValue needs the main thread, so this must be called from the UI. The callbacks below
        // use postValue instead.
        showLoadingDialog.setValue(Event(AvaCarApp.getInstance().getString(R.string.gi_vin_check_loading_message)))
        GuideAndInformManager.getInstance().checkVehicleCompatibility(getVin(), object : AGuideAndInformCapabilitiesCallback {
            override
            fun onActivated() {
                showGeneralErrorDialog.postValue(Event(true))
                hideLoadingDialog.postValue(Event(true))
            }

            override
            fun onRegistered() {
                hideLoadingDialog.postValue(Event(true))
                showGuideAndInformActivated.postValue(Event(true))
                isActiveCallback?.invoke(true)
            }

            override
            fun onRequestFailed() {
                hideLoadingDialog.postValue(Event(true))
                showVehicleNotCompatible.postValue(Event(""))
                isActiveCallback?.invoke(false)
            }

            override
            fun onCapabilities(vehicleCompatibility: VehicleCompatibility, vehicleService: DestinationCapability) {
                hideLoadingDialog.postValue(Event(true))
                // hasPrimaryUser makes the two conditions exclusive, so at most one dialog
                // appears: no primary user means no licence, and a primary user means an expired
                // licence.
                if (!vehicleCompatibility.isRegistered() && !vehicleCompatibility.hasPrimaryUser()) {
                    isActiveCallback?.invoke(false)
                    showVehicleCompatibleButNoLicence.postValue(Event(true))
                }
                if (vehicleCompatibility.hasPrimaryUser() && !vehicleCompatibility.isRegistered()) {
                    isActiveCallback?.invoke(false)
                    showLicenceExpired.postValue(Event(true))
                }
            }

            override
            fun onVinIncorrect() {
                hideLoadingDialog.postValue(Event(true))
                showErrorInManualVinField.postValue(Event(AvaCarApp.getInstance().getString(R.string.gi_vin_incorrect_error_message)))
                isActiveCallback?.invoke(false)
            }

            override
            fun onVinError() {
                hideLoadingDialog.postValue(Event(true))
                showVehicleCompatibleButNotRegistered.postValue(Event(true))
            }
        })
    }

    fun updateManualVin(manualVin: String) {
        // The text is stored as typed, and getVin uses it only once it reaches 17 characters.
        this.manualVin = manualVin
        updateVinCompletition()
    }
}
