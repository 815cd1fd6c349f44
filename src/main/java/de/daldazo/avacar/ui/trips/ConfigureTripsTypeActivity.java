/*
 * Sets up the trip-type settings screen: it binds the toolbar nested in the toolbar layout as the
 * action bar with an up arrow, makes sure a default trip type is stored in AppSettings, and fills
 * the recycler view with an adapter over every Trip.TripType constant.
 */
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

public final class ConfigureTripsTypeActivity extends BaseActivity {

    public RecyclerView tripTypeRecyclerView;

    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_configure_trips_type);
        View toolbarLayout = findViewById(R.id.tool_bar_layout);
        Intrinsics.checkNotNullExpressionValue(toolbarLayout, "findViewById(R.id.tool_bar_layout)");
        // The toolbar is looked up inside the toolbar layout rather than the whole activity view,
        // and the cast requires that layout's root to be a LinearLayout.
        View toolbarView = ((LinearLayout) toolbarLayout).findViewById(R.id.tool_bar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "toolbarLayout.findViewById(R.id.tool_bar)");
        this.toolbar = (Toolbar) toolbarView;
        View tripTypeView = findViewById(R.id.configureTripsTypeDefaultTripRecyclerView);
        Intrinsics.checkNotNullExpressionValue(tripTypeView,
            "findViewById(R.id.config\u2026eDefaultTripRecyclerView)");
        this.tripTypeRecyclerView = (RecyclerView) tripTypeView;
        Toolbar toolbar = this.toolbar;
        // Guard on the field just assigned; if it were null, Intrinsics would throw
        // UninitializedPropertyAccessException for toolbar.
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is only enabled when an action bar
        // exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Store private trips as the default type when none has been chosen yet
        if (AppSettings.INSTANCE.getString("default_trip_type", (String)null) == null) {
            AppSettings.INSTANCE.setString("default_trip_type", Trip.TripType.PRIVATE.name());
        }
        RecyclerView recyclerView = this.tripTypeRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tripTypeRecyclerView");
            throw null;
        }
        // The adapter receives all TripType values in their declaration order.
        recyclerView.setAdapter(new TripTypeAdapter(ArraysKt.asList(Trip.TripType.values())));
    }

}
