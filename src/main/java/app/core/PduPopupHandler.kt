/*
 * Decides from the home screen arguments whether to show a PDU popup, and returns true when it has
 * consumed them. It does nothing unless the parent is a MainActivity.
 */
package app.core

import androidx.appcompat.app.AppCompatActivity
import de.daldazo.avacar.ui.home.HomeScreenFragmentArgs
import de.daldazo.avacar.ui.pdu.PDUPopupType
import de.daldazo.weconnect.ui.MainActivity

class PduPopupHandler(private val parentActivity: AppCompatActivity) :
    ArgumentsHandler<HomeScreenFragmentArgs>() {
    override fun handle(args: HomeScreenFragmentArgs): Boolean {


        val vehicleManager = CarProfileManager.getInstance()
        // The selected car is read before the MainActivity check, but only the SUCCESS branch uses
        // it.
        val vehicle = vehicleManager.selectedCar

        if (parentActivity !is MainActivity) return false

        when (args.pduPopupType) {
            PDUPopupType.SUCCESS -> {
                val availableWarningLights =
                    PDUManager.getAvailableWarningLights(
                        vehicle.modelName
                    )

                PduConsentNavigator.navigateToConsent(parentActivity, availableWarningLights)
                return true
            }
            // This returns true even when there is no error code, so the arguments count as
            // handled although nothing is shown.
            PDUPopupType.ERROR -> {
                if (args.pduOnboardingErrorCode != null) {
                    PduConsentNavigator.navigateToError(parentActivity)
                }
                return true
            }
            else -> {
                if (args.showTingelTourPopup) {
                    PduConsentNavigator.showTingelTourPopup(parentActivity)
                    return true
                }
            }
        }
        return false
    }
}
