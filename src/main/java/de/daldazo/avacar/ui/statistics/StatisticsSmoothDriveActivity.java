/*
 * Shows the selected car's smooth-driving scores for the last-year date range. onCreate loads one
 * TripStatistic from the database and writes its aggregated percentage into the header. Each of
 * five sub-results goes through bindStatView, which colors an arc view and a percent label by
 * score category. For electric cars the engine-speed and coolant rows are hidden. The overall
 * ScoreView starts invisible, and a background thread reveals it with an animation after a pause
 * of 1.5 seconds.
 */
package de.daldazo.avacar.ui.statistics;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.challenges.piechart.ScoreView;
import de.daldazo.avacar.ui.statistics.views.StatisticSmoothDriveView;

import java.text.MessageFormat;

import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.AppLogger;
import app.core.StatBarColorizer;

/**
 * Smooth driving detail statistics.
 */
public class StatisticsSmoothDriveActivity extends BaseVehicleActivity {

    /**
     * Binds one sub-score row. result is read as a percentage, so the arc covers result/100 of a
     * full circle and the label shows the same number with a percent sign.
     */
    private void bindStatView(StatisticSmoothDriveView drawingView, TextView textView, int iconRes, int result) {
        // categorize picks a paint pair for the score band. Its normal paint's color is shared by
        // the arc fill and the label text, so both always match.
        Paint paint = ScoreView.categorize(result).normal;
        drawingView.setImage(iconRes);
        drawingView.setFillColor(paint.getColor());

        // categorize is called a second time here rather than reusing the pair; the arc view
        // receives the whole pair, not just the normal color.
        drawingView.setPaintPair(ScoreView.categorize(result));

        // A zero score hides the label with INVISIBLE, which keeps its layout space. The arc and
        // label color are still set below.
        if (result == 0) {
            textView.setVisibility(View.INVISIBLE);
        }
        textView.setTextColor(paint.getColor());


        // Multiplying before dividing keeps integer precision. For example, result 45 gives
        // 360*45/100 = 16200/100 = 162 degrees, while 45/100 first would give 0.
        int arc = 360 * result / 100;
        StatBarColorizer.setArc(drawingView, arc);

        StatBarColorizer.setPercentText(textView, result, " %");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_smooth_drive);
        LinearLayout toolBarLayoutView = findViewById(R.id.tool_bar_layout);
        Toolbar toolBar = toolBarLayoutView.findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.title_section_statistic);

        // Every figure on this screen is for the currently selected car over DateUtils' last-year
        // range. The query is made synchronously inside onCreate.
        CarData vehicle = CarProfileManager.getInstance().getSelectedCar();
        Pair<Long, Long> range = DateUtils.getLastYearRange();
        TripStatistic tripStatistic = AvaCarDatabase.getInstance().getTripStatisticDao().computeStatistic(vehicle, range.first, range.second);

        View header = findViewById(R.id.layout_header_challenges);
        ((TextView) header.findViewById(R.id.titleText)).setText(
                MessageFormat.format("{0}: {1} %",
                        getString(R.string.smooth_driving_label),
                        tripStatistic.getAggregatedResult()));

        ((TextView) header.findViewById(R.id.description)).setText(getString(R.string.spreading_year));
        ((ImageView) header.findViewById(R.id.headerIcon)).setImageResource(R.drawable.statistics_journey);

        // The overall score view is configured below but revealed only later by the delayed
        // thread, so it is declared final for use in the lambda.
        final ScoreView scoreView = (ScoreView) findViewById(R.id.view_overall);

        StatisticSmoothDriveView accelerationView = (StatisticSmoothDriveView) findViewById(R.id.view_acceleration);
        StatisticSmoothDriveView speedView = (StatisticSmoothDriveView) findViewById(R.id.view_speed);
        StatisticSmoothDriveView engineSpeedView = (StatisticSmoothDriveView) findViewById(R.id.view_engine_speed);
        StatisticSmoothDriveView brakesView = (StatisticSmoothDriveView) findViewById(R.id.view_brakes);
        StatisticSmoothDriveView coolantView = (StatisticSmoothDriveView) findViewById(R.id.view_coolant);

        TextView accelerationText = (TextView) findViewById(R.id.tv_acceleration);
        TextView speedText = (TextView) findViewById(R.id.tv_speed);
        TextView engineSpeedText = (TextView) findViewById(R.id.tv_engine_speed);
        TextView brakesText = (TextView) findViewById(R.id.tv_brakes);
        TextView coolantText = (TextView) findViewById(R.id.tv_coolant);

        bindStatView(accelerationView, accelerationText, R.drawable.statistics_smoothdriving_throttle, tripStatistic.getAccelerationResult());
        bindStatView(speedView, speedText, R.drawable.statistics_smoothdriving_speed, tripStatistic.getSpeedResult());
        bindStatView(engineSpeedView, engineSpeedText, R.drawable.statistics_smoothdriving_rotation, tripStatistic.getRpmResult());
        bindStatView(brakesView, brakesText, R.drawable.statistics_smoothdriving_breaking, tripStatistic.getBrakeResult());
        bindStatView(coolantView, coolantText, R.drawable.statistics_smoothdriving_cooling, tripStatistic.getCoolantResult());

        // The score is filled in now but stays INVISIBLE until the delayed reveal, so the plop
        // animation is its first appearance.
        scoreView.setSimpleForStatisitc(true);
        scoreView.setResult(tripStatistic.getAggregatedResult());
        scoreView.setVisibility(View.INVISIBLE);
        scoreView.setTextSize(ScoreView.Size2.LARGE);

        // For electric cars the view, percent text and label of the engine-speed and coolant rows
        // are all hidden. INVISIBLE keeps the other rows in place.
        if (vehicle.isElectric()) {
            engineSpeedView.setVisibility(View.INVISIBLE);
            coolantView.setVisibility(View.INVISIBLE);

            engineSpeedText.setVisibility(View.INVISIBLE);
            coolantText.setVisibility(View.INVISIBLE);

            findViewById(R.id.label_engine_speed).setVisibility(View.INVISIBLE);
            findViewById(R.id.label_coolant).setVisibility(View.INVISIBLE);
        }

        // The 1.5 second wait runs off the UI thread so onCreate is not blocked. The view change
        // is posted back with runOnUiThread because views may only be touched on the UI thread.
        new Thread(() -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                AppLogger.logError(e);
                Thread.currentThread().interrupt();
            }
            runOnUiThread(() -> {
                scoreView.setVisibility(View.VISIBLE);
                scoreView.startAnimation(AnimationUtils.loadAnimation(AvaCarApp.getInstance(),
                        R.anim.fullsize_plop));
            });
        }).start();

    }
}
