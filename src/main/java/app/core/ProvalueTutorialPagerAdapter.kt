/*
 * Builds ViewPager pages on demand. instantiateItem inflates a card, fills it from the
 * TutorialPage at its position, wires the close action and adds the card to the container,
 * returning the view itself as the page key.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ui.views.layout_view.LayoutViewBigIconAndOneText

/**
 * Pages of ProValueTutorialDialog: one card per TutorialPage, filled like the app tutorial's
 * cards, plus a final card (position features.size) when showLastCard is set. The close area of
 * each card closes the dialog.
 */
class ProvalueTutorialPagerAdapter(
    private val features: Array<TutorialPage>,
    private val context: Context?,
    private val showLastCard: Boolean,
    private val closeable: ICloseableDialog
) : PagerAdapter() {

    interface ICloseableDialog {
        fun close()
    }

    /**
     * With three pages and showLastCard set, the count is 4: position 3 is the extra card, with
     * only its close area wired.
     */
    override fun getCount(): Int = features.size + if (showLastCard) 1 else 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // When no context was passed, the container's context is used.
        val view = LayoutInflater.from(context ?: container.context).inflate(R.layout.apptutorial_dialog, container, false)
        if (position < features.size) {
            val page = features[position]
            view.findViewById<ImageView>(R.id.challenge_simple_dialog_titleImage).setImageResource(page.topImage)
            view.findViewById<TextView>(R.id.apptutorial_title).setText(page.headline)
            val pairs = listOf(R.id.apptutorial_first_pair, R.id.apptutorial_scnd_pair, R.id.apptutorial_thrd_pair)
            pairs.forEachIndexed { i, id ->
                val pair = view.findViewById<LayoutViewBigIconAndOneText>(id)
                // The number of icons decides how many of the three pairs are filled, so
                // descriptions needs at least as many entries as icons. A page with two icons sets
                // the third pair's image and text to -1.
                if (i < page.icons.size) {
                    pair.setImageResource(page.icons[i])
                    pair.setText(page.descriptions[i])
                } else {
                    pair.setImageResource(-1)
                    pair.setText(-1)
                }
            }
        }
        view.findViewById<View>(R.id.challenge_simple_dialog_close_area)?.setOnClickListener { closeable.close() }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Pages are matched by identity, because instantiateItem returns the page's view itself.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
