/*
 * Hands-free settings screen with a help text containing a clickable link and a compatibility
 * switch stored in AppSettings under settings_hands_free_compatiblity. The link opens either an
 * in-app FAQ entry or the FAQ web view, depending on the IN_APP_FAQ feature toggle. Turning the
 * switch on requires the READ_PHONE_STATE permission; without it, a permission request is made
 * with HandsFreeSettingsCallback. setCompatibilityChecked is the public entry for setting the
 * switch from a permission result.
 */
package de.daldazo.avacar.ui.settings;

import app.core.FeatureToggle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.support.FAQDetailActivity;
import de.daldazo.avacar.ui.support.FAQWebViewActivity;

import app.core.StringUtils;
import app.core.PermissionManager;
import app.core.PermissionChecker;
import app.core.FeatureFlag;
import app.core.StringUtils;
import app.core.PermissionManager;

public class HandsFreeSettingsActivity extends BaseVehicleActivity
{
    /**
     * Resolves the FAQ entry by resource name at runtime: faq_tipps_19_request and
     * faq_tipps_19_response. getIdentifier returns 0 when no string of that name exists, so if
     * either is missing the click does nothing.
     */
    private void showFaqDetail() {
        Context ctx1 = getApplicationContext();
        Resources res = ctx1.getResources();
        String packageName = ctx1.getPackageName();
        int requestId = res.getIdentifier("faq_tipps_" + 19 + "_request", "string", packageName);
        int responseId = res.getIdentifier("faq_tipps_" + 19 + "_response", "string", packageName);
        // check for the faq entry and start the detail activity only if it exists!
        if (requestId != 0 && responseId != 0) {
            Intent intent = new Intent(this, FAQDetailActivity.class);
            intent.putExtra("FAQ_IMAGE", R.drawable.faq_tipstricks);
            intent.putExtra("FAQ_TITLE", ctx1.getString(requestId));
            intent.putExtra("FAQ_TEXT", ctx1.getString(responseId));
            startActivity(intent);
        }
    }

    private void setupToolbar() {
        final LinearLayout toolBarLayout = findViewById(R.id.tool_bar_layout);
        final Toolbar toolbar = toolBarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupContent() {
        final TextView contentText = findViewById(R.id.hands_free_content_text);
        // The array holds one callback, which serves the clickable part of the content string.
        final CharSequence text = StringUtils.createClickableText(getString(R.string.settings_handsfree_content),
                new StringUtils.ClickCallback[]{
                        () -> {
                           if(FeatureToggle.IN_APP_FAQ.isEnabled())
                           {
                               showFaqDetail();
                           }
                           else
                           {
                               startActivity(new Intent(this, FAQWebViewActivity.class));
                           }
                        }
            });

        // LinkMovementMethod is what lets taps on the clickable span reach its callback; without
        // it the span would show but not react.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(text, TextView.BufferType.SPANNABLE);

        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.compatibility_switch);
        // The switch starts from the stored flag, read and written in this class under the same
        // key spelling.
        switchCompat.setChecked(AppSettings.INSTANCE.isEnabled("settings_hands_free_compatiblity"));
        switchCompat.setOnCheckedChangeListener(((buttonView, isChecked) ->  {
            // When the switch is turned on without the permission, nothing is stored or registered
            // here, and the request goes on through HandsFreeSettingsCallback. Otherwise the flag
            // takes the new state, and turning it on also registers the Bluetooth receivers with
            // the application instance. Turning it off only stores false.
            if (isChecked && !PermissionChecker
                    .hasPermission(PermissionChecker.PermissionType.READ_PHONE_STATE)) 
            {
                PermissionChecker
                        .requestPermission(this, PermissionChecker.PermissionType.READ_PHONE_STATE, new HandsFreeSettingsCallback(this));
            } 
            else
            {
                AppSettings.INSTANCE.setFlag("settings_hands_free_compatiblity", isChecked);
                if (isChecked) 
                {
                    BluetoothConnectionReceiver.getInstance().registerReceivers(AvaCarApp.getInstance());
                }
            }
        }));
    }
    
    /**
     * The switch ends up checked only when the argument equals PackageManager.PERMISSION_GRANTED.
     * If that changes the switch's state, the change listener set in setupContent runs again with
     * the new value.
     */
    public void setCompatibilityChecked(int requestCode) 
    {
        ((SwitchCompat) findViewById(R.id.compatibility_switch)).setChecked(requestCode == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hands_free_settings);
        setupToolbar();
        setupContent();
    }
    
}
