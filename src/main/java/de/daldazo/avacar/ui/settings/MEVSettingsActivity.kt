package de.daldazo.avacar.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.core.MEVUtil
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.settings.AppSettings
import de.daldazo.dmplib.model.marketing.MarketingAgreement

/**
 * Marketing agreement (MEV) settings of the older navigation; the redesign opens the same agreement
 * through GlobalActions.actionMevSettings. The e-mail switch shows whether the agreement is accepted,
 * and turning it on or off stores that at the backend.
 */
class MEVSettingsActivity : AppCompatActivity() {

    // MEVUtil's static field Companion, as SettingsFragment reads it.
    private val mevUtil: MEVUtil.Companion get() = MEVUtil.Companion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mev_settings)
        // The bottom navigation's destination hands the agreement over as its argument "agreement".
        val agreement = intent.getParcelableExtra<MarketingAgreement>(AGREEMENT_KEY)
            ?: intent.getParcelableExtra<MarketingAgreement>("agreement")
        val emailSwitch = findViewById<SwitchCompat>(R.id.mev_email_switch)!!
        emailSwitch.isChecked = agreement?.isAccepted == true
        // The declaration's text, which SettingsFragment has cached before opening this screen.
        emailSwitch.text = AppSettings.INSTANCE.getString("MEV_TEXT_KEY__" + AvaCarApp.getChosenCountry().isoCode
                + "_" + mevUtil.languageForMEVTexts.iso639_1Code, null)
        emailSwitch.setOnCheckedChangeListener { _, isChecked -> Thread(Runnable { storeAgreement(isChecked) }).start() }
    }

    /** Stores the agreement when the user has none for the chosen country yet, else updates it. */
    private fun storeAgreement(accepted: Boolean) {
        val profileStore = AvaCarApp.getInstance().profileStore
        val current = mevUtil.agreement
        if (current == null) {
            profileStore.storeAgreement(MarketingAgreement().apply {
                setCountryCode(AvaCarApp.getChosenCountry().isoCode)
                setLanguage(AvaCarApp.getChosenLanguage().iso639_1Code)
                isAccepted = accepted
            })
        } else {
            profileStore.updateAgreement(current.apply { isAccepted = accepted })
        }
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
