/*
 * Holds a flat table of named int constants, with values that rise in the same order as the
 * declarations. Most are assigned where they are declared, so they are compile-time constants and
 * any class that reads them gets the number copied in when it is compiled. The rest are blank
 * finals filled in by the static block. Those are ordinary runtime reads: callers see a changed
 * value without being recompiled, but the fields cannot be used as case labels in a switch. The
 * class has no methods; it only publishes the numbers.
 */
package de.evnodex.wecommercesdk;

/**
 * Final so it cannot be subclassed; every member is static, so no instance is needed to read the
 * values.
 */
public final class DrawableIds {

    /**
     * First value in the table. Each inline-assigned constant from here through abc_vector_test is
     * exactly one more than the one before: 84 values, from 2131230726 to 2131230809.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

    public static final int abc_action_bar_item_background_material = 2131230727;

    public static final int abc_btn_borderless_material = 2131230728;

    public static final int abc_btn_check_material = 2131230729;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;

    public static final int abc_btn_colored_material = 2131230732;

    public static final int abc_btn_default_mtrl_shape = 2131230733;

    public static final int abc_btn_radio_material = 2131230734;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

    public static final int abc_cab_background_internal_bg = 2131230739;

    public static final int abc_cab_background_top_material = 2131230740;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;

    public static final int abc_control_background_material = 2131230742;

    public static final int abc_dialog_material_background = 2131230743;

    public static final int abc_edit_text_material = 2131230744;

    public static final int abc_ic_ab_back_material = 2131230745;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;

    public static final int abc_ic_clear_material = 2131230747;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

    public static final int abc_ic_go_search_api_material = 2131230749;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;

    public static final int abc_ic_menu_overflow_material = 2131230752;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;

    public static final int abc_ic_search_api_material = 2131230756;

    public static final int abc_ic_star_black_16dp = 2131230757;

    public static final int abc_ic_star_black_36dp = 2131230758;

    public static final int abc_ic_star_black_48dp = 2131230759;

    public static final int abc_ic_star_half_black_16dp = 2131230760;

    public static final int abc_ic_star_half_black_36dp = 2131230761;

    public static final int abc_ic_star_half_black_48dp = 2131230762;

    public static final int abc_ic_voice_search_api_material = 2131230763;

    public static final int abc_item_background_holo_dark = 2131230764;

    public static final int abc_item_background_holo_light = 2131230765;

    public static final int abc_list_divider_material = 2131230766;

    public static final int abc_list_divider_mtrl_alpha = 2131230767;

    public static final int abc_list_focused_holo = 2131230768;

    public static final int abc_list_longpressed_holo = 2131230769;

    public static final int abc_list_pressed_holo_dark = 2131230770;

    public static final int abc_list_pressed_holo_light = 2131230771;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;

    public static final int abc_list_selector_background_transition_holo_light = 2131230773;

    public static final int abc_list_selector_disabled_holo_dark = 2131230774;

    public static final int abc_list_selector_disabled_holo_light = 2131230775;

    public static final int abc_list_selector_holo_dark = 2131230776;

    public static final int abc_list_selector_holo_light = 2131230777;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;

    public static final int abc_popup_background_mtrl_mult = 2131230779;

    public static final int abc_ratingbar_indicator_material = 2131230780;

    public static final int abc_ratingbar_material = 2131230781;

    public static final int abc_ratingbar_small_material = 2131230782;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;

    public static final int abc_seekbar_thumb_material = 2131230788;

    public static final int abc_seekbar_tick_mark_material = 2131230789;

    public static final int abc_seekbar_track_material = 2131230790;

    public static final int abc_spinner_mtrl_am_alpha = 2131230791;

    public static final int abc_spinner_textfield_background_material = 2131230792;

    public static final int abc_switch_thumb_material = 2131230793;

    public static final int abc_switch_track_mtrl_alpha = 2131230794;

    public static final int abc_tab_indicator_material = 2131230795;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

    public static final int abc_text_cursor_material = 2131230797;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;

    public static final int abc_textfield_default_mtrl_alpha = 2131230805;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;

    public static final int abc_textfield_search_material = 2131230808;

    /**
     * Ends the consecutive run begun at abc_ab_share_pack_mtrl_alpha; the next number, 2131230810,
     * belongs to active_circle_character and is set in the static block.
     */
    public static final int abc_vector_test = 2131230809;

    /**
     * Blank final: its value, 2131230810, is set in the static block, so it is not a constant
     * expression and callers read it at run time.
     */
    public static final int active_circle_character;

    /**
     * The numbers jump from 2131230810 to 2131230852 here, so values stay unique and ascending but
     * are not contiguous.
     */
    public static final int avd_hide_password = 2131230852;

    public static final int avd_show_password = 2131230853;

    public static final int blue_circle_refresh = 2131230873;

    /**
     * Set in the static block to 2131230906, one below chat_bubble_default_pressed, so the
     * ascending order holds across inline and static-block assignments alike.
     */
    public static final int chat_bubble_default;

    public static final int chat_bubble_default_pressed = 2131230907;

    /**
     * Set to 2131230908 in the static block; with chat_bubble_last_default_trans (2131230909) it
     * fills the space between the inline values 2131230907 and 2131230910.
     */
    public static final int chat_bubble_last;

    public static final int chat_bubble_last_default_trans;

    public static final int chat_bubble_last_pressed = 2131230910;

    public static final int chat_close = 2131230911;

    /**
     * Set to 2131230912 in the static block; the next value, code_container, is 2131230914, so
     * 2131230913 is not used in the table.
     */
    public static final int chat_divider;

    public static final int code_container = 2131230914;

    /**
     * Values resume at 2131231062 after code_container's 2131230914, another gap in the numbering.
     */
    public static final int design_bottom_navigation_item_background = 2131231062;

    public static final int design_fab_background = 2131231063;

    public static final int design_ic_visibility = 2131231064;

    public static final int design_ic_visibility_off = 2131231065;

    public static final int design_password_eye = 2131231066;

    public static final int design_snackbar_background = 2131231067;

    public static final int edeka = 2131231141;

    public static final int gradient_shadow_offer_image = 2131232075;

    /**
     * Blank final assigned 2131232085 in the static block. A new blank final added without an
     * assignment there fails to compile, because a static final must be definitely assigned
     * exactly once.
     */
    public static final int heart_transition_off;

    public static final int heart_transition_on;

    public static final int homescreen_talk_bubble = 2131232089;

    public static final int ic_arrow_down = 2131232090;

    public static final int ic_back_button_blue = 2131232091;

    public static final int ic_back_button_white = 2131232092;

    /**
     * Set to 2131232093 in the static block, directly below ic_blue_circle_pressed at 2131232094.
     */
    public static final int ic_blue_circle;

    public static final int ic_blue_circle_pressed = 2131232094;

    public static final int ic_calendar = 2131232095;

    /**
     * This field and the three chat icon and loader fields after it come from the static block and
     * take the consecutive values 2131232096 to 2131232099.
     */
    public static final int ic_chat_icon_active;

    public static final int ic_chat_icon_inactive;

    public static final int ic_chat_loader_active;

    public static final int ic_chat_loader_inactive;

    public static final int ic_distance_icon = 2131232101;

    public static final int ic_empty_list_favorites = 2131232103;

    /**
     * Set to 2131232104 in the static block; with ic_empty_list_seen (2131232105) it follows
     * ic_empty_list_favorites at 2131232103.
     */
    public static final int ic_empty_list_nearby;

    public static final int ic_empty_list_seen;

    /**
     * ic_heart (2131232106) and ic_heart_selected (2131232108) are set in the static block and
     * bracket ic_heart_history, which is assigned inline as 2131232107.
     */
    public static final int ic_heart;

    public static final int ic_heart_history = 2131232107;

    public static final int ic_heart_selected;

    public static final int ic_mtrl_chip_checked_black = 2131232121;

    public static final int ic_mtrl_chip_checked_circle = 2131232122;

    public static final int ic_mtrl_chip_close_circle = 2131232123;

    public static final int ic_phone = 2131232124;

    public static final int ic_refresh = 2131232125;

    public static final int ic_right_arrow = 2131232126;

    public static final int ic_route = 2131232127;

    public static final int ic_thumbs_down = 2131232128;

    public static final int ic_thumbs_up = 2131232129;

    public static final int ic_welcome_carousel1 = 2131232130;

    public static final int ic_welcome_carousel2 = 2131232131;

    public static final int ic_welcome_carousel3 = 2131232132;

    public static final int ic_welcome_carousel4 = 2131232133;

    public static final int ic_welcome_carousel5 = 2131232134;

    /**
     * Set to 2131232152 in the static block; its place between ic_welcome_carousel5 (2131232134)
     * and like_circle_tranzition (2131232185) matches its numeric order.
     */
    public static final int inactive_circle_character;

    public static final int like_circle_tranzition;

    /**
     * Set to 2131232195 in the static block, which places it between like_circle_tranzition and
     * mtrl_snackbar_background (2131232321).
     */
    public static final int logo;

    public static final int mtrl_snackbar_background = 2131232321;

    public static final int mtrl_tabs_default_indicator = 2131232322;

    public static final int navigation_empty_icon = 2131232433;

    /**
     * Set to 2131232446 in the static block, one below notification_action_background.
     */
    public static final int no_history;

    public static final int notification_action_background = 2131232447;

    public static final int notification_bg = 2131232448;

    public static final int notification_bg_low = 2131232449;

    public static final int notification_bg_low_normal = 2131232450;

    public static final int notification_bg_low_pressed = 2131232451;

    public static final int notification_bg_normal = 2131232452;

    public static final int notification_bg_normal_pressed = 2131232453;

    public static final int notification_icon_background = 2131232454;

    public static final int notification_template_icon_bg = 2131232455;

    public static final int notification_template_icon_low_bg = 2131232456;

    public static final int notification_tile_bg = 2131232457;

    public static final int notify_panel_notification_icon_bg = 2131232458;

    public static final int offer_details_image = 2131232459;

    public static final int roudend_corner_button = 2131232578;

    public static final int rounded_corner_blue = 2131232579;

    public static final int rounded_corner_grey = 2131232580;

    public static final int rounded_corner_stroke = 2131232582;

    public static final int screen_close = 2131232584;

    public static final int selector_primary_button = 2131232596;

    public static final int selector_primary_button_round = 2131232597;

    public static final int selector_secondary_button = 2131232598;

    public static final int selector_secondary_button_ghost = 2131232599;

    public static final int selector_secondary_grey_button = 2131232601;

    public static final int selector_secondary_white_button = 2131232602;

    public static final int selector_secondary_white_button_text = 2131232603;

    public static final int send_icon = 2131232609;

    /**
     * Set to 2131232632 in the static block, between send_icon (2131232609) and text_gradient
     * (2131232762).
     */
    public static final int shadow;

    public static final int text_gradient = 2131232762;

    public static final int text_gradient_left = 2131232763;

    public static final int text_gradient_right = 2131232764;

    public static final int tooltip_frame_dark = 2131232792;

    public static final int tooltip_frame_light = 2131232793;

    public static final int vw_button_primary_default = 2131232842;

    public static final int vw_button_primary_disabled = 2131232843;

    public static final int vw_button_primary_pressed = 2131232844;

    public static final int vw_button_secondary_default = 2131232848;

    public static final int vw_button_secondary_disabled = 2131232849;

    public static final int vw_button_secondary_grey_normal = 2131232853;

    public static final int vw_button_secondary_grey_pressed = 2131232854;

    public static final int vw_button_secondary_pressed = 2131232856;

    public static final int vw_button_white_secondary_normal = 2131232858;

    public static final int vw_button_white_secondary_pressed = 2131232859;

    public static final int welcome_background = 2131232871;

    /**
     * Largest value in the table, 2131232872.
     */
    public static final int welcome_road = 2131232872;

    static {
        // Runs once when the class is initialized and gives each blank final its only value. The
        // assignments follow the declaration order, so their values also ascend.
        active_circle_character = 2131230810;
        chat_bubble_default = 2131230906;
        chat_bubble_last = 2131230908;
        chat_bubble_last_default_trans = 2131230909;
        chat_divider = 2131230912;
        heart_transition_off = 2131232085;
        heart_transition_on = 2131232086;
        ic_blue_circle = 2131232093;
        ic_chat_icon_active = 2131232096;
        ic_chat_icon_inactive = 2131232097;
        ic_chat_loader_active = 2131232098;
        ic_chat_loader_inactive = 2131232099;
        ic_empty_list_nearby = 2131232104;
        ic_empty_list_seen = 2131232105;
        ic_heart = 2131232106;
        ic_heart_selected = 2131232108;
        inactive_circle_character = 2131232152;
        like_circle_tranzition = 2131232185;
        logo = 2131232195;
        no_history = 2131232446;
        // Last of 21 assignments, one for each blank final declared above.
        shadow = 2131232632;
    }
}
