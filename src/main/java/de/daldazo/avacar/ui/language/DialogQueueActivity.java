package de.daldazo.avacar.ui.language;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.views.EyecatcherDialog;
import de.daldazo.weconnect.ui.utils.DialogManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.core.LocaleContexts;
import app.core.AppLogger;
import app.core.PermissionManager;
import app.core.ProfileFieldChecks;

/**
 * A base activity that shows EyecatcherDialogs one at a time, first in, first out. The queue is
 * held while the activity is paused, and the chosen language is re-applied on create and on
 * resume.
 */
@SuppressLint("Registered")
public class DialogQueueActivity extends AppCompatActivity {
    private EyecatcherDialog currentDialog;
    private WebView webView;
    /**
     * Each entry pairs a dialog with an optional string resource id naming the parameters to
     * validate. Null means no validation.
     */
    private Queue<Pair<EyecatcherDialog, Integer>> pendingDialogs = new LinkedList<>();

    /**
     * Whether showing dialogs is suspended.
     */
    private boolean dialogsSuspended = false;

    /**
     * Any existing WebView is destroyed first. A new one is created only on resume, on the
     * application instance rather than this activity.
     */
    private void recreateWebView(boolean inResume) {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        if (inResume) {
            this.webView = new WebView(AvaCarApp.getInstance());
        }
    }

    /**
     * Checks if the given dialog is already enqueued.
     */
    private boolean isQueued(EyecatcherDialog dialog) {
        for (Pair<EyecatcherDialog, Integer> pair : this.pendingDialogs) {
            if (pair.first.equals(dialog)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasDialogFragment() {
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * Suspend showing any dialogs.
     */
    public void suspendDialogs() {
        this.dialogsSuspended = true;
    }

    /**
     * Show the next pending dialog, if possible.
     */
    public void showNextDialog() {
        if (this.dialogsSuspended) {
            return;
        }
        // only show when no dialog is currently shown and there is a pending one
        if (this.currentDialog == null && !this.pendingDialogs.isEmpty() && !DialogManager.INSTANCE.isLocked() && !this.hasDialogFragment()) {
            // The dialog leaves the queue as soon as it is taken. One that fails validation is
            // dropped, and the next is tried right away. Recursion depth is bounded by the queue
            // length.
            Pair<EyecatcherDialog, Integer> current = this.pendingDialogs.poll();
            // validate necessary params if available (profile page profile popup)
            if (current.second != null && !ProfileFieldChecks.isValid(this, current.second)) {
                // discard dialog and call itself
                this.showNextDialog();
                return;
            }
            this.currentDialog = current.first;
            this.currentDialog.show(this.getSupportFragmentManager(), EyecatcherDialog.TAG);
            this.currentDialog.addListener(new EyecatcherDialog.EyecatcherListener() {
                @Override
                public void onPositiveClick() {
                    // Nothing to do
                }

                @Override
                public void onNegativeClick() {
                    // Nothing to do
                }

                @Override
                public void onDismiss() {
                    // if the head of the queue is the dismissed dialog, remove it;
                    // otherwise try to show the next pending dialog
                    if (!DialogQueueActivity.this.pendingDialogs.isEmpty() && DialogQueueActivity.this.pendingDialogs.peek().equals(DialogQueueActivity.this.currentDialog)) {
                        DialogQueueActivity.this.pendingDialogs.poll();
                        DialogQueueActivity.this.currentDialog = null;
                    } else {
                        // After a dismissal, the next attempt is posted 500 ms later, so queued
                        // dialogs never appear back to back.
                        DialogQueueActivity.this.currentDialog = null;
                        new Handler().postDelayed(() -> DialogQueueActivity.this.showNextDialog(), 500);
                    }
                }
            });
        }
    }

    /**
     * Enqueue an {@link EyecatcherDialog} to the dialog queue without validation of required params.
     * Will not enqueue it if it was already added to the queue.
     *
     * @param dialog {@link EyecatcherDialog} to enqueue.
     */
    public void enqueueDialog(EyecatcherDialog dialog) {
        // The default delay before the show attempt is 500 ms.
        this.enqueueDialog(dialog, 500);
    }

    /**
     * Enqueue an {@link EyecatcherDialog} to the dialog queue without validation of required params and custom delay.
     * Will not enqueue it if it was already added to the queue.
     *
     * @param dialog {@link EyecatcherDialog} to enqueue.
     * @param delay  Time in milliseconds that should be waited before showing the dialog.
     */
    public void enqueueDialog(EyecatcherDialog dialog, int delay) {
        this.enqueueDialog(dialog, delay, null);
    }

    /**
     * Enqueue an {@link EyecatcherDialog} to the dialog queue with validation of required parameters
     * with custom delay. If textResOfParam is null, no validation will occur.
     *
     * @param dialog         {@link EyecatcherDialog} to enqueue.
     * @param delay          Time in milliseconds that should be waited before showing the dialog.
     * @param textResOfParam Resource id of string containing the parameter(s) which the dialog requires.
     */
    public void enqueueDialog(EyecatcherDialog dialog, int delay, Integer textResOfParam) {
        // only enqueue when not already enqueued or currently shown in the queue
        if (dialog != null && !this.isQueued(dialog) && !dialog.equals(this.currentDialog)) {
            // add dialog to queue
            this.pendingDialogs.add(new Pair<>(dialog, textResOfParam));
            // try to schedule next dialog
            this.scheduleNextDialog(delay);
        }
    }

    /**
     * Dismisses the currently shown dialog, if any.
     */
    public void dismissCurrentDialog() {
        // Only a dialog that is still attached is dismissed. Otherwise currentDialog stays set and
        // blocks the queue.
        if (this.currentDialog != null && this.currentDialog.isAdded()) {
            this.currentDialog.dismiss();
            this.currentDialog = null;
        }
    }

    /**
     * Resume the queue of dialogs.
     */
    public void resumeDialogs() {
        this.dialogsSuspended = false;
        this.showNextDialog();
    }

    /**
     * With no chosen language, only a log line is written, and the current configuration stays.
     */
    protected void applyCurrentLanguage() {
        Language language = AvaCarApp.getChosenLanguage();
        if (language != null) {
            AppLogger.log("Language: ", language.getLanguageCode());
            recreateWebView(true);
            Configuration configuration = LocaleContexts.instance.createConfiguration(language);
            this.getResources().updateConfiguration(configuration, null);
            AvaCarApp.getInstance().getResources().updateConfiguration(configuration, null);
        } else {
            AppLogger.log("Language: ", "null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applyCurrentLanguage();
    }

    /**
     * Pausing stops the queue, releases the WebView and locks DialogManager. onResume undoes all
     * three.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.suspendDialogs();
        this.recreateWebView(false);
        DialogManager.INSTANCE.clearAndLock();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.applyCurrentLanguage();
        this.resumeDialogs();
        // The unlock is deferred 500 ms, so it happens after resumeDialogs has already made its
        // immediate attempt.
        new Handler().postDelayed(() -> {
            DialogManager.INSTANCE.unlock();
            this.showNextDialog();
        }, 500);
    }

    /**
     * Try to schedule the next dialog after a time period.
     *
     * @param delay Time delay in milliseconds until next dialog popup shows.
     */
    public void scheduleNextDialog(int delay) {
        // Add delay for dialogs
        new Handler().postDelayed(this::showNextDialog, delay);
    }
}
