/*
 * Shows the date picked in a DatePickerDialog, formatted long, in a text view inside the held
 * View.
 */
package de.daldazo.weconnect.ui.trips

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker

import cz.skodaauto.connectlite.R

import de.daldazo.avacar.ui.views.VWTypeFaceTextView

import app.core.DateUtils

internal class TripDateSetListener(private val view: View) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Zero time fields give midnight of the picked day.
        val millis = DateUtils.getMillisFromFields(year, monthOfYear, dayOfMonth, 0, 0, 0)
        val date = DateUtils.formatDateLong(millis)
        // this.view means the held View, not the DatePicker parameter of the same name.
        val layoutAdditionalTextView = this.view.findViewById<View>(
                R.id.layoutAdditionalTextView) as VWTypeFaceTextView
        layoutAdditionalTextView.text = date
    }
}
