package de.evnodex.wecommercesdk.customviews.chat;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout manager whose smooth scrolls move at a given speed: millisPerInch is the time
 * one inch of scrolling takes (the chat uses 1000 ms, slower than the default).
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    private final float millisPerInch;

    public SmoothScrollLinearLayoutManager(Context context, float millisPerInch) {
        super(context, RecyclerView.VERTICAL, false);
        this.millisPerInch = millisPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
