/*
 * Wraps the navigation action from the service partner map to the service lead screen in a
 * NavDirections object that carries no arguments.
 */
package de.daldazo.avacar.ui.service_partners;

import cz.skodaauto.connectlite.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
public class ServicePartnerMapDirections {
    public static NavDirections toServiceLead() {
        return new ActionOnlyNavDirections(R.id.action_services_service_partner_map_to_service_service_lead);
    }
}
