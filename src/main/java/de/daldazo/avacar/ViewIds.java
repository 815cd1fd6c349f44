/*
 * Declares a table of named int values, one public static final field per name, so that other code
 * can write ViewIds.NAME instead of the raw number. The values are distinct and rise by one from
 * field to field in declaration order. That order follows the character codes of the names, so
 * uppercase initials come first, a digit sorts before an underscore, and an underscore sorts
 * before any lowercase letter. Most fields are set where they are declared and are compile-time
 * constants. The rest are declared blank and set by the static block at the end, which the Java
 * runtime runs once when the class is first initialized.
 */
package de.daldazo.avacar;

/**
 * Marked final so no subclass can be declared; every member is static, so callers read the values
 * through the class name without creating an instance.
 */
public final class ViewIds {

    /**
     * Lowest value in the table, 2131361792; the uppercase-initial names open the table because
     * their character codes sort below the lowercase ones.
     */
    public static final int ALT = 2131361792;

    /**
     * Initialized in place with a constant, so Java copies 2131361793 into each class that uses it
     * when that class is compiled, and reading it does not initialize this class; changing such a
     * value means recompiling every class that reads it.
     */
    public static final int CTRL = 2131361793;

    public static final int EDGE = 2131361794;

    public static final int FAQWebViewFragment = 2131361795;

    public static final int FUNCTION = 2131361796;

    /**
     * Differs from the lowercase gone field further down only in case, and the two hold different
     * numbers, 2131361797 here against 2131362693 there, so writing one spelling for the other
     * picks a different id without any compile error.
     */
    public static final int GONE = 2131361797;

    /**
     * Counterpart in case only of the lowercase invisible field: 2131361798 here, 2131362842
     * there.
     */
    public static final int INVISIBLE = 2131361798;

    public static final int MARGIN = 2131361799;

    public static final int META = 2131361800;

    public static final int SHIFT = 2131361801;

    public static final int SHORT = 2131361802;

    public static final int SYM = 2131361803;

    /**
     * Likewise paired with lowercase visible by case alone; 2131361804 here against 2131364154
     * there.
     */
    public static final int VISIBLE = 2131361804;

    public static final int VWConstraintLayout = 2131361805;

    public static final int VWImageView = 2131361806;

    /**
     * Last uppercase-initial name, at 2131361807; action0 follows at 2131361808, where the
     * lowercase names begin.
     */
    public static final int VWTypeFaceButton = 2131361807;

    /**
     * Sorts ahead of the action_ names because the digit 0 has a lower character code than the
     * underscore, which is why it takes 2131361808 before all of them.
     */
    public static final int action0 = 2131361808;

    public static final int action_autoServiceLead_to_servicepartner_settings = 2131361809;

    public static final int action_autoServiceLead_to_vehicle_settings = 2131361810;

    public static final int action_bar = 2131361811;

    public static final int action_bar_activity_content = 2131361812;

    public static final int action_bar_container = 2131361813;

    public static final int action_bar_root = 2131361814;

    public static final int action_bar_spinner = 2131361815;

    public static final int action_bar_subtitle = 2131361816;

    public static final int action_bar_title = 2131361817;

    public static final int action_challenge_nav_home_to_foreign = 2131361818;

    public static final int action_challenges_overview_to_challenges_sub_category = 2131361819;

    public static final int action_container = 2131361820;

    public static final int action_context_bar = 2131361821;

    public static final int action_delete = 2131361822;

    public static final int action_destinations_overview_to_destinations_information = 2131361823;

    public static final int action_divider = 2131361824;

    public static final int action_edit = 2131361825;

    public static final int action_export = 2131361826;

    public static final int action_export_all_pdf = 2131361827;

    public static final int action_export_forWork_pdf = 2131361828;

    public static final int action_export_private_pdf = 2131361829;

    public static final int action_export_toWork_pdf = 2131361830;

    public static final int action_global_Main_map = 2131361831;

    public static final int action_global_Service_date_inquiry = 2131361832;

    public static final int action_global_dashboard_detail = 2131361833;

    public static final int action_global_dfreeeze_onboarding = 2131361834;

    public static final int action_global_dfreeeze_overview = 2131361835;

    public static final int action_global_dfreeeze_settings = 2131361836;

    public static final int action_global_main_homescreen = 2131361837;

    public static final int action_global_map_overview = 2131361838;

    public static final int action_global_mev_settings = 2131361839;

    public static final int action_global_more_fragment = 2131361840;

    public static final int action_global_more_legal = 2131361841;

    public static final int action_global_more_legal_overview = 2131361842;

    public static final int action_global_more_overview = 2131361843;

    public static final int action_global_more_settings_pdu = 2131361844;

    public static final int action_global_provalue_tutorial = 2131361845;

    public static final int action_global_services_electric_refuel_detail = 2131361846;

    public static final int action_global_services_refuel_detail = 2131361847;

    public static final int action_global_trophy_wall_viewpager = 2131361848;

    public static final int action_global_tutorialFragment = 2131361849;

    public static final int action_image = 2131361850;

    public static final int action_imprint = 2131361851;

    public static final int action_info = 2131361852;

    public static final int action_main_nav_guide_inform_activated_to_guide_inform_carnet_disclaimer = 2131361853;

    public static final int action_main_nav_guide_inform_to_guide_inform_activated = 2131361854;

    public static final int action_main_nav_guide_inform_to_guide_inform_carnet_disclaimer = 2131361855;

    public static final int action_main_nav_guide_inform_to_guide_inform_explanation = 2131361856;

    public static final int action_main_nav_guide_inform_to_guide_inform_where_to_find_vin = 2131361857;

    public static final int action_main_nav_home_to_destinations_overview = 2131361858;

    public static final int action_main_nav_home_to_main_nav_gi = 2131361859;

    public static final int action_main_nav_home_to_trip_details = 2131361860;

    public static final int action_menu_divider = 2131361861;

    public static final int action_menu_presenter = 2131361862;

    public static final int action_mode_bar = 2131361863;

    public static final int action_mode_bar_stub = 2131361864;

    public static final int action_mode_close_button = 2131361865;

    public static final int action_more_fragment_to_more_app_info = 2131361866;

    public static final int action_more_fragment_to_more_settings = 2131361867;

    public static final int action_more_fragment_to_more_support = 2131361868;

    public static final int action_more_fragment_to_more_test = 2131361869;

    public static final int action_more_fragment_to_more_test_data = 2131361870;

    public static final int action_more_settings_backup_to_more_legal = 2131361871;

    public static final int action_more_settings_backup_to_more_settings_backup_more = 2131361872;

    public static final int action_more_settings_overview_to_dongle_overview = 2131361873;

    public static final int action_more_settings_overview_to_guide_inform = 2131361874;

    public static final int action_more_settings_overview_to_guide_inform_activated = 2131361875;

    public static final int action_more_settings_overview_to_more_setting_analytics_fragment = 2131361876;

    public static final int action_more_settings_overview_to_more_setting_configure_trips = 2131361877;

    public static final int action_more_settings_overview_to_more_setting_pdu = 2131361878;

    public static final int action_more_settings_overview_to_more_settings_backup = 2131361879;

    public static final int action_more_settings_overview_to_more_settings_dataplug_update = 2131361880;

    public static final int action_more_settings_overview_to_more_settings_hands_free = 2131361881;

    public static final int action_more_settings_overview_to_more_settings_mev = 2131361882;

    public static final int action_more_settings_overview_to_more_settings_partner_device = 2131361883;

    public static final int action_more_settings_overview_to_more_settings_vehicle_detail = 2131361884;

    public static final int action_more_settings_overview_to_more_settings_vehicle_overview = 2131361885;

    public static final int action_more_settings_overview_to_wepark_settings = 2131361886;

    public static final int action_more_settings_overview_to_wxp_settings = 2131361887;

    public static final int action_more_settings_vehicle_overview_to_homescreen = 2131361888;

    public static final int action_more_settings_vehicle_overview_to_more_settings_vehicle_detail = 2131361889;

    public static final int action_more_support_faq_to_provalueTutorialFragment = 2131361890;

    public static final int action_more_support_faq_to_tutorialFragment = 2131361891;

    public static final int action_more_support_to_more_support_request = 2131361892;

    public static final int action_my_volkswagen_to_serviceDetail = 2131361893;

    public static final int action_my_volkswagen_to_single_value_input = 2131361894;

    public static final int action_my_volkswagen_to_tireOverview = 2131361895;

    public static final int action_notes = 2131361896;

    public static final int action_refresh = 2131361897;

    public static final int action_score = 2131361898;

    public static final int action_search = 2131361899;

    public static final int action_serviceDetail_to_servicePredictionInfoText = 2131361900;

    public static final int action_serviceDetail_to_servicePredictionLead = 2131361901;

    public static final int action_service_lead_partnerList = 2131361902;

    public static final int action_services_help_dashboard = 2131361903;

    public static final int action_services_my_volkswagen_to_services_carport = 2131361904;

    public static final int action_services_nav_my_volkswagen_to_voltageInfoFragment = 2131361905;

    public static final int action_services_nav_protection_to_services_protection_landing = 2131361906;

    public static final int action_services_nav_sad_create_appointment_to_serviceLeadFragment = 2131361907;

    public static final int action_services_nav_sad_overview_to_services_nav_sad_create_appointment = 2131361908;

    public static final int action_services_nav_sad_overview_to_services_nav_sad_history = 2131361909;

    public static final int action_services_overview_to_more_test = 2131361910;

    public static final int action_services_overview_to_more_test_data = 2131361911;

    public static final int action_services_overview_to_tutorialFragment = 2131361912;

    public static final int action_services_protection_landing_to_insurance_history = 2131361913;

    public static final int action_services_protection_landing_to_services_service_appointments_inquiry = 2131361914;

    public static final int action_services_service_partner_map_to_service_service_lead = 2131361915;

    public static final int action_services_service_partner_to_services_service_appointments_overview = 2131361916;

    public static final int action_services_statistics_overview_to_services_statistics_challenges = 2131361917;

    public static final int action_services_statistics_overview_to_services_statistics_day_and_night = 2131361918;

    public static final int action_services_statistics_overview_to_services_statistics_driven_time_and_distance = 2131361919;

    public static final int action_services_statistics_overview_to_services_statistics_refuel = 2131361920;

    public static final int action_services_statistics_overview_to_services_statistics_trip_type = 2131361921;

    public static final int action_services_test_data_to_provalueTutorialFragment = 2131361922;

    public static final int action_services_trips_to_trips_detail_main = 2131361923;

    public static final int action_services_trips_to_trips_management = 2131361924;

    public static final int action_services_trips_to_trips_notes = 2131361925;

    public static final int action_setting_fragment_to_autoServiceLead_settings = 2131361926;

    public static final int action_setting_fragment_to_egolf_settings = 2131361927;

    public static final int action_setting_fragment_to_language_settings = 2131361928;

    public static final int action_setting_fragment_to_notification_settings = 2131361929;

    public static final int action_share = 2131361930;

    public static final int action_statistics_overview_to_statistics_smooth_drive = 2131361931;

    public static final int action_text = 2131361932;

    public static final int action_tire_overview_detail = 2131361933;

    public static final int action_trips_detail_main_to_trip_parameters = 2131361934;

    public static final int action_trips_detail_main_to_trips_notes = 2131361935;

    public static final int action_trophy_wall_viewpager_to_services_challenges_overview = 2131361936;

    public static final int action_voltageInfoFragment_to_serviceLeadFragment = 2131361937;

    public static final int action_weid_profile_email = 2131361938;

    public static final int action_weid_profile_name = 2131361939;

    public static final int action_weid_profile_phone = 2131361940;

    public static final int action_weid_settings = 2131361941;

    public static final int action_weidprofile_autoservice = 2131361942;

    public static final int actions = 2131361943;

    public static final int activate_settings_bt_icon = 2131361944;

    public static final int activate_settings_bt_text = 2131361945;

    public static final int activate_settings_continue = 2131361946;

    public static final int activate_settings_description = 2131361947;

    public static final int activate_settings_gps_icon = 2131361948;

    public static final int activate_settings_gps_text = 2131361949;

    public static final int activate_settings_single_icon = 2131361950;

    public static final int activate_settings_title = 2131361951;

    /**
     * Left blank here and set to 2131361952 in the static block, which fills the gap between
     * 2131361951 above and 2131361953 below. As a blank final it is not a compile-time constant,
     * so it cannot be used as a switch case label, and the first read of it from another class
     * runs this class's initialization.
     */
    public static final int activityRoot;

    public static final int activity_chooser_view_content = 2131361953;

    public static final int activity_dfreeeze_overview = 2131361954;

    public static final int adBlueWarningViewCardHeader = 2131361955;

    public static final int ad_blue_cruising_range_layout = 2131361956;

    public static final int ad_blue_range_edit_text = 2131361957;

    public static final int ad_blue_warn_one_switch = 2131361958;

    public static final int ad_blue_warn_two_switch = 2131361959;

    /**
     * A name that is a prefix of the next one sorts first, so add takes 2131361960 before
     * addCountriesToVisited at 2131361961.
     */
    public static final int add = 2131361960;

    public static final int addCountriesToVisited = 2131361961;

    public static final int addInsurance = 2131361962;

    public static final int addSAD = 2131361963;

    public static final int add_egolf = 2131361964;

    public static final int add_pro_values = 2131361965;

    public static final int add_test_vehicle = 2131361966;

    public static final int additional_info_layout = 2131361967;

    public static final int address = 2131361968;

    public static final int adjust = 2131361969;

    public static final int adjust_height = 2131361970;

    /**
     * Blank final; the static block gives it 2131361971, between adjust_height's 2131361970 and
     * adjust_width's 2131361972.
     */
    public static final int adjust_layout;

    public static final int adjust_width = 2131361972;

    public static final int adobe = 2131361973;

    /**
     * Set to 2131361974 in the static block, one above the field declared just before it at
     * 2131361973.
     */
    public static final int adobe_layout;

    public static final int alertTitle = 2131361975;

    public static final int all = 2131361976;

    /**
     * Receives 2131361977 from the static block. Because its value is read from this class at run
     * time, classes that read it see a changed number without being recompiled, unlike the fields
     * initialized in place.
     */
    public static final int allSwitch;

    public static final int always = 2131361978;

    public static final int amvMenu = 2131361979;

    /**
     * The static block assigns 2131361980, between amvMenu's 2131361979 and anchored's 2131361981.
     */
    public static final int analytics_description;

    public static final int anchored = 2131361981;

    public static final int anonymous_tracking_a_count = 2131361982;

    public static final int anonymous_tracking_a_last = 2131361983;

    public static final int anonymous_tracking_d_count = 2131361984;

    public static final int anonymous_tracking_d_last = 2131361985;

    public static final int anonymous_tracking_debug_daily_count = 2131361986;

    public static final int anonymous_tracking_debug_daily_last = 2131361987;

    public static final int anonymous_tracking_debug_monthly_count = 2131361988;

    public static final int anonymous_tracking_debug_monthly_last = 2131361989;

    public static final int anonymous_tracking_debug_table = 2131361990;

    public static final int anonymous_tracking_debug_weekly_count = 2131361991;

    public static final int anonymous_tracking_debug_weekly_last = 2131361992;

    public static final int anonymous_tracking_p_count = 2131361993;

    public static final int anonymous_tracking_p_last = 2131361994;

    public static final int any_tracking = 2131361995;

    public static final int appInfoHeadterText = 2131361996;

    public static final int appListView = 2131361997;

    public static final int apply_changes_button = 2131361998;

    /**
     * Assigned 2131361999 in the static block, one below apptutorial_card_layout's 2131362000.
     */
    public static final int appointment;

    public static final int apptutorial_card_layout = 2131362000;

    public static final int apptutorial_constraint_container = 2131362001;

    public static final int apptutorial_desc_text = 2131362002;

    public static final int apptutorial_first_pair = 2131362003;

    public static final int apptutorial_header = 2131362004;

    public static final int apptutorial_header_text = 2131362005;

    public static final int apptutorial_navigation_drawer_fragment = 2131362006;

    public static final int apptutorial_preview = 2131362007;

    public static final int apptutorial_preview_layout = 2131362008;

    /**
     * Gets 2131362009 in the static block, between apptutorial_preview_layout at 2131362008 and
     * apptutorial_scnd_pair at 2131362010.
     */
    public static final int apptutorial_register_button;

    public static final int apptutorial_scnd_pair = 2131362010;

    public static final int apptutorial_skip_button = 2131362011;

    public static final int apptutorial_thrd_pair = 2131362012;

    public static final int apptutorial_title = 2131362013;

    public static final int aroundTheCar = 2131362014;

    public static final int arrow = 2131362015;

    public static final int assistanceCallAdditionalLink = 2131362016;

    public static final int assistance_1 = 2131362017;

    public static final int assistance_2 = 2131362018;

    public static final int assistance_3 = 2131362019;

    public static final int assistance_4 = 2131362020;

    public static final int assistance_5 = 2131362021;

    public static final int assistance_6 = 2131362022;

    public static final int assistance_alerts_title = 2131362023;

    public static final int assistance_card_pager_view = 2131362024;

    public static final int assistance_sos_scrollview = 2131362025;

    public static final int assistance_sos_title = 2131362026;

    public static final int assistance_text_2 = 2131362027;

    public static final int assistance_text_3 = 2131362028;

    public static final int assistance_text_4 = 2131362029;

    public static final int assistance_text_5 = 2131362030;

    public static final int assistance_title_1 = 2131362031;

    public static final int assistance_title_2 = 2131362032;

    public static final int assistance_title_3 = 2131362033;

    public static final int assistance_title_4 = 2131362034;

    public static final int assistance_title_5 = 2131362035;

    public static final int assistance_title_6 = 2131362036;

    public static final int async = 2131362037;

    public static final int auto = 2131362038;

    public static final int automatic_servicelead_ok_button = 2131362039;

    public static final int average_fuel_consumption_edit_text = 2131362040;

    public static final int backUp_info = 2131362041;

    public static final int back_button = 2131362042;

    public static final int back_button_blue = 2131362043;

    public static final int back_button_layout = 2131362044;

    public static final int backend_failure_mode = 2131362045;

    public static final int background = 2131362046;

    public static final int backgroundColorView = 2131362047;

    public static final int backupAllSettings = 2131362048;

    /**
     * Filled with 2131362049 by the static block; backup_layout follows in place at 2131362050.
     */
    public static final int backup_connection_type;

    public static final int backup_layout = 2131362050;

    /**
     * Assigned 2131362051; together with the next field at 2131362052 it sits between
     * backup_layout and backup_trigger_levels.
     */
    public static final int backup_start;

    /**
     * Set to 2131362052 in the static block, one below backup_trigger_levels at 2131362053.
     */
    public static final int backup_status;

    public static final int backup_trigger_levels = 2131362053;

    public static final int badgeView = 2131362054;

    public static final int banner = 2131362055;

    public static final int barrier = 2131362056;

    /**
     * Static block value 2131362057; the name sorts after barrier (2131362056) and before beetle
     * (2131362058) because c lies between a and e.
     */
    public static final int bckup_buttonlayout;

    public static final int beetle = 2131362058;

    public static final int beginning = 2131362059;

    public static final int behaviourHeader = 2131362060;

    public static final int between_buttons_divider1 = 2131362061;

    public static final int between_buttons_divider2 = 2131362062;

    public static final int between_buttons_divider3 = 2131362063;

    public static final int bg_beams = 2131362064;

    public static final int bg_stars = 2131362065;

    public static final int birthday_challenge_ok_btn = 2131362066;

    public static final int black = 2131362067;

    public static final int block_layout = 2131362068;

    public static final int blocking = 2131362069;

    public static final int blueLine = 2131362070;

    public static final int bluetooth_mac_address_edit_text = 2131362071;

    public static final int blur_left = 2131362072;

    public static final int blur_right = 2131362073;

    public static final int book = 2131362074;

    public static final int bottom = 2131362075;

    public static final int bottomSheet = 2131362076;

    public static final int bottomSheetChallengeSubCategory = 2131362077;

    public static final int bottomSheetServicePartner = 2131362078;

    public static final int bottomSheetServicePartnerDetail = 2131362079;

    public static final int bottomSheetTripDetail = 2131362080;

    public static final int bottomSheet_close = 2131362081;

    public static final int bottomSheet_close_area = 2131362082;

    /**
     * Given 2131362083 in the static block; it follows bottomSheet_close_area (2131362082) because
     * an uppercase S sorts before an underscore.
     */
    public static final int bottom_navigation;

    public static final int bottomspace = 2131362084;

    public static final int browser_actions_header_text = 2131362085;

    public static final int browser_actions_menu_item_icon = 2131362086;

    public static final int browser_actions_menu_item_text = 2131362087;

    public static final int browser_actions_menu_items = 2131362088;

    public static final int browser_actions_menu_view = 2131362089;

    public static final int bt_turned_off_noti = 2131362090;

    /**
     * Assigned 2131362091 in the static block; the uppercase F right after btn sorts ahead of the
     * underscore, so this and btnLater precede every btn_ name.
     */
    public static final int btnFinish;

    /**
     * Set to 2131362092, one above the field before it.
     */
    public static final int btnLater;

    /**
     * The static block gives 2131362093; the longer btn_accept_default_sp follows at 2131362094
     * because a shorter prefix sorts first.
     */
    public static final int btn_accept;

    /**
     * Receives 2131362094 in the static block.
     */
    public static final int btn_accept_default_sp;

    public static final int btn_addTiles = 2131362095;

    public static final int btn_add_as_favorite = 2131362096;

    /**
     * Assigned 2131362097, after btn_add_as_favorite's in-place 2131362096.
     */
    public static final int btn_cancel_default_sp;

    public static final int btn_create_refuel_stop = 2131362098;

    public static final int btn_create_trip_manually = 2131362099;

    public static final int btn_fuelstop_remove = 2131362100;

    public static final int btn_fuelstop_save = 2131362101;

    public static final int btn_left = 2131362102;

    public static final int btn_right = 2131362103;

    public static final int btn_sos_breakdown_service = 2131362104;

    public static final int btn_sos_customer_service = 2131362105;

    public static final int btn_sos_share_location = 2131362106;

    /**
     * Gets 2131362107 in the static block; bu_contact follows in place at 2131362108.
     */
    public static final int btn_tires_date;

    public static final int bu_contact = 2131362108;

    public static final int bu_inform = 2131362109;

    public static final int bu_return_to_app = 2131362110;

    public static final int bubbleSeekbar = 2131362111;

    public static final int bullet_1 = 2131362112;

    public static final int bullet_2 = 2131362113;

    public static final int bullet_3 = 2131362114;

    public static final int bullet_4 = 2131362115;

    public static final int bullet_5 = 2131362116;

    public static final int bullet_6 = 2131362117;

    public static final int bullet_number_1 = 2131362118;

    public static final int bullet_number_2 = 2131362119;

    public static final int bullet_number_3 = 2131362120;

    public static final int bullet_number_4 = 2131362121;

    public static final int bullet_number_5 = 2131362122;

    public static final int bullet_number_6 = 2131362123;

    public static final int bullet_text_1 = 2131362124;

    public static final int bullet_text_2 = 2131362125;

    public static final int bullet_text_3 = 2131362126;

    public static final int bullet_text_4 = 2131362127;

    public static final int bullet_text_5 = 2131362128;

    public static final int bullet_text_6 = 2131362129;

    public static final int buttonAddDateInquiry = 2131362130;

    public static final int buttonContainer = 2131362131;

    public static final int buttonLayout = 2131362132;

    public static final int buttonPanel = 2131362133;

    public static final int buttonServicePartnerCombinedTest = 2131362134;

    public static final int buttonServicePartnerLocationRequestTest = 2131362135;

    public static final int buttonServicePartnerRequestTest = 2131362136;

    public static final int buttonShadow = 2131362137;

    public static final int button_addDateInquiry = 2131362138;

    public static final int button_back = 2131362139;

    public static final int button_back_area = 2131362140;

    public static final int button_conclude = 2131362141;

    public static final int button_coupon = 2131362142;

    public static final int button_create_test_dongle = 2131362143;

    public static final int button_create_trip_no_address = 2131362144;

    public static final int button_divider_horizontal = 2131362145;

    public static final int button_get_carport_data = 2131362146;

    public static final int button_layout = 2131362147;

    public static final int button_more = 2131362148;

    public static final int button_more_area = 2131362149;

    public static final int button_test_choicelist = 2131362150;

    public static final int button_test_refuels = 2131362151;

    public static final int button_top_separator = 2131362152;

    public static final int buttons = 2131362153;

    public static final int buttons_for_default_sp = 2131362154;

    public static final int buttons_layout = 2131362155;

    public static final int buttons_layout_critical = 2131362156;

    public static final int cancel_action = 2131362157;

    public static final int car = 2131362158;

    public static final int car_platform_spinner = 2131362159;

    public static final int card = 2131362160;

    public static final int card_button1 = 2131362161;

    public static final int card_button2 = 2131362162;

    public static final int card_description = 2131362163;

    public static final int card_header = 2131362164;

    public static final int card_header_seperator = 2131362165;

    public static final int card_text_content = 2131362166;

    /**
     * Set to 2131362167, with the next field at 2131362168; both lie before carport_list at
     * 2131362169.
     */
    public static final int carport_entry_text_description;

    /**
     * Static block value 2131362168.
     */
    public static final int carport_entry_text_value;

    public static final int carport_list = 2131362169;

    public static final int category_card = 2131362170;

    public static final int category_container = 2131362171;

    public static final int category_framelayout_container = 2131362172;

    public static final int category_grid_gridview = 2131362173;

    public static final int category_name = 2131362174;

    public static final int category_name_sub = 2131362175;

    public static final int center = 2131362176;

    public static final int center_horizontal = 2131362177;

    /**
     * Assigned 2131362178 in the static block, after center_horizontal's 2131362177.
     */
    public static final int center_park_position;

    /**
     * Given 2131362179; center_vertical resumes the in-place constants at 2131362180.
     */
    public static final int center_user_position;

    public static final int center_vertical = 2131362180;

    public static final int cf_coupon_code = 2131362181;

    public static final int cf_coupon_code_container = 2131362182;

    public static final int cf_coupon_image = 2131362183;

    public static final int cf_image_refresh_background = 2131362184;

    public static final int cf_image_refresh_wheel = 2131362185;

    public static final int cf_text_header = 2131362186;

    public static final int cf_title = 2131362187;

    public static final int chains = 2131362188;

    public static final int challange_category_view_pager = 2131362189;

    public static final int challenge_1 = 2131362190;

    public static final int challenge_2 = 2131362191;

    public static final int challenge_3 = 2131362192;

    public static final int challenge_bubble = 2131362193;

    public static final int challenge_completion_time = 2131362194;

    public static final int challenge_completion_time_imageview = 2131362195;

    public static final int challenge_completion_vehicle = 2131362196;

    public static final int challenge_dummy_button_space = 2131362197;

    public static final int challenge_icon = 2131362198;

    public static final int challenge_name = 2131362199;

    public static final int challenge_name_1 = 2131362200;

    public static final int challenge_name_2 = 2131362201;

    public static final int challenge_name_3 = 2131362202;

    public static final int challenge_nav_foreign = 2131362203;

    public static final int challenge_open = 2131362204;

    public static final int challenge_progress_bar = 2131362205;

    public static final int challenge_progress_in_category = 2131362206;

    public static final int challenge_simple_dialog_banner = 2131362207;

    public static final int challenge_simple_dialog_bg = 2131362208;

    public static final int challenge_simple_dialog_bottomButtons = 2131362209;

    public static final int challenge_simple_dialog_btn_left = 2131362210;

    public static final int challenge_simple_dialog_btn_right = 2131362211;

    public static final int challenge_simple_dialog_centerButton = 2131362212;

    /**
     * Filled by the static block with 2131362213, between challenge_simple_dialog_centerButton at
     * 2131362212 and the next blank final.
     */
    public static final int challenge_simple_dialog_close;

    /**
     * Assigned 2131362214, one above the close field before it; the description field after it
     * holds 2131362215.
     */
    public static final int challenge_simple_dialog_close_area;

    public static final int challenge_simple_dialog_description = 2131362215;

    public static final int challenge_simple_dialog_progressView = 2131362216;

    public static final int challenge_simple_dialog_score = 2131362217;

    public static final int challenge_simple_dialog_title = 2131362218;

    public static final int challenge_simple_dialog_titleImage = 2131362219;

    public static final int challenge_simple_dialog_titleImage_background = 2131362220;

    public static final int challenge_simple_dialog_titleImage_triangle_01 = 2131362221;

    public static final int challenge_simple_dialog_titleImage_triangle_02 = 2131362222;

    public static final int challenge_simple_dialog_titleImage_triangle_03 = 2131362223;

    public static final int challenge_simple_main_box = 2131362224;

    public static final int change_data_description_text = 2131362225;

    public static final int change_data_layout = 2131362226;

    public static final int chargingStateChart = 2131362227;

    public static final int chargingStatePercentage = 2131362228;

    public static final int chat = 2131362229;

    public static final int chat_background = 2131362230;

    public static final int chat_container_toggle = 2131362231;

    public static final int chat_image_close = 2131362232;

    public static final int chat_image_loader = 2131362233;

    public static final int chat_image_toggle = 2131362234;

    public static final int chat_list = 2131362235;

    public static final int chat_send = 2131362236;

    public static final int chat_view = 2131362237;

    public static final int checkbox = 2131362238;

    public static final int choose_country_continue_button = 2131362239;

    public static final int choose_country_header = 2131362240;

    public static final int choose_country_info_text = 2131362241;

    /**
     * Set to 2131362242 in the static block; chronometer follows at 2131362243. Being a blank
     * final, it cannot appear in a switch case label, which needs a constant expression.
     */
    public static final int chosenServicePartner;

    public static final int chronometer = 2131362243;

    public static final int cl_header = 2131362244;

    public static final int clip_horizontal = 2131362245;

    public static final int clip_vertical = 2131362246;

    public static final int close_area = 2131362247;

    public static final int close_arrow = 2131362248;

    public static final int close_button = 2131362249;

    public static final int collapseActionView = 2131362250;

    public static final int collapsed = 2131362251;

    public static final int color_1 = 2131362252;

    public static final int color_2 = 2131362253;

    public static final int color_3 = 2131362254;

    public static final int color_4 = 2131362255;

    public static final int colorful_trip = 2131362256;

    public static final int comfort_bar_seperator_1 = 2131362257;

    public static final int comfort_bar_seperator_2 = 2131362258;

    public static final int comfort_bar_seperator_3 = 2131362259;

    public static final int comfort_bar_seperator_4 = 2131362260;

    public static final int comfort_frame_layout_1 = 2131362261;

    public static final int comfort_frame_layout_2 = 2131362262;

    public static final int comfort_frame_layout_3 = 2131362263;

    public static final int comfort_frame_layout_4 = 2131362264;

    public static final int comfort_frame_layout_5 = 2131362265;

    public static final int comfort_level_1 = 2131362266;

    public static final int comfort_level_2 = 2131362267;

    public static final int comfort_level_3 = 2131362268;

    public static final int comfort_level_4 = 2131362269;

    public static final int comfort_level_5 = 2131362270;

    public static final int comfort_numbers = 2131362271;

    public static final int comfort_seekbar = 2131362272;

    public static final int compatibility_switch = 2131362273;

    public static final int completeActiveChallenges = 2131362274;

    public static final int completeExploChallenges = 2131362275;

    /**
     * The static block assigns 2131362276, between completeExploChallenges at 2131362275 and the
     * explanation text view field at 2131362277.
     */
    public static final int configureTripsCompleteBubble;

    public static final int configureTripsCompleteExplanationTextView = 2131362277;

    /**
     * Gets 2131362278; the switch field after it keeps its in-place 2131362279.
     */
    public static final int configureTripsCompleteSeekbar;

    public static final int configureTripsCompleteSwitch = 2131362279;

    public static final int configureTripsCompleteSwitchText = 2131362280;

    public static final int configureVehicle = 2131362281;

    /**
     * Assigned 2131362282, after configureVehicle's 2131362281.
     */
    public static final int confirming_date_container;

    public static final int connectVwLogo = 2131362283;

    public static final int connect_to_dongle = 2131362284;

    /**
     * Set to 2131362285 in the static block; it comes after connect_to_dongle (2131362284) because
     * an underscore sorts below a lowercase e.
     */
    public static final int connectedCheckboxImage;

    /**
     * Assigned 2131362286.
     */
    public static final int connectionText;

    public static final int connection_animation_banner_layout = 2131362287;

    public static final int connection_arrow_elements = 2131362288;

    public static final int connection_dongle = 2131362289;

    public static final int connection_failure_bubble = 2131362290;

    public static final int connection_header = 2131362291;

    public static final int connection_info = 2131362292;

    public static final int connection_phone = 2131362293;

    public static final int connection_primary_button = 2131362294;

    public static final int connection_secondary_button = 2131362295;

    /**
     * Static block value 2131362296; connection_status_container follows at 2131362297.
     */
    public static final int connection_status_banner_content_text;

    public static final int connection_status_container = 2131362297;

    public static final int consent_headline = 2131362298;

    public static final int consent_text = 2131362299;

    public static final int constraintLayout = 2131362300;

    public static final int constraintLayout2 = 2131362301;

    public static final int constraint_layout = 2131362302;

    public static final int contactProfileService = 2131362303;

    /**
     * Set to 2131362304 in the static block, after contactProfileService's 2131362303.
     */
    public static final int contact_button_di;

    /**
     * Assigned 2131362305.
     */
    public static final int contact_overlay_slide;

    public static final int contact_service_partner_button = 2131362306;

    /**
     * Gets 2131362307, between the two in-place button fields at 2131362306 and 2131362308.
     */
    public static final int contact_service_partner_slide;

    public static final int contact_volkswagen_button = 2131362308;

    public static final int contacted_service_partner = 2131362309;

    public static final int container = 2131362310;

    public static final int container_car_parking = 2131362311;

    public static final int container_card = 2131362312;

    public static final int container_challenge = 2131362313;

    public static final int container_challenge_content = 2131362314;

    public static final int container_connection_type = 2131362315;

    public static final int container_dashboardsindicators_card = 2131362316;

    public static final int container_dongle = 2131362317;

    public static final int container_layout = 2131362318;

    public static final int container_leaderboard_card = 2131362319;

    public static final int container_legend = 2131362320;

    public static final int container_my_volkswagen = 2131362321;

    public static final int container_my_volkswagen_content = 2131362322;

    public static final int container_my_volkswagen_content_critical = 2131362323;

    public static final int container_my_volkswagen_content_di = 2131362324;

    public static final int container_nav_start = 2131362325;

    public static final int container_news = 2131362326;

    public static final int container_next_gasstation_card = 2131362327;

    public static final int container_partner = 2131362328;

    public static final int container_partner_mail = 2131362329;

    public static final int container_partner_nav = 2131362330;

    public static final int container_partner_phone = 2131362331;

    public static final int container_partner_web = 2131362332;

    public static final int container_progress = 2131362333;

    public static final int container_progress_bar_trips = 2131362334;

    public static final int container_registration = 2131362335;

    public static final int container_separators = 2131362336;

    public static final int container_service_partner_card = 2131362337;

    public static final int container_smooth_month = 2131362338;

    public static final int container_tvs = 2131362339;

    public static final int container_unlock_view = 2131362340;

    public static final int content = 2131362341;

    public static final int contentLayout = 2131362342;

    public static final int contentPanel = 2131362343;

    /**
     * The static block assigns 2131362344, after contentPanel at 2131362343.
     */
    public static final int content_container;

    public static final int content_list_view = 2131362345;

    public static final int content_scrollview = 2131362346;

    public static final int contract_applied_for = 2131362347;

    public static final int contract_begin = 2131362348;

    public static final int contract_delete_applied_for = 2131362349;

    public static final int contract_delete_begin = 2131362350;

    public static final int contract_duration = 2131362351;

    public static final int contract_mileage = 2131362352;

    public static final int contract_monthly_contribution = 2131362353;

    public static final int contract_package_header = 2131362354;

    public static final int contract_package_placeholder = 2131362355;

    public static final int contract_yearly_mileage = 2131362356;

    public static final int control_mode = 2131362357;

    public static final int control_runtime = 2131362358;

    public static final int control_switch = 2131362359;

    public static final int coordinator = 2131362360;

    public static final int copyLawAssets = 2131362361;

    public static final int copy_token = 2131362362;

    public static final int coronalIcon = 2131362363;

    /**
     * Set to 2131362364; country_text follows at 2131362365.
     */
    public static final int country_photo;

    public static final int country_text = 2131362365;

    public static final int country_title = 2131362366;

    public static final int coupon_container = 2131362367;

    public static final int coupon_loading = 2131362368;

    public static final int createDateTire = 2131362369;

    public static final int createParkingInZone = 2131362370;

    public static final int createTestTrips = 2131362371;

    public static final int cross = 2131362372;

    public static final int cross_area = 2131362373;

    public static final int cruising_range_edit_text = 2131362374;

    public static final int cruising_range_layout = 2131362375;

    public static final int currentTripScreen = 2131362376;

    public static final int current_data_list_view = 2131362377;

    public static final int custom = 2131362378;

    public static final int customPanel = 2131362379;

    public static final int customTextView = 2131362380;

    public static final int danger = 2131362381;

    public static final int dark = 2131362382;

    public static final int dashboard_detail = 2131362383;

    public static final int dashboardconsent_card = 2131362384;

    public static final int dashboardconsent_card_btn = 2131362385;

    public static final int dashboardconsent_card_header_layout = 2131362386;

    public static final int dashboardconsent_card_text = 2131362387;

    public static final int dashboardconsent_card_title = 2131362388;

    public static final int dashboardconsent_hometitle = 2131362389;

    public static final int datInfoLayout = 2131362390;

    public static final int databackup_card = 2131362391;

    public static final int databackup_hometitle = 2131362392;

    public static final int date_history_list = 2131362393;

    public static final int date_inquiries = 2131362394;

    /**
     * Assigned 2131362395 in the static block, after date_inquiries at 2131362394.
     */
    public static final int date_reason;

    public static final int dci_textview = 2131362396;

    /**
     * Heads a run of nine blank finals; this one gets 2131362397 and the eight after it get
     * 2131362398 through 2131362405, all set in the static block in the same order they are
     * declared.
     */
    public static final int dealer_widget;

    public static final int dealer_widget_favourite_btn;

    public static final int dealer_widget_logo;

    public static final int dealer_widget_logo_descr;

    public static final int dealer_widget_lower_descr;

    public static final int dealer_widget_mail;

    public static final int dealer_widget_navigation;

    public static final int dealer_widget_phone;

    public static final int dealer_widget_subtitle;

    public static final int dealer_widget_title = 2131362406;

    public static final int debug = 2131362407;

    public static final int decor_content_parent = 2131362408;

    public static final int default_activity_button = 2131362409;

    /**
     * The static block gives 2131362410, after default_activity_button at 2131362409.
     */
    public static final int default_sp_text;

    public static final int deleteDealerInProfileButton = 2131362411;

    /**
     * Set to 2131362412, with deleteToDate at 2131362413; the in-place deleteToken comes next at
     * 2131362414 because an uppercase D sorts before T.
     */
    public static final int deleteFromDate;

    public static final int deleteToDate;

    public static final int deleteToken = 2131362414;

    /**
     * Assigned 2131362415, after deleteToken.
     */
    public static final int delete_date_inquiry;

    public static final int descText = 2131362416;

    /**
     * Gets 2131362417 in the static block; descText (2131362416) sorts before it since an
     * uppercase T is lower than a lowercase r.
     */
    public static final int description;

    public static final int description_container = 2131362418;

    public static final int design_bottom_sheet = 2131362419;

    public static final int design_menu_item_action_area = 2131362420;

    public static final int design_menu_item_action_area_stub = 2131362421;

    public static final int design_menu_item_text = 2131362422;

    public static final int design_navigation_view = 2131362423;

    public static final int destination_item_address = 2131362424;

    public static final int destination_item_image = 2131362425;

    public static final int destination_item_name = 2131362426;

    public static final int destination_item_start_guideline = 2131362427;

    public static final int destination_item_state = 2131362428;

    public static final int destination_item_text_container = 2131362429;

    public static final int destinations_information = 2131362430;

    /**
     * Set to 2131362431, and the field below to 2131362432, both in the static block.
     */
    public static final int destinations_list;

    public static final int destinations_list_empty_view;

    public static final int destinations_overview = 2131362433;

    public static final int detailFragmentContainer = 2131362434;

    /**
     * The static block assigns 2131362435, and 2131362436 to the container field after it.
     */
    public static final int details_switch;

    public static final int details_switch_container;

    public static final int detect_refuel = 2131362437;

    public static final int development = 2131362438;

    public static final int df_info = 2131362439;

    public static final int df_test_buttons = 2131362440;

    public static final int dfreeeze = 2131362441;

    public static final int dfreeezeScrollView = 2131362442;

    public static final int dfreeeze_add_vehicle_webview = 2131362443;

    public static final int dfreeeze_communicationSwitch = 2131362444;

    public static final int dfreeeze_container = 2131362445;

    public static final int dfreeeze_delete_account_button = 2131362446;

    public static final int dfreeeze_delete_account_description = 2131362447;

    public static final int dfreeeze_delete_account_title = 2131362448;

    public static final int dfreeeze_delete_connection_button = 2131362449;

    public static final int dfreeeze_delete_connection_description = 2131362450;

    public static final int dfreeeze_disclaimer_accept_btn = 2131362451;

    public static final int dfreeeze_getCars = 2131362452;

    public static final int dfreeeze_gotoOnboarding = 2131362453;

    public static final int dfreeeze_gotoOverview = 2131362454;

    public static final int dfreeeze_layout = 2131362455;

    public static final int dfreeeze_layout_control_layout = 2131362456;

    public static final int dfreeeze_layout_planning_layout = 2131362457;

    public static final int dfreeeze_layout_vehicle_layout = 2131362458;

    public static final int dfreeeze_login_activity_root = 2131362459;

    public static final int dfreeeze_login_continue_btn = 2131362460;

    public static final int dfreeeze_login_email_layout = 2131362461;

    public static final int dfreeeze_login_password_layout = 2131362462;

    public static final int dfreeeze_login_progress_bar = 2131362463;

    public static final int dfreeeze_login_progress_bar_layout = 2131362464;

    public static final int dfreeeze_onboarding = 2131362465;

    public static final int dfreeeze_onboarding_contactSP_btn = 2131362466;

    public static final int dfreeeze_onboarding_question_btn_negative = 2131362467;

    public static final int dfreeeze_onboarding_question_btn_neutral = 2131362468;

    public static final int dfreeeze_onboarding_question_btn_positive = 2131362469;

    public static final int dfreeeze_onboarding_registration_btn = 2131362470;

    public static final int dfreeeze_onboarding_root_layout = 2131362471;

    public static final int dfreeeze_onboarding_signin_btn = 2131362472;

    public static final int dfreeeze_onboarding_title = 2131362473;

    public static final int dfreeeze_onboarding_webview = 2131362474;

    public static final int dfreeeze_overview = 2131362475;

    public static final int dfreeeze_overview_info_layout = 2131362476;

    public static final int dfreeeze_settings = 2131362477;

    public static final int dfreeeze_settings_webview = 2131362478;

    public static final int dfreeze_delete_connection_title = 2131362479;

    public static final int dialing_spinner = 2131362480;

    public static final int dialog = 2131362481;

    public static final int dialogContent = 2131362482;

    public static final int dialogSmoothDriveMenuCalcTripsButton = 2131362483;

    public static final int dialogSmoothDriveMenuExportButton = 2131362484;

    public static final int dialogSmoothDriveMenuImportButton = 2131362485;

    public static final int dialogSmoothDriveMenuResetButton = 2131362486;

    public static final int dialog_button_area = 2131362487;

    public static final int dialog_container = 2131362488;

    public static final int dialog_listview = 2131362489;

    public static final int dialog_smooth_drive_content = 2131362490;

    public static final int dimensions = 2131362491;

    public static final int direct = 2131362492;

    public static final int disableHome = 2131362493;

    public static final int dislike = 2131362494;

    public static final int distance_favorite_container = 2131362495;

    public static final int doneItemDate = 2131362496;

    public static final int doneItemDescription = 2131362497;

    public static final int doneItemImageView = 2131362498;

    public static final int doneItemLine = 2131362499;

    public static final int doneItemPoints = 2131362500;

    /**
     * Assigned 2131362501; the uppercase L places it before dongleMissing_card at 2131362502.
     */
    public static final int dongleList;

    public static final int dongleMissing_card = 2131362502;

    public static final int dongleMissing_hometitle = 2131362503;

    public static final int dongle_pin_continue_button = 2131362504;

    public static final int dongle_pin_description = 2131362505;

    public static final int dongle_pin_edittext = 2131362506;

    public static final int dongle_pin_mainicon = 2131362507;

    public static final int dongle_row_separator = 2131362508;

    public static final int dongle_update_1 = 2131362509;

    public static final int dongle_update_2 = 2131362510;

    public static final int dongle_update_3 = 2131362511;

    public static final int dongle_update_4 = 2131362512;

    public static final int dongle_update_layout = 2131362513;

    public static final int dongle_update_step_title_1 = 2131362514;

    public static final int dongle_update_step_title_2 = 2131362515;

    public static final int dongle_update_step_title_3 = 2131362516;

    public static final int dongle_update_step_title_4 = 2131362517;

    public static final int dongle_update_title = 2131362518;

    public static final int dongle_version = 2131362519;

    /**
     * Set to 2131362520 in the static block, after dongle_version at 2131362519.
     */
    public static final int dongle_version_val;

    public static final int dongle_welcome_button1 = 2131362521;

    public static final int dongle_welcome_button2 = 2131362522;

    public static final int dongle_welcome_button3 = 2131362523;

    public static final int dongle_welcome_button_layout = 2131362524;

    public static final int dongle_welcome_description = 2131362525;

    public static final int dongle_welcome_mainicon = 2131362526;

    public static final int dongle_welcome_secondary_icon = 2131362527;

    public static final int dongle_welcome_title = 2131362528;

    public static final int drawer_layout = 2131362529;

    public static final int dsa_back_button_blue = 2131362530;

    public static final int dsa_back_button_layout = 2131362531;

    public static final int dsa_text_terms = 2131362532;

    public static final int dummy = 2131362533;

    public static final int dummySpacer = 2131362534;

    public static final int dummyStatusBar = 2131362535;

    public static final int earth_or_country = 2131362536;

    public static final int earth_or_country_frame = 2131362537;

    public static final int easeChallengesForTest = 2131362538;

    public static final int edit_query = 2131362539;

    public static final int egolf_card = 2131362540;

    public static final int egolf_card_btn = 2131362541;

    public static final int egolf_card_header_layout = 2131362542;

    public static final int egolf_card_text = 2131362543;

    public static final int egolf_card_title = 2131362544;

    public static final int egolf_consent = 2131362545;

    public static final int egolf_dialog = 2131362546;

    /**
     * First of three blank finals, given 2131362547, 2131362548 and 2131362549 in the static
     * block.
     */
    public static final int egolf_settings_consent_layout;

    public static final int egolf_settings_identification;

    public static final int egolf_settings_privacy_statement_layout;

    public static final int egolfconsent_hometitle = 2131362550;

    public static final int element_text = 2131362551;

    public static final int emptyListTextView = 2131362552;

    /**
     * Assigned 2131362553, between emptyListTextView at 2131362552 and empty_image at 2131362554.
     */
    public static final int empty_element;

    public static final int empty_image = 2131362554;

    public static final int empty_list_view = 2131362555;

    public static final int empty_pic = 2131362556;

    public static final int empty_trip_description = 2131362557;

    /**
     * This field and the next get 2131362558 and 2131362559 in the static block; enable_onboarding
     * then continues in place at 2131362560.
     */
    public static final int enable_adjust_switch;

    public static final int enable_adobe_switch;

    public static final int enable_onboarding = 2131362560;

    public static final int end = 2131362561;

    public static final int end_padder = 2131362562;

    public static final int enterAlways = 2131362563;

    public static final int enterAlwaysCollapsed = 2131362564;

    public static final int enter_fuel_costs_button_cancel = 2131362565;

    public static final int enter_fuel_costs_button_ok = 2131362566;

    public static final int enter_fuel_costs_edittext = 2131362567;

    public static final int enter_fuel_costs_textview = 2131362568;

    public static final int exitUntilCollapsed = 2131362569;

    public static final int expand_activities_button = 2131362570;

    public static final int expandableIcon = 2131362571;

    public static final int expandableListContainer = 2131362572;

    public static final int expandable_list_view = 2131362573;

    public static final int expandable_lv = 2131362574;

    public static final int expanded = 2131362575;

    public static final int expanded_category_category_completed = 2131362576;

    public static final int expanded_category_completed_category_textview = 2131362577;

    public static final int expanded_category_gps_button = 2131362578;

    public static final int expanded_category_pagination = 2131362579;

    public static final int expanded_category_separator = 2131362580;

    public static final int expanded_category_viewpager = 2131362581;

    public static final int expanded_menu = 2131362582;

    /**
     * Set to 2131362583, with exportToDate at 2131362584; their uppercase letters sort them ahead
     * of export_group at 2131362585.
     */
    public static final int exportFromDate;

    public static final int exportToDate;

    public static final int export_group = 2131362585;

    /**
     * Assigned 2131362586, after export_group.
     */
    public static final int export_type;

    public static final int eye_catching_popup = 2131362587;

    public static final int eye_catching_popup_tv = 2131362588;

    public static final int eyecatcher_button = 2131362589;

    public static final int eyecatcher_card = 2131362590;

    public static final int eyecatcher_headline = 2131362591;

    public static final int eyecatcher_icon = 2131362592;

    public static final int eyecatcher_inner_circle = 2131362593;

    /**
     * Static block value 2131362594, between the inner and outer circle fields at 2131362593 and
     * 2131362595.
     */
    public static final int eyecatcher_negative_button;

    public static final int eyecatcher_outer_circle = 2131362595;

    public static final int eyecatcher_positive_button = 2131362596;

    public static final int eyecatcher_root_layout = 2131362597;

    public static final int eyecatcher_text = 2131362598;

    public static final int fakeLocation = 2131362599;

    public static final int fake_view_for_listening_to_buttonclick = 2131362600;

    public static final int faq = 2131362601;

    public static final int faqDetailTextView = 2131362602;

    public static final int faqHeader = 2131362603;

    public static final int faq_additional_image = 2131362604;

    public static final int faq_container_progress_bar = 2131362605;

    public static final int faq_entry_text_description = 2131362606;

    public static final int faq_expandable_list = 2131362607;

    public static final int faq_group_indicator = 2131362608;

    public static final int faq_image_view = 2131362609;

    public static final int faq_title = 2131362610;

    public static final int faq_titleText = 2131362611;

    /**
     * Gets 2131362612; favourite_icon follows at 2131362613.
     */
    public static final int faq_web_view;

    public static final int favourite_icon = 2131362613;

    public static final int favourite_layout = 2131362614;

    public static final int fd_bottomButtons = 2131362615;

    public static final int fd_button_left = 2131362616;

    public static final int fd_button_right = 2131362617;

    public static final int fd_button_third = 2131362618;

    public static final int fd_description = 2131362619;

    public static final int fd_dialog_close = 2131362620;

    public static final int fd_dialog_close_area = 2131362621;

    /**
     * Assigned 2131362622, after fd_dialog_close_area at 2131362621.
     */
    public static final int fd_image;

    public static final int fd_main_box = 2131362623;

    /**
     * Set to 2131362624, between fd_main_box at 2131362623 and fd_title at 2131362625.
     */
    public static final int fd_space_dummy_view;

    public static final int fd_title = 2131362625;

    /**
     * The static block gives 2131362626; the name sorts after the fd_ names because e follows d.
     */
    public static final int feedbackLayout;

    public static final int fetchWxpOffers = 2131362627;

    public static final int fill = 2131362628;

    public static final int fill_horizontal = 2131362629;

    public static final int fill_vertical = 2131362630;

    public static final int filled = 2131362631;

    public static final int filtersExtraEquipment = 2131362632;

    /**
     * Assigned 2131362633 in the static block, after filtersExtraEquipment at 2131362632.
     */
    public static final int fin;

    public static final int finishChallengebyTrip = 2131362634;

    public static final int firework_blue = 2131362635;

    public static final int firework_color = 2131362636;

    public static final int firework_red = 2131362637;

    public static final int firstSeperator = 2131362638;

    public static final int firstStartPaginationLayout = 2131362639;

    public static final int fixed = 2131362640;

    public static final int flagView = 2131362641;

    public static final int footer = 2131362642;

    /**
     * Set to 2131362643, after footer at 2131362642, since the shorter name sorts first.
     */
    public static final int footer_disclaimer;

    public static final int force_dp_update = 2131362644;

    public static final int foreignChallenges = 2131362645;

    public static final int foreign_challenges_bottom_layout = 2131362646;

    /**
     * Opens a run of five blank finals, set to 2131362647 through 2131362651 in the static block,
     * between foreign_challenges_bottom_layout at 2131362646 and forever at 2131362652.
     */
    public static final int foreign_challenges_click_catcher;

    public static final int foreign_challenges_description_text;

    public static final int foreign_challenges_flag;

    public static final int foreign_challenges_unlock_button;

    public static final int foreign_challenges_welcome_text;

    public static final int forever = 2131362652;

    public static final int four = 2131362653;

    public static final int fragment = 2131362654;

    public static final int fragmentContainer = 2131362655;

    public static final int fragment_challenge_subcategory = 2131362656;

    public static final int fragment_dates_and_inquiries = 2131362657;

    public static final int fragment_dates_history = 2131362658;

    public static final int fragment_pdu_bt_continue = 2131362659;

    public static final int fragment_pdu_bt_image = 2131362660;

    public static final int fragment_pdu_bt_settings = 2131362661;

    public static final int fragment_pdu_bt_title = 2131362662;

    public static final int fragment_pdu_identification_button = 2131362663;

    public static final int fragment_pdu_identification_image = 2131362664;

    public static final int fragment_pdu_identification_info = 2131362665;

    public static final int fragment_pdu_identification_subtitle = 2131362666;

    public static final int fragment_pdu_identification_title = 2131362667;

    public static final int fragment_score_circle_banner = 2131362668;

    public static final int fragment_score_share_icon = 2131362669;

    public static final int fragment_subcategory_map = 2131362670;

    public static final int fragment_test = 2131362671;

    public static final int frameLayout = 2131362672;

    public static final int freemiumLoginOverlay = 2131362673;

    public static final int freemiumLoginWebView = 2131362674;

    public static final int fuelOverviewFragment = 2131362675;

    public static final int fuelType_spinner = 2131362676;

    public static final int fuel_date = 2131362677;

    public static final int fuel_level_edit_text = 2131362678;

    public static final int fuel_state_text = 2131362679;

    public static final int fuel_stops_container_no_stops_text = 2131362680;

    public static final int fuel_stops_container_progress_bar = 2131362681;

    public static final int fuel_time = 2131362682;

    public static final int full_separator = 2131362683;

    /**
     * Begins seven blank finals set to 2131362684 through 2131362690; the two fields at the end of
     * the run follow the other five in name order.
     */
    public static final int gai_availability_check_automatic_vin_layout;

    public static final int gai_availability_check_headline;

    public static final int gai_availability_check_manual_vin_layout;

    public static final int gai_availability_check_text;

    public static final int gai_availability_check_where_to_find_vin;

    public static final int gai_availibility_check_detected_vin;

    public static final int gai_availibility_check_detected_vin_label;

    public static final int ghost_view = 2131362691;

    public static final int glass = 2131362692;

    /**
     * Lowercase twin of GONE near the top; 2131362693 here against 2131361797 there.
     */
    public static final int gone = 2131362693;

    public static final int goneIfLast = 2131362694;

    public static final int gradient = 2131362695;

    public static final int gridTV = 2131362696;

    public static final int gridView = 2131362697;

    public static final int grid_item_image = 2131362698;

    public static final int group_divider = 2131362699;

    public static final int groups = 2131362700;

    public static final int guide_inform = 2131362701;

    public static final int guide_inform_cheat_apply = 2131362702;

    public static final int guide_inform_cheat_has_primary = 2131362703;

    public static final int guide_inform_cheat_is_compatible = 2131362704;

    public static final int guide_inform_cheat_is_expired = 2131362705;

    public static final int guide_inform_cheat_registered = 2131362706;

    public static final int guide_inform_cheat_reset = 2131362707;

    public static final int guideline = 2131362708;

    public static final int guideline1 = 2131362709;

    public static final int guideline2 = 2131362710;

    public static final int guideline3 = 2131362711;

    public static final int guideline4 = 2131362712;

    public static final int guideline5 = 2131362713;

    public static final int guideline6 = 2131362714;

    public static final int guideline7 = 2131362715;

    public static final int guideline_center_vert = 2131362716;

    public static final int guideline_horizontal = 2131362717;

    public static final int guideline_image = 2131362718;

    public static final int ha_button_retry = 2131362719;

    public static final int ha_empty_text_link = 2131362720;

    public static final int ha_empty_text_subtitle = 2131362721;

    public static final int ha_empty_text_title = 2131362722;

    public static final int ha_image_empty = 2131362723;

    public static final int ha_item_distance_container = 2131362724;

    public static final int ha_item_image_favorite = 2131362725;

    public static final int ha_item_image_logo = 2131362726;

    public static final int ha_item_image_offer = 2131362727;

    public static final int ha_item_text_benefit = 2131362728;

    public static final int ha_item_text_distance = 2131362729;

    public static final int ha_item_text_poiname = 2131362730;

    public static final int ha_item_text_title = 2131362731;

    public static final int ha_item_text_valid_date = 2131362732;

    public static final int ha_layout_empty = 2131362733;

    public static final int ha_layout_error = 2131362734;

    public static final int ha_list = 2131362735;

    public static final int ha_progress = 2131362736;

    public static final int hands_free_content_text = 2131362737;

    public static final int head = 2131362738;

    /**
     * Assigned 2131362739 in the static block, after head at 2131362738 and before headerIcon at
     * 2131362740.
     */
    public static final int header;

    public static final int headerIcon = 2131362740;

    public static final int headerParking = 2131362741;

    /**
     * Static block value 2131362742, after headerParking at 2131362741.
     */
    public static final int headerServicePartner;

    public static final int headerTire = 2131362743;

    public static final int header_content = 2131362744;

    public static final int header_favourite_icon = 2131362745;

    public static final int header_favourite_icon_container = 2131362746;

    public static final int header_service_partner_detail = 2131362747;

    public static final int header_trips_export = 2131362748;

    public static final int header_trips_remove = 2131362749;

    public static final int headline = 2131362750;

    public static final int headline_image = 2131362751;

    public static final int hello_banner_text = 2131362752;

    public static final int hidden = 2131362753;

    public static final int hide_dashboard_indicator = 2131362754;

    public static final int hl_image_bottomdivider = 2131362755;

    public static final int hl_image_topdivider = 2131362756;

    public static final int home = 2131362757;

    public static final int homeAsUp = 2131362758;

    public static final int homeScrollView = 2131362759;

    /**
     * This and the next field get 2131362760 and 2131362761 in the static block, between
     * homeScrollView at 2131362759 and home_screen at 2131362762.
     */
    public static final int home_as_up_wrapper_click;

    public static final int home_as_up_wrapper_image;

    public static final int home_screen = 2131362762;

    public static final int horizontalCenter = 2131362763;

    public static final int hybrid = 2131362764;

    public static final int ic_calendar = 2131362765;

    public static final int ic_route = 2131362766;

    public static final int icon = 2131362767;

    public static final int iconLayout = 2131362768;

    public static final int icon_and_text_container = 2131362769;

    public static final int icon_group = 2131362770;

    public static final int icon_nav = 2131362771;

    public static final int icon_only = 2131362772;

    public static final int icon_right = 2131362773;

    public static final int ie_back = 2131362774;

    public static final int ie_cancel_crop = 2131362775;

    public static final int ie_confirm_crop = 2131362776;

    public static final int ie_stacked_views = 2131362777;

    public static final int ie_undo = 2131362778;

    public static final int iedit_arrow = 2131362779;

    public static final int iedit_frame = 2131362780;

    public static final int iedit_header = 2131362781;

    public static final int iedit_rotation_icons_layout = 2131362782;

    public static final int iedit_rotation_icons_reset = 2131362783;

    public static final int iedit_rotation_icons_square = 2131362784;

    public static final int iedit_rotation_icons_textview = 2131362785;

    public static final int iedit_slider = 2131362786;

    public static final int iedit_surface = 2131362787;

    public static final int ifRoom = 2131362788;

    public static final int image = 2131362789;

    public static final int image1 = 2131362790;

    public static final int image2 = 2131362791;

    public static final int image3 = 2131362792;

    public static final int image4 = 2131362793;

    public static final int imageView = 2131362794;

    public static final int imageView1 = 2131362795;

    public static final int imageView10 = 2131362796;

    public static final int imageView11 = 2131362797;

    public static final int imageView12 = 2131362798;

    public static final int imageView3 = 2131362799;

    public static final int imageView4 = 2131362800;

    public static final int imageView5 = 2131362801;

    public static final int imageView7 = 2131362802;

    public static final int imageView8 = 2131362803;

    public static final int imageView9 = 2131362804;

    public static final int image_editing_layout = 2131362805;

    public static final int image_refresh_progress = 2131362806;

    public static final int image_refresh_wheel = 2131362807;

    public static final int image_welcome = 2131362808;

    public static final int img_dongle_activetick = 2131362809;

    public static final int inAppFAQ = 2131362810;

    public static final int inactiveWhite = 2131362811;

    public static final int include2 = 2131362812;

    public static final int info = 2131362813;

    public static final int infoGrid = 2131362814;

    public static final int info_button = 2131362815;

    public static final int info_window_content = 2131362816;

    public static final int initial_connection_headline = 2131362817;

    /**
     * Set to 2131362818, between initial_connection_headline at 2131362817 and input_dialog_et at
     * 2131362819.
     */
    public static final int inner_header;

    public static final int input_dialog_et = 2131362819;

    /**
     * Assigned 2131362820; the name sorts after input_dialog_et because s follows p.
     */
    public static final int inspectionSwitch;

    public static final int insurance_begin = 2131362821;

    public static final int insurance_delete_begin = 2131362822;

    public static final int insurance_expandable_container = 2131362823;

    public static final int insurance_expandable_descr = 2131362824;

    public static final int insurance_header_container = 2131362825;

    public static final int insurance_history = 2131362826;

    /**
     * Gets 2131362827 in the static block, between insurance_history at 2131362826 and
     * insurance_intent at 2131362828.
     */
    public static final int insurance_history_list;

    public static final int insurance_intent = 2131362828;

    public static final int insurance_item_image = 2131362829;

    public static final int insurance_text_container = 2131362830;

    public static final int insurance_title = 2131362831;

    public static final int introduction_hint_tutorial_bottombar_overlay_1 = 2131362832;

    public static final int introduction_hint_tutorial_bottombar_overlay_2 = 2131362833;

    public static final int introduction_hint_tutorial_bottombar_overlay_3 = 2131362834;

    public static final int introduction_hint_tutorial_bottombar_overlay_4 = 2131362835;

    public static final int introduction_hint_tutorial_bubble_button = 2131362836;

    public static final int introduction_hint_tutorial_bubble_close_button = 2131362837;

    public static final int introduction_hint_tutorial_bubble_container = 2131362838;

    public static final int introduction_hint_tutorial_bubble_maintext = 2131362839;

    public static final int introduction_hint_tutorial_bubble_pagetext = 2131362840;

    public static final int invalidateOtherSP = 2131362841;

    /**
     * Lowercase twin of INVISIBLE; 2131362842 here against 2131361798 there.
     */
    public static final int invisible = 2131362842;

    public static final int italic = 2131362843;

    public static final int item_app_description = 2131362844;

    public static final int item_app_header = 2131362845;

    public static final int item_app_logo = 2131362846;

    public static final int item_app_name = 2131362847;

    public static final int item_app_separator = 2131362848;

    public static final int item_arrow = 2131362849;

    public static final int item_image_view = 2131362850;

    public static final int item_row_arrow = 2131362851;

    public static final int item_row_header = 2131362852;

    public static final int item_row_separator = 2131362853;

    public static final int item_titleText = 2131362854;

    public static final int item_touch_helper_previous_elevation = 2131362855;

    public static final int iv_caradministration_favourite = 2131362856;

    public static final int iv_df_additionalImage = 2131362857;

    public static final int iv_favorite = 2131362858;

    public static final int iv_favorite_anim = 2131362859;

    public static final int iv_favorite_container = 2131362860;

    public static final int iv_group_indicator = 2131362861;

    /**
     * With the next field, set to 2131362862 and 2131362863 in the static block.
     */
    public static final int iv_header_additional_icon;

    public static final int iv_header_logo;

    public static final int iv_header_subheadline_icon = 2131362864;

    public static final int iv_homepage = 2131362865;

    public static final int iv_impressum = 2131362866;

    /**
     * Assigned 2131362867, between iv_impressum at 2131362866 and iv_information at 2131362868.
     */
    public static final int iv_info_service_logo;

    public static final int iv_information = 2131362868;

    public static final int iv_map = 2131362869;

    public static final int iv_paperclip = 2131362870;

    public static final int iv_phone = 2131362871;

    public static final int iv_right_arrow = 2131362872;

    public static final int iv_statistic_cat = 2131362873;

    public static final int iv_tire_edit_icon = 2131362874;

    public static final int iv_tire_edit_icon_area = 2131362875;

    public static final int iv_tire_icon = 2131362876;

    public static final int iv_waringicon = 2131362877;

    public static final int iv_warningicon_critical = 2131362878;

    public static final int label_coolant = 2131362879;

    public static final int label_engine_speed = 2131362880;

    public static final int label_engine_speed1 = 2131362881;

    public static final int labeled = 2131362882;

    public static final int languageChooseLanguageDivider = 2131362883;

    public static final int languageChooseLanguageLayout = 2131362884;

    /**
     * The static block gives 2131362885, and languageChosenLanguage below gets 2131362887, with
     * the in-place title field at 2131362886 between them.
     */
    public static final int languageChooseLanguageListView;

    public static final int languageChooseLanguageTitle = 2131362886;

    public static final int languageChosenLanguage;

    public static final int languageChosenLanguageLayout = 2131362888;

    public static final int largeLabel = 2131362889;

    public static final int lastTripEmptyHeader = 2131362890;

    public static final int lastTripExtraInfo = 2131362891;

    public static final int lastTripHeader = 2131362892;

    public static final int lastTripMap = 2131362893;

    public static final int lastTripScoreView = 2131362894;

    public static final int lastTripScoreView_title = 2131362895;

    public static final int last_backup = 2131362896;

    /**
     * Set to 2131362897, after last_backup at 2131362896.
     */
    public static final int last_backup_val;

    public static final int last_connection_timestamp_edit_text = 2131362898;

    public static final int last_location = 2131362899;

    public static final int last_location_every_5_seconds = 2131362900;

    public static final int last_location_fused = 2131362901;

    public static final int layoutAdditionalBottomDataSeparator = 2131362902;

    public static final int layoutAdditionalDataDescription = 2131362903;

    public static final int layoutAdditionalDataEditText = 2131362904;

    public static final int layoutAdditionalDataImage = 2131362905;

    public static final int layoutAdditionalDataImageContainer = 2131362906;

    public static final int layoutAdditionalDataImage_container = 2131362907;

    public static final int layoutAdditionalDataMiddleSeparator = 2131362908;

    public static final int layoutAdditionalDataSeparator = 2131362909;

    public static final int layoutAdditionalDataSpinner = 2131362910;

    public static final int layoutAdditionalImageRight = 2131362911;

    public static final int layoutAdditionalSwitch = 2131362912;

    public static final int layoutAdditionalTextView = 2131362913;

    public static final int layoutAdditionalTextViews_container = 2131362914;

    public static final int layoutVerticalDataSeparator = 2131362915;

    public static final int layoutViewCardHeader = 2131362916;

    public static final int layout_addVehicle = 2131362917;

    /**
     * Assigned 2131362918; allSwitch (2131361977) and separator_allSwitch (2131363526) are
     * separate fields with their own values.
     */
    public static final int layout_allSwitch;

    public static final int layout_bt = 2131362919;

    public static final int layout_challenge_score = 2131362920;

    public static final int layout_container = 2131362921;

    public static final int layout_container_critical = 2131362922;

    public static final int layout_container_subcategory_header = 2131362923;

    public static final int layout_gps = 2131362924;

    public static final int layout_header_challenges = 2131362925;

    public static final int layout_imageview_with_additional_icon_icon = 2131362926;

    public static final int layout_imageview_with_additional_icon_image = 2131362927;

    public static final int layout_kind_of_trip = 2131362928;

    /**
     * Gets 2131362929 in the static block.
     */
    public static final int layout_oilService;

    public static final int layout_refresh_wheel = 2131362930;

    public static final int layout_root = 2131362931;

    public static final int layout_statistics_stats_bottom = 2131362932;

    public static final int layout_statistics_stats_top = 2131362933;

    public static final int layout_vehicleSelect = 2131362934;

    public static final int layoutcontainer_challenge_header = 2131362935;

    public static final int layoutcontainer_contact = 2131362936;

    public static final int layoutcontainer_contract_descr = 2131362937;

    public static final int layoutcontainer_contract_header = 2131362938;

    public static final int layoutcontainer_contract_package = 2131362939;

    public static final int layoutcontainer_contract_title = 2131362940;

    public static final int layoutcontainer_imageRight = 2131362941;

    public static final int layoutcontainer_impressum = 2131362942;

    public static final int layoutcontainer_information = 2131362943;

    public static final int layoutcontainer_miniicon = 2131362944;

    public static final int layoutcontainer_overview = 2131362945;

    public static final int layoutcontainer_protection = 2131362946;

    public static final int layoutcontainer_support_phone = 2131362947;

    public static final int layoutcontainer_tire_detail = 2131362948;

    public static final int lblListHeader = 2131362949;

    public static final int lblListItem = 2131362950;

    public static final int left = 2131362951;

    public static final int legaltext_cookieguideline = 2131362952;

    public static final int legaltext_dataprotection = 2131362953;

    public static final int legaltext_imprint = 2131362954;

    public static final int legaltext_services = 2131362955;

    public static final int legaltext_terms_of_use = 2131362956;

    public static final int legaltext_terms_of_use_changed = 2131362957;

    public static final int legaltext_third_parties = 2131362958;

    public static final int legaltext_wxp_privacy = 2131362959;

    public static final int lemansCellTextView = 2131362960;

    public static final int lemansTestListView = 2131362961;

    public static final int letsgo_page = 2131362962;

    public static final int letsgo_title = 2131362963;

    public static final int levelBadge = 2131362964;

    public static final int levelDetailListView = 2131362965;

    public static final int levelTextView = 2131362966;

    public static final int levelchange_centerButton = 2131362967;

    public static final int levelchange_close = 2131362968;

    public static final int levelchange_close_area = 2131362969;

    public static final int levelchange_description = 2131362970;

    public static final int levelchange_score = 2131362971;

    public static final int levelchange_simple_bg = 2131362972;

    public static final int levelchange_title = 2131362973;

    public static final int levelchange_titleImage = 2131362974;

    public static final int licence_plate_edit_text = 2131362975;

    public static final int licence_plate_layout = 2131362976;

    public static final int lif_content = 2131362977;

    public static final int lif_title = 2131362978;

    public static final int light = 2131362979;

    public static final int like = 2131362980;

    public static final int like_text = 2131362981;

    public static final int line1 = 2131362982;

    public static final int line3 = 2131362983;

    public static final int linearLayout = 2131362984;

    public static final int linearLayout2 = 2131362985;

    public static final int linearLayout3 = 2131362986;

    public static final int linearLayout4 = 2131362987;

    public static final int linearLayout5 = 2131362988;

    public static final int listFragmentContainer = 2131362989;

    public static final int listMode = 2131362990;

    public static final int listView_challenges = 2131362991;

    public static final int list_item = 2131362992;

    public static final int list_view_categories = 2131362993;

    public static final int list_view_info = 2131362994;

    /**
     * Set to 2131362995, between list_view_info at 2131362994 and list_view_trips at 2131362996.
     */
    public static final int list_view_tires;

    public static final int list_view_trips = 2131362996;

    public static final int little_circle = 2131362997;

    public static final int little_snowflake = 2131362998;

    public static final int little_star = 2131362999;

    /**
     * Assigned 2131363000, after little_star at 2131362999.
     */
    public static final int ll_header_subheadline;

    public static final int loading = 2131363001;

    public static final int logLastTripSnapJson = 2131363002;

    public static final int logged_in_switch = 2131363003;

    public static final int logo = 2131363004;

    /**
     * The static block gives 2131363005, one above logo at 2131363004.
     */
    public static final int logout_button;

    public static final int lower_part = 2131363006;

    /**
     * Set to 2131363007; the name sorts before the main names because l precedes n.
     */
    public static final int mailAddressRow;

    public static final int mainActivityProgressBar = 2131363008;

    public static final int mainActivityProgressBarLayout = 2131363009;

    public static final int main_bottom_nav_host_fragment = 2131363010;

    public static final int main_homescreen = 2131363011;

    public static final int main_homescreen_to_services_my_volkswagen = 2131363012;

    public static final int main_icon_layout = 2131363013;

    /**
     * This field and main_map_view take 2131363014 and 2131363015 in the static block.
     */
    public static final int main_map_fab_layout;

    public static final int main_map_view;

    public static final int main_nav_graph = 2131363016;

    public static final int main_nav_guide_inform = 2131363017;

    public static final int main_nav_guide_inform_activated = 2131363018;

    public static final int main_nav_guide_inform_carnet_disclaimer = 2131363019;

    public static final int main_nav_guide_inform_explanation = 2131363020;

    public static final int main_nav_guide_inform_where_to_find_vin = 2131363021;

    public static final int maintenance_intent = 2131363022;

    /**
     * Assigned 2131363023.
     */
    public static final int manageProfileList;

    public static final int manageTripsScrollView = 2131363024;

    /**
     * Set to 2131363025, after manageTripsScrollView at 2131363024.
     */
    public static final int manage_consent_button;

    public static final int mapFragmentContainer = 2131363026;

    public static final int mapHeader = 2131363027;

    public static final int mapLayout = 2131363028;

    public static final int mapParentFrame = 2131363029;

    public static final int map_address_layout = 2131363030;

    public static final int map_nosignals = 2131363031;

    public static final int map_overview = 2131363032;

    public static final int map_progress = 2131363033;

    /**
     * Static block value 2131363034; it and main_map_view (2131363015) are distinct ids despite
     * the similar names.
     */
    public static final int mapview;

    public static final int martenServiceAppointment = 2131363035;

    public static final int masked = 2131363036;

    public static final int media_actions = 2131363037;

    public static final int menuEntryAvaCarIcon = 2131363038;

    public static final int menuEntryConnectionIcon = 2131363039;

    public static final int menuEntryRegularIcon = 2131363040;

    public static final int menu_entry_arrow = 2131363041;

    /**
     * First of four menu_entry_ blank finals, set to 2131363042 through 2131363045, after
     * menu_entry_arrow at 2131363041.
     */
    public static final int menu_entry_icon;

    public static final int menu_entry_new_bubble;

    public static final int menu_entry_separator;

    public static final int menu_entry_title;

    public static final int menu_title = 2131363046;

    public static final int message = 2131363047;

    public static final int message_container = 2131363048;

    public static final int message_image = 2131363049;

    public static final int message_text_message = 2131363050;

    public static final int message_top_margin = 2131363051;

    public static final int mev = 2131363052;

    /**
     * Assigned 2131363053; among the next fields, the blank ones get 2131363055, 2131363056,
     * 2131363057, 2131363058 and 2131363060, while in-place ones keep 2131363054 and 2131363059.
     */
    public static final int mev_content;

    public static final int mev_dialog = 2131363054;

    public static final int mev_disclaimer;

    public static final int mev_disclaimer_title;

    public static final int mev_email_switch;

    public static final int mev_header;

    public static final int mev_layout = 2131363059;

    public static final int mev_save_changes_btn;

    public static final int mev_settings_disclaimer_layout = 2131363061;

    public static final int mev_settings_title = 2131363062;

    public static final int mev_settings_top_layout = 2131363063;

    public static final int mid_spacer = 2131363064;

    public static final int middle = 2131363065;

    public static final int mini = 2131363066;

    public static final int miniicon = 2131363067;

    public static final int mobile_number = 2131363068;

    public static final int model_name_edit_text = 2131363069;

    public static final int moreFuelViewCardButton = 2131363070;

    public static final int moreFuelViewCardHeader = 2131363071;

    public static final int moreFuelViewCardText = 2131363072;

    public static final int more_app_info = 2131363073;

    public static final int more_info_close = 2131363074;

    /**
     * This and the next field get 2131363075 and 2131363076 in the static block.
     */
    public static final int more_info_close_area;

    public static final int more_info_mainicon;

    public static final int more_info_title = 2131363077;

    public static final int more_legal = 2131363078;

    public static final int more_legal_overview = 2131363079;

    /**
     * Set to 2131363080.
     */
    public static final int more_legal_settings;

    public static final int more_listiews_layout = 2131363081;

    /**
     * Assigned 2131363082, between the in-place values 2131363081 and 2131363083.
     */
    public static final int more_login_logout_button;

    public static final int more_overview = 2131363083;

    /**
     * This field and more_settings get 2131363084 and 2131363085.
     */
    public static final int more_scrollview;

    public static final int more_settings;

    public static final int more_settings_analytics_fragment = 2131363086;

    public static final int more_settings_backup = 2131363087;

    public static final int more_settings_backup_more = 2131363088;

    public static final int more_settings_configure_trips = 2131363089;

    public static final int more_settings_dataplug_update = 2131363090;

    public static final int more_settings_dongle_overview = 2131363091;

    public static final int more_settings_hands_free = 2131363092;

    public static final int more_settings_hands_free_to_faq_webview_fragment = 2131363093;

    public static final int more_settings_hands_free_to_services_faq_details = 2131363094;

    public static final int more_settings_mev = 2131363095;

    public static final int more_settings_notification = 2131363096;

    public static final int more_settings_overview = 2131363097;

    public static final int more_settings_partner_device = 2131363098;

    /**
     * The static block gives 2131363099, between 2131363098 and 2131363100.
     */
    public static final int more_settings_pdu;

    public static final int more_settings_vehicle_detail = 2131363100;

    public static final int more_settings_vehicle_overview = 2131363101;

    public static final int more_settings_weid_profile = 2131363102;

    public static final int more_support_faq = 2131363103;

    public static final int more_support_faq_to_faq_webview_fragment = 2131363104;

    public static final int more_support_request = 2131363105;

    public static final int mtrl_child_content_container = 2131363106;

    public static final int mtrl_internal_children_alpha_tag = 2131363107;

    public static final int multiply = 2131363108;

    public static final int myOuterVolkswagenCircleLayout = 2131363109;

    public static final int myVolkswagenCamera = 2131363110;

    /**
     * Assigned 2131363111, between the in-place 2131363110 and 2131363112.
     */
    public static final int myVolkswagenCircleLayout;

    public static final int myVolkswagenCircleText = 2131363112;

    public static final int myVolkswagenDelete = 2131363113;

    public static final int myVolkswagenScrollView = 2131363114;

    public static final int my_volkswagen_header_view = 2131363115;

    /**
     * Set to 2131363116 in the static block.
     */
    public static final int my_volkswagen_photo;

    public static final int my_volkswagen_photo_expanded = 2131363117;

    /**
     * This and the next field take 2131363118 and 2131363119.
     */
    public static final int my_volkswagen_reminder_service_photo;

    public static final int my_volkswagen_reminder_text;

    public static final int my_volkswagen_row_1 = 2131363120;

    public static final int my_volkswagen_row_2 = 2131363121;

    public static final int my_volkswagen_row_3 = 2131363122;

    public static final int name = 2131363123;

    public static final int nav_controller_view_tag = 2131363124;

    public static final int navigationDrawerId = 2131363125;

    public static final int navigation_drawer_fragment = 2131363126;

    public static final int navigation_drawer_list = 2131363127;

    public static final int navigation_drawer_login_field = 2131363128;

    public static final int navigation_header_container = 2131363129;

    public static final int nearbyChallegeNotify = 2131363130;

    public static final int neededToFixTheSize = 2131363131;

    public static final int negative = 2131363132;

    public static final int neutral_button = 2131363133;

    public static final int never = 2131363134;

    public static final int newEyecatcher = 2131363135;

    public static final int new_bold = 2131363136;

    public static final int new_italic = 2131363137;

    public static final int new_regular = 2131363138;

    public static final int next_check_layout = 2131363139;

    public static final int next_inspection_days_edit_text = 2131363140;

    /**
     * Assigned 2131363141; the uppercase T makes it sort before no_map_yet_image at 2131363142.
     */
    public static final int noTiresChosenLayout;

    public static final int no_map_yet_image;

    public static final int none = 2131363143;

    public static final int normal = 2131363144;

    /**
     * Set to 2131363145, after normal at 2131363144.
     */
    public static final int notice;

    public static final int notificationButtonContainer = 2131363146;

    public static final int notificationSettingsFragment = 2131363147;

    public static final int notification_background = 2131363148;

    public static final int notification_main_column = 2131363149;

    public static final int notification_main_column_container = 2131363150;

    public static final int oa_header_image_logo = 2131363151;

    public static final int oa_image_logo = 2131363152;

    public static final int oa_text_poidistance = 2131363153;

    public static final int oa_text_poiname = 2131363154;

    public static final int odf_image_banner = 2131363155;

    public static final int odf_layout_image = 2131363156;

    public static final int odf_text_benefit = 2131363157;

    public static final int odf_text_details = 2131363158;

    public static final int odf_text_title = 2131363159;

    public static final int odf_text_valid_date = 2131363160;

    public static final int odometerState_edit = 2131363161;

    public static final int odometer_edit_text = 2131363162;

    public static final int odometer_state_layout = 2131363163;

    /**
     * Static block value 2131363164.
     */
    public static final int oilServiceSwitch;

    /**
     * Assigned 2131363165, just before the onboard_pager_ fields that resume in place at
     * 2131363166.
     */
    public static final int ok_button;

    public static final int onboard_pager_anim_icon = 2131363166;

    public static final int onboard_pager_insert_title = 2131363167;

    public static final int onboard_pager_main_button = 2131363168;

    public static final int onboard_pager_main_icon = 2131363169;

    public static final int onboard_pager_plugin_info = 2131363170;

    public static final int onboard_pager_sub_button = 2131363171;

    public static final int onboarding_login = 2131363172;

    public static final int onboarding_toolbar = 2131363173;

    public static final int onboarding_toolbar_container = 2131363174;

    public static final int onboarding_transparent_image = 2131363175;

    public static final int onborading_title_sl = 2131363176;

    public static final int one = 2131363177;

    public static final int openNotificationFragment = 2131363178;

    public static final int open_guide_inform_cheatmenu = 2131363179;

    public static final int open_settings = 2131363180;

    public static final int open_vehicle_configuration_screen_button = 2131363181;

    public static final int openerFragmentContent = 2131363182;

    public static final int opener_buttons = 2131363183;

    public static final int opener_content_header = 2131363184;

    public static final int opener_content_imageview = 2131363185;

    public static final int opener_content_text = 2131363186;

    public static final int opener_frame = 2131363187;

    public static final int opener_header = 2131363188;

    public static final int opener_letsgo = 2131363189;

    public static final int opener_login = 2131363190;

    public static final int opener_viewpager = 2131363191;

    public static final int otherApps = 2131363192;

    /**
     * Set to 2131363193, between otherApps at 2131363192 and outline at 2131363194.
     */
    public static final int outer_header;

    public static final int outline = 2131363194;

    public static final int packed = 2131363195;

    public static final int pager_cards = 2131363196;

    public static final int paginationLayout = 2131363197;

    public static final int pagination_indicator = 2131363198;

    public static final int parallax = 2131363199;

    public static final int parent = 2131363200;

    public static final int parentPanel = 2131363201;

    public static final int parent_matrix = 2131363202;

    public static final int parent_middle_horizontal = 2131363203;

    public static final int parent_middle_vertical = 2131363204;

    public static final int parent_middle_vertical_inner = 2131363205;

    public static final int parkClickFinish = 2131363206;

    public static final int parkingAddress = 2131363207;

    public static final int parkingAddressImage = 2131363208;

    public static final int parkingContainerAddress = 2131363209;

    public static final int parkingContainerDetail = 2131363210;

    public static final int parkingContainerDuration = 2131363211;

    public static final int parkingContainerTime = 2131363212;

    public static final int parkingDuration = 2131363213;

    public static final int parkingDurationImage = 2131363214;

    public static final int parkingFragmentRelativeLayout = 2131363215;

    public static final int parkingImage = 2131363216;

    public static final int parkingMap = 2131363217;

    public static final int parkingRouteButton = 2131363218;

    public static final int parkingShareButton = 2131363219;

    public static final int parkingTime = 2131363220;

    public static final int parkingTimeImage = 2131363221;

    public static final int parking_no_parking_text = 2131363222;

    /**
     * This and the next three fields take 2131363223 through 2131363226 in the static block.
     */
    public static final int parking_overlay_slide;

    public static final int parking_overlay_subtitle;

    public static final int parking_overlay_title;

    public static final int parking_widget;

    /**
     * Assigned 2131363227; partner_row_separator follows at 2131363228, as an uppercase D sorts
     * before the underscore.
     */
    public static final int partnerDeviceList;

    public static final int partner_row_separator = 2131363228;

    public static final int pdu = 2131363229;

    public static final int pduModeSwitch = 2131363230;

    public static final int pdu_consent_image = 2131363231;

    public static final int pdu_fingerprint_description = 2131363232;

    public static final int pdu_fingerprint_replaceable = 2131363233;

    public static final int pdu_popup = 2131363234;

    /**
     * Of the pdu_settings_ fields, five are blank finals: this one at 2131363235, then 2131363237,
     * 2131363241, 2131363242 and 2131363248, interleaved with in-place constants.
     */
    public static final int pdu_settings_consent_layout;

    public static final int pdu_settings_disable_overlay = 2131363236;

    public static final int pdu_settings_identification;

    public static final int pdu_settings_item_row = 2131363238;

    public static final int pdu_settings_item_row_arrow = 2131363239;

    public static final int pdu_settings_item_row_header = 2131363240;

    public static final int pdu_settings_privacy_statement_layout;

    public static final int pdu_settings_refresh_fingerprint_btn;

    public static final int pdu_settings_switch = 2131363243;

    public static final int pdu_settings_switch_disable_overlay = 2131363244;

    public static final int pdu_settings_switch_row = 2131363245;

    public static final int pdu_settings_switch_row_header = 2131363246;

    public static final int pdu_settings_title = 2131363247;

    public static final int pdu_settings_warning_lights_layout;

    public static final int pdu_succcess_title = 2131363249;

    public static final int pdu_success_close_area = 2131363250;

    public static final int pdu_success_desc = 2131363251;

    public static final int pdu_success_title_image = 2131363252;

    public static final int pdu_success_viewPager = 2131363253;

    public static final int pdu_success_viewPagerIndicator = 2131363254;

    public static final int percent = 2131363255;

    public static final int photo_circle = 2131363256;

    /**
     * Set to 2131363257, between photo_circle at 2131363256 and pieChartCancel at 2131363258,
     * because c sorts before e.
     */
    public static final int pictureGrid;

    public static final int pieChartCancel = 2131363258;

    public static final int pieChartCenterView = 2131363259;

    public static final int pieChartMapView = 2131363260;

    public static final int pieChartPieChart = 2131363261;

    public static final int pieChartScoreView = 2131363262;

    public static final int pieChartText = 2131363263;

    public static final int pieChartTitle = 2131363264;

    public static final int pieChartTripMapImageView = 2131363265;

    public static final int pie_chart_added_points = 2131363266;

    public static final int pie_chart_share_button = 2131363267;

    public static final int piechartTexts = 2131363268;

    public static final int pin = 2131363269;

    public static final int places_autocomplete_action_bar = 2131363270;

    public static final int places_autocomplete_back_button = 2131363271;

    public static final int places_autocomplete_clear_button = 2131363272;

    public static final int places_autocomplete_edit_text = 2131363273;

    public static final int places_autocomplete_error = 2131363274;

    public static final int places_autocomplete_error_message = 2131363275;

    public static final int places_autocomplete_error_progress = 2131363276;

    public static final int places_autocomplete_list = 2131363277;

    public static final int places_autocomplete_overlay_content = 2131363278;

    public static final int places_autocomplete_overlay_root = 2131363279;

    public static final int places_autocomplete_powered_by_google = 2131363280;

    public static final int places_autocomplete_prediction_primary_text = 2131363281;

    public static final int places_autocomplete_prediction_secondary_text = 2131363282;

    public static final int places_autocomplete_progress = 2131363283;

    public static final int places_autocomplete_search_button = 2131363284;

    public static final int places_autocomplete_search_input = 2131363285;

    public static final int places_autocomplete_separator = 2131363286;

    public static final int places_autocomplete_try_again = 2131363287;

    public static final int planning_departure_time = 2131363288;

    public static final int planning_fancy_seekbar = 2131363289;

    public static final int planning_switch = 2131363290;

    public static final int platform_spinner = 2131363291;

    /**
     * The static block gives 2131363292, between platform_spinner at 2131363291 and
     * pop_up_on_update at 2131363293.
     */
    public static final int poi_widget;

    public static final int pop_up_on_update = 2131363293;

    public static final int positive = 2131363294;

    public static final int powered_by_text = 2131363295;

    public static final int preference_dataSeparator = 2131363296;

    public static final int preference_imageRight = 2131363297;

    public static final int preference_textView = 2131363298;

    /**
     * Assigned 2131363299, before prm_delete at 2131363300.
     */
    public static final int privacy_policy;

    public static final int prm_delete = 2131363300;

    public static final int prm_update = 2131363301;

    public static final int proValueAddAll = 2131363302;

    public static final int proValueNotification = 2131363303;

    public static final int proValueReset = 2131363304;

    public static final int proValueShowReel = 2131363305;

    public static final int profile_info = 2131363306;

    public static final int profile_settings_email = 2131363307;

    public static final int profile_settings_firstname = 2131363308;

    public static final int profile_settings_graduation = 2131363309;

    public static final int profile_settings_lastname = 2131363310;

    public static final int profile_settings_layout = 2131363311;

    public static final int profile_settings_personalinfo_header = 2131363312;

    public static final int profile_settings_title = 2131363313;

    public static final int progressBar = 2131363314;

    public static final int progressBar3 = 2131363315;

    public static final int progressBarLayout = 2131363316;

    public static final int progress_and_text_pv = 2131363317;

    public static final int progress_and_text_tv = 2131363318;

    public static final int progress_bar = 2131363319;

    public static final int progress_circular = 2131363320;

    public static final int progress_description = 2131363321;

    public static final int progress_horizontal = 2131363322;

    public static final int progress_percent = 2131363323;

    public static final int protection_test_btn = 2131363324;

    public static final int protection_test_webview = 2131363325;

    public static final int protection_webview = 2131363326;

    public static final int provalueTutorialFragment = 2131363327;

    /**
     * Six blank finals with this prefix get 2131363328 through 2131363332 and 2131363334;
     * 2131363333 is held by the in-place background image field between them.
     */
    public static final int provalue_description;

    public static final int provalue_dialog_close;

    public static final int provalue_later;

    public static final int provalue_points_invest;

    public static final int provalue_title;

    public static final int provalue_tutorial_background_image = 2131363333;

    public static final int provalue_unlock;

    public static final int provalues_tutorial_content = 2131363335;

    /**
     * Set to 2131363336.
     */
    public static final int pv_skip_button;

    public static final int pv_tutorial_content_description = 2131363337;

    public static final int pv_tutorial_content_image = 2131363338;

    public static final int pv_tutorial_content_list = 2131363339;

    public static final int pv_tutorial_content_title = 2131363340;

    public static final int pv_tutorial_title_image = 2131363341;

    public static final int radio = 2131363342;

    public static final int rating_content = 2131363343;

    public static final int rating_feedback_text = 2131363344;

    public static final int rating_layout = 2131363345;

    public static final int recalcChallengeButton = 2131363346;

    public static final int redesign = 2131363347;

    public static final int refuelAddressChooserItemCity = 2131363348;

    public static final int refuelAddressChooserItemCountry = 2131363349;

    public static final int refuelAddressChooserItemStreet = 2131363350;

    public static final int refuelFrameLayout = 2131363351;

    public static final int refuelOdometerState = 2131363352;

    public static final int refuel_amount = 2131363353;

    public static final int refuel_container_header_year = 2131363354;

    public static final int refuel_container_month = 2131363355;

    public static final int refuel_currency = 2131363356;

    public static final int refuel_dt = 2131363357;

    public static final int refuel_edittext = 2131363358;

    public static final int refuel_group_indicator = 2131363359;

    public static final int refuel_group_separator_end = 2131363360;

    public static final int refuel_header_separator_end = 2131363361;

    public static final int refuel_header_year = 2131363362;

    public static final int refuel_header_year_average_consumption = 2131363363;

    public static final int refuel_header_year_average_price = 2131363364;

    public static final int refuel_header_year_currency = 2131363365;

    public static final int refuel_header_year_kilometers_total = 2131363366;

    public static final int refuel_header_year_payment_total = 2131363367;

    public static final int refuel_header_year_short = 2131363368;

    public static final int refuel_headline = 2131363369;

    public static final int refuel_image = 2131363370;

    public static final int refuel_leftHand = 2131363371;

    public static final int refuel_list_fragment = 2131363372;

    public static final int refuel_liter_per100km = 2131363373;

    public static final int refuel_month = 2131363374;

    public static final int refuel_month_average_consumption = 2131363375;

    public static final int refuel_month_average_price = 2131363376;

    public static final int refuel_month_currency = 2131363377;

    public static final int refuel_month_kilometers_total = 2131363378;

    public static final int refuel_month_payment_total = 2131363379;

    public static final int refuel_month_short = 2131363380;

    public static final int refuel_payment = 2131363381;

    public static final int refuel_price_per_liter = 2131363382;

    public static final int refuel_row_date = 2131363383;

    public static final int refuel_row_image = 2131363384;

    public static final int refuel_separator_end = 2131363385;

    public static final int refuel_state_layout = 2131363386;

    public static final int refuel_stop_values_layout = 2131363387;

    public static final int refuellKilometer = 2131363388;

    public static final int refuellLiter = 2131363389;

    public static final int refuellPaid = 2131363390;

    public static final int refuellPaidPerLiter = 2131363391;

    public static final int refuellTime = 2131363392;

    public static final int registration_card_advantage_list = 2131363393;

    public static final int registration_card_button = 2131363394;

    public static final int registration_card_description = 2131363395;

    public static final int registration_card_header = 2131363396;

    public static final int registration_card_seperator = 2131363397;

    public static final int registration_layout = 2131363398;

    /**
     * Assigned 2131363399, before reminder_card_header at 2131363400, since the shorter name sorts
     * first.
     */
    public static final int reminder;

    public static final int reminder_card_header = 2131363400;

    public static final int reminder_card_ok_button = 2131363401;

    public static final int reminder_card_text_content = 2131363402;

    public static final int removeScoreRepairFlag = 2131363403;

    public static final int remove_test_vehicles = 2131363404;

    public static final int replaceable_map_view = 2131363405;

    public static final int replayRecording = 2131363406;

    public static final int resetAllConditions = 2131363407;

    public static final int resetLegalText = 2131363408;

    public static final int revokeWxpConsent = 2131363409;

    public static final int right = 2131363410;

    /**
     * Static block value 2131363411.
     */
    public static final int right_align_logo_and_descr;

    public static final int right_icon = 2131363412;

    public static final int right_side = 2131363413;

    public static final int route_layout = 2131363414;

    public static final int route_text = 2131363415;

    public static final int rowCheckbox = 2131363416;

    public static final int rowMonthCheckbox = 2131363417;

    public static final int rowName = 2131363418;

    public static final int rowProfileCircle = 2131363419;

    public static final int rowProfileCircleName = 2131363420;

    public static final int rowProfileDeleteCheckbox = 2131363421;

    public static final int rowProfileName = 2131363422;

    public static final int rowProfileSeperator = 2131363423;

    public static final int rowProfileServicesActive = 2131363424;

    public static final int rowRefuelDeleteCheckbox = 2131363425;

    public static final int rowTireCheckBox = 2131363426;

    public static final int rowTireCheckBoxFrame = 2131363427;

    public static final int rowTireDetailDescription = 2131363428;

    public static final int rowTireDetailEditTextDescription = 2131363429;

    public static final int rowTireDetailEditTextInfoIcon = 2131363430;

    public static final int rowTireDetailEditTextInput = 2131363431;

    public static final int rowTireDetailEditTextTextArea = 2131363432;

    public static final int rowTireDetailEditTextTypeIcon = 2131363433;

    public static final int rowTireDetailInfo = 2131363434;

    public static final int rowTireDetailInfoIcon = 2131363435;

    public static final int rowTireDetailLine = 2131363436;

    public static final int rowTireDetailTextArea = 2131363437;

    public static final int rowTireDetailTypeIcon = 2131363438;

    public static final int rowValue = 2131363439;

    /**
     * Six blank finals from here take 2131363440 through 2131363445; row_separator resumes the
     * in-place values at 2131363446.
     */
    public static final int row_legal_cookie;

    public static final int row_legal_imprint;

    public static final int row_legal_privacy;

    public static final int row_legal_third_party;

    public static final int row_legal_tou;

    public static final int row_legal_wxp;

    public static final int row_separator = 2131363446;

    /**
     * Twelve blank finals from here are set to 2131363447 through 2131363458; row_service_ names
     * sort before row_services_ names because the underscore precedes s.
     */
    public static final int row_service_aroundTheCar;

    public static final int row_service_challenges;

    public static final int row_service_myvw;

    public static final int row_service_refuel;

    public static final int row_service_sad;

    public static final int row_service_sos;

    public static final int row_service_stats;

    public static final int row_service_trips;

    public static final int row_service_wepark;

    public static final int row_service_wxp;

    public static final int row_services_test;

    public static final int row_services_test_data;

    /**
     * The three row_settings_ blank finals take 2131363459, 2131363460 and 2131363461, and the
     * three fields after them 2131363462 to 2131363464.
     */
    public static final int row_settings_general;

    public static final int row_settings_information;

    public static final int row_settings_support;

    public static final int sad_date_history_scrollview;

    public static final int sad_date_inquiry_layout;

    public static final int sad_date_inquiry_scrollview;

    public static final int satellite = 2131363465;

    /**
     * This field and save_date_inquiry get 2131363466 and 2131363467; satellite sits just before
     * them at 2131363465.
     */
    public static final int save_button;

    public static final int save_date_inquiry;

    public static final int save_image_matrix = 2131363468;

    public static final int save_non_transition_alpha = 2131363469;

    public static final int save_scale_type = 2131363470;

    public static final int scoreChartView = 2131363471;

    public static final int scoreContainer = 2131363472;

    public static final int scoreDown = 2131363473;

    public static final int scorePercent = 2131363474;

    public static final int scorePercent_Desc = 2131363475;

    public static final int scoreStaticTextView = 2131363476;

    public static final int scoreTextView = 2131363477;

    public static final int scoreUp = 2131363478;

    public static final int screen = 2131363479;

    public static final int scroll = 2131363480;

    public static final int scrollIndicatorDown = 2131363481;

    public static final int scrollIndicatorUp = 2131363482;

    /**
     * Assigned 2131363483, while the lowercase scrollview further on gets 2131363490; only the
     * case of one letter separates the two names.
     */
    public static final int scrollView;

    public static final int scrollView2 = 2131363484;

    public static final int scrollViewFaq = 2131363485;

    public static final int scrollViewTrip = 2131363486;

    public static final int scrollView_ProfileSettingsEditable = 2131363487;

    /**
     * Follows the scrollView names at 2131363488 because an uppercase V sorts below a lowercase a,
     * and precedes scrollview at 2131363490.
     */
    public static final int scrollable = 2131363488;

    public static final int scrollable_content = 2131363489;

    /**
     * Static block value 2131363490, the lowercase counterpart of the capitalized field at
     * 2131363483.
     */
    public static final int scrollview;

    public static final int search_badge = 2131363491;

    public static final int search_bar = 2131363492;

    public static final int search_btn = 2131363493;

    public static final int search_button = 2131363494;

    public static final int search_cancel_button = 2131363495;

    public static final int search_close_btn = 2131363496;

    public static final int search_edit_frame = 2131363497;

    public static final int search_et = 2131363498;

    public static final int search_go_btn = 2131363499;

    public static final int search_layout = 2131363500;

    /**
     * Set to 2131363501.
     */
    public static final int search_list_widget;

    public static final int search_mag_icon = 2131363502;

    public static final int search_plate = 2131363503;

    public static final int search_src_text = 2131363504;

    public static final int search_voice_btn = 2131363505;

    public static final int secondary = 2131363506;

    public static final int secondaryGhost = 2131363507;

    public static final int secondary_white = 2131363508;

    public static final int seekbarBenzinNewState = 2131363509;

    public static final int select_dialog_listview = 2131363510;

    public static final int select_location_lat = 2131363511;

    public static final int select_location_lon = 2131363512;

    public static final int select_location_mapview = 2131363513;

    public static final int select_location_reset = 2131363514;

    public static final int selected = 2131363515;

    public static final int semibold = 2131363516;

    public static final int sendLogs = 2131363517;

    public static final int sendServiceLead = 2131363518;

    /**
     * This field and send_date_inquiry receive 2131363519 and 2131363520; sendLogs and
     * sendServiceLead precede them since uppercase letters sort first.
     */
    public static final int sendSupportRequest;

    public static final int send_date_inquiry;

    public static final int separator = 2131363521;

    public static final int separator1 = 2131363522;

    public static final int separator2 = 2131363523;

    public static final int separator3 = 2131363524;

    public static final int separatorProgress = 2131363525;

    /**
     * Assigned 2131363526; separator_header (2131363528) and separator_inspectionSwitch
     * (2131363529) are the other blank finals in this stretch.
     */
    public static final int separator_allSwitch;

    public static final int separator_faq = 2131363527;

    public static final int separator_header;

    public static final int separator_inspectionSwitch;

    public static final int separator_smooth_end = 2131363530;

    public static final int separator_tutorials = 2131363531;

    public static final int separatorswitch = 2131363532;

    public static final int seperatorView = 2131363533;

    public static final int seperator_listview = 2131363534;

    public static final int serial_number = 2131363535;

    /**
     * Set to 2131363536, after serial_number at 2131363535.
     */
    public static final int serial_number_val;

    public static final int serviceAndAppointmentStarter = 2131363537;

    public static final int servicePartnerMapNoInternet = 2131363538;

    public static final int servicePartnerSearchView = 2131363539;

    /**
     * The static block gives 2131363540.
     */
    public static final int servicePartnersList;

    public static final int servicePartnersMap = 2131363541;

    public static final int servicePartnersMapLayout = 2131363542;

    public static final int service_buttons = 2131363543;

    public static final int service_oil_inspect_buttons_layout = 2131363544;

    public static final int service_oil_time_layout = 2131363545;

    public static final int service_partner_detail_bottom_sheet_container = 2131363546;

    public static final int service_partner_list_bottom_sheet_container = 2131363547;

    public static final int service_partner_nav = 2131363548;

    public static final int service_service_lead = 2131363549;

    public static final int service_time_layout = 2131363550;

    public static final int servicelead_save = 2131363551;

    public static final int services_carport = 2131363552;

    public static final int services_challenges_overview = 2131363553;

    public static final int services_challenges_sub_category = 2131363554;

    public static final int services_detail = 2131363555;

    public static final int services_electic_refuel_detail = 2131363556;

    public static final int services_faq_details = 2131363557;

    public static final int services_my_volkswagen = 2131363558;

    public static final int services_nav_electric_refuel = 2131363559;

    public static final int services_nav_help = 2131363560;

    public static final int services_nav_other_apps = 2131363561;

    public static final int services_nav_protection = 2131363562;

    public static final int services_nav_refuel = 2131363563;

    public static final int services_nav_refuel_enter_fuel = 2131363564;

    public static final int services_nav_smooth_drive_config = 2131363565;

    public static final int services_nav_test = 2131363566;

    public static final int services_nav_test_data = 2131363567;

    public static final int services_nav_volkswagenim = 2131363568;

    public static final int services_overview = 2131363569;

    public static final int services_parking = 2131363570;

    public static final int services_prediction_infotext = 2131363571;

    public static final int services_prediction_lead = 2131363572;

    public static final int services_protection_landing = 2131363573;

    public static final int services_refuel_detail = 2131363574;

    /**
     * Assigned 2131363575.
     */
    public static final int services_scrollview;

    public static final int services_service_appointments_history = 2131363576;

    public static final int services_service_appointments_inquiry = 2131363577;

    public static final int services_service_appointments_overview = 2131363578;

    public static final int services_service_partner = 2131363579;

    public static final int services_service_partner_list = 2131363580;

    public static final int services_service_partner_list_to_services_service_lead = 2131363581;

    public static final int services_service_partner_map = 2131363582;

    public static final int services_statistics_challenges = 2131363583;

    public static final int services_statistics_day_and_night = 2131363584;

    public static final int services_statistics_driven_time_and_distance = 2131363585;

    public static final int services_statistics_overview = 2131363586;

    public static final int services_statistics_refuel = 2131363587;

    public static final int services_statistics_smooth_drive = 2131363588;

    public static final int services_statistics_trip_type = 2131363589;

    public static final int services_test = 2131363590;

    public static final int services_test_data = 2131363591;

    public static final int services_tire_detail = 2131363592;

    public static final int services_tire_overview = 2131363593;

    public static final int services_trips = 2131363594;

    public static final int setAllNewAsUnseen = 2131363595;

    public static final int setMappingTable = 2131363596;

    public static final int setMockConnection = 2131363597;

    public static final int setScore = 2131363598;

    /**
     * Most setting_ fields from here to setting_wepark are blank finals set in the static block
     * from 2131363599 to 2131363638; the in-place ones hold 2131363600, 2131363603, 2131363613 and
     * 2131363622 through 2131363631.
     */
    public static final int setting_analytics;

    public static final int setting_auto_service_lead = 2131363600;

    public static final int setting_automatic_service_lead;

    public static final int setting_backup;

    public static final int setting_button_secondary = 2131363603;

    public static final int setting_carport_consent;

    public static final int setting_data_backup_automatic;

    public static final int setting_data_backup_delete;

    public static final int setting_data_plug_software;

    public static final int setting_dfreeeze;

    public static final int setting_egolf;

    public static final int setting_gps_during_trip;

    public static final int setting_gps_for_challenges;

    public static final int setting_guide_and_inform;

    public static final int setting_handsfree = 2131363613;

    public static final int setting_info_app_version;

    public static final int setting_info_country;

    public static final int setting_info_database_version;

    public static final int setting_info_dongle_serial;

    public static final int setting_info_dongle_version;

    public static final int setting_known_data_plugs;

    public static final int setting_language;

    public static final int setting_mev_consent;

    public static final int setting_new_data_plug = 2131363622;

    public static final int setting_notification_all = 2131363623;

    public static final int setting_notification_challenges = 2131363624;

    public static final int setting_notification_inspection = 2131363625;

    public static final int setting_notification_oil = 2131363626;

    public static final int setting_notification_refuel = 2131363627;

    public static final int setting_notification_tires = 2131363628;

    public static final int setting_notification_warnings = 2131363629;

    public static final int setting_notification_weexperience = 2131363630;

    public static final int setting_notification_wepark = 2131363631;

    /**
     * Assigned 2131363632; it comes after the setting_notification_ names because the underscore
     * sorts below s.
     */
    public static final int setting_notifications;

    public static final int setting_partner_device;

    public static final int setting_trip_management;

    public static final int setting_vehicle_management;

    public static final int setting_we_id;

    public static final int setting_weexperince;

    public static final int setting_wepark;

    /**
     * The blank finals from here through settings_category_we_id take 2131363639 through
     * 2131363648 in an unbroken row.
     */
    public static final int settings_and_support_container;

    public static final int settings_category_app_information;

    public static final int settings_category_app_information_title;

    public static final int settings_category_dataplug;

    public static final int settings_category_dataprivacy;

    public static final int settings_category_language;

    public static final int settings_category_services;

    public static final int settings_category_trip_management;

    public static final int settings_category_vehicle_management;

    public static final int settings_category_we_id;

    public static final int settings_disable_overlay = 2131363649;

    public static final int settings_item_arrow = 2131363650;

    public static final int settings_item_description = 2131363651;

    public static final int settings_item_info = 2131363652;

    public static final int settings_item_logo = 2131363653;

    public static final int settings_item_separator = 2131363654;

    public static final int settings_item_switch = 2131363655;

    public static final int settings_item_title = 2131363656;

    public static final int settings_layout_text = 2131363657;

    /**
     * This field and settings_switch get 2131363658 and 2131363659.
     */
    public static final int settings_scrollview;

    public static final int settings_switch;

    public static final int settings_switch_disable_overlay = 2131363660;

    public static final int settings_title = 2131363661;

    public static final int shareButtonLayout = 2131363662;

    public static final int share_challenge = 2131363663;

    public static final int share_level = 2131363664;

    public static final int shopAddress = 2131363665;

    public static final int shopName = 2131363666;

    public static final int shortCheckBluetooth = 2131363667;

    public static final int shortCheckGPS = 2131363668;

    public static final int shortCheckGotAllButton = 2131363669;

    public static final int shortCheckListView = 2131363670;

    public static final int shortCheckRelative = 2131363671;

    public static final int shortCheckTitle = 2131363672;

    public static final int shortcut = 2131363673;

    public static final int showCustom = 2131363674;

    public static final int showHome = 2131363675;

    public static final int showTitle = 2131363676;

    public static final int show_dashboard_indicator = 2131363677;

    public static final int show_eyecatcher = 2131363678;

    /**
     * This field and simple_dialog_progress_bar get 2131363679 and 2131363680.
     */
    public static final int simpleListEntryTextView;

    public static final int simple_dialog_progress_bar;

    public static final int simple_dialog_title = 2131363681;

    public static final int since2000 = 2131363682;

    public static final int single_value_input = 2131363683;

    public static final int skipConnection = 2131363684;

    /**
     * Set to 2131363685.
     */
    public static final int sl_info;

    public static final int sli = 2131363686;

    public static final int sliding_container = 2131363687;

    public static final int smallLabel = 2131363688;

    public static final int smoothDriveCalculationFrom = 2131363689;

    public static final int smoothDriveCalculationFromEditText = 2131363690;

    public static final int smoothDriveCalculationRow = 2131363691;

    public static final int smoothDriveCalculationTo = 2131363692;

    public static final int smoothDriveCalculationToEditText = 2131363693;

    public static final int smoothDriveCalculationValue = 2131363694;

    public static final int smoothDriveCalculationValueEditText = 2131363695;

    public static final int smoothDriveConfigurationButton = 2131363696;

    public static final int smoothDriveConfigurationDialogButton = 2131363697;

    public static final int smoothDriveConfigurationFromTextView = 2131363698;

    public static final int smoothDriveConfigurationHeader = 2131363699;

    public static final int smoothDriveConfigurationLabelLayout = 2131363700;

    public static final int smoothDriveConfigurationList = 2131363701;

    public static final int smoothDriveConfigurationTabLayout = 2131363702;

    public static final int smoothDriveConfigurationTitle = 2131363703;

    public static final int smoothDriveConfigurationToTextView = 2131363704;

    public static final int smoothDriveConfigurationValueTextView = 2131363705;

    public static final int smoothDriveConfigurationViewPager = 2131363706;

    public static final int snackbar_action = 2131363707;

    public static final int snackbar_text = 2131363708;

    public static final int snap = 2131363709;

    public static final int snapMargins = 2131363710;

    public static final int social_media = 2131363711;

    public static final int softLogoutBtn = 2131363712;

    /**
     * Assigned 2131363713.
     */
    public static final int something_to_do;

    public static final int sosHeader = 2131363714;

    /**
     * Three blank finals from here take 2131363715, 2131363716 and 2131363717.
     */
    public static final int spTiresImage;

    public static final int spTiresInfo;

    public static final int spTiresInfoLayout;

    public static final int sp_cancel_button = 2131363718;

    public static final int sp_cancel_button_if_neutral = 2131363719;

    public static final int sp_danger_button = 2131363720;

    /**
     * Set to 2131363721, between sp_danger_button at 2131363720 and sp_infotext_long at
     * 2131363722.
     */
    public static final int sp_info;

    public static final int sp_infotext_long = 2131363722;

    /**
     * Assigned 2131363723.
     */
    public static final int sp_memo_editText;

    public static final int sp_neutral_button = 2131363724;

    public static final int sp_ok_button = 2131363725;

    public static final int spacer = 2131363726;

    public static final int speedEdit = 2131363727;

    public static final int spinnerText = 2131363728;

    public static final int spinning_circle = 2131363729;

    public static final int split_action_bar = 2131363730;

    public static final int spread = 2131363731;

    public static final int spread_inside = 2131363732;

    public static final int src_atop = 2131363733;

    public static final int src_in = 2131363734;

    public static final int src_over = 2131363735;

    public static final int stages_spinner = 2131363736;

    public static final int standard = 2131363737;

    public static final int start = 2131363738;

    public static final int startConnectionAnimation = 2131363739;

    public static final int startRecording = 2131363740;

    public static final int startTracking = 2131363741;

    public static final int start_legal_fragment = 2131363742;

    public static final int statisticOverviewLayout = 2131363743;

    public static final int statistic_challenges = 2131363744;

    public static final int statistic_driven_day_night = 2131363745;

    public static final int statistic_overall_driven_distance_time = 2131363746;

    public static final int statistic_refuel_litre_costs = 2131363747;

    public static final int statistic_smoothDrive = 2131363748;

    public static final int statistic_trip_type = 2131363749;

    public static final int status_bar = 2131363750;

    public static final int status_bar_latest_event_content = 2131363751;

    public static final int stopConfigureParent = 2131363752;

    public static final int stopRecording = 2131363753;

    public static final int stretch = 2131363754;

    /**
     * Static block value 2131363755.
     */
    public static final int subgroup_short_separator;

    public static final int submenuarrow = 2131363756;

    public static final int submit_area = 2131363757;

    public static final int successMessage = 2131363758;

    public static final int summary = 2131363759;

    /**
     * This and the next field receive 2131363760 and 2131363761.
     */
    public static final int supportActivityProgressBar;

    public static final int supportAdditionalInformation;

    public static final int supportAdditionalInformationLine = 2131363762;

    public static final int supportEmail = 2131363763;

    public static final int supportFooter = 2131363764;

    public static final int supportHeader = 2131363765;

    public static final int supportMailAdress = 2131363766;

    public static final int supportOtherCosts = 2131363767;

    /**
     * Set to 2131363768.
     */
    public static final int supportRequestHeader;

    public static final int support_call_button = 2131363769;

    public static final int support_email_button = 2131363770;

    public static final int support_email_layout = 2131363771;

    public static final int support_linear_layout = 2131363772;

    public static final int support_title = 2131363773;

    public static final int supportlink = 2131363774;

    public static final int supportnoCosts = 2131363775;

    public static final int svTripInfo = 2131363776;

    public static final int sw_number = 2131363777;

    /**
     * Assigned 2131363778, after sw_number at 2131363777.
     */
    public static final int sw_number_val;

    public static final int swipe_refresh = 2131363779;

    public static final int ta_text_terms = 2131363780;

    /**
     * tab1 to tab3 are given 2131363781, 2131363782 and 2131363783; digits sort ahead of the M in
     * tabMode at 2131363784.
     */
    public static final int tab1;

    public static final int tab2;

    public static final int tab3;

    public static final int tabMode = 2131363784;

    public static final int tab_layout = 2131363785;

    /**
     * This field and tab_score_text take 2131363786 and 2131363787.
     */
    public static final int tab_score_img;

    public static final int tab_score_text;

    public static final int tag_transition_group = 2131363788;

    public static final int tag_unhandled_key_event_manager = 2131363789;

    public static final int tag_unhandled_key_listeners = 2131363790;

    public static final int tbAROL = 2131363791;

    public static final int tbPDC = 2131363792;

    /**
     * Set to 2131363793.
     */
    public static final int telephoneNumberRow;

    public static final int tenants_spinner = 2131363794;

    public static final int terrain = 2131363795;

    public static final int test1000TripsButton = 2131363796;

    public static final int testAddMaintenance = 2131363797;

    public static final int testAddWarranty = 2131363798;

    public static final int testBlacklisted = 2131363799;

    public static final int testChallengesButton = 2131363800;

    public static final int testChallengesResetButton = 2131363801;

    public static final int testContractMaintenanceLayout = 2131363802;

    public static final int testContractWarrantyLayout = 2131363803;

    public static final int testCreateAutomaticServiceLead = 2131363804;

    public static final int testCreateTrip = 2131363805;

    public static final int testCreateTripNoGps = 2131363806;

    public static final int testCreateTrip_Year = 2131363807;

    public static final int testCreateVehicleWithVIN = 2131363808;

    public static final int testExportTripAsCSV = 2131363809;

    public static final int testFragmentLoading = 2131363810;

    public static final int testImportTripFromCSV = 2131363811;

    public static final int testIngestorDataJson = 2131363812;

    public static final int testLeMansButton = 2131363813;

    public static final int testLegals = 2131363814;

    public static final int testLegalsCookieInc = 2131363815;

    public static final int testLegalsLayout = 2131363816;

    public static final int testLegalsPrivacyInc = 2131363817;

    public static final int testLegalsReset = 2131363818;

    public static final int testLegalsTermsInc = 2131363819;

    public static final int testLevelButton = 2131363820;

    public static final int testLevelNewYearDown = 2131363821;

    public static final int testLevelNewYearSame = 2131363822;

    public static final int testLevelNewYearUp = 2131363823;

    public static final int testNotificationConnectionError = 2131363824;

    public static final int testPDUCardata = 2131363825;

    public static final int testPDUConfig = 2131363826;

    public static final int testPDUConsent = 2131363827;

    public static final int testPDUTingelTour = 2131363828;

    public static final int testPduQuery = 2131363829;

    public static final int testPduQueryMeasurements = 2131363830;

    public static final int testRemoveAllTrips = 2131363831;

    public static final int testRemoveDefaultServicePartner = 2131363832;

    public static final int testRemoveParking = 2131363833;

    public static final int testRemovePhoneNumber = 2131363834;

    public static final int testResetMaintenance = 2131363835;

    public static final int testResetWarranty = 2131363836;

    public static final int testScoreOverTimeButton = 2131363837;

    public static final int testSetMobileNumber = 2131363838;

    public static final int testShowAllSettings = 2131363839;

    public static final int testStartGps = 2131363840;

    public static final int testTriggerMovement = 2131363841;

    public static final int testTriggerZeroSpeed = 2131363842;

    public static final int testUpdateVIN = 2131363843;

    public static final int testVINEditText = 2131363844;

    public static final int testVINLabel = 2131363845;

    public static final int testVINRow = 2131363846;

    public static final int testValueForTrigger = 2131363847;

    public static final int test_export_data = 2131363848;

    public static final int test_send_avacar_data_database = 2131363849;

    public static final int test_send_data_logfiles = 2131363850;

    public static final int test_send_data_timerange = 2131363851;

    public static final int test_send_data_timerange_7days = 2131363852;

    public static final int test_send_data_timerange_all = 2131363853;

    public static final int test_send_data_timerange_last_launch = 2131363854;

    public static final int test_send_pdu_data_database = 2131363855;

    public static final int test_socialmedia_export = 2131363856;

    public static final int test_timerange_text1 = 2131363857;

    public static final int test_timerange_text2 = 2131363858;

    public static final int test_timerange_text3 = 2131363859;

    public static final int testendGps = 2131363860;

    public static final int testfragment_content = 2131363861;

    public static final int testfragment_scrollview = 2131363862;

    public static final int text = 2131363863;

    public static final int text2 = 2131363864;

    public static final int textServicePartnerRequestTest = 2131363865;

    public static final int textSpacerNoButtons = 2131363866;

    public static final int textSpacerNoTitle = 2131363867;

    public static final int textStart = 2131363868;

    public static final int text_container = 2131363869;

    public static final int text_contract_package = 2131363870;

    public static final int text_footer_disclaimer_link = 2131363871;

    public static final int text_input_password_toggle = 2131363872;

    public static final int text_welcome = 2131363873;

    public static final int textinput_counter = 2131363874;

    public static final int textinput_error = 2131363875;

    public static final int textinput_helper_text = 2131363876;

    public static final int textview_information = 2131363877;

    public static final int the_whole_layout = 2131363878;

    public static final int three = 2131363879;

    public static final int tile_close_area = 2131363880;

    public static final int tile_close_button = 2131363881;

    public static final int tile_decorator = 2131363882;

    public static final int time = 2131363883;

    public static final int tireChangeDetailDate = 2131363884;

    public static final int tireChangeDetailDeleteButton = 2131363885;

    public static final int tireChangeDetailReminderDate = 2131363886;

    public static final int tireChangeDetailSaveButton = 2131363887;

    /**
     * Six blank tireDetail fields take 2131363888, 2131363889 and 2131363891 to 2131363894;
     * tireDetailLine keeps its in-place 2131363890 between them.
     */
    public static final int tireDetailAppointment;

    public static final int tireDetailDOT;

    public static final int tireDetailLine = 2131363890;

    public static final int tireDetailManufacturer;

    public static final int tireDetailMileage;

    public static final int tireDetailNotificationTime;

    public static final int tireDetailTireParameters;

    public static final int tireDetailView = 2131363895;

    public static final int tireInfoDialogClueHeadline = 2131363896;

    public static final int tireInfoDialogClueText = 2131363897;

    public static final int tireInfoDialogExampleCalendarWeek = 2131363898;

    public static final int tireInfoDialogExampleDot = 2131363899;

    public static final int tireInfoDialogExampleDotDate = 2131363900;

    public static final int tireInfoDialogExamplesDotNumber = 2131363901;

    public static final int tireInfoDialogExamplesFourCharacters = 2131363902;

    public static final int tireInfoDialogExamplesHeadline = 2131363903;

    public static final int tireInfoDialogHeadline = 2131363904;

    public static final int tireInfoDialogText = 2131363905;

    public static final int tireInfoDialogTitleSeperator = 2131363906;

    public static final int tireMileageInfoDialogClueHeadline = 2131363907;

    public static final int tireMileageInfoDialogClueText = 2131363908;

    public static final int tireMileageInfoDialogHeadline = 2131363909;

    public static final int tireOnCardLogo = 2131363910;

    public static final int tireOnCardText = 2131363911;

    /**
     * Assigned 2131363912.
     */
    public static final int tireOverviewAddTiresButton;

    public static final int tire_state_layout = 2131363913;

    public static final int tiresViewCardHeader = 2131363914;

    public static final int title = 2131363915;

    public static final int titleDividerNoCustom = 2131363916;

    public static final int titleImage = 2131363917;

    public static final int titleText = 2131363918;

    public static final int title_template = 2131363919;

    public static final int title_text = 2131363920;

    public static final int todo_details;

    public static final int todo_message;

    public static final int tool_bar;

    public static final int tool_bar_layout = 2131363924;

    public static final int tool_bars = 2131363925;

    public static final int toolbar = 2131363926;

    public static final int toolbar_search_view = 2131363927;

    public static final int top = 2131363928;

    public static final int topMarginView = 2131363929;

    public static final int topPanel = 2131363930;

    public static final int touch_outside = 2131363931;

    public static final int transition_current_scene = 2131363932;

    public static final int transition_layout_save = 2131363933;

    public static final int transition_position = 2131363934;

    public static final int transition_scene_layoutid_cache = 2131363935;

    public static final int transition_transform = 2131363936;

    public static final int transparentNoBorder = 2131363937;

    public static final int transparentNoBorderMinimalBounds = 2131363938;

    public static final int triggerAllDashboardIndicators = 2131363939;

    public static final int triggerAllEvents = 2131363940;

    public static final int triggerAllServicePartnerUpdate = 2131363941;

    public static final int triggerAutoConnected = 2131363942;

    public static final int triggerAutoDisconnected = 2131363943;

    public static final int triggerBackendUpdate = 2131363944;

    public static final int triggerChoosenCountryServicePartnerUpdate = 2131363945;

    public static final int triggerInspectionsDays = 2131363946;

    public static final int triggerInspectionsKm = 2131363947;

    public static final int triggerNewBenzinData = 2131363948;

    public static final int triggerOdometerState = 2131363949;

    public static final int triggerOilDays = 2131363950;

    public static final int triggerOilKm = 2131363951;

    public static final int triggerProfileChanged = 2131363952;

    public static final int triggerRandomDashboardIndicators = 2131363953;

    public static final int triggerRefuel = 2131363954;

    public static final int triggerSpeedState = 2131363955;

    public static final int triggerTripNotesActivity = 2131363956;

    public static final int triggerTripPause = 2131363957;

    public static final int triggerTripStart = 2131363958;

    public static final int triggerWeExpReminder = 2131363959;

    public static final int triggerWeExpReminder2 = 2131363960;

    public static final int trigger_provalue_tutorial = 2131363961;

    public static final int trigger_we_park = 2131363962;

    public static final int trigger_zero_speed = 2131363963;

    public static final int tripCancelButton = 2131363964;

    public static final int tripDetailView = 2131363965;

    public static final int tripListScoreView = 2131363966;

    /**
     * Five tripNotes_ blank finals take 2131363967 to 2131363969, then 2131363971 and 2131363972;
     * tripNotes_editTextContainer keeps its in-place 2131363970.
     */
    public static final int tripNotes_backgroundLayout;

    public static final int tripNotes_constraintLayout;

    public static final int tripNotes_editText;

    public static final int tripNotes_editTextContainer = 2131363970;

    public static final int tripNotes_pictureGrid;

    public static final int tripNotes_toolbar_layout;

    public static final int trip_business_layout = 2131363973;

    public static final int trip_content = 2131363974;

    public static final int trip_distance_layout = 2131363975;

    public static final int trip_distance_text = 2131363976;

    public static final int trip_duration_layout = 2131363977;

    public static final int trip_duration_text = 2131363978;

    public static final int trip_end_address_layout = 2131363979;

    public static final int trip_end_odometer_layout = 2131363980;

    public static final int trip_end_time = 2131363981;

    public static final int trip_frame = 2131363982;

    public static final int trip_fuel_cost_layout = 2131363983;

    public static final int trip_goal_layout = 2131363984;

    public static final int trip_header_share_icon = 2131363985;

    public static final int trip_icon = 2131363986;

    public static final int trip_image_list = 2131363987;

    public static final int trip_max_speed_layout = 2131363988;

    public static final int trip_mean_speed_layout = 2131363989;

    /**
     * Set to 2131363990.
     */
    public static final int trip_notes_expanded_picture;

    public static final int trip_parameter_item_image = 2131363991;

    public static final int trip_parameter_item_points = 2131363992;

    public static final int trip_parameter_item_title = 2131363993;

    public static final int trip_parameters = 2131363994;

    public static final int trip_start_address_layout = 2131363995;

    public static final int trip_start_odometer_layout = 2131363996;

    public static final int trip_start_time = 2131363997;

    public static final int trip_state_text = 2131363998;

    public static final int trips_detail_main = 2131363999;

    /**
     * Assigned 2131364000; trips_remove_button gets 2131364005.
     */
    public static final int trips_export_button;

    public static final int trips_management = 2131364001;

    public static final int trips_notes = 2131364002;

    public static final int trips_overview_no_stops_text = 2131364003;

    public static final int trips_parameters_grid = 2131364004;

    public static final int trips_remove_button;

    public static final int trophy = 2131364006;

    public static final int trophyScrollView = 2131364007;

    public static final int trophy_wall_empty_button = 2131364008;

    public static final int trophy_wall_viewpager = 2131364009;

    public static final int tutorialFragment = 2131364010;

    public static final int tutorial_content = 2131364011;

    public static final int tutorial_title = 2131364012;

    public static final int tutorial_tool_bar_layout = 2131364013;

    public static final int tv_acceleration = 2131364014;

    public static final int tv_averageValuePerMileage = 2131364015;

    public static final int tv_brakes = 2131364016;

    public static final int tv_card_header = 2131364017;

    public static final int tv_challenge_category = 2131364018;

    public static final int tv_city = 2131364019;

    public static final int tv_coolant = 2131364020;

    public static final int tv_cruisingRange = 2131364021;

    public static final int tv_current_tires = 2131364022;

    public static final int tv_df_vehicle_name = 2131364023;

    public static final int tv_distance = 2131364024;

    public static final int tv_dongle_name = 2131364025;

    public static final int tv_engine_speed = 2131364026;

    public static final int tv_engine_speed1 = 2131364027;

    public static final int tv_harnstoff = 2131364028;

    public static final int tv_header = 2131364029;

    /**
     * Gets 2131364030; tv_header_subheadline gets 2131364033, with in-place constants between
     * them.
     */
    public static final int tv_header_headline;

    public static final int tv_header_headline_bold = 2131364031;

    public static final int tv_header_servicepartner_subheadline = 2131364032;

    public static final int tv_header_subheadline;

    public static final int tv_homepage = 2131364034;

    public static final int tv_impressum = 2131364035;

    /**
     * Five tv_info_service_ blank finals take 2131364036 through 2131364040.
     */
    public static final int tv_info_service_data;

    public static final int tv_info_service_head;

    public static final int tv_info_service_information;

    public static final int tv_info_service_more_information_link;

    public static final int tv_info_service_subheadline;

    public static final int tv_info_window_city = 2131364041;

    public static final int tv_info_window_name = 2131364042;

    public static final int tv_info_window_street = 2131364043;

    public static final int tv_information = 2131364044;

    public static final int tv_kind_of_trip = 2131364045;

    public static final int tv_last_trip_header = 2131364046;

    public static final int tv_measure_unit = 2131364047;

    public static final int tv_missing_data = 2131364048;

    public static final int tv_overall = 2131364049;

    public static final int tv_partner_name = 2131364050;

    public static final int tv_phone = 2131364051;

    public static final int tv_score = 2131364052;

    public static final int tv_seekBarMaxValue = 2131364053;

    public static final int tv_seekBarMinValue = 2131364054;

    public static final int tv_seekbar_header = 2131364055;

    public static final int tv_service_partner_mail = 2131364056;

    public static final int tv_service_partner_nav = 2131364057;

    public static final int tv_service_partner_phone = 2131364058;

    public static final int tv_service_partner_web = 2131364059;

    public static final int tv_smooth_month = 2131364060;

    public static final int tv_smooth_overall = 2131364061;

    public static final int tv_smooth_trip_date = 2131364062;

    public static final int tv_smooth_trip_duration_and_distance = 2131364063;

    public static final int tv_smooth_trip_extra_points = 2131364064;

    public static final int tv_smooth_trip_time = 2131364065;

    public static final int tv_speed = 2131364066;

    public static final int tv_street = 2131364067;

    public static final int tv_subTitle = 2131364068;

    public static final int tv_switch_header = 2131364069;

    public static final int tv_tab = 2131364070;

    public static final int tv_tire_type = 2131364071;

    public static final int tv_title = 2131364072;

    public static final int two = 2131364073;

    public static final int undesrtoodclicked = 2131364074;

    public static final int uniform = 2131364075;

    public static final int unlabeled = 2131364076;

    public static final int unlock_imageview = 2131364077;

    public static final int unlock_textview = 2131364078;

    public static final int unseenItems_bubble = 2131364079;

    public static final int unseen_bubble = 2131364080;

    public static final int up = 2131364081;

    public static final int updateAllServicePartner = 2131364082;

    public static final int updateChoosenCountryServicePartner = 2131364083;

    public static final int updateServicePartner = 2131364084;

    public static final int update_dongle_seperator = 2131364085;

    /**
     * update_dongle_start and update_dongle_status get 2131364086 and 2131364087,
     * update_dongle_summary and update_dongle_updateSteps 2131364089 and 2131364090.
     */
    public static final int update_dongle_start;

    public static final int update_dongle_status;

    public static final int update_dongle_step_desc = 2131364088;

    public static final int update_dongle_summary;

    public static final int update_dongle_updateSteps;

    public static final int useLogo = 2131364091;

    /**
     * Set to 2131364092.
     */
    public static final int value_input;

    public static final int vehicle_card_disclaimer_text = 2131364093;

    public static final int vehicle_card_image = 2131364094;

    public static final int vehicle_card_image_name_layout = 2131364095;

    public static final int vehicle_card_negative_btn = 2131364096;

    public static final int vehicle_card_positive_btn = 2131364097;

    public static final int vehicle_card_seperator = 2131364098;

    /**
     * Assigned 2131364099.
     */
    public static final int vehicle_chooser;

    public static final int vehicle_configuration_vehicle_chooser = 2131364100;

    /**
     * The vehicle_detail_ blank finals take 2131364101, 2131364102, 2131364105, 2131364108 and
     * 2131364113; the names between them keep in-place values.
     */
    public static final int vehicle_detail_delete_profile_btn;

    public static final int vehicle_detail_info_disclaimer;

    public static final int vehicle_detail_name_layout = 2131364103;

    public static final int vehicle_detail_name_text = 2131364104;

    public static final int vehicle_detail_name_value;

    public static final int vehicle_detail_plate_layout = 2131364106;

    public static final int vehicle_detail_plate_text = 2131364107;

    public static final int vehicle_detail_plate_value;

    public static final int vehicle_detail_separator_1 = 2131364109;

    public static final int vehicle_detail_separator_2 = 2131364110;

    public static final int vehicle_detail_separator_3 = 2131364111;

    public static final int vehicle_detail_services_layout = 2131364112;

    public static final int vehicle_detail_services_switch;

    public static final int vehicle_detail_services_text = 2131364114;

    public static final int vehicle_details = 2131364115;

    public static final int vehicle_name_edit_text = 2131364116;

    /**
     * Set to 2131364117.
     */
    public static final int vehicle_profile_overview_layout;

    public static final int vehicle_property_edit_text_container = 2131364118;

    public static final int vehicle_services_card_image = 2131364119;

    public static final int vehicle_values_btn = 2131364120;

    public static final int vehicle_vin_edit_text = 2131364121;

    public static final int verticalCenter = 2131364122;

    public static final int vertical_view_pager = 2131364123;

    public static final int videoView = 2131364124;

    public static final int view = 2131364125;

    public static final int viewLastTrip = 2131364126;

    public static final int viewLastTripEmpty = 2131364127;

    /**
     * Assigned 2131364128; the uppercase P sorts it ahead of view_acceleration at 2131364129.
     */
    public static final int viewPagerIndicator;

    public static final int view_acceleration = 2131364129;

    public static final int view_brakes = 2131364130;

    public static final int view_challenge3 = 2131364131;

    public static final int view_challenge4 = 2131364132;

    public static final int view_challenge5 = 2131364133;

    public static final int view_challenge6 = 2131364134;

    public static final int view_coolant = 2131364135;

    public static final int view_engine_speed = 2131364136;

    public static final int view_offset_helper = 2131364137;

    public static final int view_overall = 2131364138;

    public static final int view_pager = 2131364139;

    /**
     * Three view_slide_ blank finals take 2131364140 through 2131364142.
     */
    public static final int view_slide_container;

    public static final int view_slide_image;

    public static final int view_slide_text;

    public static final int view_speed = 2131364143;

    public static final int view_stat1 = 2131364144;

    public static final int view_stat2 = 2131364145;

    public static final int view_stat3 = 2131364146;

    public static final int view_stat4 = 2131364147;

    public static final int view_topChallenge1 = 2131364148;

    public static final int view_topChallenge2 = 2131364149;

    /**
     * Set to 2131364150; viewPagerIndicator, view_pager and viewpager are three different ids:
     * 2131364128, 2131364139 and 2131364150.
     */
    public static final int viewpager;

    public static final int viewpager_guideline = 2131364151;

    public static final int viewpager_indicator_layout = 2131364152;

    public static final int vin_layout = 2131364153;

    /**
     * Lowercase twin of VISIBLE; 2131364154 here against 2131361804 there.
     */
    public static final int visible = 2131364154;

    public static final int volkswagenim = 2131364155;

    public static final int volkswagenim_description = 2131364156;

    public static final int volkswagenim_details_btn = 2131364157;

    public static final int volkswagenim_headline_layout = 2131364158;

    public static final int volkswagenim_store_btn = 2131364159;

    public static final int voltageInfoFragment = 2131364160;

    public static final int voltage_edit_text = 2131364161;

    public static final int voltage_layout = 2131364162;

    public static final int vwProfileProgressBar = 2131364163;

    public static final int vwProfileWhiteOverlay = 2131364164;

    public static final int vw_breakdown_explanation = 2131364165;

    public static final int vw_breakdown_international_explanation = 2131364166;

    public static final int vw_id_change_data_button = 2131364167;

    public static final int vw_id_mail = 2131364168;

    public static final int vw_id_name = 2131364169;

    public static final int vw_id_name_expandable_layout = 2131364170;

    public static final int vw_id_phone = 2131364171;

    public static final int vw_id_phone_expandable_layout = 2131364172;

    public static final int vwid_bg_splash = 2131364173;

    public static final int vwlogin_welcome_description = 2131364174;

    public static final int vwlogin_welcome_main_button = 2131364175;

    public static final int vwlogin_welcome_mainicon = 2131364176;

    public static final int vwlogin_welcome_sec_button = 2131364177;

    public static final int vwlogin_welcome_title = 2131364178;

    public static final int wa_button_layout = 2131364179;

    public static final int wa_button_participate = 2131364180;

    public static final int wa_consent_checkbox = 2131364181;

    public static final int wa_dots = 2131364182;

    public static final int wa_pager = 2131364183;

    public static final int wa_text_later = 2131364184;

    public static final int warning_divider = 2131364185;

    public static final int warning_text = 2131364186;

    public static final int warning_text_board_book_info = 2131364187;

    public static final int warning_text_board_book_info_critical = 2131364188;

    public static final int warning_text_board_book_info_di = 2131364189;

    public static final int warning_text_critical = 2131364190;

    /**
     * Assigned 2131364191.
     */
    public static final int warning_text_di;

    public static final int warranty_intent = 2131364192;

    public static final int weExperience = 2131364193;

    public static final int weParkEyecatcher = 2131364194;

    public static final int weParkLogo = 2131364195;

    public static final int we_park = 2131364196;

    /**
     * Five blank finals with this prefix take 2131364197 through 2131364201.
     */
    public static final int we_park_button_accept;

    public static final int we_park_button_later;

    public static final int we_park_dialog_icon;

    public static final int we_park_dialog_text;

    public static final int we_park_dialog_title;

    public static final int web_view_layout = 2131364202;

    /**
     * Set to 2131364203.
     */
    public static final int web_view_tos;

    public static final int weid_dialogue_image = 2131364204;

    public static final int weid_dialogue_text = 2131364205;

    public static final int weid_dialogue_title = 2131364206;

    public static final int weid_profile_email = 2131364207;

    public static final int weid_profile_name = 2131364208;

    public static final int weid_profile_phone = 2131364209;

    public static final int welcome = 2131364210;

    public static final int welcome_area = 2131364211;

    public static final int wepark_settings = 2131364212;

    public static final int whiteOverlay = 2131364213;

    public static final int wide = 2131364214;

    /**
     * Assigned 2131364215.
     */
    public static final int widget_dealer_slide_view;

    public static final int widget_frame = 2131364216;

    /**
     * The blank widget_poi_ fields get 2131364217, 2131364219, 2131364220, 2131364222, 2131364223
     * and 2131364224; the container and image fields keep their in-place 2131364218 and
     * 2131364221.
     */
    public static final int widget_poi_address;

    public static final int widget_poi_address_container = 2131364218;

    public static final int widget_poi_distance;

    public static final int widget_poi_distance_unit;

    public static final int widget_poi_image = 2131364221;

    public static final int widget_poi_name;

    public static final int widget_poi_opened;

    public static final int widget_poi_slide_view;

    public static final int winAllChallengesButton = 2131364225;

    public static final int withText = 2131364226;

    public static final int wrap = 2131364227;

    public static final int wrap_content = 2131364228;

    public static final int wxpSendRoute = 2131364229;

    public static final int wxpUpdateLegal_both = 2131364230;

    public static final int wxpUpdateLegal_consent = 2131364231;

    public static final int wxpUpdateLegal_ds = 2131364232;

    public static final int wxp_btn_more = 2131364233;

    public static final int wxp_btn_nomore = 2131364234;

    public static final int wxp_bubble_layout = 2131364235;

    public static final int wxp_button_layout = 2131364236;

    public static final int wxp_card = 2131364237;

    public static final int wxp_card_separator = 2131364238;

    public static final int wxp_chatview_container = 2131364239;

    public static final int wxp_header = 2131364240;

    public static final int wxp_legal_title = 2131364241;

    public static final int wxp_link_to_history = 2131364242;

    public static final int wxp_settings = 2131364243;

    public static final int wxp_settings_scroll = 2131364244;

    public static final int wxp_settings_separator = 2131364245;

    public static final int wxp_settings_text = 2131364246;

    /**
     * Set to 2131364247 in the static block.
     */
    public static final int wxp_switch;

    public static final int wxp_toggle_layout = 2131364248;

    /**
     * Assigned 2131364249, the last blank final; the two fields after it keep in-place values.
     */
    public static final int wxp_toggle_logo;

    public static final int wxp_vertical_separator = 2131364250;

    /**
     * Highest value, 2131364251: from 2131361792 the table covers 2460 values for 2460 fields, and
     * it leaves 16119396 below Integer.MAX_VALUE (2147483647).
     */
    public static final int zero_speed = 2131364251;

    static {
        // Runs once, during class initialization. Java requires each blank final above to be
        // assigned here exactly once, so adding a blank field without a line here, or assigning
        // one twice, fails to compile.
        activityRoot = 2131361952;
        // The assignments follow the same name order as the declarations, so each value lands
        // between the values of its field's in-place neighbours.
        adjust_layout = 2131361971;
        adobe_layout = 2131361974;
        allSwitch = 2131361977;
        analytics_description = 2131361980;
        appointment = 2131361999;
        apptutorial_register_button = 2131362009;
        backup_connection_type = 2131362049;
        backup_start = 2131362051;
        backup_status = 2131362052;
        bckup_buttonlayout = 2131362057;
        bottom_navigation = 2131362083;
        btnFinish = 2131362091;
        btnLater = 2131362092;
        btn_accept = 2131362093;
        btn_accept_default_sp = 2131362094;
        btn_cancel_default_sp = 2131362097;
        btn_tires_date = 2131362107;
        carport_entry_text_description = 2131362167;
        carport_entry_text_value = 2131362168;
        center_park_position = 2131362178;
        center_user_position = 2131362179;
        challenge_simple_dialog_close = 2131362213;
        challenge_simple_dialog_close_area = 2131362214;
        chosenServicePartner = 2131362242;
        configureTripsCompleteBubble = 2131362276;
        configureTripsCompleteSeekbar = 2131362278;
        confirming_date_container = 2131362282;
        connectedCheckboxImage = 2131362285;
        connectionText = 2131362286;
        connection_status_banner_content_text = 2131362296;
        contact_button_di = 2131362304;
        contact_overlay_slide = 2131362305;
        contact_service_partner_slide = 2131362307;
        content_container = 2131362344;
        country_photo = 2131362364;
        date_reason = 2131362395;
        dealer_widget = 2131362397;
        dealer_widget_favourite_btn = 2131362398;
        dealer_widget_logo = 2131362399;
        dealer_widget_logo_descr = 2131362400;
        dealer_widget_lower_descr = 2131362401;
        dealer_widget_mail = 2131362402;
        dealer_widget_navigation = 2131362403;
        dealer_widget_phone = 2131362404;
        dealer_widget_subtitle = 2131362405;
        default_sp_text = 2131362410;
        deleteFromDate = 2131362412;
        deleteToDate = 2131362413;
        delete_date_inquiry = 2131362415;
        description = 2131362417;
        destinations_list = 2131362431;
        destinations_list_empty_view = 2131362432;
        details_switch = 2131362435;
        details_switch_container = 2131362436;
        dongleList = 2131362501;
        dongle_version_val = 2131362520;
        egolf_settings_consent_layout = 2131362547;
        egolf_settings_identification = 2131362548;
        egolf_settings_privacy_statement_layout = 2131362549;
        empty_element = 2131362553;
        enable_adjust_switch = 2131362558;
        enable_adobe_switch = 2131362559;
        exportFromDate = 2131362583;
        exportToDate = 2131362584;
        export_type = 2131362586;
        eyecatcher_negative_button = 2131362594;
        faq_web_view = 2131362612;
        fd_image = 2131362622;
        fd_space_dummy_view = 2131362624;
        feedbackLayout = 2131362626;
        fin = 2131362633;
        footer_disclaimer = 2131362643;
        foreign_challenges_click_catcher = 2131362647;
        foreign_challenges_description_text = 2131362648;
        foreign_challenges_flag = 2131362649;
        foreign_challenges_unlock_button = 2131362650;
        foreign_challenges_welcome_text = 2131362651;
        gai_availability_check_automatic_vin_layout = 2131362684;
        gai_availability_check_headline = 2131362685;
        gai_availability_check_manual_vin_layout = 2131362686;
        gai_availability_check_text = 2131362687;
        gai_availability_check_where_to_find_vin = 2131362688;
        gai_availibility_check_detected_vin = 2131362689;
        gai_availibility_check_detected_vin_label = 2131362690;
        header = 2131362739;
        headerServicePartner = 2131362742;
        home_as_up_wrapper_click = 2131362760;
        home_as_up_wrapper_image = 2131362761;
        inner_header = 2131362818;
        inspectionSwitch = 2131362820;
        insurance_history_list = 2131362827;
        iv_header_additional_icon = 2131362862;
        iv_header_logo = 2131362863;
        iv_info_service_logo = 2131362867;
        languageChooseLanguageListView = 2131362885;
        languageChosenLanguage = 2131362887;
        last_backup_val = 2131362897;
        layout_allSwitch = 2131362918;
        layout_oilService = 2131362929;
        list_view_tires = 2131362995;
        ll_header_subheadline = 2131363000;
        logout_button = 2131363005;
        mailAddressRow = 2131363007;
        main_map_fab_layout = 2131363014;
        main_map_view = 2131363015;
        manageProfileList = 2131363023;
        manage_consent_button = 2131363025;
        mapview = 2131363034;
        menu_entry_icon = 2131363042;
        menu_entry_new_bubble = 2131363043;
        menu_entry_separator = 2131363044;
        menu_entry_title = 2131363045;
        mev_content = 2131363053;
        mev_disclaimer = 2131363055;
        mev_disclaimer_title = 2131363056;
        mev_email_switch = 2131363057;
        mev_header = 2131363058;
        mev_save_changes_btn = 2131363060;
        more_info_close_area = 2131363075;
        more_info_mainicon = 2131363076;
        more_legal_settings = 2131363080;
        more_login_logout_button = 2131363082;
        more_scrollview = 2131363084;
        more_settings = 2131363085;
        more_settings_pdu = 2131363099;
        myVolkswagenCircleLayout = 2131363111;
        my_volkswagen_photo = 2131363116;
        my_volkswagen_reminder_service_photo = 2131363118;
        my_volkswagen_reminder_text = 2131363119;
        noTiresChosenLayout = 2131363141;
        no_map_yet_image = 2131363142;
        notice = 2131363145;
        oilServiceSwitch = 2131363164;
        ok_button = 2131363165;
        outer_header = 2131363193;
        parking_overlay_slide = 2131363223;
        parking_overlay_subtitle = 2131363224;
        parking_overlay_title = 2131363225;
        parking_widget = 2131363226;
        partnerDeviceList = 2131363227;
        pdu_settings_consent_layout = 2131363235;
        pdu_settings_identification = 2131363237;
        pdu_settings_privacy_statement_layout = 2131363241;
        pdu_settings_refresh_fingerprint_btn = 2131363242;
        pdu_settings_warning_lights_layout = 2131363248;
        pictureGrid = 2131363257;
        poi_widget = 2131363292;
        privacy_policy = 2131363299;
        provalue_description = 2131363328;
        provalue_dialog_close = 2131363329;
        provalue_later = 2131363330;
        provalue_points_invest = 2131363331;
        provalue_title = 2131363332;
        provalue_unlock = 2131363334;
        pv_skip_button = 2131363336;
        reminder = 2131363399;
        right_align_logo_and_descr = 2131363411;
        row_legal_cookie = 2131363440;
        row_legal_imprint = 2131363441;
        row_legal_privacy = 2131363442;
        row_legal_third_party = 2131363443;
        row_legal_tou = 2131363444;
        row_legal_wxp = 2131363445;
        row_service_aroundTheCar = 2131363447;
        row_service_challenges = 2131363448;
        row_service_myvw = 2131363449;
        row_service_refuel = 2131363450;
        row_service_sad = 2131363451;
        row_service_sos = 2131363452;
        row_service_stats = 2131363453;
        row_service_trips = 2131363454;
        row_service_wepark = 2131363455;
        row_service_wxp = 2131363456;
        row_services_test = 2131363457;
        row_services_test_data = 2131363458;
        row_settings_general = 2131363459;
        row_settings_information = 2131363460;
        row_settings_support = 2131363461;
        sad_date_history_scrollview = 2131363462;
        sad_date_inquiry_layout = 2131363463;
        sad_date_inquiry_scrollview = 2131363464;
        save_button = 2131363466;
        save_date_inquiry = 2131363467;
        scrollView = 2131363483;
        scrollview = 2131363490;
        search_list_widget = 2131363501;
        sendSupportRequest = 2131363519;
        send_date_inquiry = 2131363520;
        separator_allSwitch = 2131363526;
        separator_header = 2131363528;
        separator_inspectionSwitch = 2131363529;
        serial_number_val = 2131363536;
        servicePartnersList = 2131363540;
        services_scrollview = 2131363575;
        setting_analytics = 2131363599;
        setting_automatic_service_lead = 2131363601;
        setting_backup = 2131363602;
        setting_carport_consent = 2131363604;
        setting_data_backup_automatic = 2131363605;
        setting_data_backup_delete = 2131363606;
        setting_data_plug_software = 2131363607;
        setting_dfreeeze = 2131363608;
        setting_egolf = 2131363609;
        setting_gps_during_trip = 2131363610;
        setting_gps_for_challenges = 2131363611;
        setting_guide_and_inform = 2131363612;
        setting_info_app_version = 2131363614;
        setting_info_country = 2131363615;
        setting_info_database_version = 2131363616;
        setting_info_dongle_serial = 2131363617;
        setting_info_dongle_version = 2131363618;
        setting_known_data_plugs = 2131363619;
        setting_language = 2131363620;
        setting_mev_consent = 2131363621;
        setting_notifications = 2131363632;
        setting_partner_device = 2131363633;
        setting_trip_management = 2131363634;
        setting_vehicle_management = 2131363635;
        setting_we_id = 2131363636;
        setting_weexperince = 2131363637;
        setting_wepark = 2131363638;
        settings_and_support_container = 2131363639;
        settings_category_app_information = 2131363640;
        settings_category_app_information_title = 2131363641;
        settings_category_dataplug = 2131363642;
        settings_category_dataprivacy = 2131363643;
        settings_category_language = 2131363644;
        settings_category_services = 2131363645;
        settings_category_trip_management = 2131363646;
        settings_category_vehicle_management = 2131363647;
        settings_category_we_id = 2131363648;
        settings_scrollview = 2131363658;
        settings_switch = 2131363659;
        simpleListEntryTextView = 2131363679;
        simple_dialog_progress_bar = 2131363680;
        sl_info = 2131363685;
        something_to_do = 2131363713;
        spTiresImage = 2131363715;
        spTiresInfo = 2131363716;
        spTiresInfoLayout = 2131363717;
        sp_info = 2131363721;
        sp_memo_editText = 2131363723;
        subgroup_short_separator = 2131363755;
        supportActivityProgressBar = 2131363760;
        supportAdditionalInformation = 2131363761;
        supportRequestHeader = 2131363768;
        sw_number_val = 2131363778;
        tab1 = 2131363781;
        tab2 = 2131363782;
        tab3 = 2131363783;
        tab_score_img = 2131363786;
        tab_score_text = 2131363787;
        telephoneNumberRow = 2131363793;
        tireDetailAppointment = 2131363888;
        tireDetailDOT = 2131363889;
        tireDetailManufacturer = 2131363891;
        tireDetailMileage = 2131363892;
        tireDetailNotificationTime = 2131363893;
        tireDetailTireParameters = 2131363894;
        tireOverviewAddTiresButton = 2131363912;
        todo_details = 2131363921;
        todo_message = 2131363922;
        tool_bar = 2131363923;
        tripNotes_backgroundLayout = 2131363967;
        tripNotes_constraintLayout = 2131363968;
        tripNotes_editText = 2131363969;
        tripNotes_pictureGrid = 2131363971;
        tripNotes_toolbar_layout = 2131363972;
        trip_notes_expanded_picture = 2131363990;
        trips_export_button = 2131364000;
        trips_remove_button = 2131364005;
        tv_header_headline = 2131364030;
        tv_header_subheadline = 2131364033;
        tv_info_service_data = 2131364036;
        tv_info_service_head = 2131364037;
        tv_info_service_information = 2131364038;
        tv_info_service_more_information_link = 2131364039;
        tv_info_service_subheadline = 2131364040;
        update_dongle_start = 2131364086;
        update_dongle_status = 2131364087;
        update_dongle_summary = 2131364089;
        update_dongle_updateSteps = 2131364090;
        value_input = 2131364092;
        vehicle_chooser = 2131364099;
        vehicle_detail_delete_profile_btn = 2131364101;
        vehicle_detail_info_disclaimer = 2131364102;
        vehicle_detail_name_value = 2131364105;
        vehicle_detail_plate_value = 2131364108;
        vehicle_detail_services_switch = 2131364113;
        vehicle_profile_overview_layout = 2131364117;
        viewPagerIndicator = 2131364128;
        view_slide_container = 2131364140;
        view_slide_image = 2131364141;
        view_slide_text = 2131364142;
        viewpager = 2131364150;
        warning_text_di = 2131364191;
        we_park_button_accept = 2131364197;
        we_park_button_later = 2131364198;
        we_park_dialog_icon = 2131364199;
        we_park_dialog_text = 2131364200;
        we_park_dialog_title = 2131364201;
        web_view_tos = 2131364203;
        widget_dealer_slide_view = 2131364215;
        widget_poi_address = 2131364217;
        widget_poi_distance = 2131364219;
        widget_poi_distance_unit = 2131364220;
        widget_poi_name = 2131364222;
        widget_poi_opened = 2131364223;
        widget_poi_slide_view = 2131364224;
        wxp_switch = 2131364247;
        // Last assignment; once the block finishes, class initialization completes and every field
        // above holds its value.
        wxp_toggle_logo = 2131364249;
    }
}
