/*
 * Lets the user pick, with a seek bar, after how many minutes a trip is completed automatically,
 * and saves the choice in app settings. Two mapping functions convert between a seek bar step (0
 * to 7) and minutes. onViewCreated attaches a progress listener that moves a bubble over the thumb
 * and saves the mapped minutes. It then adds a one-time layout listener that sizes the bubble once
 * the thumb has bounds. Last, it restores the stored minutes as a step.
 */
package de.daldazo.weconnect.ui.more.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.SeekBar
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.settings.AppSettings
import kotlinx.android.synthetic.main.fragment_configure_trips_complete.*

/**
 * screen to configure after how many minutes trips are completed automatically
 */
class ConfigureTripsCompleteFragment : AnalyticsBaseFragment() {

    // Turns a step into minutes, so step 3 gives 45; any step outside 0 to 7 falls back to 15, the
    // same as step 1.
    internal fun getMinutesToCompleteTrips(progress: Int): Int {
        return when (progress) {
            0 -> 2
            1 -> 15
            2 -> 30
            3 -> 45
            4 -> 60
            5 -> 75
            6 -> 90
            7 -> 120
            else -> 15
        }
    }

    // Reverses the step mapping. Both 0 and 2 give step 0, and any unlisted value, such as 20,
    // falls back to step 1 (15 minutes).
    internal fun getProgressToCompleteTrips(minutes: Int): Int {
        return when (minutes) {
            0 -> 0
            2 -> 0
            15 -> 1
            30 -> 2
            45 -> 3
            60 -> 4
            75 -> 5
            90 -> 6
            120 -> 7
            else -> 1
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_configure_trips_complete, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bubble = configureTripsCompleteBubble!!
        val bubbleSeekBar = configureTripsCompleteSeekbar!!
        // Gives the bubble the seek bar's range so that their progress values line up.
        bubble.setMax(bubbleSeekBar.max)
        bubbleSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progressValue: Int, fromUser: Boolean) {
                val bubble = configureTripsCompleteBubble!!
                val bubbleSeekBar = configureTripsCompleteSeekbar!!
                bubble.setProgress(bubbleSeekBar.progress)
                // The seek bar's left margin is added to the thumb centre, so the bubble is
                // shifted by that margin as well.
                val margin = (bubbleSeekBar.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
                bubble.setXBounds(bubbleSeekBar.thumbBounds.centerX() + margin)

                val minutes = getMinutesToCompleteTrips(progressValue)
                AppSettings.INSTANCE.setInt("automatic_trip_finish_minutes", minutes)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        /* Once the seek bar has been laid out, the bubble's circle size and position are aligned with the thumb. */
        bubbleSeekBar.viewTreeObserver.addOnGlobalLayoutListener (object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val bubbleSeekBar = configureTripsCompleteSeekbar!!
                val margin = (bubbleSeekBar.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
                val bubble = configureTripsCompleteBubble!!
                bubble.setCircleSize(bubbleSeekBar.thumbBounds.width() / 2)
                bubble.setXBounds(bubbleSeekBar.thumbBounds.centerX() + margin)
                // Removing the listener here means the sizing runs only after the first layout.
                bubbleSeekBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        val minutesToLeaveHome = AppSettings.INSTANCE.getTripFinishMinutes()
        val progressValue = getProgressToCompleteTrips(minutesToLeaveHome)
        // The listener is already attached, so a change in progress here can save the mapped
        // minutes again.
        bubbleSeekBar.setProgress(progressValue)
    }

}
