/*
 * When invoked, reads the current map model state and acts only if its content is a
 * ServicePartner; a null state or any other content makes the call do nothing. It then asks
 * guideAndInformViewModel to check vehicle capabilities. On true, the partner is converted to a
 * destination and passed to the profile store's createDestination. The lambda given to that call
 * switches to the UI thread and sets the dealer overlay's slide text to the success string. On
 * false, the dealer overlay is reset instead.
 */
package de.daldazo.weconnect.ui

import android.widget.TextView
import app.core.AddressFormatter
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.model.car.ServicePartner
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.weconnect.ui.custom_views.SlideView
import de.daldazo.weconnect.ui.custom_views.map_overlays.ServicePartnerOverlay

class DealerOverlayLambda(private val fragment: MainMapFragment) : () -> Unit {
    override fun invoke() {
        handleDealerSelection()
    }

    private fun handleDealerSelection() {
        val state = fragment.viewModel.getModelState().value
        val servicePartner = state?.getContent()
        // The smart cast here lets servicePartner go to AddressFormatter.toDestination below
        // without an explicit cast.
        if (servicePartner is ServicePartner) {
            fragment.guideAndInformViewModel.checkVehicleCapabilities { isActive ->
                if (isActive) {
                    // Active: send the service partner as destination to the vehicle.
                    val instance = AvaCarApp.getInstance()
                    instance.getProfileStore().createDestination(AddressFormatter.toDestination(servicePartner)) {
                        // If the fragment has no activity at this point, nothing runs and the
                        // success text is not shown.
                        fragment.activity?.runOnUiThread {
                            // Replace SlideView text with success message.
                            val dealerOverlay = fragment.findCachedViewById(ViewIds.dealer_widget) as ServicePartnerOverlay?
                            val slideView = dealerOverlay?.findCachedView(ViewIds.widget_dealer_slide_view) as SlideView?
                            val slideText: TextView? = slideView?.findViewById<TextView>(ViewIds.view_slide_text) as VWTypeFaceTextView?
                            slideText?.setText(R.string.gi_send_to_vehicle_success)
                        }
                    }
                } else {
                    // Inactive: reset the dealer overlay.
                    val dealerOverlay = fragment.findCachedViewById(ViewIds.dealer_widget) as ServicePartnerOverlay?
                    dealerOverlay?.reset()
                }
            }
        }
    }
}
