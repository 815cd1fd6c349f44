/*
 * A replaceable map that inflates the parking layout. Its image replacement fills the view with
 * CENTER_CROP and sets no click listener.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

public class ParkingMapView extends ReplaceableMapView
{
	public ParkingMapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
    protected void inflateMapLayout(Context context)
    {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_replaceable_parking_map, this, true);
    }

	public void replaceWithImage(final Bitmap image)
	{
		imageView.setVisibility(VISIBLE);
		// reconfigure changes the pixel format in place, so the caller's bitmap is altered. It
		// throws if the bitmap is not mutable.
		image.reconfigure(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_4444);
		image.setHasAlpha(false);
		imageView.setImageBitmap(image);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		if (mapView != null)
		{
			mapView.getMapAsync(googleMap -> {
                // onDetachedFromWindow may already have destroyed the map and set mapView to null
                // before this callback runs.
                if (mapView == null)
                {
                    return;
                }
                googleMap.clear();

                mapView.removeAllViews();
                removeView(mapView);

                mapView.onPause();
                mapView.onLowMemory();
                mapView.onDestroy();
                mapView = null;
            });
		}
		
	}
}
