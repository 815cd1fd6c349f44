package de.daldazo.avacar.ui.service_partners;

import de.daldazo.avacar.model.car.ServicePartner;

import java.util.List;

/**
 * Receives the partner lists the registry finds or restores, on the main thread.
 */
public interface PartnerSelectionListener {

    /**
     * @param servicePartners the partners, nearest first
     * @param doCleanup       true when the shown markers and rows are to be replaced
     */
    void onPartnersLoaded(List<ServicePartner> servicePartners, boolean doCleanup);
}
