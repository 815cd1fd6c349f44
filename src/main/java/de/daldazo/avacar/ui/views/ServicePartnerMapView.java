/*
 * Keeps ParkingMapView's CENTER_CROP image replacement but inflates the generic map layout of
 * ReplaceableMapView instead of the parking one.
 */
package de.daldazo.avacar.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cz.skodaauto.connectlite.R;

public class ServicePartnerMapView extends ParkingMapView
{
	public ServicePartnerMapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
    protected void inflateMapLayout(Context context)
    {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_replaceable_map, this, true);
    }
}
