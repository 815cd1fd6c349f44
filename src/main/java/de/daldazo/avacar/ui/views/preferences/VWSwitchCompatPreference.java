/*
 * Switch preference whose bound view may hold an AndroidX SwitchCompat. On each bind it searches
 * the row for the first such switch and sets it from the stored boolean. It then applies the
 * shared styler and, on standard builds, the third bold font.
 */
package de.daldazo.avacar.ui.views.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import de.daldazo.avacar.AvaCarApp;

import app.core.ViewStyler;

public class VWSwitchCompatPreference extends SwitchPreference {

    public VWSwitchCompatPreference(Context context) {
        super(context);
    }

    public VWSwitchCompatPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VWSwitchCompatPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VWSwitchCompatPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // depth-first search for the first SwitchCompat in the view hierarchy
    private SwitchCompat findSwitchCompat(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof SwitchCompat) {
                return (SwitchCompat) child;
            } else if (child instanceof ViewGroup) {
                SwitchCompat switchCompat = findSwitchCompat((ViewGroup)child);

                if (switchCompat != null) {
                    return switchCompat;
                }
            }
        }
        return null;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        SwitchCompat switchCompat = findSwitchCompat((ViewGroup) view);
        if (switchCompat != null) {
            // With no stored value the switch shows as checked, because true is the default passed
            // here.
            switchCompat.setChecked(getPersistedBoolean(true));
        }

        ViewStyler.styleView(view, getContext(), false);

        // set font type
        if (AvaCarApp.isStandardBuild()) {
            Typeface face = AvaCarApp.fontTextBoldThird;
            ViewStyler.setViewFont(view, face);
        }
    }
}
