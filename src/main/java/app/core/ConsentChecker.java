package app.core;

import de.daldazo.avacar.AvaCarApp;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.WeCommerceStatus;

/**
 * Tells the terms screen whether a consent check is needed: while the user has not given the
 * offers consent, the legal text to consent to is fetched fresh from the server instead of being
 * taken from the stored copy.
 */
public final class ConsentChecker {
    private ConsentChecker() {
    }

    public static boolean isNeeded() {
        return WeCommerceManager.getInstance().getConsentStatus(AvaCarApp.getInstance()) != WeCommerceStatus.ENABLED;
    }
}
