package de.daldazo.avacar.ui.service_partners;

import de.daldazo.avacar.model.car.ServicePartner;

/**
 * Listener for selection a single partner
 */
public interface ServicePartnerListener {

    /**
     * Called when a partner is selected
     *
     * @param pt the partner
     */
    void onPartnerSelected(ServicePartner pt);
}
