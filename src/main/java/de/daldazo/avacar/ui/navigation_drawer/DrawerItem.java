/*
 * Defines the fixed set of navigation drawer entries. Each entry bundles a title and icon
 * resource, a visual style, an optional fragment class, an action kind, an optional feature
 * toggle, an optional tracking event, a navigation destination id and a URL resource. A static
 * initializer adjusts some entries once at class load, based on a toggle and the current time.
 * Callers resolve entries by title resource, check availability from the target class and toggle,
 * and read resources; for REFUEL these follow the car profile singleton at call time. Entry fields
 * are mutable and shared across the whole process.
 */
package de.daldazo.avacar.ui.navigation_drawer;

import app.core.FeatureToggle;
import android.content.Context;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.OtherAppsFragment;
import de.daldazo.avacar.ui.VolkswagenimFragment;
import de.daldazo.avacar.ui.assistance.AssistanceViewPagerFragment;
import de.daldazo.avacar.ui.challenges.ChallengeCategoryOverviewFragment;
import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.avacar.ui.lawfull.LawfulFragment;
import de.daldazo.avacar.ui.parking.ParkingFragment;
import de.daldazo.avacar.ui.protection.ProtectionStartFragment;
import de.daldazo.avacar.ui.refuelling_stops.RefuelOverviewFragment;
import de.daldazo.avacar.ui.service_partners.ServicePartnersFragment;
import de.daldazo.avacar.ui.settings.SettingsFragment;
import de.daldazo.avacar.ui.statistics.StatisticsOverviewFragment;
import de.daldazo.avacar.ui.support.FAQFragment;
import de.daldazo.avacar.ui.trips.TripOverviewListFragment;
import de.daldazo.avacar.ui.vehicle_management.MyVolkswagenFragment;

import app.core.AdjustUtil;
import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.TutorialFeature;

public enum DrawerItem {
    /**
     * A destinationRes or urlResId of -1 marks an entry with no navigation destination or no URL.
     * Entries with a null target class, like this one, never pass isAvailable.
     */
    CONNECTION(R.string.title_section_Connect, R.drawable.menu_disconnected, MenuVisualType.CONNECT, null, ItemType.CONNECT_ACTION, null, null, -1, -1),

    HOMESCREEN(R.string.app_name_home, R.drawable.menu_home, MenuVisualType.REGULAR, HomeScreenFragment.class, ItemType.HOME, null, AdjustUtil.EventType.MENU_VW_CONNECT_HOME, R.id.main_homescreen, -1),
    MYVOLKSWAGEN(R.string.title_section_MyVolskwagen, R.drawable.menu_myvw, MenuVisualType.FREEMIUM, MyVolkswagenFragment.class, ItemType.FRAGMENT, null, AdjustUtil.EventType.MENU_MY_VOLKSWAGEN, R.id.services_my_volkswagen, -1),
    TRIPS(R.string.title_section_Fahrten, R.drawable.menu_trips, MenuVisualType.REGULAR, TripOverviewListFragment.class, ItemType.FRAGMENT, null, AdjustUtil.EventType.MENU_TRIPS, R.id.services_trips, -1),
    STATISTICS(R.string.title_section_statistic, R.drawable.menu_statistics, MenuVisualType.FREEMIUM, StatisticsOverviewFragment.class, ItemType.FRAGMENT, null, AdjustUtil.EventType.MENU_STATISTICS, R.id.services_statistics_overview, -1),
    CHALLENGES(R.string.title_section_MeineChallenges, R.drawable.menu_challenges, MenuVisualType.REGULAR, ChallengeCategoryOverviewFragment.class, ItemType.FRAGMENT, null, AdjustUtil.EventType.MENU_CHALLENGES, R.id.services_challenges_overview, -1),
    SERVICE_PARTNER(R.string.title_section_service_appointments, R.drawable.menu_service_partner, MenuVisualType.REGULAR, ServicePartnersFragment.class, ItemType.FRAGMENT, null, AdjustUtil.EventType.MENU_SERVICE_PARTNER, R.id.services_service_partner, -1),
    PARKING(R.string.title_section_Parkplatz, R.drawable.menu_location, MenuVisualType.FREEMIUM, ParkingFragment.class, ItemType.FRAGMENT, null, AdjustUtil.EventType.MENU_PARKING, R.id.services_parking, -1),
    REFUEL(R.string.title_section_Tankstelle, R.drawable.menu_fuel, MenuVisualType.FREEMIUM, RefuelOverviewFragment.class, ItemType.FRAGMENT, null, AdjustUtil.EventType.MENU_REFUEL, R.id.services_nav_refuel, -1) {
        @Override
        public int getDestinationRes() {
            // The car profile is read on every call, so the destination can change while the app
            // runs without touching the stored destinationRes.
            CarProfileManager carProfileManager = CarProfileManager.getInstance();
            if (carProfileManager.isOnlineCapable()) {
                return R.id.services_nav_electric_refuel;
            }

            return super.getDestinationRes();
        }
    },
    OFFER(R.string.skoda_marketing_touchpoint, R.drawable.menu_marketing_offers, MenuVisualType.REGULAR, null, ItemType.WEB, null, null, -1, -1),
    SOS(R.string.title_section_help, R.drawable.menu_sos, MenuVisualType.REGULAR, AssistanceViewPagerFragment.class, ItemType.FRAGMENT, null, AdjustUtil.EventType.MENU_SOS, R.id.services_nav_help, -1),
    /**
     * The only entry whose urlResId is set; OFFER is also WEB but passes -1.
     */
    VEHICLE_MANUAL(R.string.title_section_vehicle_manual, R.drawable.menu_vehicle_manual, MenuVisualType.REGULAR, null, ItemType.WEB, null, AdjustUtil.EventType.MENU_VEHICLE_MANUAL, -1, R.string.vehicle_manual),
    /**
     * Only entries with a non-null toggle here can become unavailable at runtime despite having a
     * target class.
     */
    PROTECTION(R.string.title_section_protection, R.drawable.menu_insurance, MenuVisualType.FREEMIUM, ProtectionStartFragment.class, ItemType.FRAGMENT, FeatureToggle.AROUND_THE_CAR, AdjustUtil.EventType.MENU_PROTECTION, R.id.services_nav_protection, -1),
    VOLKSWAGENIM(R.string.title_section_volkswagenim, R.drawable.menu_vwnim, MenuVisualType.REGULAR, VolkswagenimFragment.class, ItemType.FRAGMENT, FeatureToggle.VOLKSWAGENIM, null, R.id.services_nav_volkswagenim, -1),
    /**
     * The SMALL entries pass 0 as the image resource, unlike the other visual types.
     */
    SKODA_OTHER_APPS(R.string.other_skoda_apps, 0, MenuVisualType.SMALL, OtherAppsFragment.class, ItemType.FRAGMENT, FeatureToggle.OTHER_APPS, null, R.id.services_nav_other_apps, -1),

    SUPPORT(R.string.support_title, 0, MenuVisualType.SMALL, FAQFragment.class, ItemType.FRAGMENT, null, null, R.id.more_support_faq, -1),
    SETTINGS(R.string.title_section_Einstellungen, 0, MenuVisualType.SMALL, SettingsFragment.class, ItemType.FRAGMENT, null, null, R.id.more_overview, -1),
    LEGALS(R.string.title_section_Rechtliches, 0, MenuVisualType.SMALL, LawfulFragment.class, ItemType.FRAGMENT, null, null, R.id.more_overview, -1),
    DEMO(R.string.demo_functions, 0, MenuVisualType.SMALL, null, ItemType.FRAGMENT, null, null, -1, -1),
    TEST(R.string.test, 0, MenuVisualType.SMALL, null, ItemType.FRAGMENT, null, null, R.id.services_test, -1),
    TESTDATA(R.string.test_data, 0, MenuVisualType.SMALL, null, ItemType.FRAGMENT, null, null, R.id.services_test_data, -1),
    SMOOTH_DRIVE_CONFIG(R.string.smooth_drive_configuration, 0, MenuVisualType.SMALL, null, ItemType.FRAGMENT, null, null, -1, -1),

    LOGIN(R.string.title_section_login, R.drawable.menu_login, MenuVisualType.REGULAR, null, ItemType.PROFILE_CONNECT, null, null, -1, -1);

    static {
        // Enum constants are built before this block runs, so their fields can be reassigned here.
        // The toggle is read once at class load, so enabling it later does not update
        // SERVICE_PARTNER.
        if (FeatureToggle.REDESIGN.isEnabled()) {
            SERVICE_PARTNER.menuVisualType = MenuVisualType.FREEMIUM;
            SERVICE_PARTNER.destinationRes = R.id.services_service_appointments_overview;
            SERVICE_PARTNER.titleResId = R.string.title_section_service_appointments;
        }

        // Evaluated once at class load, so the icon swap holds for the whole process even if the
        // window ends while the app keeps running.
        if (isChristmasPromotionActive()) {
            applyChristmasIcon();
        }
    }

    private static void applyChristmasIcon() {
        HOMESCREEN.setImageResId(R.drawable.weihnachtsmann);
    }

    private static boolean isChristmasPromotionActive() {
        long advertisingStartDateInMilliseconds = DateUtils.parseDateTimeMinute("23.12.2018, 00:01");
        long advertisingEndDateInMilliseconds = DateUtils.parseDateTimeMinute("27.12.2018, 23:59");
        long currentTime = System.currentTimeMillis();
        // Both bounds are exclusive: a current time exactly equal to either parsed instant counts
        // as outside the window.
        return advertisingStartDateInMilliseconds < currentTime && advertisingEndDateInMilliseconds > currentTime;
    }

    private Class<?> targetClass;

    private int imageResId;
    private int titleResId;
    private FeatureToggle feature;
    private MenuVisualType menuVisualType;
    private AdjustUtil.EventType adjust;
    private ItemType itemType;

    /**
     * Kept separate from targetClass. SETTINGS and LEGALS share the same destination even though
     * their target classes differ.
     */
    private int destinationRes;

    public enum MenuVisualType {
        AVA_CAR, REGULAR, FREEMIUM, SMALL, CONNECT
    }

    public enum ItemType {
        HOME, FRAGMENT, CONNECT_ACTION, PROFILE_CONNECT, WEB
    }

    private int urlResId;

    /**
     * Stores each argument as given with no checks. Nulls for feature and adjust are handled where
     * they are read, in isAvailable and trackAdjust.
     */
    DrawerItem(int titleResId, int imageResId, MenuVisualType menuVisualType, Class<?> targetClass, ItemType itemType, FeatureToggle feature, AdjustUtil.EventType adjust, int destinationRes, int urlResId) {
        this.titleResId = titleResId;
        this.imageResId = imageResId;
        this.menuVisualType = menuVisualType;
        this.itemType = itemType;
        this.targetClass = targetClass;
        this.feature = feature;
        this.adjust = adjust;
        this.destinationRes = destinationRes;
        this.urlResId = urlResId;
    }

    /**
     * Scans in declaration order and returns the first entry whose stored title field matches,
     * falling back to HOMESCREEN for unknown ids. It compares the field, not getTitleResId(), so
     * REFUEL's electric title resource does not resolve to REFUEL.
     */
    public static DrawerItem findByTitleResId(int titleResId) {
        for (DrawerItem menuItem : values()) {
            if (menuItem.titleResId == titleResId) {
                return menuItem;
            }
        }
        return HOMESCREEN;
    }

    /**
     * Inherits the HOMESCREEN fallback when the feature's title id matches no entry.
     */
    public static DrawerItem fromProvider(TutorialFeature feature) {
        return findByTitleResId(feature.getTitleId());
    }

    /**
     * CONNECTION, OFFER, VEHICLE_MANUAL, DEMO, TEST, TESTDATA, SMOOTH_DRIVE_CONFIG and LOGIN all
     * have a null target class, so they are never available whatever their toggle.
     */
    public boolean isAvailable() {
        return targetClass != null && (feature == null || feature.isEnabled());
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public int getImageResId() {
        // REFUEL is special-cased here rather than overridden like getDestinationRes. Its stored
        // imageResId is returned unchanged whenever the profile is not online capable.
        if (this == REFUEL) {
            CarProfileManager carProfileManager = CarProfileManager.getInstance();
            if (carProfileManager.isOnlineCapable()) {
                return R.drawable.electro_menu_fuel;
            }
        }
        return imageResId;
    }

    /**
     * Writes to the shared enum constant, so the new title affects every later findByTitleResId
     * lookup process-wide.
     */
    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public int getDestinationRes() {
        return destinationRes;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    /**
     * Several entries pass no tracking event, so the null check keeps those clicks untracked
     * instead of failing.
     */
    public void trackAdjust(Context ctx) {
        if (adjust != null) {
            adjust.track(ctx);
        }
    }

    public int getTitleResId() {
        // Mirrors getImageResId: the returned title depends on the car profile at call time, while
        // the stored field stays unchanged.
        if (this == REFUEL) {
            CarProfileManager carProfileManager = CarProfileManager.getInstance();
            if (carProfileManager.isOnlineCapable()) {
                return R.string.electric_vehicle_charge_monitor;
            }
        }

        return titleResId;
    }

    public MenuVisualType getMenuVisualType() {
        return menuVisualType;
    }

    // Position of this item among the available items, counting itself
    public int countAvailableThrough() {
        // Counts in declaration order up to and including this ordinal. For TRIPS at ordinal 3,
        // CONNECTION is skipped and the three entries from HOMESCREEN to TRIPS each count, giving
        // 3. If this entry is itself unavailable, it is not counted. Toggles are read afresh on
        // each call.
        int countAvailable = 0;
        for (int i = 0; i <= this.ordinal(); i++) {
            if (values()[i].isAvailable()) {
                countAvailable++;
            }
        }
        return countAvailable;
    }

    /**
     * Returns -1 for every entry except VEHICLE_MANUAL.
     */
    public int getUrlResId() {
        return urlResId;
    }
}
