/*
 * Marker type that adds no members beyond Android's Animatable start, stop and isRunning.
 */
package app.core;

import android.graphics.drawable.Animatable;

public interface AnimatableIndicator extends Animatable {
}
