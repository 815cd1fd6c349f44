package de.daldazo.weconnect.ui.guide_inform;

import cz.skodaauto.connectlite.R;

import app.core.KzvIY1uZ4;
import app.core.RDZ0qxeplp;

/**
 * Navigation actions out of the guide-and-inform screen; each call returns a new action for one
 * resource id and carries no arguments.
 */
public class GuideAndInformDirections {
    public static KzvIY1uZ4 toCarnetDisclaimer() {
        return new RDZ0qxeplp(R.id.action_main_nav_guide_inform_to_guide_inform_carnet_disclaimer);
    }

    public static KzvIY1uZ4 toExplanation() {
        return new RDZ0qxeplp(R.id.action_main_nav_guide_inform_to_guide_inform_explanation);
    }

    public static KzvIY1uZ4 toActivated() {
        return new RDZ0qxeplp(R.id.action_main_nav_guide_inform_to_guide_inform_activated);
    }

    public static KzvIY1uZ4 toWhereToFindVin() {
        return new RDZ0qxeplp(R.id.action_main_nav_guide_inform_to_guide_inform_where_to_find_vin);
    }
}
