/*
 * Reports screen density and status bar height in pixels, both read from the application
 * instance's resources. The companion does the work, and the top-level static methods only forward
 * to it. The platform "status_bar_height" dimension identifier is looked up once and kept in a
 * static int shared with the companion through the cached getter and setter. When no identifier is
 * found, the height is estimated from a fixed dp value.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.res.Resources;
import android.os.Build;

import de.daldazo.avacar.AvaCarApp;

public final class DisplayInfo {
    public static final Companion Companion = new Companion(null);
    /**
     * -1 means the lookup has not run yet; after the lookup it holds the identifier from
     * getIdentifier, not a pixel height, and 0 when the platform has no such resource.
     */
    private static int statusBarHeightPx = -1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final float getDensity() {
            Application instance = AvaCarApp.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "AvaCarApp.getInstance()");
            Resources resources = instance.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "AvaCarApp.getInstance().resources");
            return resources.getDisplayMetrics().density;
        }

        public final int getStatusBarHeight() {
            Application instance;
            // The lookup runs only while the cache is -1, so a missing resource (0) is not looked
            // up again on later calls.
            if (DisplayInfo.getCachedStatusBarHeight() == -1) {
                instance = AvaCarApp.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "AvaCarApp.getInstance()");
                DisplayInfo.setCachedStatusBarHeight(instance.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            }
            // Only a positive identifier is resolved; otherwise the fallback applies, e.g. density
            // 1.33 on API 23+ gives ceil(24 * 1.33) = ceil(31.92) = 32 px.
            if (DisplayInfo.getCachedStatusBarHeight() > 0) {
                instance = AvaCarApp.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "AvaCarApp.getInstance()");
                return instance.getResources().getDimensionPixelSize(DisplayInfo.getCachedStatusBarHeight());
            }
            // No system resource: estimate from a dp value scaled by the screen density
            return (int) Math.ceil((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 24 : 25) * DisplayInfo.Companion.getDensity());
        }
    }

    public static final float getDensity() {
        return Companion.getDensity();
    }

    public static final int getStatusBarHeight() {
        return Companion.getStatusBarHeight();
    }

    public static final int getCachedStatusBarHeight() {
        return statusBarHeightPx;
    }

    /**
     * Any value other than -1 skips the lookup, and a value of 0 or below forces the dp fallback.
     */
    public static final void setCachedStatusBarHeight(int heightPx) {
        statusBarHeightPx = heightPx;
    }
}
