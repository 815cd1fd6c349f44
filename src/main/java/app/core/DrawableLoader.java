/*
 * Loads a drawable by resource id, first through ResourceCompat and, once that has thrown
 * NoClassDefFoundError, through ResourcesCompat with a theme. The failure is kept in a shared
 * static flag, so later calls skip the first path.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {
    /**
     * Volatile so other threads see it once switched off; nothing turns it back on.
     */
    private static volatile boolean vectorFallbackEnabled = true;

    private static Drawable loadVectorDrawable(Context context, int resourceId) {
        return ResourceCompat.getDrawable(context, resourceId);
    }

    private static Drawable loadDrawableCompat(Context context, int resourceId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resourceId, theme);
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        return getDrawable(context, resourceId, null);
    }

    public static Drawable getDrawable(Context context, int resourceId, Resources.Theme theme) {
        try {
            if (vectorFallbackEnabled) {
                // This path takes no theme, so the theme argument is ignored while the flag is on.
                return loadVectorDrawable(context, resourceId);
            }
        } catch (NoClassDefFoundError e) {
            vectorFallbackEnabled = false;
        }
        // A null theme falls back to the context's own theme.
        return loadDrawableCompat(context, resourceId,
                theme == null ? context.getTheme() : theme);
    }
}
