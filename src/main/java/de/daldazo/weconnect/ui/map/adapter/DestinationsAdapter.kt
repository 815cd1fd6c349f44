package de.daldazo.weconnect.ui.map.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.DestinationStatus
import cz.skodaauto.connectlite.R
import de.daldazo.dmplib.model.guide_inform.Destination
import de.daldazo.weconnect.ui.utils.CheckableArrayAdapter

/**
 * Rows of the destinations sent to the car: name, address and sending state. A long press makes
 * the rows checkable; while checkable, a tap checks or unchecks a row and checked rows show a mark.
 */
class DestinationsAdapter(context: Context) : CheckableArrayAdapter<Destination>(context, R.layout.item_destination) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_destination, parent, false)
        val destination = getItem(position)!!

        (row.findViewById<View>(R.id.destination_item_name) as TextView).text = destination.name
        (row.findViewById<View>(R.id.destination_item_address) as TextView).text = destination.address
        val status = DestinationStatus.fromValue(destination.status)
        (row.findViewById<View>(R.id.destination_item_state) as TextView).text = if (status != null) context.getString(status.descriptionRes) else ""
        (row.findViewById<View>(R.id.destination_item_image) as ImageView).visibility =
            if (checkable && isChecked(destination)) View.VISIBLE else View.INVISIBLE

        row.setOnLongClickListener {
            if (!checkable) {
                checkable = true
            }
            toggleCheck(destination)
            true
        }
        row.setOnClickListener {
            if (checkable) {
                toggleCheck(destination)
            }
        }
        return row
    }
}
