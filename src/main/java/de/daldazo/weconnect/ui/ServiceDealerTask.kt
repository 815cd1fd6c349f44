/*
 * A Runnable that, when run, sets the view model's camera position to the service partner's
 * coordinates from AddressFormatter.toLatLng.
 */
package de.daldazo.weconnect.ui

import app.core.AddressFormatter
import de.daldazo.avacar.model.car.ServicePartner

class ServiceDealerTask(private val partner: ServicePartner, private val fragment: MainMapFragment) : Runnable {
    override fun run() {
        fragment.viewModel.setCameraPosition(AddressFormatter.toLatLng(partner))
    }
}
