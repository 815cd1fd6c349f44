/*
 * Defines the actions the welcome screen calls into: consent steps, plus the location, parking
 * period and offer-fetch flag used once terms are approved.
 */
package de.evnodex.wecommercesdk.activities.welcome;

import android.location.Location;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;
import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;

import app.core.OffersService;


public interface WelcomePresenter extends BasePresenter<WelcomeView> {
    void checkTerminate();

    void acceptTermsForParticipating();

    void notifyWelcomeScreenDisplayed();

    /**
     * In the implementation, true starts consent acceptance and, on success, a possible offer
     * fetch; false just closes the screen.
     */
    void handleApproval(boolean approved);

    void setLocation(Location location);

    void setParkingPeriod(OffersService.ParkingPeriod parkingPeriod);

    void setFetchOffers(boolean fetchOffers);
}
