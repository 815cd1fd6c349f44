package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evnodex.wecommercesdk.Global

/**
 * Page of the offers list screen with the offers received so far (the offers history), loaded by
 * ReceivedOffersPresenter; opening an offer shows its details.
 */
class LastReceivedOffersFragment : OfferListFragment<ExtendedMarkerType, ReceivedOffersPresenter>(),
    ExtendedMarkerType {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rv = super.onCreateView(inflater, container, savedInstanceState)
        // The presenter is injected before the list asks it for offers.
        Global.appComponent.requestComponent(OffersPresenterFactory(this)).onEvent(this)
        return rv
    }
}
