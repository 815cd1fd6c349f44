/*
 * Opens the hands-free settings screen from the settings overview through the view's navigation
 * controller when tapped.
 */
package de.daldazo.avacar.ui.settings

import android.view.View
import app.core.NavigationHelper
import cz.skodaauto.connectlite.R

object HandsFreeClickListener : View.OnClickListener  {
    override fun onClick(view: View) {
       NavigationHelper.findNavController(view).navigate(R.id.action_more_settings_overview_to_more_settings_hands_free)
    }
}
