/*
 * A Runnable that, when run, sets the view model's camera position to the car's location converted
 * by AddressFormatter.toLatLng.
 */
package de.daldazo.weconnect.ui

import app.core.AddressFormatter
import de.daldazo.avacar.model.car.CarLocation

class VehicleUpdateTask(private val carLocation: CarLocation, private val fragment: MainMapFragment) : Runnable {
    override fun run() {
        fragment.viewModel.setCameraPosition(AddressFormatter.toLatLng(carLocation))
    }
}
