/*
 * Seek bar that keeps a reference to its thumb drawable so callers can read where the thumb
 * currently sits.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class BubbleSeekBar extends AppCompatSeekBar {

    private Drawable thumb;

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleSeekBar(Context context) {
        super(context);
    }

    /**
     * Returns the drawable's own bounds rect, so callers should not modify it; it throws
     * NullPointerException if no thumb was ever set.
     */
    public Rect getThumbBounds() {
        return thumb.getBounds();
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // The field has no initializer, so a thumb set while the superclass constructor runs is
        // kept.
        this.thumb = thumb;
    }
}
