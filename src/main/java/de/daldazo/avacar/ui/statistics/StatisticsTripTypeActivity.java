/*
 * Shows how the selected car's trips in the last-year range split by trip type. The header appends
 * the count from countInactiveTrips to an HTML-stripped subtitle string. Three AutoTextFitView
 * fields show the BUSINESS, TRIP_TO_WORK and PRIVATE counts from countTripsByType. bindStatValue
 * formats and colors each of these counts.
 */
package de.daldazo.avacar.ui.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.statistics.views.AutoTextFitView;

import java.text.MessageFormat;
import java.util.Map;

import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.StringUtils;
import app.core.StatBarColorizer;
import app.core.UnitFormatter;

/**
 * Trip type.
 */
public class StatisticsTripTypeActivity extends BaseVehicleActivity {

    /**
     * Selected car, set in onCreate and used for both trip queries.
     */
    private CarData car;

    /**
     * A trip type missing from the map arrives as null. It is shown as "0" and colorized with
     * value 0, so an absent type looks exactly like zero trips.
     */
    private void bindStatValue(AutoTextFitView textView, Integer value) {
        // Both colors come from the bonus challenge category; StatBarColorizer receives the dark
        // and normal shade along with the count.
        int darkColor = getResources().getColor(R.color.vwChallenge_category_bonus_dark);
        int color = getResources().getColor(R.color.vwChallenge_category_bonus);

        if (value == null) {
            textView.setText("0");
            value = 0;
        } else {
            textView.setText(UnitFormatter.formatAny(value));
        }
        StatBarColorizer.colorize(textView, value, darkColor, color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics_triptype);

        LinearLayout toolBarLayoutView = findViewById(R.id.tool_bar_layout);
        Toolbar toolBar = toolBarLayoutView.findViewById(R.id.tool_bar);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.setTitle(R.string.title_section_statistic);

        View header = findViewById(R.id.layout_header_challenges);
        car = CarProfileManager.getInstance().getSelectedCar();
        // Both queries below use this same range and car, so the header total and the per-type
        // counts cover one period.
        Pair<Long, Long> range = DateUtils.getLastYearRange();

        long tripsCnt = AvaCarDatabase.getInstance().getTripDao().countInactiveTrips(car, range.first, range.second);
        Map<Trip.TripType, Integer> map = AvaCarDatabase.getInstance().getTripDao().countTripsByType(car, range.first, range.second);

        ((TextView) header.findViewById(R.id.titleText)).setText(MessageFormat.format("{0}{1}", StringUtils.stripHtml(getString(R.string.no_of_trips_subtitle)), tripsCnt));
        ((TextView) header.findViewById(R.id.description)).setText(getString(R.string.trip_type));
        ((ImageView) header.findViewById(R.id.headerIcon)).setImageResource(R.drawable.statistics_business);

        AutoTextFitView businessCountView = findViewById(R.id.view_stat1);
        AutoTextFitView toWorkCountView = findViewById(R.id.view_stat2);
        AutoTextFitView privateCountView = findViewById(R.id.view_stat3);

        // map.get yields null for any type with no entry; bindStatValue turns that into 0.
        bindStatValue(businessCountView, map.get(Trip.TripType.BUSINESS));
        bindStatValue(toWorkCountView, map.get(Trip.TripType.TRIP_TO_WORK));
        bindStatValue(privateCountView, map.get(Trip.TripType.PRIVATE));
    }
}
