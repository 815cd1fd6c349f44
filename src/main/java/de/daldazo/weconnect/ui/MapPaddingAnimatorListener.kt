/*
 * On each animation frame, while the fragment is added, the animator's current Int value becomes
 * the map's bottom padding and the FAB layout's bottom margin. Left and right padding are both
 * paddingBase minus fabOffset. The FAB layout's alpha then depends on how that value compares with
 * the map view's height. Once the fragment is no longer added, the next frame cancels the held
 * animator.
 */
package de.daldazo.weconnect.ui

import android.animation.ValueAnimator
import android.widget.LinearLayout
import com.google.android.m4b.maps.GoogleMap
import app.core.ViewExtensionsKt
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.ui.views.SmoothDrivingMapView

class MapPaddingAnimatorListener(private val map: GoogleMap, private val fabOffset: Float, private val animator: ValueAnimator,
    private val fragment: MainMapFragment, topPadding: Int, private val paddingBase: Float) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (fragment.isAdded) {
            // The animator must produce Int values; a Float or other type makes this cast throw a
            // ClassCastException.
            val currentValue = valueAnimator.animatedValue as Int
            // toInt truncates, e.g. paddingBase 48.7 minus fabOffset 10 gives 38.
            map.setPadding(
                (paddingBase - fabOffset).toInt(),
                0,
                (paddingBase - fabOffset).toInt(),
                currentValue
            )
            val fabMarginLayout = fragment.findCachedViewById(ViewIds.main_map_fab_layout) as LinearLayout
            ViewExtensionsKt.setMargin(fabMarginLayout, null, null, null, currentValue, false, false)
            val mapView = fragment.findCachedViewById(ViewIds.main_map_view) as SmoothDrivingMapView
            val fabLayout = fragment.findCachedViewById(ViewIds.main_map_fab_layout) as LinearLayout
            // At 80% of the map height or more, e.g. 800 of 1000 px, alpha is dimmed to 0.5.
            // Below that it is fully opaque.
            fabLayout.alpha =  if (currentValue >= mapView.height * 0.8) {
                0.5f;
            } else {
                1f;
            }
        } else { // Fragment no longer added, so stop the animation.
            animator.cancel()
        }
    }
}
