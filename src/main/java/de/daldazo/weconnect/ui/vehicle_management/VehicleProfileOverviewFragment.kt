/*
 * Shows the stored vehicle profiles in a list with the currently selected car first, and lets the
 * user open a profile or delete others. A tap navigates to the detail screen for that car's id. A
 * long press on a car other than the selected one enters edit mode, records its position and wires
 * the toolbar DELETE item to a confirm dialog that deletes the recorded cars and reloads the list.
 * Back presses leave edit mode. The adapter is lateinit, so onViewCreated must run before
 * updateAdapter or onBackPressed.
 */
package de.daldazo.weconnect.ui.vehicle_management

import app.core.IOnBackPressed
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import app.core.ConfirmDialog
import app.core.DialogHelper
import app.core.FingerprintManager
import app.core.AppLogger
import app.core.CarProfileManager
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.model.car.CarData
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.ui.trips.adapter.ProfileOverviewListAdapter
import de.daldazo.avacar.ui.views.VWListView
import de.daldazo.weconnect.ui.guide_inform.GuideAndInformUtil
import de.daldazo.weconnect.ui.utils.ToolbarHelper.ToolbarItem

/**
 * Passes itself to the adapter as its IProfileSelectedListener, so the adapter calls
 * onProfileSelected.
 */
class VehicleProfileOverviewFragment : AnalyticsBaseFragment(R.layout.fragment_vehicle_profile_overview), IOnBackPressed, ProfileOverviewListAdapter.IProfileSelectedListener {
    private lateinit var listView: ListView
    private lateinit var adapter: ProfileOverviewListAdapter

    /**
     * Navigates to the home screen with -1L as the vehicle id.
     */
    override fun onProfileSelected() {
        val action = ActionMoreSettingsVehicleOverviewDirections.actionToHomescreen().apply {
            setVehicleId(-1L)
        }
        view!!.findNavController().navigate(action)
    }

    /**
     * Returns true, consuming the back press, only while the adapter is in edit mode; otherwise
     * returns false and leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if (adapter.isEditMode) {
            ToolbarItem.DELETE.hide()
            adapter.isEditMode = false
            adapter.notifyDataSetChanged()
            true
        } else {
            false
        }
    }

    /**
     * Reloads from the database on each call. For example, with stored cars [A, C] and B selected,
     * the list becomes [B, A, C], so the selected car is listed even when no stored row has its
     * id.
     */
    fun updateAdapter() {
        val profiles = AvaCarDatabase.getInstance().getCarDataDao().allVehicles
        // The currently selected vehicle is always shown first, and only there
        profiles.removeAll { it.id == CarProfileManager.getInstance().getSelectedCar().id }
        profiles.add(0, CarProfileManager.getInstance().getSelectedCar())
        adapter.profiles = profiles
        adapter.isEditMode = false
    }

    /**
     * Reloads on every resume so that changes made on other screens show on return, then records
     * the screen view under this name.
     */
    override fun onResume() {
        super.onResume()
        updateAdapter()
        trackScreen("ManageProfileScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clips the layout's children to its outline, so its content follows the background's
        // shape.
        val mLayout = requireView().findViewById<LinearLayout>(ViewIds.vehicle_profile_overview_layout)
        mLayout.clipToOutline = true

        // The adapter must exist before updateAdapter runs at the end of this method, because
        // updateAdapter writes into it.
        listView = requireView().findViewById<VWListView>(ViewIds.manageProfileList)
        adapter = ProfileOverviewListAdapter(activity, R.layout.row_profile, this)
        listView.adapter = adapter
        listView.onItemClickListener = ItemClickListener()
        listView.onItemLongClickListener = ItemLongClickListener()

        updateAdapter()
    }

    private inner class ItemClickListener : AdapterView.OnItemClickListener {
        /**
         * The local copy shadows the lateinit field, so the null check always passes. If getItem
         * returns null, car!! throws before navigation.
         */
        override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
            val adapter = adapter
            if (adapter != null) {
                val car = adapter.getItem(position)
                AppLogger.log(TAG, car?.displayNameOrDefault)

                val action = ActionMoreSettingsVehicleOverviewDirections.actionToMoreSettingsVehicleDetail(car!!.id)
                view.findNavController().navigate(action)
            }
        }
    }

    private inner class ItemLongClickListener : AdapterView.OnItemLongClickListener {
        /**
         * Always returns true, which consumes the long press so the item's click handler does not
         * also run. Each qualifying long press adds one more position and replaces the DELETE
         * listener, and every listener reads the same selectedPositions set.
         */
        override fun onItemLongClick(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
            val adapter = adapter
            if (adapter != null) {
                val car = adapter.getItem(position)
                AppLogger.log(TAG, car?.displayNameOrDefault)
                if (CarProfileManager.getInstance().isDifferentCar(car)) {
                    ToolbarItem.DELETE.show()
                    adapter.selectedPositions.add(position)
                    adapter.isEditMode = true
                    adapter.notifyDataSetChanged()

                    ToolbarItem.DELETE.setClickListener(object : MenuItem.OnMenuItemClickListener {
                        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                            var title: String? = null
                            var message: String? = null

                            // One selected position gets the singular strings and more than one
                            // the plural. With none, title stays null and only an informational
                            // dialog is shown.
                            if (adapter.selectedPositions.size == 1) {
                                title = resources.getString(R.string.delete_single_profile)
                                message = resources.getString(R.string.delete_single_profile_text)
                            } else if (adapter.selectedPositions.size > 1) {
                                title = resources.getString(R.string.delete_profiles)
                                message = resources.getString(R.string.delete_profiles_text)
                            }

                            if (title == null) {
                                DialogHelper.showSimpleDialog(
                                    activity,
                                    R.string.delete_no_profiles_text,
                                    R.string.delete_no_profiles
                                )
                            } else {
                                ConfirmDialog(activity)
                                    .setTitle(title)
                                    .setMessage(message)
                                    .setPositiveButton(R.string.OK, object : DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogInterface, which: Int) {
                                            // Positions are resolved against the list as it was
                                            // before any deletion, because updateAdapter runs only
                                            // after the loop. Hiding DELETE and the delete-vehicle
                                            // guide run once per deleted car.
                                            for (position in adapter.selectedPositions) {
                                                val car: CarData? = adapter.getItem(position)
                                                AvaCarDatabase.getInstance().getCarDataDao().delete(car)
                                                FingerprintManager.INSTANCE.resetVehicle(car!!.modelName)

                                                ToolbarItem.DELETE.hide()
                                                GuideAndInformUtil.companion.showDeleteVehicle(activity as FragmentActivity)
                                            }

                                            // Rebuilds the list from the database without the
                                            // deleted rows and leaves edit mode.
                                            updateAdapter()
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null)
                                    .show()
                            }
                            return true
                        }
                    })
                } else {
                    // The long press on the selected car still returns true, so it neither opens
                    // edit mode nor triggers a click.
                    AppLogger.log(TAG, "vehicle is not changed")
                }
            }
            return true
        }
    }

    companion object {
        /**
         * Tags the log lines from both listeners with the class's simple name.
         */
        private val TAG = VehicleProfileOverviewFragment::class.java.simpleName
    }
}
