/*
 * Draws a circular score chart split into four tier quarters that run clockwise from twelve
 * o'clock through bronze, silver, gold and platinum. setScore stores a target score, and
 * animateScore then drives a ValueAnimator after a delay. Each frame turns elapsed time into an
 * angle, converts that angle back into a displayed score, reports the score and any tier change to
 * a ScoreListener, and redraws. onDraw lays out the geometry once, then paints in a fixed order:
 * background disc, score-filled outer wedges, full inner tier wedges, and a centre disc that
 * hollows the wedges into rings.
 */
package de.daldazo.avacar.ui.challenges.gameprofile.scorechart;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import app.core.ChallengeLevel;

public class ScoreChartView extends View {

    /**
     * targetScore is where an animation ends. displayedScore is what onDraw and the listener see;
     * it jumps to the target with setScore(score, false) or moves toward it during animateScore.
     */
    int targetScore;
    int displayedScore;
    private int centerX;
    private int centerY;
    private float radius;
    private float outerRingRadius;
    private float innerRingRadius;
    private float density;
    /**
     * Both insets are percentages of the radius below. With radius 200, the 28% inset gives an
     * outer ring radius of 144, and the 11% inset then gives (int)(144 * 0.89) = 128. Because the
     * fields are static, the legacy override in updateGeometry changes them for every instance.
     */
    private static double outerRingInsetPercent = 28f;
    private static double innerRingInsetPercent = 11f;

    public interface ScoreListener {
        void onScoreChanged(int score);

        void onTierChanged(ChallengeLevel newTier);

        void onAnimationComplete();
    }

    /**
     * These paints come from the ScoreChartPaints singleton when the view is built. Standard
     * builds replace their shaders on every draw.
     */
    private Paint outerBronzePaint = ScoreChartPaints.getInstance().getBronzeLightPaint();
    private Paint innerBronzePaint = ScoreChartPaints.getInstance().getBronzeDarkPaint();
    private Paint outerSilverPaint = ScoreChartPaints.getInstance().getSilverLightPaint();
    private Paint innerSilverPaint = ScoreChartPaints.getInstance().getSilverDarkPaint();
    private Paint outerGoldPaint = ScoreChartPaints.getInstance().getGoldLightPaint();
    private Paint innerGoldPaint = ScoreChartPaints.getInstance().getGoldDarkPaint();
    private Paint outerPlatinumPaint = ScoreChartPaints.getInstance().getPlatinumLightPaint();
    private Paint innerPlatinumPaint = ScoreChartPaints.getInstance().getPlatinumDarkPaint();
    private Paint tickPaint = ScoreChartPaints.getInstance().getCirclePaint();
    private Paint trackPaint = ScoreChartPaints.getInstance().getWhitePaint();

    private boolean sizesComputed = false;
    private float animProgress = 0.0f;

    /**
     * Lets ObjectAnimator read and write animProgress. set does not invalidate, so redraws come
     * from the update listener in animateScore.
     */
    public static final Property<ScoreChartView, Float> SCORE_ANIM_PROGRESS = new Property<ScoreChartView, Float>(Float.class, "scoreAnimProgress") {
        @Override
        public Float get(ScoreChartView object) {
            return object.animProgress;
        }

        @Override
        public void set(ScoreChartView object, Float value) {
            object.animProgress = value;
        }
    };

    /**
     * Holds the last tier reported through onTierChanged. Because it starts at NONE, no tier event
     * fires until the displayed score leaves the NONE range.
     */
    private ChallengeLevel currentTier = ChallengeLevel.NONE;

    public ScoreChartView(Context context) {
        super(context);
    }

    public ScoreChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawOuterArcs(Canvas canvas) {

        // Reads displayedScore, not targetScore, so the wedges grow along with the animation.
        int score = displayedScore;

        // Standard builds give each quarter's paint a three-stop gradient laid across that
        // quarter. The gradients are rebuilt on each draw because they depend on centerX, centerY
        // and radius.
        if (AvaCarApp.isStandardBuild()) {
            //bronze gradient for the top-right quarter
            int[] topLeftSection = {getResources().getColor(R.color.score_chart_bronze_color4), getResources().getColor(R.color.score_chart_bronze_color5), getResources().getColor(R.color.score_chart_bronze_color6)} ;
            float[] bronzePositions = {0f, 0.5f, 1.0f};
            LinearGradient bronzeGradient = new LinearGradient(centerX, 0, centerX + radius, centerY, topLeftSection, bronzePositions, Shader.TileMode.CLAMP);


            int[] topRightSection = {getResources().getColor(R.color.score_chart_silver_color4), getResources().getColor(R.color.score_chart_silver_color5), getResources().getColor(R.color.score_chart_silver_color6)};
            float[] silverPositions = {0f, 0.5f, 1.0f};
            LinearGradient silverGradient = new LinearGradient(centerX + radius, centerY, centerX, centerY + radius, topRightSection, silverPositions, Shader.TileMode.CLAMP);

            int[] bottomRightSection = {getResources().getColor(R.color.score_chart_gold_color4), getResources().getColor(R.color.score_chart_gold_color5), getResources().getColor(R.color.score_chart_gold_color6)};
            float[] goldPositions = {0f, 0.5f, 1.0f};
            LinearGradient goldGradient = new LinearGradient(centerX, centerY + radius, 0, centerY, bottomRightSection, goldPositions, Shader.TileMode.CLAMP);

            int[] bottomLeftSection = {getResources().getColor(R.color.score_chart_platinum_color4), getResources().getColor(R.color.score_chart_platinum_color5), getResources().getColor(R.color.score_chart_platinum_color6)};
            float[] platinumPositions = {0f, 0.5f, 1.0f};
            LinearGradient platinumGradient = new LinearGradient(0, centerY, centerX, 0, bottomLeftSection, platinumPositions, Shader.TileMode.CLAMP);


            outerBronzePaint.setShader(bronzeGradient);
            outerSilverPaint.setShader(silverGradient);
            outerGoldPaint.setShader(goldGradient);
            outerPlatinumPaint.setShader(platinumGradient);
        }

        // Each tier fills 0 to 90 degrees of its own quarter, in proportion to where the score
        // sits between the previous tier's minimum and its own. For example, with a bronze minimum
        // of 100 and a silver minimum of 200, score 150 gives bronze 90 and silver 45. A score of
        // zero or less draws nothing.
        if (score > 0) {
            float bronzeAngle = 0f;

            if (score <= ChallengeLevel.BRONZE.getMinScore()) {
                bronzeAngle = ((float) score / (float) ChallengeLevel.BRONZE.getMinScore()) * 90;
            } else {
                bronzeAngle = 90;
            }

            // Angles follow Canvas.drawArc, where 0 is three o'clock and angles grow clockwise, so
            // 270 starts the bronze quarter at twelve o'clock.
            drawRingArc(canvas, radius, 270, bronzeAngle, outerBronzePaint);

            float silverAngle = 0f;

            if (score <= ChallengeLevel.SILVER.getMinScore()) {
                silverAngle = ((float) (score - ChallengeLevel.BRONZE.getMinScore()) / (float) (ChallengeLevel.SILVER.getMinScore() - ChallengeLevel.BRONZE.getMinScore())) * 90;
            } else {
                silverAngle = 90;
            }

            // Below the previous tier's minimum this ratio is negative, so these checks skip tiers
            // the score has not reached yet.
            if (silverAngle > 0)
                drawRingArc(canvas, radius, 0, silverAngle, outerSilverPaint);

            float goldAngle = 0f;

            if (score <= ChallengeLevel.GOLD.getMinScore()) {
                goldAngle = ((float) (score - ChallengeLevel.SILVER.getMinScore()) / (float) (ChallengeLevel.GOLD.getMinScore() - ChallengeLevel.SILVER.getMinScore())) * 90;
            } else {
                goldAngle = 90;
            }


            if (goldAngle > 0) {
                drawRingArc(canvas, radius, 90, goldAngle, outerGoldPaint);
            }

            float platinumAngle = 0f;

            if (score <= ChallengeLevel.PLATINUM.getMinScore()) {
                platinumAngle = ((float) (score - ChallengeLevel.GOLD.getMinScore()) / (float) (ChallengeLevel.PLATINUM.getMinScore() - ChallengeLevel.GOLD.getMinScore())) * 90;
            } else {
                platinumAngle = 90;
            }

            if (platinumAngle > 0)
                drawRingArc(canvas, radius, 180, platinumAngle, outerPlatinumPaint);
        }
    }

    /**
     * Reports the displayed score on every call but reports the tier only when it changes. A null
     * listener also skips updating currentTier.
     */
    void notifyChanges(ScoreListener listener) {
        if (listener != null) {
            listener.onScoreChanged(displayedScore);

            ChallengeLevel newTier = ChallengeLevel.fromScore(displayedScore);

            if (currentTier != newTier) {
                currentTier = newTier;
                listener.onTierChanged(currentTier);
            }
        }
    }

    /**
     * Maps a score onto one continuous 0 to 360 degree sweep, with one quarter per tier picked by
     * fromScore. For example, with thresholds 100 and 200, score 150 is BRONZE and gives (50 /
     * 100) * 90 + 90 = 135. Any platinum score maps to exactly 360.
     */
    private float scoreToAngle(int score) {

        ChallengeLevel level = ChallengeLevel.fromScore(score);
        float angle = 0f;

        switch (level) {
            case NONE:
                angle = ((float) score / (float) ChallengeLevel.BRONZE.getMinScore()) * 90;
                break;
            case BRONZE:
                angle = ((float) (score - ChallengeLevel.BRONZE.getMinScore()) / (float) (ChallengeLevel.SILVER.getMinScore() - ChallengeLevel.BRONZE.getMinScore())) * 90 + 90;
                break;
            case SILVER:
                angle = ((float) (score - ChallengeLevel.SILVER.getMinScore()) / (float) (ChallengeLevel.GOLD.getMinScore() - ChallengeLevel.SILVER.getMinScore())) * 90 + 180;
                break;
            case GOLD:
                angle = ((float) (score - ChallengeLevel.GOLD.getMinScore()) / (float) (ChallengeLevel.PLATINUM.getMinScore() - ChallengeLevel.GOLD.getMinScore())) * 90 + 270;
                break;
            case PLATINUM:
                angle = 360;
        }

        return angle;
    }

    /**
     * Inverse of scoreToAngle: the quarter an angle falls in picks the tier range, and the
     * fraction inside it is scaled and truncated to an int. For example, 135 degrees gives (45 /
     * 90) * 100 + 100 = 150.
     */
    private int angleToScore(float angle) {
        int score = 0;

        if (angle < 90) {
            score = (int)((angle / 90.0f) * (float)ChallengeLevel.BRONZE.getMinScore());
        } else if (angle < 180) {
            score = (int)(((angle - 90) / 90.0f) * (ChallengeLevel.SILVER.getMinScore() - ChallengeLevel.BRONZE.getMinScore())) + ChallengeLevel.BRONZE.getMinScore();
        } else if (angle < 270) {
            score = (int)(((angle - 180) / 90.0f) * (ChallengeLevel.GOLD.getMinScore() - ChallengeLevel.SILVER.getMinScore())) + ChallengeLevel.SILVER.getMinScore();
        } else if (angle < 360) {
            score = (int)(((angle - 270) / 90.0f) * (ChallengeLevel.PLATINUM.getMinScore() - ChallengeLevel.GOLD.getMinScore())) + ChallengeLevel.GOLD.getMinScore();
        } else {
            // At 360 degrees or more the target itself is returned, so a platinum target ends on
            // its exact score rather than on the platinum minimum.
            score = targetScore;
        }

        return score;
    }

    /**
     * Runs only from onDraw and only until sizesComputed is set, so the sizes come from the first
     * laid-out width and height.
     */
    private void updateGeometry() {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        density = getContext().getResources().getDisplayMetrics().density;
        // The radius comes from the height alone, minus 1.2 dp.
        radius = centerY - (1.2f * density);

        if (AvaCarApp.isLegacyBuild()) {
            // Legacy builds scale the inner inset by density; at density 2 it is 3%.
            innerRingInsetPercent = 1.5 * density;
            outerRingInsetPercent = 20;
        }

        // Both radii are truncated to whole pixels, and the inner one is measured from the outer
        // one, not from radius.
        outerRingRadius = (int) (radius * ((100 - outerRingInsetPercent) / 100));
        innerRingRadius = (int) (outerRingRadius * ((100 - innerRingInsetPercent) / 100));

        sizesComputed = true;
    }

    /**
     * Fills the tier colours of the inner band with gradients sized to outerRingRadius.
     */
    private void drawInnerArcs(Canvas canvas) {

        if (AvaCarApp.isStandardBuild()) {
            //bronze gradient for the top-right quarter
            int[] topLeftSection = {getResources().getColor(R.color.score_chart_bronze_color1), getResources().getColor(R.color.score_chart_bronze_color2), getResources().getColor(R.color.score_chart_bronze_color3)} ;
            float[] bronzePositions = {0f, 0.5f, 1.0f};
            LinearGradient bronzeGradient = new LinearGradient(centerX, centerY - outerRingRadius, centerX + outerRingRadius, centerY, topLeftSection, bronzePositions, Shader.TileMode.CLAMP);

            int[] topRightSection = {getResources().getColor(R.color.score_chart_silver_color1), getResources().getColor(R.color.score_chart_silver_color2), getResources().getColor(R.color.score_chart_silver_color3)};
            float[] silverPositions = {0f, 0.5f, 1.0f};
            LinearGradient silverGradient = new LinearGradient(centerX + outerRingRadius, centerY, centerX, centerY + outerRingRadius, topRightSection, silverPositions, Shader.TileMode.CLAMP);

            int[] bottomRightSection = {getResources().getColor(R.color.score_chart_gold_color1), getResources().getColor(R.color.score_chart_gold_color2), getResources().getColor(R.color.score_chart_gold_color3)};
            float[] goldPositions = {0f, 0.5f, 1.0f};
            LinearGradient goldGradient = new LinearGradient(centerX, centerY + outerRingRadius, centerX - outerRingRadius, centerY, bottomRightSection, goldPositions, Shader.TileMode.CLAMP);

            int[] bottomLeftSection = {getResources().getColor(R.color.score_chart_platinum_color1), getResources().getColor(R.color.score_chart_platinum_color2), getResources().getColor(R.color.score_chart_platinum_color3)};
            float[] platinumPositions = {0f, 0.5f, 1.0f};
            LinearGradient platinumGradient = new LinearGradient(centerX - outerRingRadius, centerY, centerX, centerY - outerRingRadius, bottomLeftSection, platinumPositions, Shader.TileMode.CLAMP);
            innerBronzePaint.setShader(bronzeGradient);
            innerSilverPaint.setShader(silverGradient);
            innerGoldPaint.setShader(goldGradient);
            innerPlatinumPaint.setShader(platinumGradient);
        }

        // Always draws all four full quarters, whatever the score. Drawn after the outer wedges,
        // they cover the inner part of those wedges, so the score shows only in the band between
        // outerRingRadius and radius.
        drawRingArc(canvas, outerRingRadius, 0, 90, innerSilverPaint);
        drawRingArc(canvas, outerRingRadius, 90, 90, innerGoldPaint);
        drawRingArc(canvas, outerRingRadius, 180, 90, innerPlatinumPaint);
        drawRingArc(canvas, outerRingRadius, 270, 90, innerBronzePaint);
    }


    private void drawRingArc(Canvas canvas, float radius, float startAngle, float arcAngle, Paint paint) {
        // useCenter true makes each arc a pie wedge that reaches the centre, which is why smaller
        // shapes drawn afterward are needed to leave rings.
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, startAngle, arcAngle, true, paint);
    }

    /**
     * With animate true, only the target changes. displayedScore keeps its old value until
     * animateScore runs, so the caller must follow up with that call.
     */
    public void setScore(int score, boolean animate) {
        targetScore = score;

        if (!animate) {
            animProgress = 1.0f;
            displayedScore = score;
        }
    }


    /**
     * The target angle is fixed when this is called, so a later setScore does not retarget an
     * animation that is already scheduled.
     */
    public void animateScore(final ScoreListener listener) {
        final float targetAngle = scoreToAngle(targetScore);
        final int duration = 2000;
        final int delay = 500;

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            ValueAnimator valueAnimator = ObjectAnimator.ofFloat(ScoreChartView.this, SCORE_ANIM_PROGRESS, 1.0f);
            valueAnimator.setDuration(duration);
            valueAnimator.start();

            valueAnimator.addUpdateListener(animation -> {
                // Progress is recomputed from play time instead of the animated value, so the
                // sweep is linear in time. For example, a target of 150 maps to 135 degrees; at
                // 1000 ms the angle is 67.5, which gives a displayed score of 75. Each quarter
                // takes equal time, whatever its score range.
                animProgress = ((float) animation.getCurrentPlayTime()) / (float) duration;
                displayedScore = angleToScore(targetAngle * animProgress);
                notifyChanges(listener);
                invalidate();
            });

            valueAnimator.addListener(new ScoreChartAnimationListener(this, listener));
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry waits for the first draw, when getWidth and getHeight are known, and is not
        // recomputed afterward.
        if (!sizesComputed)
            updateGeometry();

        //Draw background circle
        canvas.drawCircle(centerX, centerY, radius - (1.2f * density), trackPaint);

        //Draw the outer arcs, one quarter per tier
        drawOuterArcs(canvas);

        // Legacy builds cover the outer wedges with a track-coloured disc at 87.5% of the radius.
        // With the legacy outer inset of 20, the inner band stops at 80%, leaving a track-coloured
        // gap between 80% and 87.5%.
        if (AvaCarApp.isLegacyBuild()) {
            drawRingArc(canvas, (int) (radius * .875), 0, 360, trackPaint);
        }
        //Draw the inner arcs
        drawInnerArcs(canvas);

        //Draw the border
        if (AvaCarApp.isLegacyBuild()) {
            canvas.drawCircle(centerX, centerY, innerRingRadius, trackPaint);
        } else {
            // Non-legacy builds draw horizontal and vertical lines through the centre to mark the
            // quarter boundaries. The centre disc then hollows the chart, and a full-radius circle
            // in tickPaint is drawn last.
            canvas.drawLine(centerX - radius, centerY, centerX + radius, centerY, tickPaint);
            canvas.drawLine(centerX, centerY - radius, centerX, centerY + radius, tickPaint);
            canvas.drawCircle(centerX, centerY, innerRingRadius, trackPaint);

            canvas.drawCircle(centerX, centerY, radius, tickPaint);
        }
    }
}
