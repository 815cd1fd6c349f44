/*
 * Hides a button and a pager indicator when an animation ends. Either may be null and is then
 * skipped. The start and repeat events are ignored.
 */
package app.core

import android.view.View
import android.view.animation.Animation
import android.widget.Button
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout

class ButtonIndicatorHideListener(private val button: Button?, private val layout: ViewPagerIndicatorLayout?): Animation.AnimationListener {
    /**
     * Runs after a fade-out, so both views stay hidden once it finishes.
     */
    override fun onAnimationEnd(p0: Animation?) {
        button?.visibility = View.INVISIBLE
        layout?.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(p0: Animation?) {

    }

    override fun onAnimationStart(p0: Animation?) {

    }

}
