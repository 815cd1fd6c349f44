/*
 * Fetches offers near a stored position through the offers manager. The result goes to the base
 * presenter's offer handler and any failure to its error handler. The source and filter setters
 * must run before loadOffers, because it reads both fields at call time.
 */
package app.core;

import android.location.Location;

import de.evnodex.wecommercesdk.AreaProximityType;
import de.evnodex.wecommercesdk.OffersManagerService;
import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

/**
 * Presenter of the nearby offers page: loads the offers around the given position (the offers
 * source) within the given proximity (the offers filter), sorted by expiry. Without a position
 * the error page is shown.
 */
public class NearOffersPresenter extends OfferListPresenter<ErrorReportingView> {
    private final OffersManagerService offersManager;
    /**
     * Stays null until setOffersSource is called. While null, loadOffers reports an error without
     * making any request.
     */
    private Location offersSource;
    /**
     * Passed to the service unchanged, so it is null if setOffersFilter was never called.
     */
    private AreaProximityType offersFilter;

    public NearOffersPresenter(ErrorReportingView view, OffersManagerService offersManagerService,
            LocationProvider locationService, ResultCallbackFactory resultHandlerFactory) {
        super(locationService, resultHandlerFactory);
        this.offersManager = offersManagerService;
        // The view is attached during construction, so loadOffers can report results without a
        // separate attach step.
        attachView(view);
    }

    public void setOffersSource(Location offersSource) {
        this.offersSource = offersSource;
    }

    public void setOffersFilter(AreaProximityType offersFilter) {
        this.offersFilter = offersFilter;
    }

    @Override
    public void loadOffers() {
        if (offersSource == null) {
            handleError();
            return;
        }
        // Only latitude and longitude reach the service. Other Location data, such as accuracy or
        // time, is dropped.
        SimpleLocation location = new SimpleLocation(offersSource.getLatitude(), offersSource.getLongitude());
        // The callback is wrapped by the result handler factory before the request is sent. Both
        // success and error come back through that wrapper.
        offersManager.getNearbyOffers(location, offersFilter, getResultHandlerFactory().createWithCallback(new WeCommerceCallback<NearbyOffersResult>() {
            @Override
            public void onSuccess(NearbyOffersResult result) {
                handleOffersResult(result.getOffers(), true);
            }

            @Override
            public void onError(WeCommerceException error) {
                handleError();
            }
        }));
    }
}
