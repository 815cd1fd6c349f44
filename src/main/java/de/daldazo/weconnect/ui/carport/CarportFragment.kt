/*
 * Shows the selected car's carport details in a list topped by a header card. The layout is
 * inflated first, and onViewCreated then does the rest. It loads the carport record for the car
 * chosen in CarProfileManager from the database, wraps it in a CarportAdapter and builds the
 * header with logo, titles and an inset separator.
 */
package de.daldazo.weconnect.ui.carport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView

import cz.skodaauto.connectlite.R

import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.model.car.CarportData
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.ui.carport.CarportAdapter

import app.core.CarPortDao
import app.core.CarProfileManager

class CarportFragment : AnalyticsBaseFragment() {

    /**
     * Passing false leaves attaching the view to the fragment machinery.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_carport, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var scrollableWebview = requireView().findViewById<ScrollView>(ViewIds.scrollview)
        scrollableWebview.clipToOutline=true

        val listView = view.findViewById<ListView>(R.id.carport_list)
        val carDao: CarPortDao = AvaCarDatabase.getInstance().carportDao
        // This is null when the selected car has no stored carport record, and then the list keeps
        // no adapter.
        val carEntity: CarportData? = carDao.getCarportForCar(CarProfileManager.getInstance().selectedCar)
        // The activity!! call throws if the fragment is not attached at this point.
        val carportAdapter: CarportAdapter? = carEntity?.let { CarportAdapter(activity!!, it, R.layout.row_carport_child) }
        if (carportAdapter != null) {
            listView.adapter = carportAdapter
        }

        // The header is still added when no carport record was found.
        val headerView = LayoutInflater.from(context)
                .inflate(R.layout.view_card_header, null).apply {
                    findViewById<ImageView>(R.id.iv_header_logo).apply { setImageDrawable(this@CarportFragment.context!!.getDrawable(R.drawable.myvw_vehincleinformation)) }
                    findViewById<TextView>(R.id.tv_header_headline).apply { text = getString(R.string.carport_vehicle_details) }
                    findViewById<TextView>(R.id.tv_header_subheadline).apply { text = getString(R.string.carport_vehicle_info) }
                    // The cast holds only while the separator's parent in view_card_header is a
                    // LinearLayout.
                    findViewById<View>(R.id.separator_header).apply {
                        visibility = View.VISIBLE
                        // 16dp horizontal margins for the separator
                        (layoutParams as LinearLayout.LayoutParams)
                                .apply {
                                    // This converts 16dp to pixels and truncates the result, so a
                                    // density of 2.625 gives 42.0 and then 42 px.
                                    val margin = (16 * this@CarportFragment.resources.displayMetrics.density).toInt()
                                    setMargins(margin, 0, margin, 0)
                                }.also {
                                    // Assigning the params back makes the view lay out again with
                                    // the new margins.
                                    layoutParams = it
                                }
                    }
                }
        // The header takes list position 0 and shifts every adapter row down by one.
        listView.addHeaderView(headerView)

    }
}
