package de.daldazo.weconnect.ui.refuel

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment

class RefuelDetailFragment {
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    /**
     * Supplies the fragment's arguments and throws IllegalStateException when they are null.
     */
    class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
        override fun invoke() = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }

    /**
     * Shows "0" as a placeholder, cleared on focus and restored when left blank; any non-EditText
     * view fails the cast.
     */
    private object ClearZeroFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            val editText = view as EditText
            if (hasFocus) {
                if (editText.text.toString() == "0") {
                    editText.setText("")
                }
            } else {
                if (editText.text.toString().isBlank()) {
                    editText.setText("0")
                }
            }
        }
    }
}
