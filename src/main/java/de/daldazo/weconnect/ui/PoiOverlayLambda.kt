/*
 * When invoked, reads the current map model state and proceeds only if its content is a MapPlace;
 * a null state or other content leaves the call without effect. It then asks
 * guideAndInformViewModel to check vehicle capabilities. On true, the place's destination is
 * passed to the profile store's createDestination, whose lambda switches to the UI thread and sets
 * the POI overlay's slide text to the success string. On false, the POI overlay is reset.
 */
package de.daldazo.weconnect.ui

import android.widget.TextView
import app.core.MapPlace
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.weconnect.ui.custom_views.SlideView
import de.daldazo.weconnect.ui.custom_views.map_overlays.POIOverlay

class PoiOverlayLambda(private val fragment: MainMapFragment) : () -> Unit {
    override fun invoke() {
        handlePoiSelection()
    }

    private fun handlePoiSelection() {
        val state = fragment.viewModel.getModelState().value
        // The safe cast yields null for content that is not a MapPlace, and the check below
        // filters it out.
        val mapPlace = state?.getContent() as? MapPlace
        if (mapPlace != null) {
            fragment.guideAndInformViewModel.checkVehicleCapabilities {
                if (it) {
                    // Active: send the destination to the vehicle.
                    val instance = AvaCarApp.getInstance()
                    instance.getProfileStore().createDestination(mapPlace.destination) {
                        fragment.activity?.runOnUiThread {
                            // Replace slideview text with success message.
                            val poiOverlay = fragment.findCachedViewById(ViewIds.poi_widget) as POIOverlay?
                            val slideView = poiOverlay?.findCachedViewById(ViewIds.widget_poi_slide_view) as SlideView?
                            val slideText: TextView? = slideView?.findViewById<TextView>(ViewIds.view_slide_text) as VWTypeFaceTextView?
                            slideText?.setText(R.string.gi_send_to_vehicle_success)
                        }
                    }
                } else {
                    // Inactive: reset the POI overlay.
                    val poiOverlay = fragment.findCachedViewById(ViewIds.poi_widget) as POIOverlay?
                    poiOverlay?.reset()
                }
            }
        }
    }
}
