package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

/**
 * Styles the title and summary of a preference row the way the app's own rows look.
 */
public final class ViewStyler {

    private ViewStyler() {
    }

    public static void styleView(View view, Context context) {
        styleView(view, context, true);
    }

    /**
     * Colours the title and summary; with singleLineTitle the title is kept to one line.
     */
    public static void styleView(View view, Context context, boolean singleLineTitle) {
        TextView title = view.findViewById(android.R.id.title);
        if (title != null) {
            title.setTextColor(ContextCompat.getColor(context, R.color.vwTextDarkGrey));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setSingleLine(singleLineTitle);
        }
        TextView summary = view.findViewById(android.R.id.summary);
        if (summary != null) {
            summary.setTextColor(ContextCompat.getColor(context, R.color.grey_300));
            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /** Sets the font of the title and summary. */
    public static void setViewFont(View view, Typeface face) {
        TextView title = view.findViewById(android.R.id.title);
        if (title != null) {
            title.setTypeface(face);
        }
        TextView summary = view.findViewById(android.R.id.summary);
        if (summary != null) {
            summary.setTypeface(face);
        }
    }
}
