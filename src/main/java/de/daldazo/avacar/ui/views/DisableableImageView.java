/*
 * Image view that shows its drawable in grayscale while disabled and in full colour while enabled,
 * reapplying the filter each time the enabled state changes.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DisableableImageView extends AppCompatImageView {

    private ColorMatrix colorMatrix;

    public DisableableImageView(Context context) {
        super(context);
        initGrayscale();
    }

    public DisableableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGrayscale();
    }

    public DisableableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGrayscale();
    }

    private void applyColorFilter() {
        if (isEnabled()) {
            clearColorFilter();
        } else {
            // A new filter is built from the stored matrix on each call, so the matrix from the
            // latest initGrayscale is what gets applied.
            setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
        }
    }

    public void initGrayscale() {
        this.colorMatrix = new ColorMatrix();
        // Saturation 0 makes the matrix a grayscale conversion.
        this.colorMatrix.setSaturation(0.0f);
        applyColorFilter();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        applyColorFilter();
    }
}
