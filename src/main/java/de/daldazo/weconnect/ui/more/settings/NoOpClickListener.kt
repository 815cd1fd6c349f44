/*
 * Dialog button listener that ignores clicks; LanguageFragment passes it for the "no" button.
 */
package de.daldazo.weconnect.ui.more.settings

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
