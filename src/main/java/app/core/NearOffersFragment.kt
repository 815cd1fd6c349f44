/*
 * Shows the list of nearby offers and sets up its empty state for that case. newInstance stores a
 * boolean in the fragment arguments under the key "laodOnFirstDemand". onCreateView first lets the
 * base class build the view, then injects dependencies, then passes the host OffersListActivity's
 * location and proximity type to the presenter. onViewCreated then replaces the generic empty-list
 * image and texts with the nearby-specific ones.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import de.evnodex.wecommercesdk.Global
import de.evnodex.wecommercesdk.Offer
import cz.skodaauto.connectlite.R
import de.evnodex.wecommercesdk.activities.history.OffersListActivity
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivity
import de.evnodex.wecommercesdk.customviews.CustomTextView

class NearOffersFragment : OfferListFragment<ErrorReportingView, NearOffersPresenter>(),
    ErrorReportingView {

    companion object {
        /**
         * The key is stored exactly as spelled, so any code that reads it must use the same
         * string.
         */
        fun newInstance(laodOnFirstDemand: Boolean): NearOffersFragment {
            val fragment = NearOffersFragment()

            val args = Bundle().also {
                it.putBoolean("laodOnFirstDemand", laodOnFirstDemand)
            }
            fragment.arguments = args

            return fragment
        }
    }

    override fun onOfferClicked(offer: Offer) {
        // The !! throws if the fragment is no longer attached when a click arrives.
        startActivity(OfferActivity.createIntent(context!!, offer, true))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rv = super.onCreateView(inflater, container, savedInstanceState)

        // This injection runs before the presenter calls below, which rely on what it supplies.
        Global.appComponent
            .sessionComponent(NearOffersModule(this))
            .inject(this)

        // This cast throws ClassCastException if the fragment is hosted by any activity other than
        // OffersListActivity.
        val offersListActivity = activity as OffersListActivity
        presenter.setOffersSource(offersListActivity.presenter.location)
        presenter.setOffersFilter(offersListActivity.presenter.proximityType)

        return rv
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.ha_image_empty)
            .setImageResource(R.drawable.ic_empty_list_nearby)
        requireView().findViewById<CustomTextView>(R.id.ha_empty_text_title).text =
            getString(R.string.wxp_ha_title_empty_near)
        requireView().findViewById<CustomTextView>(R.id.ha_empty_text_subtitle).text =
            getString(R.string.wxp_ha_subtitle_empty_near)
        // INVISIBLE hides the link but still keeps its layout space, so the title and subtitle do
        // not shift.
        requireView().findViewById<CustomTextView>(R.id.ha_empty_text_link).visibility =
            View.INVISIBLE
    }
}
