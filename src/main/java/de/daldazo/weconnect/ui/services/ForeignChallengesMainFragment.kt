/*
 * Shows the challenges of one foreign country and lets the user unlock them all for points.
 * onViewCreated reads the country code argument, and initUI fills the header. initUI also allows
 * unlocking only when that code matches the country of the device's best location, then calls
 * setupChallenges, which filters the country's challenges and hands them to the child
 * ForeignChallengesFragment. While the view exists, the fragment listens to ChallengeManager and
 * reruns setupChallenges on each challenge event, so the shared challengeList follows the latest
 * refresh. The unlock click listener reads that list to price the unlock and builds a confirmation
 * dialog whose numbers are colored by getSpannableStringBuilder.
 */
package de.daldazo.weconnect.ui.services

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.ui.challenges.ForeignChallengesActivity
import de.daldazo.avacar.ui.challenges.ForeignChallengesFragment
import de.daldazo.avacar.ui.language.Country
import de.daldazo.avacar.ui.views.FlagView
import de.daldazo.avacar.ui.views.VWTypeFaceButton
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.Challenge
import app.core.ChallengeListener
import app.core.ChallengeManager
import app.core.ChallengeTracker
import app.core.ConfirmDialog
import app.core.ConnectivityUtils
import app.core.FeatureToggle
import app.core.StringUtils
import app.core.AppLogger
import app.core.LocationUtils
import app.core.NavigationHelper
import app.core.ScoreManager

class ForeignChallengesMainFragment :
  AnalyticsBaseFragment(),
  ChallengeListener {

  private val TAG = ForeignChallengesMainFragment::class.java.simpleName
  /**
   * Key of the fragment argument that carries the ISO country code read in onViewCreated.
   */
  private val COUNTRYCODE = "countrycode"
  private var countryCode: String? = null
  private var country: Country? = null
  /**
   * Starts true but is overwritten in initUI before the click listener is built; false means the
   * device is not located in this country.
   */
  private var unlockingIsEnabled = true
  private var foreignChallengesFragment: ForeignChallengesFragment? = null
  /**
   * Replaced by each setupChallenges call and read by the unlock listener at click time, so the
   * price uses the list from the latest refresh.
   */
  private var challengeList: MutableList<Challenge>? = null

  /**
   * Runs from initUI and from triggerRedraw, so foreignChallengesFragment must already be found
   * before the first call. If nothing remains after filtering it navigates up, and the list and
   * country are still handed to the child fragment afterwards.
   */
  private fun setupChallenges() {
    AppLogger.d(TAG, "  --- SETUP CHALLENGES FOR ${country?.isoCode?.toUpperCase()} ---")
    challengeList = ChallengeManager.getInstance().getChallengesForCountry(country)
    val hiddenChallenges = arrayListOf<Challenge>()
    challengeList!!.forEach {
      AppLogger.d(
        TAG,
        "Country (${country?.isoCode})-specific Challenge ${it.nameKey},UL:${it.isEnabled},ULM:${it.isGpsEnabled})"
      )
      // Challenges with isGpsEnabled or isGroup set are collected here and removed in one
      // removeAll after the loop, so the list is not changed while forEach iterates it.
      if (it.isGpsEnabled || it.isGroup) {
        hiddenChallenges.add(it)
      }
    }

    // From here on the list holds no manually unlocked or group challenges. Enabled ones stay
    // listed (their page shows the route); the unlock cost counts only those not yet enabled.
    challengeList!!.removeAll(hiddenChallenges)
    if (challengeList!!.isEmpty()) {
        AppLogger.d(TAG, "This country has no more locked Challenges!")
        closeFragment(view!!)
    }
    foreignChallengesFragment!!.setChallenges(challengeList)
    foreignChallengesFragment!!.setCountry(country)
  }

  private fun initUI() {
    country = Country.findByIsoCode(countryCode)
    AppLogger.d(TAG, "C-Code: $countryCode Country: ${country?.isoCode}")
    val countryName = Country.getCountryName(country, activity)
    val bestLocation = LocationUtils.getBestLocation(activity)
    // Unlocking is allowed only when the country of the best known location matches the argument
    // code, compared case-insensitively, so de and DE match.
    unlockingIsEnabled = ConnectivityUtils.getCountryCode(bestLocation).equals(countryCode, true)

    if (!unlockingIsEnabled) { // track country if it's a foreign country
      ChallengeTracker.instance.trackCountry(country)
    }

    requireView().findViewById<FlagView>(ViewIds.foreign_challenges_flag).setCountryCode(countryCode)

    requireView().findViewById<VWTypeFaceButton>(ViewIds.foreign_challenges_unlock_button).let {
        it.isEnabled = unlockingIsEnabled
    }
    // The click listener sits on the click catcher view rather than the button and receives the
    // same flag, so when unlocking is off a tap shows the wrong-country dialog instead of the
    // price.
    requireView().findViewById<View>(ViewIds.foreign_challenges_click_catcher).setOnClickListener(
      getUnlockAllListener(activity!!, unlockingIsEnabled)
    )

    val subtitle = getString(R.string.challenge_category_detail_foreign_welcome)
    requireView().findViewById<VWTypeFaceTextView>(ViewIds.foreign_challenges_welcome_text).let {
        it.text = String.format(subtitle, countryName)
    }
    val title = getString(R.string.challenge_category_detail_foreign_description)
    // Builds an HTML string: the foreign title translated into the country's own language in
    // italics, then the localized description with the country name inserted in italics;
    // Html.fromHtml renders the tags.
    var htmlDescription = "<i>"
    htmlDescription += (StringUtils.getTranslation(
        R.string.challenge_category_foreign_title,
        activity!!,
        country!!.language
    )) + "</i>" + " " + String.format(title, "<i>" + countryName + "</i>")
    requireView().findViewById<VWTypeFaceTextView>(ViewIds.foreign_challenges_description_text).let {
        it.text = Html.fromHtml(htmlDescription)
    }
    // The child fragment comes from the layout's fragment container and must be looked up before
    // setupChallenges, which dereferences it.
    foreignChallengesFragment =
      childFragmentManager.findFragmentById(R.id.fragment_challenge_subcategory) as ForeignChallengesFragment

    setupChallenges()

    // Resource names are lower case, so a code DE looks up the drawable mychallenges_country_de;
    // getIdentifier returns 0 when no such drawable exists, which leaves the photo unchanged.
    val countryFromICC = countryCode!!.toLowerCase()
    val imageId = getCountryImage(countryFromICC)
    if (imageId > 0) {
        requireView().findViewById<ImageView>(ViewIds.country_photo).let {
            it.setImageResource(imageId)
        }
    }
  }

  /**
   * Colors each number in args together with the following space and the upper-cased score word.
   * Offsets are found in the plain text of the parsed HTML, the same text the builder holds, so
   * they line up with the spans. Example: a match at 10 for arg 120 with a five-letter score word
   * spans 10 to 19, clamped to the text length.
   */
  private fun getSpannableStringBuilder(string: String, vararg args: Any): SpannableStringBuilder {
    val color = resources.getColor(R.color.primaryColor)

    val spanned = Html.fromHtml(string)
    val html = spanned.toString()

    val i18nScore = getString(R.string.score).toUpperCase()
    val span = SpannableStringBuilder(spanned)

    for (arg in args) {
      val arg = arg.toString()
      // The first match that is not part of a longer number, so 2 does not match inside 12.
      var start = ForeignChallengesActivity.indexOfNumber(html, arg)
      var end = start + arg.length + 1 + i18nScore.length
      if (end >= html.length) {
        end = html.length
      }
      span.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
  }

  /**
   * Looks the drawable up by name at runtime in the application's resources and package.
   */
  private fun getCountryImage(isoCode: String): Int {
      val resources = AvaCarApp.getInstance().resources
      return resources.getIdentifier("mychallenges_country_$isoCode", "drawable", AvaCarApp.getInstance().packageName)
  }

  fun closeFragment(v: View) {
      NavigationHelper.getNavController(v).navigateUp()
  }

  /**
   * Every challenge event is handled the same way: the list is rebuilt and the pager refreshed
   * through triggerRedraw.
   */
  override fun onChallengesAdded(challenges: MutableList<Challenge>?) {
      triggerRedraw()
  }

  override fun onChallengeFinished(challenge: Challenge) {
      triggerRedraw()
  }

  override fun onChallengeCompleted(challenge: Challenge) {
      triggerRedraw()
  }

  override fun onChallengesChanged(challenges: List<Challenge>) {
      triggerRedraw()
  }

  override fun onChallengeUpdated(challenge: Challenge) {
      triggerRedraw()
  }

  override fun onChallengeStarted(challenge: Challenge) {
      triggerRedraw()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      return inflater.inflate(R.layout.fragment_foreign_challenges, container, false)
  }

  override fun onDestroy() {
      super.onDestroy()
      ChallengeManager.getInstance().removeListener(this)
  }

  /**
   * Removing the listener here stops events from reaching setupChallenges once the view it uses is
   * gone; onDestroy removes it again.
   */
  override fun onDestroyView() {
      ChallengeManager.getInstance().removeListener(this)
      super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      countryCode = arguments?.getString(COUNTRYCODE)

      if (FeatureToggle.REDESIGN.isEnabled()) {
          requireView().findViewById<ConstraintLayout>(R.id.foreign_challenges_layout).let {
              it.clipToOutline = true
          }
      }

      initUI()
      // Registered after the UI is built and removed again in onDestroyView.
      ChallengeManager.getInstance().addListener(this@ForeignChallengesMainFragment)
  }

  /**
   * Called from the listener callbacks and relies on initUI having set foreignChallengesFragment.
   */
  fun triggerRedraw() {
      AppLogger.d(TAG, "Trigger Redraw!")
      setupChallenges()
      foreignChallengesFragment!!.refreshPager()
  }

  /**
   * The flag is captured when initUI creates the listener, so a later change of location does not
   * affect it.
   */
  fun getUnlockAllListener(thisContext: Context, unlockEnabled: Boolean) = View.OnClickListener {
      if (unlockEnabled) {
        // unlocking all costs a fifth of the combined points of the challenges not yet enabled
        val totalPointsNeeded = challengeList!!.filter { !it.isEnabled }.sumBy { it.points } / 5
        var pointsRequired = totalPointsNeeded
        val score = ScoreManager.getInstance()
        val totalPoints = score.getScore()
        val dialog = ConfirmDialog(thisContext)
        dialog.setTitle(R.string.challenge_unlock_popup_title_unlock_all)
        // With too few points only an OK button is offered and nothing is spent.
        if (totalPoints < pointsRequired) {
          dialog.setTitle(R.string.challenge_unlock_popup_title_unlock_all)
          dialog.setMessage(R.string.challenge_unlock_popup_message_insufficient_points_all)
          dialog.setNeutralButton(R.string.OK)
        } else {
          var message = String.format(
            getString(R.string.challenge_unlock_popup_message_unlock_all),
            pointsRequired.toString()
          )
          message += "<br><br>" + String.format(
            getString(R.string.challenge_unlock_popup_message_score_current),
            totalPoints.toString()
          )
          val currentScore = (totalPoints - pointsRequired)
          message += "<br>" + String.format(
            getString(R.string.challenge_unlock_popup_message_score_new),
            currentScore.toString()
          )
          // From here pointsRequired holds the score after unlocking, for example 500 - 62 = 438,
          // and that value is used for the level check and the coloring.
          pointsRequired = currentScore
          val currentLevel = ScoreManager.getInstance().getLevel()
          val newLevel = ScoreManager.getInstance().getLevelForScore(pointsRequired)
            // A status-change line is added only when the remaining score falls in a different
            // level than the current one.
            if (currentLevel != newLevel) {
              message += "<br><br>" + String.format(
                getString(R.string.challenge_unlock_popup_message_unlock_by_status_change),
                getString(currentLevel.stringResource),
                getString(newLevel.stringResource)
              )
            }
          // The message holds br tags, which getSpannableStringBuilder parses as HTML before
          // coloring the old score, the new score and the cost.
          dialog.setMessage(
            getSpannableStringBuilder(
              message, totalPoints, pointsRequired, totalPointsNeeded
            )
          )
          dialog.setPositiveButton(
            R.string.challenge_button_unlock,
            { dialog, which ->
                ChallengeManager.getInstance().spendPointsToUnlock(country)
            }
          )
          dialog.setNegativeButton(R.string.cancel)
        }
        dialog.show()
      } else {
        val dialog = ConfirmDialog(thisContext)
        dialog.setTitle(R.string.challenge_unlock_popup_title_unlock_all)
        dialog.setMessage(R.string.challenge_unlock_popup_message_wrong_country)
        // Not cancelable, so the only way out is OK, which navigates back up from this screen.
        dialog.setCancelable(false)
        dialog.setPositiveButton(
          R.string.OK,
          { dialog, which ->
              closeFragment(view!!)
          }
        )
        dialog.show()
      }
  }
}
