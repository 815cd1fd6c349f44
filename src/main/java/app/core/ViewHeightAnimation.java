/*
 * Animates a view's height from the height it had when the animation was created to a fixed
 * target, writing the new height into the view's layout params and requesting a layout on each
 * frame.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ViewHeightAnimation extends Animation {
    private View view;
    private final int startHeight;
    private final int targetHeight;

    public ViewHeightAnimation(View view, int targetHeight) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.targetHeight = targetHeight;
        // Captured once here, so a view not yet laid out (height 0) animates from 0.
        this.startHeight = this.view.getHeight();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework the view's bounds change while the animation runs.
        return true;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    // Interpolates the view's height linearly from its start height to the target height.
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        Intrinsics.checkNotNullParameter(transformation, "t");
        int startHeight = this.startHeight;
        // Example: start 100, target 300, interpolatedTime 0.25 gives 100 + 200 × 0.25 = 150; the
        // int cast truncates any fraction.
        int currentHeight = (int) (((float) startHeight) + (((float) (this.targetHeight - startHeight)) * interpolatedTime));
        this.view.getLayoutParams().height = currentHeight;
        this.view.requestLayout();
    }
}
