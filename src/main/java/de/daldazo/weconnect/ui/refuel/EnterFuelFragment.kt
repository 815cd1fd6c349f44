/*
 * Asks for the price paid at one refuel stop in a custom dialog and stores it. onCreate reads the
 * stop id from the navigation arguments and cancels that stop's notification. It returns to home
 * when the id is -1 or the stop already has a payment, and otherwise calls showDialog. The OK
 * button parses and rounds the entry, writes it to the stop's payment, marks the stop shown and
 * inactive, and updates the database. It then finishes the activity and navigates home; cancelling
 * the dialog only navigates home.
 */
package de.daldazo.weconnect.ui.refuel

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import app.core.AppLogger
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.persistence.AvaCarDatabase
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class EnterFuelFragment : DialogFragment() {
    companion object {
        private val TAG = EnterFuelFragment::class.java.simpleName
    }

    private val args: EnterFuelFragmentArgs by navArgs()

    /**
     * Set in onCreate from the arguments and read again by the OK handler, which loads the same
     * stop.
     */
    private var stopId = 0L

    /**
     * Kept only so that onDestroy can dismiss a dialog that is still showing when the fragment
     * goes away.
     */
    private var priceDialog: Dialog? = null


    /**
     * Navigate to Home
     */
    private fun navigateHome() {
        val navController = Navigation.findNavController(activity!!,
                                                         R.id.main_bottom_nav_host_fragment)
        // Pops every back stack entry down to and including the home screen destination, since
        // inclusive is true.
        navController.popBackStack(R.id.main_homescreen, true)
    }


    /**
     * Show dialog to enter the refuel price
     */
    private fun showDialog() {
        val dialog = Dialog(context!!)
        priceDialog = dialog
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_enter_refuel_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val editText = dialog.findViewById<EditText>(R.id.refuel_edittext)

        // Posting delays the keyboard request until the field has taken focus; the listener runs
        // on both gain and loss of focus.
        editText!!.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            editText!!.post {
                val imm = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
            }
        }

        val okButton: View = dialog.findViewById(R.id.VWTypeFaceButton)!!
        okButton.setOnClickListener {
            try {
                // Commas become dots, so "12,5" parses as 12.5; text that still fails to parse
                // throws and lands in the catch below, so nothing is written.
                val price = editText!!.text.toString().replace(',', '.').toDouble()

                val formatter = DecimalFormat("0.00")
                val dfs = DecimalFormatSymbols.getInstance()
                dfs.decimalSeparator = '.'
                formatter.decimalFormatSymbols = dfs
                val roundedPrice = formatter.format(price).toDouble() // To avoid weird decimal places

                // Insert price into database
                val refuelStop = AvaCarDatabase.getInstance().refuelStopDao.findById(stopId)
                // The entered price is stored in the payment field.
                refuelStop.payment = roundedPrice
                refuelStop.setHasBeenShown(true)
                refuelStop.isActive = false
                AvaCarDatabase.getInstance().refuelStopDao.update(refuelStop)

                Toast.makeText(context,
                               getString(R.string.notification_refuel_input_accepted),
                               Toast.LENGTH_SHORT).show()
                // The activity is finished, yet the dismiss, keyboard hiding and navigateHome
                // below still run in the same click.
                activity?.finish()
            } catch (e: Exception) {
                Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                AppLogger.log(TAG, "Error inserting price into RefuelingStopDAO.")
            }
            // Reached after both success and failure, so a failed entry closes the dialog too.
            dialog.dismiss()
            /*hide keyboard*/
            val imm = context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
            navigateHome()
        }
        // Outside touches never cancel, but back cancels once setCancelable(true) runs, which
        // overrides the false set at the start.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(true)
        dialog.setOnCancelListener(DialogInterface.OnCancelListener {
            AppLogger.log(TAG, "Dialog canceled")
            navigateHome()
        })

        dialog.show()
        editText.requestFocus()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stopId = args.refuelStopId
        // An id of -1 means there is no stop to price, so the dialog is never built.
        if (stopId == -1L) {
            navigateHome()
            return
        }
        val notificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification id is the stop id plus 1000, so stop 7 clears notification 1007.
        notificationManager.cancel((1000 + stopId).toInt())
        val refuelStop = AvaCarDatabase.getInstance().refuelStopDao.findById(stopId)
        // Any non-zero payment means a price was already entered, and the dialog is skipped.
        if (refuelStop.payment != 0.0) {
            navigateHome()
            return
        }
        showDialog()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onDestroy() {
        priceDialog?.dismiss()
        priceDialog = null
        super.onDestroy()
    }

}
