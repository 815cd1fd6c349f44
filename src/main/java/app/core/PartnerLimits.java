package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.ui.service_lead.ServiceLeadActivity;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;

/**
 * Entry points of the service partner contact: how many partners the list and the map show, the
 * check before a contact starts, and the intents that open the service lead screen or the partner
 * choice for a warning.
 */
public final class PartnerLimits {
    /**
     * The list and the map show at most this many partners, the nearest first.
     */
    private static final int MAX_PARTNERS = 50;

    private static final String EXTRA_WARNING = "warningSpReminder";
    private static final String EXTRA_PARTNER = "SELECTED_KVPS_ID";

    private PartnerLimits() {
    }

    public static int getMaxPartners() {
        return MAX_PARTNERS;
    }

    /**
     * A contact needs a connection. Without one, the no-internet dialog is shown and false is
     * returned.
     */
    public static boolean checkLimit(Context context) {
        if (NetworkUtils.isOnline(context)) {
            return true;
        }
        DialogHelper.showTextDialog(context,
                context.getString(R.string.sp_conntact_failure_due_to_no_internet),
                context.getString(R.string.internet_needed));
        return false;
    }

    public static boolean isWithinLimit(Context context) {
        return checkLimit(context);
    }

    /**
     * Opens the service lead screen for the warning of the reminder.
     */
    public static void show(Activity activity, Warning warning) {
        activity.startActivity(serviceLeadIntent(activity, warning, null));
    }

    public static void startServiceLeadForResult(Activity activity, Warning warning, ServicePartner partner, int requestCode) {
        activity.startActivityForResult(serviceLeadIntent(activity, warning, partner), requestCode);
    }

    /**
     * A negative request code starts the service lead screen without waiting for its result.
     */
    public static void showWarningDialog(Activity activity, Warning warning, ServicePartner partner, int requestCode) {
        if (requestCode < 0) {
            activity.startActivity(serviceLeadIntent(activity, warning, partner));
        } else {
            startServiceLeadForResult(activity, warning, partner, requestCode);
        }
    }

    /**
     * Without a chosen partner no lead can go out: the dialog asks for one and OK opens the
     * partner choice for the warning.
     */
    public static void showReasonDialog(Activity activity, Warning warning, int warningIndex) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(R.string.eyecatcher_select_servicepartner_title);
        dialog.setMessage(R.string.eyecatcher_select_servicepartner_message);
        dialog.setPositiveButton(R.string.OK, (dialogInterface, which) ->
                openServicePartnerSelection(activity, warning, null, warningIndex));
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    /**
     * Opens the partner choice from the service lead screen; the chosen partner comes back as the
     * result for requestCode.
     */
    public static void openLimits(Activity activity, Warning warning, int requestCode) {
        activity.startActivityForResult(partnerSelectionIntent(activity, warning, null), requestCode);
    }

    public static void startPartnerSelection(Activity activity, Fragment fragment, Warning warning, int requestCode, boolean contactActive) {
        Intent intent = partnerSelectionIntent(activity, warning, null);
        intent.putExtra("spContactActive", contactActive);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * A negative request code opens the partner choice without waiting for its result.
     */
    public static void openServicePartnerSelection(Activity activity, Warning warning, ServicePartner partner, int requestCode) {
        Intent intent = partnerSelectionIntent(activity, warning, partner);
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static Intent serviceLeadIntent(Context context, Warning warning, ServicePartner partner) {
        Intent intent = new Intent(context, ServiceLeadActivity.class);
        intent.putExtra(EXTRA_WARNING, warning);
        if (partner != null) {
            intent.putExtra(EXTRA_PARTNER, partner.getUniqueKey());
        }
        return intent;
    }

    private static Intent partnerSelectionIntent(Context context, Warning warning, ServicePartner partner) {
        Intent intent = new Intent(context, ServicePartnerActivity.class);
        intent.putExtra(ServicePartnerActivity.MODE_SELECT_SP, true);
        intent.putExtra("fromServiceLead", true);
        intent.putExtra("spContactActive", true);
        intent.putExtra(EXTRA_WARNING, warning);
        if (partner != null) {
            intent.putExtra(EXTRA_PARTNER, partner.getUniqueKey());
        }
        return intent;
    }
}
