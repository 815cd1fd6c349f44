/*
 * Lists three welcome slides in fixed order, each pairing a title string resource with a body text
 * string resource.
 */
package de.evnodex.wecommercesdk.activities.welcome;

import cz.skodaauto.connectlite.R;

public enum WelcomeSlide {
  SLIDE_1(R.string.wxp_welcome_title1, R.string.wxp_welcome_slide1),
  SLIDE_2(R.string.wxp_welcome_title2, R.string.wxp_welcome_slide2),
  SLIDE_3(R.string.wxp_welcome_title3, R.string.wxp_welcome_slide3);

  /**
   * Both fields hold Android resource ids, not text, and must be resolved through resources before
   * display.
   */
  private final int title;
  private final int text;

  WelcomeSlide(
      final int title,
      final int text) {
    this.title = title;
    this.text = text;
  }

  public final int getTitleRes() {
    return this.title;
  }

  public final int getTextRes() {
    return this.text;
  }
}
