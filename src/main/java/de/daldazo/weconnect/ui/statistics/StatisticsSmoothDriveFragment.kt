/*
 * Shows a one-year smooth-driving breakdown for the selected car. onViewCreated asks the trip
 * statistic DAO for the range from DateUtils.getLastYearRange and writes the aggregated score into
 * the header. It then passes each of five per-category scores through setValues, which uses
 * ScoreView.categorize to pick the color for an arc view and its percentage label. The overall
 * ScoreView starts invisible, and a background thread reveals it after 1.5 seconds by posting the
 * fullsize_plop animation to the UI thread.
 */
package de.daldazo.weconnect.ui.statistics

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Pair

import cz.skodaauto.connectlite.R

import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.model.car.CarData
import de.daldazo.avacar.model.car.TripStatistic
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.ui.challenges.piechart.ScoreView
import de.daldazo.avacar.ui.statistics.views.StatisticSmoothDriveView

import java.text.MessageFormat

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.DateUtils
import app.core.AppLogger
import app.core.StatBarColorizer
import app.core.CarProfileManager

/**
 * The layout is chosen once, when the fragment is constructed, so a later change of the profile
 * flag does not swap layouts on an existing instance.
 */
class StatisticsSmoothDriveFragment : AnalyticsBaseFragment(
    // Vehicles with this flag use the electric layout
    if (CarProfileManager.getInstance().isOnlineCapable) {
        R.layout.fragment_statistics_smooth_drive_electric
    } else {
        R.layout.fragment_statistics_smooth_drive
    }
) {
    // Filled from the profile manager in onViewCreated and passed as is, possibly null, to the
    // statistic query.
    private var currentVehicle: CarData? = null

    // Both views are nullable, so any missing one is skipped by the safe calls. result is read as
    // a percentage and drives the fill color, the arc sweep and the label.
    private fun setValues(coloredView: StatisticSmoothDriveView?, barTextView: TextView?, pImage: Int, result: Int) {
        val resultPair = ScoreView.categorize(result)
        val progress = resultPair.progress

        coloredView?.setImage(pImage) //image
        coloredView?.setFillColor(progress.color) // progress color
        coloredView?.setPaintPair(ScoreView.categorize(result))

        //hide number with 0% value
        if (result == 0 && barTextView != null) {
            // A zero score hides the label but still gets an empty arc.
            barTextView.visibility = View.INVISIBLE
        }
        // text and its color
        barTextView?.setTextColor(progress.color)
        // Multiplying before the integer division keeps precision; for example 75 gives 270
        // degrees and 33 gives 11880 / 100 = 118.
        StatBarColorizer.setArc(coloredView, result * 360 / 100)
        StatBarColorizer.setPercentText(barTextView, result, " %")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment instance across configuration changes; onViewCreated still runs
        // again, so the query and the views are rebuilt each time.
        retainInstance = true
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val profileManager = CarProfileManager.getInstance()
        currentVehicle = profileManager.selectedCar

        // Build statistic data
        val range: Pair<Long?, Long?> = DateUtils.getLastYearRange()
        // Either end of the range being null makes the !! throw. The query runs synchronously on
        // the thread that calls onViewCreated.
        val avgStatistic: TripStatistic = AvaCarDatabase.getInstance().getTripStatisticDao().computeStatistic(currentVehicle, range.first!!, range.second!!)

        val header = view.findViewById<View>(R.id.layout_header_challenges)

        // TitleView
        val subtitleView = header.findViewById<View>(R.id.titleText) as TextView

        val mText : String = getString(R.string.smooth_driving_label)
        // MessageFormat formats the number with the default locale, giving text like "label: 85
        // %".
        subtitleView.text = MessageFormat.format("{0}: {1} %", mText, avgStatistic.aggregatedResult)

        // Description View
        val textView = header.findViewById<View>(R.id.description) as TextView
        textView.text = getString(R.string.spreading_year)

        // Header Icon View
        val traingModeView = header.findViewById<View>(R.id.headerIcon) as ImageView
        traingModeView.setImageResource(R.drawable.statistics_journey) // TO DO: maybe better icon?

        val overallLayout = view.findViewById<ScoreView>(R.id.view_overall)
        // Acceleration
        val accelerationView = view.findViewById<StatisticSmoothDriveView>(R.id.view_acceleration)
        // Speed
        val speedView = view.findViewById<StatisticSmoothDriveView>(R.id.view_speed)
        // Engine Speed
        val engineSpeedView = view.findViewById<StatisticSmoothDriveView>(R.id.view_engine_speed)
        // Brakes
        val brakesView = view.findViewById<StatisticSmoothDriveView>(R.id.view_brakes)
        // Coolant
        val coolantView = view.findViewById<StatisticSmoothDriveView>(R.id.view_coolant)

        // spots for text bars
        val accelerationText = view.findViewById<TextView>(R.id.tv_acceleration)
        val speedText = view.findViewById<TextView>(R.id.tv_speed)
        val engineSpeedText = view.findViewById<TextView>(R.id.tv_engine_speed)
        val brakesText = view.findViewById<TextView>(R.id.tv_brakes)
        val coolantText = view.findViewById<TextView>(R.id.tv_coolant)


        // set progress bars and atributes
        setValues(accelerationView, accelerationText, R.drawable.statistics_smoothdriving_throttle, avgStatistic.accelerationResult)
        setValues(speedView, speedText, R.drawable.statistics_smoothdriving_speed, avgStatistic.speedResult)
        setValues(engineSpeedView, engineSpeedText, R.drawable.statistics_smoothdriving_rotation, avgStatistic.rpmResult)
        setValues(brakesView, brakesText, R.drawable.statistics_smoothdriving_breaking, avgStatistic.brakeResult)
        setValues(coolantView, coolantText, R.drawable.statistics_smoothdriving_cooling, avgStatistic.coolantResult)

        // overall view
        overallLayout.setSimpleForStatisitc(true)
        overallLayout.setResult(avgStatistic.aggregatedResult)
        // Stays hidden until the delayed thread below makes it visible, so the animation starts
        // from nothing.
        overallLayout.visibility = View.INVISIBLE // hide until animation
        overallLayout.setTextSize(ScoreView.Size2.MEDIUM)

        // Sleeping off the UI thread delays the reveal without blocking rendering.
        Thread(object : Runnable {
            // defines the animation behaviour
            override fun run() {
                var activity: Activity? = null
                // wait 1.5 seconds
                try {
                    Thread.sleep(1500)
                } catch (e: InterruptedException) {
                    AppLogger.logd(e)
                    // An interrupt ends the wait early; the flag is restored and the reveal still
                    // goes ahead.
                    Thread.currentThread().interrupt()
                }
                // display
                activity = this@StatisticsSmoothDriveFragment.activity
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Runs on the UI thread because view visibility and animations must be
                        // changed there.
                        overallLayout.visibility = View.VISIBLE
                        val anim = AnimationUtils.loadAnimation(AvaCarApp.getInstance(), R.anim.fullsize_plop)
                        overallLayout.startAnimation(anim)
                    }
                })
            }
        }).start()
    }
}
