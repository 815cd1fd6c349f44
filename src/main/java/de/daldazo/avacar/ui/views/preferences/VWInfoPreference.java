/*
 * Info-style preference row: after the platform binds its views, the row goes through the shared
 * view styler, and on standard builds the third bold text font is applied over that styling.
 */
package de.daldazo.avacar.ui.views.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import de.daldazo.avacar.AvaCarApp;

import app.core.ViewStyler;

public class VWInfoPreference extends Preference {

    public VWInfoPreference(Context context) {
        super(context);
    }

    public VWInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VWInfoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs on every bind, so styling and font are applied again each time a row view is reused.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewStyler.styleView(view, getContext());

        // set font type
        if (AvaCarApp.isStandardBuild()) {
            Typeface face = AvaCarApp.fontTextBoldThird;
            ViewStyler.setViewFont(view, face);
        }
    }
}
