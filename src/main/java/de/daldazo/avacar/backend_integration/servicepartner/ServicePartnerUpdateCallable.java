/*
 * Background task that runs one service partner update for the app's chosen country. It passes the
 * timestamp given at construction as the delta-load point and returns no value.
 */
package de.daldazo.avacar.backend_integration.servicepartner;

import de.daldazo.avacar.AvaCarApp;

import app.core.BackgroundTaskRunner;

public class ServicePartnerUpdateCallable implements BackgroundTaskRunner.BackgroundTask<Void> {

    private long timestamp;

    public ServicePartnerUpdateCallable(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Void run() {
        ServicePartnerUpdateService.updateServicePartners(timestamp, AvaCarApp.getChosenCountry().getIso3Code());
        return null;
    }
}
