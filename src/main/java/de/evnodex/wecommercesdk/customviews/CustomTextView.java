/*
 * A plain text view for the offers SDK's screens, with no behaviour beyond AppCompatTextView; each
 * of its three constructors passes its arguments straight to the superclass, so layouts can
 * inflate it.
 */
package de.evnodex.wecommercesdk.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the offers SDK's screens.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
