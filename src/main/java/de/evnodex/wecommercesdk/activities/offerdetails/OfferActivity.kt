/*
 * Shows the details of one offer: title, benefit, validity date, banner and logo images, point of
 * interest, legal notice, favourite state and a like/dislike rating. The activity is the view for
 * an injected presenter. onCreate either hands the intent's offer to the presenter or restores
 * saved state, and the presenter then calls back displayOffer, setRating, showDistance,
 * showProgressbar, displayCoupon and displayRoute. User taps are forwarded to the presenter as
 * vote, handleResult, setFavourite and showLocation. A scroll listener fades and slides a header
 * in, and two Handlers sequence the post-rating animation; onDestroy clears both Handlers.
 */
package de.evnodex.wecommercesdk.activities.offerdetails

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import app.core.ImageLoadCallback

import app.core.PictureLoader

import app.core.HistoryEvent

import app.core.ViewHeightAnimation

import de.evnodex.wecommercesdk.Global
import de.evnodex.wecommercesdk.Offer
import cz.skodaauto.connectlite.R

import de.evnodex.wecommercesdk.activities.base.BaseStatefulMvpActivity
import de.evnodex.wecommercesdk.activities.coupon.CouponActivity
import de.evnodex.wecommercesdk.customviews.CustomTextView
import app.core.Coupon
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class OfferActivity : BaseStatefulMvpActivity<OfferDetailsPresenter, OfferDetailsView, OfferArgs>(),
    OfferDetailsPresenter {

    /**
     * Two Handlers are kept apart so resetRating and onDestroy can cancel the fade step and the
     * delayed shrink step independently.
     */
    private val fadeHandler: Handler = Handler()
    private val ratingHandler: Handler = Handler()

    /**
     * These hold the pending runnables so resetRating can remove them by reference before they
     * run.
     */
    private var fadeAnimationRunnable: Runnable? = null
    private var ratingAnimationRunnable: Runnable? = null

    override lateinit var presenter: OfferDetailsView

    /**
     * Once true, the like and dislike buttons stop sending votes; it is saved across recreation.
     */
    private var rated: Boolean = false
    /**
     * Measured once after the first layout; startRatingAnimation subtracts it from the coupon
     * container height.
     */
    private var ratingLayoutHeight: Int = 0
    private var isCouponLoading = false
    /**
     * Full coupon container height from the first layout; resetRating animates the container back
     * to it.
     */
    private var couponPopupHeight = 0
    /**
     * Set when the content has scrolled under the status bar and the header is pinned fully shown;
     * saved so restoreState can re-pin it.
     */
    private var isHeaderStartedShow = false
    private var isHeaderVisible = false
    private lateinit var offer: Offer

    /**
     * Created lazily on the first lookup in findCachedView.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Reads the flag written by createIntent; false when the extra is absent.
     */
    override fun isNearby(): Boolean {
        return intent.getBooleanExtra("isNearByOffer", false)
    }

    // Looks up each view once and keeps it by id.
    fun findCachedView(id: Int): View {
        val localViewCache: HashMap<Int, View> = if (viewCache == null) {
            viewCache = HashMap()
            viewCache!!
        } else {
            viewCache!!
        }
        var cachedView = localViewCache[id]
        if (cachedView == null) {
            // Only the first request for an id reaches findViewById; later requests return the
            // stored view.
            cachedView = findViewById(id)
            localViewCache[id] = cachedView
        }
        return cachedView!!
    }

    /**
     * Applies a transition drawable to both the body and the header heart and runs a 200 ms
     * cross-fade, so both icons change together.
     */
    fun setFavourite(favourite: Boolean) {
        findCachedView(R.id.favourite_icon).setBackgroundResource(
            if (favourite) R.drawable.heart_transition_on else R.drawable.heart_transition_off
        )

        (findCachedView(R.id.favourite_icon).background as TransitionDrawable).isCrossFadeEnabled = true
        (findCachedView(R.id.favourite_icon).background as TransitionDrawable).startTransition(200)

        findCachedView(R.id.header_favourite_icon).setBackgroundResource(
            if (favourite) R.drawable.heart_transition_on else R.drawable.heart_transition_off
        )

        (findCachedView(R.id.header_favourite_icon).background as TransitionDrawable).isCrossFadeEnabled = true
        (findCachedView(R.id.header_favourite_icon).background as TransitionDrawable).startTransition(200)
    }

    override fun displayCoupon(coupon: Coupon, offer: Offer) {
        startActivity(CouponActivity.createIntent(this, coupon, offer))
    }

    /**
     * While loading, the button text is blanked and the spinner shown; isCouponLoading also makes
     * coupon taps a no-op until the load ends.
     */
    override fun showProgressbar(show: Boolean) {
        isCouponLoading = show
        (findCachedView(R.id.button_coupon) as Button).text =
            if (show) "" else this.getResources().getString(R.string.wxp_oa_redeem_coupon)
        findCachedView(R.id.coupon_loading).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer)

        // Injection has to happen before any use of the lateinit presenter below.
        Global.appComponent.offerDetailsSubcomponent(OfferDetailsViewModule(this)).injectMembers(this)
        offer = getIntent().getSerializableExtra("extraOffer") as Offer

        // On first start the presenter is given the offer; after recreation the saved offer is
        // shown directly by restoreState instead.
        if (savedInstanceState == null) {
            presenter.setOffer(offer)
        } else {
            restoreState(savedInstanceState)
        }

        // Votes are sent only while no rating has been applied; setRating sets rated when the
        // presenter reports the vote.
        findCachedView(R.id.like).setOnClickListener {
            if (!rated) presenter.vote(offer.id, HistoryEvent.Rating.UPVOTE)
        }

        findCachedView(R.id.dislike).setOnClickListener {
            if (!rated) presenter.vote(offer.id, HistoryEvent.Rating.DOWNVOTE)
        }
        // One-shot listener: it removes itself, then records both heights once the views have real
        // measured sizes, which is not yet the case during onCreate.
        var couponLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findCachedView(R.id.coupon_container).getViewTreeObserver().removeOnGlobalLayoutListener(this)
                couponPopupHeight = findCachedView(R.id.coupon_container).height
                ratingLayoutHeight = findCachedView(R.id.rating_layout).height
            }
        }
        findCachedView(R.id.coupon_container).getViewTreeObserver().addOnGlobalLayoutListener(couponLayoutListener)


        // Ignored while a coupon request is in progress.
        findCachedView(R.id.button_coupon).setOnClickListener {
            if (!isCouponLoading) presenter.handleResult(offer)
        }

        findCachedView(R.id.favourite_layout).setOnClickListener { _ -> toggleFavourite() }
        findCachedView(R.id.header_favourite_icon_container).setOnClickListener { _ -> toggleFavourite() }
        findCachedView(R.id.back_button).setOnClickListener { _ -> finish() }

        // position[1] is the content's top edge in window coordinates. With a 24 px status bar and
        // a 56 px action bar (sum 80): a top of 50 hits the second branch, giving -50 + 56 + 48 =
        // 54 and header alpha 54/80; a top of 10 hits the first branch once, giving 80 and alpha
        // 1. A top of 24 gives 80 in the second branch, so the two branches meet without a jump.
        findCachedView(R.id.scrollView).getViewTreeObserver()
            .addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
                val position = IntArray(2)
                val contentView = findCachedView(R.id.scrollable_content)
                contentView.getLocationInWindow(position)
                when {
                    getStatusBarHeight() > position[1] -> {
                        // Stops the pinned header from being re-applied on every scroll event once
                        // it is shown.
                        if (isHeaderStartedShow) return@OnScrollChangedListener
                        isHeaderStartedShow = true
                        val headerViewHeight = getActionBarSize() + getStatusBarHeight()
                        updateHeaderPosition(headerViewHeight)
                    }
                    position[1] <= getActionBarSize() + getStatusBarHeight() -> {
                        isHeaderVisible = true
                        updateHeaderPosition(-position[1] + getActionBarSize() + getStatusBarHeight() * 2)
                    }
                    // Scrolling back down past the bars hides the header by moving it to offset 0
                    // with alpha 0.
                    isHeaderVisible -> {
                        isHeaderStartedShow = false
                        isHeaderVisible = false
                        updateHeaderPosition(0)
                    }
                }
            })
    }

    /**
     * Pending rating runnables are removed first so they cannot animate views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        fadeHandler.removeCallbacksAndMessages(null)
        ratingHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * The offer is saved as it stands now, including any favourite toggled on this screen.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(OFFER_ITEM, offer)
        outState.putBoolean(HEADER_ITEM, isHeaderStartedShow)
        outState.putBoolean(OFFER_RATED, rated)
    }

    override fun displayOffer(offer: Offer) {
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN)
        // The expiration timestamp is in seconds; multiplying by 1000 gives the milliseconds Date
        // expects, formatted as dd.MM.yyyy.
        val resultDate = Date(offer.expirationTimestamp * 1000)

        (findCachedView(R.id.odf_text_valid_date) as CustomTextView).text = getString(
            R.string.wxp_odf_text_valid_date,
            sdf.format(resultDate)
        )

        (findCachedView(R.id.odf_text_title) as CustomTextView).text = offer.title
        (findCachedView(R.id.odf_text_benefit) as CustomTextView).text = offer.benefit
        (findCachedView(R.id.odf_text_details) as CustomTextView).text = offer.details

        // An offer that already carries a rating has its rating panel collapsed to zero height.
        if (offer.rating != null) {
            var params: ViewGroup.LayoutParams = findCachedView(R.id.rating_layout).getLayoutParams()
            params.height = 0
            findCachedView(R.id.rating_layout).setLayoutParams(params)
        }

        val bannerRequest = PictureLoader.get(this)
            .load(offer.offerImage)
        bannerRequest.placeholder()
        // If the banner load is cancelled, a fallback drawable is shown instead.
        bannerRequest.into(findCachedView(R.id.odf_image_banner) as ImageView, object : ImageLoadCallback {
            override fun onCancel() {
                (findCachedView(R.id.odf_image_banner) as ImageView).setImageResource(R.drawable.no_history)
            }

            override fun onAccept() {}
        })

        displayPoi(offer)

        (findCachedView(R.id.lif_content) as CustomTextView).text = offer.legalNotice
        // A null favourite leaves the icons from the layout unchanged.
        offer.favourite?.let {
            val imgRes = if (it) R.drawable.ic_heart_selected else R.drawable.ic_heart
            findCachedView(R.id.favourite_icon).setBackgroundResource(imgRes)
            findCachedView(R.id.header_favourite_icon).setBackgroundResource(imgRes)
        }
    }


    /**
     * LIKE or DISLIKE marks the offer as rated, cross-fades the chosen button over 250 ms and
     * starts the feedback sequence; null or any other value clears rated and undoes the rating
     * visuals.
     */
    override fun setRating(rating: VoteType?) {
        when (rating) {
            VoteType.LIKE -> {
                rated = true
                findViewById<ImageButton>(R.id.like).setBackgroundResource(R.drawable.like_circle_tranzition)
                (findViewById<ImageButton>(R.id.like).background as TransitionDrawable).isCrossFadeEnabled = true
                (findViewById<ImageButton>(R.id.like).background as TransitionDrawable).startTransition(250)
                startRatingAnimation()
            }
            VoteType.DISLIKE -> {
                rated = true
                findViewById<ImageButton>(R.id.dislike).setBackgroundResource(R.drawable.like_circle_tranzition)

                (findViewById<ImageButton>(R.id.dislike).background as TransitionDrawable).isCrossFadeEnabled = true
                (findViewById<ImageButton>(R.id.dislike).background as TransitionDrawable).startTransition(250)
                startRatingAnimation()
            }
            else -> {
                rated = false
                resetRating()
            }
        }
    }

    override fun displayRoute(uriString: String) {
        startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(uriString)))
    }

    /**
     * The line is hidden when either part is null or empty; otherwise it reads "distance -
     * duration".
     */
    override fun showDistance(distance: String?, duration: String?) {
        val sb = StringBuilder()
        if (distance.isNullOrEmpty() || duration.isNullOrEmpty()) {
            findCachedView(R.id.oa_text_poidistance).visibility = View.GONE
            return
        }
        sb.append(distance).append(" - ").append(duration)
        (findCachedView(R.id.oa_text_poidistance) as CustomTextView).text = sb.toString()
    }

    /**
     * Alpha is value divided by the header's full height (action bar plus status bar): 0 gives a
     * transparent header, the full height gives an opaque one. The blue back button copies that
     * alpha, and the zero-duration animate() moves the header at once.
     */
    private fun updateHeaderPosition(value: Int) {
        findCachedView(R.id.header).visibility = View.VISIBLE
        findCachedView(R.id.header).alpha =
            0f + value.toFloat() / (getActionBarSize() + getStatusBarHeight())
        findCachedView(R.id.back_button_blue).alpha = findCachedView(R.id.header).alpha
        findCachedView(R.id.header).animate().translationY(value.toFloat()).setDuration(0).setListener(null)
    }

    /**
     * A null favourite counts as not favourite, so the first tap sets true. The model, both icons
     * and the presenter are updated in that order.
     */
    private fun toggleFavourite() {
        val isNewFavourite = if (offer.favourite == null) true else !(offer.favourite)!!
        offer.favourite = isNewFavourite
        setFavourite(offer.favourite!!)
        presenter.setFavourite(offer.favourite!!)
    }

    /**
     * Resolves the theme's action bar size in pixels, or 0 if the theme does not define it.
     */
    private fun getActionBarSize(): Int {
        val typedValue = TypedValue()
        return if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) TypedValue.complexToDimensionPixelSize(
            typedValue.data,
            resources.displayMetrics
        ) else 0
    }

    /**
     * Cancels both pending steps, restores the plain button backgrounds, snaps the rating content
     * back into place and hides the feedback text. If the coupon container was shrunk, it grows
     * back to its measured height over 300 ms.
     */
    private fun resetRating() {
        fadeHandler.removeCallbacks(fadeAnimationRunnable)
        ratingHandler.removeCallbacks(ratingAnimationRunnable)
        findCachedView(R.id.like).setBackgroundResource(R.drawable.ic_blue_circle)
        findCachedView(R.id.dislike).setBackgroundResource(R.drawable.ic_blue_circle)
        findCachedView(R.id.rating_content).animate().translationY(0f)
            .setDuration(0)
            .alpha(1f)
        findCachedView(R.id.rating_feedback_text).visibility = View.GONE

        if (findCachedView(R.id.coupon_container).height < couponPopupHeight) {
            val a: Animation = ViewHeightAnimation(
                findCachedView(R.id.coupon_container),
                couponPopupHeight
            )
            a.duration = 300
            findCachedView(R.id.coupon_container).startAnimation(a)
        }
    }

    /**
     * Point-of-interest data is used only when name, geolocation and externalPoiId are all
     * present. Otherwise the route row and its separator are hidden.
     */
    fun displayPoi(offer: Offer) {
        val validData =
            offer.poiName != null && offer.geolocation != null && offer.externalPoiId != null
        if (validData) {
            (findCachedView(R.id.oa_text_poiname) as CustomTextView).text =
                offer.poiName

            // Coordinate index 1 is passed before index 0, the reverse of how the pair is stored
            // in the geometry.
            presenter.showCoordinates(
                offer.geolocation.geometry.coordinates[1].toDouble(),
                offer.geolocation.geometry.coordinates[0].toDouble()
            )

            // The route row gets a click handler only for Point geometries and only when the maps
            // package checked below is installed; otherwise the row stays visible but does
            // nothing.
            if (offer.geolocation.geometry.type == "Point" && isGoogleMapsInstalled()) {
                findCachedView(R.id.route_layout).setOnClickListener {
                    presenter.showLocation(
                        offer.geolocation.geometry.coordinates[1].toDouble(),
                        offer.geolocation.geometry.coordinates[0].toDouble(),
                        offer.poiName
                    )
                }
            }
        } else {
            findCachedView(R.id.route_layout).visibility = View.GONE
            findCachedView(R.id.separator2).visibility = View.GONE
        }
        // A blank or missing logo URL skips loading; otherwise the same logo is loaded into both
        // the body and the header image.
        if (offer.logoImage != null && offer.logoImage.trim().isNotEmpty()) {

            PictureLoader.get(this).load(offer.logoImage).into(
                findCachedView(R.id.oa_image_logo) as ImageView,
                object : ImageLoadCallback {
                    override fun onCancel() {
                    }

                    override fun onAccept() {
                    }
                })

            PictureLoader.get(this).load(offer.logoImage).into(
                findCachedView(R.id.oa_header_image_logo) as ImageView,
                object : ImageLoadCallback {
                    override fun onCancel() {
                    }

                    override fun onAccept() {
                    }
                })
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which is turned
     * into false.
     */
    private fun isGoogleMapsInstalled(): Boolean {
        val packageManager = packageManager
        return try {
            packageManager.getApplicationInfo("com.google.android.apps.maps", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Sequence: after 500 ms the rating content slides up by 24 dp and fades out while the
     * feedback text fades in over 500 ms. When that ends, a shrink of the coupon container is
     * scheduled 2000 ms later. Example: container 400 px, rating layout 120 px, 24 dp = 48 px at
     * density 2, giving a target of 400 - 120 + 48 = 328 px.
     */
    private fun startRatingAnimation() {
        fadeAnimationRunnable = Runnable {
            val resource = resources
            // The value is applied as density-independent units by applyDimension below.
            val pixels = 24
            val newHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                pixels.toFloat(), resource.displayMetrics
            )

            findCachedView(R.id.rating_content).animate().translationY(-newHeight)
                .setDuration(500)
                .alpha(0.0f)

            findCachedView(R.id.rating_feedback_text).alpha = 0.0f
            findCachedView(R.id.rating_feedback_text).visibility = View.VISIBLE
            findCachedView(R.id.rating_feedback_text).animate().translationY(-newHeight)
                .setDuration(500)
                .alpha(1.0f).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {

                        val a: Animation = ViewHeightAnimation(
                            findCachedView(R.id.coupon_container),
                            findCachedView(R.id.coupon_container).height - this@OfferActivity.ratingLayoutHeight + newHeight.toInt()
                        )
                        a.duration = RATING_LAYOUT_ANIMATION_SPEED
                        ratingAnimationRunnable = Runnable {
                            // Rechecked at run time so a rating cleared during the 2 s wait does
                            // not shrink the container.
                            if (rated)
                                findCachedView(R.id.coupon_container).startAnimation(a)
                        }
                        ratingHandler.postDelayed(ratingAnimationRunnable, 2000)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
        }
        fadeHandler.postDelayed(fadeAnimationRunnable, 500)
    }

    /**
     * Reads the system status_bar_height dimension; 0 when the resource id is not found.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }


    /**
     * The presenter is not called here; the saved offer is redisplayed directly.
     */
    private fun restoreState(bundle: Bundle) {
        offer = bundle.getSerializable(OFFER_ITEM) as Offer
        isHeaderStartedShow = bundle.getBoolean(HEADER_ITEM)
        rated = bundle.getBoolean(OFFER_RATED)
        displayOffer(offer)
        // Re-pinning waits for a layout pass so the header has a size before it is positioned.
        if (isHeaderStartedShow) {
            findCachedView(R.id.header)
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        findCachedView(R.id.header)
                            .getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this)
                        updateHeaderPosition(getActionBarSize() + getStatusBarHeight())
                    }
                })
        }

        // A rated offer comes back with its rating panel collapsed, matching the state the shrink
        // animation left.
        if (rated) {
            var params: ViewGroup.LayoutParams = findCachedView(R.id.rating_layout).getLayoutParams()
            params.height = 0
            findCachedView(R.id.rating_layout).setLayoutParams(params)
        }
    }

    companion object {
        private val TAG: String = OfferActivity::class.java.simpleName
        private val OFFER_ITEM = "offer"
        private val HEADER_ITEM = "header"
        private val OFFER_RATED = "rated"

        /**
         * Duration in milliseconds of the coupon container shrink after a vote.
         */
        private val RATING_LAYOUT_ANIMATION_SPEED: Long = 500

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a context that is not an
         * activity.
         */
        fun newTaskIntent(context: Context, offer: Offer): Intent {
            val intent = createIntent(context, offer)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /**
         * JvmOverloads also gives Java callers a two-argument form. The extra keys written here
         * are the ones read in onCreate and isNearby.
         */
        @JvmOverloads
        fun createIntent(context: Context, offer: Offer, isNearby: Boolean = false): Intent {
            val intent = Intent(context, OfferActivity::class.java)
            intent.putExtra("extraOffer", offer)
            intent.putExtra("isNearByOffer", isNearby)
            return intent
        }
    }
}
