package de.daldazo.weconnect.ui.custom_views.map_overlays;

import kotlin.jvm.functions.Function0;
import kotlin.Metadata;
import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.custom_views.SlideView;

import java.util.HashMap;
import java.util.List;

import app.core.GuideAndInformManager;
import app.core.LocationUtils;
import app.core.MapPlace;
import app.core.POIWidgetViewModel;
import kotlin.Pair;
import kotlin.text.StringsKt;
import app.core.UnitFormatter;
import kotlin.Unit;
import app.core.AddressFormatter;

/**
 * Overlay which manages the on map displayed widget with all information about the selected POI.
 */
@Metadata(d1 = "\u0000B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u0012\b\b\u0002\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\u0006\u0010\f\u001a\u00020\rJ\u0006\u0010\u000e\u001a\u00020\u000fJ\u0018\u0010\u0010\u001a\u00020\u000f2\u0010\u0010\u0011\u001a\f\u0012\u0004\u0012\u00020\u000f0\u0012j\u0002`\u0013J\u0010\u0010\u0014\u001a\u00020\u000f2\u0006\u0010\u0015\u001a\u00020\u0002H\u0002J\b\u0010\n\u001a\u00020\u000bH\u0016R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u0016", d2 = {"Lde/daldazo/weconnect/ui/custom_views/map_overlays/POIOverlay;", "Lde/daldazo/weconnect/ui/custom_views/map_overlays/AMapOverlay;", "Lde/daldazo/weconnect/model/MapPlace;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "viewModel", "Lde/daldazo/weconnect/ui/custom_views/map_overlays/view_models/POIWidgetViewModel;", "getSlideView", "Lde/daldazo/weconnect/ui/custom_views/SlideView;", "reset", "", "setOnSlideFinishListener", "listener", "Lkotlin/Function0;", "Lde/daldazo/weconnect/alias/IOnFinishListener;", "showPlace", "mapPlace", "app_skodaRelease"}, mv = {1, 1, 15})
public final class POIOverlay extends AMapOverlay<MapPlace> {
    private HashMap<Integer, View> viewCache;
    private final POIWidgetViewModel viewModel = new POIWidgetViewModel();

    public POIOverlay(Context context) {
        this(context, null);
    }

    public POIOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public POIOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(R.layout.widget_poi, context, attrs, defStyleAttr);
        viewModel.getPlaceState().observeForever(new Observer<POIWidgetViewModel.PlaceState>() {
            @Override
            public void onChanged(POIWidgetViewModel.PlaceState state) {
                if (state != null) {
                    switch (state) {
                        case PLACE_SHOWN:
                            {
                                MapPlace place = viewModel.getMapPlace().getValue();
                                if (place == null) {
                                    throw new NullPointerException();
                                }
                                showPlace(place);
                                break;
                            }
                        case NOT_SHOWN:
                            POIOverlay.this.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void showPlace(MapPlace mapPlace) {
        reset();
        if (mapPlace.getLocation() != null) {
            TextView distanceView = (VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_distance);
            AvaCarApp app = AvaCarApp.getInstance();
            Location location = mapPlace.getLocation();
            if (location == null) {
                throw new NullPointerException();
            }
            distanceView.setText(LocationUtils.formatDistance(app, LocationUtils.getLatLng(app), AddressFormatter.toLatLng(location), false));
            ((VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_distance_unit)).setText(UnitFormatter.getDistanceUnitRes());
        } else {
            TextView distanceView = (VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_distance);
            distanceView.setText("");
            TextView distanceUnitView = (VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_distance_unit);
            distanceUnitView.setText("");
        }
        TextView addressView;
        String addressText;
        if (mapPlace.isAddressMarker()) {
            ((VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_name)).setText(R.string.gi_address_marker_headline);
            addressView = (VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_address);
            addressText = getContext().getString(R.string.gi_address_marker_nearby) + " " + mapPlace.getAddress();
        } else {
            TextView nameView = (VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_name);
            nameView.setText(mapPlace.getName());
            addressView = (VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_address);
            addressText = mapPlace.getAddress();
        }
        addressView.setText(addressText);
        VWTypeFaceTextView openedView = (VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_opened);
        openedView.setVisibility(mapPlace.hasOpeningHours() ? View.VISIBLE : View.INVISIBLE);
        if (mapPlace.hasOpeningHours()) {
            // first: whether the place is open, second: the time it is open until
            Pair<Boolean, String> openState = mapPlace.getOpenState();
            if (openState.getFirst().booleanValue()) {
                CharSequence openUntil = openState.getSecond();
                if (openUntil == null || openUntil.length() == 0) {
                    ((VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_opened))
                            .setText(R.string.gi_address_marker_storeopen);
                } else {
                    String openedText;
                    try {
                        List<String> timeParts = StringsKt.split(openState.getSecond(), new String[]{":"}, false, 0);
                        openedText = getResources()
                                .getString(R.string.gi_address_marker_openinghours, timeParts.get(0), timeParts.get(1));
                    } catch (Exception e) {
                        openedText = getResources().getString(R.string.gi_address_marker_storeopen);
                    }
                    TextView openedTextView = (VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_opened);
                    openedTextView.setText(openedText);
                }
            } else {
                ((VWTypeFaceTextView) findCachedViewById(ViewIds.widget_poi_opened))
                        .setText(R.string.gi_address_marker_storeclosed);
            }
        }
        if (GuideAndInformManager.getInstance().isActive()) {
            RelativeLayout layout = (SlideView) findCachedViewById(ViewIds.widget_poi_slide_view);
            layout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout layout = (SlideView) findCachedViewById(ViewIds.widget_poi_slide_view);
            layout.setVisibility(View.GONE);
        }
    }

    public final void reset() {
        SlideView slideView = (SlideView) findCachedViewById(ViewIds.widget_poi_slide_view);
        ((VWTypeFaceTextView) slideView.findViewById(ViewIds.view_slide_text)).setText(R.string.gi_send_to_vehicle);
        ((SlideView) findCachedViewById(ViewIds.widget_poi_slide_view)).reset();
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public POIWidgetViewModel getViewModel() {
        return viewModel;
    }

    public final SlideView getSlideView() {
        return (SlideView) findCachedViewById(ViewIds.widget_poi_slide_view);
    }

    public final void setOnSlideFinishListener(Function0<Unit> listener) {
        ((SlideView) findCachedViewById(ViewIds.widget_poi_slide_view)).setOnFinishListener(listener);
    }
}
