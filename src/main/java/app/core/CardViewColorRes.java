/*
 * Declares four named int constants for card view colors and nothing else.
 */
package app.core;

public final class CardViewColorRes {
	public static final int cardview_dark_background = 2131099735;
	public static final int cardview_light_background = 2131099736;
	public static final int cardview_shadow_end_color = 2131099737;
	public static final int cardview_shadow_start_color = 2131099738;
}
