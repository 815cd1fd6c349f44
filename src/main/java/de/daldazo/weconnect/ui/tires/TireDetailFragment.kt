/*
 * Shows and edits one stored tire record, loaded from the database by the id in the fragment
 * arguments. onViewCreated copies the record's change date, DOT timestamp and reminder into
 * fields, and onResume reloads the record and fills the views. The fields appointmentTimestamp,
 * dotTimestamp and reminderTime hold the user's edits; day, month and year carry the picked date
 * from onDateSet to onTimeSet. The reminder dialog and onTimeSet write at once through
 * triggerNotification, while saveTire copies every field back on pause and on back press.
 */
package de.daldazo.weconnect.ui.tires

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.data_processing.NotificationReceiver
import de.daldazo.avacar.model.car.Tire
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.settings.AppSettings
import de.daldazo.avacar.ui.language.Country
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler
import de.daldazo.avacar.ui.tires.TireDetailActivity
import de.daldazo.avacar.ui.views.VWTypeFaceButton
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardHeader
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.ConfirmDialog
import app.core.StringUtils
import app.core.UnitFormatter
import app.core.DateUtils
import app.core.IOnBackPressed
import app.core.AppLogger
import app.core.ReminderDialogs
import app.core.CarProfileManager

class TireDetailFragment : AnalyticsBaseFragment(R.layout.fragment_tire_detail), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, IOnBackPressed {

    /**
     * Uses TireDetailActivity's simple name, so log lines from this fragment carry the activity's
     * class name.
     */
    private val TAG = TireDetailActivity::class.java.simpleName
    private var tire: Tire? = null
    /**
     * Epoch milliseconds of the tire-change appointment. It is the working copy that saveTire and
     * triggerNotification write to the record, and 0 until loaded.
     */
    private var appointmentTimestamp: Long = 0
    /**
     * day, month and year hold the date chosen in onDateSet until onTimeSet joins them with the
     * hour and minute. month is as DatePicker delivers it, zero-based.
     */
    private var day: Int = 0
    private var month: Int = 0
    private var year: Int = 0
    /**
     * Null means no reminder is chosen; saveTire then stores a reminder value one week in the
     * past.
     */
    private var reminderTime: ReminderDialogs.ReminderOption? = null
    /**
     * Holds the service-list dialog so that onPause can dismiss it.
     */
    internal var alertDialog: AlertDialog? = null
    /**
     * Request code handed to ServiceLeadContactHandler from showTireServicelist.
     */
    val REQUEST_FROM_TIRE_DETAIL_TO_SP = 4711

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val safe_args: Bundle = this@TireDetailFragment.requireArguments()
        // Falls back to -1 when the argument is missing. A tire with the given id must exist,
        // because the non-null assertions below throw otherwise.
        tireId = safe_args.getLong(KEY_TIRE_ID, -1)
        tire = AvaCarDatabase.getInstance().tireDao.findTireById(tireId)
        appointmentTimestamp = tire!!.tireChangeDate
        dotTimestamp = tire!!.manufacturingDate
        reminderTime = ReminderDialogs.ReminderOption.fromValue(tire!!.reminderForPush)
        // The mileage field starts with a number keyboard; the focus listener switches the type
        // only briefly while it rewrites the text.
        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).setInputType(InputType.TYPE_CLASS_NUMBER)
        // Builds the hint from three strings, with miles or km chosen by UnitFormatter.isUkUnits.
        val hintText =
            "${getString(R.string.tires_current_mileage)} ${getString(R.string.`in`)} ${if (UnitFormatter.isUkUnits()) getString(R.string.miles) else getString(R.string.km)}"
        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).setDescription(hintText)
        initListener()
    }

    private var tireId: Long = 0

    /**
     * Stays 0 until loaded and is set to -1 when a DOT entry is cleared or invalid;
     * updateValuesOnUI shows the DOT only for values above 0.
     */
    private var dotTimestamp: Long = 0
    val KEY_TIRE_ID = "tireId"

    /**
     * Only stores the date and opens a 24-hour time picker preset to 00:00. The appointment is
     * validated and committed later in onTimeSet.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        val timePickerDialog = TimePickerDialog(activity, this, 0, 0, true)
        timePickerDialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the views show what was saved. If the record was deleted,
        // tire becomes null, the views keep their old values and onPause skips saving. The working
        // fields are not reset here.
        tire = AvaCarDatabase.getInstance().tireDao.findTireById(tireId)
        if (tire != null) {
            updateValuesOnUI()
        }
    }

    override fun onPause() {
        // Dismisses the service dialog before saving. With a null tire nothing is written, and the
        // log records it as deleted.
        alertDialog?.dismiss()
        super.onPause()
        var resultString = "Tire was deleted, not saving"
        if (tire != null) {
            saveTire()
            resultString = "Tire was saved"
        }
        AppLogger.d(TAG, resultString)
    }

    /**
     * Both info dialogs use single shared listeners that only dismiss the dialog.
     */
    object TireInfoDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    object MileageInfoDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private fun initListener() {

        requireView().findViewById<VWTypeFaceButton>(ViewIds.btn_tires_date).setOnClickListener {
            showTireServicelist()
        }

        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).setMiniiconClickListener {
            showMileageInfo()
        }

        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailDOT).setMiniiconClickListener {
            showManufacturingDateInfo()
        }
        // Opens a date picker preset to today, with getDateFields giving year, month and day in
        // the order DatePickerDialog takes them. minDate is the current time, so earlier days
        // cannot be picked.
        requireView().findViewById<LayoutViewTextInfoImage>(ViewIds.tireDetailAppointment).setOnClickListener {
            val current_timestamp = System.currentTimeMillis()
            val dateFields = DateUtils.getDateFields(current_timestamp)

            if (activity != null) {
                val dialog = DatePickerDialog(
                    requireActivity(),
                    this,
                    dateFields[0],
                    dateFields[1],
                    dateFields[2]
                )
                val datePicker = dialog.datePicker
                datePicker.minDate = current_timestamp

                dialog.show()
            }
        }
        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailNotificationTime).setOnClickListener {
            val active_timestamp = System.currentTimeMillis()
            // A reminder can be chosen only when the appointment is still in the future; otherwise
            // a toast explains that no appointment is set.
            if (appointmentTimestamp > active_timestamp) {
                ReminderDialogs.showReminderDialog(
                    activity,
                    getString(R.string.choose_tire_change_choose_time),
                    ReminderDialogs.ReminderOption.values().toList(),
                    object : ReminderDialogs.ReminderSelectListener {
                        override fun onReminderSelected(selectedOption: ReminderDialogs.ReminderOption) {
                            reminderTime = selectedOption
                            // The reminder fires at appointment minus the option's value. For
                            // example, an appointment 48 hours ahead with a 24-hour option gives a
                            // time 24 hours ahead, so it is shown and stored. A longer option
                            // clears the field and shows a toast, although reminderTime keeps the
                            // selection.
                            if (appointmentTimestamp.minus(reminderTime!!.value) > System.currentTimeMillis()) {
                                requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailNotificationTime).setText(reminderTime!!.getDisplayText(activity))
                                triggerNotification()
                            } else {
                                requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailNotificationTime).setText("")
                                Toast.makeText(activity, R.string.tire_remember_info_in_past, Toast.LENGTH_LONG).show()
                            }

                        }
                    }
                )
            } else {
                Toast.makeText(activity, R.string.tire_remember_info_no_appointment, Toast.LENGTH_LONG).show()
            }
        }
        // On focus, leading zeros and separators are removed so the user edits plain digits. On
        // losing focus, 4 to 9 characters are regrouped with thousands separators. Ten or more are
        // cut to the first 9, and 999999999 still fits in an Int. Shorter text stays as it is.
        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).editText.setOnFocusChangeListener { _, hasFocus ->
            var initialString = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).text.toString()

            // focused
            if (hasFocus) {
                // strip leading zeros and thousands separators
                initialString = initialString.replace("^0*".toRegex(), "").replace(".", "").replace(",", "")
            } else {
                // unfocused

                if (initialString.length in 4..9) {
                    val intFormTru = initialString.toInt()

                    initialString = StringUtils.formatThousands(intFormTru)
                } else if (initialString.length >= 10) {
                    initialString = initialString.substring(0, 9)
                    initialString = StringUtils.formatThousands(initialString.toInt())
                }
            }
            // The text is written while the field is in text mode, and the number keyboard is set
            // again afterwards. Clearing and appending leaves the cursor at the end.
            val editText = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage)
            editText.setInputType(InputType.TYPE_CLASS_TEXT)
            editText.setText("")
            editText.editText.append(initialString)
            editText.setInputType(InputType.TYPE_CLASS_NUMBER)
        }

        // The DOT field shows an age string when unfocused and the raw week and year code when
        // focused. The bracketed age is removed only from text longer than 4 characters.
        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailDOT).editText.setOnFocusChangeListener { _, hasFocus ->
            var initialString = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailDOT).text.toString()

            // on focus, strip the bracketed part and keep only calendar week and year
            if (hasFocus) {
                if (initialString != "" && initialString.length > 4) {
                    initialString = initialString.replace("\\([0-9a-zA-Z ]+\\)".toRegex(), "")
                }
            } else {
                // Exactly four characters are read as week then two-digit year. For example,
                // "2319" gives week 23 of 2019, and dotTimestamp becomes that week's start. Any
                // other length clears the field and sets dotTimestamp to -1.
                if (initialString != "" && initialString.length == 4) {
                    val yearString = initialString.substring(2).toInt() + 2000
                    val weekOfYear = initialString.substring(0, 2).toInt()
                    dotTimestamp = DateUtils.getWeekStartMillis(yearString, weekOfYear)
                    initialString = getDotAgeString(dotTimestamp)
                } else {
                    dotTimestamp = -1
                    initialString = ""
                }
            }
            val editText = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailDOT)
            editText.setInputType(InputType.TYPE_CLASS_TEXT)
            editText.setText("")
            // trim drops the space left behind where the bracketed age was removed.
            requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailDOT).editText.append(initialString.trim { it <= ' ' })
            editText.setInputType(InputType.TYPE_CLASS_NUMBER)
        }
    }

    /**
     * Persists the reminder and appointment at once instead of waiting for saveTire. It also marks
     * the selected car as not archived and not online, stores it, resets a preference flag and
     * calls NotificationReceiver.cancelTireAlarm.
     */
    private fun triggerNotification() {

        tire!!.reminderForPush = reminderTime!!.value
        tire!!.tireChangeDate = appointmentTimestamp
        AvaCarDatabase.getInstance().tireDao.update(tire)

        val cd = CarProfileManager.getInstance().selectedCar
        cd.setArchived(false)
        cd.isOnline = false
        AvaCarDatabase.getInstance().carDataDao.update(cd)

        AppSettings.INSTANCE.setFlag("TIRE_MILEAGE_PREFERENCES_KEY", false)
        NotificationReceiver.cancelTireAlarm(activity)
    }

    /**
     * Offers two service choices. ServiceLeadContactHandler receives the tire type and the request
     * code, and the dialog is kept in alertDialog for onPause. Nothing is shown when the fragment
     * has no activity.
     */
    private fun showTireServicelist() {
        val confirmDialog = ConfirmDialog(activity)
        confirmDialog.setIcon(R.drawable.myvw_tyres)
        confirmDialog.setTitle(getString(R.string.tires_chose_service_type))
        confirmDialog.setNegativeButton(getString(R.string.cancel), null)

        if (activity != null) {
            val adapter = ArrayAdapter<String>(requireActivity(), R.layout.item_list_text_view)
            adapter.add(getString(R.string.tires_change_title_change))
            adapter.add(getString(R.string.tires_change_title_new))
            confirmDialog.setAdapter(adapter, ServiceLeadContactHandler(activity, view, adapter, tire!!.tireType, REQUEST_FROM_TIRE_DETAIL_TO_SP))
            alertDialog = confirmDialog.show()
        }
    }

    /**
     * Shows the mileage help layout in a ConfirmDialog whose OK button dismisses it through
     * MileageInfoDismissListener.
     */
    private fun showMileageInfo() {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_tire_mileage_info_dialog, null)
        val confirmDialog = ConfirmDialog(activity)
        confirmDialog.setCanceledOnTouchOutside(false)
        confirmDialog.applyStyle()
        confirmDialog.setNeutralButton(R.string.OK, MileageInfoDismissListener)
        confirmDialog.setCustomView(view)
        confirmDialog.setCancelable(true)
        confirmDialog.show()
    }

    /**
     * Same pattern as showMileageInfo, with the manufacturing-date help layout.
     */
    private fun showManufacturingDateInfo() {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_tire_info_dialog, null)
        val confirmDialog = ConfirmDialog(activity)
        confirmDialog.setCanceledOnTouchOutside(false)
        confirmDialog.applyStyle()
        confirmDialog.setNeutralButton(R.string.OK, TireInfoDismissListener)
        confirmDialog.setCustomView(view)
        confirmDialog.setCancelable(true)
        confirmDialog.show()
    }

    /**
     * Joins the stored date with the picked time. A result that is not later than now is rejected
     * with a toast, leaving the appointment unchanged.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val tempTimeStamp = DateUtils.getMillisFromFields(year, month, day, hourOfDay, minute, 0)
        if (tempTimeStamp > System.currentTimeMillis()) {
            appointmentTimestamp = tempTimeStamp
            requireView().findViewById<LayoutViewTextInfoImage>(ViewIds.tireDetailAppointment).setText(
                DateUtils.formatDateTimeMinuteAlt(appointmentTimestamp)
            )

            // If the new appointment leaves the existing reminder's fire time in the past, the
            // reminder is dropped. If the reminder still fits, both are persisted at once. With no
            // reminder, the appointment waits for saveTire.
            if (reminderTime != null && appointmentTimestamp.minus(reminderTime!!.value) <= System.currentTimeMillis()) {
                Toast.makeText(activity, R.string.tire_appointment_info_remebertime_in_past, Toast.LENGTH_LONG).show()
                requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailNotificationTime).setText("")
                reminderTime = null
            } else if (reminderTime != null) {
                triggerNotification()
            }
        } else {
            Toast.makeText(activity, R.string.tire_appointment_info_in_past, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Copies every working value and field text into the record and sets hasChanged when any
     * stored value differs. update receives that flag.
     */
    private fun saveTire() {
        var hasChanged = false
        if (dotTimestamp != tire!!.manufacturingDate) {
            hasChanged = true
        }
        tire!!.manufacturingDate = dotTimestamp
        if (appointmentTimestamp != tire!!.tireChangeDate) {
            hasChanged = true
        }
        tire!!.tireChangeDate = appointmentTimestamp
        val oldReminderTime = tire!!.reminderForPush
        if (reminderTime != null) {
            tire!!.reminderForPush = reminderTime!!.value
            if (oldReminderTime != tire!!.reminderForPush) {
                hasChanged = true
            }
        } else {
            // one week in the past
            tire!!.reminderForPush = System.currentTimeMillis() - 604800000
        }

        // Despite its name, this holds the current field text, which is compared with the stored
        // manufacturer.
        val oldManufaturer = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailManufacturer).text.toString()
        if (oldManufaturer != tire!!.manufacturer) {
            hasChanged = true
        }
        tire!!.manufacturer = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailManufacturer).text.toString()

        val oldModel = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailTireParameters).text.toString()
        if (oldModel != tire!!.model) {
            hasChanged = true
        }
        tire!!.model = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailTireParameters).text.toString()

        val oldMileage = tire!!.mileage
        // mileage first holds the text length and then the parsed value. Text of 1 to 9 characters
        // has separators removed and is converted from miles when UK units apply. Empty text
        // stores 0.0.
        var mileage = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).text.length
        if (mileage > 0 && mileage <= 9) {
            mileage = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).text.toString().replace(".", "").replace(",", "").toInt()

            tire!!.mileage = UnitFormatter.fromMilesIfUk(mileage)
        } else if (mileage == 0) {
            tire!!.mileage = 0.0
        } else {
            // Longer text keeps only its first 8 characters before the separators are removed. For
            // example, "123.456.789" becomes "123.456." and then 123456, which is also written
            // back to the field.
            val mileageString = requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).text.toString().substring(0, 8).replace(",", "").replace(".", "")
            tire!!.mileage = UnitFormatter.fromMilesIfUk(mileageString.toInt())
            requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).setText(mileageString)
        }

        if (oldMileage != tire!!.mileage) {
            hasChanged = true
        }

        // Each save resets both dismiss flags in the "DISMISS_TIRE" preferences, whether or not
        // anything changed.
        requireActivity().getSharedPreferences("DISMISS_TIRE", Context.MODE_PRIVATE).edit().putBoolean("DISMISS_SEASON_TIRE_BOOLEAN_KEY", false).apply()
        requireActivity().getSharedPreferences("DISMISS_TIRE", Context.MODE_PRIVATE).edit().putBoolean("DISMISS_NEW_TIRE_BOOLEAN_KEY", false).apply()

        AvaCarDatabase.getInstance().tireDao.update(tire, hasChanged)
    }

    /**
     * The age comes from the argument, while the week and the year suffix come from the
     * dotTimestamp field. The year suffix is the formatted year without its first two characters.
     * A plural unit is used only for counts above 1, so 0 takes the singular.
     */
    fun getDotAgeString(dotTimestamp: Long): String {
        val age = DateUtils.getYearsAndMonthsSince(dotTimestamp)

        return String.format(
            getString(R.string.tires_dot_date_format),
            DateUtils.getWeekOfYearString(this.dotTimestamp).toString() + DateUtils.formatYear(this.dotTimestamp).substring(2),
            age[0], if (age[0] > 1) getString(R.string.years) else getString(R.string.year),
            age[1], if (age[1] > 1) getString(R.string.months) else getString(R.string.month)
        )
    }

    private fun updateValuesOnUI() {
        // Picks an icon for each known tire type and falls back to the generic tires icon.
        val iconId: Int = when (tire!!.tireType) {
            Tire.TireType.SUMMER -> R.drawable.tyres_summer_normal
            Tire.TireType.WINTER -> R.drawable.tyres_winter_normal
            Tire.TireType.NORDICS -> R.drawable.tyres_nordics_normal
            Tire.TireType.All_SEASON -> R.drawable.tyres_year_normal
            else -> R.drawable.myvw_tyres
        }
        requireView().findViewById<LayoutViewCardHeader>(ViewIds.header).setIconLogo(iconId)
        // In offline mode with Brazil chosen, the header shows the generic section title instead
        // of the tire type's name.
        if (AvaCarApp.isOfflineMode() && AvaCarApp.getChosenCountry() == Country.Brazil) {
            requireView().findViewById<LayoutViewCardHeader>(ViewIds.header).setTitleText(R.string.title_section_tires)
        } else {
            requireView().findViewById<LayoutViewCardHeader>(ViewIds.header).setTitleText(tire!!.tireType.nameResId)
        }
        val resId = if (UnitFormatter.isUkUnits()) R.string.miles else R.string.km
        // Mileage is stored in km, converted to miles for UK units and rounded half-even to whole
        // units.
        requireView().findViewById<LayoutViewCardHeader>(ViewIds.header).setSubText("${UnitFormatter.formatHalfEven(UnitFormatter.toImperialIfUk(tire!!.mileage), 0)} ${getString(resId)}")
        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailManufacturer).setText(tire!!.manufacturer)
        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailMileage).setText(StringUtils.formatThousands(UnitFormatter.toImperialIfUk(tire!!.mileage).toInt()).toString())

        if (tire!!.manufacturingDate > 0) {
            val dot = getDotAgeString(tire!!.manufacturingDate)
            requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailDOT).setText(dot)
        } else {
            requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailDOT).setText("")
        }
        requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailTireParameters).setText(tire!!.model)
        // Past or zero appointment dates show as empty.
        if (tire!!.tireChangeDate > System.currentTimeMillis()) {
            requireView().findViewById<LayoutViewTextInfoImage>(ViewIds.tireDetailAppointment).setText(DateUtils.formatDateTimeMinuteAlt(tire!!.tireChangeDate))
        } else {
            requireView().findViewById<LayoutViewTextInfoImage>(ViewIds.tireDetailAppointment).setText("")
        }
        // Uses the working appointmentTimestamp, not the reloaded record, and shows the reminder
        // only while its fire time is still ahead.
        if (reminderTime != null && appointmentTimestamp.minus(reminderTime!!.value) > System.currentTimeMillis()) {
            requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailNotificationTime).setText(reminderTime!!.getDisplayText(activity))
        } else {
            requireView().findViewById<LayoutViewEditText>(ViewIds.tireDetailNotificationTime).setText("")
        }
    }

    /**
     * Saves when the record still exists and returns false in every case. onPause saves again as
     * the fragment leaves.
     */
    override fun onBackPressed(): Boolean {
        if (tire != null) {
            saveTire()
            AppLogger.d(TAG, "Tire was saved")
        }
        return false
    }
}
