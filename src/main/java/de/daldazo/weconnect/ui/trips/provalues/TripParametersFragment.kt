/*
 * Lists the selected car's pro values in a three-column grid and handles taps on them. The list is
 * loaded in init, when the fragment is constructed, so it exists before onCreateView hands it to
 * the adapter through setUpGrid. Tapping an unlocked value ranks it if it has no order yet, then
 * reorders the adapter. Tapping a locked value opens a show-reel dialog that reports back through
 * onInvest. onInvest reloads the list and navigates up, but it does not pass the new list to the
 * adapter.
 */
package de.daldazo.weconnect.ui.trips.provalues

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.NavigationHelper
import app.core.ProValueShowReelFragment
import app.core.ProValuesDao
import app.core.CarProfileManager
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.model.car.ProValue
import app.core.ProValueInvestDialog
import de.daldazo.avacar.ui.trips.provalues.TripParametersAdapter
import de.daldazo.avacar.ui.trips.provalues.TripValueManager
import de.daldazo.avacar.ui.views.grid.GridDividerDecoration

class TripParametersFragment : AnalyticsBaseFragment(), ProValueInvestDialog.IOnInvestListener {
    /**
     * This is non-null with no initializer, so the init block must assign it before any other use.
     */
    private var fullParameters: List<ProValue>
    private var gridViewAdapter: TripParametersAdapter? = null
    private lateinit var gridView: RecyclerView
    private var layout: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        layout = inflater.inflate(R.layout.fragment_trip_parameters, container, false)

        // Init adapter
        gridViewAdapter = TripParametersAdapter(context!!)
        // Lookup needs the inflated layout, so it follows inflate.
        gridView = layout!!.findViewById(R.id.trips_parameters_grid)!!
        setUpGrid()
        return layout
    }

    private fun setUpGrid() {
        // The span count of 3 has to match the divider decoration's column count on the next line.
        gridView.setLayoutManager(GridLayoutManager(context, 3))
        gridView.addItemDecoration(GridDividerDecoration(context, 3))
        gridView.setNestedScrollingEnabled(false)
        gridView.setAdapter(gridViewAdapter)
        gridViewAdapter!!.setData(fullParameters)
        // Each item view's tag must hold its ViewHolder. The position is read at click time, so it
        // follows any reOrder.
        gridViewAdapter!!.onItemClickListener = View.OnClickListener { v: View ->
            handleGridItemClick(
                gridViewAdapter!!.getItem((v.tag as RecyclerView.ViewHolder).getAdapterPosition())
            )
        }
    }

    private fun handleGridItemClick(proValue: ProValue) {
        if (proValue.isUnlocked) {
            // updateRank(…, true) runs only for values without an order, but reOrder runs for
            // every unlocked tap.
            if (!proValue.hasOrder()) {
                TripValueManager.updateRank(proValue, true)
            }
            gridViewAdapter!!.reOrder()
        } else {
            val showReelFragment: DialogFragment =
                ProValueShowReelFragment.newInstance(proValue.type, this)
            showReelFragment.show(activity!!.supportFragmentManager, "")
        }
    }

    override fun onInvest() {
        fullParameters = ProValuesDao.getInstance().getValuesByVehicle(
            CarProfileManager.getInstance().selectedCar.getId()
        )
        // view!! requires the fragment's view to still exist when the invest callback arrives.
        NavigationHelper.findNavController(view!!).navigateUp()
    }

    /**
     * Runs at construction, after the property initializers above, and reads the currently
     * selected car from CarProfileManager.
     */
    init {
        fullParameters = ProValuesDao.getInstance().getValuesByVehicle(
            CarProfileManager.getInstance().selectedCar.getId()
        )
    }
}
