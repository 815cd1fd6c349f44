package de.daldazo.avacar.ui.settings

import android.view.View
import app.core.NavigationHelper
import cz.skodaauto.connectlite.R

/**
 * Navigates from the settings overview to the data plug update screen.
 */
object DataPlugUpdateClickListener : View.OnClickListener {

  override fun onClick(view: View) {
    // The action is defined on the settings overview destination, so this view's current nav
    // destination must be that overview.
    NavigationHelper.findNavController(view).navigate(R.id.action_more_settings_overview_to_more_settings_dataplug_update)
  }
}
