/*
 * Provides a fixed table of named int constants, one per text entry, which other code reads by
 * field name instead of writing the raw number. Most fields are constant expressions set where
 * they are declared. The rest are blank finals set later in the static initializer. A caller that
 * names a constant field has the literal number compiled into its own class. A caller that names a
 * blank final reads it at run time after this class is initialized. There are no methods, so the
 * only state shared across the program is these values.
 */
package de.evnodex.wecommercesdk;

/**
 * String resource identifiers.
 */
public final class string {

 /**
  * Blank final assigned in the static block, so it is not a compile-time constant: code such as
  * switch (id) { case string.app_name: } is rejected by javac, while reading string.app_name into
  * a variable works. Its value 2131886470 is the lowest in the class, sitting 3386 below
  * vw_id_information.
  */
 public static final int app_name;
 /**
  * From here to the end of the list, each value is greater than the one declared before it, e.g.
  * vw_id_information 2131889856 then vw_id_name 2131889857, so the values are distinct and any
  * pair can share a switch without duplicate labels.
  */
 public static final int vw_id_information = 2131889856;
 public static final int vw_id_name = 2131889857;
 /**
  * The values are not contiguous: vw_id_name is 2131889857 and vw_id_phone_number is 2131889859, a
  * step of 2, so code must not compute one id by adding an offset to another; it should always
  * name the field.
  */
 public static final int vw_id_phone_number = 2131889859;
 public static final int vw_id_register = 2131889860;
 public static final int vw_id_save_button_text = 2131889861;
 /**
  * The vw_ks entries with suffixes dt, hl, name, ntk and st take five consecutive values,
  * 2131889863 through 2131889867. The same five-suffix pattern repeats for vw_mlc, vw_os, vw_sz,
  * vw_wob and vw_z below.
  */
 public static final int vw_ks_dt = 2131889863;
 public static final int vw_ks_hl = 2131889864;
 public static final int vw_ks_name = 2131889865;
 public static final int vw_ks_ntk = 2131889866;
 public static final int vw_ks_st = 2131889867;
 public static final int vw_lawfull_cookie_guideline = 2131889868;
 public static final int vw_lawfull_datenschutzbedingung = 2131889869;
 /**
  * This identifier contains a non-ASCII letter, which Java allows in names; the file must be
  * compiled with the same character encoding it is saved in (javac -encoding), otherwise the name
  * changes and every reference to it fails to resolve.
  */
 public static final int vw_lawfull_datenschutzrechtliche_einwilligungserklärung = 2131889870;
 public static final int vw_lawfull_license_agreements = 2131889871;
 public static final int vw_lawfull_login_required = 2131889872;
 public static final int vw_lawfull_nutzungsbedingungen = 2131889873;
 /**
  * Because these initializers are constant expressions, a caller that writes string.vw_mlc_dt
  * holds the literal 2131889874 in its own compiled class; changing the value here has no effect
  * on that caller until it is recompiled too.
  */
 public static final int vw_mlc_dt = 2131889874;
 public static final int vw_mlc_hl = 2131889875;
 public static final int vw_mlc_name = 2131889876;
 public static final int vw_mlc_ntk = 2131889877;
 public static final int vw_mlc_st = 2131889878;
 public static final int vw_not_ready_text = 2131889879;
 public static final int vw_os_dt = 2131889880;
 public static final int vw_os_hl = 2131889881;
 public static final int vw_os_name = 2131889882;
 public static final int vw_os_ntk = 2131889883;
 public static final int vw_os_st = 2131889884;
 /**
  * The vw_profile group spans 2131889885 to 2131889894 with a step of 1 each time, ten entries in
  * declaration order.
  */
 public static final int vw_profile_409_error_message = 2131889885;
 public static final int vw_profile_connection_error = 2131889886;
 public static final int vw_profile_status_change_email_success = 2131889887;
 public static final int vw_profile_status_delete_success = 2131889888;
 public static final int vw_profile_status_password_change_success = 2131889889;
 public static final int vw_profile_status_password_reset_success = 2131889890;
 public static final int vw_profile_status_register_canceled = 2131889891;
 public static final int vw_profile_status_register_success = 2131889892;
 public static final int vw_profile_status_title = 2131889893;
 public static final int vw_profile_update_successfull_info = 2131889894;
 /**
  * Any caller that compares an id it received against these fields must use ==, since they are
  * primitive ints and no object identity is involved.
  */
 public static final int vw_required_fields_not_filled_text = 2131889895;
 public static final int vw_sz_dt = 2131889896;
 public static final int vw_sz_hl = 2131889897;
 public static final int vw_sz_name = 2131889898;
 public static final int vw_sz_ntk = 2131889899;
 public static final int vw_sz_st = 2131889900;
 public static final int vw_wob_dt = 2131889901;
 public static final int vw_wob_hl = 2131889902;
 public static final int vw_wob_name = 2131889903;
 public static final int vw_wob_ntk = 2131889904;
 public static final int vw_wob_st = 2131889905;
 public static final int vw_z_dt = 2131889906;
 public static final int vw_z_hl = 2131889907;
 public static final int vw_z_name = 2131889908;
 public static final int vw_z_ntk = 2131889909;
 public static final int vw_z_st = 2131889910;
 /**
  * Names in this table mix underscore style and camelCase, as the next entry shows. References
  * must use each name exactly as declared, because Java identifiers are case-sensitive.
  */
 public static final int vwconnect_website = 2131889911;
 /**
  * The value jumps from 2131889911 to 2131889914 here, another gap of 3, so ordinal position in
  * the class is not the same as distance between values.
  */
 public static final int waitForInternetConnection = 2131889914;
 public static final int wall_hl = 2131889915;
 public static final int wall_name = 2131889916;
 public static final int warning_lights = 2131889917;
 public static final int warning_sent_to_sp_info_title = 2131889919;
 public static final int warranty_agreed_total_mileage = 2131889920;
 public static final int warranty_contract_data_available = 2131889921;
 public static final int warranty_data_information = 2131889922;
 public static final int warranty_information_text = 2131889923;
 public static final int warranty_welcomescreen_text = 2131889924;
 public static final int watch = 2131889925;
 public static final int watch_concluded_contracts_action = 2131889926;
 public static final int wating_for_roads_to_snap = 2131889927;
 /**
  * The we_park entries run from 2131889931 to 2131889967, and the step within the group is not
  * always 1: we_park_accept 2131889932 is followed by we_park_dialog_button_download 2131889935.
  */
 public static final int we_park = 2131889931;
 public static final int we_park_accept = 2131889932;
 public static final int we_park_dialog_button_download = 2131889935;
 public static final int we_park_dialog_description = 2131889936;
 public static final int we_park_dialog_description_install = 2131889937;
 public static final int we_park_dialog_headline = 2131889938;
 public static final int we_park_dialog_headline_parking = 2131889939;
 public static final int we_park_dialog_text_continue = 2131889940;
 public static final int we_park_dialog_title_continue = 2131889941;
 public static final int we_park_download = 2131889942;
 public static final int we_park_init_notification_text = 2131889943;
 public static final int we_park_init_notification_title = 2131889944;
 public static final int we_park_next_button_title = 2131889946;
 public static final int we_park_onboarding_active = 2131889947;
 public static final int we_park_onboarding_agree = 2131889948;
 /**
  * Numbered names such as content_1 and content_2 happen to take adjacent values here, 2131889949
  * and 2131889950, but that holds only for this pair and must not be relied on as a rule.
  */
 public static final int we_park_onboarding_content_1 = 2131889949;
 public static final int we_park_onboarding_content_2 = 2131889950;
 public static final int we_park_onboarding_headline_1 = 2131889951;
 public static final int we_park_onboarding_headline_2 = 2131889952;
 public static final int we_park_onboarding_success_content_1 = 2131889953;
 public static final int we_park_onboarding_success_content_2 = 2131889954;
 public static final int we_park_onboarding_success_headline = 2131889955;
 public static final int we_park_park_click_done = 2131889956;
 public static final int we_park_parking_notification_body = 2131889957;
 public static final int we_park_parking_notification_title = 2131889958;
 public static final int we_park_setting_text = 2131889960;
 public static final int we_park_smartcard_active = 2131889961;
 public static final int we_park_smartcard_description = 2131889962;
 public static final int we_park_smartcard_download = 2131889963;
 public static final int we_park_smartcard_download_description = 2131889964;
 public static final int we_park_smartcard_parken = 2131889965;
 public static final int we_park_smartcard_parken_description = 2131889966;
 public static final int we_park_trademark_park = 2131889967;
 /**
  * The weconnect group takes fourteen consecutive values, 2131889968 to 2131889981, ending with
  * weconnect_tutorial_step.
  */
 public static final int weconnect_go_recommendation_message = 2131889968;
 public static final int weconnect_go_recommendation_share_text = 2131889969;
 public static final int weconnect_go_recommendation_title = 2131889970;
 public static final int weconnect_map = 2131889971;
 public static final int weconnect_map_search_hint = 2131889972;
 public static final int weconnect_navigate_to_parking = 2131889973;
 /**
  * A loop over tutorial pages should index an array of these four fields rather than add i to
  * weconnect_tutorial_page_1, since adjacency of values is not guaranteed across the class.
  */
 public static final int weconnect_tutorial_page_1 = 2131889974;
 public static final int weconnect_tutorial_page_2 = 2131889975;
 public static final int weconnect_tutorial_page_3 = 2131889976;
 public static final int weconnect_tutorial_page_4 = 2131889977;
 public static final int weconnect_tutorial_popup_description = 2131889978;
 public static final int weconnect_tutorial_popup_title = 2131889979;
 public static final int weconnect_tutorial_popup_title_second_part = 2131889980;
 public static final int weconnect_tutorial_step = 2131889981;
 /**
  * week, week_long, weeks and weeks_long are separate fields with distinct values 2131889982,
  * 2131889983, 2131889986 and 2131889987.
  */
 public static final int week = 2131889982;
 public static final int week_long = 2131889983;
 public static final int weekend_driver_hl = 2131889984;
 public static final int weekend_driver_name = 2131889985;
 public static final int weeks = 2131889986;
 public static final int weeks_long = 2131889987;
 public static final int weid_announce_dialog_content = 2131889988;
 public static final int weid_announce_dialog_title = 2131889989;
 public static final int weid_info_dialog_content = 2131889990;
 public static final int weid_info_dialog_title = 2131889991;
 public static final int weid_info_onboarding_content = 2131889992;
 public static final int weid_info_onboarding_content_link = 2131889993;
 /**
  * The digit at the end of a name does not map to a step in value: welcomeToAvaCarText3 is
  * 2131890002 and welcomeToAvaCarText5 is 2131890003, only 1 apart.
  */
 public static final int welcomeToAvaCarHeadline1 = 2131889994;
 public static final int welcomeToAvaCarHeadline2 = 2131889995;
 public static final int welcomeToAvaCarHeadline3 = 2131889996;
 public static final int welcomeToAvaCarHeadline4 = 2131889997;
 public static final int welcomeToAvaCarHeadline5 = 2131889998;
 public static final int welcomeToAvaCarHeadline6 = 2131889999;
 public static final int welcomeToAvaCarText1 = 2131890000;
 public static final int welcomeToAvaCarText2 = 2131890001;
 public static final int welcomeToAvaCarText3 = 2131890002;
 public static final int welcomeToAvaCarText5 = 2131890003;
 public static final int wepark_tutorial_popup_title = 2131890004;
 public static final int wepark_tutorial_popup_title_second_part = 2131890005;
 public static final int west_cork_dt = 2131890006;
 public static final int west_cork_name = 2131890007;
 /**
  * The widget group occupies 2131890008 through 2131890039, thirty-two consecutive values declared
  * in this order.
  */
 public static final int widget_active_challenges_title = 2131890008;
 public static final int widget_add = 2131890009;
 public static final int widget_cta_challenge_details = 2131890010;
 public static final int widget_cta_check_gps = 2131890011;
 public static final int widget_last_parking_no_dataplug = 2131890012;
 public static final int widget_last_parking_no_gps = 2131890013;
 public static final int widget_last_trip_no_dataplug = 2131890014;
 public static final int widget_last_trip_no_gps = 2131890015;
 public static final int widget_last_trip_no_trip = 2131890016;
 public static final int widget_last_trip_no_trip_title = 2131890017;
 public static final int widget_manage_logged_out_subtitle_1 = 2131890018;
 public static final int widget_manage_logged_out_subtitle_2 = 2131890019;
 public static final int widget_manage_logged_out_text = 2131890020;
 public static final int widget_manage_widget_logged_in_text = 2131890021;
 public static final int widget_manage_widgets_title = 2131890022;
 public static final int widget_next_service_appointment_cta = 2131890023;
 public static final int widget_next_service_appointment_on_header = 2131890024;
 public static final int widget_next_service_title = 2131890025;
 /**
  * Each constant is a plain int identifier. Any text it refers to, including placeholders for
  * amounts or counts that some names hint at, is not defined in this class.
  */
 public static final int widget_refuel_electric_loading_amount = 2131890026;
 public static final int widget_refuel_electric_none_header = 2131890027;
 public static final int widget_refuel_electric_title = 2131890028;
 public static final int widget_refuel_electric_to_refuel_cta_text = 2131890029;
 public static final int widget_refuel_title = 2131890030;
 public static final int widget_score_cta_text = 2131890031;
 public static final int widget_score_drive_or_start_challenge = 2131890032;
 public static final int widget_score_only_percent_remaining = 2131890033;
 public static final int widget_score_only_points_remaining = 2131890034;
 public static final int widget_score_total_score = 2131890035;
 public static final int widget_score_trophy_title = 2131890036;
 public static final int widget_smooth_drive_monthly_title = 2131890037;
 public static final int widget_stats_header = 2131890038;
 public static final int widget_title = 2131890039;
 public static final int wild_atlantic_way_dt = 2131890040;
 public static final int wild_atlantic_way_name = 2131890041;
 public static final int winnetou_dt = 2131890042;
 public static final int winnetou_hl = 2131890043;
 public static final int winnetou_name = 2131890044;
 public static final int winnetou_ntk = 2131890045;
 public static final int winnetou_st = 2131890046;
 /**
  * The wish entries take six consecutive values, 2131890047 to 2131890052.
  */
 public static final int wish_beautiful = 2131890047;
 public static final int wish_class = 2131890048;
 public static final int wish_good = 2131890049;
 public static final int wish_great = 2131890050;
 public static final int wish_perfect = 2131890051;
 public static final int wish_super = 2131890052;
 /**
  * Entries that share a stem but differ in spelling or suffix are independent fields.
  * woerthersee_2019_dt is 2131890055 and worthersee_2019_st is 2131890062, and a search or rename
  * must match each name exactly.
  */
 public static final int woerthersee_2019_dt = 2131890055;
 public static final int woerthersee_2019_hl = 2131890056;
 public static final int woerthersee_2019_name = 2131890057;
 public static final int woerthersee_dt = 2131890058;
 public static final int woerthersee_hl = 2131890059;
 public static final int woerthersee_name = 2131890060;
 public static final int woerthersee_st = 2131890061;
 public static final int worthersee_2019_st = 2131890062;
 public static final int write_something = 2131890063;
 /**
  * The wxp section starts here. Within it, constant fields and blank finals are interleaved, yet
  * all values still rise in declaration order once the static block has run, e.g. wxp_active_wex
  * 2131890066 then wxp_chat_greeting_default 2131890067.
  */
 public static final int wxp_activation_cta_title = 2131890064;
 public static final int wxp_activation_title = 2131890065;
 public static final int wxp_active_wex = 2131890066;
 /**
  * One of the blank finals whose value is assigned in the static block. Reading it from another
  * class triggers initialization of this class first, so the reader always sees 2131890067 and
  * never the default 0.
  */
 public static final int wxp_chat_greeting_default;
 public static final int wxp_chat_welcome_first_recommendation;
 public static final int wxp_chat_welcome_recommendation_received_soon;
 /**
  * Constant field in the middle of blank finals. The mix means that some wxp ids can serve as
  * switch labels and others cannot, even though they look alike here.
  */
 public static final int wxp_consent_agree = 2131890075;
 public static final int wxp_consent_changed_text;
 public static final int wxp_consent_conclude;
 /**
  * wxp_consent_confirmation_dialog_abort_button 2131890078 and the blank final below it,
  * continue_button 2131890079, are adjacent values even though only the first is set at its
  * declaration.
  */
 public static final int wxp_consent_confirmation_dialog_abort_button = 2131890078;
 public static final int wxp_consent_confirmation_dialog_continue_button;
 public static final int wxp_consent_confirmation_dialog_text = 2131890080;
 public static final int wxp_consent_confirmation_dialog_title = 2131890081;
 public static final int wxp_consent_confirmation_onboarding_continue_button;
 public static final int wxp_consent_data_security;
 public static final int wxp_consent_terms_change_dialog_decline_button = 2131890084;
 public static final int wxp_consent_terms_change_dialog_message = 2131890085;
 public static final int wxp_consent_terms_change_dialog_title = 2131890086;
 public static final int wxp_consent_terms_of_use;
 public static final int wxp_consent_text = 2131890088;
 public static final int wxp_consent_text_headline = 2131890089;
 public static final int wxp_consent_update_accept;
 public static final int wxp_consent_update_text = 2131890091;
 public static final int wxp_coupon_generating = 2131890092;
 public static final int wxp_coupon_title = 2131890093;
 /**
  * The longest identifiers in the class start here. Java puts no practical limit on identifier
  * length, so long names compile, but each must be spelled exactly by callers.
  */
 public static final int wxp_data_security_and_consent_terms_change_dialog_decline_button = 2131890094;
 public static final int wxp_data_security_and_consent_terms_change_dialog_message = 2131890095;
 public static final int wxp_data_security_and_consent_terms_change_dialog_title = 2131890096;
 public static final int wxp_data_security_and_consent_update_text;
 public static final int wxp_data_security_change_dialog_message = 2131890098;
 public static final int wxp_data_security_change_dialog_title = 2131890099;
 public static final int wxp_data_security_update_accept;
 public static final int wxp_data_security_update_text;
 public static final int wxp_deactivation_dialog_message = 2131890102;
 public static final int wxp_deactivation_dialog_title = 2131890103;
 public static final int wxp_dialog_already_activated_message = 2131890104;
 public static final int wxp_dialog_already_activated_title = 2131890105;
 public static final int wxp_dialog_error_generic_message = 2131890106;
 public static final int wxp_dialog_error_title = 2131890107;
 public static final int wxp_dialog_logged_out_message = 2131890108;
 public static final int wxp_disabling_notification_content = 2131890109;
 public static final int wxp_disabling_notification_header = 2131890110;
 /**
  * Blank final. Its value 2131890111 falls between wxp_data_security_update_text 2131890101 and
  * wxp_favourites 2131890112.
  */
 public static final int wxp_dsa_label;
 public static final int wxp_favourites = 2131890112;
 public static final int wxp_ha_button_retry = 2131890113;
 public static final int wxp_ha_category_favorites = 2131890114;
 public static final int wxp_ha_category_last_received;
 public static final int wxp_ha_category_near;
 public static final int wxp_ha_label = 2131890117;
 public static final int wxp_ha_link_empty_received = 2131890118;
 public static final int wxp_ha_subtitle_empty_favorites = 2131890119;
 public static final int wxp_ha_subtitle_empty_near;
 public static final int wxp_ha_subtitle_empty_received;
 public static final int wxp_ha_text_valid_date;
 public static final int wxp_ha_title_empty_favorites = 2131890123;
 public static final int wxp_ha_title_empty_near;
 public static final int wxp_ha_title_empty_received;
 /**
  * The wxp_hs bubble fields are ordered by name (one, three, two), so their values 2131890126,
  * 2131890127 and 2131890128 do not follow the number words.
  */
 public static final int wxp_hs_bubble_one = 2131890126;
 public static final int wxp_hs_bubble_three = 2131890127;
 public static final int wxp_hs_bubble_two = 2131890128;
 public static final int wxp_hs_header = 2131890129;
 public static final int wxp_hs_more = 2131890130;
 public static final int wxp_hs_no_more = 2131890131;
 public static final int wxp_lif_title = 2131890132;
 /**
  * The four wxp_location fields take 2131890133 to 2131890136 and are all constant expressions, so
  * they can appear together as case labels in one switch.
  */
 public static final int wxp_location_no_feature = 2131890133;
 public static final int wxp_location_no_permission = 2131890134;
 public static final int wxp_location_not_available = 2131890135;
 public static final int wxp_location_not_enabled = 2131890136;
 public static final int wxp_near_offer_empty_description = 2131890137;
 public static final int wxp_near_offer_empty_title = 2131890138;
 public static final int wxp_near_offer_list_title = 2131890139;
 public static final int wxp_noti_get_tipps = 2131890140;
 public static final int wxp_noti_smarter = 2131890141;
 public static final int wxp_oa_like_text = 2131890142;
 public static final int wxp_oa_rating_feedback_text = 2131890143;
 public static final int wxp_oa_redeem_coupon;
 public static final int wxp_oa_route = 2131890145;
 public static final int wxp_oa_text_retrieving_coordinates = 2131890146;
 public static final int wxp_odf_button_route = 2131890147;
 public static final int wxp_odf_text_redeem = 2131890148;
 public static final int wxp_odf_text_valid_date;
 public static final int wxp_offer_deposited = 2131890150;
 public static final int wxp_onboarding_description = 2131890151;
 public static final int wxp_onboarding_dialog_button = 2131890152;
 public static final int wxp_onboarding_dialog_text = 2131890153;
 public static final int wxp_onboarding_dialog_title = 2131890154;
 public static final int wxp_onboarding_lets_go = 2131890155;
 public static final int wxp_onboarding_skip_button_title = 2131890156;
 public static final int wxp_onboarding_slide1_description = 2131890157;
 public static final int wxp_onboarding_slide1_title = 2131890158;
 public static final int wxp_onboarding_slide2_description = 2131890159;
 public static final int wxp_onboarding_slide2_title = 2131890160;
 public static final int wxp_onboarding_slide3_description = 2131890161;
 public static final int wxp_onboarding_slide3_title = 2131890162;
 public static final int wxp_onboarding_success_description = 2131890163;
 public static final int wxp_onboarding_success_headline = 2131890164;
 public static final int wxp_optimizing_offers = 2131890165;
 public static final int wxp_rating_ask_me_later = 2131890166;
 public static final int wxp_rating_done = 2131890167;
 public static final int wxp_rating_revert = 2131890168;
 public static final int wxp_rc_toast_networkerror = 2131890169;
 public static final int wxp_received_offer_empty_description = 2131890170;
 public static final int wxp_received_offer_empty_title = 2131890171;
 public static final int wxp_received_offer_list_title = 2131890172;
 public static final int wxp_received_offer_tab_title = 2131890173;
 public static final int wxp_searching_offers = 2131890174;
 public static final int wxp_settings_info = 2131890175;
 public static final int wxp_smart_wex = 2131890176;
 public static final int wxp_smartcard_snackbar_text = 2131890177;
 public static final int wxp_smartcard_text = 2131890178;
 public static final int wxp_start_cta_title = 2131890179;
 /**
  * wxp_ta entries mix both kinds: wxp_ta_text_checkbox is a blank final, while
  * wxp_ta_text_checkbox_onboarding at 2131890185 is a constant field.
  */
 public static final int wxp_ta_button_accept = 2131890180;
 public static final int wxp_ta_label = 2131890181;
 public static final int wxp_ta_notif_later_text = 2131890182;
 public static final int wxp_ta_notif_later_title = 2131890183;
 public static final int wxp_ta_text_checkbox;
 public static final int wxp_ta_text_checkbox_onboarding = 2131890185;
 public static final int wxp_ta_text_later;
 public static final int wxp_ta_text_version_changed;
 public static final int wxp_title = 2131890188;
 public static final int wxp_tou_label = 2131890189;
 public static final int wxp_update_button_deny = 2131890190;
 public static final int wxp_view_data_security;
 public static final int wxp_wa_button_participate;
 public static final int wxp_wa_label;
 public static final int wxp_wa_text_later = 2131890194;
 public static final int wxp_wa_text_maybe_later = 2131890195;
 /**
  * The six wxp_welcome fields are blank finals set in the static block to 2131890196 through
  * 2131890201. Their only declaration-time value is the implicit default until initialization
  * completes.
  */
 public static final int wxp_welcome_slide1;
 public static final int wxp_welcome_slide2;
 public static final int wxp_welcome_slide3;
 public static final int wxp_welcome_title1;
 public static final int wxp_welcome_title2;
 public static final int wxp_welcome_title3;
 public static final int wxp_widget_no_offer_description = 2131890202;
 public static final int wxp_widget_no_offer_title = 2131890203;
 /**
  * Back to constant fields for the remaining entries. Values run from year 2131890204 to
  * zoo_leipzig_st 2131890222, which is the highest value and still 17261425 below
  * Integer.MAX_VALUE 2147483647, so no value overflows int.
  */
 public static final int year = 2131890204;
 public static final int yearly_mileage = 2131890205;
 public static final int years = 2131890206;
 public static final int yes = 2131890208;
 public static final int yes_deactivate = 2131890209;
 /**
  * The yilan_lanyang_museum group has five suffixes, while yunlin_fusing_temple and zoo_leipzig
  * below have four each. Code must not assume every stem carries the same suffix set.
  */
 public static final int yilan_lanyang_museum_dt = 2131890210;
 public static final int yilan_lanyang_museum_hl = 2131890211;
 public static final int yilan_lanyang_museum_name = 2131890212;
 public static final int yilan_lanyang_museum_ntk = 2131890213;
 public static final int yilan_lanyang_museum_st = 2131890214;
 public static final int yunlin_fusing_temple_dt = 2131890215;
 public static final int yunlin_fusing_temple_hl = 2131890216;
 public static final int yunlin_fusing_temple_name = 2131890217;
 public static final int yunlin_fusing_temple_st = 2131890218;
 public static final int zoo_leipzig_dt = 2131890219;
 public static final int zoo_leipzig_hl = 2131890220;
 public static final int zoo_leipzig_name = 2131890221;
 public static final int zoo_leipzig_st = 2131890222;

static {
    // Runs once, when the class is initialized, and gives each of the 36 blank finals its value.
    // Java requires each blank final to be assigned exactly once here: dropping a line or
    // assigning a field twice is a compile error.
    app_name = 2131886470;
    // Assignment order in this block does not matter, since no assignment reads another field.
    // Each value still fits the ascending sequence of the declarations, e.g. 2131890067 sits
    // between 2131890066 and 2131890075.
    wxp_chat_greeting_default = 2131890067;
    wxp_chat_welcome_first_recommendation = 2131890072;
    wxp_chat_welcome_recommendation_received_soon = 2131890074;
    wxp_consent_changed_text = 2131890076;
    wxp_consent_conclude = 2131890077;
    wxp_consent_confirmation_dialog_continue_button = 2131890079;
    wxp_consent_confirmation_onboarding_continue_button = 2131890082;
    wxp_consent_data_security = 2131890083;
    wxp_consent_terms_of_use = 2131890087;
    wxp_consent_update_accept = 2131890090;
    wxp_data_security_and_consent_update_text = 2131890097;
    wxp_data_security_update_accept = 2131890100;
    wxp_data_security_update_text = 2131890101;
    wxp_dsa_label = 2131890111;
    wxp_ha_category_last_received = 2131890115;
    wxp_ha_category_near = 2131890116;
    wxp_ha_subtitle_empty_near = 2131890120;
    wxp_ha_subtitle_empty_received = 2131890121;
    wxp_ha_text_valid_date = 2131890122;
    wxp_ha_title_empty_near = 2131890124;
    wxp_ha_title_empty_received = 2131890125;
    wxp_oa_redeem_coupon = 2131890144;
    wxp_odf_text_valid_date = 2131890149;
    wxp_ta_text_checkbox = 2131890184;
    wxp_ta_text_later = 2131890186;
    wxp_ta_text_version_changed = 2131890187;
    wxp_view_data_security = 2131890191;
    wxp_wa_button_participate = 2131890192;
    wxp_wa_label = 2131890193;
    // The last six assignments give the wxp_welcome slide and title fields six consecutive values,
    // 2131890196 to 2131890201, slides first and then titles, matching their declaration order.
    wxp_welcome_slide1 = 2131890196;
    wxp_welcome_slide2 = 2131890197;
    wxp_welcome_slide3 = 2131890198;
    wxp_welcome_title1 = 2131890199;
    wxp_welcome_title2 = 2131890200;
    wxp_welcome_title3 = 2131890201;
  }
}
