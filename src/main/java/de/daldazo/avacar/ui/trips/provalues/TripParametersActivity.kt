/*
 * Shows the selected car's pro values in a three-column grid and reacts to taps on them. The list
 * is loaded when the activity is constructed and handed to TripParametersAdapter, which sorts that
 * same list in place. A tap on an unlocked value may rank it and re-sort the grid. A tap on a
 * locked value opens a show-reel dialog, and the invest callback closes this screen with
 * RESULT_OK.
 */
package de.daldazo.avacar.ui.trips.provalues

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.model.car.ProValue
import de.daldazo.avacar.ui.BaseVehicleActivity
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.avacar.ui.views.grid.GridDividerDecoration
import app.core.ProValueInvestDialog
import app.core.ProValueShowReelFragment
import app.core.ProValuesDao
import app.core.CarProfileManager

class TripParametersActivity : BaseVehicleActivity(), ProValueInvestDialog.IOnInvestListener {

    private lateinit var gridView: RecyclerView

    /**
     * Read at construction, so CarProfileManager must already have a selected car before this
     * activity is created.
     */
    private var fullParameters = ProValuesDao.getInstance().getValuesByVehicle(CarProfileManager.getInstance().selectedCar.id)
    private val gridViewAdapter = TripParametersAdapter(this)

    /**
     * Only unlocked values without an order are passed to TripValueManager.updateRank. Any
     * unlocked tap then re-sorts and redraws the grid, so a changed rank moves the tile.
     */
    private fun handleGridItemClick(proValue: ProValue) {
        if (proValue.isUnlocked) {
            if (!proValue.hasOrder()) {
                TripValueManager.updateRank(proValue, true)
            }
            gridViewAdapter.reOrder()
        } else {
            // This activity implements IOnInvestListener and is passed along with the value type.
            ProValueShowReelFragment.newInstance(proValue.type, this).show(supportFragmentManager, "")
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<LinearLayout>(R.id.tool_bar_layout).findViewById<Toolbar>(R.id.tool_bar)
        findViewById<VWTypeFaceTextView>(ViewIds.connectionText).visibility = View.GONE
        findViewById<ImageView>(ViewIds.connectedCheckboxImage).visibility = View.GONE
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onInvest() {
        fullParameters = ProValuesDao.getInstance().getValuesByVehicle(CarProfileManager.getInstance().selectedCar.id)

        // Reports success to the caller before closing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trip_parameters_layout)

        gridView = findViewById(R.id.trips_parameters_grid)

        overridePendingTransition(R.anim.slide_bottom_in, R.anim.do_nothing)
        setupToolbar()
        setUpGrid()
    }

    private fun setUpGrid() {
        gridView.layoutManager = GridLayoutManager(this, 3)
        gridView.addItemDecoration(GridDividerDecoration(this, 3))
        gridView.isNestedScrollingEnabled = false
        gridView.adapter = gridViewAdapter
        gridViewAdapter.setData(fullParameters)

        // Each ViewHolder stores itself as its view's tag, so the tapped view leads back to its
        // holder. adapterPosition gives the item's current index even after a re-sort.
        gridViewAdapter.onItemClickListener = View.OnClickListener { v ->
            val holder = v.tag as RecyclerView.ViewHolder
            val position = holder.adapterPosition
            handleGridItemClick(gridViewAdapter.getItem(position))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val creatingOptionsMenu = super.onCreateOptionsMenu(menu)
        // Lets the base class build the menu and keeps its return value, then empties optionsMenu.
        optionsMenu?.clear()
        return creatingOptionsMenu
    }

    companion object {
        private val TAG = TripParametersActivity::class.java.simpleName

        /**
         * With FLAG_ACTIVITY_CLEAR_TOP, if the task already holds this activity, the activities
         * above it are finished instead of another copy being stacked.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, TripParametersActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
}
