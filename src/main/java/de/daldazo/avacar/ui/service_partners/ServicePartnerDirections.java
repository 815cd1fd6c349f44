/*
 * Provides a navigation action from the service partner screen to the service appointments
 * overview.
 */
package de.daldazo.avacar.ui.service_partners;

import cz.skodaauto.connectlite.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
public class ServicePartnerDirections {

    public static NavDirections toAppointmentsOverview()
    {
        return new ActionOnlyNavDirections(R.id.action_services_service_partner_to_services_service_appointments_overview);
    }
}
