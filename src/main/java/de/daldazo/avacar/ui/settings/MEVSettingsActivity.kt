package de.daldazo.avacar.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import cz.skodaauto.connectlite.R
import de.daldazo.dmplib.model.marketing.MarketingAgreement

/**
 * Marketing agreement (MEV) settings of the older navigation; the redesign opens the same agreement
 * through GlobalActions.actionMevSettings. The e-mail switch shows whether the agreement is accepted.
 */
class MEVSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mev_settings)
        // The bottom navigation's destination hands the agreement over as its argument "agreement".
        val agreement = intent.getParcelableExtra<MarketingAgreement>(AGREEMENT_KEY)
            ?: intent.getParcelableExtra<MarketingAgreement>("agreement")
        findViewById<SwitchCompat>(R.id.mev_email_switch)!!.isChecked = agreement?.isAccepted == true
    }

    companion object {
        /** The key SettingsFragment also uses for the agreement. */
        const val AGREEMENT_KEY = "MEV_AGREEMENT_KEY"

        @JvmStatic
        fun start(context: Context, agreement: MarketingAgreement?) {
            context.startActivity(Intent(context, MEVSettingsActivity::class.java).putExtra(AGREEMENT_KEY, agreement))
        }
    }
}
