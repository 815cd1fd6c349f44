/*
 * Runnable form of the service partner update. It keeps the delta-load timestamp and country code
 * given at construction, and run calls prepare, the update and cleanup in that order.
 */
package de.daldazo.avacar.backend_integration.servicepartner;

public class ServicePartnerUpdateTask implements Runnable {

    private long lastUpdateTime;
    private String countryCode;

    public ServicePartnerUpdateTask(long deltaLoad, String countryCode) {
        this.lastUpdateTime = deltaLoad;
        this.countryCode = countryCode;
    }

    public void prepare() {
        throw null;
    }

    public void cleanup() {
        throw null;
    }

    @Override
    public void run() {
        prepare();
        ServicePartnerUpdateService.updateServicePartners(lastUpdateTime, countryCode);
        cleanup();
    }

}
