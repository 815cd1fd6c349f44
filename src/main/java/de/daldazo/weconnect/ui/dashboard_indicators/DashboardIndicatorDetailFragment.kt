/*
 * Shows the details of a single Warning passed in the fragment arguments: a card header with title
 * and icon, an HTML-rendered description, and one contact button. The layout is inflated in
 * onCreateView, and onViewCreated fills it, so every view lookup depends on that inflated
 * hierarchy. Boolean argument flags decide the button's label and action: a service-partner
 * contact (optionally labelled for tires), an SOS breakdown call, or hidden entirely.
 */
package de.daldazo.weconnect.ui.dashboard_indicators

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.CallDialogs
import app.core.DialogHelper
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.model.car.Warning
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler
import de.daldazo.avacar.ui.views.VWTypeFaceButton
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardHeader

class DashboardIndicatorDetailFragment : AnalyticsBaseFragment() {

    /**
     * Set from the arguments at the start of onViewCreated; reading it earlier throws because it
     * is lateinit.
     */
    private lateinit var warning: Warning

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dashboard_indicator_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments bundle must exist and hold a Warning under WARNING_KEY, otherwise this
        // line throws.
        warning = arguments!![WARNING_KEY] as Warning
        val headerView: View = getView()!!
        // Hides the subheadline row so the header shows only the title and icon.
        headerView.findViewById<LayoutViewCardHeader>(ViewIds.header)!!.findViewById<LinearLayout>(ViewIds.ll_header_subheadline)!!.visibility = View.GONE

        // Without a title resource the first line of the description is used as title
        val subTitle = if (warning.maximum > -1) {
            getString(warning.maximum)!!
        } else {
            // For example, the text "Oil low\nCheck level" splits into "Oil low" and "Check
            // level", and index 0 gives the title "Oil low".
            getString(warning.threshold)!!.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }
        requireView().findViewById<LayoutViewCardHeader>(ViewIds.header)
            .setTitleText(subTitle)
        requireView().findViewById<LayoutViewCardHeader>(ViewIds.header).setIconLogo(warning.minimum)

        var warningStringRes: String = getString(warning.threshold)!!
        // Falls back to the limit resource when the threshold text is empty or whitespace only.
        if (warningStringRes.isBlank()) {
            warningStringRes = getString(warning.limit)!!
        }

        // Html.fromHtml treats raw newlines as whitespace, so "A\nB" becomes "A<br>B" to keep the
        // line break.
        warningStringRes = warningStringRes.replace("\n", "<br>")

        requireView().findViewById<VWTypeFaceTextView>(ViewIds.warning_text_di).setText(Html.fromHtml(warningStringRes))

        requireView().findViewById<LayoutViewCardHeader>(ViewIds.header)
            .findViewById<View>(ViewIds.separator_header)
            .run {
                // The cast requires the separator's parent to be a ConstraintLayout; the params
                // are assigned back so the full-width change is applied.
                val layoutParams: ConstraintLayout.LayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                requireView().findViewById<LayoutViewCardHeader>(ViewIds.header)
                    .findViewById<View>(ViewIds.separator_header).setLayoutParams(layoutParams)
            }

        // In the non-critical case, the tire flag only changes the label; the click still goes to
        // ServiceLeadContactHandler.
        if(!arguments!!.getBoolean(CRITICALITY_STATE_KEY, false)){
            requireView().findViewById<VWTypeFaceButton>(ViewIds.contact_button_di).setText(R.string.contact_service_partner)
            requireView().findViewById<VWTypeFaceButton>(ViewIds.contact_button_di).setOnClickListener(ServiceLeadContactHandler(
                activity!!,
                warning, null, view
            ))
            if(arguments!!.getBoolean(CHANGE_TIRE_KEY, false)){
                requireView().findViewById<VWTypeFaceButton>(ViewIds.contact_button_di).setText(R.string.tires_date)
            }
        } else {
            requireView().findViewById<VWTypeFaceButton>(ViewIds.contact_button_di).setText(R.string.sos_breakdown_service)
            // The number is resolved once when the view is created, national or international by
            // CallDialogs.isNationalCall; it stays empty when the device cannot call, so the click
            // then does nothing.
            val phoneNumber = if (CallDialogs.canCall(activity!!)) {
                val chosenCountry = AvaCarApp.getChosenCountry()
                val isNational = CallDialogs.isNationalCall(activity!!)
                if (isNational) {
                    chosenCountry.breakdownServiceNational!!
                } else {
                    chosenCountry.breakdownServiceInternational!!
                }
            } else {
                ""
            }

            requireView().findViewById<VWTypeFaceButton>(ViewIds.contact_button_di).setOnClickListener {
                if (!TextUtils.isEmpty(phoneNumber)) CallDialogs.showCallDialog(
                    activity,
                    phoneNumber,
                    getString(R.string.sos_breakdown_service)
                )
            }
        }

        // Checked after both branches, so this flag hides the button whatever it was configured
        // for.
        if(arguments!!.getBoolean(HIDE_CONTACT_BUTTON_KEY, false)){
            requireView().findViewById<VWTypeFaceButton>(ViewIds.contact_button_di).visibility = View.GONE
        }

        // The header's right image opens the important-note dialog.
        requireView().findViewById<LayoutViewCardHeader>(ViewIds.header).setImageViewRightClickListener{
            DialogHelper.showSimpleDialog(activity, R.string.dbi_important_note, R.string.important_note)
        }
    }

    companion object {
        /**
         * Bundle keys read in onViewCreated; apart from WARNING_KEY each is an optional boolean
         * that defaults to false.
         */
        private const val HIDE_CONTACT_BUTTON_KEY = "HIDE_CONTACT_BUTTON"
        private const val CRITICALITY_STATE_KEY = "STATE_OF_DI_WARNING_CRITICALITY"
        private const val WARNING_KEY = "DI_WARNING"
        private const val CHANGE_TIRE_KEY = "CHANGE_TIRE"
    }
}
