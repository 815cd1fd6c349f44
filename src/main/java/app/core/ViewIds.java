/*
 * A table of int constants, one per view-related name, with no behavior of its own. Every field is
 * public static final with a literal value, so Java inlines each value into the code that reads
 * it; after a value changes, the code using it must be recompiled or it keeps the old number. The
 * class is final and has no instance members, so it is used only through its static fields.
 */
package app.core;

/**
 * A lookup by name is the only way to use this class, as it holds nothing but the constants below.
 */
public final class ViewIds {
    /**
     * The values rise in the order the fields are listed, and no two fields share a value.
     */
    public static final int action_bar = 2131361811;
    public static final int action_bar_activity_content = 2131361812;
    public static final int action_bar_container = 2131361813;
    public static final int action_bar_root = 2131361814;
    public static final int action_bar_spinner = 2131361815;
    public static final int action_bar_subtitle = 2131361816;
    public static final int action_bar_title = 2131361817;
    /**
     * The sequence has gaps: action_bar_title is 2131361817 and action_container is 2131361820, so
     * 2131361818 and 2131361819 are not used by any name here.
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
    /**
     * Names such as add, multiply, src_atop, src_in and src_over sit in the same single sequence
     * as the view names; the table does not sort them by kind.
     */
    public static final int add = 2131361960;
    public static final int alertTitle = 2131361975;
    public static final int async = 2131362037;
    public static final int blocking = 2131362069;
    public static final int bottom = 2131362075;
    public static final int buttonPanel = 2131362133;
    public static final int checkbox = 2131362238;
    public static final int chronometer = 2131362243;
    public static final int content = 2131362341;
    public static final int contentPanel = 2131362343;
    public static final int custom = 2131362378;
    public static final int customPanel = 2131362379;
    public static final int decor_content_parent = 2131362408;
    public static final int default_activity_button = 2131362409;
    public static final int edit_query = 2131362539;
    public static final int end = 2131362561;
    public static final int expand_activities_button = 2131362570;
    public static final int expanded_menu = 2131362582;
    public static final int forever = 2131362652;
    public static final int group_divider = 2131362699;
    public static final int home = 2131362757;
    public static final int icon = 2131362767;
    public static final int icon_group = 2131362770;
    public static final int image = 2131362789;
    public static final int info = 2131362813;
    public static final int italic = 2131362843;
    public static final int left = 2131362951;
    public static final int line1 = 2131362982;
    /**
     * line1 is 2131362982 and line3 is 2131362983; they are adjacent numbers even though there is
     * no line2 field.
     */
    public static final int line3 = 2131362983;
    public static final int listMode = 2131362990;
    public static final int list_item = 2131362992;
    public static final int message = 2131363047;
    public static final int multiply = 2131363108;
    public static final int none = 2131363143;
    public static final int normal = 2131363144;
    public static final int notification_background = 2131363148;
    public static final int notification_main_column = 2131363149;
    public static final int notification_main_column_container = 2131363150;
    public static final int parentPanel = 2131363201;
    public static final int progress_circular = 2131363320;
    public static final int progress_horizontal = 2131363322;
    public static final int radio = 2131363342;
    public static final int right = 2131363410;
    public static final int right_icon = 2131363412;
    public static final int right_side = 2131363413;
    public static final int screen = 2131363479;
    public static final int scrollIndicatorDown = 2131363481;
    public static final int scrollIndicatorUp = 2131363482;
    public static final int scrollView = 2131363483;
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
    public static final int select_dialog_listview = 2131363510;
    public static final int shortcut = 2131363673;
    public static final int spacer = 2131363726;
    public static final int split_action_bar = 2131363730;
    public static final int src_atop = 2131363733;
    public static final int src_in = 2131363734;
    public static final int src_over = 2131363735;
    public static final int start = 2131363738;
    public static final int submenuarrow = 2131363756;
    public static final int submit_area = 2131363757;
    public static final int tabMode = 2131363784;
    public static final int tag_transition_group = 2131363788;
    public static final int tag_unhandled_key_event_manager = 2131363789;
    public static final int tag_unhandled_key_listeners = 2131363790;
    /**
     * text and text2 are also adjacent numbers, 2131363863 and 2131363864.
     */
    public static final int text = 2131363863;
    public static final int text2 = 2131363864;
    public static final int textSpacerNoButtons = 2131363866;
    public static final int textSpacerNoTitle = 2131363867;
    public static final int time = 2131363883;
    public static final int title = 2131363915;
    public static final int titleDividerNoCustom = 2131363916;
    public static final int title_template = 2131363919;
    public static final int top = 2131363928;
    public static final int topPanel = 2131363930;
    public static final int uniform = 2131364075;
    public static final int up = 2131364081;
    /**
     * Last and largest value in the table; every value fits well within the int range, whose
     * maximum is 2147483647.
     */
    public static final int wrap_content = 2131364228;
}
