/*
 * Holds int constants named after dimension resources; two are assigned in a static initializer
 * and the rest inline.
 */
package app.core;

public final class ServicePartnerCallbacks {
  /**
   * A blank final is not a compile-time constant, so other classes read it at run time instead of
   * copying its value into their own code.
   */
  public static final int browser_actions_context_menu_max_width;

  public static final int browser_actions_context_menu_min_padding;

  /**
   * An inline literal makes this a compile-time constant. Java copies its value into every class
   * that uses it, so changing it requires recompiling those classes.
   */
  public static final int compat_button_inset_horizontal_material = 2131165345;

  public static final int compat_button_inset_vertical_material = 2131165346;

  public static final int compat_button_padding_horizontal_material = 2131165347;

  public static final int compat_button_padding_vertical_material = 2131165348;

  public static final int compat_control_corner_material = 2131165349;

  public static final int compat_notification_large_icon_max_height = 2131165350;

  public static final int compat_notification_large_icon_max_width = 2131165351;

  public static final int notification_action_icon_size = 2131165591;

  public static final int notification_action_text_size = 2131165592;

  public static final int notification_big_circle_margin = 2131165593;

  public static final int notification_content_margin_start = 2131165594;

  public static final int notification_large_icon_height = 2131165595;

  public static final int notification_large_icon_width = 2131165596;

  public static final int notification_main_column_padding_top = 2131165597;

  public static final int notification_media_narrow_margin = 2131165598;

  public static final int notification_right_icon_size = 2131165599;

  public static final int notification_right_side_padding_top = 2131165600;

  public static final int notification_small_icon_background_padding = 2131165601;

  public static final int notification_small_icon_size_as_large = 2131165602;

  public static final int notification_subtext_size = 2131165603;

  public static final int notification_top_pad = 2131165604;

  public static final int notification_top_pad_large_text = 2131165605;

  static {
    // Runs once when the class is initialized. Each blank final must be assigned exactly once
    // here, or the class does not compile.
    browser_actions_context_menu_max_width = 2131165280;
    browser_actions_context_menu_min_padding = 2131165281;
  }
}
