/*
 * Routes taps on the guide-and-inform settings entry to one of two screens. It acts only while the
 * redesign toggle is on; with the toggle off, a tap does nothing.
 */
package de.daldazo.avacar.ui.settings

import android.view.View
import app.core.FeatureToggle
import app.core.GuideAndInformManager
import app.core.NavigationHelper
import app.core.CarProfileManager

object GuideNavigationClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (FeatureToggle.REDESIGN.isEnabled) {
            // The activated screen opens only when the required services exist and the user also
            // has one of three states: an active selected car, a pending secondary-user request,
            // or co-user status. Any other case opens the setup screen.
            if (GuideAndInformManager.getInstance().hasRequiredServices() &&
                (CarProfileManager.getInstance().selectedCar.vehicleInfo.isActive ||
                    GuideAndInformManager.getInstance().isWaitingToBecomeSecondaryUser ||
                    GuideAndInformManager.getInstance().isCoUser)
            ) {
                NavigationHelper.findNavController(view)
                    .navigate(SettingsDirections.toGuideInformActivated())
            } else {
                val directions = SettingsDirections.toGuideInform()
                directions.setVin(CarProfileManager.getInstance().selectedCar.modelName)
                NavigationHelper.findNavController(view)
                    .navigate(directions)
            }
        }
    }
}
