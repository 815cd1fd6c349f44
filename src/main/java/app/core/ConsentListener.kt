/*
 * Reacts to consent events from the WeCommerce SDK. A new legal-text version is handed back to the
 * manager for display. A consent toggle switches the SDK status, the route data service and the
 * trip listener on or off together. After either branch it refreshes the home screen card, if that
 * screen is the first child of the primary navigation fragment.
 */
package app.core

import android.app.job.JobScheduler
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import de.evnodex.wecommercesdk.LegalTextVersion
import de.evnodex.wecommercesdk.OnChangeConsentListener
import de.evnodex.wecommercesdk.OnChangeConsentVersionListener
import de.evnodex.wecommercesdk.TermsType
import de.evnodex.wecommercesdk.WeCommerceManager
import de.evnodex.wecommercesdk.WeCommerceStatus
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ui.home.HomeScreenFragment

class ConsentListener(
    private val activity: AppCompatActivity
) :
    OnChangeConsentListener,
    OnChangeConsentVersionListener {

    override fun changed(version: LegalTextVersion, termsType: TermsType) {
        AppLogger.log("WeC", "LegalTextVersion changed: ${termsType.name} - $version")
        // Each reported version goes straight back to the manager for display, with no filtering
        // here.
        WeCommerceManager.getInstance().displayNewConsentVersion(version, termsType)
    }

    override fun changed(enabled: Boolean) {
        AppLogger.log("WeC", "Consent Listener changed: $enabled")
        if (enabled) {
            WeCommerceManager.getInstance().setConsentStatus(activity, WeCommerceStatus.ENABLED)
            WeCommerceUtil.startRouteDataService(activity)
            WeCommerceUtil.registerTripListener()
        } else {
            WeCommerceManager.getInstance().setConsentStatus(activity, WeCommerceStatus.DISABLED)
            WeCommerceUtil.stopRouteDataService(activity)

            // Cancel the pending job 873 if it is scheduled
            val app = AvaCarApp.getInstance()
            // Disabling also cancels scheduled job 873, so that job is dropped once consent is
            // withdrawn.
            if (WeCommerceUtil.isJobScheduled(app.applicationContext, 873)) {
                val jobScheduler =
                    AvaCarApp.getInstance().applicationContext.getSystemService("jobscheduler") as JobScheduler
                jobScheduler.cancel(873)
            }

            WeCommerceUtil.unregisterTripListener()
        }

        /*
         * Updates the wxp card depending on the consent value
         */
        var navHostFragment: Fragment? = null
        // The fragment manager may throw IllegalStateException here; it is swallowed and
        // navHostFragment stays null, so the card is simply not refreshed.
        try {
            navHostFragment =
                activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.getOrNull(
                    0
                )
        } catch (e: IllegalStateException) {
        }
        // The smart cast makes setupWxpCard callable only when the first child is the home screen;
        // any other fragment is left untouched.
        if (navHostFragment is HomeScreenFragment) {
            navHostFragment.setupWxpCard()
        }
    }
}
