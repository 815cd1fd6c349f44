/*
 * Shows how far the selected car travelled by day and by night over four recent periods (last
 * year, month, week and yesterday). Once the view exists, onViewCreated stores the selected car
 * and starts the task, whose run() calls calcDistances. That builds one (day, night) pair per Time
 * key from trips in the database. onResult then fills the top card from each pair's first value
 * and the bottom card from its second. The currentVehicle field is the state shared between the
 * lifecycle code and the distance queries, so it must be set before the task starts.
 */
package de.daldazo.weconnect.ui.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.statistics.views.AutoTextFitView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment;
import app.core.BackgroundTaskRunner;
import app.core.DateUtils;
import app.core.StatBarColorizer;
import app.core.TimePeriodPattern;
import app.core.UnitFormatter;
import app.core.CarProfileManager;

public final class StatisticsDayAndNightDistanceFragment
  extends AnalyticsBaseFragment
{
  private HashMap _$_findViewCache;
  private CarData currentVehicle;
  /**
   * Day-time window for trip classification; getDistance compares each trip's overlap with this
   * pattern against 50 percent.
   */
  private final TimePeriodPattern periodChecker = new TimePeriodPattern("* 5:01 - * 21:00");
  /**
   * run() produces the per-period map and onResult consumes it; the same task instance is handed
   * to BackgroundTaskRunner on each onViewCreated.
   */
  private BackgroundTaskRunner.BackgroundTask<Map<Time, Pair<Double, Double>>> task = (BackgroundTaskRunner.BackgroundTask)new BackgroundTaskRunner.BackgroundTask<Map<Time, ? extends Pair<Double, Double>>>()
  {
    @Override
    public void onResult(Map<StatisticsDayAndNightDistanceFragment.Time, ? extends Pair<Double, Double>> value)
    {
      // The view may be gone by the time the result arrives, for example after onDestroyView, so
      // there are no cards to fill.
      if (StatisticsDayAndNightDistanceFragment.this.getView() == null) {
        return;
      }
      StatisticsDayAndNightDistanceFragment.this.initDayDistanceCard(value);
      StatisticsDayAndNightDistanceFragment.this.initNightDistanceCard(value);
    }
    
    @Override
    public Map<StatisticsDayAndNightDistanceFragment.Time, Pair<Double, Double>> run()
    {
      return StatisticsDayAndNightDistanceFragment.this.calcDistances();
    }
  };
  
  /**
   * Always fills all four Time keys, which both init*Card methods rely on when they dereference
   * map entries without null checks.
   */
  private final Map<Time, Pair<Double, Double>> calcDistances()
  {
    Map<Time, Pair<Double, Double>> infoList = new HashMap();
    // Each key is paired with its DateUtils range; LDAY uses the range for yesterday.
    Time key = Time.YEAR;
    Pair period = DateUtils.getLastYearRange();
    infoList.put(key, getDistance(period));
    key = Time.MONTH;
    period = DateUtils.getLastMonthRange();
    infoList.put(key, getDistance(period));
    key = Time.WEEK;
    period = DateUtils.getLastWeekRange();
    infoList.put(key, getDistance(period));
    key = Time.LDAY;
    period = DateUtils.getYesterdayRange();
    infoList.put(key, getDistance(period));
    return infoList;
  }
  
  /**
   * Sums the trip distances of the period; trips lying at least half within the day time pattern count as day,
   * the rest as night. Returns (day, night).
   */
  private final Pair<Double, Double> getDistance(Pair<Long, Long> period)
  {
    double nightDistance = 0.0D;
    double dayDistance = 0.0D;
    Iterable trips = (Iterable)AvaCarDatabase.getInstance().getTripDao().getInactiveTripsBetween(this.currentVehicle, ((Number)period.first).longValue(), ((Number)period.second).longValue());
    Iterator iterator = trips.iterator();
    while (iterator.hasNext())
    {
      Trip trip = (Trip)iterator.next();
      TimePeriodPattern timePeriodPattern;
      double distance;
      timePeriodPattern = this.periodChecker;
      // The comparison is inclusive, so a trip with exactly 50 percent overlap counts as day.
      if (timePeriodPattern.getOverlapPercent(trip.getStartTime(), trip.getEndTime()) >= 50)
      {
        distance = trip.ensureStartOdometer();
        dayDistance += distance;
      }
      else
      {
        distance = trip.ensureStartOdometer();
        nightDistance += distance;
      }
    }
    // Conversion is applied to the totals after summing, not per trip; an empty period yields
    // (0.0, 0.0) before conversion.
    dayDistance = UnitFormatter.toImperialIfUk(dayDistance);
    nightDistance = UnitFormatter.toImperialIfUk(nightDistance);
    return new Pair(Double.valueOf(dayDistance), Double.valueOf(nightDistance));
  }
  
  /**
   * Fills the top card (layout_statistics_stats_top) using the first, day, value of each pair.
   * Slots stat1 to stat4 map in order to YEAR, MONTH, WEEK and LDAY.
   */
  private final void initDayDistanceCard(Map<Time, ? extends Pair<Double, Double>> dayList)
  {
    View localView = getView();
    LinearLayout dayLayout = localView == null ? null : (LinearLayout)localView.findViewById(R.id.layout_statistics_stats_top);
    TextView titleTextView;
    // The header views are null-guarded, so a missing layout leaves them untouched.
    if (dayLayout == null) {
      titleTextView = (TextView)null;
    } else {
      titleTextView = (VWTypeFaceTextView)dayLayout.findViewById(R.id.tv_title);
    }
    TextView measureUnitTextView;
    if (dayLayout == null) {
      measureUnitTextView = (TextView)null;
    } else {
      measureUnitTextView = (VWTypeFaceTextView)dayLayout.findViewById(R.id.tv_measure_unit);
    }
    ImageView backgroundImageView;
    if (dayLayout == null) {
      backgroundImageView = (ImageView)null;
    } else {
      backgroundImageView = (ImageView)dayLayout.findViewById(R.id.iv_statistic_cat);
    }
    if (titleTextView != null) {
      titleTextView.setText(getString(R.string.day));
    }
    if (measureUnitTextView != null) {
      // Builds the unit label from the "in" string, a space and the current distance unit, for
      // example "in km".
      measureUnitTextView.setText(getString(R.string.in) + ' ' + getString(UnitFormatter.getDistanceUnitRes()));
    }
    if (backgroundImageView != null) {
      backgroundImageView.setImageResource(R.drawable.statistics_day_bg);
    }
    AutoTextFitView stat1 = dayLayout == null ? null : (AutoTextFitView)dayLayout.findViewById(R.id.view_stat1);
    AutoTextFitView stat2 = dayLayout == null ? null : (AutoTextFitView)dayLayout.findViewById(R.id.view_stat2);
    AutoTextFitView stat3 = dayLayout == null ? null : (AutoTextFitView)dayLayout.findViewById(R.id.view_stat3);
    AutoTextFitView stat4 = dayLayout == null ? null : (AutoTextFitView)dayLayout.findViewById(R.id.view_stat4);
    // Every Time key must be present, otherwise unboxing the missing pair throws.
    Pair pair = (Pair)dayList.get(Time.YEAR);
    setDayDistanceValue(((Number)pair.first).doubleValue(), stat1);
    setDayDistanceValue(((Number)((Pair)dayList.get(Time.MONTH)).first).doubleValue(), stat2);
    setDayDistanceValue(((Number)((Pair)dayList.get(Time.WEEK)).first).doubleValue(), stat3);
    setDayDistanceValue(((Number)((Pair)dayList.get(Time.LDAY)).first).doubleValue(), stat4);
  }
  
  /**
   * Mirrors initDayDistanceCard for the bottom card (layout_statistics_stats_bottom), with the
   * night title and background. It reads the second, night, value of each pair.
   */
  private final void initNightDistanceCard(Map<Time, ? extends Pair<Double, Double>> nightList)
  {
    View localView = getView();
    View nightLayout = localView == null ? null : localView.findViewById(R.id.layout_statistics_stats_bottom);
    TextView titleTextView;
    if (nightLayout == null) {
      titleTextView = (TextView)null;
    } else {
      titleTextView = (VWTypeFaceTextView)nightLayout.findViewById(R.id.tv_title);
    }
    TextView measureUnitTextView;
    if (nightLayout == null) {
      measureUnitTextView = (TextView)null;
    } else {
      measureUnitTextView = (VWTypeFaceTextView)nightLayout.findViewById(R.id.tv_measure_unit);
    }
    ImageView backgroundImageView;
    if (nightLayout == null) {
      backgroundImageView = (ImageView)null;
    } else {
      backgroundImageView = (ImageView)nightLayout.findViewById(R.id.iv_statistic_cat);
    }
    if (titleTextView != null) {
      titleTextView.setText(getString(R.string.night));
    }
    if (measureUnitTextView != null) {
      measureUnitTextView.setText(getString(R.string.in) + ' ' + getString(UnitFormatter.getDistanceUnitRes()));
    }
    if (backgroundImageView != null) {
      backgroundImageView.setImageResource(R.drawable.statistics_night_bg);
    }
    AutoTextFitView stat1 = nightLayout == null ? null : (AutoTextFitView)nightLayout.findViewById(R.id.view_stat1);
    AutoTextFitView stat2 = nightLayout == null ? null : (AutoTextFitView)nightLayout.findViewById(R.id.view_stat2);
    AutoTextFitView stat3 = nightLayout == null ? null : (AutoTextFitView)nightLayout.findViewById(R.id.view_stat3);
    AutoTextFitView stat4 = nightLayout == null ? null : (AutoTextFitView)nightLayout.findViewById(R.id.view_stat4);
    Pair pair = (Pair)nightList.get(Time.YEAR);
    setNightDistanceValue(((Number)pair.second).doubleValue(), stat1);
    setNightDistanceValue(((Number)((Pair)nightList.get(Time.MONTH)).second).doubleValue(), stat2);
    setNightDistanceValue(((Number)((Pair)nightList.get(Time.WEEK)).second).doubleValue(), stat3);
    setNightDistanceValue(((Number)((Pair)nightList.get(Time.LDAY)).second).doubleValue(), stat4);
  }
  
  /**
   * Day values use the skills color pair (dark start, light end) for the stat bar gradient.
   */
  private final void setDayDistanceValue(double distance, AutoTextFitView viewComp)
  {
    setValue(distance, viewComp, getResources().getColor(R.color.vwChallenge_category_skills_dark), getResources().getColor(R.color.vwChallenge_category_skills));
  }
  
  /**
   * Night values use the bonus color pair, so the two cards are colored differently.
   */
  private final void setNightDistanceValue(double distance, AutoTextFitView viewComp)
  {
    setValue(distance, viewComp, getResources().getColor(R.color.vwChallenge_category_bonus_dark), getResources().getColor(R.color.vwChallenge_category_bonus));
  }
  
  /**
   * Shared rendering for both cards; the start and end colors determine the bar gradient passed to
   * StatBarColorizer.
   */
  private final void setValue(double distance, AutoTextFitView viewComp, int startColor, int endColor)
  {
    // The cast truncates toward zero, so 12.9 displays as 12 and 0.7 as 0.
    int value = (int)distance;
    viewComp.setText(UnitFormatter.formatDistance(value));
    // The pattern is set to the same formatted text as the displayed value, so both describe the
    // same number.
    viewComp.setPattern(UnitFormatter.formatDistance(value));
    StatBarColorizer.colorize(viewComp, Integer.valueOf(value), startColor, endColor);
  }
  
  /**
   * The cache is only cleared when it has been created; a null map is skipped.
   */
  public void _$_clearFindViewByIdCache()
  {
    HashMap localHashMap = this._$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps currentVehicle and the task object across configuration changes
    // instead of rebuilding them.
    setRetainInstance(true);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_statistics_stats, container, false);
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Drops cached view references so none outlive the destroyed view.
    _$_clearFindViewByIdCache();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    CarProfileManager localVehicleManager = CarProfileManager.getInstance();
    // Must happen before execute below, because getDistance passes currentVehicle to the trip
    // query.
    this.currentVehicle = localVehicleManager.getSelectedCar();
    BackgroundTaskRunner.execute(getContext(), this.task);
  }
  
  /**
   * Keys for the four reporting periods; each maps to one DateUtils range in calcDistances and one
   * stat slot per card.
   */
  public static enum Time {
    YEAR,  MONTH,  WEEK,  LDAY;
    
    private Time() {}
  }
}
