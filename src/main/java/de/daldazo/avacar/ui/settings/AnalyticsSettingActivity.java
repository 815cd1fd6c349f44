package de.daldazo.avacar.ui.settings;

import app.core.FeatureToggle;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import app.core.AdobePrefs;
import app.core.AdjustUtil;
import app.core.LegalText;
import app.core.StringUtils;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.HashMap;

import kotlin.Metadata;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0014J\b\u0010\u0007\u001a\u00020\u0004H\u0014J\b\u0010\b\u001a\u00020\u0004H\u0002\u00a8\u0006\t", d2 = {"Lde/daldazo/avacar/ui/settings/AnalyticsSettingActivity;", "Lde/daldazo/avacar/ui/AvaCarActivity;", "()V", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "onResume", "refreshViews", "app_skodaRelease"}, mv = {1, 1, 15})
public final class AnalyticsSettingActivity extends BaseVehicleActivity {
    private HashMap _$_findViewCache;

    private final void setupViews() {
        VWTypeFaceTextView vWTypeFaceTextView = (VWTypeFaceTextView) findViewById(R.id.analytics_description);
        Intrinsics.checkNotNullExpressionValue(vWTypeFaceTextView, "description");
        vWTypeFaceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        vWTypeFaceTextView.setText(StringUtils.createClickableText(getString(R.string.settings_analytics_message), new StringUtils.ClickCallback[]{new StringUtils.ClickCallback() {
            @Override
            public final void onClick() {
                Intent createIntent = LegalText.PRIVACY.createIntent(AnalyticsSettingActivity.this);
                createIntent.putExtra("HIDE_SCORE_BUTTON", true);
                createIntent.putExtra("CALLED_ONBOARDING", true);
                AnalyticsSettingActivity.this.startActivity(createIntent);
            }
        }}), TextView.BufferType.SPANNABLE);
        if (FeatureToggle.ADJUST.isEnabled()) {
            SwitchCompat adjustSwitch = (SwitchCompat) _$_findCachedViewById(ViewIds.enable_adjust_switch);
            Intrinsics.checkNotNullExpressionValue(adjustSwitch, "enable_adjust_switch");
            adjustSwitch.setChecked(AdjustUtil.Companion.isTrackingEnabled());
            ((SwitchCompat) _$_findCachedViewById(ViewIds.enable_adjust_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    AdjustUtil.setTrackingEnabled(AnalyticsSettingActivity.this, isChecked);
                }
            });
        } else {
            LinearLayout adjustLayout = (LinearLayout) _$_findCachedViewById(ViewIds.adjust_layout);
            Intrinsics.checkNotNullExpressionValue(adjustLayout, "adjust_layout");
            adjustLayout.setVisibility(View.GONE);
        }
        if (FeatureToggle.ADOBE.isEnabled()) {
            SwitchCompat adobeSwitch = (SwitchCompat) _$_findCachedViewById(ViewIds.enable_adobe_switch);
            Intrinsics.checkNotNullExpressionValue(adobeSwitch, "enable_adobe_switch");
            adobeSwitch.setChecked(AdobePrefs.isEnabled());
            ((SwitchCompat) _$_findCachedViewById(ViewIds.enable_adobe_switch)).setOnCheckedChangeListener(AdobeSwitchListener.INSTANCE);
            return;
        }
        LinearLayout adobeLayout = (LinearLayout) _$_findCachedViewById(ViewIds.adobe_layout);
        Intrinsics.checkNotNullExpressionValue(adobeLayout, "adobe_layout");
        adobeLayout.setVisibility(View.GONE);
    }

    // Looks up a view by id once and caches it for later calls
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_analytics_settings);
        setSupportActionBar((Toolbar) ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupViews();
    }
}
