/*
 * Shows a legal text (consent, terms or data security) in a sliding popup and records whether the
 * user accepts it, declines it or swipes it away. createIntent writes the extras that onCreate
 * reads. onCreate loads the text in one of three ways: from a string resource for the update
 * types, by download when ConsentChecker.isNeeded(), or otherwise from the stored legal text.
 * handleUiElements then wires the buttons and checkbox, and handleTermsText renders the HTML with
 * clickable passages. termsType, termsText, isFinished and versionChanged are shared by these
 * methods and their callbacks. onDestroy revokes approvals unless some accept, decline or close
 * path has set versionChanged.
 */
package de.evnodex.wecommercesdk.activities.terms

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import de.evnodex.wecommercesdk.Global
import de.evnodex.wecommercesdk.LegalTextVersion
import cz.skodaauto.connectlite.R

import de.evnodex.wecommercesdk.SdkSettings
import de.evnodex.wecommercesdk.TermsType
import de.evnodex.wecommercesdk.WeCommerceCallback
import de.evnodex.wecommercesdk.WeCommerceManager
import de.evnodex.wecommercesdk.WeCommerceSDK
import de.evnodex.wecommercesdk.activities.base.BaseMvpPopupActivity
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseActivity
import de.evnodex.wecommercesdk.customviews.CustomTextView
import de.evnodex.wecommercesdk.customviews.SlidingLayout
import de.evnodex.wecommercesdk.customviews.progress.DotProgressBar
import de.evnodex.wecommercesdk.error.exceptions.MissingLegalTextException
import de.evnodex.wecommercesdk.error.exceptions.NetworkException
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException
import app.core.ConsentChecker

import app.core.OffersService

import app.core.StringUtils

import app.core.TextTagHandler

import javax.inject.Inject

class TermsActivity : BaseMvpPopupActivity(), TermsView, TermsBindings {
    @Inject
    internal lateinit var presenter: TermsPresenterContract
    @Inject
    internal lateinit var globalParameters: SdkSettings

    /**
     * Set to true by the swipe, accept, standard decline, imprint close and download-failure
     * paths; if it is still false in onDestroy, presenter.revokeApprovals() runs.
     */
    private var versionChanged = false
    /**
     * Taken from the "extraVersionChanged" extra. When true, swiping is disabled and
     * handleUiElements applies the update-type branch; it is also forwarded to TermsOfUseActivity.
     */
    private var isFinished = false
    /**
     * Built from the major and minor extras, defaulting to 0/0, and passed on only to
     * TermsOfUseActivity.
     */
    private var version = LegalTextVersion(0, 0)
    /**
     * Read from the intent in onCreate. handleUiElements can reassign it: CONSENT_UPDATE becomes
     * ACCEPT_TERMS on continue, and DATA_SECURITY_UPDATE becomes DATA_SECURITY.
     */
    private lateinit var termsType: TermsType

    /**
     * Final step of downloadLegalText. Success re-runs handleUiElements with the new termsText.
     * Failure reports a MissingLegalTextException on top of the error the inner callbacks already
     * reported, then closes the popup as handled so that onDestroy does not revoke.
     */
    private val downloadCallback = object : WeCommerceCallback<Boolean> {
        override fun onSuccess(isNewVersion: Boolean) {
            handleUiElements()
        }

        override fun onError(error: WeCommerceException) {
            WeCommerceManager.getInstance().notifyError(MissingLegalTextException())
            versionChanged = true
            onTermsAccepted()
        }
    }
    /**
     * Holds HTML or plain text. handleUiElements may append the data-security phrase to it before
     * it is rendered.
     */
    private var termsText: String = ""
    private var negativeText: String = ""

    companion object {
        fun createIntent(
            context: Context,
            version: LegalTextVersion,
            versionChanged: Boolean,
            location: Location?,
            fetchOffers: Boolean,
            parkingPeriod: OffersService.ParkingPeriod?,
            termsType: TermsType
        ): Intent {
            // FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start this. The extra keys
            // must match the reads in onCreate; "extraCalledViaImprint" is not set here, so it
            // reads as false for intents built by this method.
            val intent = Intent(context, TermsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("extraMajorVersion", version.majorVersion)
            intent.putExtra("extraMinorVersion", version.minorVersion)
            intent.putExtra("extraVersionChanged", versionChanged)
            intent.putExtra("extraLocation", location)
            intent.putExtra("extraFetchOffers", fetchOffers)
            intent.putExtra("extraParkingPeriod", parkingPeriod)
            intent.putExtra("extraTermsType", termsType)
            return intent
        }

    }

    /**
     * Initializes all UI-elements.
     */
    private fun handleUiElements() {
        // Label comes from the type's positiveButton resource. setProgressVisible(false) later
        // replaces it with the continue text.
        findViewById<Button>(R.id.wa_button_participate).text = getString(termsType.positiveButton)
        // A null negativeButton hides the decline view; otherwise it shows negativeText, which
        // onCreate prepared.
        termsType.negativeButton?.let {
            findViewById<CustomTextView>(R.id.button_conclude).text = negativeText
        } ?: run {
            findViewById<CustomTextView>(R.id.button_conclude).visibility = View.GONE
        }

        handleCheckboxVisibility(termsType)

        // Swipe-to-close is possible only when isFinished is false.
        slidingLayout.setTouchable(!isFinished)
        // Default listeners are installed first so that the CONSENT_UPDATE branch below can
        // replace them.
        useStandardButtonBehaviour()

        if (isFinished) {
            findViewById<CheckBox>(R.id.wa_consent_checkbox).text = getString(R.string.wxp_ta_text_checkbox)
            if (termsType == TermsType.CONSENT_UPDATE) {
                findViewById<Button>(R.id.wa_button_participate).text =
                        getString(R.string.wxp_consent_confirmation_dialog_continue_button)
                // Continue switches to ACCEPT_TERMS and downloads the consent text. On success,
                // downloadCallback calls handleUiElements again, which now shows the checkbox. The
                // default listeners are restored immediately.
                findViewById<Button>(R.id.wa_button_participate).setOnClickListener {
                    termsType = TermsType.ACCEPT_TERMS
                    downloadLegalText(termsType)
                    useStandardButtonBehaviour()
                }
                // Declines with ACCEPT_TERMS not yet applied and saves onboarding with -3L, where
                // the standard decline listener uses -2L. This listener does not set
                // versionChanged.
                findViewById<CustomTextView>(R.id.button_conclude).setOnClickListener {
                    presenter.acceptTerms(false, termsType)
                    WeCommerceManager.getInstance().saveOnboardingAndDisable(
                        this,
                        -3L
                    )
                }


            } else if(termsType == TermsType.DATA_SECURITY_UPDATE){
                // The appended phrase is what handleTermsText searches for to attach the
                // data-security download link. Because termsType becomes DATA_SECURITY, a later
                // call does not append the phrase a second time.
                termsText += "\n\n${getString(R.string.wxp_view_data_security)}"
                termsType = TermsType.DATA_SECURITY
            } else if (termsType == TermsType.DATA_SECURITY_AND_CONSENT_UPDATE) {
                // no extra handling for this type
            }
        }

        // When opened from the imprint, both action controls are hidden; back and background taps
        // close the popup instead.
        if (intent.getBooleanExtra("extraCalledViaImprint", false)) {
            findViewById<RelativeLayout>(R.id.wa_button_layout).visibility = View.GONE
            findViewById<CustomTextView>(R.id.button_conclude).visibility = View.GONE
        }

        // Every call ends by re-rendering the current termsText.
        handleTermsText(termsText)
    }

    /**
     * Keeps the participate button enabled exactly while the checkbox is checked.
     */
    private fun updateParticipateButton() {
        findViewById<Button>(R.id.wa_button_participate).isEnabled =
                findViewById<CheckBox>(R.id.wa_consent_checkbox).isChecked
    }

    /**
     * Only ACCEPT_TERMS shows the headline and checkbox. The first updateParticipateButton call
     * disables participate until the box is ticked.
     */
    private fun handleCheckboxVisibility(type: TermsType) {
        if (type == TermsType.ACCEPT_TERMS) {
            findViewById<CustomTextView>(R.id.consent_headline).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.logo).visibility = View.GONE
            updateParticipateButton()
            findViewById<CheckBox>(R.id.wa_consent_checkbox).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.wa_consent_checkbox).setOnClickListener {
                updateParticipateButton()
            }
        } else
            findViewById<CheckBox>(R.id.wa_consent_checkbox).visibility = View.GONE //for non-consent-types, not active

    }

    /**
     * Shared by all clickable spans: true gives link colour, false gives black text, both on
     * white, bold and not underlined. The font asset is loaded again on each draw-state update.
     */
    private fun setPaint(ds: TextPaint, blue: Boolean) {
        ds.isUnderlineText = false
        ds.typeface = Typeface.createFromAsset(assets, "fonts/VWHead-Bold.otf")
        ds.color = ContextCompat.getColor(this, if(blue) R.color.link_color else R.color.black_text_color)
        ds.bgColor = ContextCompat.getColor(this, R.color.white)
    }

    /**
     * Runs two requests in a chain: the latest version for the type, then the text. The text is
     * saved with that version, stored in termsText and handed to downloadCallback. For types
     * without a version request, the progress indicator stays visible.
     */
    private fun downloadLegalText(type: TermsType) {
        setProgressVisible(true)
        val textCallback = object : WeCommerceCallback<String>{
            // A mutable holder that versionCallback fills before the text request, so
            // saveLegalText receives the fetched version numbers.
            val newVersion = LegalTextVersion(0, 0, null)
            override fun onSuccess(result: String) {
                setProgressVisible(false)
                termsText = result
                WeCommerceManager.getInstance().saveLegalText(type,  newVersion, result)
                downloadCallback.onSuccess(true)
            }

            // A failed text request reports its own error, then downloadCallback adds a
            // MissingLegalTextException and closes the popup.
            override fun onError(error: WeCommerceException) {
                setProgressVisible(false)
                WeCommerceManager.getInstance().notifyError(error)
                downloadCallback.onError(error)
            }

        }
        val versionCallback = object: WeCommerceCallback<LegalTextVersion>{
            override fun onSuccess(result: LegalTextVersion) {
                // Hiding progress here also resets the button label, and the text request that
                // follows does not show progress again.
                setProgressVisible(false)
                textCallback.newVersion.majorVersion = result.majorVersion
                textCallback.newVersion.minorVersion = result.minorVersion
                // The text is requested with a 0/0 version, not the fetched one; the fetched
                // numbers reach only saveLegalText.
                WeCommerceSDK.weCommerceService.getLegalTextByVersion(type, LegalTextVersion(0, 0, null), textCallback)
            }

            override fun onError(error: WeCommerceException) {
                setProgressVisible(false)
                WeCommerceManager.getInstance().notifyError(error)
                downloadCallback.onError(error)
            }

        }

        // The version request is chosen by type, and only DATA_SECURITY and ACCEPT_TERMS start
        // one. The text is then fetched and saved under type.
        if(type == TermsType.DATA_SECURITY){
            WeCommerceSDK.weCommerceService.getLatestDataSecurityVersion(versionCallback)
        } else if(type == TermsType.ACCEPT_TERMS){
            WeCommerceSDK.weCommerceService.getLatestConsentVersion(versionCallback)
        }
    }

    /**
     * super is not called, so back closes the popup only when opened from the imprint and is
     * otherwise ignored.
     */
    override fun onBackPressed() {
        cancelIfAllowed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.consent_layout)
        super.onCreate(savedInstanceState)
        // Injection must come before the presenter and globalParameters are used below.
        Global.appComponent.termsSubcomponent(TermsModule(this)).injectMembers(this)
        version = LegalTextVersion(intent.getIntExtra("extraMajorVersion", 0), intent.getIntExtra("extraMinorVersion", 0))
        isFinished = intent.getBooleanExtra("extraVersionChanged", false)
        // The cast fails if the extra is missing or null.
        termsType = intent.getSerializableExtra("extraTermsType") as TermsType

        findViewById<ImageView>(R.id.logo).visibility = View.GONE
        presenter.setLocation(intent.getParcelableExtra("extraLocation"))
        // Offers are fetched by default when the extra is absent.
        presenter.setFetchOffers(intent.getBooleanExtra("extraFetchOffers", true))

        if (intent.hasExtra("extraParkingPeriod")) {
            // A null parking period is not forwarded to the presenter.
            val parkingPeriod = intent.getSerializableExtra("extraParkingPeriod") as OffersService.ParkingPeriod?
            parkingPeriod?.let { presenter.setParkingPeriod(it) }
        }

        backgroundView.setOnClickListener {
            cancelIfAllowed()
        }

        slidingLayout.setSwipeFinishListener(object : SlidingLayout.OnSlideFinished {
            override fun start() {
            }

            // A completed swipe counts as handled, so onDestroy will not revoke.
            override fun onSlideFinished() {
                versionChanged = true
                onTermsAccepted()
            }
        })
        termsType.negativeButton?.let { negativeText = getString(it) }
        when(termsType){
            // The update types show a bundled string resource; the other types show a downloaded
            // or stored legal text.
            TermsType.CONSENT_UPDATE, TermsType.DATA_SECURITY_UPDATE, TermsType.DATA_SECURITY_AND_CONSENT_UPDATE -> {
                termsText = getString(termsType.text)
                termsType.negativeButton?.let { negativeText = getString(it) }
            }
            else -> {
                // onCreate returns early here, so handleUiElements first runs from
                // downloadCallback once the text has arrived.
                if (ConsentChecker.isNeeded()) {
                    downloadLegalText(termsType)
                    return
                }
                termsText = WeCommerceManager.getInstance().getLegalText(this, termsType)
                // The stored-text lookup returns this exact string when nothing is saved. After
                // finishWithError, onCreate still continues to handleUiElements.
                if(termsText == "Legal Text not yet available!"){
                    WeCommerceManager.getInstance().notifyError(NetworkException())
                    finishWithError()
                }
            }
        }

        handleUiElements()
    }

    /**
     *  Turns the legal-text HTML into a spannable with indented bullet points
     *  and linked Uris.
     */
    private fun linkifyHtml(html: String): Spannable {
        // Below API 24 the deprecated overload is used; both versions pass TextTagHandler for
        // custom tags.
        val spanned: Spanned = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            Html.fromHtml(html, null, TextTagHandler(this))
        } else {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, TextTagHandler(this))
        }

        val spannable = SpannableString(spanned)
        // Each bullet is rebuilt with a 30 px gap over the same range, and its flags are reset to
        // 0.
        spannable.getSpans(0, spanned.length, BulletSpan::class.java).forEach {
            val start = spannable.getSpanStart(it)
            val end = spannable.getSpanEnd(it)
            spannable.removeSpan(it)
            spannable.setSpan(BulletSpan(30), start, end, 0)
        }
        // Linkify.addLinks drops the URLSpans already in the spannable, such as HTML anchors.
        // restoreHtmlLinks therefore runs afterwards, using the untouched spanned as its source.
        Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES)
        StringUtils.restoreHtmlLinks(spanned, spannable)
        // Every URL span is swapped for one that keeps the URLSpan click behaviour but draws in
        // link colour without an underline.
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach {
            val start = spannable.getSpanStart(it)
            val end = spannable.getSpanEnd(it)
            spannable.removeSpan(it)
            val url = it.url
            class LinkSpan(url: String) : URLSpan(url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(this@TermsActivity, R.color.link_color)
                }
            }

            spannable.setSpan(LinkSpan(url), start, end, 0)
        }
        return spannable
    }

//========================================================================================
    // Utility Methods
//========================================================================================
    override fun setProgressVisible(visible: Boolean) {
        // While loading, the button is left blank. On hide, it always shows the continue text,
        // whatever termsType is.
        val visibility = if (visible) {
            findViewById<Button>(R.id.wa_button_participate).text = ""
            View.VISIBLE
        } else {
            findViewById<Button>(R.id.wa_button_participate).text =
                resources.getString(R.string.wxp_consent_confirmation_dialog_continue_button)
            View.GONE
        }
        findViewById<DotProgressBar>(R.id.loading).visibility = visibility
        // The overlay appears and disappears together with the progress dots.
        overlayView.visibility = visibility
    }

    /**
     * Closes the popup as handled only when it was opened from the imprint; both callers ignore
     * the return value.
     */
    private fun cancelIfAllowed(): Boolean {
        if (intent.getBooleanExtra("extraCalledViaImprint", false)) {
            versionChanged = true
            onTermsAccepted()
            return true
        }
        return false
    }

    /**
     * using listeners, used by default if no overrides or advanced functionality is needed.
     */
    fun useStandardButtonBehaviour() {
        // From the imprint, nothing is sent to acceptTerms; the popup simply closes through the
        // presenter's view.
        findViewById<Button>(R.id.wa_button_participate).setOnClickListener {
            versionChanged = true
            if (!intent.getBooleanExtra("extraCalledViaImprint", false)) {
                presenter.acceptTerms(true, termsType)
            } else {
                presenter.getView()?.onTermsAccepted()
            }
        }
        // Declining still marks the version as handled, so onDestroy does not revoke approvals on
        // top of acceptTerms(false).
        findViewById<CustomTextView>(R.id.button_conclude).setOnClickListener {
            versionChanged = true
            presenter.acceptTerms(false, termsType)
            WeCommerceManager.getInstance().saveOnboardingAndDisable(
                this,
                -2L
            )
        }
    }

    /**
     * Linkifies the given legal text, highlights the data security, terms of use and WA-label
     * passages and shows the result in the consent text view.
     */
    fun handleTermsText(textString: String) {
        // Only the data-security text gets its own headline.
        if (termsType == TermsType.DATA_SECURITY) {
            findViewById<CustomTextView>(R.id.consent_headline).visibility = View.VISIBLE
            findViewById<CustomTextView>(R.id.consent_headline).text = getString(R.string.wxp_dsa_label)
        }
        val textWithLinks = linkifyHtml(textString)

        // clickable spans
        // link that loads and shows the data security text
        val viewDataSecurity = getString(R.string.wxp_view_data_security)
        // Only the first occurrence of each phrase is linked.
        val indexViewDataSecurity = textWithLinks.indexOf(viewDataSecurity)
        if (indexViewDataSecurity != -1) {
            // The click downloads the data-security text, and downloadCallback then re-renders the
            // screen with it.
            textWithLinks.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    downloadLegalText(TermsType.DATA_SECURITY)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    setPaint(ds, true)
                }
            }, indexViewDataSecurity, indexViewDataSecurity + viewDataSecurity.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // search for localized DSA Snippet in all Locales
        var dsaString = ""
        var indexDataSecurity = -1
        // Tries each configured locale until its non-blank localized snippet is found in the text.
        // If none matches, indexDataSecurity stays -1 and no span is added.
        for(locale in globalParameters.localeMap.keys.toList()){
            dsaString = WeCommerceManager.getInstance().getLocalizedString(R.string.wxp_consent_data_security, applicationContext, locale)
            if (dsaString.isNotBlank()) {
                indexDataSecurity = textWithLinks.indexOf(dsaString)
                if(indexDataSecurity != -1) break
            }
        }

        // highlight the DSA snippet unless the data security text itself is shown or it already has a link
        if (termsType != TermsType.DATA_SECURITY && indexDataSecurity != -1 && indexViewDataSecurity == -1) {
            textWithLinks.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    presenter.showDatasecurityPage()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    setPaint(ds, true)
                }
            }, indexDataSecurity, indexDataSecurity + dsaString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val termsOfUse = getString(R.string.wxp_consent_terms_of_use)
        // Exact, case-sensitive match in the current locale only.
        val indexTermsOfUse = textWithLinks.indexOf(termsOfUse)
        if (indexTermsOfUse != -1 && termsType != TermsType.DATA_SECURITY) {
            textWithLinks.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Opens the terms-of-use screen with this popup's version and isFinished flag.
                    this@TermsActivity.startActivity(TermsOfUseActivity.createIntent(this@TermsActivity, version, isFinished))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    setPaint(ds, true)
                }
            }, indexTermsOfUse, indexTermsOfUse + termsOfUse.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // highlights the WA-Label if existent
        val waLabel = getString(R.string.wxp_wa_label)
        // Case-insensitive match. The span has no action and only restyles the label as bold
        // black.
        val indexWALabel = textWithLinks.indexOf(waLabel, 0, true)
        if (indexWALabel != -1) {
            textWithLinks.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {}
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    setPaint(ds, false)
                }
            }, indexWALabel, indexWALabel + waLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        //Then make the textview accept links
        findViewById<CustomTextView>(R.id.consent_text).visibility = View.VISIBLE
        findViewById<CustomTextView>(R.id.consent_text).text = textWithLinks
        // A height of 0 means the view has not been laid out yet, and the line count is then not
        // fixed.
        if (findViewById<CustomTextView>(R.id.consent_text).height > 0) {
            findViewById<CustomTextView>(R.id.consent_text).setLines(findViewById<CustomTextView>(R.id.consent_text).lineCount)
        }

        findViewById<CustomTextView>(R.id.consent_text).movementMethod = LinkMovementMethod.getInstance() //needed for links to work, otherwise only text
    }

    //============================================================================================
    // MvpView Methods
    //============================================================================================

    override fun onTermsAccepted() {
        // Input is disabled before the slide starts. The overlay appears when the slide starts,
        // and the activity finishes when it ends.
        setInteractive(false)

        slidingLayout.slideFullToBottom(object : SlidingLayout.OnSlideFinished {
            override fun start() {
                overlayView.visibility = View.VISIBLE
            }

            override fun onSlideFinished() {
                finish()
            }
        })
    }

    //============================================================================================
    // LifeCycle Methods
    //============================================================================================

    override fun onDestroy() {
        super.onDestroy()

        // Leaving without any accept, decline or close path having run revokes the approvals.
        if (!versionChanged) {
            presenter.revokeApprovals()
        }

        // The view is detached only after the possible revoke call.
        presenter.detachView()
    }
}
