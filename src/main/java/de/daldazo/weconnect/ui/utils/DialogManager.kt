/*
 * Queues alert dialogs by priority and shows them through a two-step post on the UI thread, with a
 * lock flag that holds showing back. Callers add dialogs with enqueue, which schedules a show
 * attempt; about 100 ms later a task takes the head of the queue under the queue's monitor and
 * shows it unless locked. onDialogClosed and dismiss clear the lock or drop a dialog and then
 * schedule the next attempt. lock, unlock and the clear methods let screens pause or empty the
 * queue.
 */
package de.daldazo.weconnect.ui.utils

import app.core.AppLogger
import android.app.AlertDialog
import android.os.Handler
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ui.language.DialogQueueActivity
import app.core.ViewUtil
import java.util.Comparator
import java.util.PriorityQueue
import java.util.Queue

object DialogManager : IDialogListener {
    private var currentDialog: AlertDialog? = null
    private var shownDialogCount = 0

    /**
     * Orders by enum declaration order, so HIGH sorts before NORMAL and LOW and is polled first; a
     * null pair counts as LOW.
     */
    private object DialogPriorityComparator : Comparator<Pair<AlertDialog, DialogPriority>> {
        override fun compare(o1: Pair<AlertDialog, DialogPriority>?, o2: Pair<AlertDialog, DialogPriority>?): Int {
            val prio1 = o1?.second ?: DialogPriority.LOW
            val prio2 = o2?.second ?: DialogPriority.LOW
            return prio1.compareTo(prio2)
        }
    }

    /**
     * Dialogs with equal priority have no fixed order, since PriorityQueue does not keep insertion
     * order.
     */
    private val dialogQueue: Queue<Pair<AlertDialog, DialogPriority>> = PriorityQueue(11, DialogPriorityComparator)

    /**
     * A dialog already queued is not added twice, but a show attempt is scheduled either way.
     */
    fun enqueue(dialog: AlertDialog, priority: DialogPriority = DialogPriority.NORMAL) {
        if (!containsDialog(dialog)) {
            dialogQueue.add(Pair(dialog, priority))
        }
        showNext()
    }

    fun containsDialog(dialog: AlertDialog): Boolean {
        var found: Boolean = false
        dialogQueue.forEach { if (it.first == dialog) found = true }
        return found
    }

    fun clearAndLock() {
        dialogQueue.clear()
        lock()
    }

    fun removeDialog(dialog: AlertDialog) {
        // removing through the iterator avoids a ConcurrentModificationException
        dialogQueue.removeAll { it.first == dialog }
    }

    fun hideAndLock() {
        lock()
        hideCurrent()
    }

    fun hideCurrent() {
        currentDialog?.hide()
    }

    fun dismissCurrentAndQueued() {
        dialogQueue.clear()
        try {
            currentDialog?.dismiss()
        } catch (e: Exception) { }
    }

    private var locked = false
    val isLocked: Boolean get() = locked

    fun lock() {
        locked = true
    }

    fun unlock() {
        locked = false
        showNext()
    }

    /**
     * Returns at once; the show happens about 100 ms after the UI thread runs ScheduleShowTask.
     */
    fun showNext() {
        ViewUtil.runOnUiThread(ScheduleShowTask)
    }

    private object ScheduleShowTask : Runnable {
        override fun run() {
            // Handler() binds to the looper of the calling thread, here the UI thread, so
            // ShowNextTask also runs there.
            Handler().postDelayed(ShowNextTask, 100)
        }

        private object ShowNextTask : Runnable {
            override fun run() {

                synchronized(dialogQueue) {
                    if (dialogQueue.isNotEmpty() && !isLocked) {
                        // The dialog leaves the queue before show, so one whose show throws is
                        // only logged and not retried.
                        val dialogWithPriority = dialogQueue.poll()
                        currentDialog = dialogWithPriority.first
                        try {
                            (currentDialog as AlertDialog).show()
                            shownDialogCount++
                        } catch (ex: Exception) {
                            AppLogger.logException(ex)
                        }
                    }
                }
            }
        }
    }

    override fun onDialogClosed() {
        // Closing also clears the lock, so a dialog closed while the manager is locked lets the
        // queue continue.
        shownDialogCount--
        locked = false
        showNext()
    }

    fun dismiss(dialogRef: AlertDialog) {
        // a showing dialog is dismissed, a queued one is only removed from the queue
        synchronized(dialogQueue) {
            if (dialogRef.isShowing) {
                dialogRef.dismiss()
                onDialogClosed()
            } else {
                removeDialog(dialogRef)
            }
        }
        val runningActivity = AvaCarApp.getInstance().runningActivity
        if (runningActivity is DialogQueueActivity)
            runningActivity.showNextDialog()
    }

    enum class DialogPriority {
        HIGH,
        NORMAL,
        LOW
    }
}
