/*
 * A frame that shows a map and can swap it for a static image at runtime, then tears the map down.
 * The constructor inflates through the overridable inflateMapLayout and looks up the map, image
 * and parent views by id, so any subclass layout needs those ids. On detach, it recycles the
 * image's bitmap and destroys any remaining map.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.m4b.maps.MapView;

import cz.skodaauto.connectlite.R;

public class ReplaceableMapView extends FrameLayout
{
	protected MapView mapView;
	protected ImageView imageView;
	protected View parentView;

	public ReplaceableMapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// This call runs before any subclass constructor body, so overrides must not rely on the
		// subclass's own fields.
		inflateMapLayout(context);
		
		ensureMapView();

		imageView = (ImageView) findViewById(R.id.iv_map);
		parentView = findViewById(R.id.mapParentFrame);
	}

	public void resumeMap()
	{
		// Requires a non-null mapView. replaceWithImage and onDetachedFromWindow both set it to
		// null.
		mapView.onCreate(null);
		mapView.onResume();
	}

	public void ensureMapView()
	{
		if (mapView == null)
			mapView = (MapView) findViewById(R.id.mapview);
	}
	
	protected void inflateMapLayout(Context context)
	{
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.view_replaceable_map, this, true);
	}
	
	public void replaceWithImage(final Bitmap image, OnClickListener listener)
	{
		imageView.setVisibility(VISIBLE);
		image.reconfigure(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_4444);
		image.setHasAlpha(false);
		imageView.setImageBitmap(image);
		imageView.setOnClickListener(listener);
		
		if (mapView != null)
		{
			// The captured map is compared inside the callback. Teardown is skipped if detach has
			// already cleared mapView or ensureMapView has found a different one meanwhile.
			final MapView map = mapView;
			map.getMapAsync(googleMap -> {
                        if (mapView != map)
                            return;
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

	public ImageView getImageView()
	{
		return imageView;
	}

	public MapView getMapView()
	{
		return mapView;
	}

	public View getParentView()
	{
		return parentView;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		if (imageView != null)
		{
			Drawable drawable = imageView.getDrawable();
			if (drawable != null)
			{
				if (drawable instanceof BitmapDrawable)
				{
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

					if (bitmap != null && !bitmap.isRecycled())
					{
						// This is the bitmap passed to replaceWithImage, so the caller cannot draw
						// it once the view leaves the window.
						bitmap.recycle();
					}
				}
			}
		}

		if (mapView != null)
		{
			mapView.onPause();
			mapView.onLowMemory();
			mapView.onDestroy();
			mapView = null;
		}
	}
}
