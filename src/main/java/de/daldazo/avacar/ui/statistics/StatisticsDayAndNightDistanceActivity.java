/*
 * Computes two distance sums for the selected car for each of four ranges (last year, month, week
 * and yesterday) and shows them in two panels of the shared stats layout. onCreate stores the car
 * and hands statsLoader to BackgroundTaskRunner. Its run() calls buildStatsByPeriod, which calls
 * computeDistances once per range, and its onResult() passes the resulting map to showDayStats and
 * showNightStats. Each range yields a Pair whose first sum goes to the top panel and whose second
 * goes to the bottom panel. Both sums are written through bindStatValue, so the text and the bar
 * use the same truncated number.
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
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.statistics.views.AutoTextFitView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.BackgroundTaskRunner;
import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.StatBarColorizer;
import app.core.TimePeriodPattern;
import app.core.UnitFormatter;

public class StatisticsDayAndNightDistanceActivity extends BaseVehicleActivity {

    /**
     * Static and shared by all instances; computeDistances tests every trip against this window.
     */
    private static final TimePeriodPattern nightTimeRange = new TimePeriodPattern("* 5:01 - * 21:00");

    /**
     * Map keys for the four ranges; LDAY is paired with DateUtils.getYesterdayRange.
     */
    enum TimePeriod {
        YEAR, MONTH, WEEK, LDAY
    }

    /**
     * Read by computeDistances inside statsLoader, so onCreate must set it before starting the
     * loader.
     */
    private CarData car;

    private void showNightValue(double distance, AutoTextFitView view) {
        int barDarkColor = getResources().getColor(R.color.vwChallenge_category_bonus_dark);
        int barColor = getResources().getColor(R.color.vwChallenge_category_bonus);

        bindStatValue(distance, view, barDarkColor, barColor);
    }

    /**
     * Reads the second element of each pair, which holds the sum computeDistances collects in
     * nightKm.
     */
    private void showNightStats(Map<TimePeriod, Pair<Double, Double>> periodKmPairMap) {
        View layout = findViewById(R.id.layout_statistics_stats_bottom);

        TextView tvTitle = layout.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.night));

        TextView tvMeasureUnit = layout.findViewById(R.id.tv_measure_unit);
        tvMeasureUnit.setText(getString(R.string.in) + ' ' + getString(UnitFormatter.getDistanceUnitRes()));

        ImageView headerIcon = layout.findViewById(R.id.iv_statistic_cat);
        headerIcon.setImageResource(R.drawable.statistics_night_bg);
        // On standard builds the category icon is hidden after its image is set.
        if (AvaCarApp.isStandardBuild()) {
            headerIcon.setVisibility(View.GONE);
        }

        // The four stat views are looked up inside this panel's own layout, so the same ids can
        // exist in the top panel without clashing.
        AutoTextFitView statYear = layout.findViewById(R.id.view_stat1);
        AutoTextFitView statMonth = layout.findViewById(R.id.view_stat2);
        AutoTextFitView statWeek= layout.findViewById(R.id.view_stat3);
        AutoTextFitView statLDay = layout.findViewById(R.id.view_stat4);


        showNightValue(periodKmPairMap.get(TimePeriod.YEAR).second, statYear);
        showNightValue(periodKmPairMap.get(TimePeriod.MONTH).second, statMonth);
        showNightValue(periodKmPairMap.get(TimePeriod.WEEK).second, statWeek);
        showNightValue(periodKmPairMap.get(TimePeriod.LDAY).second, statLDay);
    }


    /**
     * Returns (first, second) sums for one time range, each passed through toImperialIfUk.
     * With no trips in the range, both sums stay 0 before conversion.
     */
    private Pair<Double, Double> computeDistances(Pair<Long, Long> timeRange) {
        double dayKm = 0;
        double nightKm = 0;

        List<Trip> trips = AvaCarDatabase.getInstance().getTripDao()
                .getInactiveTripsBetween(car, timeRange.first, timeRange.second);
        for (Trip trip : trips) {
            // trips mostly inside the daytime window count as day distance
            if (nightTimeRange.getOverlapPercent(trip.getStartTime(), trip.getEndTime()) >= 50D) {
                // Adds the trip's ensureStartOdometer() value to the running sum.
                dayKm += trip.ensureStartOdometer();
            } else {
                nightKm += trip.ensureStartOdometer();
            }
        }

        // Conversion runs once on each total, after summing, rather than once per trip.
        dayKm = UnitFormatter.toImperialIfUk(dayKm);
        nightKm = UnitFormatter.toImperialIfUk(nightKm);
        return new Pair<>(dayKm, nightKm);
    }



    private void showDayValue(double distance, AutoTextFitView view) {
        int barDarkColor = getResources().getColor(R.color.vwChallenge_category_skills_dark);
        int barColor = getResources().getColor(R.color.vwChallenge_category_skills);

        bindStatValue(distance, view, barDarkColor, barColor);
    }

    private void bindStatValue(double distance, AutoTextFitView view, int barDarkColor, int barColor) {
        // The cast truncates toward zero, so 12.9 shows as 12. Doubles above Integer.MAX_VALUE
        // clamp to that value.
        int rounded = (int) distance;

        view.setText(UnitFormatter.formatIntegerNoDecimals(rounded));
        // Colouring uses the same truncated value as the text, so the bar and the number agree.
        StatBarColorizer.colorize(view, rounded, barDarkColor, barColor);
    }

    private void showDayStats(Map<TimePeriod, Pair<Double, Double>> periodKmPairMap) {
        View layout = findViewById(R.id.layout_statistics_stats_top);

        TextView tvTitle = layout.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.day);

        TextView tvMeasureUnit = layout.findViewById(R.id.tv_measure_unit);
        tvMeasureUnit.setText(getString(R.string.in) + ' ' + getString(UnitFormatter.getDistanceUnitRes()));

        ImageView headerIcon = layout.findViewById(R.id.iv_statistic_cat);
        headerIcon.setImageResource(R.drawable.statistics_day_bg);
        if (AvaCarApp.isStandardBuild()) {
            headerIcon.setVisibility(View.GONE);
        }

        AutoTextFitView statYear = layout.findViewById(R.id.view_stat1);
        AutoTextFitView statMonth = layout.findViewById(R.id.view_stat2);
        AutoTextFitView statWeek= layout.findViewById(R.id.view_stat3);
        AutoTextFitView statLDay = layout.findViewById(R.id.view_stat4);


        // Reads the first element of each pair, so this panel shows the sums computeDistances
        // collects in dayKm.
        showDayValue(periodKmPairMap.get(TimePeriod.YEAR).first, statYear);
        showDayValue(periodKmPairMap.get(TimePeriod.MONTH).first, statMonth);
        showDayValue(periodKmPairMap.get(TimePeriod.WEEK).first, statWeek);
        showDayValue(periodKmPairMap.get(TimePeriod.LDAY).first, statLDay);
    }

    /**
     * run() performs the trip queries for all four ranges; onResult() receives that map and fills
     * both panels, the top one first.
     */
    BackgroundTaskRunner.BackgroundTask<Map<TimePeriod, Pair<Double, Double>>> statsLoader =
            new BackgroundTaskRunner.BackgroundTask<Map<TimePeriod, Pair<Double, Double>>>() {
                @Override
                public Map<TimePeriod, Pair<Double, Double>> run() {
                    return buildStatsByPeriod();
                }

                @Override
                public void onResult(Map<TimePeriod, Pair<Double, Double>> periodKmPairMap) {
                    showDayStats(periodKmPairMap);
                    showNightStats(periodKmPairMap);
                }
            };

    private Map<TimePeriod, Pair<Double, Double>> buildStatsByPeriod() {
        Map<TimePeriod, Pair<Double, Double>> ret = new HashMap<>();
        
        // Runs one query per range. Every key is put here, so the show methods call get() on all
        // four without a null check.
        ret.put(TimePeriod.YEAR, computeDistances(DateUtils.getLastYearRange()));
        ret.put(TimePeriod.MONTH, computeDistances(DateUtils.getLastMonthRange()));
        ret.put(TimePeriod.WEEK, computeDistances(DateUtils.getLastWeekRange()));
        ret.put(TimePeriod.LDAY, computeDistances(DateUtils.getYesterdayRange()));
        return ret;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_stats);

        Toolbar tool_bar = ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
        setSupportActionBar(tool_bar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.setTitle(R.string.title_section_statistic);

        // Must come before runInBackground, because the loader's queries read car.
        car = CarProfileManager.getInstance().getSelectedCar();

        BackgroundTaskRunner.runInBackground(this, statsLoader);
    }


}
