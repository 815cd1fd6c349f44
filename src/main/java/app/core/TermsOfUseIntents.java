/*
 * Builds the intent that opens LawfulActivity on a terms-of-use PDF path chosen by the current
 * user name.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;

public class TermsOfUseIntents {

    public static Intent createTermsOfUseIntent(final Activity activity) {
        final Intent intent = new Intent(activity, LawfulActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EnsightenPath", "TermsOfUseScreen");
        intent.putExtra("URL_PARAMETER", termsOfUsePath());
        return intent;
    }

    private static String termsOfUsePath() {
        // The user name fills %1$s; for example, the name abc gives
        // termsofuse/change/APP_CoU_abc.pdf.
        return String.format("termsofuse/change/APP_CoU_%1$s.pdf", AvaCarApp.getInstance().getUserName());
    }
}
