/*
 * A custom ConstraintLayout that shows or hides a connection-status strip by animating its own
 * layout height between zero and a fixed dimension. A view model supplies the connection state,
 * the background colour and the text. Each LiveData emission and each attach to a window runs
 * handleConnectionChange, which chains delayed open and close steps through finish callbacks. The
 * animating flag is shared by these steps, so at most one height animation runs at a time.
 */
package de.daldazo.weconnect.ui.custom_views

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.weconnect.ui.custom_views.view_models.ConnectionStatusBannerViewModel

class ConnectionStatusBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewModel = ConnectionStatusBannerViewModel()
    private val connectionStatusHeight = resources.getDimension(R.dimen.main_bottom_nav_connection_status_height)

    var animating = false

    init {
        View.inflate(context, R.layout.layout_bottom_nav_connection_status, this)
        // The observer ignores the emitted value and reads the current state back from the view
        // model.
        viewModel.connectionStateLiveData().observeForever(Observer {
            handleConnectionChange()
        })
    }

    @Synchronized
    private fun animateHeight(start: Int, end: Int, finishCallback: () -> Unit = {}) {
        // While another animation runs, this one is skipped but its callback still fires at once,
        // so a chained sequence goes on instead of stalling.
        if (animating) {
            finishCallback()
            return
        }

        ValueAnimator.ofInt(start, end).let {
            animating = true
            it.addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Int
                layoutParams.height = animatedValue
                // Reassigning the same layoutParams object makes the view apply the new height and
                // lay itself out again.
                this.layoutParams = this.layoutParams

                // The last frame reports exactly end, which clears the flag and fires the
                // callback.
                if (animatedValue == end){
                    animating = false
                    finishCallback()
                }
            }
            it.start()
        }
    }

    private fun closeAnimatedAndDelayed(finishCallback: () -> Unit = {}) {
        Handler().postDelayed({
            // The close is skipped, and its callback never runs, if the view model reports the
            // banner as displayed by the end of the 5000 ms wait.
            if (!viewModel.isDisplayed) {
                animateHeight(connectionStatusHeight.toInt(), 0, finishCallback)
            }
        }, 5000)
    }

    private fun openAnimatedAndDelayed(connected: Boolean, finishCallback: () -> Unit = {}) {
        Handler().postDelayed({
            val color = viewModel.getBackgroundColor(connected)
            findViewById<TextView>(ViewIds.connection_status_banner_content_text)!!.setBackgroundColor(this.context.resources.getColor(color))
            val text = viewModel.getStatusText(connected)
            findViewById<TextView>(ViewIds.connection_status_banner_content_text)!!.text = this.context.getString(text)

            animateHeight(0, connectionStatusHeight.toInt(), finishCallback)
        }, 500)

    }

    private fun handleConnectionChange() {
        if (viewModel.isDisplayed) {
            openAnimatedAndDelayed(true)
        } else {
            if (viewModel.connectionState == ConnectionStatusBannerViewModel.ConnectionState.Connected){
                // When connected, the banner closes after 5 s. If it closes, it reopens 0.5 s
                // later with the false-state colour and text, then closes again after another 5 s.
                closeAnimatedAndDelayed { openAnimatedAndDelayed(false) { closeAnimatedAndDelayed() } }
            } else {
                openAnimatedAndDelayed(false) { closeAnimatedAndDelayed() }
            }
        }
    }

    override fun onAttachedToWindow() {
        viewModel.onAttach()
        super.onAttachedToWindow()
        // Runs on attach so the banner reflects the state at that moment, not only later changes.
        handleConnectionChange()
    }

    override fun onDetachedFromWindow() {
        viewModel.onDetach()
        super.onDetachedFromWindow()
    }
}
