/*
 * Shows refuel totals for the selected car over four periods (the last year, month, week and
 * yesterday), with a top block for the refueled amount and a bottom block for the amount paid.
 * onCreate sets up the toolbar and reads the selected car, then fills both blocks on the main
 * thread from the refuel DAO. Online-capable cars get charging titles, icons and a scaled amount,
 * while other cars get fuel titles and the configured fuel unit. StatBarColorizer colors each
 * value using the two challenge colors.
 */
package de.daldazo.avacar.ui.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.statistics.views.AutoTextFitView;

import java.util.Locale;

import app.core.CarProfileManager;
import app.core.CurrencyUtil;
import app.core.DateUtils;
import app.core.StatBarColorizer;
import app.core.UnitFormatter;

/**
 * Target for refuel and costs per day/week/month/year
 */
public class StatisticsRefuelAndCostsActivity extends BaseVehicleActivity {

    /**
     * Read in onCreate before the fill methods run, since they filter every query by it.
     */
    private CarData car;

    /**
     * Shows the summed amount for one range. Online-capable cars divide by 100 and show one
     * decimal, so 2350 becomes 23.5; other cars truncate to whole units, so 42.7 becomes 42.
     * StatBarColorizer gets the same number that is displayed.
     */
    private void fillCostStat(Pair<Long, Long> range, AutoTextFitView statView) {
        int colorRed = getResources().getColor(R.color.vwChallenge_category_bonus_dark);
        int colorGreen = getResources().getColor(R.color.vwChallenge_category_bonus);
        double refuelSum = AvaCarDatabase.getInstance().getRefuelStopDao().sumAddedLiters(car, range.first, range.second);
        Number amount;
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            double charged = refuelSum / 100.0;
            statView.setText(String.format(Locale.getDefault(), "%.1f", charged));
            amount = charged;
        } else {
            int litres = (int) refuelSum;
            statView.setText(UnitFormatter.formatIntegerNoDecimals(litres));
            amount = litres;
        }
        StatBarColorizer.colorize(statView, amount, colorRed, colorGreen);
    }

    /**
     * Shows the sum of payments for one range, truncated to an int so 19.99 becomes 19, and colors
     * the view by that same value.
     */
    private void fillCountStat(Pair<Long, Long> range, AutoTextFitView statView) {
        int colorRed = getResources().getColor(R.color.vwChallenge_category_bonus_dark);
        int colorGreen = getResources().getColor(R.color.vwChallenge_category_bonus);

        int refuelCosts = (int) AvaCarDatabase.getInstance().getRefuelStopDao().sumPayments(car, range.first, range.second);
        statView.setText(UnitFormatter.formatIntegerNoDecimals(refuelCosts));
        StatBarColorizer.colorize(statView, refuelCosts, colorRed, colorGreen);
    }

    /**
     * The top block shows the refueled amount; its measure label names either the charged quantity
     * or the fuel unit.
     */
    private void setupTopStats() {
        View layoutTopStats = findViewById(R.id.layout_statistics_stats_top);
        TextView mainText = layoutTopStats.findViewById(R.id.tv_title);
        TextView measureText = layoutTopStats.findViewById(R.id.tv_measure_unit);

        ImageView categoryImage = layoutTopStats.findViewById(R.id.iv_statistic_cat);
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            mainText.setText(getString(R.string.electric_vehicle_refuel_fuel_quantity_charged));
            categoryImage.setImageResource(R.drawable.electro_statistics_liter_bg);
            measureText.setText(getString(R.string.in) + " " + getString(R.string.electric_vehicle_refuel_fuel_quantity_charged));
        } else {
            mainText.setText(getString(R.string.refuel_fuel_amount_added_litres));
            categoryImage.setImageResource(R.drawable.statistics_liter_bg);
            int res = UnitFormatter.getFuelUnitRes();
            measureText.setText(getString(R.string.in) + " " + getString(res));
        }

        // The standard build hides the category image.
        if (AvaCarApp.isStandardBuild()) {
            categoryImage.setVisibility(View.GONE);
        }

        AutoTextFitView statView1 = layoutTopStats.findViewById(R.id.view_stat1);
        AutoTextFitView statView2 = layoutTopStats.findViewById(R.id.view_stat2);
        AutoTextFitView statView3 = layoutTopStats.findViewById(R.id.view_stat3);
        AutoTextFitView statView4 = layoutTopStats.findViewById(R.id.view_stat4);

        // The four views are filled in the order year, month, week, yesterday.
        fillCostStat(DateUtils.getLastYearRange(), statView1);
        fillCostStat(DateUtils.getLastMonthRange(), statView2);
        fillCostStat(DateUtils.getLastWeekRange(), statView3);
        fillCostStat(DateUtils.getYesterdayRange(), statView4);
    }

    /**
     * The bottom block shows payments in the current currency. The local variable keeps the top
     * block's name but points at the bottom layout.
     */
    private void setupBottomStats() {
        View layoutTopStats = findViewById(R.id.layout_statistics_stats_bottom);
        TextView mainText = layoutTopStats.findViewById(R.id.tv_title);
        TextView measureText = layoutTopStats.findViewById(R.id.tv_measure_unit);

        ImageView categoryImage = layoutTopStats.findViewById(R.id.iv_statistic_cat);
        @DrawableRes int drawable = R.drawable.statistics_liter_bg;
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            drawable = R.drawable.electro_statistics_liter_bg;
            mainText.setText(R.string.electric_vehicle_energy_price);
        } else {
            mainText.setText(getString(R.string.trip_fuel_cost));
        }
        categoryImage.setImageResource(drawable);
        measureText.setText(getString(R.string.in) + " " + CurrencyUtil.getCurrencySymbol());

        if (AvaCarApp.isStandardBuild()) {
            categoryImage.setVisibility(View.GONE);
        }

        AutoTextFitView statView1 = layoutTopStats.findViewById(R.id.view_stat1);
        AutoTextFitView statView2 = layoutTopStats.findViewById(R.id.view_stat2);
        AutoTextFitView statView3 = layoutTopStats.findViewById(R.id.view_stat3);
        AutoTextFitView statView4 = layoutTopStats.findViewById(R.id.view_stat4);

        fillCountStat(DateUtils.getLastYearRange(), statView1);
        fillCountStat(DateUtils.getLastMonthRange(), statView2);
        fillCountStat(DateUtils.getLastWeekRange(), statView3);
        fillCountStat(DateUtils.getYesterdayRange(), statView4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_stats);

        LinearLayout toolBarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolBar = toolBarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        // Not null here, because the toolbar was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        super.setTitle(R.string.title_section_statistic);

        // Must come before the setup calls, which run their queries during onCreate.
        car = CarProfileManager.getInstance().getSelectedCar();
        setupTopStats();
        setupBottomStats();
    }
}
