package de.daldazo.avacar.ui.vehicle_management;

import cz.skodaauto.connectlite.R;

import app.core.KzvIY1uZ4;
import app.core.RDZ0qxeplp;

/**
 * Each factory returns a new object wrapping one navigation action id from R.id.
 */
public class MyVolkswagenFragmentDirections {

    public static KzvIY1uZ4 toVoltageInfoFragment(){
        return new RDZ0qxeplp(R.id.action_services_nav_my_volkswagen_to_voltageInfoFragment);
    }

    public static KzvIY1uZ4 toServicesCarport(){
        return new RDZ0qxeplp(R.id.action_services_my_volkswagen_to_services_carport);
    }

    public static KzvIY1uZ4 toTireOverview() {
        return new RDZ0qxeplp(R.id.action_my_volkswagen_to_tireOverview);
    }

}
