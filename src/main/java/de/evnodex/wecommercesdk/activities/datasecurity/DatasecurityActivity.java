/*
 * Shows the data-security legal text as styled, clickable HTML on a screen whose back button
 * closes it. onCreate inflates the layout, injects the presenter through the app component's
 * data-security subcomponent, then loads the text from WeCommerceManager and passes it to
 * showSecurityText. showSecurityText prepares the HTML, turns it into linked spans through
 * linkifyHtml and sets it on the text view. View lookups go through findCachedViewById, which
 * memoizes them in a map. onDestroy detaches the presenter, so injection in onCreate must have run
 * before the screen is destroyed.
 */
package de.evnodex.wecommercesdk.activities.datasecurity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;
import de.evnodex.wecommercesdk.Global;
import de.evnodex.wecommercesdk.LegalTextVersion;
import de.evnodex.wecommercesdk.TermsType;
import de.evnodex.wecommercesdk.ViewIds;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.customviews.CustomTextView;

import java.util.HashMap;

import de.evnodex.wecommercesdk.activities.base.BasePresenter;
import de.evnodex.wecommercesdk.activities.base.BasePresenterImpl;

import app.core.StringUtils;
import app.core.TextTagHandler;

import app.core.TitledActivity;


public final class DatasecurityActivity extends TitledActivity implements DatasecurityView {

    /**
     * Holds createIntent, which builds the intent that opens this screen.
     */
    public static final Companion companion;

    /**
     * Map from view id to View, created on the first lookup; a null result is stored too but is
     * looked up again each time, since get returns null.
     */
    private HashMap _$_findViewCache;

    /**
     * Filled by DatasecurityActivityMembersInjector during the inject call in onCreate and read in
     * onDestroy.
     */
    public DatasecurityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datasecurity);
        // The module keeps this activity as the DatasecurityView, and the presenter built from it
        // attaches that view in its constructor.
        Global.appComponent.datasecuritySubcomponent(new DatasecurityModule(this)).inject(this);
        // Makes the back button area visible whatever state the layout gives it.
        ConstraintLayout dsa_back_button_layout = (ConstraintLayout)this.findCachedViewById(ViewIds.dsa_back_button_layout);
        Intrinsics.checkExpressionValueIsNotNull(dsa_back_button_layout, "dsa_back_button_layout");
        dsa_back_button_layout.setVisibility(View.VISIBLE);
        ((ImageView)this.findCachedViewById(ViewIds.dsa_back_button_blue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Closing the activity returns to whatever screen started it.
                DatasecurityActivity.this.finish();
            }
        });
        // A null text from the manager makes the check below throw, so the screen cannot show an
        // empty body silently.
        String text = WeCommerceManager.getInstance().getLegalText((Context)this, TermsType.DATA_SECURITY);
        Intrinsics.checkExpressionValueIsNotNull(text, "text");
        this.showSecurityText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If onCreate ended before injection, presenter is still null and this throws an
        // UninitializedPropertyAccessException naming the field.
        BasePresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }

        // Pairs with the attachView call in DatasecurityPresenterImpl's constructor.
        presenter.detachView();
    }

    /**
     * The movement method is set so the URLSpans from linkifyHtml react to taps; without it links
     * are drawn but clicks do nothing.
     */
    public void showSecurityText(String htmlText) {
        Intrinsics.checkParameterIsNotNull(htmlText, "htmlText");
        CustomTextView dsa_text_terms = (CustomTextView)this.findCachedViewById(ViewIds.dsa_text_terms);
        Intrinsics.checkExpressionValueIsNotNull(dsa_text_terms, "dsa_text_terms");
        dsa_text_terms.setMovementMethod(LinkMovementMethod.getInstance());
        // Same id as above, so this lookup returns the cached instance.
        CustomTextView textTerms = (CustomTextView)this.findCachedViewById(ViewIds.dsa_text_terms);
        Intrinsics.checkExpressionValueIsNotNull(textTerms, "dsa_text_terms");
        CharSequence text = (CharSequence)this.linkifyHtml(TextTagHandler.prepareHtml(htmlText));
        textTerms.setText(text);
    }

    // Parses the HTML, links web addresses, e-mails and phone numbers and draws every link in the link colour without underline.
    private Spannable linkifyHtml(String html) {
        Spanned parsed;
        // Below API 24 the overload without flags is used; from API 24 on, flag 0 is
        // FROM_HTML_MODE_LEGACY, so both branches parse the same way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            parsed = Html.fromHtml(html, (Html.ImageGetter)null, (Html.TagHandler)(new TextTagHandler((Context)this)));
        } else {
            parsed = Html.fromHtml(html, 0, (Html.ImageGetter)null, (Html.TagHandler)(new TextTagHandler((Context)this)));
        }

        Spanned text = parsed;
        // Copied into a SpannableString so spans can be added and removed on it.
        SpannableString spannable = new SpannableString(text);
        // Linkify drops URLSpans already on the spannable, including those from HTML anchors,
        // before adding its own; restoreHtmlLinks is then given the untouched parsed text as a
        // second source.
        Linkify.addLinks((Spannable)spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
        StringUtils.restoreHtmlLinks(text, spannable);
        // Every URLSpan, from Linkify or restored, is replaced by a styled one in the loop below.
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        int length = spans.length;

        for(int i = 0; i < length; ++i) {
            URLSpan span = spans[i];
            // Keeps the URL and click handling of URLSpan and changes only the drawing.
            final class ColorUrlSpan extends URLSpan {
                public ColorUrlSpan(String url) {
                    super(url);
                    Intrinsics.checkParameterIsNotNull(url, "url");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    Intrinsics.checkParameterIsNotNull(ds, "ds");
                    // The parent sets the default link colour and underline first, and both are
                    // then overridden to link_color with no underline.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(ContextCompat.getColor((Context)DatasecurityActivity.this, R.color.link_color));
                }
            }

            // Start and end are read before removeSpan, because a removed span reports -1 for
            // both.
            int start = spannable.getSpanStart((Object)span);
            int end = spannable.getSpanEnd((Object)span);
            spannable.removeSpan((Object)span);
            Intrinsics.checkExpressionValueIsNotNull(span, "span");
            String url = span.getURL();
            Intrinsics.checkExpressionValueIsNotNull(url, "span.url");
            ColorUrlSpan spanColor = new ColorUrlSpan(url);
            spannable.setSpan((Object)spanColor, start, end, 0);
        }

        return (Spannable)spannable;
    }

    /**
     * Returns the cached View for an id, calling findViewById on a miss; with ids A, A the second
     * call skips findViewById.
     */
    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    static {
        companion = new Companion((DefaultConstructorMarker)null);
        String simpleName = DatasecurityActivity.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "DatasecurityActivity::class.java.simpleName");
    }

    public static final class Companion {
        /**
         * The version's major and minor numbers travel as extras under "extraMajorVersion" and
         * "extraMinorVersion".
         */
        public final Intent createIntent(Context context, LegalTextVersion version) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(version, "version");
            Intent intent = new Intent(context, DatasecurityActivity.class);
            // New task is needed when the context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extraMajorVersion", version.getMajorVersion());
            intent.putExtra("extraMinorVersion", version.getMinorVersion());
            return intent;
        }

        private Companion() {
        }

        /**
         * Public entry used by the static initializer, which passes null as the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
