/*
 * Shows how many trips the selected car made over the last year and how they split by type.
 * onViewCreated asks the trip DAO for a count of inactive trips and a map of counts per
 * Trip.TripType over DateUtils.getLastYearRange. It puts the total into the header title and fills
 * three AutoTextFitView columns for BUSINESS, TRIP_TO_WORK and PRIVATE through setStatText. Types
 * absent from the map arrive as null and are shown as 0.
 */
package de.daldazo.weconnect.ui.statistics

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.util.Pair

import cz.skodaauto.connectlite.R

import de.daldazo.avacar.model.car.CarData
import de.daldazo.avacar.model.car.Trip
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.ui.statistics.views.AutoTextFitView

import java.text.MessageFormat

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.DateUtils
import app.core.StringUtils
import app.core.StatBarColorizer
import app.core.UnitFormatter
import app.core.CarProfileManager

class StatisticsTripTypeFragment : AnalyticsBaseFragment(R.layout.fragment_statistics_triptype) {
    private var currentVehicle: CarData? = null

    /**
     * A null count becomes the text "0" and the value 0, so StatBarColorizer always gets a number.
     * The context!! calls throw if the fragment is not attached, which holds when called from
     * onViewCreated.
     */
    private fun setStatText(stat1: AutoTextFitView, count: Int?) {
        val mValue: Int?
        val colorDark: Int = ContextCompat.getColor(context!!, R.color.vwChallenge_category_bonus_dark)
        val colorLight: Int = ContextCompat.getColor(context!!, R.color.vwChallenge_category_bonus)
        if (count == null) {
            stat1.text = "0"
            mValue = 0
        } else {
            stat1.text = UnitFormatter.formatIntegerNoDecimals(count)
            mValue = count
        }
        StatBarColorizer.colorize(stat1, mValue, colorDark, colorLight)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and currentVehicle across configuration changes, while the views and
        // queries are rebuilt in onViewCreated.
        retainInstance = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val header = view.findViewById<View>(R.id.layout_header_challenges)

        val profileManager = CarProfileManager.getInstance()
        // Read fresh on every view creation, so the statistics follow whichever car is selected at
        // that moment.
        currentVehicle = profileManager.selectedCar

        // Build statistic & trip data
        val range: Pair<Long?, Long?> = DateUtils.getLastYearRange()
        // count trips
        val tripCount: Long = AvaCarDatabase.getInstance().getTripDao().countInactiveTrips(currentVehicle, range.first!!, range.second!!)
        // count trip types
        val tripCountsByType: Map<Trip.TripType, Int> = AvaCarDatabase.getInstance().getTripDao().countTripsByType(currentVehicle, range.first!!, range.second!!)

        // Title View
        val titleView = header.findViewById<View>(R.id.titleText) as TextView
        // The pattern puts no separator between the stripped subtitle and the count. MessageFormat
        // groups digits by locale, so 1234 appears as "1,234" in English.
        titleView.text = MessageFormat.format("{0}{1}", StringUtils.stripHtml(getString(R.string.no_of_trips_subtitle)), tripCount)

        // Description View
        val textView = header.findViewById<View>(R.id.description) as TextView
        textView.text = getString(R.string.trip_type)

        // Header Icon View
        val traingModeView = header.findViewById<View>(R.id.headerIcon) as ImageView
        traingModeView.setImageResource(R.drawable.statistics_business) // TO DO: maybe better icon?

        // displayed collums texts
        val stat1Text = view.findViewById<AutoTextFitView>(R.id.view_stat1)
        val stat2Text = view.findViewById<AutoTextFitView>(R.id.view_stat2)
        val stat3Text = view.findViewById<AutoTextFitView>(R.id.view_stat3)

        // mapping data on text in collums
        setStatText(stat1Text, tripCountsByType[Trip.TripType.BUSINESS])
        setStatText(stat2Text, tripCountsByType[Trip.TripType.TRIP_TO_WORK])
        setStatText(stat3Text, tripCountsByType[Trip.TripType.PRIVATE])

        // no animations (vs smooth drive)

    }
}
