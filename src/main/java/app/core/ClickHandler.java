package app.core;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click listener that runs its action once per burst: clicks within the interval after the last
 * handled one are ignored, so a double tap does not open a screen twice.
 */
public class ClickHandler implements View.OnClickListener {
    private static final long DEFAULT_INTERVAL_MS = 1000L;

    private final Function1<View, Unit> action;
    private final long intervalMs;
    private long lastClickTime = 0L;

    public ClickHandler(Function1<View, Unit> action) {
        this(action, DEFAULT_INTERVAL_MS);
    }

    public ClickHandler(Function1<View, Unit> action, long intervalMs) {
        this.action = action;
        this.intervalMs = intervalMs;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < intervalMs) {
            return;
        }
        lastClickTime = now;
        action.invoke(view);
    }
}
