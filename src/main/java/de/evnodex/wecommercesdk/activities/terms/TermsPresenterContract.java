/*
 * Presenter operations for the terms screen. Three setters store inputs that TermsPresenter reads
 * in acceptTerms, which sends the decision. The other two show data security or revoke approvals.
 */
package de.evnodex.wecommercesdk.activities.terms;

import android.location.Location;

import de.evnodex.wecommercesdk.TermsType;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;

import app.core.OffersService;


public interface TermsPresenterContract extends BasePresenter<TermsView> {

    void showDatasecurityPage();

    void setLocation(Location location);

    void setParkingPeriod(OffersService.ParkingPeriod parkingPeriod);

    void setFetchOffers(boolean fetchOffers);

    void acceptTerms(boolean isAccepted, TermsType termsType);

    void revokeApprovals();
}
