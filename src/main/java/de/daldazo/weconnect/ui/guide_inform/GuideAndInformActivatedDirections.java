package de.daldazo.weconnect.ui.guide_inform;

import cz.skodaauto.connectlite.R;

import app.core.KzvIY1uZ4;
import app.core.RDZ0qxeplp;

public class GuideAndInformActivatedDirections {
    /**
     * Reaches the disclaimer through the activated screen's own action id.
     */
    public static KzvIY1uZ4 toCarnetDisclaimer() {
        return new RDZ0qxeplp(R.id.action_main_nav_guide_inform_activated_to_guide_inform_carnet_disclaimer);
    }
}
