/*
 * Builds one pager card per service partner, each showing a map of the partner's location, its
 * name and distance, route and call buttons, a favourite icon and a header that opens partner
 * details. The list is set at construction and indexed by page position, so getCount,
 * createCardView and isViewValid all read the same list. setupMap drives the MapView lifecycle by
 * hand (create, resume), and destroyItem pauses and destroys it unless a snapshot has replaced the
 * map. The REDESIGN toggle chooses button styling, icon height and which screen the header opens.
 */
package de.daldazo.avacar.ui.home.adapter.impl;

import app.core.FeatureToggle;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapView;
import com.google.android.m4b.maps.MapsInitializer;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;
import de.daldazo.avacar.ui.views.ReplaceableMapView;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.Navigator;

import java.util.ArrayList;
import java.util.List;

import app.core.CarProfileManager;
import app.core.MapHelper;
import app.core.DistanceFormatter;
import app.core.CallDialogs;
import app.core.TripRouteMapper;
import app.core.PagerAdapterBase;
import app.core.UnitFormatter;
import app.core.ViewExtensionsKt;

public class ServicePartnerCardAdapter extends PagerAdapterBase {
    /**
     * Replaced in the constructor, where null becomes an empty list, so size() is always safe to
     * call.
     */
    private List<ServicePartner> partners = new ArrayList<>();

    public ServicePartnerCardAdapter(List<ServicePartner> partners) {
        this.partners = partners;
        if (this.partners == null) {
            this.partners = new ArrayList<>();
        }
    }

    private View createCardView(int position, ViewGroup container) {
        final Context context = container.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_card_with_map, container, false);

        // Position must be below partners.size(); the pager asks only for positions below
        // getCount.
        ServicePartner servicePartner = partners.get(position);
        setupMap(view, servicePartner);
        ((VWTypeFaceTextView) view.findViewById(R.id.tv_header_headline)).setText(servicePartner.getName());
        // A missing location, or a latitude or longitude of exactly 0.0, counts as unknown and
        // leaves the distance blank.
        if (servicePartner.getPartnerLocation() == null || servicePartner.getPartnerLocation().getLatitude() == 0.0 || servicePartner.getPartnerLocation().getLongitude() == 0.0) {
            ((VWTypeFaceTextView) view.findViewById(R.id.tv_header_subheadline)).setText("");
        } else {
            ((VWTypeFaceTextView) view.findViewById(R.id.tv_header_subheadline)).setText(DistanceFormatter.formatDistanceMetric(servicePartner.getDistance()));
            // The metric text set just above is overwritten for UK units. The distance is treated
            // as metres, so 2500 becomes 2.5 km before the miles conversion and is then shown
            // rounded half-up to one decimal.
            if (UnitFormatter.isUkUnits()) {
                double distanceInKm = servicePartner.getDistance() / 1000.0;
                double distanceInMiles = UnitFormatter.toImperialIfUk(distanceInKm);
                ((VWTypeFaceTextView) view.findViewById(R.id.tv_header_subheadline)).setText(UnitFormatter.formatHalfUp(distanceInMiles, 1) + " " + context.getString(R.string.miles));
            }
        }
        final Button leftButton = view.findViewById(R.id.btn_left);
        final Button rightButton = view.findViewById(R.id.btn_right);
        leftButton.setText(R.string.route);
        rightButton.setText(R.string.call);

        // Only a null phone disables the call button; the grey and primary backgrounds are applied
        // only outside the redesign.
        if (servicePartner.getPhone() != null) {
            rightButton.setEnabled(true);
            if (!FeatureToggle.REDESIGN.isEnabled()) {
            rightButton.setBackgroundResource(R.drawable.selector_primary_button);
            }
            rightButton.setOnClickListener(v -> CallDialogs.showCallDialog(context, servicePartner.getPhone(), AvaCarApp.getInstance().getString(R.string.support_call)));
        } else {
            rightButton.setEnabled(false);
            if (!FeatureToggle.REDESIGN.isEnabled()) {
            rightButton.setBackgroundResource(R.drawable.selector_secondary_grey_button);
            }
        }

        leftButton.setOnClickListener(v -> TripRouteMapper.openLocationInMaps(servicePartner, context));
        final ImageView favouriteIcon = view.findViewById(R.id.iv_header_logo);
        // The partner is marked favourite when its unique key equals the selected car's notes
        // value.
        if (servicePartner.getUniqueKey().equals(CarProfileManager.getInstance().getSelectedCar().getNotes())) {
            favouriteIcon.setImageResource(R.drawable.service_fav_yes);
        } else {
            favouriteIcon.setImageResource(R.drawable.service_fav_no);
        }

        if (FeatureToggle.REDESIGN.isEnabled()) {
            ViewExtensionsKt.setHeight(favouriteIcon, 40f);
        }

        // Without the redesign the header opens ServicePartnerActivity with CLEAR_TOP and the
        // partner's unique key. With it, the running activity navigates to the main map with the
        // partner's id instead.
        view.findViewById(R.id.mapHeader).setOnClickListener(view1 -> {
            if (!FeatureToggle.REDESIGN.isEnabled()) {
            Intent onSelectServicePartnersIntent = new Intent(context, ServicePartnerActivity.class);
            onSelectServicePartnersIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            onSelectServicePartnersIntent.putExtra("SELECTED_KVPS_ID", servicePartner.getUniqueKey());
            context.startActivity(onSelectServicePartnersIntent);
            }
            else {
                final Activity activity = AvaCarApp.getInstance().getRunningActivity();
                final GlobalActions.ActionGlobalMainMap action = GlobalActions.actionMainMap();
                action.setServicePartnerId(servicePartner.getId());
                Navigator.navigateTo(activity, action);
            }
        });

        return view;
    }

    /**
     * Because getInfoWindow always returns a view, the Maps API uses it for the whole window and
     * never falls back to getInfoContents.
     */
    private GoogleMap.InfoWindowAdapter createInfoWindowAdapter(ServicePartner servicePartner, final Context context) {
        return new GoogleMap.InfoWindowAdapter() {
            @SuppressLint("SetTextI18n")
            @Override
            public View getInfoWindow(Marker marker) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent because the map, not a view hierarchy, displays it.
                View view = inflater.inflate(R.layout.service_partner_map_info_window, null);
                // The postal city is shown only when a non-empty postal code exists; otherwise the
                // plain city is used.
                if (servicePartner.getPostalCode() != null && !servicePartner.getPostalCode().isEmpty()) {
                    ((VWTypeFaceTextView) view.findViewById(R.id.tv_info_window_city)).setText(servicePartner.getPostalCity());
                } else {
                    ((VWTypeFaceTextView) view.findViewById(R.id.tv_info_window_city)).setText(servicePartner.getCity());
                }

                ((VWTypeFaceTextView) view.findViewById(R.id.tv_info_window_street)).setText(servicePartner.getStreet());
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        };
    }

    private void setupMap(View view, final ServicePartner servicePartner) {
        final Context context = view.getContext();
        // Initialises the Maps library before the MapView is used.
        MapsInitializer.initialize(context);
        ReplaceableMapView replaceableMapView = view.findViewById(R.id.replaceable_map_view);
        MapView mapView = replaceableMapView.getMapView();
        ImageView mapNoSignal = view.findViewById(R.id.map_nosignals);

        // Asks the parent not to intercept touches so map gestures are not taken over by the
        // pager.
        mapView.getParent().requestDisallowInterceptTouchEvent(true);
        // No saved state is passed; the map is created and resumed at once because it lives in a
        // pager page, outside any fragment lifecycle.
        mapView.onCreate(null);
        mapView.onResume();
        // Runs once the map is ready; the map is given the partner's coordinates directly, even
        // when the header check above found them unknown.
        mapView.getMapAsync(googleMap -> {
            LatLng servicePartnerLatLng = new LatLng(servicePartner.getLatitude(), servicePartner.getLongitude());
            // The callback passed here takes a snapshot into the ReplaceableMapView, and tapping
            // that snapshot opens the location in maps.
            TripRouteMapper.showStaticMapFallback(googleMap, context, servicePartnerLatLng, mapNoSignal, () ->
                    TripRouteMapper.takeSnapshot(googleMap, replaceableMapView, v1 -> TripRouteMapper.openLocationInMaps(servicePartner, context))
            );

            TripRouteMapper.showInfoWindow(googleMap, createInfoWindowAdapter(servicePartner, context), servicePartnerLatLng);
            // Tapping the info window also opens the location in maps.
            googleMap.setOnInfoWindowClickListener(marker -> TripRouteMapper.openLocationInMaps(servicePartner, context));

            MapHelper.MapSetup.configure(googleMap);
        });
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<ServicePartner> getPartners() {
        return partners;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages.
        return partners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Same page insertion as the other cards: index 0 of the container, then tracked in the
        // base class list.
        this.container = container;
        View view = createCardView(position, container);
        container.addView(view, 0);
        views.add(view);
        notifyDataSetChanged();
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // destroyPages calls this again for pages the pager already removed, and the map view is
        // null once a snapshot replaced it, so only a still attached map is torn down.
        MapView mapView = ((ReplaceableMapView) view.findViewById(R.id.replaceable_map_view)).getMapView();
        if (view.getParent() == container && mapView != null) {
            mapView.onPause();
            mapView.onDestroy();
        }
        // The view is removed in every case, even when the map teardown is skipped.
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public boolean isViewValid() {
        // True only when at least one partner exists.
        return !(partners.size() <= 0);
    }
}
