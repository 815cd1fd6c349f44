/*
 * Shows offers in two tabs, last received and near, under a white action bar whose title is
 * replaced by a logo image. onCreate injects the presenter, copies the location and proximity type
 * from the launch intent into it, registers a connectivity receiver and connects the pager to the
 * tab layout. Fragments add listeners through registerOfferLoadListener, and selecting a page
 * calls the listener stored at that page's index, so registration order must match page order.
 * onDestroy detaches the presenter and removes the receiver that onCreate registered.
 */
package de.evnodex.wecommercesdk.activities.history

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core.LastReceivedOffersFragment

import app.core.NearOffersFragment

import com.google.android.material.tabs.TabLayout
import de.evnodex.wecommercesdk.AreaProximityType
import de.evnodex.wecommercesdk.Global
import cz.skodaauto.connectlite.R

import de.evnodex.wecommercesdk.WeCommerceManager
import de.evnodex.wecommercesdk.activities.base.BaseMvpActivity
import app.core.OfferListFragment

import de.evnodex.wecommercesdk.receivers.NetworkStateReceiver
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_offers_list.*

class OffersListActivity : BaseMvpActivity(), OffersListView, NetworkStateReceiver.NetworkStateReceiverListener {
    @Inject
    lateinit var presenter: OffersListPresenter

    private lateinit var adapter: ViewPagerAdapter

    private val networkStateReceiver = NetworkStateReceiver()

    internal var loadOfferList : ArrayList<OfferListFragment.ILoadOffers>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_offers_list)

        // Injection has to run before the next lines, because they write to the presenter field it
        // fills.
        Global.appComponent.offersListSubcomponent(OffersListModule(this)).injectMembers(this)

        presenter.location = intent.getParcelableExtra(EXTRA_LOCATION)
        // The extra must be present: the cast is to a non-null type, so a missing value throws
        // here.
        presenter.proximityType = intent.getSerializableExtra(EXTRA_AREA_PROXIMITY_TYPE) as AreaProximityType

        networkStateReceiver.setListener(this)
        // Both listener callbacks are empty, so registering the receiver has no visible effect. It
        // still has to be unregistered in onDestroy.
        registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter = ViewPagerAdapter(supportFragmentManager)
        view_pager.adapter = adapter
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageSelected(position: Int) {
                // Uses the page index as the list index. For example, selecting tab 1 calls the
                // second registered listener. This needs the list to exist and to hold at least
                // position + 1 entries by the time a page is selected.
                loadOfferList!![position].loadOffers()
            }
        })
        tab_layout.setupWithViewPager(view_pager)
        val tabMargin = resources.getDimension(R.dimen.history_tab_margin).toInt()
        // The same margin is passed as both the outer and the inner margin.
        wrapTabIndicatorToTitle(tab_layout, tabMargin, tabMargin)
        supportActionBar?.title = null
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.white)))
        setAppbarTitle()
    }

    // Creates the list on first use. A listener added twice is kept twice and moves the later
    // indexes.
    fun registerOfferLoadListener(listener : OfferListFragment.ILoadOffers) {
        if (loadOfferList == null)
            loadOfferList = ArrayList<OfferListFragment.ILoadOffers>()
        loadOfferList?.add(listener)
    }

    override fun networkAvailable() = Unit
    override fun networkUnavailable() = Unit

    // Index 1 is the near-offers page in ViewPagerAdapter. The true argument animates the scroll.
    internal val goToNearbyOffersCallback: () -> Unit  = { view_pager.setCurrentItem(1,true) }

    // Treats the TabLayout's first child as the strip of tab views. If that child is not a
    // ViewGroup, nothing changes. Each tab loses its minimum width and side padding. With two tabs
    // and margin m, tab 0 gets start m and end 0, and tab 1 (the last) gets start m and end m.
    // With a single tab, only the first branch matches, so it gets no end margin.
    private fun wrapTabIndicatorToTitle(tabLayout: TabLayout, externalMargin: Int, internalMargin: Int) {
        val tabStrip = tabLayout.getChildAt(0)
        if (tabStrip is ViewGroup) {
            val childCount = tabStrip.childCount
            for (i in 0 until childCount) {
                val tabView = tabStrip.getChildAt(i)
                tabView.minimumWidth = 0
                tabView.setPadding(0, tabView.paddingTop, 0, tabView.paddingBottom)
                if (tabView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
                    when (i) {
                        0 -> settingMargin(layoutParams, externalMargin, 0)
                        childCount - 1 -> settingMargin(layoutParams, internalMargin, externalMargin)
                        else -> settingMargin(layoutParams, internalMargin, 0)
                    }
                }
            }
            // Makes the margin and padding changes take effect.
            tabLayout.requestLayout()
        }
    }

    private fun setAppbarTitle() {
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false);

        val headerImage = ImageView(this)
        headerImage.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The drawable is loaded with the activity's own getDrawable, not through ContextCompat.
        headerImage.setImageDrawable(getDrawable(R.drawable.logo))
        headerImage.scaleType = ImageView.ScaleType.FIT_CENTER
        val imageSize = resources.getDimension(R.dimen.history_action_bar_padding).toInt()
        headerImage.setPadding(imageSize, imageSize, imageSize, imageSize)
        supportActionBar?.setCustomView(headerImage)

        WeCommerceManager.getInstance().applyStatusBarStyle(this, R.color.white)
    }

    // Sets both the relative and the absolute margins, so the values hold whichever pair the
    // layout reads.
    private fun settingMargin(layoutParams: ViewGroup.MarginLayoutParams, start: Int, end: Int) {
        layoutParams.marginStart = start
        layoutParams.marginEnd = end
        layoutParams.leftMargin = start
        layoutParams.rightMargin = end
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        networkStateReceiver.removeListener(this)
        unregisterReceiver(networkStateReceiver)
    }


    private inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Only positions 0 and 1 exist, which matches getCount. Any other position throws.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> LastReceivedOffersFragment()
            // laodOnFirstDemand is set for the near page only. Its load is started through
            // onPageSelected.
            1 -> NearOffersFragment.newInstance(laodOnFirstDemand = true)
            else -> throw UnsupportedOperationException()
        }

        override fun getCount() = 2

        /**
         * Positions outside 0 and 1 get an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence = when (position) {
            0 -> getString(R.string.wxp_ha_category_last_received)
            1 -> getString(R.string.wxp_ha_category_near)
            else -> ""
        }
    }


    companion object {
        private val TAG = OffersListActivity::class.java.simpleName
        private const val EXTRA_LOCATION = "extraLocation"
        private const val EXTRA_AREA_PROXIMITY_TYPE = "extraAreaProximityType"

        fun createIntent(context: Context, location: Location?, areaProximityType: AreaProximityType): Intent {
            val intent = Intent(context, OffersListActivity::class.java)
            // NEW_TASK lets a context that is not an activity start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The location may be null, and it reaches presenter.location as null.
            intent.putExtra(EXTRA_LOCATION, location)
            intent.putExtra(EXTRA_AREA_PROXIMITY_TYPE, areaProximityType)
            return intent
        }
    }
}
