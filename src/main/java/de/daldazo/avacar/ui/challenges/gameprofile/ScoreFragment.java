/*
 * Shows the user's score on an animated chart, together with the current level badge, the level
 * name and the progress toward the next level. It registers with the score, signal and car-profile
 * managers only between onResume and onPause. Score changes are moved to the UI thread and redraw
 * the chart. The first draw animates the chart, and the chart's callbacks update the text and
 * badge as the count runs. Later draws call the same callbacks directly. Car events only refresh
 * the share icon state.
 */
package de.daldazo.avacar.ui.challenges.gameprofile;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.CarDataListener;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.ui.challenges.gameprofile.scorechart.ScoreChartView;
import de.daldazo.avacar.ui.views.ShiningImageView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.io.IOException;

import app.core.BaseFragment;
import app.core.CarProfileManager;
import app.core.ChallengeLevel;
import app.core.ScoreListener;
import app.core.FeatureToggle;
import app.core.StringUtils;
import app.core.AppLogger;
import app.core.PermissionChecker;
import app.core.ScoreManager;
import app.core.SignalManager;
import app.core.SocialMediaUtil;
import app.core.UnitFormatter;

public class ScoreFragment extends BaseFragment implements ScoreListener, CarDataListener, CarProfileManager.CarChangeListener {

    private final static String TAG = ScoreFragment.class.getSimpleName();

    private ScoreChartView scoreChartView;
    private VWTypeFaceTextView scoreTextView;
    private VWTypeFaceTextView levelTextView;
    private ShiningImageView levelBadge;
    /**
     * True until the first updateScoreChart call; only that first call animates, and every later
     * call sets the values at once.
     */
    private boolean firstLoad = true;

    private VWTypeFaceTextView percentView;
    private VWTypeFaceTextView percentDescView;

    ImageView circleBanner;
    ImageView shareIcon;

    public static ScoreFragment newInstance() {
        return new ScoreFragment();
    }

    @Override
    public void onCarLoaded(CarData car) {
        updateShareButton();
    }

    @Override
    public void onCarCleared() {
        updateShareButton();
    }

    /**
     * Receives progress from the chart's animation, and updateScoreChart also calls it directly
     * after the first load, so both paths update the views the same way.
     */
    private ScoreChartView.ScoreListener chartListener = new ScoreChartView.ScoreListener() {
        @Override
        public void onAnimationComplete() {
            // The badge shine runs only on non-standard builds, after the count animation ends.
            if (!AvaCarApp.isStandardBuild() && levelBadge != null) {
                levelBadge.startShine(1);
            }
        }

        @Override
        public void onScoreChanged(int score) {
            // The chart may report after the fragment is detached; getString and getResources
            // below need an attached fragment.
            if (!isAdded()) {
                return;
            }
            if (AvaCarApp.isStandardBuild()) {
                scoreTextView.setText(StringUtils.formatNumber(score));
            } else {
                scoreTextView.setText(StringUtils.formatThousands(score));
            }
            // The rank is derived from the score currently shown, so the progress text follows the
            // animated count.
            ChallengeLevel currentRank = ScoreManager.getInstance().getLevelForScore(score);
            ScoreFragment.this.updateRankProgress(score, currentRank);
        }

        @Override
        public void onTierChanged(ChallengeLevel tier) {
            if (!isAdded()) {
                return;
            }
            if (AvaCarApp.isStandardBuild()) {
                // The badge resource id is stored as the tag in both branches; only non-standard
                // builds add the push animation.
                circleBanner.setTag(tier.getBadgeResource());
                circleBanner.setImageResource(tier.getBadgeResource());
            } else {
                circleBanner.setTag(tier.getBadgeResource());
                circleBanner.setImageResource(tier.getBadgeResource());
                Animation pushAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.badge);
                circleBanner.setAnimation(pushAnimation);
                circleBanner.animate();
            }
            levelTextView.setText(getString(tier.getStringResource()));
            levelTextView.setTextColor(getResources().getColor(tier.getColor()));
        }
    };

    private void updateShareButton() {
        // Can be called from listener threads; it hops to the UI thread and then waits 100 ms
        // before setting the icon's enabled state from SocialMediaUtil.
        getActivity().runOnUiThread(() -> new Handler().postDelayed(() -> shareIcon.setEnabled(SocialMediaUtil.isShareUnavailable()), 100));
    }

    private void updateScoreChart() {
        int score = ScoreManager.getInstance().getScore();
        scoreChartView.setScore(score, firstLoad);

        if (firstLoad) {
            scoreChartView.animateScore(chartListener);
            // During the first animation, progress starts from zero at level NONE;
            // chartListener.onScoreChanged then advances it as the count runs.
            updateRankProgress(0, ChallengeLevel.NONE);
        } else {
            chartListener.onScoreChanged(score);
            chartListener.onTierChanged(ScoreManager.getInstance().getLevel());
            updateRankProgress(score, ScoreManager.getInstance().getLevel());
        }
        firstLoad = false;

        scoreChartView.invalidate();

        updateShareButton();
    }

    /**
     * Percent toward the next level is 100 * (score - currentMin) / (nextMin - currentMin), with
     * integer division truncating. Example: currentMin 1000, nextMin 2000 and score 1500 give 50.
     * It relies on the next level's minimum being above the current one. At PLATINUM both progress
     * views are hidden.
     */
    public void updateRankProgress(int score, ChallengeLevel currentRank) {
        int level = currentRank.getLevel();
        // hide views if Platinum level has been achieved
        if (ChallengeLevel.PLATINUM.getLevel() == level) {
            percentView.setVisibility(View.GONE);
            percentDescView.setVisibility(View.GONE);
        } else {
            // set percentage filled for next rank gained
            ChallengeLevel nextLevel = ChallengeLevel.fromLevel(level+1);

            int percent = 100 * (score-currentRank.getMinScore()) / (nextLevel.getMinScore()-currentRank.getMinScore());
            String percentString = UnitFormatter.formatIntegerNoDecimals(percent) + " " + getString(R.string.unit_percent);
            percentView.setText(percentString);

            // set next rank name
            String percentNextRankString = getString(R.string.percentage_fulfilled_for_rank) + " " + getString(nextLevel.getStringResource());
            percentDescView.setText(percentNextRankString);
        }
    }

    @Override
    public void onCarChanged(CarData car) {
        updateShareButton();
    }

    @Override
    public void onRankChanged(ChallengeLevel oldRank, ChallengeLevel newRank) {

    }

    @Override
    public void onCarLoadFailed(CarData car) {
        updateShareButton();
    }

    /**
     * May arrive off the main thread; the chart update is posted to the UI thread and dropped when
     * no activity is attached.
     */
    @Override
    public void onScoreChanged(TripUsage usage) {
        Runnable runnable = () -> ScoreFragment.this.updateScoreChart();
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_score, container, false);
    }

    /**
     * Unregisters from exactly the three managers that onResume registers with, so no callbacks
     * reach a paused fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        ScoreManager.getInstance().removeListener(this);
        SignalManager.getInstance().removeProcessingListener(this);
        CarProfileManager.getInstance().removeCarChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyHostResumed();
        ScoreManager.getInstance().addListener(this);
        SignalManager.getInstance().addProcessingListener(this);
        CarProfileManager.getInstance().addCarChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.scoreChartView = view.findViewById(R.id.scoreChartView);
        this.scoreTextView = view.findViewById(R.id.scoreTextView);
        this.levelTextView = view.findViewById(R.id.levelTextView);
        this.levelBadge = view.findViewById(R.id.levelBadge);
        this.circleBanner = view.findViewById(R.id.fragment_score_circle_banner);

        this.shareIcon = view.findViewById(R.id.fragment_score_share_icon);
        // The share icon is shown only when the social-media feature is on; a tap first requests
        // the external-write permission.
        shareIcon.setVisibility(FeatureToggle.SOCIAL_MEDIA.isEnabled() ? View.VISIBLE : View.GONE);
        shareIcon.setOnClickListener(v -> PermissionChecker.requestPermission(getActivity(),
                PermissionChecker.PermissionType.WRITE_EXTERNAL, new DialogCloseCallback(this)));

        this.percentView = view.findViewById(R.id.scorePercent);
        this.percentDescView = view.findViewById(R.id.scorePercent_Desc);

        // Sets banner and level text to NONE before the first chart update, so they are filled
        // even while the first animation is still running.
        this.chartListener.onTierChanged(ChallengeLevel.NONE);
        updateScoreChart();
    }

    /**
     * Builds the score share image; an IOException is logged and swallowed, so callers see no
     * failure.
     */
    final void saveScore() {
        try {
            SocialMediaUtil.generateShareImage(getContext(), SocialMediaUtil.ShareType.SCORE, -1L);
        } catch (IOException e) {
            AppLogger.logError(TAG, "Error: " + e.getMessage());
            AppLogger.logError(e);
        }
    }
}
