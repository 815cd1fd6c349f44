package de.daldazo.avacar.ui.wepark;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import java.util.HashMap;

import app.core.WeParkManager;

@Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u000b2\u00020\u0001:\u0001\u000bB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0002J\u0012\u0010\u0007\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\tH\u0014J\b\u0010\n\u001a\u00020\u0004H\u0014\u00a8\u0006\f", d2 = {"Lde/daldazo/avacar/ui/wepark/WeParkSettingsActivity;",
        "Lde/daldazo/avacar/ui/AvaCarActivity;", "()V", "handleSwitch", "", "activate", "", "onCreate",
        "savedInstanceState", "Landroid/os/Bundle;", "onResume", "Companion", "app_skodaRelease"}, mv = {1, 1, 15})
public final class WeParkSettingsActivity extends BaseVehicleActivity {
    private HashMap viewCache;

    static {
        new WeParkSettingsActivity.Companion((DefaultConstructorMarker) null);
    }

    private final void handleSwitch(boolean activate) {
        if(activate) {
            registerBluetoothListener();
        } else {
            WeParkManager.getInstance().setEnabled(false);
        }

        WeParkManager manager = WeParkManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(manager, "WeParkManager.getInstance()");
        manager.setActivated(activate);
    }

    public static final void access$handleSwitch(WeParkSettingsActivity $this, boolean activate) {
        $this.handleSwitch(activate);
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wepark_settings);
        LinearLayout toolbarLayout = (LinearLayout)this.findViewById(R.id.tool_bar_layout);
        this.setSupportActionBar((Toolbar)toolbarLayout.findViewById(R.id.tool_bar));
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        else {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WeParkManager manager = WeParkManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(manager, "WeParkManager.getInstance()");
        boolean enabled = manager.isEnabled();
        WeParkManager.getInstance().setEnabled(enabled);
        SwitchCompat settingsSwitch = (SwitchCompat) this.findCachedView(ViewIds.settings_switch);
        if (settingsSwitch != null) {
            settingsSwitch.setChecked(enabled);
        }

        settingsSwitch = (SwitchCompat) this.findCachedView(ViewIds.settings_switch);
        if (settingsSwitch != null) {
            settingsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton it, boolean isChecked) {
                    WeParkSettingsActivity.access$handleSwitch(WeParkSettingsActivity.this, isChecked);
                }
            });
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
