package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list view of the app's list screens (language choice, vehicle profiles); the screens use it
 * as a plain ListView.
 */
public class VWListView extends ListView {

    public VWListView(Context context) {
        super(context);
    }

    public VWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VWListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
