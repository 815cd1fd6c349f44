/*
 * Shows the selected car's voltage reading in a header layout, with a slide control that starts
 * contacting a service partner about the current warning. When the view is created, it takes the
 * warning from an activity-scoped ServicePartnerViewModel and the car from CarProfileManager. When
 * a token is refused, a non-cancelable dialog offers to end the session through OkClickListener.
 */
package de.daldazo.weconnect.ui.voltage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.core.ConfirmDialog
import app.core.UnitFormatter
import app.core.ServicePartnerViewModel
import app.core.CarProfileManager
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler
import de.daldazo.weconnect.ui.AlertDetailFragment
import de.daldazo.weconnect.ui.custom_views.SlideView
import retrofit2.Response

class VoltageInfoFragment : AlertDetailFragment() {

    /**
     * Fills the header's logo, subheadline and headline; a null description shows as empty text,
     * and a missing view id throws.
     */
    private fun setImageAndTextOnLayout(layout:View, imageId: Int, description: String?, text:String){
        val imageView: ImageView = layout.findViewById<ImageView>(R.id.iv_header_logo)!!
        imageView.setImageResource(imageId)
        val textSubView: TextView = layout.findViewById<TextView>(R.id.tv_header_subheadline)!!
        textSubView.text = description ?: ""
        val textView: TextView = layout.findViewById<TextView>(R.id.tv_header_headline)!!
        textView.text = text
    }

    override fun onTokenNotAccepted(response: Response<*>) {
        // runOnUiThread posts the dialog to the UI thread; nothing happens if the fragment has no
        // activity.
        getActivity()?.runOnUiThread(Runnable {
            val dialog: ConfirmDialog = ConfirmDialog(context)
            dialog.setCancelable(false)
            dialog.setTitle(getString(R.string.profile_loading_failed_title))
            dialog.setMessage(getString(R.string.token_expired_text_401))
            dialog.setNegativeButton(getString(R.string.cancel), null)
            // Only OK ends the session; Cancel just closes the dialog.
            dialog.setPositiveButton(
                resources.getString(R.string.OK),
                OkClickListener
            )
            dialog.show()
        })
    }

    /**
     * A single stateless instance is shared by every dialog; a click deauthenticates the app's
     * user session.
     */
    object OkClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            AvaCarApp.getInstance().userSession.deauthenticate()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_voltage_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // No view bindings are kept: the views are looked up when needed.
    override fun clearViewBindings() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = this.activity
        if(activity != null) {
            // The view model is scoped to the activity, so the warning is shared with other
            // fragments of that activity.
            val viewModel = ViewModelProviders.of(activity).get(ServicePartnerViewModel::class.java)
            val alertWarning = viewModel.warning
            val vehicle = CarProfileManager.getInstance().selectedCar
            val voltageLayout = view.findViewById<View>(R.id.voltage_layout)

            var title = getString(R.string.title_section_voltage)
            var text = UnitFormatter.formatVoltage(vehicle.reading)

            // The section title goes in the subheadline slot, and the formatted voltage goes in
            // the headline.
            setImageAndTextOnLayout(
                voltageLayout,
                R.drawable.myvw_voltage,
                title,
                text
            )


            // When the slide is completed, the contact handler runs with the warning read at view
            // creation.
            requireView().findViewById<SlideView>(ViewIds.contact_service_partner_slide).setOnFinishListener {
                ServiceLeadContactHandler(context, alertWarning, null).onClick(requireView().findViewById<SlideView>(ViewIds.contact_service_partner_slide))
            }
        }
        else
        {
            throw NullPointerException()
        }
    }


}
