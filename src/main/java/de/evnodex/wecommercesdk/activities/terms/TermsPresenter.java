/*
 * Runs the terms screen's logic. It stores the location, offer-fetch flag and parking period set
 * by its caller, and acceptTerms passes them with the user's decision to the consent manager.
 * Accepting shows progress and waits for the request: its success callback tells the view terms
 * are done, and its error callback hides progress again. Declining while consent exists revokes
 * all approvals instead. Every view access is null-checked before use.
 */
package de.evnodex.wecommercesdk.activities.terms;

import android.location.Location;

import de.evnodex.wecommercesdk.ConsentManagerService;
import de.evnodex.wecommercesdk.LegalTextVersion;
import de.evnodex.wecommercesdk.TermsType;
import de.evnodex.wecommercesdk.UiService;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;
import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;

import app.core.BaseEntity;

import app.core.SimpleLocation;

import app.core.OffersService;

import de.evnodex.wecommercesdk.WeCommerceCallback;

import app.core.ResultCallbackFactory;


public final class TermsPresenter extends BasePresenterImpl<TermsView> implements TermsPresenterContract {
    /**
     * Last location set by the caller. It becomes a SimpleLocation for the request, or null if it
     * was never set.
     */
    private Location lastLocation;
    private boolean fetchOffers;
    private OffersService.ParkingPeriod parkingPeriod;
    private final ConsentManagerService consentManager;
    private final UiService uiService;
    private final ResultCallbackFactory resultHandlerFactory;

    @Override
    public void showDatasecurityPage() {
        // Shows the data security snippet for a fixed LegalTextVersion built from literal
        // arguments.
        uiService.showDatasecurityContentHTMLSnippet(new LegalTextVersion(0, 0, null, 4, null));
    }

    public Location getLocation() {
        return lastLocation;
    }

    @Override
    public void setLocation(Location location) {
        lastLocation = location;
    }

    public OffersService.ParkingPeriod getParkingPeriod() {
        return parkingPeriod;
    }

    @Override
    public void setParkingPeriod(OffersService.ParkingPeriod parkingPeriod) {
        this.parkingPeriod = parkingPeriod;
    }

    public boolean getFetchOffers() {
        return fetchOffers;
    }

    @Override
    public void setFetchOffers(boolean fetchOffers) {
        this.fetchOffers = fetchOffers;
    }

    @Override
    public void acceptTerms(boolean isAccepted, TermsType termsType) {
        // A data security update is always treated as accepted
        if (termsType == TermsType.DATA_SECURITY_UPDATE) {
            isAccepted = true;
        }
        // Only a decline with existing consent revokes. A decline without consent still reaches
        // fetchOffers with isAccepted false, and no progress is shown.
        if (!isAccepted && consentManager.getHasWeCommerceConsent()) {
            // Revoke using the default arguments
            ConsentManagerService.DefaultImpls.revokeAllApprovals(consentManager, null, 1, null);
        } else {
            if (isAccepted) {
                TermsView view = getView();
                if (view != null) {
                    view.setProgressVisible(true);
                }
            }
            // Only latitude and longitude are kept. For example, a Location at 52.5, 13.4 becomes
            // SimpleLocation(52.5, 13.4).
            SimpleLocation coordinates;
            if (getLocation() != null) {
                double latitude = getLocation().getLatitude();
                double longitude = getLocation().getLongitude();
                coordinates = new SimpleLocation(latitude, longitude);
            } else {
                coordinates = null;
            }
            // Flag and period fall back to the constructor defaults, true and END, unless a setter
            // changed them.
            consentManager.fetchOffers(isAccepted, coordinates, getFetchOffers(), getParkingPeriod(), termsType,
                    resultHandlerFactory.createWithCallback(new WeCommerceCallback<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity result) {
                    TermsView view = TermsPresenter.this.getView();
                    if (view != null) {
                        view.onTermsAccepted();
                    }
                }

                @Override
                public void onError(WeCommerceException exception) {
                    // Failure only hides progress and does not finish the view.
                    TermsView view = TermsPresenter.this.getView();
                    if (view != null) {
                        view.setProgressVisible(false);
                    }
                }
            }), resultHandlerFactory.createDefaultHandler());
        }
        // Any decline finishes the view at once, without waiting for the request. On the
        // no-consent path, a successful request calls onTermsAccepted a second time.
        if (!isAccepted) {
            TermsView view = getView();
            if (view != null) {
                view.onTermsAccepted();
            }
        }
    }

    @Override
    public void revokeApprovals() {
        // Same default-argument revoke as in acceptTerms, but the view is not told to finish.
        ConsentManagerService.DefaultImpls.revokeAllApprovals(consentManager, null, 1, null);
    }

    public TermsPresenter(TermsView view, ConsentManagerService consentManagerService, UiService uiService,
            ResultCallbackFactory resultHandlerFactory) {
        super();
        this.consentManager = consentManagerService;
        this.uiService = uiService;
        this.resultHandlerFactory = resultHandlerFactory;
        // Defaults read by acceptTerms until setFetchOffers or setParkingPeriod override them.
        this.fetchOffers = true;
        this.parkingPeriod = OffersService.ParkingPeriod.END;
        // Hands the passed view to the base presenter, which getView later reads.
        attachView(view);
    }
}
