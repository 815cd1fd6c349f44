/*
 * A dialog click listener that passes "Test" and "OK" to AppLogger.log and ignores which button
 * was clicked.
 */
package de.daldazo.weconnect.ui

import app.core.AppLogger
import android.content.DialogInterface

object TestOkClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        AppLogger.log("Test", "OK")
    }
}
