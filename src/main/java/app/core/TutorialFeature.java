package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import cz.skodaauto.connectlite.R;

import java.util.Collection;

import kotlin.Metadata;

@Metadata(d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u0015\n\u0002\b\u001c\b\u0086\u0001\u0018\0 %2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001%BK\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0001\u0010\u0004\u001a\u00020\u0005\u0012\b\b\u0001\u0010\u0006\u001a\u00020\u0005\u0012\b\b\u0001\u0010\u0007\u001a\u00020\u0005\u0012\b\b\u0001\u0010\b\u001a\u00020\u0005\u0012\b\b\u0001\u0010\t\u001a\u00020\n\u0012\b\b\u0001\u0010\u000b\u001a\u00020\n\u00a2\u0006\u0002\u0010\fR\u0016\u0010\u0007\u001a\u00020\u00058\u0006X\u0087\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR\u0016\u0010\b\u001a\u00020\u00058\u0006X\u0087\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u000eR\u001e\u0010\u000b\u001a\u00020\n8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0011\"\u0004\b\u0015\u0010\u0013R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0017R\u0016\u0010\u0004\u001a\u00020\u00058\u0006X\u0087\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u000eR\u001e\u0010\u0006\u001a\u00020\u00058\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u000e\"\u0004\b\u001a\u0010\u001bj\u0002\b\u001cj\u0002\b\u001dj\u0002\b\u001ej\u0002\b\u001fj\u0002\b j\u0002\b!j\u0002\b\"j\u0002\b#j\u0002\b$\u00a8\u0006&"}, d2 = {"Lde/daldazo/avacar/ui/tutorial/TutorialFeature;", "", "featureConstant", "", "headerId", "", "titleId", "backgroundColor", "backgroundImageRes", "drawables", "", "descriptions", "(Ljava/lang/String;ILjava/lang/String;IIII[I[I)V", "getBackgroundColor", "()I", "getBackgroundImageRes", "getDescriptions", "()[I", "setDescriptions", "([I)V", "getDrawables", "setDrawables", "getFeatureConstant", "()Ljava/lang/String;", "getHeaderId", "getTitleId", "setTitleId", "(I)V", "MY_VOLKSWAGEN", "TRIPS", "STATISTIC", "CHALLENGES", "SERVICE_PARTNER", "PARKING", "REFUEL", "EMERGENCY", "PROTECTION", "Companion", "app_brandRelease"}, mv = {1, 1, 15})
public enum TutorialFeature {
    MY_VOLKSWAGEN("MENU_MY_VW", R.drawable.apptutorial_header_myvw, R.string.title_section_MyVolskwagen, R.color.apptutorial_myvolkswagen_background, R.drawable.background_meinvw, new int[]{R.drawable.myvw_vehincleinformation, R.drawable.myvw_tyres, R.drawable.myvw_servicedate}, new int[]{R.string.tutorial_preview_my_vw_bullet_point_1, R.string.tutorial_preview_my_vw_bullet_point_2, R.string.tutorial_preview_my_vw_bullet_point_3}),
    TRIPS("MENU_TRIPS", R.drawable.apptutorial_header_trips, R.string.title_section_Fahrten, R.color.apptutorial_trips_background, R.drawable.background_fahrten, new int[]{R.drawable.faq_dataplug, R.drawable.trips_journey, R.drawable.apptutorial_trip_export}, new int[]{R.string.tutorial_preview_trips_bullet_point_1, R.string.tutorial_preview_trips_bullet_point_2, R.string.tutorial_preview_trips_bullet_point_3}),
    STATISTIC("STATISTICS", R.drawable.apptutorial_header_statistics, R.string.title_section_statistic, R.color.apptutorial_statistic_background, R.drawable.background_statistik, new int[]{R.drawable.statistics_miles_time, R.drawable.statistics_day_night, R.drawable.statistics_business}, new int[]{R.string.tutorial_preview_statistic_bullet_point_1, R.string.tutorial_preview_statistic_bullet_point_2, R.string.tutorial_preview_statistic_bullet_point_3}),
    CHALLENGES("MENU_CHALLENGES", R.drawable.apptutorial_header_challenges, R.string.title_section_MeineChallenges, R.color.apptutorial_challenges_background, R.drawable.background_meinechallenges, new int[]{R.drawable.mychallenges_gameprofile_score, R.drawable.mychallenges_gameprofile_trophy, R.drawable.mychallenges_gameprofile_category}, new int[]{R.string.tutorial_preview_challenges_bullet_point_1, R.string.tutorial_preview_challenges_bullet_point_2, R.string.tutorial_preview_challenges_bullet_point_3}),
    SERVICE_PARTNER("MENU_SERVICE_PARTNER", R.drawable.apptutorial_header_service_partner, R.string.title_section_service_appointments, R.color.apptutorial_service_and_appointment_background, R.drawable.background_service, new int[]{R.drawable.apptutorial_servicepartner_favoritenofcard, R.drawable.date_calendar, R.drawable.apptutorial_servicepartner_serviceleads}, new int[]{R.string.tutorial_preview_service_appointments_bullet_point_1, R.string.tutorial_preview_service_appointments_bullet_point_2, R.string.tutorial_preview_service_appointments_bullet_point_3}),
    PARKING("MENU_PARKING", R.drawable.apptutorial_header_location, R.string.title_section_Parkplatz, R.color.apptutorial_parking_background, R.drawable.background_parkplatz, new int[]{R.drawable.trips_start, R.drawable.apptutorial_parkingplace_duration, R.drawable.apptutorial_parkingplace_share_ios}, new int[]{R.string.tutorial_preview_parking_place_bullet_point_1, R.string.tutorial_preview_parking_place_bullet_point_2, R.string.tutorial_preview_parking_place_bullet_point_3}),
    REFUEL("MENU_REFUEL_STOPS", R.drawable.apptutorial_header_fuel, R.string.title_section_Tankstelle, R.color.apptutorial_fuel_background, R.drawable.background_tankmonitor, new int[]{R.drawable.fuel_km, R.drawable.fuel_name, R.drawable.fuel_costs}, new int[]{R.string.tutorial_preview_fuel_monitor_bullet_point_1, R.string.tutorial_preview_fuel_monitor_bullet_point_2, R.string.tutorial_preview_fuel_monitor_bullet_point_3}),
    EMERGENCY("MENU_EMERGENCY", R.drawable.apptutorial_header_sos, R.string.title_section_help, R.color.apptutorial_help_background, R.drawable.background_hilferuf, new int[]{R.drawable.sos_breakdown, R.drawable.apptutorial_assistancecall_warning, R.drawable.apptutorial_parkingplace_share_ios}, new int[]{R.string.tutorial_preview_help_bullet_point_1, R.string.tutorial_preview_help_bullet_point_2, R.string.tutorial_preview_help_bullet_point_3}),
    PROTECTION("PROTECTION", R.drawable.apptutorial_header_insurance, R.string.title_section_protection, R.color.apptutorial_insurance_background, R.drawable.background_protection, new int[]{R.drawable.insurance_warrantly, R.drawable.insurance_capture, R.drawable.insurance_technicalservice}, new int[]{R.string.tutorial_preview_protection_bullet_point_1, R.string.tutorial_preview_protection_bullet_point_2, R.string.tutorial_preview_protection_bullet_point_3});
    
    public static final Companion Companion = new Companion(null);
    private final int backgroundColor;
    private final int backgroundImageRes;
    private int[] descriptions;
    private int[] drawables;
    private final java.lang.String featureConstant;
    private final int headerId;
    private int titleId;

    static {
        // With the redesign, the service partner feature gets new drawables, descriptions and title.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            TutorialFeature feature = SERVICE_PARTNER;
            feature.drawables = kotlin.collections.CollectionsKt.toIntArray((Collection<Integer>) kotlin.collections.ArraysKt.drop(feature.drawables, 1));
            TutorialFeature servicePartner = SERVICE_PARTNER;
            servicePartner.descriptions = kotlin.collections.CollectionsKt.toIntArray((Collection<Integer>) kotlin.collections.ArraysKt.drop(servicePartner.descriptions, 1));
            SERVICE_PARTNER.titleId = R.string.title_section_service_appointments;
        }
    }
    
    TutorialFeature(java.lang.String featureConstant, int headerId, int titleId, int backgroundColor,
            int backgroundImageRes, int[] drawables, int[] descriptions) {
        this.featureConstant = featureConstant;
        this.headerId = headerId;
        this.titleId = titleId;
        this.backgroundColor = backgroundColor;
        this.backgroundImageRes = backgroundImageRes;
        this.drawables = drawables;
        this.descriptions = descriptions;
    }

    public static final TutorialFeature fromTitleId(int titleResource) {
        return Companion.fromTitleId(titleResource);
    }
    
    public final int getHeaderId() {
        return headerId;
    }
    
    public final int getTitleId() {
        return titleId;
    }
    
    public final int getBackgroundImageRes() {
        return backgroundImageRes;
    }
    
    public final int[] getDrawables() {
        return drawables;
    }
    
    public final int[] getDescriptions() {
        return descriptions;
    }
    
    public final int getBackgroundColor() {
        return backgroundColor;
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final TutorialFeature fromTitleId(int titleResource) {
            TutorialFeature[] features = TutorialFeature.values();
            int length = features.length;
            for (int index = 0; index < length; index++) {
                TutorialFeature feature = features[index];
                if (feature.getTitleId() == titleResource) {
                    return feature;
                }
            }
            return null;
        }
    }
}
