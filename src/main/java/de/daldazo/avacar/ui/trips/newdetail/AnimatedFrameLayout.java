/*
 * Gives a FrameLayout a LayoutTransition so that children animate when they are added, removed or
 * resized. Every constructor calls initTransitions after the superclass constructor, so layouts
 * built in code and layouts inflated from XML get the same behaviour.
 */
package de.daldazo.avacar.ui.trips.newdetail;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout with change tracking animation attached.
 */
public class AnimatedFrameLayout extends FrameLayout {

    public AnimatedFrameLayout(Context context) {
        super(context);
        initTransitions();
    }

    public AnimatedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTransitions();
    }

    public AnimatedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTransitions();
    }

    private void initTransitions() {
        LayoutTransition transition = new LayoutTransition();
        // Keeps the animation inside this layout, so the ancestors' bounds are not animated along
        // with it.
        transition.setAnimateParentHierarchy(false);
        transition.enableTransitionType(LayoutTransition.APPEARING);
        transition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.enableTransitionType(LayoutTransition.DISAPPEARING);
        transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        // LayoutTransition leaves CHANGING off by default, so it has to be enabled to animate size
        // changes that do not come from adding or removing children.
        transition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(transition);
    }
}
