/*
 * Decides when the MEV reminder dialog appears, builds it, and fetches the marketing agreement and
 * texts. onAppStart drives the logic. A day-wise phase raises a pending-dialog flag after fixed
 * waits. Once its rounds are used up, it sets MEV_REMINDER_ENABLED and an app-open counter takes
 * over. All state lives in AppSettings keys shared with the dialog listeners, which clear the
 * pending flag and stamp APP_DIALOG_SHOWN_TIME.
 */
package app.core;

import retrofit2.Response;

import app.core.DMPManager;
import android.content.Context;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.Language;
import de.daldazo.dmplib.model.marketing.MarketingAgreement;
import de.daldazo.dmplib.model.marketing.MarketingDeclaration;

public final class MEVUtil {
    public static final Companion Companion = new Companion();
    private static final String TAG;
    // days to wait before each reminder dialog
    private static final Integer[] daysToShow;

    static {
        String simpleName = MEVUtil.class.getSimpleName();
        TAG = simpleName;
        // Two entries give two day-wise rounds of 3 whole days each before reminder mode starts.
        Integer[] days = new Integer[2];
        days[0] = 3;
        days[1] = 3;
        daysToShow = days;
    }

    public static final void showMEVPopup(Context context) {
        Companion.showMEVPopup(context);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * True only when logged in, in reminder mode, not accepted and not opted out; any failing
         * condition also stops the counter from moving.
         */
        private final boolean haveToShowMEVPopup() {
            AvaCarApp instance = AvaCarApp.getInstance();
            boolean isLoggedIn = instance.getUserSession().isLoggedIn();
            boolean isAccepted = AppSettings.INSTANCE.getBoolean("MEV_ACCEPTED", false);
            boolean isReminderEnabled = AppSettings.INSTANCE.getBoolean("MEV_REMINDER_ENABLED", false);
            return (AppSettings.INSTANCE.getBoolean("MEV_DO_NOT_SHOW_AGAIN", false) || isAccepted || !isLoggedIn || !isReminderEnabled) ? false : true;
        }

        private final void processAppCountPopupConditions() {
            if (!haveToShowMEVPopup()) {
                return;
            }
            // The counter is frozen while a dialog is still pending, so starts that only re-show
            // an unanswered dialog are not counted.
            int appOpenCounter = AppSettings.INSTANCE.getInt("MEV_APP_OPEN_COUNTER", 0);
            if (!AppSettings.INSTANCE.getBoolean("MEV_SHOW_DIALOG_KEY", false)) {
                appOpenCounter++;
                AppSettings.INSTANCE.setInt("MEV_APP_OPEN_COUNTER", appOpenCounter);
            }
            // show on the 5th app start and on every 10th start after that
            if (5 == appOpenCounter || (appOpenCounter + 5) % 10 == 0) {
                // (c + 5) % 10 == 0 holds for 15, 25, 35, so counts 6 to 14 raise nothing.
                AppSettings.INSTANCE.setFlag("MEV_SHOW_DIALOG_KEY", true);
            }
        }

        private final void processDaywisePopupConditions() {
            // Runs only before reminder mode and while no dialog is pending. Elapsed time is cut
            // to whole days by integer division, so 2.9 days counts as 2 and stays below a 3-day
            // wait.
            if (!AppSettings.INSTANCE.getBoolean("MEV_REMINDER_ENABLED", false) && !AppSettings.INSTANCE.getBoolean("MEV_SHOW_DIALOG_KEY", false)) {
                long lastDialogTime = AppSettings.INSTANCE.getLong("APP_DIALOG_SHOWN_TIME", -1);
                int appDialogsShown = AppSettings.INSTANCE.getInt("APP_DIALOGS_SHOWN_COUNT", 0);
                if (lastDialogTime == -1) {
                    AppSettings.INSTANCE.setLong("APP_DIALOG_SHOWN_TIME", System.currentTimeMillis());
                } else if (appDialogsShown == MEVUtil.daysToShow.length) {
                    AppSettings.INSTANCE.setFlag("MEV_REMINDER_ENABLED", true);
                } else if ((System.currentTimeMillis() - lastDialogTime) / 86400000L >= MEVUtil.daysToShow[appDialogsShown].intValue()) {
                    // whole days since the last dialog reached the wait for this round
                    AvaCarApp instance = AvaCarApp.getInstance();
                    boolean isLoggedIn = instance.getUserSession().isLoggedIn();
                    boolean isAccepted = AppSettings.INSTANCE.getBoolean("MEV_ACCEPTED", false);
                    // When logged out or already accepted, the round is not consumed and the same
                    // check repeats on the next start.
                    if (isLoggedIn && !isAccepted) {
                        // The time stamp is not reset here; the dialog listeners reset it, so the
                        // next round's wait counts from the user's answer.
                        AppSettings.INSTANCE.setFlag("MEV_SHOW_DIALOG_KEY", true);
                        AppSettings.INSTANCE.setInt("APP_DIALOGS_SHOWN_COUNT", appDialogsShown + 1);
                    }
                }
            }
        }

        /**
         * Any mismatch between the chosen language and the chosen country's language yields
         * English.
         */
        public final Language getLanguageForMEVTexts() {
            Country country = AvaCarApp.getChosenCountry();
            Language language = AvaCarApp.getChosenLanguage();
            if (language != country.getLanguage()) {
                language = Language.English;
            }
            return language;
        }

        public final boolean shouldShowMEVPopup() {
            return AppSettings.INSTANCE.getBoolean("MEV_SHOW_DIALOG_KEY", false)
                    && !AppSettings.INSTANCE.getBoolean("MEV_DO_NOT_SHOW_AGAIN", false);
        }

        /**
         * Returns null when the profile store gives no body. Otherwise it stamps the agreement
         * with the chosen country code and the chosen language code, not the English fallback used
         * for texts.
         */
        public final MarketingAgreement getAgreement() {
            Country country = AvaCarApp.getChosenCountry();
            AvaCarApp instance = AvaCarApp.getInstance();
            DMPManager profileStore = instance.getProfileStore();
            String isoCode = country.getIsoCode();
            MarketingAgreement agreement = profileStore.checkAgreement(isoCode).body();
            if (agreement != null) {
                Country chosenCountry = AvaCarApp.getChosenCountry();
                String chosenIsoCode = chosenCountry.getIsoCode();
                agreement.setCountryCode(chosenIsoCode);
                Language chosenLanguage = AvaCarApp.getChosenLanguage();
                String iso639_1Code = chosenLanguage.getIso639_1Code();
                agreement.setLanguage(iso639_1Code);
            }
            return agreement;
        }

        /**
         * A null context shows nothing. Once the counter reaches 5, the negative button becomes a
         * permanent opt-out. The count is read when the dialog is built, not on click.
         */
        public final void showMEVPopup(Context context) {
            if (context != null) {
                boolean limitReached = AppSettings.INSTANCE.getInt("MEV_APP_OPEN_COUNTER", 0) >= 5;
                int negativeText = limitReached ? R.string.wxp_hs_no_more : R.string.action_later;
                AdjustUtil.Companion.trackVwidCreated(context);
                FancyDialogBuilder builder = new FancyDialogBuilder(context, R.layout.fancy_dialog_title_on_top);
                builder.setImage(R.drawable.mev_innovation);
                builder.setPositiveButton(R.string.onboarding_lets_go, new PositiveClickListener(context));
                builder.setNegativeButton(negativeText, new NegativeClickListener(limitReached));
                builder.setCancelable(true);
                FancyDialogBuilder mEVPopup = builder.setOnCancelListener(CancelListener.INSTANCE);
                mEVPopup.setTitle(R.string.mev_reminder_title);
                mEVPopup.setMessage(R.string.mev_reminder_content);
                mEVPopup.show();
            }
        }

        /**
         * The day-wise check runs first so that a flag it raises keeps the counter from counting
         * this start, and reminder mode it enables applies right away. Both checks read
         * MEV_ACCEPTED before the agreement thread updates it.
         */
        public final void onAppStart() {
            processDaywisePopupConditions();
            processAppCountPopupConditions();
            new Thread(AcceptAgreementTask.INSTANCE).start();
        }

        /**
         * Stores text and disclaimer separately under keys built from country and text language,
         * each only when non-null. It returns whether the response succeeded; a failure only logs
         * the error body.
         */
        public final boolean processTextDownload() {
            try {
                String language = getLanguageForMEVTexts().getIso639_1Code();
                Country country = AvaCarApp.getChosenCountry();
                String isoCode = country.getIsoCode();
                AppLogger.i(MEVUtil.TAG, "starting processTextDownload: country - " + isoCode + ", language - " + language);
                AvaCarApp instance = AvaCarApp.getInstance();
                DMPManager profileStore = instance.getProfileStore();
                Response<MarketingDeclaration> response = profileStore.getMarketingDeclaration(language, isoCode);
                AppLogger.i(MEVUtil.TAG, "response was successful: " + response.isSuccessful());
                if (response.isSuccessful()) {
                    MarketingDeclaration it = response.body();
                    String text = it != null ? it.getMdText() : null;
                    String disclaimer = null;
                    if (text != null) {
                        AppSettings.INSTANCE.setString("MEV_TEXT_KEY__" + isoCode + "_" + language, text);
                    }
                    AppLogger.i(MEVUtil.TAG, "Downloaded text: " + text);
                    if (it != null) {
                        disclaimer = it.getMdDisclaimer();
                    }
                    if (disclaimer != null) {
                        AppSettings.INSTANCE.setString("MEV_DISCLAIMER_KEY__" + isoCode + "_" + language, disclaimer);
                    }
                    AppLogger.i(MEVUtil.TAG, "Downloaded disclaimer: " + disclaimer);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("ErrorBody: ");
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    AppLogger.i(MEVUtil.TAG, sb.append(errorBody != null ? errorBody.string() : null).toString());
                }
                return response.isSuccessful();
            } catch (Throwable thrown) {
                // Exceptions leave unchanged, including the checked IOException that reading the
                // error body can throw.
                throw rethrow(thrown);
            }
        }

        // passes checked exceptions through without declaring them
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to the erased type parameter throws the original throwable as is; the
            // return type only lets callers write throw.
            throw (T) thrown;
        }
    }
}
