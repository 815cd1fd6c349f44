package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that changes the background when it is disabled.
 */
public class VWSpinner extends AppCompatSpinner {

    private Drawable defaultBackground;

    public VWSpinner(Context context) {
        super(context);
        saveDefaultBackground();
    }

    public VWSpinner(Context context, int mode) {
        super(context, mode);
        saveDefaultBackground();
    }

    public VWSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveDefaultBackground();
    }

    public VWSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        saveDefaultBackground();
    }

    public VWSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        saveDefaultBackground();
    }

    /**
     * Saves the original background of the spinner.
     */
    private void saveDefaultBackground() {
        // Captured right after the super constructor, so it holds the background from the style or
        // XML. Later setBackground calls are not recorded here.
        defaultBackground = getBackground();
    }

    /**
     * When it is disabled, the background is cleared by a color filter, otherwise
     * the original background is restored.
     *
     * @param enabled - true to enabled the spiner.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            // Restores the drawable captured at construction, replacing any background set after
            // that.
            if (defaultBackground != null) {
                defaultBackground.clearColorFilter();
            }
            setBackground(defaultBackground);
        } else {
            // CLEAR with a fully transparent color wipes what the background draws. A spinner
            // without a background would throw here.
            getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

}
