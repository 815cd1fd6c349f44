/*
 * Gives fixed int values names, so that other code refers to each value by its name rather than by
 * the raw number. The class is final and has no methods, no instance fields and no mutable state,
 * so nothing here depends on call order. Each constant is a static final int set from a literal,
 * which makes it a compile-time constant: javac copies the number itself into every class that
 * uses the name. A changed value therefore reaches other classes only after they are recompiled
 * too. The values rise from top to bottom, so no two names here share a value.
 */
package de.evnodex.wecommercesdk;

// This file shows one section of a larger class of integer constants. This section holds
// resource identifiers from freemium_statistic through maintenance_welcomescreen_text.
public final class DTOvjeDjRu {

    /**
     * 0x7f120682 is 2,131,887,746 in decimal. The top byte 0x7f is below 0x80, so the sign bit is
     * clear and the value is a positive int under Integer.MAX_VALUE (2,147,483,647). The same
     * holds for every value below, since each one starts with 0x7f12.
     */
    public static final int freemium_statistic = 0x7f120682;

    /**
     * Exactly one above the previous value (0x682 then 0x683). Neighbouring names differ by one
     * wherever no number is skipped between them.
     */
    public static final int friday = 0x7f120683;

    public static final int from_date = 0x7f120684;

    public static final int fuel_consumption = 0x7f120685;

    public static final int fuel_consumption_detail = 0x7f120686;

    public static final int fuel_cost_info_1 = 0x7f120687;

    public static final int fuel_cost_info_2 = 0x7f120688;

    public static final int gain_point_title_survey = 0x7f120689;

    public static final int gained_points = 0x7f12068a;

    public static final int gal_pro_100miles = 0x7f12068b;

    /**
     * The next constant is 0x7f12068e, so no name here holds 0x7f12068d. A value cannot be worked
     * out by counting lines from the first constant; read it from its own line.
     */
    public static final int gallone = 0x7f12068c;

    /**
     * Starts the run of general_ names. Their values are 0x68e, 0x68f, 0x690 and 0x691, one step
     * apart, following the name order.
     */
    public static final int general_mandatory_inspection_card_header = 0x7f12068e;

    public static final int general_mandatory_inspection_description = 0x7f12068f;

    public static final int general_settings = 0x7f120690;

    public static final int general_validation_error = 0x7f120691;

    /**
     * Sorts after general_validation_error because the fourth characters compare 'n' below 't'.
     * Name order here follows character codes, so an upper-case letter inside a name such as this
     * one still sorts by its code.
     */
    public static final int getDongleAndPin = 0x7f120692;

    /**
     * Opens the gi_ block, which runs from 0x7f120693 to gi_your_vin at 0x7f1206e0. That is 0x4e,
     * or 78, values held by 78 constants, so the block skips no number.
     */
    public static final int gi_action_enter_pin = 0x7f120693;

    public static final int gi_action_help = 0x7f120694;

    public static final int gi_activate_vehicle_action = 0x7f120695;

    public static final int gi_activate_vehicle_message = 0x7f120696;

    public static final int gi_activate_vehicle_news_message = 0x7f120697;

    public static final int gi_activate_vehicle_title = 0x7f120698;

    public static final int gi_address_marker_headline = 0x7f120699;

    public static final int gi_address_marker_nearby = 0x7f12069a;

    public static final int gi_address_marker_openinghours = 0x7f12069b;

    public static final int gi_address_marker_storeclosed = 0x7f12069c;

    public static final int gi_address_marker_storeopen = 0x7f12069d;

    /**
     * The gi_availability_news_ names take six consecutive values, 0x69e through 0x6a3. They are
     * ordered by the text after the prefix, not by any order of use.
     */
    public static final int gi_availability_news_become_secondary = 0x7f12069e;

    public static final int gi_availability_news_check_now = 0x7f12069f;

    public static final int gi_availability_news_extend_license = 0x7f1206a0;

    public static final int gi_availability_news_message = 0x7f1206a1;

    public static final int gi_availability_news_now_registered = 0x7f1206a2;

    public static final int gi_availability_news_secondary_success = 0x7f1206a3;

    public static final int gi_available_message = 0x7f1206a4;

    public static final int gi_available_title = 0x7f1206a5;

    public static final int gi_become_co_user = 0x7f1206a6;

    public static final int gi_become_co_user_message = 0x7f1206a7;

    public static final int gi_become_co_user_title = 0x7f1206a8;

    public static final int gi_become_main_user = 0x7f1206a9;

    public static final int gi_become_main_user_title = 0x7f1206aa;

    public static final int gi_co_user = 0x7f1206ab;

    public static final int gi_consent_needed_message = 0x7f1206ac;

    public static final int gi_consent_needed_title = 0x7f1206ad;

    public static final int gi_delete_vehicle_message = 0x7f1206ae;

    public static final int gi_delete_vehicle_title = 0x7f1206af;

    /**
     * The five gi_dest_state_ values, 0x6b0 to 0x6b4, follow the alphabet of their suffixes
     * (created, deactivated, failed, pending, succeeded). No other ordering can be read from the
     * numbers.
     */
    public static final int gi_dest_state_created = 0x7f1206b0;

    public static final int gi_dest_state_deactivated = 0x7f1206b1;

    public static final int gi_dest_state_failed = 0x7f1206b2;

    public static final int gi_dest_state_pending = 0x7f1206b3;

    public static final int gi_dest_state_succeeded = 0x7f1206b4;

    public static final int gi_destination_created_descr = 0x7f1206b5;

    public static final int gi_destination_import_active = 0x7f1206b6;

    public static final int gi_destination_import_catcher_description = 0x7f1206b7;

    public static final int gi_destination_import_catcher_title = 0x7f1206b8;

    public static final int gi_destination_import_consent_revoked = 0x7f1206b9;

    public static final int gi_destination_import_deactivated_description = 0x7f1206ba;

    public static final int gi_destination_import_inactive = 0x7f1206bb;

    public static final int gi_destination_pending_descr = 0x7f1206bc;

    public static final int gi_destination_succeeded_descr = 0x7f1206bd;

    public static final int gi_disclaimer_message = 0x7f1206be;

    public static final int gi_disclaimer_title = 0x7f1206bf;

    public static final int gi_enter_pin_news_message = 0x7f1206c0;

    public static final int gi_existing_main_user_message = 0x7f1206c1;

    public static final int gi_existing_main_user_title = 0x7f1206c2;

    public static final int gi_explanation_co_user = 0x7f1206c3;

    public static final int gi_explanation_main_user = 0x7f1206c4;

    public static final int gi_extend_licence_catcher_description = 0x7f1206c5;

    public static final int gi_extend_licence_catcher_title = 0x7f1206c6;

    public static final int gi_find_vin = 0x7f1206c7;

    public static final int gi_find_vin_text = 0x7f1206c8;

    public static final int gi_information_content_1 = 0x7f1206c9;

    public static final int gi_information_headline_1 = 0x7f1206ca;

    public static final int gi_information_headline_2 = 0x7f1206cb;

    public static final int gi_information_headline_3 = 0x7f1206cc;

    public static final int gi_main_user = 0x7f1206cd;

    public static final int gi_my_destinations = 0x7f1206ce;

    public static final int gi_no_destination_import_possible_catcher_description = 0x7f1206cf;

    public static final int gi_no_destination_import_possible_catcher_title = 0x7f1206d0;

    public static final int gi_no_destinations = 0x7f1206d1;

    public static final int gi_send_to_vehicle = 0x7f1206d2;

    public static final int gi_send_to_vehicle_success = 0x7f1206d3;

    public static final int gi_settings_delete_vehicle_description = 0x7f1206d4;

    public static final int gi_settings_gi_activated_description = 0x7f1206d5;

    public static final int gi_settings_headline_become_primary = 0x7f1206d6;

    public static final int gi_settings_headline_become_secondary = 0x7f1206d7;

    public static final int gi_settings_manage_consent_disclaimer = 0x7f1206d8;

    public static final int gi_vin_check_loading_message = 0x7f1206d9;

    public static final int gi_vin_incorrect_error_message = 0x7f1206da;

    public static final int gi_vin_input_invalid_error_message = 0x7f1206db;

    public static final int gi_vin_input_title = 0x7f1206dc;

    public static final int gi_welcome_message = 0x7f1206dd;

    public static final int gi_welcome_title = 0x7f1206de;

    public static final int gi_where_to_find_vin = 0x7f1206df;

    /**
     * Last gi_ value, 0x6e0. The giants_causeway names come next because '_' (0x5F) sorts before
     * 'a' (0x61).
     */
    public static final int gi_your_vin = 0x7f1206e0;

    /**
     * The five giants_causeway values run 0x6e1 to 0x6e5, and their suffixes sort as _dt, _hl,
     * _name, _ntk, _st. Many place-like groups below use the same suffix order, so a group's
     * values can be compared suffix by suffix, but each group's starting number is its own.
     */
    public static final int giants_causeway_dt = 0x7f1206e1;

    public static final int giants_causeway_hl = 0x7f1206e2;

    public static final int giants_causeway_name = 0x7f1206e3;

    public static final int giants_causeway_ntk = 0x7f1206e4;

    public static final int giants_causeway_st = 0x7f1206e5;

    public static final int giulietta_e_romeo_dt = 0x7f1206e6;

    public static final int giulietta_e_romeo_hl = 0x7f1206e7;

    public static final int giulietta_e_romeo_name = 0x7f1206e8;

    public static final int giulietta_e_romeo_ntk = 0x7f1206e9;

    public static final int giulietta_e_romeo_st = 0x7f1206ea;

    public static final int globetrotter_hl = 0x7f1206eb;

    /**
     * globetrotter_name is 0x6ec and goethe_dt is 0x6ee, so 0x7f1206ed belongs to no name here.
     */
    public static final int globetrotter_name = 0x7f1206ec;

    public static final int goethe_dt = 0x7f1206ee;

    public static final int goethe_hl = 0x7f1206ef;

    public static final int goethe_name = 0x7f1206f0;

    public static final int goethe_st = 0x7f1206f1;

    public static final int goldenes_dachl_dt = 0x7f1206f2;

    public static final int goldenes_dachl_hl = 0x7f1206f3;

    public static final int goldenes_dachl_name = 0x7f1206f4;

    public static final int goldenes_dachl_ntk = 0x7f1206f5;

    public static final int goldenes_dachl_st = 0x7f1206f6;

    /**
     * Jumps from goldenes_dachl_st at 0x6f6 to 0x6fb. The four values 0x6f7 through 0x6fa are held
     * by no constant in this class.
     */
    public static final int gps = 0x7f1206fb;

    public static final int gps_dialog_message = 0x7f1206fc;

    public static final int gps_dialog_title = 0x7f1206fd;

    public static final int grossglockner_hochalpenstrasse_dt = 0x7f1206fe;

    public static final int grossglockner_hochalpenstrasse_hl = 0x7f1206ff;

    public static final int grossglockner_hochalpenstrasse_name = 0x7f120700;

    public static final int grossglockner_hochalpenstrasse_ntk = 0x7f120701;

    public static final int grossglockner_hochalpenstrasse_st = 0x7f120702;

    /**
     * A one-character constant name. Java name lookup is exact, so a reference must use this name
     * exactly as written.
     */
    public static final int h = 0x7f120703;

    public static final int happy_new_year = 0x7f120704;

    public static final int harz_hl = 0x7f120705;

    public static final int harz_name = 0x7f120706;

    public static final int harz_st = 0x7f120707;

    public static final int hattrick_dt = 0x7f120708;

    public static final int hattrick_hl = 0x7f120709;

    public static final int hattrick_name = 0x7f12070a;

    public static final int hattrick_st = 0x7f12070b;

    public static final int hazelnut_hl = 0x7f12070c;

    public static final int hazelnut_name = 0x7f12070d;

    public static final int hazelnut_ntk = 0x7f12070e;

    public static final int height_difference = 0x7f12070f;

    public static final int height_difference_subtitle = 0x7f120710;

    public static final int hide = 0x7f120711;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f120712;

    public static final int highest_level_reached = 0x7f120713;

    /**
     * hour (0x714) and hour_long (0x715) sort before hours because '_' (0x5F) is below 's' (0x73).
     */
    public static final int hour = 0x7f120714;

    public static final int hour_long = 0x7f120715;

    /**
     * hours is 0x717, two above hour_long, so 0x7f120716 is not used by any name here.
     */
    public static final int hours = 0x7f120717;

    public static final int hours_long = 0x7f120718;

    public static final int how_to_act_in_case_of_emergency = 0x7f120719;

    public static final int how_to_act_in_case_of_emergency_text_2 = 0x7f12071a;

    public static final int how_to_act_in_case_of_emergency_text_3 = 0x7f12071b;

    public static final int how_to_act_in_case_of_emergency_text_4 = 0x7f12071c;

    public static final int how_to_act_in_case_of_emergency_text_5 = 0x7f12071d;

    public static final int how_to_act_in_case_of_emergency_title_1 = 0x7f12071e;

    public static final int how_to_act_in_case_of_emergency_title_2 = 0x7f12071f;

    public static final int how_to_act_in_case_of_emergency_title_3 = 0x7f120720;

    public static final int how_to_act_in_case_of_emergency_title_4 = 0x7f120721;

    public static final int how_to_act_in_case_of_emergency_title_5 = 0x7f120722;

    public static final int how_to_act_in_case_of_emergency_title_6 = 0x7f120723;

    public static final int hsinchu_leofoo_village_theme_park_dt = 0x7f120724;

    public static final int hsinchu_leofoo_village_theme_park_hl = 0x7f120725;

    public static final int hsinchu_leofoo_village_theme_park_name = 0x7f120726;

    public static final int hsinchu_leofoo_village_theme_park_ntk = 0x7f120727;

    public static final int hsinchu_leofoo_village_theme_park_st = 0x7f120728;

    public static final int huawei_device_warning = 0x7f120729;

    public static final int humber_bridge_dt = 0x7f12072a;

    public static final int humber_bridge_hl = 0x7f12072b;

    public static final int humber_bridge_name = 0x7f12072c;

    public static final int humber_bridge_ntk = 0x7f12072d;

    public static final int humber_bridge_st = 0x7f12072e;

    /**
     * Follows humber_bridge_st at 0x72e with 0x730. The value 0x72f is skipped.
     */
    public static final int illegal_country_code = 0x7f120730;

    public static final int important_note = 0x7f120731;

    /**
     * in is a legal Java identifier, not a keyword, so it can name a constant. It sorts after
     * important_note because 'n' is above 'm'.
     */
    public static final int in = 0x7f120732;

    public static final int inactive = 0x7f120733;

    public static final int inactive_vehicle_msg = 0x7f120734;

    public static final int inactive_vehicle_title = 0x7f120735;

    public static final int info = 0x7f120736;

    public static final int inform = 0x7f120737;

    public static final int information = 0x7f120738;

    public static final int information_pl = 0x7f120739;

    public static final int inishowen_peninsula_dt = 0x7f12073a;

    public static final int inishowen_peninsula_name = 0x7f12073b;

    /**
     * insertDongle (0x73c) and insert_dongle (0x73d) are two distinct constants that differ only
     * in case and an underscore. Referring to the wrong one still compiles but yields a different
     * value. insertDongle sorts first because 'D' (0x44) is below '_' (0x5F).
     */
    public static final int insertDongle = 0x7f12073c;

    public static final int insert_dongle = 0x7f12073d;

    public static final int insert_dongle_explanation = 0x7f12073e;

    public static final int insurance_begin = 0x7f12073f;

    public static final int insurance_car_rental = 0x7f120740;

    public static final int insurance_contract_data_overtake = 0x7f120741;

    public static final int insurance_dealer_test_drive = 0x7f120742;

    public static final int insurance_end_of_time_period = 0x7f120743;

    public static final int insurance_insured_person = 0x7f120744;

    public static final int insurance_package_title = 0x7f120745;

    public static final int insurance_private_test_drive = 0x7f120746;

    public static final int insurance_product = 0x7f120747;

    public static final int insurance_product_details = 0x7f120748;

    public static final int insurance_start = 0x7f120749;

    public static final int insurance_third_driver = 0x7f12074a;

    public static final int insurance_third_person = 0x7f12074b;

    public static final int insurance_time_period = 0x7f12074c;

    public static final int insurance_to_insured_person_driver = 0x7f12074d;

    public static final int insurance_without_data_overtake = 0x7f12074e;

    public static final int insurance_young_driver = 0x7f12074f;

    public static final int insured_person = 0x7f120750;

    public static final int internet_connection = 0x7f120751;

    public static final int internet_needed = 0x7f120752;

    public static final int invalid_date_of_birth = 0x7f120753;

    public static final int invalid_doi_state = 0x7f120754;

    public static final int invalid_drivers_license = 0x7f120755;

    /**
     * The three invalid_duplicate_ constants take 0x756, 0x757 and 0x758, in address, email,
     * phone_number order.
     */
    public static final int invalid_duplicate_address_in_array = 0x7f120756;

    public static final int invalid_duplicate_email_in_array = 0x7f120757;

    public static final int invalid_duplicate_phone_number_in_array = 0x7f120758;

    public static final int invalid_email = 0x7f120759;

    public static final int invalid_language_code = 0x7f12075a;

    public static final int invalid_legacy_id = 0x7f12075b;

    public static final int invalid_length = 0x7f12075c;

    public static final int invalid_national_identifier = 0x7f12075d;

    public static final int invalid_phone_number = 0x7f12075e;

    public static final int invalid_post_box = 0x7f12075f;

    public static final int invalid_postal_place = 0x7f120760;

    public static final int invalid_uuid = 0x7f120761;

    public static final int invalid_year_of_birth = 0x7f120762;

    public static final int invalid_zip_code = 0x7f120763;

    /**
     * isBluetoothActivated and isGPSActivated come after all invalid_ names because "is" sorts
     * above "in" ('s' above 'n'). isBluetoothActivated is 0x764, directly after invalid_zip_code
     * at 0x763.
     */
    public static final int isBluetoothActivated = 0x7f120764;

    public static final int isGPSActivated = 0x7f120765;

    public static final int january = 0x7f120766;

    public static final int john_groats_dt = 0x7f120767;

    public static final int john_groats_hl = 0x7f120768;

    public static final int john_groats_name = 0x7f120769;

    public static final int john_groats_ntk = 0x7f12076a;

    public static final int john_groats_st = 0x7f12076b;

    public static final int juli = 0x7f12076c;

    public static final int kaefer_hl = 0x7f12076d;

    public static final int kaefer_name = 0x7f12076e;

    public static final int kaefer_ntk = 0x7f12076f;

    public static final int kaohsiung_fo_guang_shan_dt = 0x7f120770;

    public static final int kaohsiung_fo_guang_shan_hl = 0x7f120771;

    public static final int kaohsiung_fo_guang_shan_name = 0x7f120772;

    public static final int kaohsiung_fo_guang_shan_ntk = 0x7f120773;

    public static final int kaohsiung_fo_guang_shan_st = 0x7f120774;

    public static final int kaohsiung_weiwuying_painted_community_dt = 0x7f120775;

    public static final int kaohsiung_weiwuying_painted_community_hl = 0x7f120776;

    public static final int kaohsiung_weiwuying_painted_community_name = 0x7f120777;

    public static final int kaohsiung_weiwuying_painted_community_ntk = 0x7f120778;

    public static final int kaohsiung_weiwuying_painted_community_st = 0x7f120779;

    public static final int kap_arkona_dt = 0x7f12077a;

    public static final int kap_arkona_hl = 0x7f12077b;

    public static final int kap_arkona_name = 0x7f12077c;

    public static final int kap_arkona_st = 0x7f12077d;

    public static final int karmann_dt = 0x7f12077e;

    public static final int karmann_hl = 0x7f12077f;

    public static final int karmann_name = 0x7f120780;

    public static final int karmann_notification_after = 0x7f120781;

    public static final int karmann_notification_before = 0x7f120782;

    public static final int karmann_ntk = 0x7f120783;

    public static final int kazimierz_dolny_dt = 0x7f120784;

    public static final int kazimierz_dolny_hl = 0x7f120785;

    public static final int kazimierz_dolny_name = 0x7f120786;

    public static final int kazimierz_dolny_ntk = 0x7f120787;

    public static final int kazimierz_dolny_st = 0x7f120788;

    public static final int keep_appointment = 0x7f120789;

    public static final int killary_harbor_dt = 0x7f12078a;

    public static final int killary_harbor_name = 0x7f12078b;

    public static final int kilo_pascal = 0x7f12078c;

    public static final int kilometer_state_unknown = 0x7f12078d;

    public static final int km = 0x7f12078e;

    /**
     * The kmN_ pairs are ordered by the characters of their names, not by the size of N. km100
     * through km500 take 0x78f to 0x798, then km50 takes 0x799, then km600 and km700 follow.
     */
    public static final int km100_hl = 0x7f12078f;

    public static final int km100_name = 0x7f120790;

    public static final int km200_hl = 0x7f120791;

    public static final int km200_name = 0x7f120792;

    public static final int km300_hl = 0x7f120793;

    public static final int km300_name = 0x7f120794;

    public static final int km400_hl = 0x7f120795;

    public static final int km400_name = 0x7f120796;

    public static final int km500_hl = 0x7f120797;

    public static final int km500_name = 0x7f120798;

    /**
     * km50_hl at 0x799 sorts after km500_name at 0x798 because the fifth character '_' (0x5F) is
     * above '0' (0x30). km600_hl at 0x79b then follows, since "km6" is above "km5".
     */
    public static final int km50_hl = 0x7f120799;

    public static final int km50_name = 0x7f12079a;

    public static final int km600_hl = 0x7f12079b;

    public static final int km600_name = 0x7f12079c;

    public static final int km700_hl = 0x7f12079d;

    public static final int km700_name = 0x7f12079e;

    public static final int kmh = 0x7f12079f;

    public static final int koelner_dom_dt = 0x7f1207a0;

    public static final int koelner_dom_hl = 0x7f1207a1;

    public static final int koelner_dom_name = 0x7f1207a2;

    public static final int koelner_dom_st = 0x7f1207a3;

    public static final int kolosseum_dt = 0x7f1207a4;

    public static final int kolosseum_hl = 0x7f1207a5;

    public static final int kolosseum_name = 0x7f1207a6;

    public static final int kolosseum_ntk = 0x7f1207a7;

    public static final int kolosseum_st = 0x7f1207a8;

    public static final int kolumbus_hl = 0x7f1207a9;

    public static final int kolumbus_name = 0x7f1207aa;

    /**
     * l_pro_100km (0x7ab) sorts before lands_end_dt (0x7ad) because '_' is below 'a'. l_pro_100m
     * comes between them at 0x7ac, since "100k" is below "100m".
     */
    public static final int l_pro_100km = 0x7f1207ab;

    public static final int l_pro_100m = 0x7f1207ac;

    public static final int lands_end_dt = 0x7f1207ad;

    public static final int lands_end_hl = 0x7f1207ae;

    public static final int lands_end_name = 0x7f1207af;

    public static final int lands_end_ntk = 0x7f1207b0;

    public static final int lands_end_st = 0x7f1207b1;

    public static final int language = 0x7f1207b2;

    public static final int language_bosnian = 0x7f1207b3;

    public static final int language_change_message = 0x7f1207b4;

    public static final int language_change_question = 0x7f1207b5;

    public static final int language_change_question_title = 0x7f1207b6;

    /**
     * language_chinese_tw is 0x7b8, while language_change_question_title just above is 0x7b6. No
     * name here holds 0x7b7, even though the language_ names around it are consecutive.
     */
    public static final int language_chinese_tw = 0x7f1207b8;

    public static final int language_croatian = 0x7f1207b9;

    public static final int language_czech = 0x7f1207ba;

    public static final int language_english = 0x7f1207bb;

    public static final int language_finnish = 0x7f1207bc;

    public static final int language_french = 0x7f1207bd;

    public static final int language_germany = 0x7f1207be;

    public static final int language_greek = 0x7f1207bf;

    public static final int language_greek_cy = 0x7f1207c0;

    public static final int language_hungarian = 0x7f1207c1;

    public static final int language_italy = 0x7f1207c2;

    public static final int language_japanese = 0x7f1207c3;

    public static final int language_norwegian = 0x7f1207c4;

    public static final int language_polish = 0x7f1207c5;

    /**
     * The language_ run skips single values in several places. 0x7c6 falls before
     * language_portuguese_br, 0x7cb before language_slovak, 0x7ce before language_spanish_ar and
     * 0x7d2 before language_sweden.
     */
    public static final int language_portuguese_br = 0x7f1207c7;

    public static final int language_portuguese_pt = 0x7f1207c8;

    public static final int language_romania = 0x7f1207c9;

    public static final int language_russian = 0x7f1207ca;

    /**
     * language_slovak (0x7cc) and language_slowak (0x7cd) are separate constants one letter apart.
     * They hold different values, so choosing between them matters.
     */
    public static final int language_slovak = 0x7f1207cc;

    public static final int language_slowak = 0x7f1207cd;

    public static final int language_spanish_ar = 0x7f1207cf;

    public static final int language_spanish_es = 0x7f1207d0;

    public static final int language_spanish_ic = 0x7f1207d1;

    public static final int language_sweden = 0x7f1207d3;

    public static final int language_turkish = 0x7f1207d4;

    public static final int language_ukrainian = 0x7f1207d5;

    public static final int last_backup = 0x7f1207d6;

    public static final int last_day = 0x7f1207d7;

    public static final int last_month = 0x7f1207d8;

    public static final int last_parking = 0x7f1207d9;

    public static final int last_trip = 0x7f1207da;

    public static final int last_trip_empty_card_desc = 0x7f1207db;

    public static final int last_trip_empty_card_title = 0x7f1207dc;

    public static final int last_week = 0x7f1207dd;

    public static final int last_year = 0x7f1207de;

    public static final int lead_service_add_vehicles = 0x7f1207df;

    public static final int lead_service_remove_vehicles = 0x7f1207e0;

    public static final int leave_request_route = 0x7f1207e1;

    public static final int legal_wxp_privacy = 0x7f1207e2;

    public static final int lemans_dt = 0x7f1207e3;

    public static final int lemans_hl = 0x7f1207e4;

    public static final int lemans_name = 0x7f1207e5;

    public static final int lemans_st = 0x7f1207e6;

    /**
     * level at 0x7e7 is followed by fourteen level_ names at 0x7e8 through 0x7f5 with no skipped
     * number.
     */
    public static final int level = 0x7f1207e7;

    public static final int level_beginner = 0x7f1207e8;

    public static final int level_bronze = 0x7f1207e9;

    public static final int level_experienced = 0x7f1207ea;

    public static final int level_expert = 0x7f1207eb;

    public static final int level_gold = 0x7f1207ec;

    public static final int level_graduate = 0x7f1207ed;

    public static final int level_ninja = 0x7f1207ee;

    public static final int level_none = 0x7f1207ef;

    public static final int level_platinum = 0x7f1207f0;

    public static final int level_pro = 0x7f1207f1;

    public static final int level_rookie = 0x7f1207f2;

    public static final int level_silver = 0x7f1207f3;

    public static final int level_up_gold = 0x7f1207f4;

    public static final int level_vwguru = 0x7f1207f5;

    /**
     * licence_plate is 0x7ff, while the constant above it is 0x7f5. The nine values 0x7f6 through
     * 0x7fe belong to no name here, the widest jump in this class.
     */
    public static final int licence_plate = 0x7f1207ff;

    public static final int linzer_mariendom_dt = 0x7f120800;

    public static final int linzer_mariendom_hl = 0x7f120801;

    public static final int linzer_mariendom_name = 0x7f120802;

    public static final int linzer_mariendom_ntk = 0x7f120803;

    public static final int linzer_mariendom_st = 0x7f120804;

    public static final int liter = 0x7f120805;

    public static final int load_servicepartner_progress_message = 0x7f120806;

    public static final int loading_page = 0x7f120807;

    public static final int location = 0x7f120808;

    public static final int location_permission_to_settings = 0x7f120809;

    public static final int location_services_info_description = 0x7f12080a;

    public static final int location_services_info_do_not_show_anymore = 0x7f12080b;

    public static final int location_services_info_title = 0x7f12080c;

    public static final int locked = 0x7f12080d;

    public static final int logged_in = 0x7f12080e;

    public static final int login = 0x7f12080f;

    public static final int login_failure = 0x7f120810;

    public static final int login_required_title = 0x7f120811;

    /**
     * login_to_export_message is 0x813, two above login_required_title at 0x811, so 0x812 is not
     * used by any name here.
     */
    public static final int login_to_export_message = 0x7f120813;

    public static final int login_to_export_title = 0x7f120814;

    public static final int login_wizard_label = 0x7f120815;

    public static final int logout_backup_message = 0x7f120816;

    public static final int logout_confirm_message = 0x7f120817;

    public static final int logout_without_backup = 0x7f120818;

    public static final int long_description_title = 0x7f120819;

    public static final int long_driver_hl = 0x7f12081a;

    public static final int long_driver_name = 0x7f12081b;

    public static final int look_out_hl = 0x7f12081c;

    public static final int look_out_name = 0x7f12081d;

    /**
     * 0x81f follows look_out_name at 0x81d, so 0x81e is unused here. This is the only name in its
     * group, so no _dt or _hl partner holds a nearby value.
     */
    public static final int los_molinos_de_viento_de_campo_de_criptana_name = 0x7f12081f;

    public static final int lost_points = 0x7f120820;

    public static final int louvre_dt = 0x7f120821;

    public static final int louvre_hl = 0x7f120822;

    public static final int louvre_name = 0x7f120823;

    public static final int louvre_ntk = 0x7f120824;

    public static final int louvre_st = 0x7f120825;

    public static final int low_engine_speed = 0x7f120826;

    public static final int loyalty_points_hl = 0x7f120827;

    public static final int loyalty_points_name = 0x7f120828;

    public static final int loyalty_points_st = 0x7f120829;

    public static final int magnificent_moher_dt = 0x7f12082a;

    public static final int magnificent_moher_hl = 0x7f12082b;

    public static final int magnificent_moher_name = 0x7f12082c;

    public static final int magnificent_moher_ntk = 0x7f12082d;

    public static final int magnificent_moher_st = 0x7f12082e;

    public static final int mainau_dt = 0x7f12082f;

    public static final int mainau_hl = 0x7f120830;

    public static final int mainau_name = 0x7f120831;

    public static final int mainau_st = 0x7f120832;

    /**
     * The five maintenance_ constants run 0x833 to 0x837 in name order and close the class.
     */
    public static final int maintenance_and_inspection = 0x7f120833;

    public static final int maintenance_contract_data_available = 0x7f120834;

    public static final int maintenance_data_information = 0x7f120835;

    public static final int maintenance_information_text = 0x7f120836;

    /**
     * 0x7f120837 is 2,131,888,183 in decimal. Its lower 16 bits, 0x0837 (2103), minus those of the
     * first constant, 0x0682 (1666), give a span of 438 values. The 414 constants here hold 414 of
     * them, so 24 numbers inside the span belong to no name in this class.
     */
    public static final int maintenance_welcomescreen_text = 0x7f120837;

}
