/*
 * Gathers named int constants, each public static final and set from a literal, so Java treats
 * them as compile-time constants: the compiler copies the number into any code that reads them,
 * and they can serve as switch case labels. The fields are final, so other code can only read
 * them, and no method or mutable state exists beyond these values. The values are all distinct,
 * and they rise in declaration order with just two exceptions, center and tabMode. Neither
 * position nor arithmetic on a value reliably finds a neighbouring name.
 */
package de.evnodex.wecommercesdk;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would hold nothing because every member is static.
 */
public final class ViewIds {
	/**
	 * Smallest value in the class; every constant lies between 2131361811 here and 2131364228 at
	 * wrap_content, and all are positive ints. Callers hold inlined copies, so changing a number
	 * here reaches only code compiled afterwards, and dependants must be rebuilt together with
	 * this class.
	 */
	public static final int action_bar = 2131361811;

	public static final int action_bar_activity_content = 2131361812;

	public static final int action_bar_container = 2131361813;

	public static final int action_bar_root = 2131361814;

	public static final int action_bar_spinner = 2131361815;

	public static final int action_bar_subtitle = 2131361816;

	public static final int action_bar_title = 2131361817;

	/**
	 * Values skip here: action_bar_title is 2131361817 and this is 2131361820, so 2131361818 and
	 * 2131361819 match no name in this class, and adding one to a constant does not yield the next
	 * declared one.
	 */
	public static final int action_container = 2131361820;

	public static final int action_context_bar = 2131361821;

	public static final int action_divider = 2131361824;

	public static final int action_image = 2131361850;

	public static final int action_menu_divider = 2131361861;

	public static final int action_menu_presenter = 2131361862;

	public static final int action_mode_bar = 2131361863;

	public static final int action_mode_bar_stub = 2131361864;

	public static final int action_mode_close_button = 2131361865;

	public static final int action_text = 2131361932;

	public static final int actions = 2131361943;

	public static final int activity_chooser_view_content = 2131361953;

	public static final int add = 2131361960;

	public static final int alertTitle = 2131361975;

	public static final int async = 2131362037;

	public static final int auto = 2131362038;

	/**
	 * back_button_blue and back_button_layout differ only by prefix from dsa_back_button_blue and
	 * dsa_back_button_layout further down (2131362530 and 2131362531), and each pair holds its own
	 * numbers.
	 */
	public static final int back_button = 2131362042;

	public static final int back_button_blue = 2131362043;

	public static final int back_button_layout = 2131362044;

	public static final int background = 2131362046;

	public static final int black = 2131362067;

	public static final int block_layout = 2131362068;

	public static final int blocking = 2131362069;

	public static final int blur_left = 2131362072;

	public static final int blur_right = 2131362073;

	public static final int book = 2131362074;

	public static final int bottom = 2131362075;

	/**
	 * The five browser_actions_ constants take the consecutive values 2131362085 to 2131362089.
	 */
	public static final int browser_actions_header_text = 2131362085;

	public static final int browser_actions_menu_item_icon = 2131362086;

	public static final int browser_actions_menu_item_text = 2131362087;

	public static final int browser_actions_menu_items = 2131362088;

	public static final int browser_actions_menu_view = 2131362089;

	public static final int buttonPanel = 2131362133;

	public static final int button_conclude = 2131362141;

	public static final int button_coupon = 2131362142;

	public static final int button_layout = 2131362147;

	/**
	 * The seven cf_ constants through cf_title take the consecutive values 2131362181 to
	 * 2131362187.
	 */
	public static final int cf_coupon_code = 2131362181;

	public static final int cf_coupon_code_container = 2131362182;

	public static final int cf_coupon_image = 2131362183;

	public static final int cf_image_refresh_background = 2131362184;

	public static final int cf_image_refresh_wheel = 2131362185;

	public static final int cf_text_header = 2131362186;

	public static final int cf_title = 2131362187;

	/**
	 * Out of numeric order: 2131362176 is lower than the cf_ values declared above it (2131362181
	 * to 2131362187) and higher than button_layout at 2131362147, so a search that assumes
	 * declaration order is sorted would miss it.
	 */
	public static final int center = 2131362176;

	/**
	 * chat_background through chat_view use 2131362230 to 2131362237 without gaps, and checkbox
	 * directly after takes 2131362238.
	 */
	public static final int chat_background = 2131362230;

	public static final int chat_container_toggle = 2131362231;

	public static final int chat_image_close = 2131362232;

	public static final int chat_image_loader = 2131362233;

	public static final int chat_image_toggle = 2131362234;

	public static final int chat_list = 2131362235;

	public static final int chat_send = 2131362236;

	public static final int chat_view = 2131362237;

	public static final int checkbox = 2131362238;

	public static final int chronometer = 2131362243;

	public static final int close_arrow = 2131362248;

	public static final int consent_headline = 2131362298;

	public static final int consent_text = 2131362299;

	/**
	 * constraintLayout (2131362300) and constraint_layout (2131362302) differ only in naming style
	 * yet hold different numbers, so swapping them silently refers to another value;
	 * constraintLayout2 sits between them at 2131362301.
	 */
	public static final int constraintLayout = 2131362300;

	public static final int constraintLayout2 = 2131362301;

	public static final int constraint_layout = 2131362302;

	public static final int container = 2131362310;

	public static final int content = 2131362341;

	public static final int contentPanel = 2131362343;

	public static final int coordinator = 2131362360;

	public static final int coupon_container = 2131362367;

	public static final int coupon_loading = 2131362368;

	public static final int custom = 2131362378;

	public static final int customPanel = 2131362379;

	public static final int customTextView = 2131362380;

	public static final int danger = 2131362381;

	public static final int decor_content_parent = 2131362408;

	public static final int default_activity_button = 2131362409;

	/**
	 * The five design_ constants run without gaps from 2131362419 to 2131362423.
	 */
	public static final int design_bottom_sheet = 2131362419;

	public static final int design_menu_item_action_area = 2131362420;

	public static final int design_menu_item_action_area_stub = 2131362421;

	public static final int design_menu_item_text = 2131362422;

	public static final int design_navigation_view = 2131362423;

	public static final int dialog = 2131362481;

	public static final int dislike = 2131362494;

	/**
	 * Spelled favorite, unlike favourite_icon, favourite_layout and header_favourite_icon; the
	 * compiler accepts only the exact spelling, so each name must be copied as declared.
	 */
	public static final int distance_favorite_container = 2131362495;

	public static final int dsa_back_button_blue = 2131362530;

	public static final int dsa_back_button_layout = 2131362531;

	public static final int dsa_text_terms = 2131362532;

	public static final int edit_query = 2131362539;

	public static final int element_text = 2131362551;

	public static final int end = 2131362561;

	public static final int expand_activities_button = 2131362570;

	public static final int expanded_menu = 2131362582;

	public static final int eyecatcher_button = 2131362589;

	public static final int favourite_icon = 2131362613;

	public static final int favourite_layout = 2131362614;

	public static final int fill = 2131362628;

	public static final int filled = 2131362631;

	public static final int fixed = 2131362640;

	public static final int forever = 2131362652;

	public static final int ghost_view = 2131362691;

	public static final int gone = 2131362693;

	public static final int group_divider = 2131362699;

	/**
	 * guideline2 is 2131362710 and guideline4 is 2131362712; no guideline3 is declared, and no
	 * constant here uses 2131362711.
	 */
	public static final int guideline2 = 2131362710;

	public static final int guideline4 = 2131362712;

	public static final int guideline5 = 2131362713;

	public static final int guideline6 = 2131362714;

	public static final int guideline7 = 2131362715;

	/**
	 * The eighteen ha_ constants, from ha_button_retry to ha_progress, take the consecutive values
	 * 2131362719 to 2131362736.
	 */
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

	public static final int head = 2131362738;

	public static final int header = 2131362739;

	public static final int header_content = 2131362744;

	public static final int header_favourite_icon = 2131362745;

	public static final int header_favourite_icon_container = 2131362746;

	public static final int hl_image_bottomdivider = 2131362755;

	public static final int hl_image_topdivider = 2131362756;

	public static final int home = 2131362757;

	public static final int ic_calendar = 2131362765;

	public static final int ic_route = 2131362766;

	public static final int icon = 2131362767;

	public static final int iconLayout = 2131362768;

	public static final int icon_group = 2131362770;

	public static final int image = 2131362789;

	public static final int imageView = 2131362794;

	/**
	 * Numbers follow the text order of the names rather than the numeric suffix: imageView10, 11
	 * and 12 get 2131362796 to 2131362798, then imageView3 gets 2131362799. imageView itself is
	 * 2131362794, and 2131362795 is skipped.
	 */
	public static final int imageView10 = 2131362796;

	public static final int imageView11 = 2131362797;

	public static final int imageView12 = 2131362798;

	public static final int imageView3 = 2131362799;

	public static final int imageView4 = 2131362800;

	public static final int imageView5 = 2131362801;

	public static final int imageView7 = 2131362802;

	public static final int imageView8 = 2131362803;

	public static final int imageView9 = 2131362804;

	public static final int include2 = 2131362812;

	public static final int info = 2131362813;

	public static final int invisible = 2131362842;

	public static final int italic = 2131362843;

	public static final int item_touch_helper_previous_elevation = 2131362855;

	public static final int labeled = 2131362882;

	public static final int largeLabel = 2131362889;

	public static final int left = 2131362951;

	public static final int lif_content = 2131362977;

	public static final int lif_title = 2131362978;

	public static final int like = 2131362980;

	public static final int like_text = 2131362981;

	public static final int line1 = 2131362982;

	public static final int line3 = 2131362983;

	public static final int listMode = 2131362990;

	public static final int list_item = 2131362992;

	public static final int loading = 2131363001;

	public static final int logo = 2131363004;

	public static final int masked = 2131363036;

	public static final int message = 2131363047;

	public static final int message_container = 2131363048;

	public static final int message_image = 2131363049;

	public static final int message_text_message = 2131363050;

	public static final int mini = 2131363066;

	public static final int mtrl_child_content_container = 2131363106;

	public static final int mtrl_internal_children_alpha_tag = 2131363107;

	public static final int multiply = 2131363108;

	public static final int navigation_header_container = 2131363129;

	public static final int new_bold = 2131363136;

	public static final int new_italic = 2131363137;

	public static final int new_regular = 2131363138;

	public static final int none = 2131363143;

	public static final int normal = 2131363144;

	public static final int notification_background = 2131363148;

	public static final int notification_main_column = 2131363149;

	public static final int notification_main_column_container = 2131363150;

	/**
	 * The oa_ constants continue straight on from the notification_ ones above (2131363148 to
	 * 2131363150), and odf_ carries on after oa_text_poiname. notification_background through
	 * odf_text_valid_date therefore form one unbroken run, 2131363148 to 2131363160.
	 */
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

	public static final int onboarding_login = 2131363172;

	public static final int outline = 2131363194;

	public static final int packed = 2131363195;

	public static final int parallax = 2131363199;

	public static final int parent = 2131363200;

	public static final int parentPanel = 2131363201;

	public static final int parent_matrix = 2131363202;

	public static final int percent = 2131363255;

	public static final int pin = 2131363269;

	public static final int progress_circular = 2131363320;

	public static final int progress_horizontal = 2131363322;

	public static final int radio = 2131363342;

	public static final int rating_content = 2131363343;

	public static final int rating_feedback_text = 2131363344;

	public static final int rating_layout = 2131363345;

	public static final int right = 2131363410;

	public static final int right_icon = 2131363412;

	public static final int right_side = 2131363413;

	public static final int route_layout = 2131363414;

	public static final int route_text = 2131363415;

	public static final int save_image_matrix = 2131363468;

	public static final int save_non_transition_alpha = 2131363469;

	public static final int save_scale_type = 2131363470;

	public static final int screen = 2131363479;

	public static final int scrollIndicatorDown = 2131363481;

	public static final int scrollIndicatorUp = 2131363482;

	public static final int scrollView = 2131363483;

	public static final int scrollable = 2131363488;

	public static final int scrollable_content = 2131363489;

	/**
	 * The search_ constants are not consecutive: search_bar is 2131363492 and search_button is
	 * 2131363494, and more gaps follow up to search_voice_btn at 2131363505.
	 */
	public static final int search_badge = 2131363491;

	public static final int search_bar = 2131363492;

	public static final int search_button = 2131363494;

	public static final int search_close_btn = 2131363496;

	public static final int search_edit_frame = 2131363497;

	public static final int search_go_btn = 2131363499;

	public static final int search_mag_icon = 2131363502;

	public static final int search_plate = 2131363503;

	public static final int search_src_text = 2131363504;

	public static final int search_voice_btn = 2131363505;

	public static final int secondary = 2131363506;

	public static final int secondaryGhost = 2131363507;

	public static final int secondary_white = 2131363508;

	public static final int select_dialog_listview = 2131363510;

	public static final int selected = 2131363515;

	public static final int semibold = 2131363516;

	public static final int separator = 2131363521;

	/**
	 * separator1 to separator3 take 2131363522 to 2131363524, while separator_header is
	 * 2131363528, leaving 2131363525 to 2131363527 unused here.
	 */
	public static final int separator1 = 2131363522;

	public static final int separator2 = 2131363523;

	public static final int separator3 = 2131363524;

	public static final int separator_header = 2131363528;

	/**
	 * Jumps by 135 from separator_header (2131363528) to 2131363663, and no constant here takes a
	 * value in between.
	 */
	public static final int share_challenge = 2131363663;

	public static final int share_level = 2131363664;

	public static final int shortcut = 2131363673;

	public static final int sliding_container = 2131363687;

	public static final int smallLabel = 2131363688;

	public static final int snackbar_action = 2131363707;

	public static final int snackbar_text = 2131363708;

	public static final int spacer = 2131363726;

	public static final int split_action_bar = 2131363730;

	public static final int spread = 2131363731;

	public static final int spread_inside = 2131363732;

	public static final int src_atop = 2131363733;

	public static final int src_in = 2131363734;

	public static final int src_over = 2131363735;

	public static final int start = 2131363738;

	public static final int status_bar = 2131363750;

	public static final int stretch = 2131363754;

	public static final int submenuarrow = 2131363756;

	public static final int submit_area = 2131363757;

	public static final int swipe_refresh = 2131363779;

	public static final int ta_text_terms = 2131363780;

	public static final int tab_layout = 2131363785;

	/**
	 * Out of numeric order: tabMode is 2131363784, one below tab_layout declared just before it,
	 * so this pair is reversed relative to its declaration.
	 */
	public static final int tabMode = 2131363784;

	public static final int tag_transition_group = 2131363788;

	public static final int tag_unhandled_key_event_manager = 2131363789;

	public static final int tag_unhandled_key_listeners = 2131363790;

	public static final int text = 2131363863;

	public static final int text2 = 2131363864;

	public static final int textSpacerNoButtons = 2131363866;

	public static final int textSpacerNoTitle = 2131363867;

	public static final int text_container = 2131363869;

	public static final int text_input_password_toggle = 2131363872;

	public static final int textinput_counter = 2131363874;

	public static final int textinput_error = 2131363875;

	public static final int textinput_helper_text = 2131363876;

	public static final int time = 2131363883;

	public static final int title = 2131363915;

	public static final int titleDividerNoCustom = 2131363916;

	public static final int title_template = 2131363919;

	public static final int title_text = 2131363920;

	/**
	 * top through transparentNoBorderMinimalBounds form an unbroken run of eleven values,
	 * 2131363928 to 2131363938.
	 */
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

	/**
	 * Jumps by 137 from transparentNoBorderMinimalBounds (2131363938) to 2131364075, and no
	 * constant here takes a value in between.
	 */
	public static final int uniform = 2131364075;

	public static final int unlabeled = 2131364076;

	public static final int up = 2131364081;

	public static final int vertical_view_pager = 2131364123;

	public static final int view = 2131364125;

	public static final int view_offset_helper = 2131364137;

	public static final int view_pager = 2131364139;

	public static final int visible = 2131364154;

	/**
	 * The six wa_ constants, wa_button_layout through wa_text_later, hold 2131364179 to 2131364184
	 * without gaps.
	 */
	public static final int wa_button_layout = 2131364179;

	public static final int wa_button_participate = 2131364180;

	public static final int wa_consent_checkbox = 2131364181;

	public static final int wa_dots = 2131364182;

	public static final int wa_pager = 2131364183;

	public static final int wa_text_later = 2131364184;

	public static final int wrap = 2131364227;

	/**
	 * Largest value in the class. It is 16119419 below Integer.MAX_VALUE (2147483647), so adding
	 * more than that to it overflows a Java int and wraps to a negative number.
	 */
	public static final int wrap_content = 2131364228;
}
