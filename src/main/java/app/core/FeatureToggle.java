package app.core;

/**
 * The app's feature switches, fixed per build. REDESIGN picks the bottom-navigation main screen
 * (de.daldazo.weconnect.ui) over the drawer one; the others show or hide one feature each.
 * ANY_TRACKING is on while at least one tracking library is.
 */
public enum FeatureToggle {
    REDESIGN(true),
    ADJUST(true),
    ADOBE(true),
    ANY_TRACKING(true),
    BUTTON_SHADOW(true),
    DFREEEZE(true),
    GUIDE_INFORM(true),
    IN_APP_FAQ(true),
    MEV(true),
    PROVALUE_ADDTILE(true),
    REWARDPOINTS_LEVELCHANGE(true),
    SLI(true),
    WE_EXPERIENCE(true),
    AROUND_THE_CAR(true),
    FOREIGN_CHALLENGES(true),
    MARTEN_SERVICE_APPOINMENT(true),
    PDU(true),
    SOCIAL_MEDIA(true),
    SUPPORT_EMAIL(true),
    WE_PARK(true),
    OTHER_APPS(true),
    VOLKSWAGENIM(false);

    private final boolean enabled;

    FeatureToggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        if (this == ANY_TRACKING) {
            return ADJUST.isEnabled() || ADOBE.isEnabled();
        }
        return enabled;
    }
}
