/*
 * Preference row that is styled only once per row view, gets the third bold font on standard
 * builds, and tints its icon grey while disabled. The view tag records whether styling has run,
 * while the font and the icon tint are refreshed on every bind.
 */
package de.daldazo.avacar.ui.views.preferences;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import app.core.ViewStyler;

public class VWPreference extends Preference {
    public VWPreference(Context context) {
        super(context);
    }

    public VWPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VWPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // the tag marks whether this view has already been styled
        if (view.getTag() == null) {
            view.setTag(false);
        }

        // A null tag is first set to false, so this cast only sees Boolean tags; styling then runs
        // once and the tag flips to true.
        if (!((boolean) view.getTag())) {
            ViewStyler.styleView(view, getContext(), true);
            view.setTag(true);
        }

        // set font type after styling the view
        if (AvaCarApp.isStandardBuild()) {
            Typeface face = AvaCarApp.fontTextBoldThird;
            ViewStyler.setViewFont(view, face);
        }

        // grey out the icon while the preference is disabled
        ImageView image = view.findViewById(android.R.id.icon);
        // The icon may be absent from the layout. When it is present, enabling clears the tint so
        // an earlier disabled state does not linger on a reused view.
        if (image != null) {
            if (isEnabled()) {
                image.clearColorFilter();
            } else {
                image.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_button_disabled_color), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
