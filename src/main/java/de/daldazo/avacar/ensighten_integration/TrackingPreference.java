package de.daldazo.avacar.ensighten_integration;

/**
 * The screens that send tracking events, named like their classes, with the page name each event
 * carries and whether the screen is tracked.
 */
public enum TrackingPreference {
    AssistanceViewPagerFragment("Assistance"),
    FAQFragment("FAQ"),
    HomeScreenFragment("Home"),
    LawfulActivity("Legal"),
    ParkingFragment("Parking"),
    ServiceLeadActivity("ServiceLead"),
    ServicePartnerDetailFragment("ServicePartnerDetail"),
    ServicePartnersFragment("ServicePartners"),
    SosFragment("SOS"),
    TokenActivity("Login");

    private final String pageName;

    TrackingPreference(String pageName) {
        this.pageName = pageName;
    }

    /**
     * @throws IllegalArgumentException when the class is no tracked screen
     */
    public static TrackingPreference fromClass(Class caller) {
        return valueOf(caller.getSimpleName());
    }

    public String getPageName() {
        return pageName;
    }

    public boolean isTrackingEnabled() {
        return true;
    }
}
