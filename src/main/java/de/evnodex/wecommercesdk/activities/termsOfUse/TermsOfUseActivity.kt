/*
 * Shows the terms-of-use text on its own screen. The activity reads a legal text version and a
 * "changed" flag from its launching intent, asks the injected presenter for the text, and renders
 * the HTML the presenter returns through showTermsOfUseText. Rendering turns the HTML into spans,
 * adds auto-detected links, and then replaces every URL span. Links to the legal page call back
 * into the presenter, and all other links open their URL; both kinds are drawn in the link colour
 * without an underline.
 */
package de.evnodex.wecommercesdk.activities.termsOfUse

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cz.skodaauto.connectlite.R
import de.evnodex.wecommercesdk.Global
import de.evnodex.wecommercesdk.LegalTextVersion
import de.evnodex.wecommercesdk.activities.base.BaseMvpActivity
import de.evnodex.wecommercesdk.customviews.CustomTextView


import app.core.TextTagHandler


import javax.inject.Inject

class TermsOfUseActivity : BaseMvpActivity(), TermsOfUseMvpView {

    private val httpLegalUrl = "http://www.carmaker.example/datenschutz"
    private val httpsLegalUrl = "https://www.carmaker.example/datenschutz"

    @Inject
    internal lateinit var presenter: TermsOfUseMvpPresenter

    /**
     * This is set in onCreate before the presenter is asked for text. PresenterLinkSpan reads it
     * again on every click.
     */
    private var version: LegalTextVersion? = null

    private var versionChanged: Boolean = false

    companion object {

        private const val extraMajorVersion = "extraMajorVersion"
        private const val extraMinorVersion = "extraMinorVersion"
        private const val extraVersionChanged = "extraVersionChanged"

        /**
         * The version is split into two int extras, and onCreate reads them back.
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen.
         */
        fun createIntent(
            context: Context,
            version: LegalTextVersion,
            versionChanged: Boolean
        ): Intent {
            val intent = Intent(context, TermsOfUseActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(extraMajorVersion, version.majorVersion)
            intent.putExtra(extraMinorVersion, version.minorVersion)
            intent.putExtra(extraVersionChanged, versionChanged)
            return intent
        }
    }

    override fun showTermsOfUseText(htmlText: String) {
        // Without LinkMovementMethod, the clickable spans set by linkifyHtml would not receive
        // taps.
        findViewById<CustomTextView>(R.id.ta_text_terms).movementMethod = LinkMovementMethod.getInstance()
        // When the version changed, a notice paragraph is placed in front of the presenter's HTML
        // before it is prepared and linkified.
        findViewById<CustomTextView>(R.id.ta_text_terms).text = linkifyHtml(TextTagHandler.prepareHtml(
                (if (versionChanged) "<paragraph>" + getString(R.string.wxp_ta_text_version_changed) + "</paragraph>" else "") +
                htmlText))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        Global.appComponent.termsOfUseSubcomponent(TermsOfUseModule(this)).injectActivity(this)
        findViewById<ConstraintLayout>(R.id.back_button_layout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.back_button_blue).setOnClickListener {
            finish()
        }
        // If the extras are missing, the version falls back to 0.0 and versionChanged to false.
        version = LegalTextVersion(intent.getIntExtra(extraMajorVersion, 0),
            intent.getIntExtra(extraMinorVersion, 0))
        versionChanged = intent.getBooleanExtra(extraVersionChanged, false)

        presenter.getTermsOfUseText(version!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    // Links to the legal page are handled by the presenter, all other links open externally.
    private fun linkifyHtml(html: String): Spannable {
        // The overload that takes flags exists only from API 24. Older devices use the
        // three-argument form.
        val fromHtml: Spanned = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Html.fromHtml(html, null, TextTagHandler(this))
        } else {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, TextTagHandler(this))
        }
        // Linkify needs a mutable Spannable, so the parsed HTML is copied into one.
        val linkifiedText = SpannableString(fromHtml)
        // Linkify.addLinks removes URL spans already on the text. That is why the HTML anchors are
        // restored later from fromHtml.
        Linkify.addLinks(linkifiedText, (Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES))
        val existingSpans = linkifiedText.getSpans(0, linkifiedText.length, URLSpan::class.java)
        for (existingSpan in existingSpans) {
            val spanStart = linkifiedText.getSpanStart(existingSpan)
            val spanEnd = linkifiedText.getSpanEnd(existingSpan)
            if (existingSpan.url.toLowerCase() == httpLegalUrl || existingSpan.url.toLowerCase()
                    == httpsLegalUrl) {
                val flags = linkifiedText.getSpanFlags(existingSpan)
                linkifiedText.removeSpan(existingSpan)
                // The span is replaced at the same range with its original flags, so the link
                // covers the same characters.
                linkifiedText.setSpan(PresenterLinkSpan(), spanStart, spanEnd, flags)
            } else {
                linkifiedText.removeSpan(existingSpan)
                linkifiedText.setSpan(ExternalLinkSpan(existingSpan.url), spanStart, spanEnd, 0)
            }
        }
        // This restores the anchors from the HTML markup at their original positions. The copied
        // text has the same characters, so the indices still line up.
        for (urlSpan in fromHtml.getSpans(0, fromHtml.length, URLSpan::class.java)) {
            val spanStart = fromHtml.getSpanStart(urlSpan)
            val spanEnd = fromHtml.getSpanEnd(urlSpan)
            val flags = fromHtml.getSpanFlags(urlSpan)
            val linkSpan: ClickableSpan = if (urlSpan.url.toLowerCase() == httpLegalUrl ||
                    urlSpan.url.toLowerCase() == httpsLegalUrl) {
                PresenterLinkSpan()
            } else {
                ExternalLinkSpan(urlSpan.url)
            }
            linkifiedText.setSpan(linkSpan, spanStart, spanEnd, flags)
        }
        return linkifiedText
    }

    /**
     * A tap hands the current version to the presenter instead of opening a browser.
     */
    private inner class PresenterLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            presenter.showDatasecurityPage(version!!)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(this@TermsOfUseActivity, R.color.link_color)
            ds.isUnderlineText = false
        }
    }

    /**
     * Only the styling is overridden. The click keeps URLSpan's behaviour of opening the URL.
     */
    private inner class ExternalLinkSpan(url: String) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color =
                    ContextCompat.getColor(this@TermsOfUseActivity, R.color.link_color)
        }
    }
}
