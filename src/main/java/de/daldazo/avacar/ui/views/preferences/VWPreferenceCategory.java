package de.daldazo.avacar.ui.views.preferences;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import app.core.ScrollShadowHelper;

/**
 * Simple extension of the default PreferenceCategory with the ability to
 * set a custom font face in the {@link #onBindView(View)} method.
 *
 * This PreferenceCategory also adds custom padding to the title.
 */
public class VWPreferenceCategory extends PreferenceCategory {


    // region constructors
    public VWPreferenceCategory(Context context) {
        super(context);
    }

    public VWPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VWPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    // endregion


    @SuppressWarnings("deprecation")
    @Override
    protected void onBindView(View view) {
        // The default binding runs first, so the title text exists before it is restyled.
        super.onBindView(view);

        // Legacy builds use the head font at 16sp, grey_300, and 0 as the first padding value. All
        // other builds use the bold text font at 14sp, with a color chosen by build type.
        if (!AvaCarApp.isLegacyBuild()) {
            // replace the titleview font to the preferred font
            Typeface face = AvaCarApp.fontTextBold;

            // Apply the font to the category title
            TextView titleView = view.findViewById(android.R.id.title);
            // The bound layout must hold a TextView with android.R.id.title, or this throws.
            titleView.setTypeface(face);
            // Standard builds color the title with the expandable list background color. Other
            // non-legacy builds use dark grey.
            if (AvaCarApp.isStandardBuild()) {
                titleView.setTextColor(getContext().getResources().getColor(R.color.vwExpandableListBackground));
            } else {
                titleView.setTextColor(getContext().getResources().getColor(R.color.vwTextDarkGrey));
            }
            /*
            TEXT SIZES:
            SP = scale-independant pixels (text size), DP = density independant pixels (visual design)

            more precisely:  1sp =  1dp with the DPI of 160

            getTextSize() method in the View class returns to the size in pixels.
            -> therefore it is required to convert from dp to px

            writing the size with the sp unit is translated to the corresponding number of px

            -> you need to specify to Android that you are providing the sp size, not the px size
            */
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // title padding
            ScrollShadowHelper.applyPadding(getContext(), view, 16, 16, 24, 8);
        } else {
            // replace the titleview font to the preferred font
            Typeface face = AvaCarApp.fontHeadBold;

            // Apply the font to the category title
            TextView titleView = view.findViewById(android.R.id.title);
            // The size is in sp, so the title follows the user's font scale.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTypeface(face);
            titleView.setTextColor(getContext().getResources().getColor(R.color.grey_300));

            // title padding
            ScrollShadowHelper.applyPadding(getContext(), view, 0, 16, 24, 8);
        }

    }
}
