/*
 * Drives the logout dialogs for one activity and the backup or restore that a choice in them
 * starts. handleLogout is the entry point. When SessionManager reports that a backup is required,
 * it offers one first: straight to a backup with a progress dialog, or, without consent, to a
 * reminder dialog. Otherwise it goes directly to the logout confirm dialog, and confirming logout
 * starts a full restore under a loading dialog. A private BackupListener receives SessionManager
 * callbacks and updates progressDialog and loadingDialog on the UI thread, and the public static
 * invoke, get and set methods forward to the private members for the nested listeners.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.avacar.ui.lawfull.LawfulActivity;

public final class LogoutDialogHandler {
    /**
     * Host activity: it supplies the context for most dialogs, the fragment manager for the
     * container lookup and the isFinishing check in the UI-updating callbacks.
     */
    private final AppCompatActivity activity;
    /**
     * Backup progress dialog, replaced on each startBackUp; BackupListener sets its progress and
     * dismisses it on success or failure, checking for null first.
     */
    private ConfirmDialog progressDialog;
    /**
     * Spinner shown while a full restore runs after logout is confirmed; onRunningChanged
     * dismisses it.
     */
    private ConfirmDialog loadingDialog;
    /**
     * Each of the three buttons of the backup reminder dialog resets this to null.
     */
    private AlertDialog backupDialog;
    /**
     * Simple class name, used as the log tag for progress messages.
     */
    private final String tag;

    public LogoutDialogHandler(AppCompatActivity activity) {
        super();
        this.activity = activity;
        String simpleName = LogoutDialogHandler.class.getSimpleName();
        this.tag = simpleName;
    }

    public static final String getTag(LogoutDialogHandler logoutDialogHandler) {
        return logoutDialogHandler.tag;
    }

    /**
     * The dialog is created before the request so that progressDialog is in place before any
     * callback from the new BackupListener can reach it.
     */
    private final void startBackUp(Context context) {
        this.showBackUpProgressDialog(context);
        SessionManager.getInstance().requestBackUp(new BackupListener());
    }

    /**
     * Static forwarders like this one let the nested listeners reach private members through the
     * outer instance.
     */
    public static final void invokeStartBackUp(LogoutDialogHandler logoutDialogHandler, Context context) {
        logoutDialogHandler.startBackUp(context);
    }

    public static final void invokeShowBackupFailed(LogoutDialogHandler logoutDialogHandler) {
        logoutDialogHandler.showBackupFailed();
    }

    public static final ConfirmDialog getLoadingDialog(LogoutDialogHandler logoutDialogHandler) {
        return logoutDialogHandler.loadingDialog;
    }

    private final void showBackUpProgressDialog(Context context) {
        // Replaces any earlier progress dialog; each step below re-reads the field and skips
        // itself if createLoadingDialog returned null.
        this.progressDialog = DialogHelper.createLoadingDialog(context, R.string.settings_backup_title, R.string.backup_progress_message, true);
        ConfirmDialog confirmDialog = this.progressDialog;
        if (confirmDialog != null) {
            // Hide calls cancelRequest and Cancel calls forceBackUp on SessionManager, through the
            // shared listener instances.
            confirmDialog.setPositiveButton(context.getResources().getString(R.string.hide), HideClickListener.INSTANCE);
        }
        confirmDialog = this.progressDialog;
        if (confirmDialog != null) {
            confirmDialog.setNegativeButton(context.getResources().getString(R.string.cancel), CancelClickListener.INSTANCE);
        }
        confirmDialog = this.progressDialog;
        if (confirmDialog != null) {
            confirmDialog.show();
        }
    }

    /**
     * Only the logout button runs the caller's listener; Cancel has no listener. Both callers pass
     * a listener that starts the full restore.
     */
    private final void showLogoutConfirmDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        new ConfirmDialog(context).setTitle(R.string.information).setCancelable(true).setMessage(R.string.logout_confirm_message).setPositiveButton(R.string.title_section_logout, onClickListener).setNegativeButton(R.string.cancel, null).show();
    }

    public static final void invokeShowLogoutConfirmDialog(LogoutDialogHandler logoutDialogHandler, Context context, DialogInterface.OnClickListener onClickListener) {
        logoutDialogHandler.showLogoutConfirmDialog(context, onClickListener);
    }

    /**
     * Non-cancelable follow-up, shown when the hard reminder is declined. Back up runs
     * performLogoutHandling without starting a backup, and No backup only saves the reminder state
     * through NoBackupClickListener.
     */
    private final void showBackUpRestoreConfirmDialog(final Context context, final FragmentManager fragmentManager) {
        new ConfirmDialog(context).setMessage(R.string.databackup_reminder_confirm_message).setTitle(R.string.settings_backup_title).setCancelable(false).setPositiveButton(R.string.databackup_action_backup, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                LogoutDialogHandler.invokePerformLogoutHandling(LogoutDialogHandler.this, fragmentManager);
            }
        }).setNegativeButton(R.string.databackup_action_no_backup, NoBackupClickListener.INSTANCE).show();
    }

    public static final void invokeShowBackUpRestoreConfirmDialog(LogoutDialogHandler logoutDialogHandler, Context context, FragmentManager fragmentManager) {
        logoutDialogHandler.showBackUpRestoreConfirmDialog(context, fragmentManager);
    }

    /**
     * With isHard false, as when handleLogout finds no consent, Back up enables auto backup and
     * then starts the backup; with isHard true it starts none here. No backup acts only when
     * isHard is true, saving the reminder state and opening the restore confirm dialog. The
     * neutral button opens the privacy text in LawfulActivity.
     */
    private final void showBackupHardReminder(final Context context, final FragmentManager fragmentManager, final boolean isHard) {
        new ConfirmDialog(context, true, true).setMessage(R.string.databackup_reminder_dialog_message).setPositiveButton(R.string.databackup_action_backup, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                LogoutDialogHandler.invokePerformLogoutHandling(LogoutDialogHandler.this, fragmentManager);
                LogoutDialogHandler.setBackupDialog(LogoutDialogHandler.this, (AlertDialog) null);
                // performLogoutHandling has already enabled auto backup and saved the reminder
                // state before this backup request is made.
                if (!isHard) {
                    LogoutDialogHandler.invokeStartBackUp(LogoutDialogHandler.this, context);
                }
            }
        }).setNegativeButton(R.string.databackup_action_no_backup, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                if (isHard) {
                    SessionManager.getInstance().saveReminderState();
                    LogoutDialogHandler.invokeShowBackUpRestoreConfirmDialog(LogoutDialogHandler.this, context, fragmentManager);
                }
                LogoutDialogHandler.setBackupDialog(LogoutDialogHandler.this, (AlertDialog) null);
            }
        }).setNeutralButton(R.string.vw_lawfull_datenschutzbedingung, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // CLEAR_TOP reuses a LawfulActivity already in the task and closes the activities
                // above it, instead of stacking another copy.
                Intent intent = new Intent(context, LawfulActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The extras pass a screen path and the privacy URL parameter taken from
                // LegalText.PRIVACY.
                intent.putExtra("EnsightenPath", "DataPrivacyScreen");
                intent.putExtra("URL_PARAMETER", LegalText.PRIVACY.getUrlParameter());
                context.startActivity(intent);
                LogoutDialogHandler.setBackupDialog(LogoutDialogHandler.this, (AlertDialog) null);
            }
        }).setCancelable(false).setTitle(R.string.databackup_reminder_dialog_title).show();
    }

    public static final void invokeShowBackupHardReminder(LogoutDialogHandler logoutDialogHandler, Context context, FragmentManager fragmentManager, boolean isHard) {
        logoutDialogHandler.showBackupHardReminder(context, fragmentManager, isHard);
    }

    /**
     * Enables auto backup and saves the reminder state, then refreshes the data backup card only
     * if the fragment in R.id.container is a HomeScreenFragment; any other fragment, or none, is
     * left alone.
     */
    private final void performLogoutHandling(FragmentManager fragmentManager) {
        SessionManager.getInstance().setAutoBackUpEnabled(true);
        SessionManager.getInstance().saveReminderState();
        Fragment findFragmentById = fragmentManager.findFragmentById(R.id.container);
        if (findFragmentById instanceof HomeScreenFragment) {
            ((HomeScreenFragment) findFragmentById).updateDataBackupCard();
        }
    }

    public static final void invokePerformLogoutHandling(LogoutDialogHandler logoutDialogHandler, FragmentManager fragmentManager) {
        logoutDialogHandler.performLogoutHandling(fragmentManager);
    }

    /**
     * Used from the click listeners to store or clear a dialog on the given handler.
     */
    public static final void setBackupDialog(LogoutDialogHandler logoutDialogHandler, AlertDialog alertDialog) {
        logoutDialogHandler.backupDialog = alertDialog;
    }

    public static final void setLoadingDialog(LogoutDialogHandler logoutDialogHandler, ConfirmDialog confirmDialog) {
        logoutDialogHandler.loadingDialog = confirmDialog;
    }

    /**
     * Non-cancelable failure dialog on the host activity. Repeat dismisses it and restarts the
     * whole backup, including a new progress dialog; Cancel gets the no-op listener.
     */
    private final void showBackupFailed() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
        confirmDialog.setMessage(R.string.backup_failed_message_internet);
        confirmDialog.setTitle(R.string.backup_failed_title);
        confirmDialog.setCancelable(false);
        confirmDialog.setPositiveButton(R.string.repeat, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                confirmDialog.dismiss();
                LogoutDialogHandler.invokeStartBackUp(LogoutDialogHandler.this, LogoutDialogHandler.this.getActivity());
            }
        });
        confirmDialog.setNegativeButton(R.string.cancel, NoOpClickListener.INSTANCE);
        confirmDialog.show();
    }

    private final void showBackupSuccess() {
        // Plain dialog with the success title and the data_transfer message; onBackUpSuccess
        // requests it after the logout confirm dialog.
        DialogHelper.showSimpleDialog(this.activity, R.string.backup_success_title, R.string.data_transfer);
    }

    public static final void invokeShowBackupSuccess(LogoutDialogHandler logoutDialogHandler) {
        logoutDialogHandler.showBackupSuccess();
    }

    /**
     * BackupListener reads this and may get null when this handler has not started a backup, for
     * example during a restore.
     */
    public final ConfirmDialog getProgressDialog() {
        return this.progressDialog;
    }

    /**
     * Builds the confirmed-logout listener first so that both branches can share it, then either
     * offers a backup before logout or goes straight to the logout confirm dialog.
     */
    public final void handleLogout() {
        final DialogInterface.OnClickListener logoutListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // The restore gets its own BackupListener, whose onRunningChanged dismisses the
                // loading dialog created next.
                SessionManager.getInstance().startFullRestore(new BackupListener());
                // Stored in the loadingDialog field rather than a local, because BackupListener
                // later reads it through getLoadingDialog to dismiss it.
                LogoutDialogHandler.setLoadingDialog(LogoutDialogHandler.this, DialogHelper.createProgressDialog(LogoutDialogHandler.this.getActivity()));
                ConfirmDialog confirmDialog = LogoutDialogHandler.getLoadingDialog(LogoutDialogHandler.this);
                if (confirmDialog != null) {
                    confirmDialog.show();
                } else {
                    // A null dialog from createProgressDialog ends the click with a
                    // NullPointerException, after the restore has already been started.
                    throw new NullPointerException();
                }
            }
        };
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager.isBackUpRequired()) {
            // Back up goes straight to the backup when consent is enabled, and otherwise to the
            // reminder dialog with isHard false. No backup skips to the logout confirm dialog with
            // the shared restore listener.
            new ConfirmDialog(this.activity, true).setTitle(R.string.information).setCancelable(true).setMessage(R.string.logout_backup_message).setPositiveButton(R.string.action_backup_data, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    if (SessionManager.isConsentEnabled()) {
                        LogoutDialogHandler.invokeStartBackUp(LogoutDialogHandler.this, LogoutDialogHandler.this.getActivity());
                    } else {
                        AppCompatActivity activity = LogoutDialogHandler.this.getActivity();
                        FragmentManager supportFragmentManager = LogoutDialogHandler.this.getActivity().getSupportFragmentManager();
                        // With isHard false, the reminder's Back up button starts the backup after
                        // performLogoutHandling.
                        LogoutDialogHandler.invokeShowBackupHardReminder(LogoutDialogHandler.this, activity, supportFragmentManager, false);
                    }
                }
            }).setNegativeButton(R.string.databackup_action_no_backup, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    LogoutDialogHandler.invokeShowLogoutConfirmDialog(LogoutDialogHandler.this, LogoutDialogHandler.this.getActivity(), logoutListener);
                }
            }).show();
        } else {
            this.showLogoutConfirmDialog(this.activity, logoutListener);
        }
    }

    public final AppCompatActivity getActivity() {
        return this.activity;
    }

    // Receives backup and restore callbacks and updates the dialogs on the main thread.
    private final class BackupListener implements SessionManager.BackUpCallback {
        public BackupListener() {}

        /**
         * Nothing to do on start, because startBackUp already shows the progress dialog before it
         * requests the backup.
         */
        @Override
        public void onStarted() {}

        @Override
        public void onFailed(final int errorCode) {
            // Once the host activity is finishing, the callback does no UI work at all.
            if (LogoutDialogHandler.this.getActivity().isFinishing()) {
                return;
            }
            ViewUtil.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The dismissal happens for every error code, including 1, which ends without
                    // any further dialog; code 2, for example, also opens the Repeat/Cancel
                    // dialog.
                    ConfirmDialog confirmDialog = LogoutDialogHandler.this.getProgressDialog();
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    // Every error code except 1 shows the failure dialog.
                    if (errorCode != 1) {
                        LogoutDialogHandler.invokeShowBackupFailed(LogoutDialogHandler.this);
                    }
                }
            });
        }

        @Override
        public void onRestoreSuccess(int code) {
            // Hands this listener and the restore code to ParamSetters.setCount; no dialog changes
            // here, because the loading dialog closes in onRunningChanged.
            ParamSetters.setCount(this, code);
        }

        @Override
        public void onProgress2(final float percent) {
            if (LogoutDialogHandler.this.getActivity().isFinishing()) {
                return;
            }
            ViewUtil.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AppLogger.log(LogoutDialogHandler.getTag(LogoutDialogHandler.this), "Progress : " + percent);
                    ConfirmDialog confirmDialog = LogoutDialogHandler.this.getProgressDialog();
                    if (confirmDialog != null) {
                        // The cast truncates toward zero, so 42.9 becomes 42, and the bar shows
                        // 100 only once percent is at least 100.0.
                        confirmDialog.setProgress((int) percent);
                    }
                }
            });
        }

        @Override
        public void onBackUpSuccess(int successCode) {
            if (LogoutDialogHandler.this.getActivity().isFinishing()) {
                return;
            }
            ViewUtil.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ConfirmDialog confirmDialog = LogoutDialogHandler.this.getProgressDialog();
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    // After a successful backup, logout is confirmed again. Its listener repeats
                    // handleLogout's restore steps with a new BackupListener and a new loading
                    // dialog.
                    LogoutDialogHandler.invokeShowLogoutConfirmDialog(LogoutDialogHandler.this, LogoutDialogHandler.this.getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            SessionManager.getInstance().startFullRestore(new BackupListener());
                            LogoutDialogHandler.setLoadingDialog(LogoutDialogHandler.this, DialogHelper.createProgressDialog(LogoutDialogHandler.this.getActivity()));
                            ConfirmDialog loading = LogoutDialogHandler.getLoadingDialog(LogoutDialogHandler.this);
                            if (loading != null) {
                                loading.show();
                            } else {
                                throw new NullPointerException();
                            }
                        }
                    });
                    // Requested after the logout confirm dialog in the same UI-thread run.
                    LogoutDialogHandler.invokeShowBackupSuccess(LogoutDialogHandler.this);
                }
            });
        }

        @Override
        public void onLastBackUp(long timeStamp) {}

        @Override
        public void onRunningChanged(boolean success) {
            if (LogoutDialogHandler.this.getActivity().isFinishing()) {
                return;
            }
            ViewUtil.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Fragment fragment = LogoutDialogHandler.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
                    if (fragment != null) {
                        // Calls onResume directly, so the container fragment reruns its resume
                        // code without a lifecycle change.
                        fragment.onResume();
                    }
                    ConfirmDialog confirmDialog = LogoutDialogHandler.getLoadingDialog(LogoutDialogHandler.this);
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
        }
    }
}
