/*
 * LinearLayout that, after every layout pass, sets its top margin to the negative of the
 * DisplayInfo density value. Its start, end and bottom margins are kept.
 */
package de.daldazo.avacar.ui.views.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.core.DisplayInfo;

public class StatusBarLinearLayout extends LinearLayout {
    public StatusBarLinearLayout(Context context) {
        super(context);
    }

    public StatusBarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The parent must supply FrameLayout.LayoutParams, or this cast throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();
        params.setMargins(
                params.getMarginStart(),
                -DisplayInfo.instance.getDensity(),
                params.getMarginEnd(),
                params.bottomMargin
        );
        // Setting the params again is needed for the parent to apply the new top margin.
        this.setLayoutParams(params);
    }
}
