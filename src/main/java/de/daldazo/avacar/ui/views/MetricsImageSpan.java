/*
 * Measures an image span and stretches the line's font metrics around its drawable, holding the
 * drawable weakly between measurements.
 */
package de.daldazo.avacar.ui.views;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * MetricsImageSpan enlarges the line's font metrics when the drawable is taller than the text.
**/
public final class MetricsImageSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;
    private int extraHeight;
    private int savedDescent;

    public MetricsImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    /**
     * Reuses the drawable while it is still reachable, otherwise fetches it again from
     * getDrawable; throws NullPointerException when that returns null.
     */
    private Drawable getCachedDrawable() {
        Drawable drawable = null;
        WeakReference<Drawable> wr = this.drawableRef;
        if (wr != null) {
            drawable = wr.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            this.drawableRef = new WeakReference<>(drawable);
        }
        if (drawable != null) {
            return drawable;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getCachedDrawable().getBounds();
        if (fm != null) {
            int fontHeight = fm.descent - fm.ascent;
            int drHeight = bounds.height();
            // Example: ascent -20 and descent 5 give fontHeight 25; a 40 px drawable saves descent
            // 5 and extraHeight 15, so descent and bottom become 20 and ascent and top -(25 + 7) =
            // -32. A shorter drawable reuses the values of the last taller one, zero before any.
            if (drHeight >= fontHeight) {
                this.savedDescent = fm.descent;
                this.extraHeight = drHeight - fontHeight;
            }
            fm.descent = this.savedDescent + this.extraHeight;
            fm.bottom = fm.descent;
            fm.ascent = -(fontHeight + (this.extraHeight / 2));
            fm.top = fm.ascent;
        }
        // The advance width is the drawable's right bound.
        return bounds.right;
    }
}
