package de.daldazo.avacar.ui.service_partners;

import cz.skodaauto.connectlite.R;

import app.core.ActionNavigationTarget;
import app.core.NavigationTarget;

public class ServicePartnerMapDirections {
    /**
     * Navigation target used when a partner is chosen in the redesign.
     */
    public static NavigationTarget toServiceLead() {
        return new ActionNavigationTarget(R.id.action_services_service_partner_map_to_service_service_lead);
    }
}
