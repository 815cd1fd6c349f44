/*
 * A Scroller whose startScroll multiplies every requested duration by a settable factor, which
 * defaults to 1.0.
 */
package de.evnodex.wecommercesdk.customviews;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScalingScroller extends Scroller {

    private double durationScale = 1.0;

    public ScalingScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public final void setDurationScale(double durationScale) {
        this.durationScale = durationScale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: scale 2.0 turns 250ms into 500ms; the cast truncates any fraction toward zero.
        super.startScroll(startX, startY, dx, dy, (int) ((duration) * durationScale));
    }
}
