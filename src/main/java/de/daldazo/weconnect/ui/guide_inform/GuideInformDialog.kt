/*
 * Builds an eyecatcher dialog whose headline and text keep their CharSequence form, with spans
 * such as links, instead of the plain strings the base dialog receives. newInstance lets
 * EyecatcherDialog build its arguments from toString() copies, copies that bundle and adds the
 * rich title, message and optional colour under their own keys. onViewCreated runs the base
 * binding first and then writes the rich values into the headline and text views. When no colour
 * is passed, the key is left out and the background stays as the layout sets it.
 */
package de.daldazo.weconnect.ui.guide_inform

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ui.views.EyecatcherDialog

/**
 * The eyecatcher of the guide and inform screens: like EyecatcherDialog, but its headline and text
 * may carry links (they are tappable), and it may be given its own background colour.
 */
class GuideInformDialog : EyecatcherDialog() {

    /**
     * These keys sit next to the base dialog's own arguments in one bundle.
     */
    companion object {
        private const val ARG_TITLE = "guideInformTitle"
        private const val ARG_MESSAGE = "guideInformMessage"
        private const val ARG_COLOR = "guideInformColor"

        /**
         * Overload without a negative button: it passes null for it.
         */
        @JvmStatic
        fun newInstance(
            type: EyecatcherType,
            icon: Int,
            title: CharSequence,
            message: CharSequence,
            positiveButton: String?,
            color: Int?
        ): GuideInformDialog = newInstance(type, icon, title, message, positiveButton, null, color)

        @JvmStatic
        fun newInstance(
            type: EyecatcherType,
            icon: Int,
            title: CharSequence,
            message: CharSequence,
            positiveButton: String?,
            negativeButton: String?,
            color: Int?
        ): GuideInformDialog {
            // toString() drops any spans, so the base dialog only ever holds plain text.
            val base = EyecatcherDialog.newInstance(type, icon, title.toString(), message.toString(), positiveButton, negativeButton)
            // Copying the base bundle keeps every argument the base dialog expects to read.
            val arguments = Bundle(base.arguments)
            arguments.putCharSequence(ARG_TITLE, title)
            arguments.putCharSequence(ARG_MESSAGE, message)
            // With a null colour no key is written. Otherwise getInt's default of 0 would paint
            // the background transparent.
            if (color != null) {
                arguments.putInt(ARG_COLOR, color)
            }
            // The base instance only served to build arguments; this fresh dialog gets the merged
            // bundle.
            val dialog = GuideInformDialog()
            dialog.arguments = arguments
            return dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, only the base binding applies.
        val arguments = arguments ?: return
        // Runs after super.onViewCreated, so these values replace whatever the base put in these
        // views during that call.
        view.findViewById<TextView>(R.id.eyecatcher_headline)?.text = arguments.getCharSequence(ARG_TITLE)
        view.findViewById<TextView>(R.id.eyecatcher_text)?.let {
            it.text = arguments.getCharSequence(ARG_MESSAGE)
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        if (arguments.containsKey(ARG_COLOR)) {
            // The colour is applied to the dialog's root view.
            view.setBackgroundColor(arguments.getInt(ARG_COLOR))
        }
    }
}
