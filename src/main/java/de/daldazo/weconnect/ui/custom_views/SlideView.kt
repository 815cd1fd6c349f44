/*
 * Implements a slide-to-confirm control. A handle image is dragged right along the view, and if it
 * is released past the midpoint of its track it slides to the end, switches the background and
 * icon to their finished drawables, and calls the registered listener. Touches are ignored between
 * a release and the end of the snap-back animation. After a finish they stay ignored until reset()
 * restores the locked look and the handle position.
 */
package de.daldazo.weconnect.ui.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import cz.skodaauto.connectlite.R

import de.daldazo.avacar.StyleableAttributes
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.ui.views.VWImageView
import de.daldazo.avacar.ui.views.VWTypeFaceTextView

class SlideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnTouchListener {

    /**
     * Cleared on release and set again only when the snap-back animation ends or reset() runs, so
     * after a finish the view stays locked until reset() is called.
     */
    private var canTouchThis = true

    /**
     * Raw screen X of the last ACTION_DOWN; each move measures its distance from this point, not
     * from the previous move.
     */
    private var lastX = 0f

    private var onFinishListener: () -> Unit = {}

    init {
        inflate(context, R.layout.view_slide, this)
        setOnTouchListener(this)

        // Index 0 of the styleable array is read as an optional string resource for the label; -1
        // means it was not given, so the layout's own text stays.
        val styles = context.theme.obtainStyledAttributes(attrs, StyleableAttributes.SlideView, 0, 0)
        try {
            val resId = styles.getResourceId(0, -1)
            if (resId != -1) {
                findViewById<VWTypeFaceTextView>(ViewIds.view_slide_text)!!.setText(resId)
            }
        } finally {
            styles.recycle()
        }
    }

    /**
     * Runs as the end action of the release animation, so the finished drawables appear and the
     * listener fires only once the handle has reached the end.
     */
    private fun onFinish() =
        findViewById<ConstraintLayout>(ViewIds.view_slide_container)!! .setBackgroundResource(R.drawable.view_slide_background_finished)
            .also { findViewById<VWImageView>(ViewIds.view_slide_image)!!.setImageResource(R.drawable.view_slide_finished) }
            .also { onFinishListener() }

    fun reset() {
        findViewById<ConstraintLayout>(ViewIds.view_slide_container)!!.setBackgroundResource(R.drawable.view_slide_background)
        findViewById<VWImageView>(ViewIds.view_slide_image)!!.setImageResource(R.drawable.view_slide_locked)
        // Puts the handle at x 0 directly, not at the start position stored in its tag.
        findViewById<ImageView>(ViewIds.view_slide_image)!!.setX(0F)
        canTouchThis = true
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val parentWidth: Int = width
        val images: Int = findViewById<ImageView>(ViewIds.view_slide_image)!!.width
        // Half of the track: with a 400px-wide view and an 80px handle the track is 320, so the
        // handle must be released at x 160 or beyond to finish.
        val finishPosition = (parentWidth - images) * 0.5
        if (canTouchThis) {
            val maxPosition: Float = (parentWidth - findViewById<ImageView>(ViewIds.view_slide_image)!!.width).toFloat()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.rawX
                    // Remember the handle's start position so it can snap back to it
                    val imageX = findViewById<ImageView>(ViewIds.view_slide_image)!!.tag
                    // The tag is written only on the first press, so later presses keep that first
                    // start position.
                    if (imageX == null) {
                        findViewById<ImageView>(ViewIds.view_slide_image)!!.tag = findViewById<ImageView>(ViewIds.view_slide_image)!!.x
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val distance = Math.abs(lastX - event.rawX)
                    // Left of the press point puts the handle at its stored start; otherwise its x
                    // is the drag distance clamped to the track, e.g. a 500px drag on a 320 track
                    // gives 320.
                    val newPosition = if (event.rawX < lastX) (findViewById<ImageView>(ViewIds.view_slide_image)!!.tag as Float) else if (distance > maxPosition) maxPosition else distance
                    findViewById<VWImageView>(ViewIds.view_slide_image)!!.animate().setDuration(0).x(newPosition).start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // This blocks touches during the release animation. A cancel (a parent took
                    // the gesture) always snaps back and never finishes.
                    canTouchThis = false
                    if (event.action == MotionEvent.ACTION_CANCEL || findViewById<ImageView>(ViewIds.view_slide_image)!!.x < finishPosition) {
                        findViewById<VWImageView>(ViewIds.view_slide_image)!!.animate().setDuration(200).withEndAction { canTouchThis = true }.x(findViewById<ImageView>(ViewIds.view_slide_image)!!.tag as Float).start()
                    }
                    else {
                        val finalPosition = maxPosition
                        findViewById<VWImageView>(ViewIds.view_slide_image)!!.animate().setDuration(200).withEndAction(::onFinish).x(finalPosition).start()
                    }
                }
            }
            return true
        }
        // While locked, events are still reported as handled by this view.
        return true
    }

    /**
     * The listener is called from onFinish, after the finish animation ends.
     */
    fun setOnFinishListener(listener: () -> Unit) {
        onFinishListener = listener
    }

    companion object
}
