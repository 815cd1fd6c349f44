/*
 * Finishes a score chart animation by setting the chart view's displayed score to its target,
 * notifying the given score listener through the view, and then calling onAnimationComplete.
 * Start, cancel and repeat events do nothing.
 */
package de.daldazo.avacar.ui.challenges.gameprofile.scorechart;

import android.animation.Animator;

/**
 * Listener for the animation of the score chart view
 */
class ScoreChartAnimationListener implements Animator.AnimatorListener {

    final ScoreChartView chartView;
    final ScoreChartView.ScoreListener callback;

    ScoreChartAnimationListener(ScoreChartView chartView, ScoreChartView.ScoreListener callback) {
        this.chartView = chartView;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }


    @Override
    public void onAnimationEnd(Animator animation) {

        // The score is set before notifyChanges so that the listener is told about the final
        // target value. The completion callback runs only after that update.
        chartView.displayedScore = chartView.targetScore;
        chartView.notifyChanges(callback);

        // inform the callback
        callback.onAnimationComplete();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
