/*
 * Caps the settings scroll view's height at the separator's y position. It relayouts until that
 * position stops changing between two global layout passes, then unregisters itself.
 */
package de.daldazo.weconnect.ui.settings;

import android.view.View;
import android.view.ViewTreeObserver;

import cz.skodaauto.connectlite.R;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private int lastSeparatorY;
    final View rootView;

    GlobalLayoutListener(View view) {
        this.rootView = view;
    }

    // Limits the scroll view to the separator position and stops listening once it no longer moves
    @Override
    public void onGlobalLayout() {
        WxpMaxHeightScrollView wxpMaxHeightScrollView = (WxpMaxHeightScrollView) this.rootView.findViewById(R.id.wxp_settings_scroll);
        View findViewById = this.rootView.findViewById(R.id.wxp_settings_separator);
        // Example: the separator first reports y=400, which differs from the start value 0, so the
        // cap becomes 400 and layout reruns. On the next pass y is still 400, so the listener
        // removes itself. A separator at y=0 on the first pass ends listening without setting any
        // cap.
        int separatorY = (int) findViewById.getY();
        if (separatorY != this.lastSeparatorY) {
            wxpMaxHeightScrollView.setMaxHeight(separatorY);
            wxpMaxHeightScrollView.requestLayout();
            this.lastSeparatorY = separatorY;
            return;
        }
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
