package app.core

import android.location.Address
import android.location.Location
import com.google.android.libraries.places.api.model.OpeningHours
import com.google.android.libraries.places.api.model.Place
import com.google.android.m4b.maps.model.LatLng
import de.daldazo.dmplib.model.guide_inform.Destination
import java.util.Calendar

/**
 * A place the map's place widget shows: the address found at a tapped map position (an address
 * marker), or a place picked from the search predictions together with its opening hours.
 */
class MapPlace private constructor(
    val name: String?,
    val address: String?,
    val location: Location?,
    private val openingHours: OpeningHours?,
    private val addressMarker: Boolean
) {

    /** The address at a tapped position; it has a location only when the address has coordinates. */
    constructor(address: Address) : this(
        address.featureName,
        AddressFormatter.format(address),
        if (address.hasLatitude() && address.hasLongitude()) AddressFormatter.format(LatLng(address.latitude, address.longitude)) else null,
        null,
        true
    )

    constructor(place: Place) : this(
        place.displayName,
        place.formattedAddress,
        place.location?.let { AddressFormatter.format(LatLng(it.latitude, it.longitude)) },
        place.openingHours,
        false
    )

    fun isAddressMarker(): Boolean = addressMarker

    fun hasOpeningHours(): Boolean = openingHours?.periods?.isNotEmpty() == true

    /**
     * first: whether the place is open now; second: the time ("HH:mm") it closes, null when the
     * open period has no end or the place is closed.
     */
    fun getOpenState(): Pair<Boolean, String?> {
        val periods = openingHours?.periods ?: return Pair(false, null)
        val calendar = Calendar.getInstance()
        val week = 7 * 24 * 60
        // Minutes since Sunday 00:00, the start of the places API's week.
        val now = (calendar.get(Calendar.DAY_OF_WEEK) - 1) * 24 * 60 +
                calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        for (period in periods) {
            val open = period.open ?: continue
            val close = period.close ?: return Pair(true, null)
            val openAt = open.day.ordinal * 24 * 60 + open.time.hours * 60 + open.time.minutes
            var closeAt = close.day.ordinal * 24 * 60 + close.time.hours * 60 + close.time.minutes
            if (closeAt <= openAt) {
                closeAt += week
            }
            if (now in openAt until closeAt || now + week in openAt until closeAt) {
                return Pair(true, String.format("%02d:%02d", close.time.hours, close.time.minutes))
            }
        }
        return Pair(false, null)
    }

    /** A new navigation destination (no id yet) at this place. */
    val destination: Destination
        get() = Destination(0L, name, address, location?.latitude ?: 0.0, location?.longitude ?: 0.0, null, 0L, 0L, null)
}
