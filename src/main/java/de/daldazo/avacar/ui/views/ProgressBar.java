/*
 * Subclass of the platform ProgressBar that adds no behaviour. Its four constructors forward to
 * the matching super constructors, so the view can be built in code or inflated from XML.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressBar extends android.widget.ProgressBar
{
    public ProgressBar(Context context)
    {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
