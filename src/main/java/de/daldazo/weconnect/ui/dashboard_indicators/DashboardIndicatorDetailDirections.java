/*
 * Gives the dashboard indicator detail screen its outgoing action by delegating to the shared
 * service date inquiry action with the given appointment and warning.
 */
package de.daldazo.weconnect.ui.dashboard_indicators;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Warning;

public class DashboardIndicatorDetailDirections {
    public static GlobalActions.ActionGlobalServiceDateInquiry actionDashboardIndicatorDetail(ServiceAppointment mServiceAppointment, Warning mDiWarning) {
        return GlobalActions.actionServiceDateInquiry(mServiceAppointment, mDiWarning);
    }
}
