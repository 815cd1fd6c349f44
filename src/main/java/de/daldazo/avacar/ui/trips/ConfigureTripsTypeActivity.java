package de.daldazo.avacar.ui.trips;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Trip;

import app.core.BaseActivity;
import de.daldazo.avacar.settings.AppSettings;
import kotlin.collections.ArraysKt;

/**
 * Screen that lists every trip type so one can be chosen as the default.
 */
public final class ConfigureTripsTypeActivity extends BaseActivity {

    public RecyclerView tripTypeRecyclerView;

    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_configure_trips_type);
        View findViewById = findViewById(R.id.tool_bar_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tool_bar_layout)");
        // tool_bar is looked up inside tool_bar_layout, so that view must be a LinearLayout or the
        // cast throws.
        View findViewById2 = ((LinearLayout) findViewById).findViewById(R.id.tool_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "toolbarLayout.findViewById(R.id.tool_bar)");
        this.toolbar = (Toolbar) findViewById2;
        View findViewById3 = findViewById(R.id.configureTripsTypeDefaultTripRecyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById3,
            "findViewById(R.id.config\u2026eDefaultTripRecyclerView)");
        this.tripTypeRecyclerView = (RecyclerView) findViewById3;
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        setSupportActionBar(toolbar2);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Store private trips as the default type when none has been chosen yet
        if (AppSettings.INSTANCE.getString("default_trip_type", (String)null) == null) {
            // Only a missing value is replaced. Any stored string is kept, even one that names no
            // TripType.
            AppSettings.INSTANCE.setString("default_trip_type", Trip.TripType.PRIVATE.name());
        }
        RecyclerView recyclerView = this.tripTypeRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripTypeRecyclerView");
            throw null;
        }
        // One row per TripType constant, in declaration order.
        recyclerView.setAdapter(new TripTypeAdapter(ArraysKt.asList(Trip.TripType.values())));
    }

}
