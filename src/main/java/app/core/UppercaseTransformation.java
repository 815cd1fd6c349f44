/*
 * Display-only TransformationMethod that shows text upper-cased under the locale the context had
 * at construction, leaving the underlying text unchanged.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class UppercaseTransformation implements TransformationMethod
{
    private Locale locale;
    
    public UppercaseTransformation(final Context context) {
        // Read once, so later configuration locale changes do not affect this instance.
        this.locale = context.getResources().getConfiguration().locale;
    }
    
    @Override
    public CharSequence getTransformation(final CharSequence charSequence, final View view) {
        // Null text passes through as null instead of throwing.
        return (charSequence != null) ? charSequence.toString().toUpperCase(this.locale) : null;
    }
    
    @Override
    public void onFocusChanged(final View view, final CharSequence charSequence, final boolean focused, final int direction, final Rect rect) {
    }
}
