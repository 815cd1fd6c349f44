package de.evnodex.wecommercesdk.activities.welcome;

import android.location.Location;

import app.core.BasePresenter;

import app.core.Dependency;


/**
 * Presenter for the welcome screen. The setters supply the location, parking period and offer flag
 * that approval uses.
 */
public interface WelcomePresenter extends BasePresenter<WelcomeView> {
    void checkTerminate();

    void acceptTermsForParticipating();

    void notifyWelcomeScreenDisplayed();

    void handleApproval(boolean approved);

    void setLocation(Location location);

    void setParkingPeriod(Dependency.ParkingPeriod parkingPeriod);

    void setFetchOffers(boolean fetchOffers);
}
