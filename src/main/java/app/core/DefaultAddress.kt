package app.core

import android.location.Address
import com.google.android.libraries.places.api.model.AutocompletePrediction
import de.daldazo.avacar.model.car.ServicePartner
import java.util.Locale

/**
 * What the map shows when a lookup gives nothing of its own: the empty address of a tapped
 * position the geocoder cannot name, and the search results built from the partners and the
 * place predictions found for a query.
 */
object DefaultAddress {

    /** An address without lines or coordinates, in the device's locale. */
    @JvmStatic
    val address: Address
        get() = Address(Locale.getDefault())

    /** The matching service partners first, then the place predictions. */
    @JvmStatic
    fun buildSearchResults(servicePartners: List<ServicePartner>?, predictions: List<AutocompletePrediction>?): List<PlaceWrapper> {
        val results = ArrayList<PlaceWrapper>()
        servicePartners?.forEach { results.add(PlaceWrapper(it)) }
        predictions?.forEach { results.add(PlaceWrapper(it)) }
        return results
    }
}
