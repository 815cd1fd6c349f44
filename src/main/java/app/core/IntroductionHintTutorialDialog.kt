/*
 * Shows one of four tutorial steps as a full-screen, transparent, non-cancelable dialog with a
 * speech bubble and bottom-bar overlays. Dialogs form a chain: each one holds the next, and its
 * next button navigates to destResId, dismisses itself and shows nextDialog. onCreate calls
 * initDialog, which inflates the layout and then sizes, fills and masks it for position. The three
 * helpers only change views when the page is 1 to 4.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ui.views.VWTypeFaceButton
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.avacar.ui.views.layouts.VWRelativeLayout
import androidx.navigation.NavController

/**
 * navController is used by both buttons. destResId and nextDialog are used only by the next
 * button, and a null nextDialog ends the chain.
 */
class IntroductionHintTutorialDialog(
    context: Context,
    internal val navController: NavController,
    private val position: Int,
    internal val destResId: Int,
    internal val nextDialog: IntroductionHintTutorialDialog?
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initDialog()
    }

    /**
     * Pages 1 and 2 get the right-side bubble shape and pages 3 and 4 the left one. Any other page
     * returns before the background is set, so the inflated text and background stay.
     */
    fun setBubbleText(view: View, page: Int) {
        val mainText: VWTypeFaceTextView =
            view.findViewById(R.id.introduction_hint_tutorial_bubble_maintext)
        val pagingText: VWTypeFaceTextView =
            view.findViewById(R.id.introduction_hint_tutorial_bubble_pagetext)
        val bubbleLayout: VWRelativeLayout =
            view.findViewById(R.id.introduction_hint_tutorial_bubble_container)

        // Each branch assigns this once and the else branch returns, so it is always set by the
        // time the background line runs.
        val bubbleDrawable: Int

        when (page) {
            1 -> {
                mainText.text = context.resources.getString(R.string.weconnect_tutorial_page_1)
                // The step label is the localized prefix plus a fixed count of 4, e.g. "<step>
                // 1/4".
                pagingText.text = context.resources.getString(R.string.weconnect_tutorial_step) + " 1/4"
                bubbleDrawable = R.drawable.shape_introduction_hint_tutorial_bubble_right
            }
            2 -> {
                mainText.text = context.resources.getString(R.string.weconnect_tutorial_page_2)
                pagingText.text = context.resources.getString(R.string.weconnect_tutorial_step) + " 2/4"
                bubbleDrawable = R.drawable.shape_introduction_hint_tutorial_bubble_right
            }
            3 -> {
                mainText.text = context.resources.getString(R.string.weconnect_tutorial_page_3)
                pagingText.text = context.resources.getString(R.string.weconnect_tutorial_step) + " 3/4"
                bubbleDrawable = R.drawable.shape_introduction_hint_tutorial_bubble_left
            }
            4 -> {
                mainText.text = context.resources.getString(R.string.weconnect_tutorial_page_4)
                pagingText.text = context.resources.getString(R.string.weconnect_tutorial_step) + " 4/4"
                bubbleDrawable = R.drawable.shape_introduction_hint_tutorial_bubble_left
            }
            else -> return
        }

        bubbleLayout.background = ContextCompat.getDrawable(context, bubbleDrawable)
    }

    /**
     * This edits the existing params object in place and never calls setLayoutParams. It runs
     * inside initDialog before the dialog is first laid out. Other pages leave the params
     * unchanged.
     */
    fun adjustBubbleLayout(view: View, page: Int) {
        val width = context.resources.displayMetrics.widthPixels

        val bubbleLayout =
            view.findViewById<VWRelativeLayout>(R.id.introduction_hint_tutorial_bubble_container)
        val layoutParams = bubbleLayout.layoutParams as ViewGroup.MarginLayoutParams

        when (page) {
            1 -> {
                // For a 1080 px wide screen, page 1 gives width 900 and left margin 135, and page
                // 2 gives 675 and 400. Page 3 gives 600 and right margin -154 (integer division).
                // Page 4 gives 900 and -36.
                layoutParams.width = (width / 1.2).toInt()
                layoutParams.leftMargin = (width / 8)
            }
            2 -> {
                layoutParams.width = (width / 1.6).toInt()
                layoutParams.leftMargin = (width / 2.7).toInt()
            }
            3 -> {
                layoutParams.width = (width / 1.8).toInt()
                // A negative right margin pushes the bubble past the right edge. Pages 3 and 4 set
                // only rightMargin, and pages 1 and 2 set only leftMargin.
                layoutParams.rightMargin = -(width / 7)
            }
            4 -> {
                layoutParams.width = (width / 1.2).toInt()
                layoutParams.rightMargin = -(width / 30)
            }
        }
    }

    /**
     * Stretches the dialog window to the full screen width and height so the overlays can line up
     * with the screen below.
     */
    fun fullScreenMode() {
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes as WindowManager.LayoutParams
    }

    // Hides the bottom bar overlay above the icon of the current page
    fun setMenuIconVisibility(view: View, page: Int) {
        val first: RelativeLayout = view.findViewById(R.id.introduction_hint_tutorial_bottombar_overlay_1)
        val second: RelativeLayout = view.findViewById(R.id.introduction_hint_tutorial_bottombar_overlay_2)
        val third: RelativeLayout = view.findViewById(R.id.introduction_hint_tutorial_bottombar_overlay_3)
        val fourth: RelativeLayout = view.findViewById(R.id.introduction_hint_tutorial_bottombar_overlay_4)

        // Pages 1 to 3 fall through to the line after the when that shows the fourth overlay. Page
        // 4 hides it and returns early, and any other page leaves all four as inflated.
        when (page) {
            1 -> {
                first.visibility = View.INVISIBLE
                second.visibility = View.VISIBLE
                third.visibility = View.VISIBLE
            }
            2 -> {
                first.visibility = View.VISIBLE
                second.visibility = View.INVISIBLE
                third.visibility = View.VISIBLE
            }
            3 -> {
                first.visibility = View.VISIBLE
                second.visibility = View.VISIBLE
                third.visibility = View.INVISIBLE
            }
            4 -> {
                first.visibility = View.VISIBLE
                second.visibility = View.VISIBLE
                third.visibility = View.VISIBLE
                fourth.visibility = View.INVISIBLE
                return
            }
            else -> return
        }

        fourth.visibility = View.VISIBLE
    }

    fun initDialog() {
        // This must run before setContentView. Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = layoutInflater.inflate(R.layout.introduction_hint_tutorial_bubble_layout, null)
        setContentView(view)

        // Back and outside touches do not dismiss the dialog, so only the two buttons end it.
        setCancelable(false)
        // With a transparent background and no dimming, only the bubble and overlays cover the
        // screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // this "destroys" the dim layer
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        fullScreenMode()
        adjustBubbleLayout(view, position)
        setBubbleText(view, position)
        setMenuIconVisibility(view, position)

        val closeButton: RelativeLayout = view.findViewById(R.id.introduction_hint_tutorial_bubble_close_button)
        // Close goes to the home screen and does not show nextDialog, so the rest of the chain is
        // never shown.
        closeButton.setOnClickListener() {
            navController.navigate(R.id.main_homescreen)
            dismiss()
        }

        val moveNextButton: VWTypeFaceButton = view.findViewById(R.id.introduction_hint_tutorial_bubble_button)
        // Navigates first, then dismisses, then shows the next step's dialog.
        moveNextButton.setOnClickListener() {
            navController.navigate(this.destResId)
            dismiss()
            this.nextDialog?.show()
        }
    }
}
