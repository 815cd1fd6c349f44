/*
 * Shows driven distance in the top panel and driving time in hours in the bottom panel of the
 * shared stats layout, each for last year, month, week and yesterday, for the selected car.
 * onCreate stores the car and then fills both panels directly, with no background runner. Every
 * stat view triggers its own getDistanceAndDuration query and keeps only one half of the returned
 * pair, so filling the screen runs eight queries, two per range.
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

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.statistics.views.AutoTextFitView;

import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.StatBarColorizer;
import app.core.UnitFormatter;

public class StatisticsDrivenTimeDistanceActivity extends BaseVehicleActivity {

    /**
     * Set in onCreate before either panel is filled; every query reads it.
     */
    private CarData car;

    /**
     * Uses only the duration half (second) of the query result and ignores the distance half.
     */
    private void showDriveTimeValue(Pair<Long, Long> timeRange, AutoTextFitView view) {
        int barDarkColor = getResources().getColor(R.color.vwChallenge_category_bonus_dark);
        int barColor = getResources().getColor(R.color.vwChallenge_category_bonus);

        Pair<Double, Long> stats = AvaCarDatabase.getInstance().getTripDao()
                .getDistanceAndDuration(car, timeRange.first, timeRange.second);
        Long millis = stats.second;

        int hours = DateUtils.getHoursFromEpoch(millis);
        // The hour count is shown by plain string concatenation, without the grouping that
        // formatIntegerNoDecimals applies to distances.
        view.setText("" + hours);
        // The bar is scaled by the same hour count that is displayed.
        StatBarColorizer.colorize(view, hours, barDarkColor, barColor);
    }

    /**
     * Uses only the distance half (first) of the query result and the same bonus colours as the
     * duration panel.
     */
    private void showDistanceValue(Pair<Long, Long> timeRange, AutoTextFitView view) {
        int barDarkColor = getResources().getColor(R.color.vwChallenge_category_bonus_dark);
        int barColor = getResources().getColor(R.color.vwChallenge_category_bonus);

        Pair<Double, Long> stats = AvaCarDatabase.getInstance().getTripDao()
                .getDistanceAndDuration(car, timeRange.first, timeRange.second);
        Double dist = stats.first;

        // The cast below drops the fraction of the converted distance.
        double distance = UnitFormatter.toImperialIfUk(dist.doubleValue());

        // Doubles above Integer.MAX_VALUE clamp to that value in this cast.
        int rounded = (int) distance;

        view.setText(UnitFormatter.formatIntegerNoDecimals(rounded));
        StatBarColorizer.colorize(view,  rounded, barDarkColor, barColor);
    }

    private void showDurationStats() {
        View layout = findViewById(R.id.layout_statistics_stats_bottom);

        TextView tvTitle = layout.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.duration_drive_time));
        TextView tvMeasureUnit = layout.findViewById(R.id.tv_measure_unit);
        // The unit label formats hour_short with 0 and drops the first two characters of the
        // result. A result shorter than two characters would throw
        // StringIndexOutOfBoundsException.
        tvMeasureUnit.setText(getString(R.string.in) + ' ' + getString(R.string.hour_short, 0).substring(2));
        ImageView headerIcon = layout.findViewById(R.id.iv_statistic_cat);
        headerIcon.setImageResource(R.drawable.statistics_duration_bg);
        // On standard builds the category icon is hidden after its image is set.
        if (AvaCarApp.isStandardBuild()) {
            headerIcon.setVisibility(View.GONE);
        }

        // The lookups are scoped to the bottom panel, because both panels use the same view ids.
        AutoTextFitView statYear = layout.findViewById(R.id.view_stat1);
        AutoTextFitView statMonth = layout.findViewById(R.id.view_stat2);
        AutoTextFitView statWeek= layout.findViewById(R.id.view_stat3);
        AutoTextFitView statLDay = layout.findViewById(R.id.view_stat4);
        // Each call queries its own range, and the fourth slot shows yesterday's range.
        showDriveTimeValue(DateUtils.getLastYearRange(), statYear);
        showDriveTimeValue(DateUtils.getLastMonthRange(), statMonth);
        showDriveTimeValue(DateUtils.getLastWeekRange(), statWeek);
        showDriveTimeValue(DateUtils.getYesterdayRange(), statLDay);
    }

    private void showDistanceStats() {
        View layout = findViewById(R.id.layout_statistics_stats_top);

        TextView tvTitle = layout.findViewById(R.id.tv_title);
        tvTitle.setText(getString(UnitFormatter.getDrivenDistanceUnitRes()));
        TextView tvMeasureUnit = layout.findViewById(R.id.tv_measure_unit);
        tvMeasureUnit.setText(getString(R.string.in) + ' ' + getString(UnitFormatter.getDistanceUnitRes()));
        ImageView headerIcon = layout.findViewById(R.id.iv_statistic_cat);
        headerIcon.setImageResource(R.drawable.statistics_startend_bg);
        if (AvaCarApp.isStandardBuild()) {
            headerIcon.setVisibility(View.GONE);
        }

        AutoTextFitView statYear = layout.findViewById(R.id.view_stat1);
        AutoTextFitView statMonth = layout.findViewById(R.id.view_stat2);
        AutoTextFitView statWeek= layout.findViewById(R.id.view_stat3);
        AutoTextFitView statLDay = layout.findViewById(R.id.view_stat4);
        showDistanceValue(DateUtils.getLastYearRange(), statYear);
        showDistanceValue(DateUtils.getLastMonthRange(), statMonth);
        showDistanceValue(DateUtils.getLastWeekRange(), statWeek);
        showDistanceValue(DateUtils.getYesterdayRange(), statLDay);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_stats);

        Toolbar tool_bar = ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
        setSupportActionBar(tool_bar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.setTitle(R.string.title_section_statistic);

        car = CarProfileManager.getInstance().getSelectedCar();

        // The distance panel is filled first, then the duration panel. Both run synchronously
        // inside onCreate after car is set.
        showDistanceStats();
        showDurationStats();
    }


}
