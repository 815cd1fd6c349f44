/*
 * Adds an animated LayoutTransition to a NestedScrollView, so changes to its content fade and move
 * instead of jumping. The setup runs in every constructor, after super, and repeats the frame
 * layout version.
 */
package de.daldazo.avacar.ui.trips.newdetail;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Nested scroll view with change tracking animation attached.
 */
public class AnimatedNestedScrollView extends NestedScrollView {
    public AnimatedNestedScrollView(Context context) {
        super(context);
        initTransitions();
    }

    public AnimatedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTransitions();
    }

    public AnimatedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTransitions();
    }

    private void initTransitions() {
        LayoutTransition transition = new LayoutTransition();
        // The transition runs only within this scroll view, so its parents are not animated when
        // its size changes.
        transition.setAnimateParentHierarchy(false);
        transition.enableTransitionType(LayoutTransition.APPEARING);
        transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.enableTransitionType(LayoutTransition.DISAPPEARING);
        transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        // CHANGING is off unless enabled, and it covers children that resize without being added
        // or removed.
        transition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(transition);
    }
}
