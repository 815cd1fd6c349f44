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
 * set a custom font face in the {@link #onBindView(android.view.View)} method.
 *
 * This PreferenceCategory also adds custom padding to the title.
 */
public class VWEmptyPreferenceCategory extends PreferenceCategory {


    // region constructors
    public VWEmptyPreferenceCategory(Context context) {
        // The default binding runs first, so the title text is in place before its style is
        // replaced below.
        super(context);
    }

    public VWEmptyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VWEmptyPreferenceCategory(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }
    // endregion


    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // replace the titleview font to the preferred font
        Typeface face = AvaCarApp.fontTextBold;

        // Apply the font to the category title
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // The bound layout must hold a TextView with android.R.id.title. A missing one fails here
        // with a NullPointerException, and any other view type fails at the cast above.
        titleView.setTypeface(face);
        // Font, color, size and padding are set again on every bind, so a reused view always ends
        // up with this style.
        titleView.setTextColor(getContext().getResources().getColor(R.color.vwTextDarkGrey));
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
        ScrollShadowHelper.applyPadding(getContext(), view, 16, 0, 24, 0);
    }
}
