/*
 * Shows one FAQ entry as a header image, a headline and a body text whose web addresses become
 * tappable links. onViewCreated chooses where the data comes from. Legacy builds read the
 * navigation arguments through the lazy args property. Other builds read extras from the hosting
 * activity's intent. The image and text must be present because both are unwrapped with !!.
 */
package de.daldazo.weconnect.ui.support

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.core.StringUtils
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment

class FAQDetailFragment : AnalyticsBaseFragment() {

    /**
     * navArgs() builds the FAQDetailFragmentArgs lazily from the fragment's arguments, the first
     * time args is read.
     */
    private val argsDelegate: NavArgsLazy<FAQDetailFragmentArgs> = navArgs()
    /**
     * Intent extra keys that are read only on non-legacy builds.
     */
    val FAQ_IMAGE = "FAQ_IMAGE"
    val FAQ_TITLE = "FAQ_TITLE"
    val FAQ_TEXT = "FAQ_TEXT"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_faq_detail, container, false)
    }

    override fun onResume() {
        super.onResume()
        trackScreen("FAQDetailScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var faqImage: Int? = null
        var faqTitle: String? = null
        var faqText: String? = null

        if (AvaCarApp.isLegacyBuild()) {
            faqImage = args.imageResource
            faqTitle = args.title
            faqText = args.text
        } else {
            // If the intent has no image extra, this falls back to faq_dataplug. Title and text
            // have no default and come back null when absent.
            faqImage = activity?.intent?.getIntExtra(FAQ_IMAGE, R.drawable.faq_dataplug)
            faqTitle = activity?.intent?.getStringExtra(FAQ_TITLE)
            faqText = activity?.intent?.getStringExtra(FAQ_TEXT)
        }

        val headerSection: View = view.findViewById(R.id.faqHeader)
        headerSection.findViewById<ImageView>(R.id.iv_header_logo).setImageResource(faqImage!!)
        headerSection.findViewById<TextView>(R.id.tv_header_headline).setText(faqTitle)

        val detailText: TextView = view.findViewById(R.id.faqDetailTextView)
        detailText.setText(faqText)
        // This runs after the plain setText, so the linkified spannable replaces the text set
        // above.
        makeLinksClickable(detailText, faqText!!)
    }

    private fun makeLinksClickable(textView: TextView, text: String) {
        val spannable = SpannableString(text)
        // Only web URLs are linked. Phone numbers and email addresses stay plain text.
        Linkify.addLinks(spannable, Linkify.WEB_URLS)
        textView.setText(spannable, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod lets the link spans react to taps. The transparent highlight hides
        // the tap flash.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
        textView.setLinkTextColor(AvaCarApp.getInstance().getResources().getColor(R.color.link_color))
        textView.setHighlightColor(Color.TRANSPARENT)
        StringUtils.applyUrlSpans(textView);
    }

    /**
     * Only legacy builds read this, and it resolves the delegate on first access.
     */
    val args: FAQDetailFragmentArgs
        get() = argsDelegate.value
}
