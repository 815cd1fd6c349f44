/*
 * Passes a permission grant on to the pie chart activity: when onGranted fires, the held activity
 * saves its statistic.
 */
package de.daldazo.avacar.ui.challenges.piechart;

import app.core.BaseCallback;

class ActivityCallback extends BaseCallback {

    final PieChartActivity activity;

    ActivityCallback(PieChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.saveStatistic();
    }
}
