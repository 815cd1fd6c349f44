/*
 * Fills a statistics screen with two panels of four cells each, covering last year, last month,
 * last week and yesterday for the selected car. onViewCreated stores the selected car first, then
 * builds the top panel from summed added liters and the bottom panel from summed payments, both
 * read from the refuel-stop DAO using each period's start and end bounds. The car profile
 * manager's online-capable flag picks titles, icons, units and, for the liter sums, a scaled
 * one-decimal format. Each cell gets its value as text and as its pattern, then is tinted by
 * StatBarColorizer.
 */
package de.daldazo.weconnect.ui.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.statistics.views.AutoTextFitView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.HashMap;
import java.util.Locale;

import app.core.CurrencyUtil;
import app.core.DateUtils;
import app.core.StatBarColorizer;
import app.core.UnitFormatter;
import app.core.CarProfileManager;

public final class StatisticsRefuelAndCostsFragment extends AnalyticsBaseFragment {
    /**
     * Assigned in onViewCreated and passed to every DAO query, so both panel builders rely on it
     * being set before they run.
     */
    private CarData currentVehicle;

    public StatisticsRefuelAndCostsFragment() {
        super(R.layout.fragment_statistics_stats);
    }

    /**
     * Builds the bottom panel. Online-capable cars get the energy-price title and electro icon,
     * other cars the fuel-cost title. The unit line shows the currency symbol in both cases, and
     * the cells are filled in year, month, week, yesterday order through setLiter.
     */
    private void refuelCosts(View fragmentView) {

        View bottomStatsView = fragmentView.findViewById(R.id.layout_statistics_stats_bottom);

        VWTypeFaceTextView tvTitle = bottomStatsView.findViewById(R.id.tv_title);
        VWTypeFaceTextView tvUnit = bottomStatsView.findViewById(R.id.tv_measure_unit);

        ImageView ivStatIcon = bottomStatsView.findViewById(R.id.iv_statistic_cat);

        int resId;
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            tvTitle.setText(getString(R.string.electric_vehicle_energy_price));
            resId = R.drawable.electro_statistics_paid_bg;
        } else {
            tvTitle.setText(getString(R.string.trip_fuel_cost));
            resId = R.drawable.statistics_paid_bg;
        }

        ivStatIcon.setImageResource(resId);
        tvUnit.setText(getString(R.string.in) + " " + CurrencyUtil.getCurrencySymbol());

        AutoTextFitView stat1 = bottomStatsView.findViewById(R.id.view_stat1);
        AutoTextFitView stat2 = bottomStatsView.findViewById(R.id.view_stat2);
        AutoTextFitView stat3 = bottomStatsView.findViewById(R.id.view_stat3);
        AutoTextFitView stat4 = bottomStatsView.findViewById(R.id.view_stat4);

        Pair<Long, Long> year = DateUtils.getLastYearRange();
        setLiter(year, stat1);

        Pair<Long, Long> month = DateUtils.getLastMonthRange();
        setLiter(month, stat2);

        Pair<Long, Long> week = DateUtils.getLastWeekRange();
        setLiter(week, stat3);

        Pair<Long, Long> day = DateUtils.getYesterdayRange();
        setLiter(day, stat4);
    }

    /**
     * Fills one cell from the period's summed added liters, formatted differently depending on the
     * car profile.
     */
    private void setCosts(Pair<Long, Long> period, AutoTextFitView viewComp) {

        int darkColorId = getResources().getColor(R.color.vwChallenge_category_bonus_dark);
        int colorId = getResources().getColor(R.color.vwChallenge_category_bonus);

        double averageConsumption = AvaCarDatabase.getInstance().getRefuelStopDao().sumAddedLiters(currentVehicle, period.first, period.second);

        Number valueToCompare;
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            // For online-capable cars the sum is divided by 100 and shown with one decimal in the
            // default locale, e.g. 2347 becomes 23.47 and displays as 23.5; the scaled double is
            // what the colorizer receives.
            averageConsumption = averageConsumption / 100.0;
            viewComp.setText(String.format(Locale.getDefault(), "%.1f", averageConsumption));
            viewComp.setPattern(String.format(Locale.getDefault(), "%.1f", averageConsumption));
            valueToCompare = averageConsumption;
        } else {
            // Otherwise the sum is truncated toward zero to an int, e.g. 57.9 displays as 57, and
            // that same int is passed to the colorizer.
            viewComp.setText(UnitFormatter.formatIntegerNoDecimals((int) averageConsumption));
            viewComp.setPattern(UnitFormatter.formatIntegerNoDecimals((int) averageConsumption));
            valueToCompare = (int) averageConsumption;
        }

        StatBarColorizer.colorize(viewComp, valueToCompare, darkColorId, colorId);
    }

    /**
     * Builds the top panel with a quantity title, icon and unit. For cars that are not online
     * capable, the unit comes from UnitFormatter's fuel-unit resource. Cells are filled in the
     * same year, month, week, yesterday order through setCosts.
     */
    private void refuelLiter(View fragmentView) {

        View topStatsView = fragmentView.findViewById(R.id.layout_statistics_stats_top);

        VWTypeFaceTextView tvTitle = topStatsView.findViewById(R.id.tv_title);
        VWTypeFaceTextView tvUnit = topStatsView.findViewById(R.id.tv_measure_unit);

        ImageView ivStatIcon = topStatsView.findViewById(R.id.iv_statistic_cat);

        boolean isEv = CarProfileManager.getInstance().isOnlineCapable();

        if (isEv) {
            tvTitle.setText(getString(R.string.electric_vehicle_refuel_fuel_quantity_charged));
            ivStatIcon.setImageResource(R.drawable.electro_statistics_liter_bg);
            tvUnit.setText(getString(R.string.in) + " " + getString(R.string.electric_vehicle_refuel_fuel_quantity_charged));

        } else {
            tvTitle.setText(getString(R.string.refuel_fuel_amount_added_litres));
            ivStatIcon.setImageResource(R.drawable.statistics_liter_bg);
            tvUnit.setText(getString(R.string.in) + " " + getString(UnitFormatter.getFuelUnitRes()));
        }

        AutoTextFitView stat1 = topStatsView.findViewById(R.id.view_stat1);
        AutoTextFitView stat2 = topStatsView.findViewById(R.id.view_stat2);
        AutoTextFitView stat3 = topStatsView.findViewById(R.id.view_stat3);
        AutoTextFitView stat4 = topStatsView.findViewById(R.id.view_stat4);

        Pair<Long, Long> year = DateUtils.getLastYearRange();
        setCosts(year, stat1);

        Pair<Long, Long> month = DateUtils.getLastMonthRange();
        setCosts(month, stat2);

        Pair<Long, Long> week = DateUtils.getLastWeekRange();
        setCosts(week, stat3);

        Pair<Long, Long> day = DateUtils.getYesterdayRange();
        setCosts(day, stat4);
    }

    private void setLiter(Pair<Long, Long> period, AutoTextFitView viewComp) {

        int darkColorId = getResources().getColor(R.color.vwChallenge_category_bonus_dark);
        int colorId = getResources().getColor(R.color.vwChallenge_category_bonus);

        // The payment sum is truncated to an int before formatting, so fractions are dropped, e.g.
        // 12.99 displays as 12.
        int sumAmount = (int) AvaCarDatabase.getInstance().getRefuelStopDao().sumPayments(currentVehicle, period.first, period.second);
        viewComp.setText(UnitFormatter.formatIntegerNoDecimals(sumAmount));
        viewComp.setPattern(UnitFormatter.formatIntegerNoDecimals(sumAmount));

        StatBarColorizer.colorize(viewComp, sumAmount, darkColorId, colorId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes; the view is still rebuilt, so
        // onViewCreated runs again and reloads the selected car.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache once the view hierarchy is torn down.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before the two builders, because every cell query passes currentVehicle.
        currentVehicle = CarProfileManager.getInstance().getSelectedCar();

        // The top panel is built first and the bottom second; each builder reads the
        // online-capable flag on its own.
        refuelLiter(view);
        refuelCosts(view);
    }

    /**
     * clearViewCache checks this for null, so it may stay unset.
     */
    private HashMap viewCache;

    public void clearViewCache() {
        // Does nothing when the map was never created.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
