/*
 * Shows place results as list rows and adds one attribution row after the results when there are
 * any. Each view's tag records whether it is an attribution row (true) or a result row (false).
 * getView uses that tag to inflate a fresh result layout rather than reuse a recycled attribution
 * view. Replacing searchResults notifies the adapter so the list redraws.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.model.car.ServicePartner

class SearchResultAdapter(context: Context, searchResultList: List<PlaceWrapper>) : ArrayAdapter<PlaceWrapper>(context,
    R.layout.view_list_search_result
) {

    var searchResults: List<PlaceWrapper> = emptyList()
        set(results) {
            field = results
            notifyDataSetChanged()
        }

    init {
        // Assigning through the setter also fires a change notification during construction.
        searchResults = searchResultList
    }

    // One extra row for the Google attribution entry.
    override fun getCount(): Int {
        // Three results give a count of four: positions 0 to 2 are places and 3 is attribution. No
        // results give zero, so the attribution row is hidden too.
        return if(!searchResults.isEmpty()) searchResults.size + 1 else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The last row shows the Google attribution.
        if(position >= searchResults.size)
        {
            var googlePoweredLayout = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_list_powered_by_google_entry,
                    parent, false
            )

            googlePoweredLayout.isClickable = true
            googlePoweredLayout.tag = true

            return googlePoweredLayout
        }

        // The tag marks recycled attribution rows, which cannot be reused for results.
        var customLayout = convertView
        if(convertView != null && convertView.tag as Boolean)
        {
            customLayout = LayoutInflater.from(parent.context).inflate(R.layout.view_list_search_result, parent, false)
        }
        else if(convertView == null)
        {
            customLayout = LayoutInflater.from(parent.context).inflate(R.layout.view_list_search_result, parent, false)
        }

        val searchResult = searchResults[position]
        customLayout!!.findViewById<TextView>(R.id.name).text = searchResult.getTitle()
        customLayout.findViewById<TextView>(R.id.address).text = searchResult.getName()
        val distanceTxt = customLayout.findViewById<TextView>(R.id.tv_distance)

        // Cleared first so a recycled row never keeps an earlier result's distance; it stays blank
        // when the place has no location or its container is not a ServicePartner.
        distanceTxt.text = ""
        if(searchResults[position].getLocation() != null)
        {
            val servicePartner = searchResult.getContainer() as? ServicePartner
            val distanceText = servicePartner?.let { DistanceFormatter.formatDistance(context, it.distance.toDouble()) }

            distanceTxt.text = distanceText
        }

        customLayout!!.isClickable = false
        customLayout!!.tag = false
        return customLayout
    }
}
