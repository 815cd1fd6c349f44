package de.daldazo.weconnect.ui.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that reports a swipe over its view once the finger is lifted: the direction is
 * the axis the finger moved most along, if it moved further than the touch slop.
 */
public abstract class AOnSwipeListener implements View.OnTouchListener {

    public enum Direction {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    private float downX;
    private float downY;

    public abstract void onSwipe(Direction direction);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) > slop) {
                        onSwipe(dx > 0 ? Direction.RIGHT : Direction.LEFT);
                    }
                } else if (Math.abs(dy) > slop) {
                    onSwipe(dy > 0 ? Direction.DOWN : Direction.UP);
                }
                return true;
            default:
                return true;
        }
    }
}
