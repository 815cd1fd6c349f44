/*
 * Handles taps on the e-Golf settings row. With the redesign toggle on, it navigates through the
 * settings navigation graph; otherwise it starts the separate settings activity from the fragment.
 */
package de.daldazo.avacar.ui.settings

import android.view.View
import app.core.FeatureToggle
import app.core.NavigationHelper
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRow

class EgolfRowClickListener(
    private val row: LayoutViewSettingsRow,
    private val settingsFragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
    if (FeatureToggle.REDESIGN.isEnabled) {
      NavigationHelper.findNavController(view)
          .navigate(SettingsDirections.toEgolfSettings())
    } else {
      settingsFragment.startActivity(EgolfSettingsActivity::class.java)
    }
    }
}
