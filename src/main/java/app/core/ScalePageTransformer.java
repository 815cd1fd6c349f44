package app.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades the pages beside the current one of a ViewPager: the current page is shown at
 * full size and opacity, a page one step away (or further) at minScale and minAlpha, and pages in
 * between change linearly.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private final float minAlpha;
    private final float minScale;

    public ScalePageTransformer(float minAlpha, float minScale) {
        this.minAlpha = minAlpha;
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - distance * (1f - minScale);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - distance * (1f - minAlpha));
    }
}
