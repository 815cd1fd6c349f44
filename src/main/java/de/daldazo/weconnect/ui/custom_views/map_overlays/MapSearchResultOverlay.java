package de.daldazo.weconnect.ui.custom_views.map_overlays;

import kotlin.Metadata;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.lifecycle.Observer;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.SearchResultAdapter;
import app.core.MapSearchOverlayViewModel;
import app.core.PlaceWrapper;

/**
 * Overlay which displays search result for search places
 */
@Metadata(d1 = "\u0000:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00030\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u0012\b\b\u0002\u0010\b\u001a\u00020\t\u00a2\u0006\u0002\u0010\nJ\u0016\u0010\u000f\u001a\u00020\u00102\f\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H\u0002J\b\u0010\r\u001a\u00020\u000eH\u0016R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\r\u001a\u00020\u000eX\u0082\u0004\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u0012", d2 = {"Lde/daldazo/weconnect/ui/custom_views/map_overlays/MapSearchResultOverlay;", "Lde/daldazo/weconnect/ui/custom_views/map_overlays/AMapOverlay;", "", "Lde/daldazo/weconnect/model/MapSearchResult;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "partnerAdapter", "Lde/daldazo/weconnect/ui/custom_views/map_overlays/adapter/MapSeachResultAdapter;", "viewModel", "Lde/daldazo/weconnect/ui/custom_views/map_overlays/view_models/MapSearchOverlayViewModel;", "updateContent", "", "searchResultList", "app_skodaRelease"}, mv = {1, 1, 15})
public final class MapSearchResultOverlay extends AMapOverlay<List<? extends PlaceWrapper>> {
    private HashMap<Integer, View> viewCache;
    private final MapSearchOverlayViewModel viewModel = new MapSearchOverlayViewModel();
    private SearchResultAdapter partnerAdapter;

    public MapSearchResultOverlay(Context context) {
        this(context, null);
    }

    public MapSearchResultOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapSearchResultOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(R.layout.widget_search_list, context, attrs, defStyleAttr);
        partnerAdapter = new SearchResultAdapter(context, new ArrayList<>());
        viewModel.getVisibilityState().observeForever(new Observer<MapSearchOverlayViewModel.VisibilityState>() {
            @Override
            public void onChanged(MapSearchOverlayViewModel.VisibilityState state) {
                int visibility = View.GONE;
                if (state != null) {
                    switch (state) {
                        case SHOWN:
                            visibility = View.VISIBLE;
                            break;
                        default:
                            break;
                    }
                }
                MapSearchResultOverlay.this.setVisibility(visibility);
            }
        });
        viewModel.getSearchResults().observeForever(new Observer<List<PlaceWrapper>>() {
            @Override
            public void onChanged(List<PlaceWrapper> searchResultList) {
                if (searchResultList != null) {
                    updateContent(searchResultList);
                }
            }
        });
        ListView listView = (ListView) findCachedViewById(ViewIds.servicePartnersList);
        listView.setAdapter(partnerAdapter);
        ListView listViewForEmpty = (ListView) findCachedViewById(ViewIds.servicePartnersList);
        listViewForEmpty.setEmptyView((VWTypeFaceTextView) findCachedViewById(ViewIds.empty_element));
        ((ListView) findCachedViewById(ViewIds.servicePartnersList))
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                PlaceWrapper result = partnerAdapter.getSearchResults().get(position);
                if (result != null) {
                    viewModel.selectSearchResult(result);
                }
            }
        });
    }

    private void updateContent(List<PlaceWrapper> searchResultList) {
        partnerAdapter.setSearchResults(searchResultList);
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
    public MapSearchOverlayViewModel getViewModel() {
        return viewModel;
    }
}
