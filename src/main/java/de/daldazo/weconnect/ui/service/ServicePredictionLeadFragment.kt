/*
 * Shows the service-prediction lead text and keeps its accept button disabled until the text has
 * been scrolled to its end, or enables it at once when the text fits. onViewCreated binds the
 * activity-scoped ServiceLeadViewModel, fills and link-formats the text, and registers a
 * global-layout listener that measures the content on each layout pass. When the content
 * overflows, that listener installs a scroll listener that watches for the bottom. Both listeners
 * sit in fields so onDestroyView can detach them.
 */
package de.daldazo.weconnect.ui.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProviders
import app.core.StringUtils
import app.core.ServiceLeadViewModel
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.ui.views.VWTypeFaceButton
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.weconnect.ui.service_partners.ServiceLeadFragment

class ServicePredictionLeadFragment : ServiceLeadFragment() {

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Replaced on each layout pass that finds overflowing content; the old one is removed first so
     * scroll listeners never stack up across repeated layouts.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_prediction_lead, container, false)
    }

    override fun onDestroyView() {
        // Detached before super.onDestroyView, while view is still non-null, so its
        // viewTreeObserver can still be reached.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        view?.viewTreeObserver?.removeOnScrollChangedListener(scrollChangedListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so fragments of the same activity share this instance; it is
        // stored in the inherited viewModel property.
        val serviceLeadViewModel =
            ViewModelProviders.of(activity!!)
                .get(ServiceLeadViewModel::class.java)
        viewModel = serviceLeadViewModel
        requireView().findViewById<VWTypeFaceTextView>(ViewIds.default_sp_text).text =
            getString(R.string.default_sp_message_long)

        val acceptBtn = requireView().findViewById<VWTypeFaceButton>(ViewIds.btn_accept_default_sp)
        // allow only accept by full scroll
        acceptBtn.isEnabled = false
        requireView().findViewById<ScrollView>(ViewIds.scrollView)
            .viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (this@ServicePredictionLeadFragment.view?.findViewById<ScrollView>(ViewIds.scrollView) != null) {
                        // The last child of the ScrollView is taken as the content; diff is the
                        // height it needs including the ScrollView's padding, e.g. child height
                        // 1200 + top 16 + bottom 16 = 1232.
                        val child: View = requireView().findViewById<ScrollView>(ViewIds.scrollView)?.getChildAt(requireView().findViewById<ScrollView>(ViewIds.scrollView).childCount - 1) as View
                        val diff: Int = child.height + requireView().findViewById<ScrollView>(ViewIds.scrollView).paddingTop + requireView().findViewById<ScrollView>(ViewIds.scrollView).paddingBottom

                        // A viewport of 800 against a diff of 1232 needs scrolling, so the scroll
                        // listener is installed; with a diff of 700 the button is enabled right
                        // away.
                        if (requireView().findViewById<ScrollView>(ViewIds.scrollView).height < diff) {
                            requireView().findViewById<ScrollView>(ViewIds.scrollView)
                                .viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
                            scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
                                    if (this@ServicePredictionLeadFragment.view?.findViewById<ScrollView>(ViewIds.scrollView) != null) {
                                        // Distance from the visible bottom edge to the content's
                                        // bottom; e.g. child.bottom 1500, height 800, scrollY 700
                                        // gives 0, so the end is reached. Nothing here disables
                                        // the button again.
                                        val bottomDetector = child.bottom - (
                                                requireView().findViewById<ScrollView>(ViewIds.scrollView).height + requireView().findViewById<ScrollView>(
                                                    ViewIds.scrollView
                                                ).scrollY
                                                )
                                        if (bottomDetector <= 0) {
                                            // ScrollView is at the bottom
                                            requireView().findViewById<VWTypeFaceButton>(ViewIds.btn_accept_default_sp).isEnabled = true
                                        }
                                    }
                                }
                            requireView().findViewById<ScrollView>(ViewIds.scrollView)
                                .viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
                        } else {
                            requireView().findViewById<VWTypeFaceButton>(ViewIds.btn_accept_default_sp).isEnabled = true
                        }
                    }
                }
            }.also { globalLayoutListener = it })
        // Both buttons report to this fragment's own onClick, which it must have as a
        // View.OnClickListener through ServiceLeadFragment.
        requireView().findViewById<VWTypeFaceButton>(ViewIds.btn_accept_default_sp).setOnClickListener(this)
        requireView().findViewById<VWTypeFaceButton>(ViewIds.btn_cancel_default_sp).setOnClickListener(this)
        StringUtils.setLinkText(
            requireView().findViewById(ViewIds.default_sp_text),
            requireView().findViewById<VWTypeFaceTextView>(ViewIds.default_sp_text).text
        )
    }
}
