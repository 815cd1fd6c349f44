/*
 * Shows and enables the EXPORT toolbar item only while the state equals PARKING_WIDGET_SHOWN; any
 * other state, null included, hides and disables it.
 */
package de.daldazo.weconnect.ui

import androidx.lifecycle.Observer
import app.core.MapViewModel
import de.daldazo.weconnect.ui.utils.ToolbarHelper

object ParkingWidgetObserver : Observer<MapViewModel.State> {
    override fun onChanged(state: MapViewModel.State?) {
        val parkingWidgetVisible = state == MapViewModel.State.PARKING_WIDGET_SHOWN
        ToolbarHelper.ToolbarItem.EXPORT.setVisible(parkingWidgetVisible)
        ToolbarHelper.ToolbarItem.EXPORT.setEnabled(parkingWidgetVisible)
    }
}
