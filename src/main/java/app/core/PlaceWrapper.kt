package app.core

import android.location.Address
import android.location.Location
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.m4b.maps.model.LatLng
import de.daldazo.avacar.model.car.ServicePartner

/**
 * Eine POJO-Klasse, die für einen Container vom Typ [Any] gedacht ist,
 * um Orte in einen String umzuwandeln.
 */
class PlaceWrapper {

    private var container: String? = null
    private var location: Location? = null
    private var address: Any? = null
    private var name: String? = null

    constructor(any: Address) {
        // Assign address before setContainer, because setContainer picks its branch from the type
        // of address, not from its argument.
        address = any
        setContainer(any)
    }

    constructor(any: AutocompletePrediction) {
        address = any
        setContainer(any)
    }

    constructor(any: ServicePartner) {
        address = any
        setContainer(any)
    }

    /**
     * Setzt den Container abhängig von der aktuellen Variante (Address, AutocompletePrediction und ServicePartner).
     */
    fun setContainer(any: Any) = when {
        // The argument is only cast here, so an argument of a different type than address throws a
        // ClassCastException. If no type matches, nothing is set.
        isServicePartner() -> setFromServicePartner(any as ServicePartner)
        isAutocomplete() -> setFromPrediction(any as AutocompletePrediction)
        isAddress() -> setFromAddress(any as Address)
        else -> {
        }
    }

    /**
     * Übernimmt Name und Adresse des übergebenen [ServicePartner].
     */
    fun setFromServicePartner(servicePartner: ServicePartner) {
        name = servicePartner.getName()
        container = servicePartner.fullAddress
    }

    /**
     * Übernimmt den Namen der übergebenen [android.location.Address], erzeugt mittels des [AddressFormatter]
     * die ausführliche Adresse und die Location.
     */
    fun setFromAddress(address: Address) {
        name = address.featureName
        container = AddressFormatter.format(address)
        // Only the Address variant sets location. The other variants rely on the fallback in
        // getLocation.
        location = AddressFormatter.format(LatLng(address.latitude, address.longitude))
    }

    /**
     * Übernimmt Primär- und Sekundärtext der übergebenen [AutocompletePrediction].
     * @param prediction Ein Vorschlag als [AutocompletePrediction]
     */
    fun setFromPrediction(prediction: AutocompletePrediction) {
        // Passing null to getPrimaryText means no character style is applied to the text.
        name = prediction.getPrimaryText(null).toString()
        container = prediction.getSecondaryText(null).toString()
    }

    /**
     * Gibt die gesetzte Location zurück, sonst bei einem [ServicePartner] dessen Location.
     */
    fun getLocation(): Location? {
        if (location != null) {
            return location
        }

        // Only a ServicePartner supplies a fallback location, so a prediction wrapper returns
        // null.
        return if (isServicePartner()) {
            (address as ServicePartner).userLocation
        } else null
    }

    /**
     * Gibt true zurück, wenn der übergebene Container (eine AutocompletePrediction), sonst false.
     */
    fun isAutocomplete() = address is AutocompletePrediction

    /**
     * Gibt true zurück, wenn der übergebene Container (ein ServicePartner), sonst false.
     */
    fun isServicePartner() = address is ServicePartner

    /**
     * Gibt true zurück, wenn der übergebene Container (eine Address), sonst false.
     */
    fun isAddress() = address is Address

    /**
     * Gibt das umschlossene Objekt zurück.
     */
    fun getContainer(): Any? = address

    /**
     * This returns the address text held in container. The name itself comes from getTitle.
     */
    fun getName(): String? = container

    /**
     * Gibt einen String zurück, je nach zu repräsentierendem Container.
     */
    fun getTitle(): String? =
        name
}
