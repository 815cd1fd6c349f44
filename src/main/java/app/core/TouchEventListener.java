package app.core;

import android.view.MotionEvent;

/**
 * Listener that receives {@link MotionEvent}s.
 */
public interface TouchEventListener {
    /**
     * @param event the received {@link MotionEvent}
     */
    boolean onTouchEvent(MotionEvent event);
}
