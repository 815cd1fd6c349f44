/*
 * Base for map overlays that inflate a given layout into themselves, forward swipe gestures to a
 * settable callback, and hand content to a view model supplied by the subclass. Showing and hiding
 * start a transition on the root view before the visibility change, so the change is animated.
 */
package de.daldazo.weconnect.ui.custom_views.map_overlays

import android.content.Context
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import cz.skodaauto.connectlite.R

import app.core.AMapOverlayViewModel
import de.daldazo.weconnect.ui.utils.AOnSwipeListener

abstract class AMapOverlay<T> @JvmOverloads constructor(
    @LayoutRes private val layoutId: Int,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Supplied by subclasses; it receives all content passed to updateWith and fadeInWith.
     */
    abstract val viewModel: AMapOverlayViewModel<T>

    /**
     * Defaults to a no-op, so swipes are ignored until setOnSwipeListener is called.
     */
    private var onSwipeListener: (AOnSwipeListener.Direction) -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        setOnTouchListener(
            object : AOnSwipeListener() {
                // The property is read on each swipe, so a listener set later still takes effect.
                override fun onSwipe(direction: AOnSwipeListener.Direction) = onSwipeListener(direction)
            }
        )
    }

    /**
     * The transition must begin before visibility changes so that the change is captured and
     * animated within the root view's hierarchy.
     */
    fun fadeOut(context: Context): Unit = (rootView as ViewGroup).let { root ->
        TransitionManager.beginDelayedTransition(
            root,
            TransitionInflater.from(context).inflateTransition(R.transition.map_show_widget_transition)
        )
        visibility = View.INVISIBLE
    }

    fun updateWith(content: T) { viewModel.updateWith(content) }

    fun fadeInWith(content: T, context: Context) = (rootView as ViewGroup).let { root ->
        TransitionManager.beginDelayedTransition(
            root,
            TransitionInflater.from(context).inflateTransition(R.transition.map_show_widget_transition)
        )
        visibility = View.VISIBLE
        // Content is applied after the view is made visible, inside the same pending transition.
        updateWith(content)
    }

    fun setOnSwipeListener(listener: (AOnSwipeListener.Direction) -> Unit) {
        onSwipeListener = listener
    }
}
