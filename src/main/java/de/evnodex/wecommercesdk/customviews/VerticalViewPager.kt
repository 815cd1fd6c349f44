/*
 * Turns a ViewPager into a vertically stacked pager that ignores touch. Its page transformer
 * cancels the horizontal slide and shifts pages vertically instead. Both touch hooks return false,
 * so pages change only through code. At construction it uses reflection to swap the pager's
 * internal scroller for a ScalingScroller, whose timing setScrollDurationFactor adjusts. With an
 * AT_MOST height it sizes itself to the page chosen by reMeasureCurrentPage.
 */
package de.evnodex.wecommercesdk.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator

import androidx.viewpager.widget.ViewPager

internal class VerticalViewPager : ViewPager {
    /**
     * Page whose height onMeasure adopts; only reMeasureCurrentPage sets it.
     */
    private var currentPagePosition = 0

    private var scroller: ScalingScroller? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        setPageTransformer(true, VerticalPageTransformer())

        // get rid of the overscroll drawing
        overScrollMode = OVER_SCROLL_NEVER

        replaceScroller()
    }

    private fun replaceScroller() {

        try {

            // receive ViewPager's mScroller field

            val mScrollerField = ViewPager::class.java.getDeclaredField("mScroller")

            mScrollerField.isAccessible = true


            val sInterpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")

            sInterpolatorField.isAccessible = true
            // The interpolator is a static field, so it is read with a null receiver and handed to
            // the new scroller.
            val sInterpolator = sInterpolatorField[null] as Interpolator
            scroller = ScalingScroller(context, sInterpolator)

            // replace ViewPagers mScroller field value by ours

            mScrollerField[this] = scroller
        } catch (ignored: Exception) {
            // keep the default scroller
        }
    }

    fun reMeasureCurrentPage(position: Int) {

        // The page is stored first because the measure pass that requestLayout schedules reads it.
        currentPagePosition = position

        requestLayout()
    }

    private inner class VerticalPageTransformer : ViewPager.PageTransformer {

        override fun transformPage(view: View, position: Float) {

            when {

                // This page is way off-screen on one side
                position < -1 -> view.alpha = 0f

                // This page is way off-screen on the other side
                position > 1 -> view.alpha = 0f

                else -> {
                    // Counteract the default horizontal slide
                    view.alpha = alphaFor(position)
                    // Shifting by width times -position keeps each page horizontally in place. The
                    // vertical offset is a quarter of the height, so at position 1 a page sits
                    // 0.25 × height below.
                    view.translationX = view.width * -position
                    view.translationY = position * (view.height * 0.25f)
                }
            }
        }

        /**
         * Alpha is the squared closeness to the centre. Position 0.5 gives 0.5 and then 0.25, and
         * position -0.2 gives 0.8 and then 0.64.
         */
        private fun alphaFor(position: Float): Float {
            val distance = distanceFactor(position)
            return fadeCurve(distance)
        }

        private fun distanceFactor(position: Float): Float {
            return if (position <= 0) {
                1 + position
            } else {
                1 - position
            }
        }

        private fun fadeCurve(factor: Float): Float {
            return factor * factor
        }
    }

    /**
     * Because both touch hooks return false, swipes never change the page; only programmatic item
     * changes do.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        var heightMeasureSpecCorrected = heightMeasureSpec

        try {
            // grab what mode the ViewPager is supposed to become
            val modus = MeasureSpec.getMode(heightMeasureSpec)

            // Only an AT_MOST height spec is replaced; EXACTLY and UNSPECIFIED specs pass through
            // unchanged.
            if (modus == MeasureSpec.AT_MOST) {

                // grab that child!
                val child = childForPosition(currentPagePosition)

                // The page is measured at unconstrained height, so a 480 px child makes the spec
                // exactly 480 px. If no child holds that position, the original spec is kept.
                if (child != null) {
                    // let child choose it's height regarding the width of its parent
                    child.measure(

                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    )

                    // measure the ViewPager by using the child's measured height
                    heightMeasureSpecCorrected = MeasureSpec.makeMeasureSpec(
                        child.measuredHeight,
                        MeasureSpec.EXACTLY
                    )
                }
            }
        } catch (e: Exception) {
            // A failure is only logged, and measuring falls back to the incoming height spec.
            e.printStackTrace()
        }
        // call overridden method
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCorrected)
    }

    private fun childForPosition(position: Int): View? {
        // A page's position is kept in a non-public LayoutParams field, hence the reflection.
        // Decor views and children without ViewPager params are skipped.
        val positionField = ViewPager.LayoutParams::class.java.getDeclaredField("position")
        positionField.isAccessible = true
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as? ViewPager.LayoutParams ?: continue
            if (!lp.isDecor && positionField.getInt(lp) == position) return child
        }
        return null
    }

    fun setScrollDurationFactor(scrollFactor: Double) {
        // This depends on the reflective swap having succeeded, because scroller stays null
        // otherwise.
        scroller!!.setDurationScale(scrollFactor)
    }
}
