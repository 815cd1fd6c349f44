/*
 * Provides a container that slides in from below and slides out downward using translate
 * animations. It also lets the user drag it down to dismiss it. Touch handling records the raw Y
 * of the press and follows the finger by setting translationY. On release it either plays the
 * slide-out or springs back. A slide-out started by a drag reports to the listener stored through
 * setSwipeFinishListener, while the public slide calls take their own callback.
 * setTouchable(false) passes every touch straight to the superclass.
 */
package de.evnodex.wecommercesdk.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.constraintlayout.widget.ConstraintLayout

internal class SlidingLayout : ConstraintLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        init(attrs)
    }

    /**
     * Length in milliseconds of both slides and of the spring-back after a short drag.
     */
    val duration: Long = 300
    private var initialHeight: Float? = null
    private var focusPoint: Float? = null
    private var swipeFinished: OnSlideFinished? = null
    private var touchable = true
    private fun init(attrs: AttributeSet? = null) {}


    // animations
    private fun inFromBottomAnimation(duration: Long, callback: OnSlideFinished?): Animation {
        // Moves the content from one full height below its place up to its resting position;
        // height is read when the animation is built.
        val inFromBottomAnimation = TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, height.toFloat(),
                Animation.ABSOLUTE, 0f)
        inFromBottomAnimation.duration = duration
        inFromBottomAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Made visible at the start so that a view hidden by an earlier slide-out appears
                // as it enters.
                visibility = View.VISIBLE
                callback?.start()
            }

            override fun onAnimationEnd(animation: Animation) {
                callback?.onSlideFinished()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        return inFromBottomAnimation
    }

    /**
     * Despite its name, this animates from the resting position down by the full height, speeding
     * up as it goes.
     */
    private fun outToTopAnimation(duration: Long, callback: OnSlideFinished?): Animation {
        val outToBottomAnimation = TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, height.toFloat())
        outToBottomAnimation.duration = duration
        outToBottomAnimation.interpolator = AccelerateInterpolator()
        outToBottomAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                callback?.start()
            }

            override fun onAnimationEnd(animation: Animation) {
                // Hiding the view and clearing the drag offset leave it GONE and at rest, ready
                // for the next slide-in.
                visibility = View.GONE
                translationY = 0f
                callback?.onSlideFinished()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        return outToBottomAnimation
    }

    fun slideFullToTop(callback: OnSlideFinished? = null) {
        val animation: Animation = inFromBottomAnimation(duration, callback)
        this.animation = animation
        startAnimation(animation)
    }

    fun slideFullToBottom(callback: OnSlideFinished? = null) {
        val animation: Animation = outToTopAnimation(duration, callback)
        this.animation = animation
        startAnimation(animation)
    }

    /**
     * start runs when a slide animation begins, and onSlideFinished runs when it ends.
     */
    interface OnSlideFinished {
        fun onSlideFinished()
        fun start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!touchable) {
            return super.onTouchEvent(event)
        }
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (initialHeight == null) {
            initialHeight = height.toFloat()
        }

        event?.let {
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates keep the reference point stable while the view itself
                    // moves under the finger.
                    this.focusPoint = event.rawY

                }
                MotionEvent.ACTION_MOVE -> {
                    // Upward drags are clamped to zero, so the view never rises above where it
                    // rests.
                    val swipeDistance = if (event.rawY - focusPoint!! < 0) {
                        0f
                    } else {
                        event.rawY - focusPoint!!
                    }
                    animate().translationY(swipeDistance).setDuration(0).setListener(null)
                }
                MotionEvent.ACTION_UP -> {
                    // height / 3 is integer division. For a 900 px view, releasing 300 px or more
                    // below the press slides the view out, and anything less springs it back.
                    if (event.rawY - focusPoint!! >= height / 3) {
                        slideFullToBottom(swipeFinished)
                    } else {
                        animate().translationY(0f).setDuration(duration).setListener(null);
                    }
                }
            }
            invalidate()
        }
        // The later events of a gesture arrive only if this returns true for ACTION_DOWN, which
        // the superclass does when the view is clickable.
        return super.onTouchEvent(event)
    }

    fun setSwipeFinishListener(swipeFinished: OnSlideFinished) {
        this.swipeFinished = swipeFinished
    }

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
    }
}
