package de.daldazo.avacar.ui.parking.we_park;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

/**
 * Eyecatcher over the parking map that tells about paying for parking in the app. Expanded it
 * shows its whole text, collapsed only the title line.
 */
public class WeParkEyecatcher extends LinearLayout {
    private TextView title;
    private TextView detail;

    public WeParkEyecatcher(Context context) {
        super(context);
        init(context);
    }

    public WeParkEyecatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setText(R.string.wepark_tutorial_popup_title);
        detail = new TextView(context);
        detail.setText(R.string.wepark_tutorial_popup_title_second_part);
        addView(title);
        addView(detail);
    }

    /**
     * Makes the eyecatcher visible, expanded or collapsed.
     */
    public void show(boolean expanded) {
        setVisibility(VISIBLE);
        whenShowing(expanded);
    }

    /**
     * Expands or collapses the eyecatcher if it is shown; a hidden one stays hidden.
     */
    public void whenShowing(boolean expanded) {
        if (getVisibility() == VISIBLE) {
            detail.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
