/*
 * ConstraintLayout that, after each layout pass, rewrites its own top margin to the negative of
 * the display density value from DisplayInfo. Its start, end and bottom margins are kept.
 */
package de.daldazo.avacar.ui.views.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.DisplayInfo;

public class StatusBarConstraintLayout extends ConstraintLayout {
    public StatusBarConstraintLayout(Context context) {
        super(context);
    }

    public StatusBarConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Setting the params again makes the changed top margin take effect in the parent's next
        // layout.
        this.setLayoutParams(params);
    }
}
