/*
 * Shows a single switch that mirrors and changes the stored consent status.
 */
package de.daldazo.avacar.ui.settings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.WeCommerceStatus;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import app.core.ImageUtils;

public class WeExperienceSettingsActivity extends BaseVehicleActivity {

    /**
     * Runs on every resume, so the switch picks up consent changes made elsewhere and gets a fresh
     * ToggleListener each time.
     */
    private void refreshToggle() {
        SwitchCompat toggle = findViewById(R.id.wxp_switch);
        // Detaching first keeps the programmatic setChecked from firing the listener and sending a
        // consent request.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(WeCommerceManager.getInstance().getConsentStatus(this) == WeCommerceStatus.ENABLED);
        toggle.setOnCheckedChangeListener(new WeExperienceSettingsActivity$ToggleListener(this, toggle));
        // Logged-out users see the current status but cannot change it, and the logo is greyed out
        // through ImageUtils.desaturate.
        if (!AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
            toggle.setEnabled(false);
            ImageView logo = findViewById(R.id.wxp_toggle_logo);
            // The null check lets the method work with a layout that has no logo view.
            if (logo != null) {
                logo.setImageDrawable(ImageUtils.desaturate(logo.getDrawable()));
            }
        }
    }

    private void setupToolbar() {
        LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_experience_settings);
        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch is refreshed in onResume rather than onCreate, so its state is reloaded
        // whenever the screen returns to the foreground.
        refreshToggle();
    }
}
