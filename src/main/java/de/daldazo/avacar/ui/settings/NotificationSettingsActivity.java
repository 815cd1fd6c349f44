/*
 * Notification settings screen that only inflates its layout and sets the toolbar as the action
 * bar with an up arrow; everything else comes from the layout and BaseVehicleActivity.
 */
package de.daldazo.avacar.ui.settings;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.BaseVehicleActivity;

public class NotificationSettingsActivity extends BaseVehicleActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        final LinearLayout toolBarLayout = findViewById(R.id.tool_bar_layout);
        final Toolbar toolbar = toolBarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
