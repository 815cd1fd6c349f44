package de.daldazo.weconnect.ui.utils

/**
 * Told when a dialog that DialogManager showed was closed, so the next queued one can follow.
 */
interface IDialogListener {
    fun onDialogClosed()
}
