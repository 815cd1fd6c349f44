/*
 * A Runnable that, when run, sets the view model's camera position to the given Location converted
 * to LatLng.
 */
package de.daldazo.weconnect.ui

import android.location.Location
import app.core.AddressFormatter

class LocationUpdateTask(private val location: Location, private val fragment: MainMapFragment) : Runnable {
    override fun run() {
        fragment.viewModel.setCameraPosition(AddressFormatter.toLatLng(location))
    }
}
