package de.daldazo.weconnect.ui

import android.content.DialogInterface
import app.core.DebugLog

/**
 * Dialog OK handler that only writes a debug log entry, whichever button fired.
 */
object TestOkClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        DebugLog.log("Test", "OK")
    }
}
