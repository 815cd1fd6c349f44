/*
 * Shows one refuel stop (an AutowrittenItem) and lets the user edit it; the stop is loaded by id
 * or created new in onCreateView. The toolbar EDIT item switches edit mode, and leaving edit mode
 * writes the fields back through persistUIValues. Volume, total paid and price per unit are
 * linked: text watchers and focus timestamps in autocalculatedFieldsMap decide which of the three
 * is recomputed from the other two. The address field starts background geocoding
 * (LoadCoordinatesTask from text, LoadAddressTask from coordinates), whose results update the
 * stop, the database and the map. Back and up go through checkUnsavedChanges, which may save
 * before navigating up.
 */
package de.daldazo.weconnect.ui.refuel

import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.location.Address
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import com.google.android.m4b.maps.CameraUpdateFactory
import com.google.android.m4b.maps.MapView
import com.google.android.m4b.maps.MapsInitializer
import com.google.android.m4b.maps.model.BitmapDescriptorFactory
import com.google.android.m4b.maps.model.LatLng
import com.google.android.m4b.maps.model.MarkerOptions
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.GlobalActions
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.model.car.CarData
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.ui.language.Country
import de.daldazo.avacar.ui.refuelling_stops.RefuelOverviewFragment
import de.daldazo.avacar.ui.views.VWTypeFaceEditText
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage
import de.daldazo.weconnect.ui.utils.ToolbarHelper
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.AutowrittenItem
import app.core.ConfirmDialog
import app.core.DecimalInputFilters
import app.core.IOnBackPressed
import app.core.RefuelDetector
import app.core.TripRouteMapper
import app.core.CurrencyUtil
import app.core.DateUtils
import app.core.DialogHelper
import app.core.AppLogger
import app.core.NetworkUtils
import app.core.RefuelViewModel
import app.core.UnitFormatter
import app.core.CarProfileManager
import androidx.navigation.Navigation
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Relies on refuellingStop being set in onCreateView before any listener, task or lifecycle
 * callback that dereferences it with !!.
 */
class RefuelDetailFragment : AnalyticsBaseFragment(), IOnBackPressed {

    private val args: RefuelDetailFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so other fragments of the same activity see the reload flag that
     * persistUIValues sets.
     */
    private var refuelStopViewModel: RefuelViewModel? = null

    /**
     * Read once when the fragment object is built; persistUIValues uses it for trip lookups but
     * reads the selected car again for the vehicle id.
     */
    private val currentVehicle: CarData = CarProfileManager.getInstance().selectedCar

    /**
     * Maps view ids to views for findViewCached; onDestroyView clears it so that a new view
     * hierarchy gets fresh lookups.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Either loaded from the database or created new in onCreateView, and never reset to null
     * afterwards.
     */
    private var refuellingStop: AutowrittenItem? = null

    /**
     * Controls whether the fields are enabled; toggleEditing flips it, and leaving edit mode
     * saves.
     */
    private var isEditMode: Boolean = false
    /**
     * Set by the text watchers and the date picker; cleared at the end of onCreateView and after
     * every save; read by checkUnsavedChanges.
     */
    private var unsavedChanged: Boolean = false
    /**
     * True for new or manually created stops until the first save, so only the first save reports
     * a created stop to RefuelDetector.
     */
    private var isNewRefuelStop: Boolean = false
    /**
     * Copied from the arguments and stamped onto the stop after each save.
     */
    private var isRefuelingStopDetected: Boolean = false
    /**
     * Every geocoding task started here is added, so that onStop can cancel the ones still
     * running.
     */
    private val startedTasks = ArrayList<AsyncTask<Void, Void, Void>>()
    /**
     * Filled by setImageAndHint in call order, so index 0 is the odometer field that hideKeyboard
     * uses.
     */
    private val editableFields = ArrayList<EditText>()
    /**
     * Characters accepted by the DigitsKeyListener that setImageAndHint installs for numeric input
     * types.
     */
    private val allowedChars = "0123456789.,-+"

    private var odometerEndLayout: LayoutViewEditText? = null
    private var kilometerLayout: LayoutViewEditText? = null
    private var refuelLitreLayout: LayoutViewEditText? = null
    private var paidPerLiterLayout: LayoutViewEditText? = null
    private var paidLayout: LayoutViewEditText? = null
    /**
     * The three linked-field watchers are kept so persistUIValues can detach and reattach them
     * around programmatic text changes.
     */
    private var paidPerLiterTextWatcher: EditTextTextWatcher? = null
    private var addedLiterTextWatcher: EditTextTextWatcher? = null
    private var paidTextWatcher: EditTextTextWatcher? = null
    private var dateLayout: LayoutViewTextInfoImage? = null
    private var shopNameLayout: LayoutViewEditText? = null
    private var shopAddressLayout: LayoutViewEditText? = null

    /**
     * Assigned in onCreateView and again in onViewCreated, through the view cache.
     */
    private var noMapImageView: ImageView? = null

    /** Indicates if created manually */
    private var createManually = false

    /**
     * An internal variable used/modified in the text change listeners!
     */
    private var viewToEdit: LayoutViewEditText? = null

    /**
     * flag used for not marking unsaved changes when the shop address field is changed programmatically
     */
    private var reactOnAddressChangedInAddressTextField = true

    /**
     * flag used for not starting the coordinates loading task on focus changes of the shop address field
     */
    private var reactOnFocusChangedInAddressTextField = true

    /**
     * View to timestamp map to manage the auto calculated fields
     */
    private val autocalculatedFieldsMap = HashMap<View, Long>()

    /**
     * Outside edit mode it ignores changes. In edit mode every change flags the stop for
     * re-geocoding, but only changes not made by this code count as unsaved.
     */
    private val addressChangeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Initial text is set before this watcher is attached in setImageAndHint, so filling
            // the field on open does not reach here.
            if (!isEditMode) {
                return
            } else if (reactOnAddressChangedInAddressTextField) {
                unsavedChanged = true
            }
            // Also runs for programmatic changes in edit mode; LoadAddressTask and
            // updateRefuellingStopCoordinates reset the flag to false after their setText for that
            // reason.
            refuellingStop!!.setShouldReload(true)
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    /**
     * Attached to the litre, paid and price-per-unit fields; container is the layout, which is
     * compared with viewToEdit.
     */
    private inner class EditTextTextWatcher(private val container: View) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // When a recompute writes into the field it targets, that field's own watcher sees
            // container equal to viewToEdit and skips recomputing. This stops the writes from
            // looping, for example calculateLitre setting the litre field.
            if (container != viewToEdit) {
                refreshEditTextValues(container)
            }
            // Programmatic recomputes also mark changes as unsaved.
            unsavedChanged = true
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    /**
     * Opens a date picker and then a time picker, and writes the chosen moment into textView and
     * the screen headline. A value of -1 for maxDate or minDate means no bound on that side.
     */
    private inner class OnClickCalenderListener(
        private val textView: TextView,
        private val maxDate: Long,
        private val minDate: Long
    ) :
        View.OnClickListener {
        /**
         * Starts at the stop's timestamp.
         */
        internal val c: Calendar

        /**
         * The picker opens on c's current values, so reopening shows the last chosen date rather
         * than the stored one.
         */
        override fun onClick(v: View) {
            val year = this.c.get(Calendar.YEAR)
            val month = this.c.get(Calendar.MONTH)
            val day = this.c.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(this@RefuelDetailFragment.context!!, DatePickerDialog.OnDateSetListener {
                    _, mYear, mMonth, mDay ->
                c.set(Calendar.YEAR, mYear)
                c.set(Calendar.MONTH, mMonth)
                c.set(Calendar.DAY_OF_MONTH, mDay)
                // The date is written into c before the time picker opens, so cancelling the time
                // picker keeps the new date in c but leaves the text unchanged.
                showTimePickerDialog()
            }, year, month, day)

            // onCreateView passes the time the view was created as maxDate and -1 as minDate, so
            // later dates are blocked and earlier ones are not limited.
            if (maxDate != -1L) {
                datePickerDialog.datePicker.maxDate = maxDate
            }
            if (minDate != -1L) {
                datePickerDialog.datePicker.minDate = minDate
            }
            datePickerDialog.setTitle("")
            datePickerDialog.show()
        }

        private fun showTimePickerDialog() {
            val hour = this.c.get(Calendar.HOUR_OF_DAY)
            val minute = this.c.get(Calendar.MINUTE)
            val timePickerDialog = TimePickerDialog(this@RefuelDetailFragment.context,
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minuteOfHour ->
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    c.set(Calendar.MINUTE, minuteOfHour)
                    // Only the text is updated here; persistUIValues later parses the timestamp
                    // from the date layout's title text.
                    textView.text = DateUtils.formatDateTimeMinuteAlt(c.time.time)

                    val dateString = DateUtils.formatDateLong(c.time.time)
                    var headline = String.format(getString(R.string.refuel_edit_headline_text), dateString)
                    if (CarProfileManager.getInstance().getSelectedCar().isElectric()) {
                        headline = String.format(getString(R.string.electric_vehicle_refuel_edit_headline_text), dateString)
                    }
                    (view?.findViewById<View>(R.id.tv_header_headline) as VWTypeFaceTextView).text = headline

                    // Picking a time marks unsaved changes even when it equals the stored value.
                    unsavedChanged = true
                }, hour, minute, true)
            timePickerDialog.show()
        }

        /**
         * Requires refuellingStop to be set at construction, which holds because onCreateView
         * builds this listener after loading or creating the stop.
         */
        init {
            this.c = Calendar.getInstance()
            this.c.timeInMillis = refuellingStop!!.getTimestamp()
        }
    }

    /**
     * Shared by the three linked edit texts. Focus gain records when the field was entered,
     * removes the prefix and restores the decimal filters. Focus loss drops an empty field from
     * the map and, for Italy, adds the prefix again.
     */
    private val paymentPerLiterFocusLostListener = View.OnFocusChangeListener { view, hasFocus ->
        viewToEdit = null
        // The listener is attached to the inner edit texts, so the EditText branch is the one that
        // matches; the LayoutViewEditText branch covers a listener set on a layout.
        var eT: EditText? = null
        if (view is EditText) {
            eT = view
        }
        if (view is LayoutViewEditText) {
            eT = view.editText
        }
        if (eT != null) {
            if (hasFocus) {
                // Map keys are the edit texts, and each focus gain overwrites the timestamp, so
                // refreshEditTextValues sees this field as the most recently entered.
                autocalculatedFieldsMap[view] = System.currentTimeMillis()
                removeCircaIfPrefix(eT)
                // Filters are set after the prefix is removed, since addCircaPrefixAfterEdit
                // clears them so that the prefix text can be written.
                eT.filters = arrayOf<InputFilter>(DecimalInputFilters.decimalFilter, DecimalInputFilters.lengthFilter)
                eT.setSelection(eT.text.length)
            } else {
                // The cast assumes the focused view is a VWTypeFaceEditText, the type
                // setImageAndHint looks the field up as. An emptied field stops counting as
                // entered by the user.
                if ((view as VWTypeFaceEditText).text.toString() == "") {
                    autocalculatedFieldsMap.remove(view)
                }
                // addCircaPrefixAfterEdit checks the country again, so the outer check only skips
                // the call.
                if (AvaCarApp.getChosenCountry() == Country.Italy) {
                    addCircaPrefixAfterEdit(eT)
                }
            }
        }
    }

    /**
     * A null activity or text without the prefix leaves the field as it is.
     */
    private fun removeCircaIfPrefix(view: EditText) {
        val prefix = activity?.getString(R.string.circa)
        val text = view.text.toString()
        if (prefix != null && text.startsWith(prefix)) {
            view.setText(removeCircaPrefix(text))
        }
    }

    /**
     * The prefix is used as a regular expression, so every match in the text is removed, not only
     * the leading one; leading and trailing whitespace and control characters are trimmed.
     */
    private fun removeCircaPrefix(text: String): String {
        val prefix = getString(R.string.circa)
        if (text.startsWith(prefix)) {
            return Regex(prefix).replace(text, "").trim { it <= ' ' }
        }
        return text
    }

    /**
     * Volume is total divided by price per unit, rounded to 2 decimals: 60 paid at 1.5 gives 40.
     * Nothing is written when the price is not positive.
     */
    private fun calculateLitre(paidText: String, paidPerLiterText: String) {
        val paid = UnitFormatter.parseDoubleSafe(paidText)
        val perLitre = UnitFormatter.parseDoubleSafe(paidPerLiterText)
        if (perLitre > 0.0) {
            val result = paid / perLitre
            refuelLitreLayout!!.setText(UnitFormatter.formatHalfEven(result, 2))
        }
    }

    /**
     * Price per unit is total divided by volume; 60 paid for 40 gives 1.5, shown with 3 decimals,
     * or 1 for Taiwan. Nothing is written when the volume is not positive.
     */
    private fun calculatePaidPerLitre(paidText: String, refuelLitreText: String) {
        val paid = UnitFormatter.parseDoubleSafe(paidText)
        val litre = UnitFormatter.parseDoubleSafe(refuelLitreText)
        if (litre > 0.0) {
            val result = paid / litre
            val digitsCountAfterCommaCount = if (AvaCarApp.getChosenCountry() == Country.Taiwan) 1 else 3
            paidPerLiterLayout!!.setText(UnitFormatter.formatHalfEven(result, digitsCountAfterCommaCount))
        }
    }

    /**
     * Total is volume times price per unit, rounded to 2 decimals: 40 at 1.5 gives 60. Unlike the
     * other two there is no guard, so a zero factor writes a total of 0.
     */
    private fun calculatePaidTotal(refuelLitreText: String, paidPerLiterText: String) {
        val result = UnitFormatter.parseDoubleSafe(refuelLitreText) * UnitFormatter.parseDoubleSafe(paidPerLiterText)
        paidLayout!!.setText(UnitFormatter.formatHalfEven(result, 2))
    }

    private fun calculateSuggestedValue(refuellingStop: AutowrittenItem): String {
        // Returns the string form of the stored odometer difference, in the shown unit.
        // Example: 12500 and 12050 give 450. It returns "0" when there is no valid odometer, no
        // previous stop, or a delta that is not positive.
        if (refuellingStop.getOdometerState() <= 0) {
            AppLogger.debug(TAG, "Kilometer state invalid, cannot calculate automatically")
            return "0"
        }
        var suggested = "0"
        // The stop returned by findMatching is treated as the preceding stop; the distance is this
        // odometer minus its odometer.
        val previousStop = AvaCarDatabase.getInstance().getRefuelStopDao().findMatching(refuellingStop)
        if (previousStop != null) {
            AppLogger.debug(TAG, "previous refuelling stop exists, try to calculate the distance basing on this value")
            if (previousStop.getOdometerState() > 0) {
                val delta = refuellingStop.getOdometerState() - previousStop.getOdometerState()
                AppLogger.debug(TAG, "suggested distance: $delta")
                if (delta > 0) {
                    suggested = "" + UnitFormatter.toImperialIfUk(delta)
                } else {
                    AppLogger.debug(TAG, "Delta is invalid")
                }
            }
        } else {
            AppLogger.debug(TAG, "There is not previous refuelling stop, cannot find the distance")
        }
        return suggested
    }

    /**
     * Recalculates the oldest modified of the litre, paid and paid per litre fields from the other two.
     */
    private fun refreshEditTextValues(view: View) {
        // The prefix is removed from each field before parsing; the fields themselves keep their
        // text.
        var paidText = removeCircaPrefix(paidLayout!!.text.toString())
        var refuelLitreText = removeCircaPrefix(refuelLitreLayout!!.text.toString())
        var paidPerLiterText = removeCircaPrefix(paidPerLiterLayout!!.text.toString())
        // A field whose text makes parseDoubleSafe throw NumberFormatException is reset to "0",
        // both on screen and in the local copy used below.
        try {
            UnitFormatter.parseDoubleSafe(paidText)
        } catch (e: NumberFormatException) {
            paidLayout!!.setText("0")
            paidText = "0"
        }
        try {
            UnitFormatter.parseDoubleSafe(refuelLitreText)
        } catch (e: NumberFormatException) {
            refuelLitreLayout!!.setText("0")
            refuelLitreText = "0"
        }
        try {
            UnitFormatter.parseDoubleSafe(paidPerLiterText)
        } catch (e: NumberFormatException) {
            paidPerLiterLayout!!.setText("0")
            paidPerLiterText = "0"
        }
        // An empty map means no field has been entered, so nothing is recomputed.
        if (autocalculatedFieldsMap.isNotEmpty()) {
            var oldestModifiedField: View? = null
            // The loop finds the field with the smallest focus timestamp; on a tie the strict
            // comparison keeps whichever key the map yields first.
            for ((key, value) in autocalculatedFieldsMap) {
                if (oldestModifiedField == null) {
                    oldestModifiedField = key
                }
                if (value < autocalculatedFieldsMap[oldestModifiedField]!!) {
                    oldestModifiedField = key
                }
            }
            if (oldestModifiedField != view || viewToEdit == null) {
                // With exactly two fields entered, the third one is computed. For example, with
                // volume and paid entered, price = paid / volume. With one entered field nothing
                // is computed.
                if (autocalculatedFieldsMap.size == 2) {
                    // Volume entered means the missing one is price or total. Volume not entered
                    // means the two entered are paid and price, so volume is computed.
                    if (autocalculatedFieldsMap.containsKey(refuelLitreLayout!!.editText)) {
                        if (!autocalculatedFieldsMap.containsKey(paidPerLiterLayout!!.editText)) {
                            viewToEdit = paidPerLiterLayout
                            calculatePaidPerLitre(paidText, refuelLitreText)
                        } else if (!autocalculatedFieldsMap.containsKey(paidLayout!!.editText)) {
                            viewToEdit = paidLayout
                            calculatePaidTotal(refuelLitreText, paidPerLiterText)
                        }
                    } else {
                        viewToEdit = refuelLitreLayout
                        calculateLitre(paidText, paidPerLiterText)
                    }
                } else if (autocalculatedFieldsMap.size == 3) {
                    if (oldestModifiedField == refuelLitreLayout!!.editText) {
                        viewToEdit = refuelLitreLayout
                        calculateLitre(paidText, paidPerLiterText)
                    } else if (oldestModifiedField == paidPerLiterLayout!!.editText) {
                        viewToEdit = paidPerLiterLayout
                        calculatePaidPerLitre(paidText, refuelLitreText)
                    } else if (oldestModifiedField == paidLayout!!.editText) {
                        viewToEdit = paidLayout
                        calculatePaidTotal(refuelLitreText, paidPerLiterText)
                    }
                }
            }
        }
        // viewToEdit stays set until the focus listener clears it, so the prefix goes onto the
        // last computed field even when this call computed nothing.
        if (viewToEdit != null) {
            addCircaPrefixAfterEdit(viewToEdit!!.editText)
        }
    }

    /**
     * Italy only. Filters are cleared first so the decimal filters cannot reject the prefix; an
     * empty field ends up holding just the prefix after trimming.
     */
    private fun addCircaPrefixAfterEdit(view: EditText?) {
        if (AvaCarApp.getChosenCountry() == Country.Italy) {
            val prefix = getString(R.string.circa)
            val text = view!!.text.toString().trim { it <= ' ' }
            if (!text.startsWith(prefix)) {
                val content = "$prefix $text"
                view.filters = arrayOf()
                view.setText(content.trim { it <= ' ' })
            }
        }
    }

    /**
     * Returns null while the fragment has no view. A null lookup result is cached too, but a
     * cached null is looked up again on the next call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val fragmentView = getView() ?: return null
            view = fragmentView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Always consumes back; checkUnsavedChanges performs the navigation, possibly after a confirm
     * dialog.
     */
    override fun onBackPressed(): Boolean {
        checkUnsavedChanges()
        cleanMenuOptions()
        return true
    }

    /**
     * Hides the shared toolbar edit item when leaving this screen by back.
     */
    fun cleanMenuOptions() {
        ToolbarHelper.ToolbarItem.EDIT.hide()
    }

    /**
     * Called from onResume, so the toolbar item, its click handler and the field states are set
     * again after every resume.
     */
    fun setupMenuOptions() {
        ToolbarHelper.ToolbarItem.EDIT.show()
        adjustEditability()
        ToolbarHelper.ToolbarItem.EDIT.setClickListener(MenuItem.OnMenuItemClickListener {
            toggleEditing()
            true
        })
    }

    /**
     * The cache must be cleared after the view is destroyed so that later lookups do not return
     * views from the old hierarchy.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_refuel_detail, container, false)

        // The activity scope makes the view model outlive this fragment.
        refuelStopViewModel = ViewModelProviders.of(activity!!).get(RefuelViewModel::class.java)

        val stopId = args.getRefuelStopId()
        val mNotificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Same id scheme as the price dialog: stop id plus 1000.
        mNotificationManager.cancel((1000 + stopId).toInt())

        isRefuelingStopDetected = args.isRefuelStopDetected()
        createManually = args.isRefuelStopManual()
        // A manually created stop always counts as new, whatever the new-stop argument says.
        isNewRefuelStop = args.isRefuelStopNew() || createManually

        //Preload Data.
        if (!createManually) {
            // Only non-manual stops are loaded; an id with no row gives null and falls into the
            // creation branch below.
            refuellingStop = AvaCarDatabase.getInstance().getRefuelStopDao().findById(stopId)
            isEditMode = args.isEditMode()
        }
        // A new stop starts at the current time and the current vehicle mileage, and always opens
        // in edit mode.
        if (createManually || refuellingStop == null) {
            refuellingStop = AutowrittenItem()
            refuellingStop!!.setTimestamp(Date().time)
            refuellingStop!!.setOdometerState(currentVehicle.getMileage())
            isEditMode = true
        }
        // Marked in memory only; this reaches the database on the next save.
        refuellingStop!!.setHasBeenShown(true)

        val logoImageView = view!!.findViewById<ImageView>(R.id.iv_header_logo)
        logoImageView.setImageResource(R.drawable.menu_fuel)
        val dateString = DateUtils.formatDateLong(refuellingStop!!.getTimestamp())
        var headline = String.format(getString(R.string.refuel_edit_headline_text), dateString)
        if (CarProfileManager.getInstance().getSelectedCar().isElectric()) {
            headline = String.format(getString(R.string.electric_vehicle_refuel_edit_headline_text), dateString)
        }
        (view.findViewById<View>(R.id.tv_header_headline) as VWTypeFaceTextView).text = headline
        view.findViewById<TextView>(R.id.tv_header_subheadline).visibility = View.GONE

        dateLayout = view.findViewById(R.id.refuellTime)
        dateLayout!!.setTitleText(DateUtils.formatDateTimeMinuteAlt(refuellingStop!!.getTimestamp()))
        // The picker's upper bound is the time this view was created, and there is no lower bound.
        dateLayout!!.imageViewRight.setOnClickListener(OnClickCalenderListener(
            dateLayout!!.findViewById(R.id.layoutAdditionalTextView),
            Date().time,
            -1L))
        if (!isEditMode) {
            dateLayout!!.setMiniiconVisibility(View.GONE)
        }

        noMapImageView = view.findViewById(R.id.no_map_yet_image)

        dateLayout!!.findViewById<View>(R.id.layoutAdditionalDataSeparator).visibility = View.INVISIBLE
        odometerEndLayout = view.findViewById(R.id.refuelOdometerState)
        kilometerLayout = view.findViewById(R.id.refuellKilometer)
        refuelLitreLayout = view.findViewById(R.id.refuellLiter)
        paidLayout = view.findViewById(R.id.refuellPaid)
        paidPerLiterLayout = view.findViewById(R.id.refuellPaidPerLiter)
        shopNameLayout = view.findViewById(R.id.shopName)
        shopAddressLayout = view.findViewById(R.id.shopAddress)

        // The prefix is empty only for an existing stop outside Italy; new stops get it in every
        // country.
        val preTextPaidValue = if (!(isNewRefuelStop || AvaCarApp.getChosenCountry() == Country.Italy)) {
            ""
        } else {
            getString(R.string.circa) + " "
        }

        if (isNewRefuelStop) {
            // Volume is rounded to 2 decimals: 23.456 times 100 is 2345.6, rounds to 2346 and
            // becomes 23.46.
            val roundedVolume: Double = Math.round(refuellingStop!!.getAddedLiter() * 100) / 100.0
            refuellingStop!!.setAddedLiter(roundedVolume)
            // The previous stop's average price per unit suggests a payment: 60 paid for 40 gives
            // 1.5, so 30 now gives 45.
            val previousRefuellingStop = AvaCarDatabase.getInstance().getRefuelStopDao().findMatching(refuellingStop!!)
            val refuellPaidPerLiterAverage: Double
            if (previousRefuellingStop != null) {
                // A previous stop with no payment or no volume gives an average of 0, and with it
                // a suggested payment of 0.
                if (previousRefuellingStop.getPayment() > 0 && previousRefuellingStop.getAddedLiter() > 0) {
                    refuellPaidPerLiterAverage = previousRefuellingStop.getPayment() / previousRefuellingStop.getAddedLiter()
                } else {
                    refuellPaidPerLiterAverage = 0.0
                }
                // Distance is set only when the odometer did not go back; a negative difference
                // keeps the stored value.
                val drivenDistance = refuellingStop!!.getOdometerState() - previousRefuellingStop.getOdometerState()
                if (drivenDistance >= 0) {
                    refuellingStop!!.setKilometer(drivenDistance)
                }
            } else {
                refuellPaidPerLiterAverage = 0.0
            }
            val paidPrice = refuellPaidPerLiterAverage * roundedVolume
            // A payment that is already stored is never overwritten by the suggestion.
            if (refuellingStop!!.getPayment() == 0.0) {
                refuellingStop!!.setPayment(paidPrice)
            }
        }

        val odometer = UnitFormatter.toImperialIfUk(refuellingStop!!.getOdometerState())
        // The odometer is shown as a whole number in the display unit, or left empty when it is
        // not positive.
        val odometerText = if (odometer > 0) odometer.toInt().toString() else ""

        val distance = UnitFormatter.toImperialIfUk(refuellingStop!!.getKilometer())
        // A stored positive distance is shown rounded to a whole number; otherwise the value
        // suggested from the previous stop is used.
        val distanceText = if (distance > 0) UnitFormatter.formatHalfEven(distance, 0) else calculateSuggestedValue(refuellingStop!!)

        val volume = refuellingStop!!.getAddedLiter()
        UnitFormatter.identity(volume)

        // Each watcher gets its layout as container, matching the type of viewToEdit used in the
        // loop guard.
        addedLiterTextWatcher = EditTextTextWatcher(refuelLitreLayout as View)
        paidPerLiterTextWatcher = EditTextTextWatcher(paidPerLiterLayout as View)
        paidTextWatcher = EditTextTextWatcher(paidLayout as View)

        // With zero volume the value is just the prefix, which the trim below reduces.
        val refuelLitreValue = preTextPaidValue + if (volume > 0) {
            // The volume is shown with one decimal, with or without the prefix.
            UnitFormatter.formatHalfEven(volume, 1)
        } else {
            ""
        }
        val paidTotal = refuellingStop!!.getPayment()
        val paidValue = preTextPaidValue + if (paidTotal > 0) UnitFormatter.formatHalfEven(refuellingStop!!.getPayment(), 2) else ""
        var paidPerLiter = 0.0
        // Price per unit is never stored; it is always derived from payment and volume, here and
        // when the user edits.
        if (refuellingStop!!.getPayment() > 0 && volume > 0) {
            paidPerLiter = refuellingStop!!.getPayment() / volume
        }
        // Taiwan shows 1 decimal for the price per unit, every other country 3.
        val digitsCountAfterCommaCount = if (AvaCarApp.getChosenCountry() == Country.Taiwan) 1 else 3
        val paidPerLiterValue = preTextPaidValue + if (paidPerLiter > 0.0) UnitFormatter.formatHalfEven(paidPerLiter, digitsCountAfterCommaCount) else ""

        // Only TYPE_NUMBER_FLAG_DECIMAL and TYPE_CLASS_NUMBER get the digits key listener in
        // setImageAndHint, so only this field gets it among these calls. A null watcher gives it
        // the generic recomputing watcher.
        setImageAndHint(odometerEndLayout!!,
            getString(UnitFormatter.getDistanceUnitRes()),
            getString(UnitFormatter.getOdometerUnitRes()),
            odometerText,
            null,
            InputType.TYPE_NUMBER_FLAG_DECIMAL,
            arrayOf<InputFilter>(DecimalInputFilters.lengthFilter, DecimalInputFilters.decimalFilter)
        )
        setImageAndHint(kilometerLayout!!,
            getString(UnitFormatter.getDistanceUnitRes()),
            getString(UnitFormatter.getDrivenDistanceUnitRes()),
            distanceText,
            null,
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            arrayOf<InputFilter>(DecimalInputFilters.lengthFilter, DecimalInputFilters.decimalFilter)
        )

        // The linked fields get no filters here; the focus listener installs them when a field
        // gains focus.
        setImageAndHint(refuelLitreLayout!!,
            getString(UnitFormatter.getFuelUnitRes()),
            getString(UnitFormatter.getChargeUnitRes()),
            refuelLitreValue.trim { it <= ' ' },
            addedLiterTextWatcher,
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            null
        )
        val currencySymbol = CurrencyUtil.getCurrencySymbol()
        setImageAndHint(paidLayout!!,
            currencySymbol,
            getString(R.string.refuel_paid_additional),
            paidValue,
            paidTextWatcher,
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            null
        )
        setImageAndHint(paidPerLiterLayout!!,
            currencySymbol + "/" + getString(UnitFormatter.getFuelUnitRes()),
            getString(UnitFormatter.getRefuelPriceUnitRes()),
            paidPerLiterValue,
            paidPerLiterTextWatcher,
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            null
        )

        var messageResourceId = R.string.refuel_petrolshop_name_hint
        if (CarProfileManager.getInstance().getSelectedCar().isElectric()) {
            messageResourceId = R.string.electric_vehicle_refuel_charger_name
        }
        setImageAndHint(shopNameLayout!!,
            getString(R.string.refuel_petrolshop_name),
            getString(messageResourceId),
            refuellingStop!!.getShopName(),
            null,
            InputType.TYPE_CLASS_TEXT,
            null
        )

        messageResourceId = R.string.refuel_petrol_shop_address_label
        if (CarProfileManager.getInstance().getSelectedCar().isElectric()) {
            messageResourceId = R.string.electric_vehicle_refuel_charger_address_label
        }
        // The address field uses addressChangeWatcher instead of the generic watcher, so it never
        // triggers the fuel recompute.
        setImageAndHint(shopAddressLayout!!,
            getString(R.string.refuel_petrol_shop_address),
            getString(messageResourceId),
            refuellingStop!!.getShopAddress(),
            addressChangeWatcher,
            InputType.TYPE_CLASS_TEXT,
            null
        )
        // Losing focus starts geocoding. The task cancels itself unless the stop is flagged for
        // reload, so focus changes without edits do nothing.
        shopAddressLayout!!.findViewById<View>(R.id.layoutAdditionalDataEditText).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && reactOnFocusChangedInAddressTextField) {
                val task = LoadCoordinatesTask()
                task.executeOnExecutor(AvaCarApp.getInstance().getExecutor())
                startedTasks.add(task)
            }
        }
        (shopAddressLayout!!.findViewById<View>(R.id.layoutAdditionalDataEditText) as EditText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The flag stops the focus loss caused by toggleEditing from starting a second
                // task; exactly one task is then started explicitly, and the action is consumed.
                reactOnFocusChangedInAddressTextField = false
                toggleEditing()
                reactOnFocusChangedInAddressTextField = true
                val task = LoadCoordinatesTask()
                task.executeOnExecutor(AvaCarApp.getInstance().getExecutor())
                startedTasks.add(task)
            }
            true
        }

        // Geocoding is tried on open when a reload is pending or the address is empty. With an
        // empty address and no pending reload the task cancels itself.
        if (refuellingStop!!.shouldReload() || refuellingStop!!.getShopAddress() == null || refuellingStop!!.getShopAddress()!!.isEmpty()) {
            val task = LoadCoordinatesTask()
            task.executeOnExecutor(AvaCarApp.getInstance().getExecutor())
            startedTasks.add(task)
        }

        // All three linked fields share one focus listener, which drives the timestamps in
        // autocalculatedFieldsMap.
        refuelLitreLayout!!.editText.onFocusChangeListener = paymentPerLiterFocusLostListener
        paidLayout!!.editText.onFocusChangeListener = paymentPerLiterFocusLostListener
        paidPerLiterLayout!!.editText.onFocusChangeListener = paymentPerLiterFocusLostListener

        // Puts the cursor at the end when the distance field gains focus.
        val kilometerEditText = kilometerLayout!!.findViewById<View>(R.id.layoutAdditionalDataEditText)
        kilometerEditText.onFocusChangeListener = View.OnFocusChangeListener { focusedView, hasFocus ->
            if (hasFocus && focusedView is EditText) {
                focusedView.setSelection(focusedView.text.length)
            }
        }

        // Reverse geocoding runs only when there is no address and both coordinates are non-zero.
        // It uses execute() while the other tasks use the app executor.
        if (refuellingStop!!.getShopAddress() == null || refuellingStop!!.getShopAddress().equals("", true)) {
            if (refuellingStop!!.getLatitude() != 0.0 && refuellingStop!!.getLongitude() != 0.0) {
                val task = LoadAddressTask()
                task.execute()
                startedTasks.add(task)
            }
        }
        // Electric cars get different icons on the header and on the five layouts.
        if (CarProfileManager.getInstance().getSelectedCar().isElectric()) {
            val fragmentView = view.findViewById<ImageView>(R.id.iv_header_logo)
            fragmentView.setImageResource(R.drawable.electro_menu_fuel)
            kilometerLayout?.setImageLogo(R.drawable.electro_fuel_distance)
            refuelLitreLayout?.setImageLogo(R.drawable.electro_fuel_fuellevel)
            paidLayout?.setImageLogo(R.drawable.electro_fuel_costs)
            paidPerLiterLayout?.setImageLogo(R.drawable.electro_fuel_costsliter)
            shopNameLayout?.setImageLogo(R.drawable.electro_tankstelle)
        }
        // Starts with no unsaved changes, whatever the setup above triggered.
        unsavedChanged = false

        return view
    }

    /**
     * Fills one labelled layout: text, unit as hint, description, input type and optional filters.
     * It then attaches a watcher and registers the edit text for enabling and disabling.
     */
    private fun setImageAndHint(
        container: View,
        hint: String?,
        description: String?,
        text: String?,
        textChangeWatcher: TextWatcher?,
        inputype: Int,
        inputFilters: Array<InputFilter>?
    ) {
        val editText: EditText = container.findViewById<VWTypeFaceEditText>(R.id.layoutAdditionalDataEditText)
        val textView: TextView = container.findViewById<VWTypeFaceTextView>(R.id.layoutAdditionalDataDescription)
        // The text is set before any watcher is attached, so filling the field on open neither
        // recomputes nor marks changes.
        editText.setText(text)
        editText.hint = hint
        textView.text = description
        editText.inputType = inputype
        if (inputFilters != null) {
            editText.filters = inputFilters
        }
        if (inputype == InputType.TYPE_CLASS_NUMBER || inputype == InputType.TYPE_NUMBER_FLAG_DECIMAL) {
            editText.keyListener = DigitsKeyListener.getInstance(allowedChars)
        }
        // Without an explicit watcher, every change recomputes the linked fuel fields with this
        // layout as the changed view and marks the changes as unsaved.
        if (textChangeWatcher == null) {
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    refreshEditTextValues(container)
                    unsavedChanged = true
                }

                override fun afterTextChanged(s: Editable) {

                }
            })
        } else {
            editText.addTextChangedListener(textChangeWatcher)
        }
        // Registered in call order; adjustEditability enables and disables every entry, and
        // hideKeyboard uses the first.
        editableFields.add(editText)
    }

    /**
     * Fills in an address from the stop's coordinates. Coordinates are read on the main thread
     * before the work starts, the lookup runs in the background, and the result is written to the
     * field and the database.
     */
    private inner class LoadAddressTask : AsyncTask<Void, Void, Void>() {
        private var foundAddress: Address? = null
        private var longitude: Double = 0.0
        private var latitude: Double = 0.0

        init {
            AppLogger.debug(TAG, "Address Loading task created")
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // When offline, or when the lookup throws IOException, foundAddress stays null and
            // onPostExecute changes nothing.
            if (NetworkUtils.isOnline(context!!)) {
                try {
                    foundAddress = TripRouteMapper.reverseGeocode(context, latitude, longitude)
                    AppLogger.debug(TAG, "Found address: $foundAddress")
                } catch (e: IOException) {
                    AppLogger.debug(TAG, e.toString())
                }
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // A task cancelled in onStop skips writing the address.
            if (isCancelled) {
                AppLogger.debug(TAG, "LoadCoordinatesTask was canceled, return")
            } else if (foundAddress != null) {
                val address = foundAddress!!

                val newAddress = address.getAddressLine(0) + if (address.getAddressLine(1) != null) ", " + address.getAddressLine(1) else ""
                refuellingStop!!.setShopAddress(newAddress)
                // The flag stops the watcher from counting this programmatic text as unsaved. In
                // edit mode the watcher still flags a reload, which is cleared right after.
                reactOnAddressChangedInAddressTextField = false
                val view = shopAddressLayout!!.findViewById<View>(R.id.layoutAdditionalDataEditText) as EditText
                view.setText(newAddress)
                reactOnAddressChangedInAddressTextField = true

                refuellingStop!!.setShouldReload(false)
                AvaCarDatabase.getInstance().getRefuelStopDao().update(refuellingStop)
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            latitude = refuellingStop!!.getLatitude()
            longitude = refuellingStop!!.getLongitude()
        }

    }

    /**
     * Turns the typed address into candidate locations. The text is captured on the main thread,
     * the geocoder runs in the background only when the stop is flagged for reload, and the result
     * leads to a dialog, a choice list, or clearing the address.
     */
    inner class LoadCoordinatesTask : AsyncTask<Void, Void, Void>() {

        /**
         * Starts empty and stays empty when offline, so the no-internet branch is checked before
         * the empty-list branch.
         */
        private var coordinateList: MutableList<Address> = ArrayList()
        private var shopAddress: String? = null
        private var hasInternet: Boolean = false

        init {
            AppLogger.debug(TAG, "called")
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // When the stop is not flagged for reload the task cancels itself; AsyncTask then
            // calls onCancelled instead of onPostExecute.
            if (refuellingStop!!.shouldReload()) {
                hasInternet = NetworkUtils.isOnline(context!!)
                if (hasInternet) {
                    try {
                        // An IOException leaves an empty list, which later shows the "no address
                        // found" dialog.
                        coordinateList = TripRouteMapper.geocodeAddresses(context, shopAddress)
                    } catch (e: IOException) {
                        AppLogger.debug(TAG, e.toString())
                        coordinateList.clear()
                    }
                }
            } else {
                cancel(false)
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            if (isCancelled) {
                AppLogger.debug(TAG, "LoadCoordinatesTask was canceled, return")
            } else if (shopAddress!!.isEmpty()) {
                refuellingStop!!.setShouldReload(false)
                refuellingStop!!.setShopAddress("")
                AvaCarDatabase.getInstance().getRefuelStopDao().update(refuellingStop)
            } else if (!hasInternet) {
                DialogHelper.showSimpleDialog(context, R.string.refuel_stop_no_internet, R.string.refuel_stop_no_internet_title)
            } else if (coordinateList.isEmpty()) {
                val title = getString(R.string.refuel_stop_no_address_title)
                val message = String.format(getString(R.string.refuel_stop_no_address_text), shopAddress)
                DialogHelper.showTextDialog(context, message, title)
                refuellingStop!!.setShouldReload(false)
            } else {
                showListDialog(coordinateList)
            }
        }

        /**
         * The text is read here because views may only be touched on the main thread;
         * doInBackground uses this copy.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            shopAddress = (shopAddressLayout!!.findViewById<View>(R.id.layoutAdditionalDataEditText) as EditText).text.toString()
        }

        /**
         * Lists the matches; picking one stores its coordinates and address. Cancelling keeps the
         * reload flag set, so the next focus loss geocodes again.
         */
        private fun showListDialog(addressList: List<Address>) {
            val fragmentContext = this@RefuelDetailFragment.context
            val builder = ConfirmDialog(fragmentContext)
            builder.setTitle(R.string.refuel_stop_choose_address_text)

            val addressAdapter = AddressChooserAdapter(fragmentContext!!, R.layout.refuel_address_chooser_item)
            addressAdapter.addAll(addressList)

            builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            builder.setAdapter(addressAdapter) { _, which ->
                val selectedAddress: Address = addressAdapter.getItem(which)!!
                updateRefuellingStopCoordinates(selectedAddress)
            }
            builder.show()
        }
    }

    private inner class AddressChooserAdapter(context: Context, textViewResourceId: Int) : ArrayAdapter<Address>(context, textViewResourceId) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            // Inflates a new row only when there is no recycled view; a recycled row is filled
            // again below.
            if (null == view) {
                val inflator = LayoutInflater.from(context)
                view = inflator.inflate(R.layout.refuel_address_chooser_item, null)
            }
            val address = getItem(position)
            if (address != null) {
                val streetText = view!!.findViewById<TextView>(R.id.refuelAddressChooserItemStreet)
                val cityText = view.findViewById<TextView>(R.id.refuelAddressChooserItemCity)
                val countryText = view.findViewById<TextView>(R.id.refuelAddressChooserItemCountry)

                streetText?.text = address.getAddressLine(0)
                cityText?.text = if (isBlankAddressLine(address.getAddressLine(1))) "" else address.getAddressLine(1)
                countryText?.text = if (isBlankAddressLine(address.getAddressLine(2))) "" else address.getAddressLine(2)

            }
            return view!!
        }

        /**
         * Null, empty, or the literal text "null" all count as blank, and blank lines are shown as
         * empty text.
         */
        private fun isBlankAddressLine(addressLine: String?): Boolean {
            return addressLine == null || !(!TextUtils.isEmpty(addressLine) && "null" != addressLine)
        }

    }

    /**
     * Moves the stop's own latitude and longitude to the chosen address, writes the address text,
     * saves, and redraws the map at the new point.
     */
    private fun updateRefuellingStopCoordinates(chosenAddress: Address) {
        refuellingStop!!.setLatitude(chosenAddress.latitude)
        refuellingStop!!.setLongitude(chosenAddress.longitude)
        val newAddress = chosenAddress.getAddressLine(0) + if (chosenAddress.getAddressLine(1) != null) ", " + chosenAddress.getAddressLine(1) else ""
        refuellingStop!!.setShopAddress(newAddress)
        // Same guard as in LoadAddressTask: the programmatic setText is not counted as unsaved,
        // and the reload flag set by the watcher is cleared afterwards.
        reactOnAddressChangedInAddressTextField = false
        val editText = shopAddressLayout!!.findViewById<View>(R.id.layoutAdditionalDataEditText) as EditText
        editText.setText(newAddress)
        reactOnAddressChangedInAddressTextField = true
        refuellingStop!!.setShouldReload(false)
        AvaCarDatabase.getInstance().getRefuelStopDao().update(refuellingStop)
        setupGoogleMap()
    }

    /**
     * Prepares the map view and shows either a marker for the stop or an error image. A latitude
     * or longitude of exactly 0 counts as having no position.
     */
    private fun setupGoogleMap() {
        MapsInitializer.initialize(context!!)
        val mapView = (findViewCached(ViewIds.mapview) as MapView?)!!
        // Stops the scrolling parent from taking touch events that land on the map.
        mapView.parent.requestDisallowInterceptTouchEvent(true)
        // The MapView lifecycle is started by hand here, and every call repeats onCreate and
        // onResume.
        mapView.onCreate(null)
        mapView.onResume()
        if (refuellingStop!!.getLatitude() != 0.0 && refuellingStop!!.getLongitude() != 0.0) {
            if (NetworkUtils.isOnline(context!!)) {
                mapView.visibility = View.VISIBLE
                noMapImageView!!.visibility = View.INVISIBLE
                // The marker prefers the shop coordinates when both are non-zero, and otherwise
                // uses the stop coordinates.
                mapView.getMapAsync { googleMap ->
                    var position = LatLng(refuellingStop!!.getLatitude(), refuellingStop!!.getLongitude())
                    if (refuellingStop!!.getShopLatitude() != 0.0 && refuellingStop!!.getShopLongitude() != 0.0) {
                        position = LatLng(refuellingStop!!.getShopLatitude(), refuellingStop!!.getShopLongitude())
                    }
                    googleMap.clear()
                    // The map is static: gestures and the toolbar are off, and a tap opens the
                    // location externally.
                    googleMap.uiSettings.setAllGesturesEnabled(false)
                    googleMap.uiSettings.setMapToolbarEnabled(false)
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0f))
                    val markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.fuel_position_marker)
                    val markerOptions = MarkerOptions()
                    markerOptions.position(position)
                    markerOptions.anchor(0.5f, 0.5f)
                    markerOptions.icon(markerIcon)
                    googleMap.addMarker(markerOptions)
                    AppLogger.debug(TAG, "Updated google map position")
                    googleMap.setOnMapClickListener {
                        TripRouteMapper.openInMaps(refuellingStop, context)
                    }
                }
            } else {
                // When offline, an error image replaces the map but still opens the location when
                // tapped.
                mapView.visibility = View.INVISIBLE
                noMapImageView!!.visibility = View.VISIBLE
                noMapImageView!!.setImageBitmap(TripRouteMapper.createErrorBitmap(context, getString(R.string.no_internet)))
                noMapImageView!!.setOnClickListener {
                    TripRouteMapper.openInMaps(refuellingStop, context)
                }
            }
        } else {
            // Without coordinates the error image has no click listener.
            mapView.visibility = View.INVISIBLE
            noMapImageView!!.visibility = View.VISIBLE
            noMapImageView!!.setImageBitmap(TripRouteMapper.createErrorBitmap(context, getString(R.string.address_loading_no_gps)))
        }
    }

    /**
     * The map is destroyed through the cache before super, while the view still exists; the cache
     * is cleared last so no stale views remain.
     */
    override fun onDestroyView() {
        (findViewCached(ViewIds.mapview) as MapView?)?.onDestroy()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onPause() {
        super.onPause()
        (findViewCached(ViewIds.mapview) as MapView?)?.onPause()
        // Hides the keyboard for whichever view holds focus in the activity.
        val inputManager = getContext()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity!!.currentFocus
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onResume() {
        super.onResume()

        trackScreen("RefuellingStopDetailScreen")

        (findViewCached(ViewIds.mapview) as MapView?)?.onResume()

        // Runs on every resume, so the toolbar edit item always matches this screen's edit mode.
        setupMenuOptions()
    }

    override fun onStop() {
        hideKeyboard()
        // cancel(false) does not interrupt a running lookup, but it makes AsyncTask skip
        // onPostExecute, so no result is applied after stop.
        for (task in startedTasks) {
            if (task.status != AsyncTask.Status.FINISHED && !task.isCancelled) {
                task.cancel(false)
            }
        }
        super.onStop()
    }

    /**
     * Needs at least one registered field; it works only while the fields are enabled, moving
     * focus to the first one and hiding the keyboard from its window.
     */
    private fun hideKeyboard() {
        AppLogger.debug(TAG, "Saving fuel stop data from UI to the DB")
        if (editableFields[0].isEnabled) {
            val imm = getContext()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Request focus on first edit text field
            editableFields[0].requestFocus()
            // Hide keyboard forcefully
            imm.hideSoftInputFromWindow(editableFields[0].windowToken, 0)
        }
    }

    /**
     * Entering edit mode only enables the fields. Leaving it hides the keyboard, disables the
     * fields, records the stop as selected for the overview, and saves.
     */
    private fun toggleEditing() {
        AppLogger.debug(TAG, "toggleEditing")
        isEditMode = !isEditMode

        if (!isEditMode) {
            hideKeyboard()
        }

        adjustEditability()

        if (!isEditMode) {
            AppLogger.debug(TAG, "Saving newFuel data")
            RefuelOverviewFragment.setSelectedStopId(refuellingStop!!.id)
            persistUIValues()
        }
    }

    /**
     * Keeps the toolbar, every registered field and the date icon in step with isEditMode.
     */
    private fun adjustEditability() {
        ToolbarHelper.setEditmode(isEditMode)
        for (editText in editableFields) {
            editText.isEnabled = isEditMode
        }
        dateLayout!!.setMiniiconVisibility(if (isEditMode) View.VISIBLE else View.GONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks the image up again through the cache once the view is attached, before the map
        // setup uses it.
        noMapImageView = findViewCached(ViewIds.no_map_yet_image) as ImageView?

        setupGoogleMap()
    }

    /**
     * The up button goes through the unsaved-changes check; every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                checkUnsavedChanges()
            }
        }
        return true
    }

    /**
     * With unsaved changes, Yes saves and goes up, and No goes up without saving, so the in-memory
     * edits are lost. Without changes it goes up at once.
     */
    private fun checkUnsavedChanges() {
        if (unsavedChanged) {
            val builder = ConfirmDialog(context)
            builder.setTitle(getString(R.string.refuel_save_changes_title))
            builder.setMessage(getString(R.string.refuel_save_changes_msg))
            builder.setPositiveButton(resources.getString(R.string.yes)) { _, _ ->
                AppLogger.debug(TAG, "User decided to keep refuel stop")
                persistUIValues()
                Navigation.findNavController(view!!).navigateUp()
            }
            builder.setNegativeButton(resources.getString(R.string.no)) { _, _ ->
                AppLogger.debug(TAG, "User decided to remove refuel stop")
                Navigation.findNavController(view!!).navigateUp()
            }
            builder.show()
        } else {
            Navigation.findNavController(view!!).navigateUp()
        }
    }

    private fun persistUIValues() {
        // An empty address leaves the stored value unchanged; an emptied name is removed.
        if (shopAddressLayout!!.text.toString().isNotEmpty()) {
            refuellingStop!!.setShopAddress(shopAddressLayout!!.text.toString())
        }
        // Unlike the address, an emptied name is stored as null.
        if (shopNameLayout!!.text.toString().isNotEmpty()) {
            refuellingStop!!.setShopName(shopNameLayout!!.text.toString())
        } else {
            refuellingStop!!.setShopName(null)
        }

        // Odometer and distance are converted by toMilesOdometer from the display unit. An empty
        // field, or text that throws NumberFormatException, stores 0.
        try {
            if (odometerEndLayout!!.text.toString().isNotEmpty()) {
                refuellingStop!!.setOdometerState(UnitFormatter.toMilesOdometer(UnitFormatter.parseDoubleSafe(odometerEndLayout!!.text.toString())))
            } else {
                refuellingStop!!.setOdometerState(0.0)
            }
        } catch (e: NumberFormatException) {
            AppLogger.error(TAG, e.message, e)
            refuellingStop!!.setOdometerState(0.0)
        }

        try {
            if (kilometerLayout!!.text.toString().isNotEmpty()) {
                refuellingStop!!.setKilometer(UnitFormatter.toMilesOdometer(UnitFormatter.parseDoubleSafe(kilometerLayout!!.text.toString())))
            } else {
                refuellingStop!!.setKilometer(0.0)
            }
        } catch (e: NumberFormatException) {
            AppLogger.error(TAG, e.message, e)
            refuellingStop!!.setKilometer(0.0)
        }

        try {
            // The watcher is detached while the prefix is removed and added again, so those edits
            // neither recompute nor mark changes; finally reattaches it even after a parse
            // failure.
            paidLayout!!.editText.removeTextChangedListener(paidTextWatcher)
            removeCircaIfPrefix(paidLayout!!.editText)
            if (paidLayout!!.text.toString().isNotEmpty()) {
                AppLogger.info(TAG, "got payment of: " + UnitFormatter.parseDoubleSafe(paidLayout!!.text.toString()))
                refuellingStop!!.setPayment(UnitFormatter.parseDoubleSafe(paidLayout!!.text.toString()))
            } else {
                refuellingStop!!.setPayment(0.0)
            }
            addCircaPrefixAfterEdit(paidLayout!!.editText)
        } catch (e: NumberFormatException) {
            AppLogger.error(TAG, e.message, e)
            refuellingStop!!.setPayment(0.0)
        } finally {
            paidLayout!!.editText.addTextChangedListener(paidTextWatcher)
        }

        try {
            refuelLitreLayout!!.editText.removeTextChangedListener(addedLiterTextWatcher)
            removeCircaIfPrefix(refuelLitreLayout!!.editText)
            if (refuelLitreLayout!!.text.toString().isNotEmpty()) {
                val volume = UnitFormatter.parseDoubleSafe(refuelLitreLayout!!.text.toString())
                UnitFormatter.asIs(volume)
                refuellingStop!!.setAddedLiter(volume)
            } else {
                refuellingStop!!.setAddedLiter(0.0)
            }
            addCircaPrefixAfterEdit(refuelLitreLayout!!.editText)
        } catch (e: NumberFormatException) {
            AppLogger.error(TAG, e.message, e)
            refuellingStop!!.setAddedLiter(0.0)
        } finally {
            refuelLitreLayout!!.editText.addTextChangedListener(addedLiterTextWatcher)
        }

        // Only the prefix is refreshed here; the price per unit is not stored.
        removeCircaIfPrefix(paidPerLiterLayout!!.editText)
        // Consumption is volume per 100 distance units: 40 over 500 gives 8.0; a zero volume or
        // distance stores 0.
        var consumption = 0.0
        if (refuellingStop!!.getAddedLiter() > 0 && refuellingStop!!.getKilometer() > 0) {
            consumption = refuellingStop!!.getAddedLiter() / refuellingStop!!.getKilometer() * 100
        }
        refuellingStop!!.setAverageConsumption(consumption)
        addCircaPrefixAfterEdit(paidPerLiterLayout!!.editText)

        // The timestamp is parsed from the date title; -1 means the parse failed, and the current
        // time is used instead.
        var timestamp = DateUtils.parseDateTimeMinute(dateLayout!!.textViewTitle.text.toString())
        if (timestamp == -1L) {
            timestamp = Date().time
        }
        // Compared before overwriting; a changed date or a manual stop asks observers of the view
        // model to reload.
        val dateChanged = refuellingStop!!.getTimestamp() != timestamp
        refuellingStop!!.setTimestamp(timestamp)
        refuellingStop!!.setVehicleId(CarProfileManager.getInstance().selectedCar.id)

        // The fuel state comes from a nearby trip. For the trip before the timestamp it is
        // getFuelStart, or getMaxSpeed when that is negative. Otherwise the first trip ending
        // later gives getMaxSpeed, or getFuelStart when that is negative. With neither trip the
        // value stays unchanged.
        val trip = AvaCarDatabase.getInstance().getTripDao().getTripBefore(currentVehicle, timestamp)
        if (trip == null) {
            val nextTrip = AvaCarDatabase.getInstance().getTripDao().getFirstEndedAfter(currentVehicle, timestamp)
            if (nextTrip != null) {
                var mileage = nextTrip.getMaxSpeed()
                if (mileage < 0) {
                    mileage = nextTrip.getFuelStart()
                }
                refuellingStop!!.setFuelState(mileage)
            }
        } else {
            var mileage = trip.getFuelStart()
            if (mileage < 0) {
                mileage = trip.getMaxSpeed()
            }
            refuellingStop!!.setFuelState(mileage)
        }

        refuellingStop!!.setActive(false)
        refuellingStop!!.setHasBeenShown(true)
        // Update comes first; a result below 1 means no row matched, and the stop is inserted
        // instead.
        val updatedRows = AvaCarDatabase.getInstance().getRefuelStopDao().update(refuellingStop)
        // An insert is tried when the update touched no row.
        if (updatedRows < 1) {
            AppLogger.warn(TAG, "PERSISTING: record does not exist, creating one")
            AvaCarDatabase.getInstance().getRefuelStopDao().insert(refuellingStop)
        }
        refuelStopViewModel?.getReloadRequired()?.setValue(createManually || dateChanged)
        unsavedChanged = false
        // Set after the database write, so it is not part of this write; it is on the object
        // passed to RefuelDetector.
        refuellingStop!!.setDetected(isRefuelingStopDetected)
        if (isNewRefuelStop) {
            RefuelDetector.getInstance().notifyRefuelCreated(refuellingStop)
        } else {
            RefuelDetector.getInstance().notifyRefuelModified(refuellingStop)
        }
        // After the first save the stop counts as existing, so later saves report a modification.
        isNewRefuelStop = false
    }

    /**
     * Dismisses the dialog on any button.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    /**
     * Supplies the fragment's arguments, and throws IllegalStateException when the fragment has
     * none.
     */
    class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
        override fun invoke() = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }

    /**
     * Clears a field showing exactly "0" when it gains focus and puts "0" back into a blank field
     * when it loses focus; the cast assumes the view is an EditText.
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

    companion object {
        private val TAG: String = RefuelDetailFragment::class.java.simpleName

        @JvmStatic
        @JvmOverloads
        fun navigateToRefuelDetail(
            source: View,
            isRefuelStopManual: Boolean = false,
            isRefuelStopDetected: Boolean = false,
            isEditMode: Boolean = false,
            isNewRefuelStop: Boolean = false,
            refuelStopId: Long = -1L
        ) {
            // Electric vehicles use a separate destination with the same arguments (it has no
            // new-stop flag).
            val action = if (CarProfileManager.getInstance().getSelectedCar().isElectric()) {
                val destination = GlobalActions.actionElectricRefuelDetail()
                destination.setRefuelStopManual(isRefuelStopManual)
                destination.setRefuelStopDetected(isRefuelStopDetected)
                destination.setEditMode(isEditMode)
                destination.setRefuelStopId(refuelStopId)
                destination
            } else {
                val destination = GlobalActions.actionServicesRefuelDetail()
                destination.setRefuelStopManual(isRefuelStopManual)
                destination.setRefuelStopDetected(isRefuelStopDetected)
                destination.setEditMode(isEditMode)
                destination.setRefuelStopNew(isNewRefuelStop)
                destination.setRefuelStopId(refuelStopId)
                destination
            }
            // Uses the navigation controller that owns the source view.
            Navigation.findNavController(source).navigate(action)
        }
    }
}
