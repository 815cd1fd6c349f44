/*
 * Checks whether a vehicle, identified by a vin passed in the arguments or typed by the user, can
 * be enrolled, and routes the user to the matching outcome. onViewCreated gets a view model, hands
 * it the argument vin, and wires the buttons and the manual-vin field into it. It then observes
 * the view model's LiveData and turns each one into a dialog, a styling change or a navigation
 * step. Most observers act only when contentIfNotHandled returns non-null. The dialog listeners
 * call back into the view model, GuideAndInformManager or the nav controller. One progress dialog
 * is kept in a field, so showing a new one replaces the old and hiding dismisses it.
 */
package de.daldazo.weconnect.ui.guide_inform

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.GlobalActions
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.ui.views.EyecatcherDialog
import de.daldazo.avacar.ui.views.VWTypeFaceButton
import de.daldazo.avacar.ui.views.VWTypeFaceEditText
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.ConfirmDialog
import app.core.DialogHelper
import app.core.Event
import app.core.GuideAndInformManager
import app.core.StringUtils
import app.core.CarProfileManager

class GuideAndInformAvailableCheckFragment : AnalyticsBaseFragment() {

    companion object {
        private val TAG = GuideAndInformAvailableCheckFragment::class.java.simpleName
    }

    /**
     * Inflates the layout whose views every findViewById call in onViewCreated looks up, so those
     * ids must exist in this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guide_inform_available_check, container, false)
    }

    private fun navigateToWhereToFindVinScreen() {
        findNavController().navigate(
            GuideAndInformDirections.toWhereToFindVin()
        )
    }

    private fun navigateToCarNetDisclaimer() {
        findNavController().navigate(
            GuideAndInformDirections.toCarnetDisclaimer()
        )
    }

    /**
     * Two-button dialog: accepting starts enrollment, while declining returns to the home screen.
     * It is reached from the showVehicleCompatibleButNoLicence observer and also directly from
     * onViewCreated when the manager reports isAuthenticated.
     */
    private fun showVehicleCompatibleButNoLicence() {
        val title = getText(R.string.gi_activate_vehicle_title)
        val message = getText(R.string.gi_activate_vehicle_message)
        val positiveBtn = getString(R.string.gi_activate_vehicle_action)
        val negativeBtn = getString(R.string.action_not_now)
        // The listener below closes the dialog through this captured variable, so it is declared
        // before the dialog is built.
        lateinit var dialog: GuideInformDialog
        dialog = GuideInformDialog.newInstance(
            EyecatcherDialog.EyecatcherType.Help,
            R.drawable.guideinform_enrollment_caractivation,
            title,
            message,
            positiveBtn,
            negativeBtn,
            activity?.getColor(R.color.purple_100)
        )
        dialog.addListener(object : EyecatcherDialog.EyecatcherListenerAdapter() {

            override fun onPositiveClick() {
                dialog.close()
                // The two buttons store opposite flags: false here because enrollment starts now,
                // and true on decline so the continue-activation card can be shown later.
                GuideAndInformManager.getInstance().setShowContinueActivationCard(false)
                // If the fragment is no longer attached, activity is null and enrollment is
                // silently skipped, although the dialog is already closed and the flag already
                // stored.
                activity?.let {
                    viewModel.startEnrollment(it)
                }
            }

            override fun onNegativeClick() {
                dialog.close()
                GuideAndInformManager.getInstance().setShowContinueActivationCard(true)
                val directions = GlobalActions.actionMainHomescreen()
                Navigation.findNavController(view!!).navigate(directions)
            }
        })

        dialog.show(childFragmentManager, dialog.tag)
    }

    /**
     * Asks for consent. Accepting forwards the request to the view model, and the outcome comes
     * back through its LiveData. Declining leaves the screen through the activity's back handling.
     */
    private fun showConsent() {
        val title = getText(R.string.gi_consent_needed_title)
        val message = getText(R.string.gi_consent_needed_message)
        val positiveBtn = getString(R.string.accept)
        val negativeBtn = getString(R.string.wxp_wa_text_later)

        lateinit var dialog: GuideInformDialog
        dialog = GuideInformDialog.newInstance(
            EyecatcherDialog.EyecatcherType.Help,
            R.drawable.guideinform_enrollment_agreement,
            title,
            message,
            positiveBtn,
            negativeBtn,
            activity?.getColor(R.color.red_100)
        )
        dialog.addListener(object : EyecatcherDialog.EyecatcherListenerAdapter() {

            override fun onPositiveClick() {
                // The request is made before close() so that activity is read while the dialog is
                // still on screen.
                viewModel.requestGAIConsent(activity)
                dialog.close()
            }

            override fun onNegativeClick() {
                // No close() here: leaving the dialog open is handled by backing out of the host
                // instead.
                activity?.onBackPressed()
            }
        })

        dialog.show(childFragmentManager, dialog.tag)
    }

    // Here user should decide kind of his future relationship with GuideAndInform enrollment, should be he main user or
    // co user
    private fun showDecideKindOfUser() {
        // Set when the link in the message is tapped; the explanation opens once the dialog is dismissed
        var consentRequested = false
        var dialog: GuideInformDialog? = null

        val clickable =
            StringUtils.createClickableText(
                getString(R.string.gi_available_message),
                object : StringUtils.ClickCallback {
                    override fun onClick() {
                        consentRequested = true
                        dialog?.close()
                    }
                }
            )

        val title = getText(R.string.gi_available_title)
        val mainUserBtn = getString(R.string.gi_become_main_user)
        val coUserBtn = getString(R.string.gi_become_co_user)
        val infoColor = activity?.getColor(R.color.green_100)

        dialog = GuideInformDialog.newInstance(
            EyecatcherDialog.EyecatcherType.ServicePartner,
            R.drawable.guideinform_enrollment_positivetest,
            title,
            clickable,
            mainUserBtn,
            coUserBtn,
            infoColor
        )
        // Both buttons and the link close the dialog, so onDismiss runs on every path. Only the
        // link sets consentRequested, and so only that path navigates to the explanation.
        dialog!!.addListener(object : EyecatcherDialog.EyecatcherListenerAdapter() {

            override fun onPositiveClick() {
                GuideAndInformManager.getInstance().becomePrimaryUserClicked()
                // Marks the primary-user choice in the manager before enrollment starts. The
                // co-user branch below only records the choice and closes.
                viewModel.startEnrollment(activity as FragmentActivity)
                dialog!!.close()
            }

            override fun onNegativeClick() {
                GuideAndInformManager.getInstance().becomeSecondaryUserClicked()
                dialog!!.close()
            }

            override fun onDismiss() {
                if (consentRequested) {
                    openExplanation()
                }
            }
        })

        dialog!!.show(childFragmentManager, dialog!!.tag)
    }

    /**
     * The single progress dialog currently on screen, or the last one shown. showProgressBar and
     * hideProgressBar both go through it.
     */
    private var progressBar: AlertDialog? = null

    /**
     * The previous dialog is dismissed first so repeated show events never stack dialogs.
     * setCancelable(false) means only a hide event or a later show removes it.
     */
    private fun showProgressBar(message: String) {
        progressBar?.dismiss()
        progressBar = DialogHelper.createProgressDialogWithMessage(activity, message)
            .setCancelable(false)
            .show()
    }

    private fun hideProgressBar() {
        progressBar?.dismiss()
    }

    /**
     * Informational single-button dialog. OK only closes it, so the user stays on this screen and
     * can try another vin.
     */
    private fun showVehicleNotCompatible() {
        val title = getText(R.string.gi_no_destination_import_possible_catcher_title)
        val message = getText(R.string.gi_no_destination_import_possible_catcher_description)
        val positiveBtn = getString(R.string.OK)
        val infoColor = activity?.getColor(R.color.red_100)

        val dialog = GuideInformDialog.newInstance(
            EyecatcherDialog.EyecatcherType.Help,
            R.drawable.guideinform_enrollment_noimport,
            title,
            message,
            positiveBtn,
            infoColor
        )
        dialog.addListener(object : EyecatcherDialog.EyecatcherListenerAdapter() {

            override fun onPositiveClick() {
                dialog.close()
            }
        })
        dialog.show(childFragmentManager, dialog.tag)
    }

    /**
     * Both a button press and any dismissal pop the back stack, so every way out of this dialog
     * leaves the availability check.
     */
    private fun showLicenceExpired() {
        val title = getText(R.string.gi_extend_licence_catcher_title)
        val message = getText(R.string.gi_extend_licence_catcher_description)
        val positiveBtn = getString(R.string.OK)
        val infoColor = activity?.getColor(R.color.purple_100)
        val dialog = GuideInformDialog.newInstance(
            EyecatcherDialog.EyecatcherType.Help,
            R.drawable.guideinform_enrollment_license,
            title,
            message,
            positiveBtn,
            infoColor
        )
        dialog.addListener(object : EyecatcherDialog.EyecatcherListenerAdapter() {

            override fun onDismiss() {
                findNavController().popBackStack()
            }

            override fun onPositiveClick() {
                findNavController().popBackStack()
            }
        })
        dialog.show(childFragmentManager, dialog.tag)
    }

    /**
     * Success dialog. The ready button clears any progress dialog still open and navigates to the
     * activated screen, while dismissing without the button pops back instead.
     */
    private fun showGuideAnInformActivated() {
        val title = getText(R.string.gi_destination_import_catcher_title)
        val message = getText(R.string.gi_destination_import_catcher_description)
        val positiveBtn = getString(R.string.ready)
        val infoColor = activity?.getColor(R.color.green_300)
        val dialog = GuideInformDialog.newInstance(
            EyecatcherDialog.EyecatcherType.Help,
            R.drawable.guideinform_enrollment_positivetest,
            title,
            message,
            positiveBtn,
            infoColor
        )
        dialog.addListener(object : EyecatcherDialog.EyecatcherListenerAdapter() {

            override fun onDismiss() {
                findNavController().popBackStack()
            }

            override fun onPositiveClick() {
                progressBar?.dismiss()
                val directions = GuideAndInformDirections.toActivated()
                findNavController().navigate(directions)
            }
        })
        dialog.show(childFragmentManager, dialog.tag)
    }

    /**
     * Public, but used here only from the user-type dialog's onDismiss once the link in its
     * message has been tapped.
     */
    fun openExplanation() {
        findNavController().navigate(GuideAndInformDirections.toExplanation())
    }

    /**
     * Assigned in onViewCreated. onResume and every listener read it, so they must not run before
     * that assignment; Android calls onViewCreated before onResume.
     */
    private lateinit var viewModel: GuideAndInformAvailibilityCheckViewModel

    /**
     * Reads the vin through the generated navigation args. The result is nullable, and a null
     * value makes the view model use manual entry mode.
     */
    private fun getVin(bundle: Bundle): String? {
        val args = GuideAndInformAvailableCheckFragmentArgs.fromBundle(bundle)
        return args.vin
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards every resume to the view model, for example after returning from enrollment or the
     * disclaimer, so it can re-check state with an activity context.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume(activity!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the same instance and its state outlive this fragment's view
        // and are shared with other fragments of that activity that request this class.
        viewModel = ViewModelProviders.of(
            activity!!
        ).get(
            GuideAndInformAvailibilityCheckViewModel::class.java
        )
        // If the fragment has no arguments bundle, init receives null, just as it does for a
        // missing vin.
        viewModel.init(arguments?.let { getVin(it) })

        // Whether this button can be tapped is driven by the vinComplete observer below, so the
        // view model only gets finish clicks while it reports a complete vin.
        view.findViewById<VWTypeFaceButton>(ViewIds.btnFinish)
            .setOnClickListener {
                viewModel.onFinishButtonClicked()
            }

        view.findViewById<VWTypeFaceButton>(ViewIds.btnLater)
            .setOnClickListener {
                activity?.onBackPressed()
            }

        // LinkMovementMethod is what lets the clickable span created below receive taps; without
        // it the text renders but ignores touches.
        val wxpWaText = view.findViewById<VWTypeFaceTextView>(ViewIds.gai_availability_check_text)
            .apply {
                movementMethod = LinkMovementMethod.getInstance()
            }

        // Takes the plain text already set in the layout and replaces it with a clickable version
        // whose callback opens the disclaimer screen.
        wxpWaText.text = StringUtils.createClickableText(
            view.findViewById<VWTypeFaceTextView>(ViewIds.gai_availability_check_text).text.toString(),
            object : StringUtils.ClickCallback {
                override fun onClick() {
                    navigateToCarNetDisclaimer()
                }
            }
        )

        // AllCaps upper-cases input as it is typed, and LengthFilter truncates at 17 characters.
        // For example, pasting 20 characters keeps only the first 17, and the view model receives
        // those 17.
        view.findViewById<VWTypeFaceEditText>(ViewIds.fin).apply {
            filters = arrayOf<InputFilter>(
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(17)
            )
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) { }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                // Every edit first removes the error styling applied by the
                // showErrorInManualVinField observer: text colour, background tint, error text and
                // trailing icon. An error therefore stays visible only until the next keystroke,
                // and the new text is then passed to the view model.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    view.findViewById<VWTypeFaceEditText>(ViewIds.fin).setTextColor(resources.getColor(R.color.vwDarkGrey))
                    ViewCompat.setBackgroundTintList(view.findViewById<VWTypeFaceEditText>(ViewIds.fin), null)
                    view.findViewById<TextInputLayout>(ViewIds.gai_availability_check_manual_vin_layout).error = null
                    view.findViewById<VWTypeFaceEditText>(ViewIds.fin).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    viewModel.updateManualVin(s.toString())
                }
            })
        }

        // The colon is appended to the text from the layout. The view is inflated anew each time,
        // so this runs once per created view.
        view.findViewById<VWTypeFaceTextView>(ViewIds.gai_availibility_check_detected_vin_label).append(
            ": "
        )

        view.findViewById<VWTypeFaceTextView>(ViewIds.gai_availability_check_where_to_find_vin).apply {
            setOnClickListener {
                navigateToWhereToFindVinScreen()
            }
        }

        // Manual mode shows the input field and the where-to-find link and hides the detected-vin
        // row. The passed-vin observer below does the opposite and also fills in the detected
        // value.
        viewModel.initForManualVin.observe(viewLifecycleOwner, object : Observer<Event<String>> {

            override fun onChanged(event: Event<String>) {
                view.findViewById<TextInputLayout>(ViewIds.gai_availability_check_manual_vin_layout).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(ViewIds.gai_availability_check_automatic_vin_layout).visibility = View.GONE
                view.findViewById<VWTypeFaceTextView>(ViewIds.gai_availability_check_where_to_find_vin).visibility = View.VISIBLE
            }
        })

        viewModel.initForPassedVin.observe(viewLifecycleOwner, object : Observer<Event<String>> {

            override fun onChanged(event: Event<String>) {
                view.findViewById<TextInputLayout>(ViewIds.gai_availability_check_manual_vin_layout).visibility = View.GONE
                view.findViewById<LinearLayout>(ViewIds.gai_availability_check_automatic_vin_layout).visibility = View.VISIBLE
                view.findViewById<VWTypeFaceTextView>(ViewIds.gai_availability_check_where_to_find_vin).visibility = View.GONE
                view.findViewById<VWTypeFaceTextView>(ViewIds.gai_availibility_check_detected_vin).text = event.contentIfNotHandled
            }
        })

        // A plain Boolean rather than an Event, so the latest value is applied again whenever a
        // new view starts observing.
        viewModel.vinComplete.observe(viewLifecycleOwner, object : Observer<Boolean> {

            override fun onChanged(vinComplete: Boolean) {
                view.findViewById<VWTypeFaceButton>(ViewIds.btnFinish).isEnabled = vinComplete
            }
        })

        viewModel.showConsentDialog.observe(viewLifecycleOwner, object : Observer<Event<Boolean>> {

            override fun onChanged(event: Event<Boolean>) {
                if (event.contentIfNotHandled != null) {
                    showConsent()
                }
            }
        })

        // The event carries the message text for the progress dialog, and that text is passed on
        // as is.
        viewModel.showLoadingDialog.observe(viewLifecycleOwner, object : Observer<Event<String>> {

            override fun onChanged(event: Event<String>) {
                val message = event.contentIfNotHandled
                if (message != null) {
                    showProgressBar(message)
                }
            }
        })

        viewModel.hideLoadingDialog.observe(viewLifecycleOwner, object : Observer<Event<Boolean>> {

            override fun onChanged(event: Event<Boolean>) {
                if (event.contentIfNotHandled != null) {
                    hideProgressBar()
                }
            }
        })

        // Applies the red error state that the text watcher above undoes. setCompoundDrawables
        // uses the drawable's own bounds, so setBounds(0, 0, 50, 50) fixes the icon at 50 by 50
        // pixels. The clearing call uses the intrinsic-bounds variant with zeros instead.
        viewModel.showErrorInManualVinField.observe(viewLifecycleOwner, object : Observer<Event<String>> {

            override fun onChanged(event: Event<String>) {
                val errorMessage = event.contentIfNotHandled
                if (errorMessage != null) {
                    val colorSteMaterialRed100 =
                        ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.red_100))
                    view.findViewById<TextInputLayout>(ViewIds.gai_availability_check_manual_vin_layout).error = errorMessage
                    view.findViewById<TextInputLayout>(ViewIds.gai_availability_check_manual_vin_layout).setErrorTextColor(colorSteMaterialRed100)
                    view.findViewById<VWTypeFaceEditText>(ViewIds.fin).setTextColor(
                        ContextCompat.getColor(context!!, R.color.red_100)
                    )
                    ViewCompat.setBackgroundTintList(
                        view.findViewById<VWTypeFaceEditText>(ViewIds.fin),
                        colorSteMaterialRed100
                    )
                    val drawable = resources.getDrawable(R.drawable.guideinform_enrollment_warning).apply {
                        setTint(
                            ContextCompat.getColor(
                                context!!,
                                R.color.red_100
                            )
                        )
                        setBounds(0, 0, 50, 50)
                    }
                    view.findViewById<VWTypeFaceEditText>(ViewIds.fin).setCompoundDrawables(null, null, drawable, null)
                }
            }
        })

        // The error string is only tested for null; the dialog text comes from resources, not from
        // the event.
        viewModel.showVehicleNotCompatible.observe(viewLifecycleOwner, object : Observer<Event<String>> {

            override fun onChanged(event: Event<String>) {
                val error = event.contentIfNotHandled
                if (error != null) {
                    showVehicleNotCompatible()
                }
            }
        })

        // This event leads to the choice between main user and co-user rather than straight to
        // enrollment.
        viewModel.showVehicleCompatibleButNotRegistered.observe(viewLifecycleOwner, object : Observer<Event<Boolean>> {

            override fun onChanged(event: Event<Boolean>) {
                val show = event.contentIfNotHandled
                if (show != null) {
                    showDecideKindOfUser()
                }
            }
        })

        viewModel.showVehicleCompatibleButNoLicence.observe(viewLifecycleOwner, object : Observer<Event<Boolean>> {
            override fun onChanged(event: Event<Boolean>) {
                if (event.contentIfNotHandled != null) {
                    showVehicleCompatibleButNoLicence()
                }
            }
        })

        viewModel.showGuideAndInformActivated.observe(viewLifecycleOwner, object : Observer<Event<Boolean>> {
            override fun onChanged(event: Event<Boolean>) {
                if (event.contentIfNotHandled != null) {
                    showGuideAnInformActivated()
                }
            }
        })

        viewModel.showLicenceExpired.observe(viewLifecycleOwner, object : Observer<Event<Boolean>> {

            override fun onChanged(event: Event<Boolean>) {
                if (event.contentIfNotHandled != null) {
                    showLicenceExpired()
                }
            }
        })

        // Lets the view model close this screen by popping it off the back stack.
        viewModel.leaveEnrollment.observe(viewLifecycleOwner, object : Observer<Event<Boolean>> {

            override fun onChanged(event: Event<Boolean>) {
                if (event.contentIfNotHandled != null) {
                    findNavController().popBackStack()
                }
            }
        })

        // Not cancelable, so only the OK button dismisses it, and the user stays on this screen
        // afterwards.
        viewModel.showGeneralErrorDialog.observe(viewLifecycleOwner, object : Observer<Event<Boolean>> {

            override fun onChanged(event: Event<Boolean>) {
                if (event.contentIfNotHandled != null) {
                    ConfirmDialog(context)
                        .setTitle(R.string.wxp_dialog_error_title)
                        .setMessage(R.string.wxp_dialog_error_generic_message)
                        .setPositiveButton(
                            R.string.OK,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                }
                            }
                        )
                        .setCancelable(false)
                        .show()
                }
            }
        })

        // Evaluated on every view creation, so an authenticated state shows the no-licence dialog
        // straight away without waiting for a view-model event.
        if (GuideAndInformManager.getInstance().isAuthenticated) {
            showVehicleCompatibleButNoLicence()
        }

        // Records a timestamp for whichever car CarProfileManager currently has selected, each
        // time this view is created.
        GuideAndInformManager.getInstance().updateInitialSeenTimestamp(
            CarProfileManager.getInstance().selectedCar
        )
    }
}
