/*
 * Holds named int identifiers as public static final constants. Nothing here computes with them;
 * they are only read by name from other code.
 */
package app.core;

public final class NotificationIds {

  public static final int tag_transition_group;
  public static final int tag_unhandled_key_event_manager;
  public static final int tag_unhandled_key_listeners;
  public static final int action_container = 2131361820;
  public static final int action_divider = 2131361824;
  public static final int action_image = 2131361850;
  public static final int action_text = 2131361932;
  public static final int actions = 2131361943;
  public static final int async = 2131362037;
  public static final int blocking = 2131362069;
  public static final int chronometer = 2131362243;
  public static final int forever = 2131362652;
  public static final int icon = 2131362767;
  public static final int icon_group = 2131362770;
  public static final int info = 2131362813;
  public static final int italic = 2131362843;
  public static final int line1 = 2131362982;
  public static final int line3 = 2131362983;
  public static final int normal = 2131363144;
  public static final int notification_background = 2131363148;
  public static final int notification_main_column = 2131363149;
  public static final int notification_main_column_container = 2131363150;
  public static final int right_icon = 2131363412;
  public static final int right_side = 2131363413;
  public static final int text = 2131363863;
  public static final int text2 = 2131363864;
  public static final int time = 2131363883;
  public static final int title = 2131363915;

  static {
    tag_transition_group = 2131363788;
    tag_unhandled_key_event_manager = 2131363789;
    tag_unhandled_key_listeners = 2131363790;
  }
}
