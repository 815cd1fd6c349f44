/*
 * DrawerLayout that, once its own layout has run, sets its top margin to minus the DisplayInfo
 * density value. The start, end and bottom margins stay as they were.
 */
package de.daldazo.avacar.ui.views.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.core.DisplayInfo;

/**
 * DrawerLayout which extends to the top of the screen through a negative top margin.
 */
public class StatusBarDrawerLayout extends DrawerLayout {
    public StatusBarDrawerLayout(Context context) {
        super(context);
    }

    public StatusBarDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The parent must hand out FrameLayout.LayoutParams, or this cast throws at layout time.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
        params.setMargins(
                params.getMarginStart(),
                -DisplayInfo.instance.getDensity(),
                params.getMarginEnd(),
                params.bottomMargin
        );
        // Setting the params again is what makes the parent apply the new margin, and this repeats
        // on every layout pass.
        this.setLayoutParams(params);
    }
}
