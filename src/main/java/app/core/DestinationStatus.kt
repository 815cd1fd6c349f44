package app.core

import androidx.annotation.StringRes
import cz.skodaauto.connectlite.R

/**
 * Sending state of a destination as the guide-and-inform service reports it in its status field.
 */
enum class DestinationStatus(val value: Int, @StringRes val descriptionRes: Int) {
    CREATED(0, R.string.gi_destination_created_descr),
    PENDING(1, R.string.gi_destination_pending_descr),
    SUCCEEDED(2, R.string.gi_destination_succeeded_descr);

    companion object {
        /** null for a missing or unknown status value. */
        fun fromValue(value: Int?): DestinationStatus? = values().firstOrNull { it.value == value }
    }
}
