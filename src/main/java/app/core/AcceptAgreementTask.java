/*
 * Runs on its own thread from onAppStart. It fetches the marketing agreement and sets MEV_ACCEPTED
 * once the server reports it accepted; it never clears that flag. Then it downloads the MEV text
 * and disclaimer.
 */
package app.core;

import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.dmplib.model.marketing.MarketingAgreement;

final class AcceptAgreementTask implements Runnable {
    public static final AcceptAgreementTask INSTANCE = new AcceptAgreementTask();

    AcceptAgreementTask() {
    }

    @Override
    public final void run() {
        MarketingAgreement agreement = MEVUtil.Companion.getAgreement();
        boolean accepted = false;
        if (agreement != null && agreement.isAccepted()) {
            accepted = true;
        }
        if (accepted) {
            AppSettings.INSTANCE.setFlag("MEV_ACCEPTED", true);
        }
        MEVUtil.Companion.processTextDownload();
    }
}
