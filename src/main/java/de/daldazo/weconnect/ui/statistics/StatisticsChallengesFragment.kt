/*
 * Shows how many challenges the selected car has in each regular category, ranked from most to
 * fewest. onViewCreated reads the selected car, writes the header title with the car's total
 * challenge count, and collects the six count views in display order. updateCategoryCounts then
 * counts challenges per category, sorts the counts, and fills the views by rank. The view list and
 * the current car are shared between the two methods, so the list must be filled before the counts
 * are written.
 */
package de.daldazo.weconnect.ui.statistics

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.ChallengeCategory
import app.core.ChallengeManager
import app.core.StatBarColorizer
import app.core.CarProfileManager
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.model.car.CarData
import de.daldazo.avacar.ui.statistics.views.ChallengeCntView
import java.text.MessageFormat
import java.util.Collections
import java.util.LinkedList

class StatisticsChallengesFragment : AnalyticsBaseFragment(R.layout.fragment_statistics_challenges) {

    /**
     * Car whose challenges are counted. It is set in onViewCreated and passed as is to
     * ChallengeManager by updateCategoryCounts.
     */
    private var currentVehicle: CarData? = null
    /**
     * Six count views in display order. Position i shows the category ranked i by challenge count.
     */
    private val challengeCntViewList: MutableList<ChallengeCntView> = ArrayList()

    // Orders categories by their challenge count, highest first
    private class ChallengeCountComparator : Comparator<Map.Entry<ChallengeCategory, Int>> {
        override fun compare(
            lhs: Map.Entry<ChallengeCategory, Int>,
            rhs: Map.Entry<ChallengeCategory, Int>
        ): Int {
            // Comparing rhs to lhs reverses the natural order. With counts 3 and 5 this returns
            // 5.compareTo(3) > 0, so the entry with 5 goes first. Collections.sort is stable, but
            // the entries come from a HashMap, so the order among equal counts is not fixed.
            return rhs.value.compareTo(lhs.value)
        }
    }

    /**
     * Builds a category-to-count map for currentVehicle and sorts its entries by count. It then
     * walks the sorted entries with index i, so the highest count lands in challengeCntViewList[0]
     * (topChallenge1) and the next in topChallenge2.
     */
    private fun updateCategoryCounts() {
        val hashMap = HashMap<ChallengeCategory, Int>()
        for (category in ChallengeCategory.getRegularCategories()) {
            hashMap[category] = ChallengeManager.getInstance()
                .getChallengesForCarAndCategory(currentVehicle, category).size
        }
        // The entries are copied into a list because a HashMap has no order that could be sorted
        // in place.
        val linkedList: List<Map.Entry<ChallengeCategory, Int>> = LinkedList(
            hashMap.entries
        )
        Collections.sort(linkedList, ChallengeCountComparator())
        var i = 0
        for ((key, value) in linkedList) {
            val challengeCntView = challengeCntViewList[i]
            with(challengeCntView) {
                setChallengeCategory(key)
                setCount(value)
                // Only ranks 0 and 1 (the two top views) keep the normal text size. The third view
                // onward is switched to small text.
                if (i > 1) {
                    setSmallText(true)
                }
                // The bar is coloured from this count, using the dark and normal colour resources
                // of the entry's own category.
                StatBarColorizer.colorize(
                    challengeCntView,
                    value,
                    this@StatisticsChallengesFragment.resources.getColor(key.colorDarkId),
                    this@StatisticsChallengesFragment.resources.getColor(key.colorId)
                )
            }
            i++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance keeps currentVehicle and challengeCntViewList across configuration
        // changes. onViewCreated still re-reads the car and rebuilds the list for each new view.
        setRetainInstance(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val headerLayout = view.findViewById<View>(R.id.layout_header_challenges)
        currentVehicle = CarProfileManager.getInstance().selectedCar
        with(headerLayout) {
            // The header reads "<title>: <total>". MessageFormat formats the number for the
            // default locale, so large totals may get grouping separators.
            findViewById<TextView>(R.id.titleText).text = MessageFormat.format(
                "{0}: {1}",
                getString(R.string.title_section_MeineChallenges),
                ChallengeManager.getInstance().getChallengesForCar(currentVehicle).size
            )
            findViewById<TextView>(R.id.description).setText(R.string.succeeded_challenges)
            findViewById<ImageView>(R.id.headerIcon).setImageResource(R.drawable.statistics_challenges)
        }

        val topChallenge1 = view.findViewById<ChallengeCntView>(R.id.view_topChallenge1)
        val topChallenge2 = view.findViewById<ChallengeCntView>(R.id.view_topChallenge2)
        val challenge3 = view.findViewById<ChallengeCntView>(R.id.view_challenge3)
        val challenge4 = view.findViewById<ChallengeCntView>(R.id.view_challenge4)
        val challenge5 = view.findViewById<ChallengeCntView>(R.id.view_challenge5)
        val challenge6 = view.findViewById<ChallengeCntView>(R.id.view_challenge6)

        // The retained fragment can get a new view; drop the views of the previous one
        challengeCntViewList.clear()
        challengeCntViewList.add(topChallenge1)
        challengeCntViewList.add(topChallenge2)
        challengeCntViewList.add(challenge3)
        challengeCntViewList.add(challenge4)
        challengeCntViewList.add(challenge5)
        challengeCntViewList.add(challenge6)

        topChallenge1.setBottom(false)
        topChallenge1.setTop(false)
        topChallenge2.setBottom(false)
        topChallenge2.setBottom(false)
        challenge6.setBottom(true)
        topChallenge1.setTop(true)
        // This must come after the list is filled, because updateCategoryCounts fetches views by
        // index from challengeCntViewList.
        updateCategoryCounts()
    }

}
