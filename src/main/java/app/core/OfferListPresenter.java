/*
 * Turns a loaded list of offers into display rows for a list page. A subclass fetches the offers
 * in loadOffers and passes them to handleOffersResult, or calls handleError when loading fails.
 * Both methods do nothing unless the attached view implements OfferListView. Each row gets a
 * distance text, a favourite flag and an optional expiry, all worked out here.
 */
package app.core;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

/**
 * Base presenter of an offers list page: the subclass loads the offers (loadOffers, run on every
 * refresh) and hands them to handleOffersResult, which shows them with each offer's distance from
 * the current position when that is known. The list calls reach a view that is an OfferListView.
 */
public abstract class OfferListPresenter<V extends ErrorView> extends BasePresenterImpl<V> implements ViewRefresher<V> {
    private final LocationProvider locationService;
    private final ResultCallbackFactory resultHandlerFactory;

    protected OfferListPresenter(LocationProvider locationService, ResultCallbackFactory resultHandlerFactory) {
        this.locationService = locationService;
        this.resultHandlerFactory = resultHandlerFactory;
    }

    public final LocationProvider getLocationService() {
        return locationService;
    }

    public final ResultCallbackFactory getResultHandlerFactory() {
        return resultHandlerFactory;
    }

    public abstract void loadOffers();

    public void refresh() {
        loadOffers();
    }

    /**
     * Returns early when there is no list view. A null list and an empty list both show the empty
     * page. The position is read once per call, so every row is measured from the same point.
     */
    protected final void handleOffersResult(List<? extends Offer> offers, boolean sorted) {
        OfferListView view = listView();
        if (view == null) {
            return;
        }
        if (offers == null || offers.isEmpty()) {
            view.displayEmpty();
            return;
        }
        SimpleLocation here = currentLocation();
        List<OfferInfo> items = new ArrayList<>();
        for (Offer offer : offers) {
            // The favourite flag is set only when getFavourite returns exactly TRUE, so a null
            // flag becomes false. An expiration timestamp of zero or below becomes null, meaning
            // no expiry: 0 gives null, while 1700 stays 1700.
            items.add(new OfferInfo(offer, distanceText(here, offer), Boolean.TRUE.equals(offer.getFavourite()),
                    offer.getExpirationTimestamp() > 0 ? offer.getExpirationTimestamp() : null));
        }
        view.displayOffers(items, sorted);
    }

    protected final void handleError() {
        OfferListView view = listView();
        if (view != null) {
            view.displayErrorMessage();
        }
    }

    private OfferListView listView() {
        V view = getView();
        // A null view, or any view that does not implement OfferListView, yields null, and the
        // callers then skip all display.
        return view instanceof OfferListView ? (OfferListView) view : null;
    }

    private SimpleLocation currentLocation() {
        try {
            // A WeCommerceException is swallowed here. A missing position then only leaves every
            // distance text null instead of failing the whole list.
            return locationService.getLocation(false);
        } catch (WeCommerceException e) {
            return null;
        }
    }

    /** The straight-line distance to a point offer, as display text; null without both positions. */
    private static String distanceText(SimpleLocation here, Offer offer) {
        if (here == null || offer.getGeolocation() == null || offer.getGeolocation().getGeometry() == null
                || !"Point".equals(offer.getGeolocation().getGeometry().getType())) {
            return null;
        }
        List<? extends Number> coordinates = offer.getGeolocation().getGeometry().getCoordinates();
        // Fewer than two coordinates cannot give both latitude and longitude, so no distance is
        // shown.
        if (coordinates == null || coordinates.size() < 2) {
            return null;
        }
        float[] result = new float[1];
        // The coordinates come in longitude, latitude order, so index 1 is passed as the latitude
        // and index 0 as the longitude. For example, [10.0, 52.0] means latitude 52.0 and
        // longitude 10.0. The distance in metres is written to result[0].
        Location.distanceBetween(here.getLatitude(), here.getLongitude(), coordinates.get(1).doubleValue(),
                coordinates.get(0).doubleValue(), result);
        return DistanceFormatter.formatDistance(de.daldazo.avacar.AvaCarApp.getInstance(), result[0]);
    }
}
