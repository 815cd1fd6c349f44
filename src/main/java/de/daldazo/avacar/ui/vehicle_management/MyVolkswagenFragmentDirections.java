/*
 * Builds the navigation actions that lead from one screen to voltage info, carport services and
 * tire overview, with one static factory per target. Each wraps an action id in
 * ActionOnlyNavDirections, so no arguments travel with the navigation.
 */
package de.daldazo.avacar.ui.vehicle_management;

import cz.skodaauto.connectlite.R;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

public class MyVolkswagenFragmentDirections {

    public static NavDirections toVoltageInfoFragment(){
        return new ActionOnlyNavDirections(R.id.action_services_nav_my_volkswagen_to_voltageInfoFragment);
    }

    public static NavDirections toServicesCarport(){
        return new ActionOnlyNavDirections(R.id.action_services_my_volkswagen_to_services_carport);
    }

    public static NavDirections toTireOverview() {
        return new ActionOnlyNavDirections(R.id.action_my_volkswagen_to_tireOverview);
    }

}
