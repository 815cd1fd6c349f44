package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import de.daldazo.avacar.ui.statistics.views.AutoTextFitView;
import de.daldazo.avacar.ui.statistics.views.ChallengeCntView;
import de.daldazo.avacar.ui.statistics.views.StatisticSmoothDriveView;

/**
 * Brings the figures of the statistics screens in: a count runs up from 0 to its value while its
 * colour runs from the dark to the normal colour. A value of 0 stays in the dark colour.
 */
public final class StatBarColorizer {

    private static final long DURATION_MS = 1000;

    private StatBarColorizer() {
    }

    /** Counts the category view up to value and colours it from darkColor to color. */
    public static void colorize(final ChallengeCntView view, final int value, final int darkColor, final int color) {
        if (view == null) {
            return;
        }
        if (value == 0) {
            view.setCount(0);
            view.setAnimationUpdateColor(darkColor);
            return;
        }
        animate(value, darkColor, color, new Step() {
            @Override
            public void apply(int count, int currentColor) {
                view.setCount(count);
                view.setAnimationUpdateColor(currentColor);
            }
        });
    }

    /** Colours the figure (its text is already set) from darkColor to color; 0 stays dark. */
    public static void colorize(final AutoTextFitView view, final Number value, final int darkColor, final int color) {
        if (view == null) {
            return;
        }
        if (value == null || value.doubleValue() == 0) {
            view.setAnimationUpdateColor(darkColor);
            return;
        }
        animate((int) Math.ceil(Math.abs(value.doubleValue())), darkColor, color, new Step() {
            @Override
            public void apply(int count, int currentColor) {
                view.setAnimationUpdateColor(currentColor);
            }
        });
    }

    /** Sets the dial of a smooth-driving figure to the given arc in degrees. */
    public static void setArc(StatisticSmoothDriveView view, int degrees) {
        if (view != null) {
            view.setDegree(degrees);
        }
    }

    /** Shows value followed by the suffix, e.g. "75 %". */
    public static void setPercentText(TextView textView, int value, String suffix) {
        if (textView != null) {
            textView.setText(value + suffix);
        }
    }

    private interface Step {
        void apply(int count, int color);
    }

    private static void animate(final int value, final int darkColor, final int color, final Step step) {
        final ArgbEvaluator colors = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int count = (Integer) animation.getAnimatedValue();
                int currentColor = (Integer) colors.evaluate(animation.getAnimatedFraction(), darkColor, color);
                step.apply(count, currentColor);
            }
        });
        animator.start();
    }
}
