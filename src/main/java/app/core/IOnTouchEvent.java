package app.core;

import android.view.MotionEvent;

/**
 * A screen that wants the touch events of its host activity first.
 *
 * @return true when the event was consumed
 */
public interface IOnTouchEvent {
    boolean onTouchEvent(MotionEvent event);
}
