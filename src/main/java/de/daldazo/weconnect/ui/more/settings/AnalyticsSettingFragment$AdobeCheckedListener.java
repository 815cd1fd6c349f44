/*
 * Stateless shared listener that writes an Adobe switch's checked value straight into AdobePrefs,
 * so the single INSTANCE can be attached without capturing any fragment state.
 */
package de.daldazo.weconnect.ui.more.settings;

import android.widget.CompoundButton;

import app.core.AdobePrefs;

final class AnalyticsSettingFragment$AdobeCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public static final AnalyticsSettingFragment$AdobeCheckedListener INSTANCE = new AnalyticsSettingFragment$AdobeCheckedListener();

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      AdobePrefs.setEnabled(isChecked);
   }
}
