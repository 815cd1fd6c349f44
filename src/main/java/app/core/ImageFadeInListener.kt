/*
 * Makes an image visible when an animation finishes. The start and repeat callbacks do nothing.
 */
package app.core

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

class ImageFadeInListener(private val view: ImageView?): Animation.AnimationListener {

    /**
     * A null view is skipped, so the animation still ends without effect.
     */
    override fun onAnimationEnd(p0: Animation?) {
        view?.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(p0: Animation?) {
        // don't care
    }

    override fun onAnimationStart(p0: Animation?) {
        // don't care
    }

}
