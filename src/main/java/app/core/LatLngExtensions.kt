package app.core

import android.location.Location
import com.google.android.m4b.maps.model.LatLng
import de.daldazo.avacar.model.car.CarLocation
import de.daldazo.avacar.model.car.ServicePartner

// The Kotlin callers' toLatLng() on the places the maps show; the positions come from AddressFormatter.

fun ServicePartner.toLatLng(): LatLng = AddressFormatter.toLatLng(this)

fun CarLocation.toLatLng(): LatLng = AddressFormatter.toLatLng(this)

fun Location.toLatLng(): LatLng = AddressFormatter.toLatLng(this)
