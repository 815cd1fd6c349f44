/*
 * Shows the hands-free compatibility setting: a switch bound to the
 * settings_hands_free_compatiblity flag and an explanatory text whose link opens an FAQ. initViews
 * sets the switch from the stored flag before attaching its listener, so the initial state writes
 * nothing. Turning the switch on asks for READ_PHONE_STATE when it is missing. The permission
 * callbacks flip the switch through handleStatePermission, and a grant also stores the flag and
 * registers the Bluetooth receivers. The FAQ link picks the in-app FAQ or a web view by feature
 * toggle.
 */
package de.daldazo.weconnect.ui.settings

import app.core.FeatureToggle
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.BaseCallback
import app.core.StringUtils
import app.core.StringUtils.ClickCallback
import app.core.NavigationHelper
import app.core.PermissionChecker
import app.core.PermissionChecker.PermissionType
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.connectivity.BluetoothConnectionReceiver
import de.daldazo.avacar.settings.AppSettings
import de.daldazo.avacar.ui.support.FAQDetailActivity

class HandsFreeSettingsFragment : AnalyticsBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_hands_free_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Init views and listeners.
     */
    private fun initViews() {
        val tooltip: TextView? = view?.findViewById(R.id.hands_free_content_text)
        val switch: SwitchCompat? = view?.findViewById(R.id.compatibility_switch)
        val text: String = getString(R.string.settings_handsfree_content)
        // One ClickCallback is passed as a vararg. On click it routes to the in-app FAQ when
        // IN_APP_FAQ is on; otherwise it navigates to the FAQ web view, and view!! throws if the
        // view is gone.
        val textForTooltip: CharSequence = StringUtils.createClickableText(text, *arrayOf(object : ClickCallback {

            override fun onClick() {
                if (FeatureToggle.IN_APP_FAQ.isEnabled) {
                    moveToInAppFAQ()
                } else {
                    NavigationHelper.getNavController(this@HandsFreeSettingsFragment.view!!).navigate(WxpSettingsFragmentDirections.actionToFaqWebview())
                }
            }

        }))

        // Without LinkMovementMethod the TextView would not dispatch taps to clickable spans, so
        // the FAQ link would not react.
        tooltip?.movementMethod = LinkMovementMethod.getInstance()
        tooltip?.setText(textForTooltip, TextView.BufferType.SPANNABLE)
        switch?.isChecked = AppSettings.INSTANCE.isEnabled("settings_hands_free_compatiblity")
        // Enabling without READ_PHONE_STATE stores nothing yet. The permission result sets the
        // switch through handleStatePermission; only a denial re-enters this listener.
        switch?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !PermissionChecker.hasPermission(PermissionType.READ_PHONE_STATE)) {
                PermissionChecker.requestPermission(activity, PermissionType.READ_PHONE_STATE, object : BaseCallback() {

                    override fun onGranted() {
                        handleStatePermission(PackageManager.PERMISSION_GRANTED)
                        AppSettings.INSTANCE.setFlag("settings_hands_free_compatiblity", true)
                        // Runs after the flag is stored, matching the listener's own path when the
                        // permission is already held.
                        BluetoothConnectionReceiver.getInstance().registerReceivers(AvaCarApp.getInstance())
                    }

                    override fun onDenied() {
                        handleStatePermission(PackageManager.PERMISSION_DENIED)
                    }

                })
                return@setOnCheckedChangeListener
            }
            // Reached when turning off, or when turning on with the permission already held;
            // switching off only stores false.
            AppSettings.INSTANCE.setFlag("settings_hands_free_compatiblity", isChecked)
            if (isChecked) {
                BluetoothConnectionReceiver.getInstance().registerReceivers(AvaCarApp.getInstance())
            }
        }
    }

    private fun moveToInAppFAQ() {
        // Get ID of resource
        val resources = context?.resources
        val packageName = context?.packageName
        // Looks up string resources by name at runtime; getIdentifier returns 0 when no resource
        // of that name and type exists.
        val requestId = resources?.getIdentifier("faq_tipps_" + 19 + "_request", "string", packageName)
        val responseId = resources?.getIdentifier("faq_tipps_" + 19 + "_response", "string", packageName)
        // Skip when a resource identifier was not found
        if ((requestId == null || requestId != 0) && (responseId == null || responseId != 0)) {
            // The redesign passes image, title and text as navigation arguments; the legacy path
            // sends the same three values as Intent extras to FAQDetailActivity.
            if (FeatureToggle.REDESIGN.isEnabled) {
                val action = WxpSettingsFragmentDirections.actionToServicesFaqDetails(
                    R.drawable.faq_tipstricks, getString(requestId!!), getString(
                        responseId!!
                    )
                )
                NavigationHelper.getNavController(view!!).navigate(action)
            } else {
                // use old legacy way
                val intent = Intent(context, FAQDetailActivity::class.java)
                intent.putExtra("FAQ_IMAGE", R.drawable.faq_tipstricks)
                intent.putExtra("FAQ_TITLE", context?.getString(requestId!!))
                intent.putExtra("FAQ_TEXT", context?.getString(responseId!!))
                startActivity(intent)
            }
        }
    }

    /**
     * Called from the permission callbacks; any value other than PERMISSION_GRANTED unchecks the
     * switch. The cast fails if the fragment's view is null.
     */
    fun handleStatePermission(grantResult: Int) {
        val compatibilitySwitch: SwitchCompat = view?.findViewById<View>(R.id.compatibility_switch) as SwitchCompat
        // 0 means granted, as passed by onGranted. Changing the switch runs the change listener
        // again (a grant finds it already checked, so onGranted stores the flag); after a denial,
        // unchecked stores false.
        compatibilitySwitch.isChecked = grantResult == PackageManager.PERMISSION_GRANTED
    }
}
