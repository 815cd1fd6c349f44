/*
 * Shows a single FAQ entry whose image, title and text arrive as intent extras, beneath a header
 * and a toolbar that has an up button. The detail text is first set as plain text and then
 * replaced by a linkified spannable version, so that web addresses in it can be tapped.
 */
package de.daldazo.avacar.ui.support;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.BaseVehicleActivity;

import app.core.StringUtils;

public class FAQDetailActivity extends BaseVehicleActivity {
  /**
   * Marks web URLs in a SpannableString and turns on link movement so taps open them. It sets the
   * app's link colour and a transparent highlight so a tap leaves no coloured flash, then lets
   * StringUtils.applyUrlSpans process the spans.
   */
  private void setLinkedText(TextView textView, String linkedText) {
    SpannableString ss = new SpannableString(linkedText);
    Linkify.addLinks(ss, Linkify.WEB_URLS);
    textView.setText(ss, TextView.BufferType.SPANNABLE);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setLinkTextColor(AvaCarApp.getInstance().getResources().getColor(R.color.linkColor));
    textView.setHighlightColor(Color.TRANSPARENT);
    StringUtils.applyUrlSpans(textView);

  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_faq_detail);

    // The image falls back to faq_dataplug when the extra is absent. The title and text are simply
    // read, with no default value.
    int resFaqImage = getIntent().getIntExtra("FAQ_IMAGE", R.drawable.faq_dataplug);
    String faqTitle = getIntent().getStringExtra("FAQ_TITLE");
    String faqText = getIntent().getStringExtra("FAQ_TEXT");

    View accountHeader = findViewById(R.id.faqHeader);

    ImageView mainImage = accountHeader.findViewById(R.id.iv_header_logo);
    mainImage.setImageResource(resFaqImage);

    TextView textView = accountHeader.findViewById(R.id.tv_header_headline);
    textView.setText(faqTitle);

    TextView detailText = findViewById(R.id.faqDetailTextView);
    detailText.setText(faqText);

    LinearLayout toolbar_layout = findViewById(R.id.tool_bar_layout);
    Toolbar toolbar = toolbar_layout.findViewById(R.id.tool_bar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Replaces the plain text set above with the linked version of the same string.
    setLinkedText(detailText, faqText);
  }

  @Override
  protected void onResume() {
    super.onResume();
    trackScreen("FAQDetailScreen");
  }
}
