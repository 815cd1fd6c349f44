/*
 * Shows the selected car's driven distance and driving time over four periods: last year, last
 * month, last week and yesterday. onViewCreated stores the selected car, then fills the top block
 * through bindTopStats and the bottom block through bindBottomStats. Each block labels its header
 * and hands one date range per stat view to setDistance or setDuration. Each of those calls makes
 * its own trip DAO query for currentVehicle, which gives eight queries per view creation, and
 * colours the view's bar from the shown value.
 */
package de.daldazo.weconnect.ui.statistics

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import app.core.DateUtils
import app.core.StatBarColorizer
import app.core.UnitFormatter
import app.core.CarProfileManager
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.model.car.CarData
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.ui.statistics.views.AutoTextFitView
import de.daldazo.avacar.ui.views.VWTypeFaceTextView

class StatisticsDrivenTimeDistanceFragment :
    AnalyticsBaseFragment(R.layout.fragment_statistics_stats) {

    /**
     * Set in onViewCreated before either block is bound. Every DAO query in this class reads it.
     */
    private var currentVehicle: CarData? = null

    /**
     * The ranges are paired with view_stat1 to view_stat4 in order: year, month, week, yesterday.
     */
    private fun bindTopStats(view: View) {
        val rootView = view.findViewById<LinearLayout>(R.id.layout_statistics_stats_top)
        val title = rootView!!.findViewById<VWTypeFaceTextView>(R.id.tv_title)
        val measure = rootView!!.findViewById<VWTypeFaceTextView>(R.id.tv_measure_unit)
        val category = rootView!!.findViewById<ImageView>(R.id.iv_statistic_cat)

        title!!.text = getString(UnitFormatter.getDrivenDistanceUnitRes())
        // The unit label is the localised "in" plus the distance unit resource chosen by
        // UnitFormatter.
        measure!!.text = getString(R.string.`in`) + " " + getString(UnitFormatter.getDistanceUnitRes())
        category!!.setImageResource(R.drawable.statistics_startend_bg)

        val list: MutableList<AutoTextFitView> = ArrayList()
        list.add(rootView.findViewById(R.id.view_stat1)!!)
        list.add(rootView.findViewById(R.id.view_stat2)!!)
        list.add(rootView.findViewById(R.id.view_stat3)!!)
        list.add(rootView.findViewById(R.id.view_stat4)!!)

        setDistance(DateUtils.getLastYearRange(), list[0])
        setDistance(DateUtils.getLastMonthRange(), list[1])
        setDistance(DateUtils.getLastWeekRange(), list[2])
        setDistance(DateUtils.getYesterdayRange(), list[3])
    }

    private fun setDuration(dateRange: Pair<Long, Long>, view: AutoTextFitView) {
        val darkColor = resources.getColor(R.color.vwChallenge_category_bonus_dark)
        val normalColor = resources.getColor(R.color.vwChallenge_category_bonus)

        // getDistanceAndDuration returns a Pair. This method uses only its second part as the
        // driven time, while setDistance uses the first part.
        val drivenTime = AvaCarDatabase.getInstance()
            .tripDao
            .getDistanceAndDuration(currentVehicle, dateRange.first!!, dateRange.second!!).second

        // The duration is converted to whole hours by DateUtils, and that one value feeds the
        // text, the pattern and the bar colour.
        val hours = DateUtils.getHoursFromEpoch(drivenTime!!)
        view.text = "" + hours
        view.setPattern("" + hours)
        StatBarColorizer.colorize(
            view,
            hours,
            darkColor, normalColor
        )
    }

    /**
     * Same layout and range order as bindTopStats, but it shows driving time in hours, using the
     * duration-style header and icon.
     */
    private fun bindBottomStats(view: View) {
        val rootView = view.findViewById<LinearLayout>(R.id.layout_statistics_stats_bottom)
        val title = rootView.findViewById<VWTypeFaceTextView>(R.id.tv_title)
        val measure = rootView.findViewById<VWTypeFaceTextView>(R.id.tv_measure_unit)
        val category = rootView.findViewById<ImageView>(R.id.iv_statistic_cat)

        title.text = getString(R.string.duration_drive_time)
        val hour = getString(R.string.hour_short, 0)
        // The unit label keeps the text of hour_short formatted with 0, minus its first two
        // characters, after the localised "in".
        measure.text = getString(R.string.`in`) + " " + hour.substring(2)
        category.setImageResource(R.drawable.statistics_duration_bg)

        val list: MutableList<AutoTextFitView> = ArrayList()
        list.add(rootView.findViewById(R.id.view_stat1))
        list.add(rootView.findViewById(R.id.view_stat2))
        list.add(rootView.findViewById(R.id.view_stat3))
        list.add(rootView.findViewById(R.id.view_stat4))

        setDuration(DateUtils.getLastYearRange(), list[0])
        setDuration(DateUtils.getLastMonthRange(), list[1])
        setDuration(DateUtils.getLastWeekRange(), list[2])
        setDuration(DateUtils.getYesterdayRange(), list[3])
    }

    private fun setDistance(dateRange: Pair<Long, Long>, view: AutoTextFitView) {
        // context!! holds here because this runs only from onViewCreated, when the fragment is
        // attached.
        val darkColor = ContextCompat.getColor(context!!, R.color.vwChallenge_category_bonus_dark)
        val normalColor = resources.getColor(R.color.vwChallenge_category_bonus)

        val distance = AvaCarDatabase.getInstance().tripDao.getDistanceAndDuration(
            currentVehicle,
            dateRange.first!!,
            dateRange.second!!
        ).first

        // Converted via toImperialIfUk, then toInt truncates toward zero, so 12.9 becomes 12.
        // The same integer feeds the text and the bar colour.
        val shownDistance = UnitFormatter.toImperialIfUk(distance!!.toDouble()).toInt()
        // The text and the pattern get the same formatted string, as setDuration does with the
        // hours.
        view.text = UnitFormatter.formatIntegerNoDecimals(shownDistance)
        view.setPattern(UnitFormatter.formatIntegerNoDecimals(shownDistance))
        StatBarColorizer.colorize(
            view,
            shownDistance,
            darkColor, normalColor
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retention keeps this instance across configuration changes, but onViewCreated still
        // re-reads the car and re-queries every stat for each new view.
        setRetainInstance(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The car must be read before the bind calls, because every setDistance and setDuration
        // query uses it.
        currentVehicle = CarProfileManager.getInstance().selectedCar

        bindTopStats(view)
        bindBottomStats(view)
    }

}
