package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.ImageDisplayUtils;
import app.core.ViewAttributeApplier;

/**
 * Supports the enhanced functionality of a {@link ImageView}
 */
public class VWImageView extends AppCompatImageView {

    /**
     * Constructor.
     * @param context context
     */
    public VWImageView(Context context) {
        super(context);

        // Code-created instances pass null, so the helper gets no XML attributes to apply.
        applyAttributes(null);
    }

    /**
     * Constructor.
     * @param context context
     * @param attrs attrs
     */
    public VWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    /**
     * Constructor.
     * @param context context
     * @param attrs attrs
     * @param defStyle defStyle
     */
    public VWImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(attrs);
    }

    /**
     * @param attrs see {@link ViewAttributeApplier#apply}
     */
    private void applyAttributes(final AttributeSet attrs) {
        ViewAttributeApplier.apply(this, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Runs after super.setEnabled, so isEnabled() already returns the new value when the
        // filters are applied.
        ImageDisplayUtils.setEnabledFilters(new ImageView[]{this});
    }
}
