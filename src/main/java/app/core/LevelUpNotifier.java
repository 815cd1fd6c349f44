/*
 * Decides what happens when the user reaches a new level and runs the reward-points (RWP) contact
 * dialog. handleLevelUp either opens the level-change screen or updates the stored rank, then
 * passes through checkAndShowRWPDialog to showRwpDialog. For logged-in users it first makes a
 * server check on a background thread. Shared state lives in three AppSettings keys: the current
 * rank, a dialog iteration counter, and the next allowed dialog time. An iteration of -1 stops all
 * further dialogs.
 */
package app.core;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.challenges.LevelChangeDialogActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class LevelUpNotifier {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only a rise in rank resets the counter to 0 and the date to -1, which reopens the dialog
         * gate. Example: with stored rank 2 and level 3, the rank becomes 3 and the iteration
         * becomes 0; with level 2 nothing changes.
         */
        private final void setRWPFlags(ChallengeLevel challengeLevel) {
            if (AppSettings.INSTANCE.getInt("rwp_current_rank", 0) < challengeLevel.getLevel()) {
                AppSettings.INSTANCE.setInt("rwp_current_rank", challengeLevel.getLevel());
                AppSettings.INSTANCE.setInt("rwp_dialog_iteration", 0);
                AppSettings.INSTANCE.setLong("rwp_next_dialog_date", -1L);
            }
        }

        /**
         * Builds a green Warning named after the level and stamped with the current time, for the
         * partner selection screen.
         */
        private final Warning getWarning(ChallengeLevel challengeLevel) {
            return new Warning(challengeLevel.getSliName(), true, System.currentTimeMillis(), -1, -1, -1, Warning.Color2.GREEN);
        }

        /**
         * Makes a blocking network call, so it must run off the UI thread. Being offline, an
         * unsuccessful response or an empty body returns without showing the dialog and without
         * postponing.
         */
        private final void checkRwpAlreadyUsedAndShow(final Activity activity, final ChallengeLevel challengeLevel, final int dialogCount) {
            try {
                Response<ResponseBody> carportDataAsync;
                if (!NetworkUtils.isOnline(activity) || !(carportDataAsync = AvaCarApp.getInstance().getProfileStore().isRWPPLevelUsed(challengeLevel.getSliName())).isSuccessful() || carportDataAsync.body() == null) {
                    return;
                }
                ResponseBody body = carportDataAsync.body();
                // A body without a "wasSent" key throws and lands in the catch below. True means
                // the reward was already used, so the counter is set to -1 and no later check
                // passes.
                if (new JSONObject(body != null ? body.string() : null).getBoolean("wasSent")) {
                    AppSettings.INSTANCE.setInt("rwp_dialog_iteration", -1);
                } else if (activity.isFinishing()) {
                } else {
                    // The dialog must be built on the UI thread. Postponing right after showing
                    // advances the counter and the date whichever button the user presses.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            LevelUpNotifier.Companion.showRwpDialog(activity, challengeLevel, dialogCount, false);
                            LevelUpNotifier.Companion.postponeDialog(dialogCount);
                        }
                    });
                }
            } catch (Exception exception) {
                // A failed read or parse shows nothing and does not postpone, like a failed call.
                AppLogger.warn("LevelUpNotifier", "RWP check failed", exception);
            }
        }

        /**
         * Example: a count of 2 stores iteration 3, and the next check waits until the stored time
         * has passed.
         */
        private final void postponeDialog(int dialogCount) {
            AppSettings.INSTANCE.setInt("rwp_dialog_iteration", dialogCount + 1);
            // next dialog no earlier than three days from now
            AppSettings.INSTANCE.setLong("rwp_next_dialog_date", System.currentTimeMillis() + 259200000);
        }

        private final void showRwpDialog(final Activity activity, final ChallengeLevel challengeLevel, final int count, final boolean isLoginDialog) {
            // Read from settings before postponeDialog runs on the logged-in path, so it is the
            // pre-postpone value. It decides which buttons appear.
            final int dialogIteration = AppSettings.INSTANCE.getInt("rwp_dialog_iteration", -1);
            FancyDialogBuilder fancyDialogBuilder = new FancyDialogBuilder(activity, true);
            fancyDialogBuilder.setTitle(R.string.RWP_PopUp_Title);
            fancyDialogBuilder.setImage(challengeLevel.getLevelUpResourceBig());
            DialogInterface.OnClickListener onClickListener = null;
            // The first variant shows the level message with a contact button. The second asks a
            // logged-out user to log in.
            if (!isLoginDialog) {
                fancyDialogBuilder.setMessage(activity.getString(challengeLevel.getLevelUpRWPMessage()));
                fancyDialogBuilder.setPositiveButton(R.string.RWP_PopUp_button_contact, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        AvaCarApp avaCar = AvaCarApp.getInstance();
                        // A logged-out user who taps contact gets the login variant with the same
                        // count instead of partner selection.
                        if (avaCar.getUserSession().isLoggedIn()) {
                            PartnerLimits.openServicePartnerSelection(activity, LevelUpNotifier.Companion.getWarning(challengeLevel), null, 7268);
                        } else {
                            LevelUpNotifier.Companion.showRwpDialog(activity, challengeLevel, count, true);
                        }
                        dialogInterface.dismiss();
                    }
                });
                // At iteration 4 there is no "later" button, so only contact and cancel remain.
                if (dialogIteration != 4) {
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            AvaCarApp avaCar = AvaCarApp.getInstance();
                            // Postponing only when logged out avoids a second postpone, because
                            // the logged-in path already postponed when showing the dialog.
                            if (!avaCar.getUserSession().isLoggedIn()) {
                                LevelUpNotifier.Companion.postponeDialog(dialogIteration);
                            }
                            dialogInterface.dismiss();
                        }
                    };
                    fancyDialogBuilder.setNegativeButton(R.string.RWP_PopUp_button_later, onClickListener);
                }
            } else {
                fancyDialogBuilder.setMessage(R.string.RWP_Login_First);
                fancyDialogBuilder.setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        PhoneUtils.launchTokenActivity(activity, false);
                        dialogInterface.dismiss();
                    }
                });
                // Same rule as above: iteration 4 gets no "later" button.
                if (dialogIteration != 4) {
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            LevelUpNotifier.Companion.postponeDialog(dialogIteration);
                            dialogInterface.dismiss();
                        }
                    };
                    fancyDialogBuilder.setNegativeButton(R.string.RWP_PopUp_button_later, onClickListener);
                }
            }
            // Back or an outside tap counts as "later" for logged-out users only, for the same
            // reason.
            fancyDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    AvaCarApp avaCar = AvaCarApp.getInstance();
                    if (!avaCar.getUserSession().isLoggedIn()) {
                        LevelUpNotifier.Companion.postponeDialog(dialogIteration);
                    }
                }
            });
            // The opt-out button is hidden on the first showing (0) and at iteration 4.
            if (dialogIteration != 0 && dialogIteration != 4) {
                fancyDialogBuilder.setNeutralButton(activity.getString(R.string.RWP_PopUp_button_dont_show_again), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // Storing -1 makes checkAndShowRWPDialog return at once from now on.
                        AppSettings.INSTANCE.setInt("rwp_dialog_iteration", -1);
                        AppSettings.INSTANCE.setLong("rwp_next_dialog_date", -1L);
                        dialogInterface.dismiss();
                        AdjustUtil.Companion.trackRwpOptOutContact(activity, count);
                    }
                });
            }
            fancyDialogBuilder.setCancelable(true);
            fancyDialogBuilder.show();
        }

        /**
         * Reports the current iteration minus one, then turns off future dialogs. Example: with
         * iteration 3 stored it reports 2; with nothing stored the default 1 reports 0.
         */
        public final void setFlagstoShowLater(Activity context) {
            AdjustUtil.Companion.trackRwpContact(context, AppSettings.INSTANCE.getInt("rwp_dialog_iteration", 1) - 1);
            AppSettings.INSTANCE.setInt("rwp_dialog_iteration", -1);
            AppSettings.INSTANCE.setLong("rwp_next_dialog_date", -1L);
        }

        /**
         * The toggle picks the path. When it is on, the rank is stored before the check, because
         * checkAndShowRWPDialog compares against that stored rank. When it is off, the
         * level-change screen opens with the level number.
         */
        public final void handleLevelUp(Activity context) {
            ChallengeLevel level = ScoreManager.getInstance().getLevel();
            if (FeatureToggle.REWARDPOINTS_LEVELCHANGE.isEnabled()) {
                setRWPFlags(level);
                AdjustUtil.Companion.trackRwpUserRank(context, level);
                checkAndShowRWPDialog(context, level);
                return;
            }
            Intent intent = new Intent(context, LevelChangeDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("OpenMode", 0);
            intent.putExtra("level", level.getLevel());
            context.startActivity(intent);
        }

        /**
         * Returns without showing anything when: the iteration is -1 or 5; the stored rank is
         * above this level; the next date is still in the future; or the level is NONE. A date of
         * -1 is always past, so it passes. Example: with iteration 2 and a date already passed,
         * the dialog shows.
         */
        public final void checkAndShowRWPDialog(final Activity activity, final ChallengeLevel level) {
            final int currentRank = AppSettings.INSTANCE.getInt("rwp_current_rank", 0);
            final int dialogIteration = AppSettings.INSTANCE.getInt("rwp_dialog_iteration", -1);
            long nextDialogDate = AppSettings.INSTANCE.getLong("rwp_next_dialog_date", -1L);
            if (dialogIteration == -1 || dialogIteration == 5 || currentRank > level.getLevel() || nextDialogDate > System.currentTimeMillis() || level.getLevel() == ChallengeLevel.NONE.getLevel()) {
                return;
            }
            AvaCarApp avaCar = AvaCarApp.getInstance();
            // Logged-out users see the dialog with no server check and no postpone on showing;
            // only their "later" or cancel postpones it.
            if (avaCar.getUserSession().isLoggedIn()) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        LevelUpNotifier.Companion.checkRwpAlreadyUsedAndShow(activity, level, dialogIteration);
                    }
                }).start();
            } else {
                showRwpDialog(activity, level, dialogIteration, false);
            }
        }
    }
}
