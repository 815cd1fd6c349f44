/*
 * Decides when to show one of two analytics consent dialogs and records the user's choice. Two
 * counters in AppSettings hold the state: "analytics_dialog_count" for the general tracking dialog
 * and "adobe_dialog_count" for the Adobe tracking dialog, where -1 means never ask. handleLogin
 * and handleAppStart set these counters from the current consent state and then call
 * checkAndShowDialog. That method advances the chosen counter and, on a due count, launches
 * TransparentActivity after a delay. The hosting activity then calls showGeneralDialog or
 * showNewTrackingToolDialog, whose buttons store the consent and finish that activity.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.TransparentActivity;

public final class AnalyticsConsentDialogHandler {
    private final Activity activity;
    /**
     * The dialog currently built by one of the show methods; handleAppStart reads it so that no
     * new check runs while it is on screen.
     */
    private ConfirmDialog dialog;

    public AnalyticsConsentDialogHandler(Activity activity) {
        this.activity = activity;
    }

    public final Activity getActivity$app_skodaRelease() {
        return this.activity;
    }

    public final void handleLogin() {
        AvaCarApp instance = AvaCarApp.getInstance();
        // The "analytics_after_login" flag makes this block run only once after a login, because
        // it is set before anything else happens.
        if (instance.getUserSession().isLoggedIn() && !isAnalyticsShownAfterLoggedIn()) {
            AppSettings.INSTANCE.setFlag("analytics_after_login", true);
            boolean isAccepted = AdobePrefs.isAccepted();
            boolean appOpenEvents = AdjustUtil.Companion.isTrackingEnabled();
            // If tracking is enabled and accepted, both counters are disabled. If only tracking is
            // enabled, the Adobe counter is set to 1 when that feature is on. Otherwise the
            // general counter is set to 1, which is a due count, so the next check shows the
            // dialog.
            if (appOpenEvents && isAccepted) {
                setFlagsforNoPopups();
            } else if (appOpenEvents) {
                if (FeatureToggle.ADOBE.isEnabled()) {
                    setFlagsforNewToolPopup();
                }
            } else if (!appOpenEvents) {
                setFlagsforGeneralPopup();
            }
            // The check runs even if no branch set a counter, and it then uses whatever counters
            // are already stored.
            checkAndShowDialog(500);
        }
    }

    private final void setFlagsforNoPopups() {
        AppSettings.INSTANCE.setInt("adobe_dialog_count", -1);
        AppSettings.INSTANCE.setInt("analytics_dialog_count", -1);
    }

    private final boolean isAnalyticsShownAfterLoggedIn() {
        return AppSettings.INSTANCE.getBoolean("analytics_after_login");
    }

    private final void setFlagsforGeneralPopup() {
        AppSettings.INSTANCE.setInt("adobe_dialog_count", -1);
        AppSettings.INSTANCE.setInt("analytics_dialog_count", 1);
    }

    private final void setFlagsforNewToolPopup() {
        AppSettings.INSTANCE.setInt("adobe_dialog_count", 1);
        AppSettings.INSTANCE.setInt("analytics_dialog_count", -1);
    }

    public final void handleAppStart() {
        // Nothing is done until the first start screen has been seen.
        if (AppSettings.INSTANCE.isEnabled("first_start_screen_seen")) {
            ConfirmDialog confirmDialog = this.dialog;
            if (confirmDialog != null) {
                if (confirmDialog.isShowing()) {
                    return;
                }
            }
            int adobeCount = AppSettings.INSTANCE.getInt("adobe_dialog_count", 0);
            // After an app update, an Adobe counter still at its default 0 means it was never set,
            // so the counters are set up here just as handleLogin does.
            if (AppSettings.INSTANCE.getBoolean("did_update", false) && adobeCount == 0) {
                if (AdjustUtil.Companion.isTrackingEnabled()) {
                    if (FeatureToggle.ADOBE.isEnabled()) {
                        setFlagsforNewToolPopup();
                    }
                } else {
                    setFlagsforGeneralPopup();
                }
            }
            checkAndShowDialog(500);
        }
    }

    /**
     * The analytics counter takes precedence; the Adobe counter is
     * used only when analytics is -1 and the Adobe feature is enabled.
     */
    private final void checkAndShowDialog(long delayMillis) {
        String dialogCountKey = "analytics_dialog_count";
        boolean analyticsDialog;
        int analyticsCount = AppSettings.INSTANCE.getInt("analytics_dialog_count", 0);
        int nextCount = -1;
        if (analyticsCount != -1) {
            analyticsDialog = true;
        } else if (AppSettings.INSTANCE.getInt("adobe_dialog_count", 0) == -1 || !FeatureToggle.ADOBE.isEnabled()) {
            return;
        } else {
            dialogCountKey = "adobe_dialog_count";
            analyticsDialog = false;
        }
        AppLogger.log("AnalyticsDialog", "CheckDialogStatus" + analyticsDialog);
        int count = AppSettings.INSTANCE.getInt(dialogCountKey, 0);
        // The dialog is due at these counts; after the last one the counter is disabled with -1
        int[] dueCounts = {1, 8, 15};
        // Counts below the last due count move up by one. At 15, nextCount stays -1, so the
        // counter is disabled after the last showing.
        if (dueCounts[dueCounts.length - 1] != count) {
            nextCount = count + 1;
        }
        boolean showDialog = false;
        for (int dueCount : dueCounts) {
            if (dueCount == count) {
                showDialog = true;
                break;
            }
        }
        if (showDialog) {
            // A due dialog is held back while the connection state is BLUETOOTH_OK_DONGLE_OK.
            showDialog = DongleManager.getInstance().getConnectionState() != ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK;
            if (!showDialog) {
                // keep the count so the dialog is shown on a later check
                nextCount = count;
            }
        }
        // On a check that shows nothing, the counter is written here, for example 0 to 1 or 3 to
        // 4. On a check that shows the dialog, it is written inside the delayed task instead.
        if (!showDialog && nextCount != count) {
            AppSettings.INSTANCE.setInt(dialogCountKey, nextCount);
        }
        if (showDialog) {
            final String countKey = dialogCountKey;
            final int newCount = nextCount;
            final boolean isGeneralDialog = analyticsDialog;
            // Handler() binds to the calling thread's looper, so this method must be called from a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // If the activity is finishing when the delay ends, the counter is not written
                    // and nothing is launched. The same due count then fires on the next check.
                    if (!activity.isFinishing()) {
                        AppSettings.INSTANCE.setInt(countKey, newCount);
                        // Once the last showing disables the counter, the Adobe counter is
                        // disabled too, so the Adobe dialog does not follow right after.
                        if (newCount == -1 && FeatureToggle.ADOBE.isEnabled()) {
                            AppSettings.INSTANCE.setInt("adobe_dialog_count", -1);
                        }
                        AvaCarApp instance = AvaCarApp.getInstance();
                        if (instance.getUserSession().isLoggedIn() && !isAnalyticsShownAfterLoggedIn()) {
                            AppSettings.INSTANCE.setFlag("analytics_after_login", true);
                        }
                        // Mode 1 asks for the general dialog and mode 2 asks for the Adobe dialog.
                        TransparentActivity.launcher.start(isGeneralDialog ? 1 : 2, activity);
                    }
                }
            }, delayMillis);
        }
    }

    public final void showGeneralDialog() {
        String trackingText = this.activity.getString(R.string.dialog_analytics_tracking);
        String appName = this.activity.getString(R.string.app_name);
        // The "{app name}" placeholder in the text is replaced with the app's name. The privacy
        // link is made clickable.
        CharSequence createClickableText = StringUtils.createClickableText(trackingText.replace("{app name}", appName), new StringUtils.ClickCallback[]{LegalText.PRIVACY.createLaunchAction(this.activity, Boolean.valueOf(true))});
        this.dialog = new ConfirmDialog(this.activity);
        ConfirmDialog confirmDialog = this.dialog;
        // Because the dialog cannot be cancelled, the user has to press accept or decline.
        confirmDialog.setTitle(this.activity.getString(R.string.dialog_analytics_title)).setMessage(createClickableText).setCancelable(false).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                AdjustUtil.Companion.setTrackingEnabled(activity, true);
                AdobePrefs.setAccepted(true);
                // Accepting disables both counters, so this dialog is never scheduled again.
                setFlagsforNoPopups();
                dialog = null;
                activity.finish();
            }
        }).setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // Declining stores the refusal but leaves the counters as they are, so later due
                // counts show the dialog again.
                AdjustUtil.Companion.setTrackingEnabled(activity, false);
                AdobePrefs.setAccepted(false);
                activity.finish();
            }
        });
        ConfirmDialog dialogToShow = this.dialog;
        dialogToShow.show();
    }

    public final void showNewTrackingToolDialog() {
        CharSequence createClickableText = StringUtils.createClickableText(this.activity.getString(R.string.adobe_consent_text), new StringUtils.ClickCallback[]{LegalText.PRIVACY.createLaunchAction(this.activity, Boolean.valueOf(true))});
        this.dialog = new ConfirmDialog(this.activity);
        ConfirmDialog confirmDialog = this.dialog;
        // This accept path only stores Adobe consent and does not change the Adjust tracking
        // setting.
        confirmDialog.setMessage(createClickableText).setCancelable(false).setTitle(this.activity.getString(R.string.adobe_consent_header)).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                AdobePrefs.setAccepted(true);
                setFlagsforNoPopups();
                dialog = null;
                activity.finish();
            }
        }).setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                AdobePrefs.setAccepted(false);
                activity.finish();
            }
        });
        this.dialog.show();
    }
}
