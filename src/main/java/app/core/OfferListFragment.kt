/*
 * Shows a presenter-loaded offer list in a RecyclerView with swipe-to-refresh, and switches
 * between list, empty and error layouts as the presenter reports results through the OfferListView
 * methods. Loading starts in onViewCreated unless the "laodOnFirstDemand" argument is true. In
 * that case it waits until an OffersListActivity host calls the ILoadOffers listener registered in
 * onAttach. The presenter must be assigned before onViewCreated, loadOffers or onDestroyView runs.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import de.evnodex.wecommercesdk.Offer
import cz.skodaauto.connectlite.R
import de.evnodex.wecommercesdk.activities.history.OffersListActivity
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivity
import androidx.fragment.app.Fragment
import de.evnodex.wecommercesdk.customviews.HistoryItemDecoration
import kotlinx.android.synthetic.main.offers_list_fragment.*

/**
 * Base fragment that shows a list of offers loaded by its presenter.
 */
public abstract class OfferListFragment<V : ErrorView, P : OfferListPresenter<V>> :
    Fragment(), OfferListView {

    // Accessing this before it is assigned throws UninitializedPropertyAccessException, so
    // subclasses must set it early.
    lateinit var presenter: P
    private val useSpacing = false
    private val adapter = OfferHistoryAdapter(useSpacing)

    // Limits the activity-triggered load to once per fragment instance; swipe and immediate
    // refreshes ignore this flag.
    private var initialLoad: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OffersListActivity) {

            // The activity asks for the offers; they are only loaded the first time
            context.registerOfferLoadListener(object :ILoadOffers {
                override fun loadOffers() {
                    if(!initialLoad) {
                        presenter.refresh()
                        initialLoad = true
                    }
                }
            })

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.offers_list_fragment, container, false) as ViewGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

    // Ascending by expiry, with null expiries last. For example, A(null), B(later), C(earlier)
    // sorts to C, B, A. Two nulls compare as 0, and sortWith is stable, so their order is kept.
    private fun sortOffers(offers: MutableList<OfferInfo>) {
        // Offers without an expiry go to the end
        offers.sortWith(Comparator { first, second ->
            when {
                first.expiry == null -> if (second.expiry == null) 0 else 1
                second.expiry == null -> -1
                else -> (first.expiry!!).compareTo(second.expiry!!)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = LinearLayoutManager(context)
        layout.orientation = LinearLayoutManager.VERTICAL
        ha_list.layoutManager = layout
        val decoration = HistoryItemDecoration(
            ha_list.context,
            layout.orientation,
            context!!.resources.getDimension(R.dimen.history_divider_padding_left).toInt(),
            context!!.resources.getDimension(R.dimen.history_divider_padding_right).toInt()
        )
        decoration.setGaps(OfferHistoryAdapter.ViewType.GAP_TOP, OfferHistoryAdapter.ViewType.GAP_BOTTOM)
        // Uses the same flag the adapter was built with, so the decoration and the adapter agree
        // on spacing.
        decoration.setUseSpacing(useSpacing)
        ha_list.addItemDecoration(decoration)

        adapter.setOnOfferClickListener { onOfferClicked(it) }
        ha_list.adapter = adapter
        swipe_refresh.setColorSchemeResources(R.color.history_tab_color)
        swipe_refresh.setOnRefreshListener { presenter.refresh() }

        // Comparing with true means missing arguments or a missing key still load immediately;
        // only an explicit true defers loading.
        if(arguments?.getBoolean("laodOnFirstDemand")!=true)
            presenter.refresh()
    }

    /**
     * Opens the offer detail screen.
     */
    protected open fun onOfferClicked(offer: Offer) {
        // Throws if the fragment is no longer attached, because context is then null.
        startActivity(OfferActivity.createIntent(context!!, offer))
    }

    override fun showError() = displayErrorMessage()

    override fun displayEmpty() {
        ha_layout_empty.visibility = View.VISIBLE
        ha_layout_error.visibility = View.GONE
        // INVISIBLE keeps the list's space in the layout, unlike GONE. Each display method also
        // hides the progress bar and stops the refresh spinner.
        ha_list.visibility = View.INVISIBLE
        ha_progress.visibility = View.GONE
        swipe_refresh.isRefreshing = false
    }

    override fun displayErrorMessage() {
        ha_layout_error.visibility = View.VISIBLE
        ha_layout_empty.visibility = View.GONE
        ha_list.visibility = View.INVISIBLE
        ha_progress.visibility = View.GONE
        swipe_refresh.isRefreshing = false
    }

    override fun displayOffers(offers: List<OfferInfo>, sorted: Boolean) {
        // Sorts a copy, so the presenter's list is never reordered.
        val list: MutableList<OfferInfo> = offers.toMutableList()
        if (sorted) {
            sortOffers(list)
        }
        adapter.setList(list)
        ha_progress.visibility = View.GONE
        ha_layout_empty.visibility = View.GONE
        ha_layout_error.visibility = View.GONE
        ha_list.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false

    }

    companion object

    // Implemented by this fragment's anonymous listener and invoked by the host activity when
    // offers should be loaded.
    interface ILoadOffers {
        fun loadOffers(
        )
    }
}
