/*
 * Shows the saved destinations list, fed by a view model scoped to the host activity.
 * onViewCreated asks the view model to refresh, builds a spinner dialog and a list adapter, and
 * observes the view model's state. LOAD shows the spinner; DATA_SHOWN sorts the destinations
 * newest first, refills the adapter and then wires the toolbar. The toolbar's DELETE action and
 * the back key both act on the adapter's check mode.
 */
package de.daldazo.weconnect.ui.map.guide_inform

import app.core.IOnBackPressed
import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.weconnect.ui.map.adapter.DestinationsAdapter
import de.daldazo.weconnect.ui.utils.ToolbarHelper
import app.core.DestinationsOverviewViewModel

class DestinationsOverviewFragment : AnalyticsBaseFragment(R.layout.fragment_gi_destinations_overview), IOnBackPressed {
    private lateinit var progress: ProgressDialog
    private lateinit var viewModel: DestinationsOverviewViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity gives one view model instance per activity, which outlives this
        // fragment's view.
        viewModel = ViewModelProviders.of(activity!!).get(DestinationsOverviewViewModel::class.java)
        // The refresh starts before the observer is registered; the observer receives the current
        // state once the view lifecycle is active.
        viewModel.refresh()

        progress = ProgressDialog(context!!).apply {
            setCancelable(false)
            setIndeterminateDrawable(this@DestinationsOverviewFragment.context!!.getDrawable(R.drawable.load_animation))
            setIndeterminate(true)
            window!!.setBackgroundDrawable(resources.getDrawable(R.drawable.progress_background))
        }

        val adapter = DestinationsAdapter(context!!)
        requireView().findViewById<ListView>(ViewIds.destinations_list).apply {
            setAdapter(adapter)
            emptyView = requireView().findViewById<VWTypeFaceTextView>(ViewIds.destinations_list_empty_view)
        }
        // The view model is notified whenever the set of checked list items changes.
        adapter.registerCheckedItemsChangedListener(viewModel)
        viewModel.state().observe(viewLifecycleOwner, Observer { event ->
            event?.let {
                when (it) {
                    DestinationsOverviewViewModel.State.LOAD -> {
                        progress.run {
                            isIndeterminate = true
                            setCancelable(false)
                            show()
                        }
                    }
                    DestinationsOverviewViewModel.State.DATA_SHOWN -> {
                        // With TimestampComparator, an item never used but created at 100 sorts
                        // before one last used at 50, because 100 is the newer time.
                        val data = it.content.sortedWith(TimestampComparator)
                        progress.dismiss()
                        adapter.run {
                            // Checks are cleared along with the items, so checked positions from
                            // the previous list do not carry over to the new rows.
                            clear()
                            clearChecks()
                            addAll(data)
                        }
                        // The toolbar is set up only after data arrives, so the DELETE handler
                        // always acts on a filled adapter.
                        setupNavOptions()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupNavOptions() {
        super.setupNavOptions()
        ToolbarHelper.apply {
            hideAll()
            ToolbarHelper.ToolbarItem.INFO.apply {
                show()
                setClickListener(MenuItem.OnMenuItemClickListener { item ->
                    findNavController().navigate(DestinationInformationDirections.actionToDestinationInformation())
                    return@OnMenuItemClickListener true
                })
            }
            ToolbarHelper.ToolbarItem.DELETE.apply {
                setClickListener(MenuItem.OnMenuItemClickListener {
                    val adapter = requireView().findViewById<ListView>(ViewIds.destinations_list).adapter as? DestinationsAdapter
                    adapter?.let {
                        // Each checked destination is passed to the view model for deletion, then
                        // all of them are dropped from the adapter's rows.
                        it.checkedItems.forEach { destination -> viewModel.deleteDestination(destination) }
                        adapter.removeCheckedItems()
                    }
                    return@OnMenuItemClickListener true
                })
            }
        }
    }

    override fun onBackPressed(): Boolean {
        val adapter = requireView().findViewById<ListView>(ViewIds.destinations_list).adapter as DestinationsAdapter
        // In check mode, back only leaves check mode and hides DELETE; returning true marks the
        // press as handled, while false lets normal back navigation run.
        if(adapter.checkable) {
            adapter.checkable = false
            ToolbarHelper.ToolbarItem.DELETE.setVisible(false)
            return true
        }
        return false
    }
}
