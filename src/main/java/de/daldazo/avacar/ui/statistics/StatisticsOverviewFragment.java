/*
 * Shows a statistics summary for the selected car over a one-year window in six rows: distance and
 * drive time, refuel amount and cost, day versus night driving, most common trip type, challenge
 * count and average driving score. onViewCreated sets each row's icon, title and click target and
 * caches each row's value TextView. Every onResume then starts refreshListener on a background
 * thread. That task queries the database and managers, builds the strings off the main thread, and
 * posts each row's text back with runOnUiThread, so the rows update one by one. The car field and
 * the cached views must be set by onViewCreated before the task reads them.
 */
package de.daldazo.avacar.ui.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.challenges.piechart.ScoreView;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.core.AdditionalDataViews;
import app.core.BackgroundTaskRunner;
import app.core.BaseFragment;
import app.core.CarProfileManager;
import app.core.ChallengeManager;
import app.core.CurrencyUtil;
import app.core.DateUtils;
import app.core.FeatureToggle;
import app.core.StringUtils;
import app.core.NavigationHelper;
import app.core.TimePeriodPattern;
import app.core.UnitFormatter;
import app.core.ViewBinder;

public class StatisticsOverviewFragment extends BaseFragment {
    /**
     * Query window in epoch milliseconds, shared by every loader. It is set once in the
     * constructor, so a fragment instance that stays alive keeps the same end time across resumes.
     */
    private long startTime;
    private long endTime;

    /**
     * Value TextViews of the rows, looked up in onViewCreated. The background loaders write to
     * them only inside runOnUiThread callbacks.
     */
    private TextView drivenTimeText;
    private TextView refuelText;
    private TextView dayNightText;
    private TextView tripTypeText;
    private TextView challengesText;
    private TextView smoothDriveText;
    /**
     * Score gauge drawn into the smooth-drive row's image slot; loadScore sets its result.
     */
    private ScoreView scoreView;
    /**
     * Car selected when the view was created; every query in the loaders filters by it.
     */
    private CarData car;

    public StatisticsOverviewFragment() {
        // the last 365 days
        startTime = System.currentTimeMillis() - 31536000000L;
        endTime = System.currentTimeMillis();
    }

    /**
     * Background job: run executes loadAll off the main thread, and each loader posts its own UI
     * update, so onResult has nothing left to do.
     */
    private BackgroundTaskRunner.BackgroundTask<Void> refreshListener = new BackgroundTaskRunner.BackgroundTask<Void>() {

        // Turns per-type trip counts into percentages of the inactive-trip count and shows the
        // largest. Example: 3 business trips and 1 private trip out of 4 give keys 75.0 and 25.0,
        // so lastEntry shows 75.0 % with the business display name.
        private void loadTripType() {
            Map<Trip.TripType, Integer> tripTypes = AvaCarDatabase.getInstance().getTripDao().countTripsByType(car, startTime, endTime);
            final long tripCount = AvaCarDatabase.getInstance().getTripDao().countInactiveTrips(car, startTime, endTime);
            final Activity activity = getActivity();

            if (activity == null) {
                return;
            }

            if (tripTypes.size() > 0) {
                // Keyed by percentage so the highest share is the last entry. Two types with the
                // same percentage share one key, and the later one in iteration replaces the
                // earlier.
                TreeMap<Double, Trip.TripType> sorted = new TreeMap<>();
                for (Map.Entry<Trip.TripType, Integer> entry : tripTypes.entrySet()) {
                    sorted.put(entry.getValue() * 100.0 / (double) tripCount, entry.getKey());
                }
                final Map.Entry<Double, Trip.TripType> mostCommonTripType = sorted.lastEntry();
                if (mostCommonTripType != null) {
                    activity.runOnUiThread(() -> tripTypeText.setText(MessageFormat.format("{0} % {1}",
                            mostCommonTripType.getKey(), mostCommonTripType.getValue().getDisplayName(activity))));
                }
            } else if (getActivity() != null) {
                activity.runOnUiThread(() -> tripTypeText.setText(MessageFormat.format("{0} % {1}",
                        0, Trip.TripType.PRIVATE.getDisplayName(activity))));
            }
        }

        // Sorts trips by whether at least half of each trip's time span overlaps 5:01 to 21:00 on
        // any day; an overlap of exactly 50.0 counts as day. Each trip adds the value returned by
        // ensureStartOdometer to its side's total.
        private void loadDayNight() {
            List<Trip> trips = AvaCarDatabase.getInstance().getTripDao().getInactiveTripsBetween(car, startTime, endTime);
            double dayDistance = 0;
            double nightDistance = 0;
            TimePeriodPattern dayPeriod = new TimePeriodPattern("* 5:01 - * 21:00");  //$NON-NLS-1$

            for (Trip trip : trips) {
                if (dayPeriod.getOverlapPercent(trip.getStartTime(), trip.getEndTime()) >= 50.0) {
                    dayDistance += trip.ensureStartOdometer();
                } else {
                    nightDistance += trip.ensureStartOdometer();
                }
            }
            final String dayDrive = UnitFormatter.formatDistanceWithDigits(dayDistance, 1);
            final String nightDrive = UnitFormatter.formatDistanceWithDigits(nightDistance, 1);
            final Activity activity = getActivity();
            if (activity != null) {
                // Shown as day / night, each value formatted with one decimal.
                activity.runOnUiThread(() -> dayNightText.setText(dayDrive + " / " + nightDrive));
            }
        }

        // Fixed order. Each loader checks for a detached activity itself, because the fragment can
        // detach while earlier loaders are still running.
        private void loadAll() {
            loadDrivenTime();
            loadRefuel();
            loadDayNight();
            loadTripType();
            loadChallenges();
            loadScore();
        }

        // Distance and duration come back as one pair from a single query. The duration needs the
        // activity as context for formatting, so formatting waits until the activity check passes.
        private void loadDrivenTime() {
            Pair<Double, Long> distanceAndDuration = AvaCarDatabase.getInstance().getTripDao().getDistanceAndDuration(car, startTime, endTime);
            final Activity activity = getActivity();
            if (activity != null) {
                final String km = UnitFormatter.formatDistanceWithDigits(distanceAndDuration.first, 1);
                final String duration = DateUtils.getHourShortString(distanceAndDuration.second, activity);
                activity.runOnUiThread(() -> drivenTimeText.setText(km + " / " + duration));
            }
        }

        // Averages the per-trip aggregated results with integer division, so 80, 75 and 90 give
        // 245 / 3 = 81. With no statistics the score stays 0.
        private void loadScore() {
            List<TripStatistic> tripStatistics = AvaCarDatabase.getInstance().getTripStatisticDao().listForCar(car, startTime, endTime);

            int score = 0;
            if (!tripStatistics.isEmpty()) {
                for (TripStatistic tripStatistic : tripStatistics) {
                    score += tripStatistic.getAggregatedResult();
                }

                score /= tripStatistics.size();
            }
            if (getActivity() != null) {
                final int finalScore = score;
                getActivity().runOnUiThread(() -> {
                    scoreView.setResult(finalScore);

                    // The color comes from the score's category, and the text color only changes
                    // outside the standard and legacy builds.
                    int color = ScoreView.categorize(finalScore).normal.getColor();
                    if(!(AvaCarApp.isStandardBuild() || AvaCarApp.isLegacyBuild())) {
                        smoothDriveText.setTextColor(color);
                    }
                });
            }
        }

        // Counts the car's challenges from ChallengeManager; this call gets no time window.
        // pluralize picks the singular or plural string resource by the count.
        private void loadChallenges() {
            int challengesCount = ChallengeManager.getInstance().getChallengesForCar(car).size();
            final String challenges = getString(StringUtils.pluralize(challengesCount,
                    R.string.one_challenges_count, R.string.challenges_count), challengesCount);
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    challengesText.setText(challenges);
                    if(!(AvaCarApp.isStandardBuild() || AvaCarApp.isLegacyBuild())) {
                        // Primary color is applied only outside the standard and legacy builds.
                        challengesText.setTextColor(getResources().getColor(R.color.primaryColor));
                    }
                });
            }
        }

        // Sums the refuel amount and the payments in the window and shows them as amount / cost.
        private void loadRefuel() {
            double liters = AvaCarDatabase.getInstance().getRefuelStopDao().sumAddedLiters(car, startTime, endTime);
            double costs = AvaCarDatabase.getInstance().getRefuelStopDao().sumPayments(car, startTime, endTime);
            final int unitRes = UnitFormatter.getFuelUnitRes();
            String litersText = MessageFormat.format("{0} {1}", liters, getString(unitRes));
            // For online-capable cars, the amount-with-unit text is replaced by a bare one-decimal
            // number.
            if (CarProfileManager.getInstance().isOnlineCapable()) {
                litersText = UnitFormatter.formatDecimalOneDigit(liters);
            }
            // Costs always use two decimals followed by the currency symbol.
            final String costsText = MessageFormat.format("{0} {1}", UnitFormatter.formatTwoDecimals(costs), CurrencyUtil.getCurrencySymbol());
            if (getActivity() != null) {
                final String resultLiters = litersText;
                getActivity().runOnUiThread(() -> refuelText.setText(resultLiters + " / " + costsText));
            }
        }

        @Override
        public Void run() {
            // Skips all queries when the fragment is no longer attached.
            if (getActivity() != null) {
                loadAll();
            }

            return null;
        }

        @Override
        public void onResult(Void aVoid) {
        }
    };

    /**
     * Binds one overview row (icon, title, initial text and a trailing arrow), then sets up its
     * click. With the redesign toggle on, a click navigates by the action id and the activity
     * class is ignored; otherwise it starts the activity with FLAG_ACTIVITY_CLEAR_TOP. The row
     * gets no click handler when the id is -1 under the redesign, or when the activity class is
     * null otherwise.
     */
    private void setupOverviewItem(int id, Class<?> activity, View layout, @DrawableRes int iconId, String title, String text) {
        // Legacy builds tint the arrow with blue200; without a context, the row is left unbound.
        if (AvaCarApp.isLegacyBuild()) {
            Context context = getContext();
            if (context != null) {
                AdditionalDataViews.bindAdditionalDataWithRightTint(layout, iconId, title, text, R.drawable.miniicons_arrow, ContextCompat.getColor(context, R.color.blue200));
            }
        } else {
            AdditionalDataViews.bindAdditionalDataWithRightImage(layout, iconId, title, text, R.drawable.miniicons_arrow);
        }
        layout.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.GONE);
        View iconView = layout.findViewById(R.id.layoutAdditionalDataImage);
        // The smooth-drive row hosts the score view, so its icon slot is resized to a dedicated
        // dimension.
        if (activity == StatisticsSmoothDriveActivity.class || id == R.id.action_statistics_overview_to_statistics_smooth_drive) {
            int size = (int) getResources().getDimension(R.dimen.icon_size_smooth_drive_list);
            iconView.getLayoutParams().height = size;
            iconView.getLayoutParams().width = size;
        }
        if (FeatureToggle.REDESIGN.isEnabled()) {
            if (id == -1) {
                return;
            }
            layout.setOnClickListener(buttonView -> NavigationHelper.findController(buttonView).navigate(id));
            return;
        }
        if (activity == null) {
            return;
        }
        layout.setOnClickListener(buttonView -> {
            // The activity is looked up at click time, since the fragment may be detached by then.
            Activity currActivity = getActivity();
            if (currActivity != null) {
                Intent intent = new Intent(currActivity, activity);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                currActivity.startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle saveInstance) {
        return inflater.inflate(R.layout.fragment_statistics_overview, root, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        trackScreen("StatisticScreen");

        // Reloads every time the fragment comes back to the foreground, so the values include
        // trips and refuels added in the meantime.
        BackgroundTaskRunner.runInBackground(getActivity(), refreshListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set here, before onResume starts the loaders that read it.
        car = CarProfileManager.getInstance().getSelectedCar();

        View drivenTimeView = view.findViewById(R.id.statistic_overall_driven_distance_time);
        View refuelView = view.findViewById(R.id.statistic_refuel_litre_costs);
        View dayNightView = view.findViewById(R.id.statistic_driven_day_night);
        View businessView = view.findViewById(R.id.statistic_trip_type);
        View smoothDriveView = view.findViewById(R.id.statistic_smoothDrive);
        View challengesView = view.findViewById(R.id.statistic_challenges);

        // Title follows the unit setting (miles or kilometers), then drive time.
        StringBuilder drivenTimeTitle = new StringBuilder()
                .append(getString(UnitFormatter.isUkUnits() ? R.string.refuel_driven_miles_additional : R.string.refuel_driven_kilometer_additional))
                .append(" / ").append(getString(R.string.duration_drive_time));
        setupOverviewItem(R.id.action_services_statistics_overview_to_services_statistics_driven_time_and_distance, StatisticsDrivenTimeDistanceActivity.class, drivenTimeView,
                R.drawable.statistics_miles_time, drivenTimeTitle.toString(), "");
        String dayNightTitle = getString(R.string.during_the_day) + " / " + getString(R.string.at_night);
        setupOverviewItem(R.id.action_services_statistics_overview_to_services_statistics_day_and_night, StatisticsDayAndNightDistanceActivity.class, dayNightView,
                R.drawable.statistics_day_night, dayNightTitle, "");
        setupOverviewItem(R.id.action_services_statistics_overview_to_services_statistics_trip_type, StatisticsTripTypeActivity.class, businessView,
                R.drawable.statistics_business, getString(R.string.trip_type), "0");
        setupOverviewItem(R.id.action_services_statistics_overview_to_services_statistics_challenges, StatisticsChallengesActivity.class, challengesView,
                R.drawable.statistics_challenges, getString(R.string.succeeded_challenges), "0");
        // The -1 icon leaves the image slot free for the score view bound at the end of this
        // method.
        setupOverviewItem(R.id.action_statistics_overview_to_statistics_smooth_drive, StatisticsSmoothDriveActivity.class, smoothDriveView,
                -1, getString(R.string.average_year), getString(R.string.quality_of_driving_event));

        @DrawableRes int icon;
        StringBuilder refuelTitle;
        // Online-capable cars get the charging icon and title, other cars the fuel ones; both
        // titles end with the paid label.
        if (CarProfileManager.getInstance().isOnlineCapable()) {
            icon = R.drawable.electro_statistics_liter_cost;
            refuelTitle = new StringBuilder()
                    .append(getString(R.string.electric_vehicle_refuel_fuel_quantity_charged));
        } else {
            icon = R.drawable.statistics_liter_cost;
            refuelTitle = new StringBuilder()
                    .append(getString(R.string.refuel_fuel_amount_added_litres));
        }
        refuelTitle.append(" / ").append(getString(R.string.refuel_paid_additional));

        setupOverviewItem(R.id.action_services_statistics_overview_to_services_statistics_refuel, StatisticsRefuelAndCostsActivity.class, refuelView,
                icon, refuelTitle.toString(), "");

        // Each row layout uses the same child id for its value text, so every lookup is scoped to
        // its row view.
        drivenTimeText = drivenTimeView.findViewById(R.id.layoutAdditionalTextView);
        refuelText = refuelView.findViewById(R.id.layoutAdditionalTextView);
        dayNightText = dayNightView.findViewById(R.id.layoutAdditionalTextView);
        tripTypeText = businessView.findViewById(R.id.layoutAdditionalTextView);
        challengesText = challengesView.findViewById(R.id.layoutAdditionalTextView);
        smoothDriveText = smoothDriveView.findViewById(R.id.layoutAdditionalTextView);

        // Small text at 80% scale by default; the standard build switches to medium text and
        // black-and-white.
        scoreView = new ScoreView(getActivity());
        scoreView.setScaleX(0.8f);
        scoreView.setScaleY(0.8f);
        scoreView.setTextSize(ScoreView.Size2.SMALL);
        scoreView.setResult(0);
        if (AvaCarApp.isStandardBuild()) {
            scoreView.setTextSize(ScoreView.Size2.MEDIUM);
            scoreView.setBlackAndWhite(true);
        }
        // Places the score view in the smooth-drive row's image slot.
        ViewBinder.bind((ImageView) smoothDriveView.findViewById(R.id.layoutAdditionalDataImage), scoreView);
    }
}
