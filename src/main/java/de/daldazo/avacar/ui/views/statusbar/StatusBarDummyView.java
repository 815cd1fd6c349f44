/*
 * View that sets its minimum height to the status bar height from DisplayInfo as soon as it is
 * constructed, whichever constructor is used.
 */
package de.daldazo.avacar.ui.views.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.core.DisplayInfo;

/**
 * Empty View with replaceable height, which should correspond with the status bar height.
 */
public class StatusBarDummyView extends LinearLayout {

    public StatusBarDummyView(Context context) {
        super(context);
        applyStatusBarHeight();
    }

    public StatusBarDummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStatusBarHeight();
    }

    public StatusBarDummyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStatusBarHeight();
    }

    /**
     * Public so callers can apply the height again later. Because this is only a minimum, content
     * can still make the view taller.
     */
    public void applyStatusBarHeight() {
        setMinimumHeight(DisplayInfo.getStatusBarHeight());
    }
}
