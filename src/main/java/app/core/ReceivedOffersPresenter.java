/*
 * Presenter that fetches the user's history offers from the offers manager and passes them to the
 * inherited list handling, or shows an error on the view. The constructor attaches the view right
 * away, so loadOffers can be called immediately after construction. The callback is wrapped by the
 * inherited result-handler factory, and that wrapped handler is what the manager receives.
 */
package app.core;

import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.OffersManagerService;
import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import java.util.ArrayList;
import java.util.List;

public final class ReceivedOffersPresenter extends OfferListPresenter<ExtendedMarkerType>
        implements WarningSource {
    private final OffersManagerService offersManager;

    public ReceivedOffersPresenter(ExtendedMarkerType view, OffersManagerService offersManagerService,
            LocationProvider locationService, ResultCallbackFactory resultHandlerFactory) {
        super(locationService, resultHandlerFactory);
        this.offersManager = offersManagerService;
        this.attachView(view);
    }

    @Override
    public void loadOffers() {
        offersManager.getHistoryOffers(getResultHandlerFactory().createWithCallback(new WeCommerceCallback<OffersResult>() {
            @Override
            public void onSuccess(OffersResult result) {
                List<Offer> offers = new ArrayList<>();
                List<? extends Offer> resultOffers = result.getOffers();
                // A null offer list is treated as empty, so handleOffersResult always receives a
                // non-null list.
                if (resultOffers != null) {
                    for (Offer offer : resultOffers) {
                        offers.add(offer);
                    }
                }
                ReceivedOffersPresenter.this.handleOffersResult(offers, false);
            }

            @Override
            public void onError(WeCommerceException exception) {
                ExtendedMarkerType view = ReceivedOffersPresenter.this.getView();
                // getView can return null; in that case the error is silently dropped.
                if (view != null) {
                    view.showError();
                }
            }
        }));
    }
}
