/*
 * Wires the More screen to MoreViewModel. The login button's text follows the view model's state
 * LiveData. Taps on that button, the legal rows and the optional offers privacy row go to
 * view-model methods together with the activity or context. Only the settings row navigates by
 * itself, through MoreDirections.
 */
package de.daldazo.weconnect.ui.more

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.core.FeatureToggle
import app.core.LegalText
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.weconnect.ui.view_models.MoreViewModel

/**
 * The More tab: sign-in or sign-out, the settings overview, the legal texts and, with the offers
 * SDK, its privacy statement.
 */
class MoreFragment : AnalyticsBaseFragment(R.layout.fragment_more) {

    /**
     * Maps row view ids to the legal text each row opens. Each id must exist in the layout,
     * because the lookup below is used without a null check.
     */
    private val legalTexts = mapOf(
        ViewIds.legaltext_terms_of_use to LegalText.TERMS_OF_USE,
        ViewIds.legaltext_dataprotection to LegalText.PRIVACY,
        ViewIds.legaltext_imprint to LegalText.IMPRINT,
        ViewIds.legaltext_cookieguideline to LegalText.COOKIE,
        ViewIds.legaltext_third_parties to LegalText.THIRD_PARTY_LICENCE
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives view
        // recreation.
        val viewModel = ViewModelProviders.of(this).get(MoreViewModel::class.java)

        val loginButton = view.findViewById<Button>(ViewIds.more_login_logout_button)
        // Observing with viewLifecycleOwner ends updates with the view. Any state other than
        // LOGGED_IN, including null, shows the login label.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            loginButton.setText(if (state == MoreViewModel.State.LOGGED_IN) R.string.title_section_logout else R.string.title_section_login)
        })
        // The cast gives null when the host is not an AppCompatActivity, and the view model then
        // receives null.
        loginButton.setOnClickListener { viewModel.onLoginButtonClicked(activity as? AppCompatActivity) }

        view.findViewById<View>(ViewIds.more_settings).setOnClickListener {
            findNavController().navigate(MoreDirections.actionToMoreSettings())
        }
        for ((rowId, legalText) in legalTexts) {
            // Each listener captures its own legalText from this iteration.
            view.findViewById<View>(rowId).setOnClickListener { viewModel.showLegalDetailScreen(legalText, requireActivity()) }
        }
        // When the toggle is off, the row keeps whatever visibility the layout gives it and gets
        // no listener.
        if (FeatureToggle.WE_EXPERIENCE.isEnabled()) {
            val privacyRow = view.findViewById<View>(ViewIds.legaltext_wxp_privacy)
            privacyRow.visibility = View.VISIBLE
            privacyRow.setOnClickListener { viewModel.showWeExperiencePrivacyStatement(requireContext()) }
        }
    }
}
