/*
 * Runs an onboarding screen that opens a session on start, blocks the participate button until
 * that session call returns, and records the user's choice through the consent service and the
 * presenter. The presenter receives the intent extras right after injection, and reports back
 * through WelcomeView methods such as showProgress and closeScreen. A horizontal content pager
 * drives a vertical title pager by fake dragging it, and a dot row marks the current slide. A
 * consent listener is registered in onCreate and removed in onDestroy.
 */
package de.evnodex.wecommercesdk.activities.welcome

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.core.OffersService

import de.evnodex.wecommercesdk.SessionResult

import app.core.TitledActivity

import de.evnodex.wecommercesdk.activities.welcome.WelcomePagerAdapter
import de.evnodex.wecommercesdk.ConsentManagerService
import de.evnodex.wecommercesdk.DrawableIds
import de.evnodex.wecommercesdk.Global
import cz.skodaauto.connectlite.R.layout as LayoutRes
import de.evnodex.wecommercesdk.OnChangeConsentListener
import cz.skodaauto.connectlite.R.string as StringIds
import de.evnodex.wecommercesdk.ViewIds
import de.evnodex.wecommercesdk.WeCommerceCallback
import de.evnodex.wecommercesdk.WeCommerceManager
import de.evnodex.wecommercesdk.WeCommerceSDK
import de.evnodex.wecommercesdk.WeCommerceStatus
import de.evnodex.wecommercesdk.customviews.progress.DotProgressBar
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_welcome.*

class WelcomeActivity : TitledActivity(), WelcomeView {

    companion object {
        private const val EXTRA_LOCATION = "extraLocation"
        private const val EXTRA_FETCH_OFFERS = "extraFetchOffers"
        private const val EXTRA_PARKING_PERIOD = "extraParkingPeriod"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context; each extra
         * is read back in onCreate.
         */
        fun createIntent(
            context: Context,
            location: Location?,
            fetchOffers: Boolean,
            parkingPeriod: OffersService.ParkingPeriod?
        ): Intent {
            return Intent(context, WelcomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(EXTRA_LOCATION, location)
                putExtra(EXTRA_FETCH_OFFERS, fetchOffers)
                putExtra(EXTRA_PARKING_PERIOD, parkingPeriod)
            }
        }
    }

    private lateinit var loading: DotProgressBar

    private lateinit var onChangeConsentListener: OnChangeConsentListener

    @Inject
    lateinit var presenter: WelcomePresenter

    @Inject
    internal lateinit var consentManagerService: ConsentManagerService

    // Rebuilds every dot on each call, one per WelcomeSlide value; with four slides, position 1
    // makes the second dot active and the other three inactive. The 12 margin is in raw pixels.
    private fun setDots(position: Int) {
        wa_dots.removeAllViews()
        (0 until WelcomeSlide.values().size).forEach {
            val circle = ImageView(this)
            val circleImageRes = if (position == it)
                DrawableIds.active_circle_character
            else
                DrawableIds.inactive_circle_character
            circle.setImageResource(circleImageRes)
            wa_dots.addView(circle, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = 12
            })
        }
    }

    // The progress bar's visibility also serves as the loading flag that the participate click
    // handler checks, so the button text is blanked while loading.
    override fun showProgress(show: Boolean) {
        loading.visibility = if (show) View.VISIBLE else View.GONE
        wa_button_participate.apply {
            text = if (show) "" else resources.getString(StringIds.wxp_wa_button_participate)
        }
    }

    // Back does not close the screen; the presenter decides what accepting the terms means and may
    // call closeScreen.
    override fun onBackPressed() {
        presenter.acceptTermsForParticipating()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kept in a field so onDestroy can remove the same instance; false maps to DISABLED, true
        // to ENABLED.
        onChangeConsentListener = object: OnChangeConsentListener {
            override fun changed(boolean: Boolean) {
                WeCommerceManager.getInstance().setConsentStatus(
                    this@WelcomeActivity,
                    if (!boolean) WeCommerceStatus.DISABLED else WeCommerceStatus.ENABLED)
            }
        }
        WeCommerceSDK.weCommerceService.addOnChangeConsentListener(onChangeConsentListener)

        //show activity in full screen
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(LayoutRes.activity_welcome)
        loading = findViewById<View>(ViewIds.loading) as DotProgressBar
        // Injection must come before the presenter calls below, or the lateinit fields would
        // throw.
        Global.appComponent.welcomeSubcomponent(WelcomeModule(this)).injectMembers(this)

        presenter.setLocation(intent.getParcelableExtra(EXTRA_LOCATION))
        // Missing extra defaults to fetching offers.
        presenter.setFetchOffers(intent.getBooleanExtra(EXTRA_FETCH_OFFERS, true))
        if (intent.hasExtra(EXTRA_PARKING_PERIOD)) {
            val parkingPeriod = intent.getSerializableExtra(EXTRA_PARKING_PERIOD) as OffersService.ParkingPeriod
            presenter.setParkingPeriod(parkingPeriod)
        }
        // Both outcomes hide the progress, which unlocks the participate button; errors are also
        // passed to the manager.
        val callback = object : WeCommerceCallback<SessionResult> {
            override fun onSuccess(result: SessionResult) {
                showProgress(false)
            }

            override fun onError(error: WeCommerceException) {
                WeCommerceManager.getInstance().notifyError(error)
                showProgress(false)
            }
        }

        // Shown before the request starts so clicks made during the call are ignored.
        showProgress(true)
        WeCommerceSDK.weCommerceService
            .createSession(
                WeCommerceManager.getInstance().apiToken,
                callback
            )

        //bind buttons on click listeners
        wa_button_participate.setOnClickListener {
            // Ignore clicks while the session is still loading
            if (loading.visibility == View.GONE) {
                // Consent is stored first, then the presenter handles the approval.
                consentManagerService.approveParticipatingWeCommerce(true, null)
                presenter.handleApproval(true)
            }
        }
        // Leaving via this link records no consent.
        wa_text_later.setOnClickListener { finish() }

        //set circle indicators color
        setDots(0)

        val pager = wa_pager
        // One adapter class serves both pagers, with the string argument choosing content or title
        // pages.
        pager.adapter = WelcomePagerAdapter(supportFragmentManager, "content")
        vertical_view_pager.adapter = WelcomePagerAdapter(supportFragmentManager, "title")
        vertical_view_pager.setScrollDurationFactor(1.75)
        // Keeps every slide loaded so fake drags never reach an unbuilt page.
        vertical_view_pager.offscreenPageLimit = WelcomeSlide.values().size
        vertical_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageSelected(position: Int) {
                vertical_view_pager.reMeasureCurrentPage(vertical_view_pager.currentItem)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // mirror horizontal swipes on the title pager by fake dragging it
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // Previous offset, used to turn absolute offsets into per-callback deltas.
            private var lastPositionOffset = 0f

            override fun onPageSelected(position: Int) {
                vertical_view_pager.currentItem = position
                setDots(position)
            }

            // Example: on a 1000 px pager, an offset going from 0.2 to 0.3 gives delta -0.1 and
            // moves the title pager by -100 px. A jump of 500 px or more, such as the offset
            // falling from 0.9 to 0.0 when the page index changes, is skipped so the title pager
            // does not leap back.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val delta = lastPositionOffset - positionOffset
                val movedPixels = delta * wa_pager.width
                lastPositionOffset = positionOffset

                if(!(Math.abs(movedPixels) >= wa_pager.width / 2)) {
                    if (!vertical_view_pager.isFakeDragging) {
                        vertical_view_pager.beginFakeDrag()
                    }
                    vertical_view_pager.fakeDragBy(movedPixels)
                }
            }

            // The reset keeps the first delta of a new gesture from using an offset left over from
            // the previous one. A fake drag starts when the user drags and ends when the content
            // pager settles, after which onPageSelected sets the title page directly.
            override fun onPageScrollStateChanged(state: Int) {
                lastPositionOffset = 0f
                when(state) {
                    ViewPager.SCROLL_STATE_IDLE -> {}
                    ViewPager.SCROLL_STATE_DRAGGING -> vertical_view_pager.beginFakeDrag()
                    ViewPager.SCROLL_STATE_SETTLING -> vertical_view_pager.endFakeDrag()
                }
            }
        })

        // Skipped on recreation, so the display notice and flag happen only on a fresh start.
        if (savedInstanceState == null) {
            if (!WeCommerceManager.getInstance().isOnboardingSeen(this)) {
                presenter.notifyWelcomeScreenDisplayed()
                WeCommerceManager.getInstance().setOnboardingSeen(this, true)
            }
        }
        // Set on every creation, whether or not the per-context flag was already set.
        WeCommerceManager.getInstance().setOnboardingSeenAtAll(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the service stops calling into a destroyed
        // activity.
        WeCommerceSDK.weCommerceService.removeOnChangeConsentListener(onChangeConsentListener)
        presenter.detachView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Only the first key event of a press triggers the back handling; held-key repeats
                // go to the default handler.
                if (event!!.repeatCount == 0) {
                    onBackPressed()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate.
        presenter.checkTerminate()
    }

    // Called by the presenter through WelcomeView.
    override fun closeScreen() {
        finish()
    }
}
