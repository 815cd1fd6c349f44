/*
 * Blends two packed ARGB colors for Android property animations, working in approximately linear
 * light. Each RGB channel is raised to the power 2.2 before the linear blend and taken back by
 * 1/2.2 afterwards, while alpha is blended directly. One shared instance is exposed through
 * getInstance.
 */
package app.core;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator {

    private static final ColorEvaluator INSTANCE = new ColorEvaluator();

    public static ColorEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integers; any other object fails the int cast.
        float startA = ((int) startValue >> 24 & 0xff) / 255.0f;
        float startR = (float) Math.pow(((int) startValue >> 16 & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((int) startValue >> 8 & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((int) startValue & 0xff) / 255.0f, 2.2);

        float endA = ((int) endValue >> 24 & 0xff) / 255.0f;
        float endR = (float) Math.pow(((int) endValue >> 16 & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((int) endValue >> 8 & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((int) endValue & 0xff) / 255.0f, 2.2);

        // linear interpolation
        float a = lerp(startA, endA, fraction);
        // Example: halfway between black and white, red blends to 0.5 in linear space, 0.5^(1/2.2)
        // is about 0.73, and times 255 that rounds to 186 rather than 128.
        float r = (float) Math.pow(lerp(startR, endR, fraction), 1.0 / 2.2) * 255.0f;
        float g = (float) Math.pow(lerp(startG, endG, fraction), 1.0 / 2.2) * 255.0f;
        float b = (float) Math.pow(lerp(startB, endB, fraction), 1.0 / 2.2) * 255.0f;

        // Each channel is rounded back to 0..255 and shifted into place, so an alpha of 128 or
        // more gives a negative int, the usual Android color form.
        return Math.round(a * 255.0f) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

    private float lerp(float startValue, float endValue, float fraction) {
        return (startValue + fraction * (endValue - startValue));
    }

}
