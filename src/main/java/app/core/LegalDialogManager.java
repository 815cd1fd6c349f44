/*
 * Decides which legal texts (terms of use, cookie, privacy) an activity must confirm and shows
 * their dialogs one at a time, through a single lazily created instance. showRequiredDialogs
 * caches which texts have updates until resetCheckState clears that cache after an acceptance. It
 * picks terms first when they are due, then cookie and privacy together, then either one alone.
 * Each dialog button clears dialogShowing and calls showRequiredDialogs again, so the next pending
 * dialog can follow. Postponed terms are tracked across launches in the AppSettings keys
 * TOU_SHOW_NEXT and TOU_SHOW_TOTAL.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.home.HomeScreenFragmentDirections;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;
import de.daldazo.weconnect.ui.MainActivity;

import java.util.Calendar;

public class LegalDialogManager {

    /**
     * Created on the first getInstance call; nothing shown here clears it again.
     */
    private static LegalDialogManager instance;

    /**
     * Set just before a dialog is shown and cleared by its buttons or by an in-app navigation
     * link; while it is set, showDialog and shouldShowTermsDialog both refuse.
     */
    private boolean dialogShowing = false;
    /**
     * While true, showRequiredDialogs reuses the three cached flags below instead of asking
     * LegalText again.
     */
    private boolean checked = false;
    /**
     * These three flags are only refreshed when checked is false, so they can be stale until
     * resetCheckState runs.
     */
    private boolean cookieNeeded;
    private boolean privacyNeeded;
    private boolean termsNeeded;

    private LegalDialogManager() { }

    /**
     * Resetting TOU_SHOW_TOTAL to 0 makes a later terms update start the postpone cycle over with
     * a first-time showing.
     */
    private void acceptTermsOfUse() {
        LegalText.TERMS_OF_USE.saveAcceptedDate();
        AppSettings.INSTANCE.setInt("TOU_SHOW_TOTAL", 0);

        resetCheckState();
    }

    /**
     * Counts one more showing of the postponed terms dialog. TOU_SHOW_NEXT is set seven days
     * ahead.
     */
    private void scheduleTermsReminder() {
        long showNext = AppSettings.INSTANCE.getLong("TOU_SHOW_NEXT", 0);
        int showTotal = AppSettings.INSTANCE.getInt("TOU_SHOW_TOTAL", 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // debugCal and calendar serve only the log message; the value read into showNext above is
        // not used for the new due time.
        Calendar debugCal = Calendar.getInstance();
        debugCal.setTimeInMillis(showNext);

        // The next due time is counted from now: 1000*60*60*24*7 = 604,800,000 ms, computed in
        // long.
        showNext = System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 7);
        AppSettings.INSTANCE.setLong("TOU_SHOW_NEXT", showNext);
        AppSettings.INSTANCE.setInt("TOU_SHOW_TOTAL", showTotal + 1);

        calendar.setTimeInMillis(System.currentTimeMillis());
        debugCal.setTimeInMillis(showNext);
        AppLogger.log("TOUDIALOG", "Daten eingetragen für Dialog:\n" +
                "Current Time: " + calendar + "(" + System.currentTimeMillis() + " ms)\n" +
                "Next Time: " + debugCal + "(" + showNext + " ms)\n" +
                "Total Times: " + (showTotal + 1));
    }

    /**
     * One OK button accepts both texts; the message gets the privacy link callback first, then the
     * cookie one.
     */
    private void showCookieAndPrivacyDialog(Activity activity) {
        CharSequence title = activity.getString(R.string.rechtlichen_datenschutz_cookie_title);

        CharSequence message = StringUtils.createClickableText(activity.getString(R.string.rechtlichen_datenschutz_cookie_aktualisiert), new StringUtils.ClickCallback[]{buildPrivacyAction(activity), buildCookieAction(activity)});

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            onCookieAccepted();
            onPrivacyAccepted();
        };

        showDialog(activity, "show_cookie_and_privacy", message, title, activity.getString(R.string.OK), null, onClickListener, null);
    }

    /**
     * When isInitialCheck is true, declining finishes the activity, and showDialog's negative
     * handler then skips the recheck. With the redesign on, declining records the postponement
     * here; without it, shouldShowTermsDialog records it when deciding to show.
     */
    private void showTermsOfUseDialog(Activity activity, boolean isInitialCheck) {
        CharSequence title = activity.getString(R.string.rechtlichen_nutzungs_title);

        CharSequence message = StringUtils.createClickableText(activity.getString(R.string.rechtlichen_nutzungs_aktualisiert) + "\n\n" +
                activity.getString(R.string.rechtlichen_nutzungs_details), new StringUtils.ClickCallback[]{buildTermsAction(activity)});

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            acceptTermsOfUse();
        };

        DialogInterface.OnClickListener declineListener = (dialog, which) -> {
            if (isInitialCheck) {
                activity.finish();
            }
            if (FeatureToggle.REDESIGN.isEnabled()) {
                scheduleTermsReminder();
            }
        };

        showDialog(activity, "show_terms_of_use", message, title, activity.getString(R.string.accept), activity.getString(R.string.action_later), onClickListener, declineListener);
    }

    private void showCookieDialog(Activity activity) {
        CharSequence title = activity.getString(R.string.rechtlichen_cookie_title);

        CharSequence message = StringUtils.createClickableText(activity.getString(R.string.rechtlichen_cookie_aktualisiert), new StringUtils.ClickCallback[]{buildCookieAction(activity)});

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> onCookieAccepted();

        showDialog(activity, "show_cookie", message, title, activity.getString(R.string.OK), null, onClickListener, null);

    }

    private void showPrivacyDialog(Activity activity) {
        CharSequence title = activity.getString(R.string.rechtlichen_datenschutz_title);

        CharSequence message = StringUtils.createClickableText(activity.getString(R.string.rechtlichen_datenschutz_aktualisiert), new StringUtils.ClickCallback[]{buildPrivacyAction(activity)});

        DialogInterface.OnClickListener onClickListener = (dialog, which) -> onPrivacyAccepted();

        // A null tag makes showDialog skip setTag for the privacy dialog.
        showDialog(activity, null, message, title, activity.getString(R.string.OK), null, onClickListener, null);
    }

    /**
     * With the redesign on and a MainActivity host, the link navigates inside the bottom-nav host
     * and clears dialogShowing so later dialogs can open. Otherwise it starts the activity
     * LegalText builds, with HIDE_SCORE_BUTTON set, and leaves dialogShowing untouched. The
     * request or intent is built once, when the dialog is built, and reused on every click.
     */
    private StringUtils.ClickCallback buildTermsAction(Activity activity) {
        if (FeatureToggle.REDESIGN.isEnabled() && (activity instanceof MainActivity)) {
            GlobalActions.ActionGlobalMoreLegal request = HomeScreenFragmentDirections.toContactAction(LegalText.TERMS_OF_USE.getUrlParameter(), AvaCarApp.getInstance().getString(LegalText.TERMS_OF_USE.getTitleResId()));

            return () -> {
                NavigationHelper.getNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(request);
                dialogShowing = false;
            };
        } else {
            Intent intent = LegalText.TERMS_OF_USE.createIntent(activity);
            intent.putExtra("HIDE_SCORE_BUTTON", true);

            return () -> activity.startActivity(intent);
        }
    }

    private StringUtils.ClickCallback buildCookieAction(Activity activity) {
        if (FeatureToggle.REDESIGN.isEnabled() && (activity instanceof MainActivity)) {
            GlobalActions.ActionGlobalMoreLegal request = HomeScreenFragmentDirections.toContactAction(LegalText.COOKIE.getUrlParameter(), AvaCarApp.getInstance().getString(LegalText.COOKIE.getTitleResId()));
            return () -> {
                NavigationHelper.getNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(request);
                dialogShowing = false;
            };
        } else {
            Intent intent = LegalText.COOKIE.createIntent(activity);
            intent.putExtra("HIDE_SCORE_BUTTON", true);
            return () -> activity.startActivity(intent);
        }
    }

    private StringUtils.ClickCallback buildPrivacyAction(Activity activity) {
        if (FeatureToggle.REDESIGN.isEnabled() && (activity instanceof MainActivity)) {
            GlobalActions.ActionGlobalMoreLegal request = HomeScreenFragmentDirections.toContactAction(LegalText.PRIVACY.getUrlParameter(), AvaCarApp.getInstance().getString(LegalText.PRIVACY.getTitleResId()));
            // Of the three link actions, only the privacy one asks for full screen.
            request.setFullscreen(true);
            return () -> {
                NavigationHelper.getNavController(activity, R.id.main_bottom_nav_host_fragment).navigate(request);
                dialogShowing = false;
            };
        } else {
            Intent intent = LegalText.PRIVACY.createIntent(activity);
            intent.putExtra("HIDE_SCORE_BUTTON", true);
            return () -> activity.startActivity(intent);
        }
    }

    /**
     * A call made while a dialog is open is dropped, not queued. The dialog is not cancelable, so
     * only its buttons (or a link that clears the flag) end the blocking.
     */
    private void showDialog(Activity activity, String tag, CharSequence message, CharSequence title,
                            CharSequence buttonPositive, CharSequence buttonNegative,
                            DialogInterface.OnClickListener listenerPositive, DialogInterface.OnClickListener listenerNegative) {
        if (!dialogShowing) {
            ConfirmDialog builder = new ConfirmDialog(activity);

            builder.setCancelable(false);
            builder.setTitle(title);
            builder.setMessage(message);
            if (tag != null) {
                builder.setTag(tag);
            }
            // The flag is cleared before the listener and the recheck, so showRequiredDialogs may
            // open the next dialog at once.
            builder.setPositiveButton(buttonPositive, (dialog, which) -> {
                dialogShowing = false;
                if (listenerPositive != null) {
                    listenerPositive.onClick(dialog, which);
                }
                showRequiredDialogs(activity);
            });

            // A negative button appears only for a non-empty label; the cookie and privacy dialogs
            // pass null, so they offer OK alone.
            if (!TextUtils.isEmpty(buttonNegative)) {
                builder.setNegativeButton(buttonNegative, (dialog, which) -> {
                    dialogShowing = false;
                    if (listenerNegative != null) {
                        listenerNegative.onClick(dialog, which);
                    }
                    // If the decline listener finished the activity, no further dialog is opened
                    // on it.
                    if (!activity.isFinishing()) {
                        showRequiredDialogs(activity);
                    }
                });
            }

            // The flag is set before show() so that any nested call sees a dialog as already open.
            dialogShowing = true;
            AlertDialog dialog = builder.show();
            LawfulActivity.getInstance().setActiveDialog(dialog);
        }
    }

    // Decides whether the postponed terms-of-use dialog is due; it is shown at most three times.
    private boolean shouldShowTermsDialog() {
        return shouldShowTermsDialog(true);
    }

    /**
     * Worked example. With a total of 0, the due time is taken as seven days from now, so the
     * check shows the dialog. After one showing, the total is 1 and TOU_SHOW_NEXT lies ahead, so
     * it returns false. Once that time passes, the dialog shows at a total of 1 and at a total of
     * 2 (giving totals 2 and 3). At 3 it stays hidden until acceptTermsOfUse resets the total.
     */
    private boolean shouldShowTermsDialog(boolean countShowing) {
        // While a dialog is open, nothing is counted or re-shown.
        if (dialogShowing) {
            return false;
        }

        long showNext = AppSettings.INSTANCE.getLong("TOU_SHOW_NEXT", 0);
        int showTotal = AppSettings.INSTANCE.getInt("TOU_SHOW_TOTAL", 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        Calendar debugCal = Calendar.getInstance();
        debugCal.setTimeInMillis(showNext);

        AppLogger.log("TOUDIALOG", "Daten ausgelesen für Dialog:\n" +
                "Current Time: " + calendar + "(" + System.currentTimeMillis() + " ms)\n" +
                "Next Time: " + debugCal + "(" + showNext + " ms)\n" +
                "Total Times: " + showTotal);

        boolean firstTime = false;
        if (showTotal == 0) {
            firstTime = true;
            // The int product 604,800,000 fits below Integer.MAX_VALUE. This due time is local
            // only and is never stored here.
            showNext = System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7);
        }

        boolean showThisTime = false;
        if (System.currentTimeMillis() < showNext) {
            showThisTime = firstTime;
        } else {
            showThisTime = (showTotal <= 2);
        }

        // Without the redesign, deciding to show already counts the showing, except when called
        // from needsLegalAcceptance.
        if (showThisTime && countShowing && !FeatureToggle.REDESIGN.isEnabled()) {
            scheduleTermsReminder();
        }

        return showThisTime;
    }

    /**
     * Clearing the cache makes the recheck that the OK button runs next query all three texts
     * again.
     */
    private void onCookieAccepted() {
        LegalText.COOKIE.saveAcceptedDate();
        resetCheckState();
    }

    private void onPrivacyAccepted() {
        LegalText.PRIVACY.saveAcceptedDate();
        resetCheckState();
    }

    public boolean needsLegalAcceptance() {
        // The terms check counts no showing here, and short-circuiting means it only runs when
        // privacy and cookie need nothing and terms have an update.
        return LegalText.PRIVACY.isUpdateAvailable() ||
                LegalText.COOKIE.isUpdateAvailable() ||
                (LegalText.TERMS_OF_USE.isUpdateAvailable() && shouldShowTermsDialog(false));
    }

    public void resetCheckState() {
        checked = false;
    }

    /**
     * Copies every LegalText's assets, plus the css and fonts asset folders, into legalTexts under
     * the app's files directory.
     */
    public void prepareLegalAssets() {
        LegalText.COOKIE.copyAssetsToInternal();
        LegalText.IMPRINT.copyAssetsToInternal();
        LegalText.PRIVACY.copyAssetsToInternal();
        LegalText.TERMS_OF_USE.copyAssetsToInternal();
        LegalText.THIRD_PARTY_LICENCE.copyAssetsToInternal();
        LegalText.SERVICES.copyAssetsToInternal();

        AssetCopier.copyAssets(AvaCarApp.getInstance().getAssets(), "css", AvaCarApp.getInstance()
                .getApplicationContext().getFilesDir().getPath() + "/legalTexts/css", true);
        AssetCopier.copyAssets(AvaCarApp.getInstance().getAssets(), "fonts", AvaCarApp.getInstance()
                .getApplicationContext().getFilesDir().getPath() + "/legalTexts/fonts", true);
    }

    /**
     * At most one dialog opens per call. When terms are needed but not due, cookie and privacy are
     * still checked. Example: cookie and privacy both pending while terms are postponed gives the
     * combined dialog.
     */
    public void showRequiredDialogs(Activity activity) {
        if (!checked) {
            cookieNeeded = LegalText.COOKIE.isUpdateAvailable();
            privacyNeeded = LegalText.PRIVACY.isUpdateAvailable();
            termsNeeded = LegalText.TERMS_OF_USE.isUpdateAvailable();

            checked = true;
        }

        // shouldShowTermsDialog() counts the showing when the redesign is off.
        if (termsNeeded && shouldShowTermsDialog()) {
            showTermsOfUseDialog(activity, false);
        } else if (cookieNeeded && privacyNeeded) {
            showCookieAndPrivacyDialog(activity);
        } else if (cookieNeeded) {
            showCookieDialog(activity);
        } else if (privacyNeeded) {
            showPrivacyDialog(activity);
        }
    }

    /**
     * This bypasses both the cached flags and the due-time check, but showDialog still drops it
     * while another dialog is open.
     */
    public void showTermsOfUse(Activity activity, boolean finishOnDecline) {
        showTermsOfUseDialog(activity, finishOnDecline);
    }

    public static LegalDialogManager getInstance() {
        if (instance == null) {
            instance = new LegalDialogManager();
        }
        return instance;
    }
}
