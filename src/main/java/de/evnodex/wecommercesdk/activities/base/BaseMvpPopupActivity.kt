package de.evnodex.wecommercesdk.activities.base

import android.os.Bundle
import android.view.View
import cz.skodaauto.connectlite.R
import de.evnodex.wecommercesdk.customviews.SlidingLayout

/**
 * Screen shown as a sheet over a dimmed background: the subclass sets its content view (holding
 * background, sliding_container and blocking) before calling onCreate; the sheet then slides in
 * from the bottom. The blocking overlay covers the sheet while it must not take input.
 */
abstract class BaseMvpPopupActivity : BaseMvpActivity() {
    protected lateinit var backgroundView: View
    internal lateinit var slidingLayout: SlidingLayout
    protected lateinit var overlayView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backgroundView = findViewById(R.id.background)
        slidingLayout = findViewById(R.id.sliding_container)
        overlayView = findViewById(R.id.blocking)
        if (savedInstanceState == null) {
            slidingLayout.slideFullToTop()
        }
    }

    /** Whether the sheet and its background react to the user. */
    fun setInteractive(interactive: Boolean) {
        slidingLayout.setTouchable(interactive)
        backgroundView.isEnabled = interactive
    }

    /** Closes the screen as failed. */
    fun finishWithError() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
