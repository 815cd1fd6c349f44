/*
 * Shows a full-screen tutorial dialog that pages through the TutorialPage values and then, on the
 * position after them, plays a timed exit before closing itself. onCreateView inflates the layout
 * into dialogView, pauses the host DialogQueueActivity's other dialogs and marks the tutorial as
 * shown. onResume stretches the window and wires the pager once. Selecting the closing position
 * starts startContentAnimations, whose Handler-delayed steps end in a card flight that calls
 * close(). Both dismiss and onCancel resume the queued dialogs, pairing with the suspend at view
 * creation.
 */
package app.core

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.settings.AppSettings
import de.daldazo.avacar.ui.language.DialogQueueActivity
import de.daldazo.avacar.ui.views.MeasuredViewPager
import de.daldazo.avacar.ui.views.VWTypeFaceButton
import de.daldazo.avacar.ui.views.pagination.ViewPagerIndicatorLayout

class ProValueTutorialDialog : DialogFragment(),
    ProvalueTutorialPagerAdapter.ICloseableDialog {

    /**
     * The adapter receives this dialog as its ICloseableDialog in setupViewPager, and the skip
     * button and the card's exit animation also call this.
     */
    override fun close() {
        dismiss()
    }

    /**
     * Both callers of close() land here, so the queued dialogs resume after dismissal; a host that
     * is not a DialogQueueActivity only dismisses.
     */
    override fun dismiss() {
        super.dismiss()


        (activity as? DialogQueueActivity)?.resumeDialogs()
    }

    /**
     * Back and an outside tap cancel the dialog without calling dismiss(), so the suspended
     * dialogs are released here too.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? DialogQueueActivity)?.resumeDialogs()
    }

    /**
     * A selected pager position equal to this array's size marks the closing card.
     */
    private val features = TutorialPage.values()
    /**
     * Set only by newInstance and read once, when setupViewPager builds the adapter.
     */
    private var showLastCard = false

    /**
     * Resets the triangles to hidden so that reaching the closing card again fades them in anew.
     */
    private fun hideTriangles() {
        dialogView?.findViewById<ImageView>(R.id.challenge_simple_dialog_titleImage_triangle_01)?.visibility = View.INVISIBLE
        dialogView?.findViewById<ImageView>(R.id.challenge_simple_dialog_titleImage_triangle_02)?.visibility = View.INVISIBLE
        dialogView?.findViewById<ImageView>(R.id.challenge_simple_dialog_titleImage_triangle_03)?.visibility = View.INVISIBLE
    }

    /**
     * Climbs up to levels ancestors, turning off child and padding clipping so an animated view
     * can draw past them. It stops, leaving that ancestor untouched, at the one whose id matches
     * the resource named stopConfigureParent, which is looked up by name at runtime.
     */
    private fun configureParent(view: View?, levels: Int) {
        val parent = view?.parent
        if (levels > 0 && parent is ViewGroup) {
            if (parent.id == view!!.resources.getIdentifier("stopConfigureParent", "id", view.context.packageName)) {
                return
            }
            parent.clipChildren = false
            parent.clipToPadding = false
            configureParent(parent, levels - 1)
        }
    }

    /**
     * Fades from transparent to opaque over 300 ms; the listener switches the view to VISIBLE only
     * once the fade ends.
     */
    private fun fadeInImage(imageToFadeIn: ImageView?) {
        // show triangle
        val fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation.duration = 300
        fadeInAnimation.setAnimationListener(ImageFadeInListener(imageToFadeIn))

        imageToFadeIn?.clearAnimation()
        imageToFadeIn?.setAnimation(fadeInAnimation)
        imageToFadeIn?.animate()
    }

    /**
     * Rocks the title about its centre, or about 0,0 when the view is null. It uses five
     * back-to-back rotations: 30 ms to -12 degrees, then 60 ms swings starting at 30, 90, 150 and
     * 210 ms, the last aimed at 0 degrees, for 270 ms in all.
     */
    private fun wiggleLetsGo(targetView: TextView?) {
        // no fadein duration, duration 30 ms, pivot x of view width /2 pivot y of view height  /2
        val pivotX = (targetView?.width?.div(2))?.toFloat() ?: 0f
        val pivotY = (targetView?.height?.div(2))?.toFloat() ?: 0f
        val wiggle1 = RotateAnimation(0f, -12f, pivotX, pivotY)
        wiggle1.duration = 30
        val wiggle2 = RotateAnimation(-12f, 12f, pivotX, pivotY)
        wiggle2.duration = 60
        wiggle2.startOffset = 30 // 0 + 30
        val wiggle3 = RotateAnimation(12f, -12f, pivotX, pivotY)
        wiggle3.duration = 60
        wiggle3.startOffset = 90// 30 + 60
        val wiggle4 = RotateAnimation(-12f, 12f, pivotX, pivotY)
        wiggle4.duration = 60
        wiggle4.startOffset = 150 // 90 + 60
        val wiggle5 = RotateAnimation(12f, 0f, pivotX, pivotY)
        wiggle5.duration = 60
        wiggle5.startOffset = 210 // 150 + 60

        val s = AnimationSet(true)
        s.addAnimation(wiggle1)
        s.addAnimation(wiggle2)
        s.addAnimation(wiggle3)
        s.addAnimation(wiggle4)
        s.addAnimation(wiggle5)

        targetView?.startAnimation(s)

    }

    /**
     * Flies the final card 150 px right and 2000 px up over 400 ms; the dialog closes only when
     * this flight ends.
     */
    private fun translateLetsGoCard() {
        val page = dialogView?.findViewById<FrameLayout>(R.id.letsgo_page)
        page?.clipToOutline = false
        page?.clipToPadding = false
        // let the card move outside its parents' bounds
        configureParent(page, 10)

        val translationAnimation = TranslateAnimation(0f, 150f, 0f, -2000f)
        translationAnimation.duration = 400
        translationAnimation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation?) {
                close()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationStart(p0: Animation?) {

            }
        })

        page?.clearAnimation()
        page?.setAnimation(translationAnimation)
        page?.animate()
    }

    /**
     * Lifts the window's dimming so the screen behind shows while the card leaves.
     */
    private fun clearDimBehind() {
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Slides the whole pager 150 px left over 400 ms, started together with the card's flight.
     */
    private fun translateLeftNeighbor() {
        val mv = dialogView?.findViewById<MeasuredViewPager>(R.id.viewpager)
        mv?.clipToOutline = false
        mv?.clipToPadding = false
        // let the pager move outside its parents' bounds
        configureParent(mv, 10)

        val translationAnimation = TranslateAnimation(0f, -150f, 0f, -0f)
        translationAnimation.duration = 400

        mv?.clearAnimation()
        mv?.setAnimation(translationAnimation)
        mv?.animate()
    }

    /**
     * One fade instance drives both the skip button and the indicator; after 300 ms its listener
     * hides both so they stay gone.
     */
    private fun hideButtonAndIndicator() {
        val button = dialogView?.findViewById<Button>(R.id.pv_skip_button)
        val indicator = dialogView?.findViewById<ViewPagerIndicatorLayout>(R.id.viewPagerIndicator)
        val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
        fadeOutAnimation.duration = 300
        fadeOutAnimation.setAnimationListener(ButtonIndicatorHideListener(button, indicator))

        button?.clearAnimation()
        button?.setAnimation(fadeOutAnimation)

        indicator?.clearAnimation()
        indicator?.setAnimation(fadeOutAnimation)

        button?.animate()
        indicator?.animate()
    }


    /**
     * Wires the pager: transformer, indicator spacing, adapter, closing-card listener, padding and
     * skip button. onResume calls it only while the pager has no adapter.
     */
    fun setupViewPager() {
        val transformer = ScalePageTransformer(0.7f, 0.9f)
        requireView().findViewById<MeasuredViewPager>(ViewIds.viewpager).setPageTransformer(true, transformer)
        // The non-null cast throws if the indicator or its layout params are missing; the margin
        // is -22 dp plus the paginationTopMargin dimension.
        val indicatorLayoutParams = dialogView?.findViewById<ViewPagerIndicatorLayout>(R.id.viewPagerIndicator)?.layoutParams as ViewGroup.MarginLayoutParams
        indicatorLayoutParams.topMargin = ImageDisplayUtils.dpToPx(context, -22) + resources.getDimension(R.dimen.paginationTopMargin).toInt()
        val adapter = ProvalueTutorialPagerAdapter(features, context, showLastCard, this)
        val viewPager = requireView().findViewById<MeasuredViewPager>(ViewIds.viewpager)
        viewPager.adapter = adapter
        requireView().findViewById<MeasuredViewPager>(ViewIds.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // With, say, 4 TutorialPage values, positions 0 to 3 are feature pages and position 4
            // is the closing card, which starts the exit after 650 ms; any other page re-hides the
            // triangles.
            override fun onPageSelected(pos: Int) {
                if (pos == features.size) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            startContentAnimations()

                        }
                    }, 650)

                } else {
                    hideTriangles()
                }
            }
        })
        // Each side gets 25 dp of padding while pageMargin is minus 50 dp, so neighbouring pages
        // overlap; at density 2.0 the margin is -100 px.
        val density = resources.displayMetrics.density
        val marginDp = ImageDisplayUtils.dpToPx(context, 25)
        requireView().findViewById<MeasuredViewPager>(ViewIds.viewpager).setPadding(marginDp, 0, marginDp, 0)
        requireView().findViewById<MeasuredViewPager>(ViewIds.viewpager).pageMargin = density.times(50).toInt() * -1
        requireView().findViewById<ViewPagerIndicatorLayout>(ViewIds.viewPagerIndicator).setViewPager(requireView().findViewById<MeasuredViewPager>(ViewIds.viewpager))
        // Skipping closes at once, without the exit animations.
        requireView().findViewById<VWTypeFaceButton>(ViewIds.pv_skip_button).setOnClickListener { close() }
    }

    /**
     * Schedules the exit relative to this call. Controls fade at 0 ms and triangles at 300, 450
     * and 600 ms. The title wiggles at 850 ms, and at 1250 ms the card and pager move and dimming
     * clears. The card's 400 ms flight closes the dialog near 1650 ms, about 2300 ms after the
     * selection.
     */
    fun startContentAnimations() {
        val tri1 = dialogView?.findViewById<ImageView>(R.id.challenge_simple_dialog_titleImage_triangle_01)
        val tri2 = dialogView?.findViewById<ImageView>(R.id.challenge_simple_dialog_titleImage_triangle_02)
        val tri3 = dialogView?.findViewById<ImageView>(R.id.challenge_simple_dialog_titleImage_triangle_03)
        val title = dialogView?.findViewById<TextView>(R.id.letsgo_title)

        // Even a 0 ms delay defers the fade to a later pass of the main looper rather than running
        // it inline.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                hideButtonAndIndicator();
            }
        }, 0)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                fadeInImage(tri1)
            }
        }, 300)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                fadeInImage(tri2)
            }
        }, 450)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                fadeInImage(tri3)
            }
        }, 600)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                wiggleLetsGo(title)
            }
        }, 850)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                translateLetsGoCard()
                translateLeftNeighbor()
                clearDimBehind()
            }
        }, 1250)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        (activity as? DialogQueueActivity)?.suspendDialogs()

        // Inflated without a parent, so the root's own layout params are dropped; onResume
        // stretches the window instead.
        val view = inflater.inflate(R.layout.dialog_provalues_tutorial, null)
        dialogView = view

        val background = dialogView?.findViewById<ImageView>(R.id.backgroundColorView)
        // The tint keeps the colour but sets alpha to 178 of 255 (178.5 truncates), about 70 %
        // opacity, drawn over the background image.
        val color = resources.getColor(R.color.apptutorial_trips_background)
        val alphaColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 178.5f.toInt())
        background?.setColorFilter(alphaColor)
        background?.setImageResource(R.drawable.background_provalue_trips)

        // transparent background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // remove title
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // set tutorial shown
        AppSettings.INSTANCE.setFlag("PRO_VALUES_WAS_TUTORIAL_SHOWN", true)

        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs every resume. The dialog window is resized to full screen so the card can travel
        // across it. The pager is set up once per view, so a later resume keeps its page.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (requireView().findViewById<MeasuredViewPager>(ViewIds.viewpager).adapter == null) setupViewPager()
    }

    /**
     * Set in onCreateView; the animation helpers reach views through it with safe calls, so
     * without a view they do nothing.
     */
    private var dialogView: View? = null

    companion object {
        @Suppress("unused")
        val TAG = ProValueTutorialDialog::class.java.simpleName

        /**
         * unlockLastCard becomes showLastCard, which setupViewPager passes to the adapter.
         */
        fun newInstance(unlockLastCard: Boolean): ProValueTutorialDialog {
            val dialog = ProValueTutorialDialog()
            dialog.showLastCard = unlockLastCard
            return dialog
        }
    }
}
