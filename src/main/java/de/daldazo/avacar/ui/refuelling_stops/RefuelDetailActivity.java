/*
 * Displays one refuelling stop and lets the user edit its time, odometer, distance, litres,
 * payment, price per litre, station name and address. The stop is loaded by the id in the intent,
 * or a new one is made when it is created manually or no row matches. Watchers on the amount
 * fields call recalculateOnFocus, which derives the third of paid, litres and price per litre from
 * the other two, while focusedEdit remembers which field is being derived. Address text is
 * geocoded in background tasks whose results are chosen in a dialog, written to the stop and shown
 * on a small map. Leaving edit mode, or answering yes in the exit dialog, runs saveRefuelStop,
 * which parses the fields back into the stop, updates or inserts it and notifies RefuelDetector.
 */
package de.daldazo.avacar.ui.refuelling_stops;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.MapView;
import com.google.android.m4b.maps.MapsInitializer;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.MarkerOptions;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import app.core.AutowrittenItem;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.views.VWTypeFaceEditText;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.CurrencyUtil;
import app.core.DateUtils;
import app.core.DecimalInputFilter;
import app.core.DecimalInputFilters;
import app.core.DialogHelper;
import app.core.StringUtils;
import app.core.AppLogger;
import app.core.MapHelper;
import app.core.NetworkUtils;
import app.core.RefuelDetector;
import app.core.TripRouteMapper;
import app.core.UnitFormatter;

/**
 * Shows and edits a single refuelling stop.
 */
public class RefuelDetailActivity extends BaseVehicleActivity
{
	private static final String LOG_TAG2 = RefuelDetailActivity.class.getSimpleName();
	private LayoutViewTextInfoImage           timeView;
	/**
	 * Read from the intent in onCreate and copied onto the stop at the end of saveRefuelStop.
	 */
	private boolean                           isDetected;
	private FieldTextWatcher                  litresWatcher;
	private LayoutViewEditText                distanceEdit;
	/**
	 * The field that recalculateOnFocus derived last; later edits keep deriving that field until a
	 * focus change resets this to null and the next edit picks again.
	 */
	private LayoutViewEditText                focusedEdit;
	private LayoutViewEditText                shopAddressEdit;
	/**
	 * The stop being shown; every task, watcher and save reads and writes this one instance.
	 */
	private AutowrittenItem                  refuelStop;
	private FieldTextWatcher                  paidWatcher;
	private MenuItem                          editMenuItem;
	private MapView                           mapView;
	private ImageView                         noMapImage;
	private LayoutViewEditText                litresEdit;
	private FieldTextWatcher                  pricePerLitreWatcher;
	private LayoutViewEditText                odometerEdit;
	private LayoutViewEditText                paidEdit;
	private LayoutViewEditText                pricePerLitreEdit;
	private LayoutViewEditText                shopNameEdit;
	/**
	 * Edit mode; watchers record changes only while it is true, and updateEditState enables the
	 * fields to match it.
	 */
	private boolean                           editing               = false;
	/**
	 * Taken from the profile manager when the activity object is built; gives the default odometer
	 * of a new stop and the car for the trip lookups in saveRefuelStop.
	 */
	private CarData                           carInfo               = CarProfileManager.getInstance().getSelectedCar();
	/**
	 * Every field passed to setupField, in setup order, so index 0 is the odometer field that
	 * hideKeyboard focuses.
	 */
	private List<EditText>                    editFields            = new ArrayList<>();
	/**
	 * Set by the watchers and the time picker in edit mode; confirmExit asks to save only while it
	 * is true.
	 */
	private boolean                           hasChanges            = false;
	/**
	 * Cleared briefly around toggleEditing on the Done key, so the focus change that toggleEditing
	 * causes does not start a second lookup.
	 */
	private boolean                           addressLookupEnabled  = true;
	/**
	 * Turned off around programmatic setText calls on the address field, so addressWatcher does
	 * not count them as user changes.
	 */
	private boolean                           trackUserChanges      = true;
	/**
	 * Decides the approximate prefix, the estimates made in onCreate and whether a save is
	 * reported as a creation or a modification.
	 */
	private boolean                           newlyCreated          = false;
	/**
	 * A manually created stop may need an insert when the update in saveRefuelStop touches no row.
	 */
	private boolean                           createdManually       = false;
	/**
	 * Keeps mapView.onCreate to a single call, because updateMap runs again after an address is
	 * applied.
	 */
	private boolean                           mapCreated            = false;

	/**
	 * the address lookups started by this screen; unfinished ones are cancelled in onStop
	 */
	private List<AddressLookupTask> runningTasks = new ArrayList<>();

	/**
	 * Ignores changes outside edit mode. In edit mode it records a user change unless
	 * trackUserChanges is off, and marks the stop for reload so the next lookup geocodes the new
	 * text.
	 */
	private TextWatcher addressWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
		{
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
		{
			if (!editing)
			{
				return;
			}
			if (trackUserChanges)
			{
				hasChanges = true;
			}
			// Set even for programmatic text, so code that calls setText must clear the flag
			// afterwards, as applyAddress and LoadAddressTask do.
			refuelStop.setShouldReload(true);
		}

		@Override
		public void afterTextChanged(final Editable s)
		{
		}
	};


	/**
	 * Attached to the litres, paid and price per litre edit texts in onCreate. Every focus change
	 * clears focusedEdit, so the next edit chooses afresh which field to derive.
	 */
	private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(final View view, final boolean hasFocus)
		{
			focusedEdit = null;
			EditText editText = null;

			if (view instanceof EditText)
			{
				editText = (EditText) view;
			}
			if (view instanceof LayoutViewEditText)
			{
				editText = ((LayoutViewEditText) view).getEditText();
			}
			if (editText == null)
			{
				return;
			}
			if (hasFocus)
			{
				// Gaining focus removes the approximate prefix so the user edits a bare number,
				// then swaps in numeric input filters and moves the cursor to the end.
				stripApproxPrefix(editText);
				if (editText.getTag() != null)
				{
					// In a standard build the three amount fields, recognised by the tags set in
					// onCreate, get a DecimalInputFilter(10, 2); every other case gets the shared
					// decimal and length filters.
					if ((editText.getTag().equals("number_of_litres_filled_edittext") || editText.getTag().equals("price_per_litre_edittext") || editText.getTag().equals("costs_edittext")) && AvaCarApp.isStandardBuild())
					{
						editText.setFilters(new InputFilter[] { new DecimalInputFilter(10, 2) });
					}
					else
					{
						editText.setFilters(new InputFilter[] { DecimalInputFilters.decimalFilter, DecimalInputFilters.lengthFilter });
					}
				}
				else
				{
					editText.setFilters(new InputFilter[] { DecimalInputFilters.decimalFilter, DecimalInputFilters.lengthFilter });
				}
				editText.setSelection(editText.getText().length());
			}
			else
			{
				// Losing focus puts the prefix back, for Italy only; addApproxPrefix repeats this
				// check.
				if (AvaCarApp.getChosenCountry().equals(Country.Italy))
				{
					addApproxPrefix(editText);
				}
			}
		}
	};

	@Override
	public void onBackPressed()
	{
		// Back goes through the unsaved changes dialog.
		confirmExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refuell_detail);
		// The notification cancelled below uses 1000 plus the id from this extra only, so without
		// this extra the notification id is 999 even when the fallback extra then supplies the
		// stop id.
		long refuelStopId = getIntent().getLongExtra("REFUEL_STATION_ID", -1);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null)
		{
			notificationManager.cancel((int) (1000L + refuelStopId));
		}
		if (refuelStopId == -1)
		{
			refuelStopId = getIntent().getLongExtra("REFUEL_STOP_ID", -1);
		}
		isDetected = getIntent().getBooleanExtra("IS_REFUELINGSTOP_DETECTED", false);
		createdManually = getIntent().getBooleanExtra("REFUEL_CREATE_MANUALLY", false);
		// When the newly created flag is absent, a manually created stop counts as newly created.
		newlyCreated = getIntent().getBooleanExtra("REFUEL_STOP_NEWLY_CREATED", createdManually);

		// Only existing stops are loaded from the database, and only they can open straight into
		// read-only mode.
		if (!createdManually)
		{
			refuelStop = AvaCarDatabase.getInstance().getRefuelStopDao().findById(refuelStopId);
			editing = getIntent().getBooleanExtra("REFUEL_STATION_IS_EDIT_MODE", false);
		}
		// A manual creation, or an id that matches no row, gets a fresh stop stamped with the
		// current time and the car's mileage, and opens in edit mode.
		if (createdManually || refuelStop == null)
		{
			// this will create a new refuelling stop
			refuelStop = new AutowrittenItem();
			refuelStop.setTimestamp(new Date().getTime());
			refuelStop.setOdometerState(carInfo.getMileage());

			editing = true;
		}

		refuelStop.setHasBeenShown(true);
		Toolbar mToolbar = (Toolbar) ((LinearLayout) findViewById(R.id.tool_bar_layout)).findViewById(R.id.tool_bar);
		setTitle(CarProfileManager.getInstance().isOnlineCapable() ? R.string.electric_vehicle_charge_monitor : R.string.title_section_Tankstelle);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mapView = (MapView) findViewById(R.id.mapview);
		noMapImage = (ImageView) findViewById(R.id.no_map_yet_image);
		// customize the header
		((ImageView) findViewById(R.id.iv_header_logo)).setImageResource(R.drawable.menu_fuel);
		String formattedDate    = DateUtils.formatDateLong(refuelStop.getTimestamp());
		String refuelStopString = String.format(getString(R.string.refuel_edit_headline_text), formattedDate);
		if (CarProfileManager.getInstance().isOnlineCapable())
		{
			refuelStopString = String.format(getString(R.string.electric_vehicle_refuel_edit_headline_text), formattedDate);
		}
		((VWTypeFaceTextView) findViewById(R.id.tv_header_headline)).setText(refuelStopString);
		findViewById(R.id.tv_header_subheadline).setVisibility(View.GONE);

		// the stop time field
		timeView = ((LayoutViewTextInfoImage) findViewById(R.id.refuellTime));
		timeView.setTitleText(DateUtils.formatDateTimeMinuteAlt(refuelStop.getTimestamp()));
		// The date picker is capped at the moment the activity was created and has no lower limit;
		// the edit icon is hidden outside edit mode.
		timeView.getImageViewRight().setOnClickListener(new DateTimePicker((TextView) timeView.findViewById(R.id.layoutAdditionalTextView), (new Date().getTime()), -1));
		if (!editing)
		{
			timeView.setMiniiconVisibility(View.GONE);
		}
		timeView.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.INVISIBLE);
		odometerEdit = ((LayoutViewEditText) findViewById(R.id.refuelOdometerState)); // the odometer
		distanceEdit = ((LayoutViewEditText) findViewById(R.id.refuellKilometer)); // the distance traveled since the last refuel
		litresEdit = ((LayoutViewEditText) findViewById(R.id.refuellLiter)); // the liters filled
		paidEdit = ((LayoutViewEditText) findViewById(R.id.refuellPaid));
		pricePerLitreEdit = ((LayoutViewEditText) findViewById(R.id.refuellPaidPerLiter));
		shopNameEdit = ((LayoutViewEditText) findViewById(R.id.shopName));
		shopAddressEdit = ((LayoutViewEditText) findViewById(R.id.shopAddress));
		// The prefix, the circa string plus a space, is used for new stops and for every stop when
		// Italy is the chosen country.
		String approxSymbolPrefix = newlyCreated || AvaCarApp.getChosenCountry() == Country.Italy ? getString(R.string.circa) + " " : "";

		// For new stops: litres are rounded to two decimals, the distance is taken from the
		// odometer difference to the matching previous stop, and an empty payment is estimated
		// from that stop's price per litre.
		if (newlyCreated)
		{
			double refuelledFuel = refuelStop.getAddedLiter();
			// Example: 37.456 becomes 3745.6, rounds to 3746 and gives 37.46.
			refuelledFuel = Math.round(refuelledFuel * 100.0) / 100.0;
			refuelStop.setAddedLiter(refuelledFuel);
			AutowrittenItem previousStop = AvaCarDatabase.getInstance().getRefuelStopDao().findMatching(refuelStop);
			double           costsPerMile = 0;
			if (previousStop != null)
			{
				// Only a previous stop with both payment and litres above zero gives a rate;
				// otherwise the rate stays 0, and so does the estimate.
				if (previousStop.getPayment() > 0 && previousStop.getAddedLiter() > 0)
				{
					costsPerMile = previousStop.getPayment() / previousStop.getAddedLiter();
				}
				double delta = refuelStop.getOdometerState() - previousStop.getOdometerState();
				// A negative difference, as when the odometer is below the previous stop's, leaves
				// the distance unchanged.
				if (delta >= 0)
				{
					refuelStop.setKilometer(delta);
				}
			}
			// Example: the previous stop paid 60 for 40 litres, a rate of 1.5, so 30 litres now
			// gives 45; this is stored only if no payment is set yet.
			double costs = costsPerMile * refuelledFuel;
			if (refuelStop.getPayment() == 0)
			{
				refuelStop.setPayment(costs);
			}

		}


		double     mileAge           = UnitFormatter.toImperialIfUk(refuelStop.getOdometerState());
		// The odometer is shown as a whole number, truncated by the cast, so 12345.9 shows as
		// 12345; zero or less leaves the field empty.
		String     mileAgeString     = mileAge > 0 ? String.valueOf((int) mileAge) : "";
		final double drivenDistance = UnitFormatter.toImperialIfUk(refuelStop.getKilometer());
		// A stored distance is shown rounded to no decimals; otherwise calculateDistance derives
		// one or returns "0".
		String     drivenDistanceStr = drivenDistance > 0 ? UnitFormatter.formatHalfEven(drivenDistance, 0) : calculateDistance(refuelStop);
		double     liters            = refuelStop.getAddedLiter();
		UnitFormatter.identity(liters);
		litresWatcher = new FieldTextWatcher(litresEdit);
		pricePerLitreWatcher = new FieldTextWatcher(pricePerLitreEdit);
		paidWatcher = new FieldTextWatcher(paidEdit);
		// With the prefix, litres are shown with two decimals (the prefix plus "37.46").
		// Without it, one decimal is shown (37.5).
		String literString = approxSymbolPrefix + (liters > 0 ? (approxSymbolPrefix.length() > 0 ? UnitFormatter.formatHalfEven(liters, 2) : UnitFormatter.formatHalfEven(liters, 1)) : "");
		String        paidAmountString = approxSymbolPrefix + (refuelStop.getPayment() > 0 ? UnitFormatter.formatHalfEven(refuelStop.getPayment(), 2) : "");
		double      pricePerLiter;
		// Example: 60 paid for 40 litres gives 1.5, shown as 1.500 with three digits, or as 1.5
		// for Taiwan; without both values the field stays empty.
		if (refuelStop.getPayment() > 0 && liters > 0)
		{
			pricePerLiter = refuelStop.getPayment() / liters;
		}
		else
		{
			pricePerLiter = 0;
		}
		int numFractionDigits = 3; //  price per liter -> 3 digits for most countries...
		if (AvaCarApp.getChosenCountry() == Country.Taiwan)
		{
			numFractionDigits = 1; //  price per liter -> 1 digit max for taiwan
		}
		String pricePerLiterStr = approxSymbolPrefix + (pricePerLiter > 0 ? UnitFormatter.formatHalfEven(pricePerLiter, numFractionDigits) : "");

		// Only the odometer uses a decimal number input type, so only it gets the digit key
		// listener in setupField; the other numeric fields use a visible password text type.
		setupField(odometerEdit, getString(UnitFormatter.getDistanceUnitRes()), getString(UnitFormatter.getOdometerUnitRes()), mileAgeString, null, InputType.TYPE_NUMBER_FLAG_DECIMAL, new InputFilter[] { DecimalInputFilters.lengthFilter, DecimalInputFilters.decimalFilter });
		setupField(distanceEdit, getString(UnitFormatter.getDistanceUnitRes()), getString(UnitFormatter.getDrivenDistanceUnitRes()), drivenDistanceStr, null, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, new InputFilter[] { DecimalInputFilters.lengthFilter, DecimalInputFilters.decimalFilter });
		// trim removes the prefix's trailing space when no amount follows it.
		setupField(litresEdit, getString(UnitFormatter.getFuelUnitRes()), getString(UnitFormatter.getChargeUnitRes()), literString.trim(), litresWatcher, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, null);
		String currencySymbol = CurrencyUtil.getCurrencySymbol();
		setupField(paidEdit, currencySymbol, getString(R.string.refuel_paid_additional), paidAmountString, paidWatcher, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, null);
		setupField(pricePerLitreEdit, currencySymbol + "/" + getString(UnitFormatter.getFuelUnitRes()), getString(UnitFormatter.getRefuelPriceUnitRes()), pricePerLiterStr, pricePerLitreWatcher, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, null);
		String refuellingShopName = getString(R.string.refuel_petrolshop_name_hint);
		if (CarProfileManager.getInstance().isOnlineCapable())
		{
			refuellingShopName = getString(R.string.electric_vehicle_refuel_charger_name);
		}
		setupField(shopNameEdit, getString(R.string.refuel_petrolshop_name), refuellingShopName, refuelStop.getShopName(), null, InputType.TYPE_CLASS_TEXT, null);
		String refuelPetrolShopAddressLabel = getString(R.string.refuel_petrol_shop_address_label);
		if (CarProfileManager.getInstance().isOnlineCapable())
		{
			refuelPetrolShopAddressLabel = getString(R.string.electric_vehicle_refuel_charger_address_label);
		}
		setupField(shopAddressEdit, getString(R.string.refuel_petrol_shop_address), refuelPetrolShopAddressLabel, refuelStop.getShopAddress(), addressWatcher, InputType.TYPE_CLASS_TEXT, null);


		// look up the entered address when the address field loses focus
		shopAddressEdit.findViewById(R.id.layoutAdditionalDataEditText).setOnFocusChangeListener((view, hasFocus) ->
		{
			if (!hasFocus && addressLookupEnabled)
			{
				AddressLookupTask task = new AddressLookupTask();
				task.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
				runningTasks.add(task);
			}
		});

		((EditText) shopAddressEdit.findViewById(R.id.layoutAdditionalDataEditText)).setOnEditorActionListener((v, actionId, event) ->
		{
			// Done leaves edit mode, which saves the stop, and then starts one lookup for the
			// entered address; returning true consumes every editor action.
			if (actionId == EditorInfo.IME_ACTION_DONE)
			{
				// hideKeyboard, called inside toggleEditing, moves focus off the address field,
				// which would fire the focus listener above.
				addressLookupEnabled = false;
				toggleEditing();
				addressLookupEnabled = true;
				AddressLookupTask task = new AddressLookupTask();
				task.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
				runningTasks.add(task);

			}
			return true;
		});
		// On opening, a stop marked for reload or without an address triggers a lookup; the task
		// cancels itself unless the reload flag is set.
		if (refuelStop.shouldReload() || refuelStop.getShopAddress() == null || refuelStop.getShopAddress().isEmpty())
		{
			AddressLookupTask task = new AddressLookupTask();
			task.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
			runningTasks.add(task);
		}
		updateMap();
		// These tags are what the focus listener checks to choose the filters for the amount
		// fields.
		litresEdit.getEditText().setTag("number_of_litres_filled_edittext");
		pricePerLitreEdit.getEditText().setTag("price_per_litre_edittext");
		paidEdit.getEditText().setTag("costs_edittext");
		litresEdit.getEditText().setOnFocusChangeListener(focusListener);
		paidEdit.getEditText().setOnFocusChangeListener(focusListener);
		pricePerLitreEdit.getEditText().setOnFocusChangeListener(focusListener);
		// The distance field shows "0" when left blank, and clears a bare "0" on focus so that
		// typing does not append to it.
		distanceEdit.findViewById(R.id.layoutAdditionalDataEditText).setOnFocusChangeListener((view, hasFocus) ->
		{
			EditText editText = (EditText) view;
			if (hasFocus)
			{
				if (editText.getText().toString().equals("0"))
				{
					editText.setText("");
				}
			}
			else
			{
				if (StringUtils.isBlank(editText.getText().toString()))
				{
					editText.setText("0");
				}
			}
		});

		// request address in background
		if ((refuelStop.getShopAddress() == null || refuelStop.getShopAddress().equalsIgnoreCase("")) && refuelStop.getLatitude() != 0 && refuelStop.getLongitude() != 0)
		{
			new LoadAddressTask().execute();
		}
		if (CarProfileManager.getInstance().isOnlineCapable())
		{
			((ImageView) findViewById(R.id.iv_header_logo)).setImageResource(R.drawable.electro_menu_fuel);
			distanceEdit.setImageLogo(R.drawable.electro_fuel_distance);
			litresEdit.setImageLogo(R.drawable.electro_fuel_fuellevel);
			paidEdit.setImageLogo(R.drawable.electro_fuel_costs);
			pricePerLitreEdit.setImageLogo(R.drawable.electro_fuel_costsliter);
			shopNameEdit.setImageLogo(R.drawable.electro_tankstelle);
		}
		// Clears any change flag raised while the fields were filled, so opening the screen alone
		// never prompts to save.
		hasChanges = false;
	}

	/**
	 * Forward-geocodes the address field's text into candidate addresses. The query is read on the
	 * UI thread in onPreExecute, and the search runs only when the stop is marked for reload and a
	 * network is available. onPostExecute then either clears the address, shows an error dialog or
	 * opens the chooser.
	 */
	private class AddressLookupTask extends AsyncTask<Void, Void, Void>
	{
		private boolean          hasNetwork;
		private String           query;
		private List<Address>    results = new ArrayList<>();


		public AddressLookupTask()
		{
			AppLogger.debug(LOG_TAG2, "called");
		}

		private void showAddressChooser(final List<Address> results)
		{
			// Picking a listed address applies it through applyAddress; cancel closes the dialog
			// with no change.
			ConfirmDialog dialog = new ConfirmDialog(RefuelDetailActivity.this);
			dialog.setTitle(R.string.refuel_stop_choose_address_text);
			final AddressChooserAdapter adapter = new AddressChooserAdapter(RefuelDetailActivity.this, R.layout.refuel_address_chooser_item);
			adapter.addAll(results);
			// no listener: cancel just closes the dialog
			dialog.setNegativeButton(R.string.cancel, null);
			dialog.setAdapter(adapter, (dialog1, which) ->
			{
				Address address = adapter.getItem(which);
				applyAddress(address);
			});
			dialog.show();
		}

		@Override
		protected Void doInBackground(final Void... voids)
		{
			// Without the reload flag the task cancels itself, so its result is never handled.
			if (refuelStop.shouldReload())
			{
				hasNetwork = NetworkUtils.isNetworkAvailable(getBaseContext());
				if (hasNetwork)
				{
					try
					{
						results = TripRouteMapper.geocodeAddresses(getBaseContext(), query);
					}
					catch (IOException e)
					{
						AppLogger.debug(LOG_TAG2, e.toString());
						// A failed request leaves an empty result list, which leads to the no
						// address dialog.
						results.clear();
					}
				}
			}
			else
			{
				cancel(false);
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void voids)
		{
			super.onPostExecute(voids);
			// A task cancelled by itself or by onStop returns here without touching the stop.
			if (isCancelled())
			{
				AppLogger.debug(LOG_TAG2, "LoadCoordinatesTask was canceled, return");
				return;
			}
			// An empty query means the user cleared the address: it is stored as empty and the
			// reload flag is cleared.
			if (query.isEmpty())
			{
				refuelStop.setShouldReload(false);
				refuelStop.setShopAddress("");
				AvaCarDatabase.getInstance().getRefuelStopDao().update(refuelStop);
			}
			else
			{
				if (!hasNetwork)
				{
					DialogHelper.showSimpleDialog(RefuelDetailActivity.this, R.string.refuel_stop_no_internet, R.string.refuel_stop_no_internet_title);
				}
				else
				{
					// No match shows the query in a dialog and clears the reload flag until the
					// text is edited again.
					if (results.isEmpty())
					{
						String title   = getString(R.string.refuel_stop_no_address_title);
						String message = String.format(getString(R.string.refuel_stop_no_address_text), query);
						DialogHelper.showTextDialog(RefuelDetailActivity.this, message, title);
						refuelStop.setShouldReload(false);
					}
					else
					{
						showAddressChooser(results);
					}
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			query = ((EditText) shopAddressEdit.findViewById(R.id.layoutAdditionalDataEditText)).getText().toString();
		}
	}

	/**
	 * Lists geocoder results in the chooser, one inflated row per address showing up to three
	 * address lines.
	 */
	private class AddressChooserAdapter extends ArrayAdapter<Address>
	{
		public AddressChooserAdapter(final Context context, final int textViewResourceId)
		{
			super(context, textViewResourceId);
		}

		private boolean isBlank(final String string)
		{
			// Treats null, empty text and the literal text "null" as missing.
			return TextUtils.isEmpty(string) || "null".equals(string);
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent)
		{
			View view = convertView;

			// Reuses the recycled row when one is given.
			if (view == null)
			{
				LayoutInflater viewInflater = LayoutInflater.from(getContext());
				view = viewInflater.inflate(R.layout.refuel_address_chooser_item, null);
			}

			Address addressItem = getItem(position);

			if (addressItem != null)
			{
				TextView textStreet  = (TextView) view.findViewById(R.id.refuelAddressChooserItemStreet);
				TextView textCity    = (TextView) view.findViewById(R.id.refuelAddressChooserItemCity);
				TextView textCountry = (TextView) view.findViewById(R.id.refuelAddressChooserItemCountry);
				if (textStreet != null)
				{
					textStreet.setText(addressItem.getAddressLine(0));
				}
				if (textCity != null)
				{
					// A missing second or third line shows as empty text rather than as null or
					// "null".
					String city = addressItem.getAddressLine(1);
					if (isBlank(city))
					{
						city = "";
					}
					textCity.setText(city);
				}
				if (textCountry != null)
				{
					String country = addressItem.getAddressLine(2);
					if (isBlank(country))
					{
						country = "";
					}
					textCountry.setText(country);
				}
			}
			return view;
		}
	}

	/**
	 * Reverse-geocodes the stop's coordinates into an address for the address field. The
	 * coordinates are copied on the UI thread before the background call. Nothing changes when
	 * there is no network, the call fails or it finds nothing.
	 */
	private class LoadAddressTask extends AsyncTask<Void, Void, Void>
	{
		private Address foundAddress;
		private double latitude;
		private double longitude;

		public LoadAddressTask()
		{
			AppLogger.debug(LOG_TAG2, "Address Loading task created");
		}

		@Override
		protected Void doInBackground(final Void... voids)
		{
			if (NetworkUtils.isNetworkAvailable(getBaseContext()))
			{
				try
				{
					foundAddress = TripRouteMapper.reverseGeocode(getApplicationContext(), latitude, longitude);
					AppLogger.debug(LOG_TAG2, "Found address: " + foundAddress);
				}
				catch (IOException e)
				{
					AppLogger.debug(LOG_TAG2, e.toString());
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(final Void aVoid)
		{
			super.onPostExecute(aVoid);
			if (isCancelled())
			{
				AppLogger.debug(LOG_TAG2, "LoadCoordinatesTask was canceled, return");
				return;
			}
			if (foundAddress != null)
			{
				// build a reasonable formatted address out of the parts
				String address = foundAddress.getAddressLine(0) + ((foundAddress.getAddressLine(1) == null)
						? "" : ", " + foundAddress.getAddressLine(1));
				refuelStop.setShopAddress(address);
				trackUserChanges = false;
				((EditText) shopAddressEdit.findViewById(R.id.layoutAdditionalDataEditText)).setText(address);
				trackUserChanges = true;
				// The watcher still ran for the setText above and, in edit mode, set the reload
				// flag, so the flag must be cleared only after it.
				refuelStop.setShouldReload(false);
				AvaCarDatabase.getInstance().getRefuelStopDao().update(refuelStop);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			latitude = refuelStop.getLatitude();
			longitude = refuelStop.getLongitude();
		}
	}

	/**
	 * Click handler for the stop time: it picks a date, then a time, in a Calendar seeded from the
	 * stop's timestamp. The calendar persists between clicks, so a second click starts from the
	 * last choice, and a maxDate or minDate of -1 means no limit.
	 */
	private class DateTimePicker implements View.OnClickListener
	{
		final Calendar calendar = Calendar.getInstance();
		private long maxDate; // in ms; -1 == no check
		private long minDate; // in ms; -1 == no check

		private TextView timeView;

		public DateTimePicker(final TextView timeView, final long maxDateMs, final long minDateMs)
		{
			this.timeView = timeView;
			maxDate = maxDateMs;
			minDate = minDateMs;
			calendar.setTimeInMillis(refuelStop.getTimestamp());
		}

		private void showTimePicker()
		{
			final int hour   = calendar.get(Calendar.HOUR_OF_DAY);
			final int minute = calendar.get(Calendar.MINUTE);
			// A 24-hour time picker; the chosen time updates the time text and the headline, and
			// counts as a change.
			new TimePickerDialog(RefuelDetailActivity.this, (view, hourOfDay, minute1) ->
			{
				calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calendar.set(Calendar.MINUTE, minute1);
				timeView.setText(DateUtils.formatDateTimeMinuteAlt(calendar.getTime().getTime()));
				String formattedDate    = DateUtils.formatDateLong(calendar.getTime().getTime());
				String refuelStopString = String.format(getString(R.string.refuel_edit_headline_text), formattedDate);
				if (CarProfileManager.getInstance().isOnlineCapable())
				{
					refuelStopString = String.format(getString(R.string.electric_vehicle_refuel_edit_headline_text), formattedDate);
				}
				((VWTypeFaceTextView) findViewById(R.id.tv_header_headline)).setText(refuelStopString);
				hasChanges = true;
			}, hour, minute, true).show();
		}

		@Override
		public void onClick(final View v)
		{
			int year  = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day   = calendar.get(Calendar.DAY_OF_MONTH);
			// Calendar months are zero-based, as the picker's are, so they are copied unchanged.
			DatePickerDialog.OnDateSetListener dateListener = (view, year1, monthOfYear, dayOfMonth) ->
			{
				calendar.set(Calendar.YEAR, year1);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				showTimePicker();
			};
			DatePickerDialog dialog = new DatePickerDialog(RefuelDetailActivity.this, dateListener, year, month, day);

			if (maxDate != -1)
			{
				dialog.getDatePicker().setMaxDate(this.maxDate);
			}
			if (minDate != -1)
			{
				dialog.getDatePicker().setMinDate(this.minDate);
			}
			dialog.setTitle("");
			dialog.show();
		}
	}

	/**
	 * Watcher for the litres, paid and price per litre fields: every change asks
	 * recalculateOnFocus to update the dependent field and, in edit mode, records a change.
	 */
	private class FieldTextWatcher implements TextWatcher
	{

		private View watchedView;

		FieldTextWatcher(final View watchedView)
		{
			this.watchedView = watchedView;
		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
		{

		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
		{
			recalculateOnFocus(watchedView);
			if (editing)
			{
				hasChanges = true;
			}
		}

		@Override
		public void afterTextChanged(final Editable s)
		{

		}
	}

	private void addApproxPrefix(final EditText edit)
	{
		// Prepends the prefix for Italy only, and only once. The filters are removed first because
		// setText passes text through them, so the filters set on focus would otherwise apply to
		// the prefixed text.
		if (AvaCarApp.getChosenCountry() == Country.Italy)
		{
			String approx     = getString(R.string.circa);
			String givenText  = edit.getText().toString().trim();
			boolean  hasLeadingApproximation = givenText.startsWith(approx);
			if (!hasLeadingApproximation)
			{
				edit.setFilters(new InputFilter[0]);
				edit.setText((approx + ' ' + givenText).trim());
			}
		}
	}

	private String calculateDistance(final AutowrittenItem currentFuel)
	{
		String  distanceStr;
		// Returns "0" when this stop's odometer is zero or less, when no matching previous stop
		// exists, when that stop's odometer is zero or less, or when the difference is not
		// positive.
		double lastFuellKm = currentFuel.getOdometerState();
		if (lastFuellKm <= 0)
		{
			AppLogger.debug(LOG_TAG2, "Kilometer state invalid, cannot calculate automatically");
			return "0";
		}
		AutowrittenItem previousFuel = AvaCarDatabase.getInstance().getRefuelStopDao().findMatching(currentFuel);
		if (previousFuel != null)
		{
			// we have a previous stop
			AppLogger.debug(LOG_TAG2, "previous refuelling stop exists, try to calculate the distance basing on this value");
			double prevStopFuelState = previousFuel.getOdometerState();
			if (prevStopFuelState > 0)
			{
				double suggestedDistance = currentFuel.getOdometerState() - previousFuel.getOdometerState();
				AppLogger.debug(LOG_TAG2, "suggested distance: " + suggestedDistance);
				if (suggestedDistance > 0)
				{
					// The difference passes through toImperialIfUk unrounded, so 12500 and 12000
					// give 500, shown as "500.0" when no conversion applies.
					distanceStr = String.valueOf(UnitFormatter.toImperialIfUk(suggestedDistance));
				}
				else
				{
					AppLogger.debug(LOG_TAG2, "Delta is invalid");
					return "0";

				}
			}
			else
			{
				// invalid kilometer state value
				return "0";
			}
		}
		else
		{
			AppLogger.debug(LOG_TAG2, "There is not previous refuelling stop, cannot find the distance");
			return "0";

		}
		return distanceStr;
	}

	private void confirmExit()
	{
		// With changes, yes saves and then leaves, while no leaves without saving; both call the
		// base back handling directly so this dialog does not open again.
		if (hasChanges)
		{
			ConfirmDialog dialog = new ConfirmDialog(RefuelDetailActivity.this);
			dialog.setTitle(getString(R.string.refuel_save_changes_title));
			dialog.setMessage(getString(R.string.refuel_save_changes_msg));
			dialog.setPositiveButton(getResources().getString(R.string.yes),
					(dialog12, which) ->
					{
						AppLogger.debug(LOG_TAG2, "User decided to keep refuel stop");
						saveRefuelStop();
						RefuelDetailActivity.super.onBackPressed();
					});
			dialog.setNegativeButton(getResources().getString(R.string.no),
					(dialog1, which) ->
					{
						AppLogger.debug(LOG_TAG2, "User decided to remove refuel stop");
						RefuelDetailActivity.super.onBackPressed();
					});
			dialog.show();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);

		// updateEditState needs editMenuItem, so the initial icon and field state are set here,
		// once the menu exists.
		editMenuItem = getEditMenuItem();
		editMenuItem.setVisible(true);
		updateEditState();
		editMenuItem.setOnMenuItemClickListener(item ->
		{
			toggleEditing();
			return true;
		});
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// Home goes through confirmExit; every item is reported as handled.
		if (item.getItemId() == android.R.id.home)
		{
			confirmExit();
		}
		return true;
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		// The map view needs the activity lifecycle forwarded to it, here and in onResume and
		// onDestroy.
		mapView.onPause();

		// The soft keyboard is hidden from whichever view has focus.
		InputMethodManager imm         = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View               currentFocus = getCurrentFocus();
		if (currentFocus != null)
		{
			imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
		trackScreen("RefuellingStopDetailScreen");
	}

	@Override
	protected void onDestroy()
	{
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStop()
	{
		hideKeyboard();
		// Unfinished lookups are cancelled without interrupting one that is already running; its
		// result is then dropped.
		for (AddressLookupTask aTask : runningTasks)
		{
			if (aTask.getStatus() != AsyncTask.Status.FINISHED && !aTask.isCancelled())
			{
				aTask.cancel(false /*if task was already running, do not interrupt the threads*/);
			}
		}
		super.onStop();
	}

	/**
	 * Fills in the third of paid amount, litres and price per litre from the other two,
	 * depending on which field was edited.
	 */
	private void recalculateOnFocus(View v)
	{
		// The three values are read without the prefix; a value that parseDoubleSafe rejects
		// resets its field, and the value itself, to "0".
		String cost   = removeApproxPrefix(paidEdit.getText().toString());
		String liters = removeApproxPrefix(litresEdit.getText().toString());
		String price  = removeApproxPrefix(pricePerLitreEdit.getText().toString());
		try
		{
			UnitFormatter.parseDoubleSafe(cost);
		}
		catch (NumberFormatException nfe)
		{
			paidEdit.setText("0");
			cost = "0";
		}

		try
		{
			UnitFormatter.parseDoubleSafe(liters);
		}
		catch (NumberFormatException nfe)
		{
			litresEdit.setText("0");
			liters = "0";
		}

		try
		{
			UnitFormatter.parseDoubleSafe(price);
		}
		catch (NumberFormatException nfe)
		{
			pricePerLitreEdit.setText("0");
			price = "0";
		}

		// Only the field whose watcher fired, while it has focus and holds a non-zero value,
		// drives a recalculation; the fields set below lack focus, so their own watchers change
		// nothing and no loop starts.
		if (v == litresEdit && (litresEdit.hasFocus() && isPositiveValue(liters)))
		{
			// Editing litres derives price per litre from the paid amount when there is one, and
			// otherwise the paid amount from the price; focusedEdit keeps that choice. Example: 60
			// paid with 40 litres typed gives 1.500.
			if (isPositiveValue(cost) && (focusedEdit == pricePerLitreEdit || focusedEdit == null))
			{
				focusedEdit = pricePerLitreEdit;
				updatePricePerLitre(cost, liters);
			}
			else if ((isPositiveValue(price)) && (focusedEdit == paidEdit || focusedEdit == null))
			{
				focusedEdit = paidEdit;
				updateCosts(liters, price);
			}
		}

		// Editing the paid amount derives litres from the price, or else the price from litres: 60
		// paid at 1.5 gives 40.00 litres.
		if (v == paidEdit && (paidEdit.hasFocus() && isPositiveValue(cost)))
		{
			if ((isPositiveValue(price)) && (focusedEdit == litresEdit || focusedEdit == null))
			{
				focusedEdit = litresEdit;
				updateConsumption(cost, price);
			}
			else if ((isPositiveValue(liters)) && (focusedEdit == pricePerLitreEdit || focusedEdit == null))
			{
				focusedEdit = pricePerLitreEdit;
				updatePricePerLitre(cost, liters);
			}
		}

		// Editing the price derives litres from the paid amount, or else the paid amount from
		// litres: 1.5 at 40 litres gives 60.00.
		if (v == pricePerLitreEdit && (pricePerLitreEdit.hasFocus() && (isPositiveValue(price))))
		{
			if (isPositiveValue(cost) && (focusedEdit == litresEdit || focusedEdit == null))
			{
				focusedEdit = litresEdit;
				updateConsumption(cost, price);
			}
			else if ((isPositiveValue(liters)) && (focusedEdit == paidEdit || focusedEdit == null))
			{
				focusedEdit = paidEdit;
				updateCosts(liters, price);
			}
		}
		// The derived field gets the prefix, for Italy only.
		if (focusedEdit != null)
		{
			addApproxPrefix(focusedEdit.getEditText());
		}
	}

	private boolean isPositiveValue(final String value)
	{
		// True for non-empty text that parses to anything but zero, so a negative value also
		// passes.
		return value.length() != 0 && (UnitFormatter.parseDoubleSafe(value) != 0);
	}

	private void updateCosts(final String liters, final String price)
	{
		// Paid equals litres times price, to two decimals: 40 times 1.5 gives 60.00.
		double products = UnitFormatter.parseDoubleSafe(liters) * UnitFormatter.parseDoubleSafe(price);
		paidEdit.setText(UnitFormatter.formatHalfEven(products, 2));
	}

	private void updateConsumption(final String cost, final String price)
	{
		double costValue  = UnitFormatter.parseDoubleSafe(cost);
		double priceValue = UnitFormatter.parseDoubleSafe(price);
		// Skipped for a price of zero or less, so there is no division by it; 60 at 1.5 gives
		// 40.00.
		if (priceValue > 0)
		{
			litresEdit.setText(UnitFormatter.formatHalfEven(costValue / priceValue, 2));
		}
	}

	private void updatePricePerLitre(final String costs, final String consumption)
	{
		double costValue = UnitFormatter.parseDoubleSafe(costs);
		double consValue = UnitFormatter.parseDoubleSafe(consumption);
		if (consValue > 0)
		{
			// Three decimals, or one for Taiwan: 45 divided by 30 litres gives 1.500.
			double pricePerLitre = costValue / consValue;
			int    digits        = 3;
			if (AvaCarApp.getChosenCountry() == Country.Taiwan)
			{
				digits = 1;
			}
			pricePerLitreEdit.setText(UnitFormatter.formatHalfEven(pricePerLitre, digits));
		}
	}

	private void updateMap()
	{
		MapsInitializer.initialize(this);
		// Keeps the parent view from intercepting touches that land on the map.
		mapView.getParent().requestDisallowInterceptTouchEvent(true);

		// MapView needs its lifecycle calls forwarded before it draws. It is created here once,
		// and the activity lifecycle methods forward the rest.
		if (!mapCreated)
		{
			mapView.onCreate(null);
			mapCreated = true;
		}

		// A stop without coordinates shows a placeholder bitmap instead of the map; with
		// coordinates but no network, an error bitmap is shown, and tapping it still opens the
		// stop in an external map.
		if (refuelStop.getLatitude() != 0 && refuelStop.getLongitude() != 0)
		{
			if (NetworkUtils.isNetworkAvailable(getBaseContext()))
			{
				mapView.setVisibility(View.VISIBLE);
				noMapImage.setVisibility(View.INVISIBLE);
				mapView.getMapAsync(map ->
				{
					// The marker goes at the station's coordinates when both are set, otherwise at
					// the stop's own; the map is cleared first so repeated calls do not pile up
					// markers, and gestures are off so it acts as a still preview at zoom 15.
					LatLng pos = new LatLng(refuelStop.getLatitude(), refuelStop.getLongitude());
					if (refuelStop.getShopLatitude() != 0 && refuelStop.getShopLongitude() != 0)
					{
						pos = new LatLng(refuelStop.getShopLatitude(), refuelStop.getShopLongitude());
					}
					map.clear();
					map.getUiSettings().setAllGesturesEnabled(false);
					map.getUiSettings().setMapToolbarEnabled(false);
					map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 15));
					MapHelper.MapSetup.configure(map);
					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.fuel_position_marker);
					MarkerOptions    options          = new MarkerOptions();
					options.position(pos);
					// Centres the marker icon on the position.
					options.anchor(0.5f, 0.5f);
					options.icon(bitmapDescriptor);
					map.addMarker(options);
					AppLogger.debug(LOG_TAG2, "Updated google map position");
					// tapping the map does the same as tapping the placeholder image
					map.setOnMapClickListener(latLng -> TripRouteMapper.openInMaps(refuelStop, RefuelDetailActivity.this));
				});
			}
			else
			{
				mapView.setVisibility(View.INVISIBLE);
				noMapImage.setVisibility(View.VISIBLE);
				noMapImage.setImageBitmap(TripRouteMapper.createErrorBitmap(getBaseContext(), getString(R.string.no_internet)));
				noMapImage.setOnClickListener(v -> TripRouteMapper.openInMaps(RefuelDetailActivity.this.refuelStop, RefuelDetailActivity.this));
			}

		}
		else
		{
			mapView.setVisibility(View.INVISIBLE);
			noMapImage.setVisibility(View.VISIBLE);
			noMapImage.setImageBitmap(TripRouteMapper.createErrorBitmap(getBaseContext(), getString(R.string.address_loading_no_gps)));
		}
	}

	private void setupField(View root, String hint, String title, String value, TextWatcher watcher, int inputType, InputFilter[] filters)
	{
		// Fills one labelled field with its value, hint, title, input type and optional filters,
		// and gives numeric types a digit key listener. The value is set before any watcher is
		// attached, so it fires none. A field without a watcher gets one that calls
		// recalculateOnFocus with the root view, which matches none of the amount fields, so it
		// only records changes.
		EditText editText = (VWTypeFaceEditText) root.findViewById(R.id.layoutAdditionalDataEditText);
		TextView label    = (VWTypeFaceTextView) root.findViewById(R.id.layoutAdditionalDataDescription);
		editText.setText(value);
		editText.setHint(hint);
		label.setText(title);
		editText.setInputType(inputType);
		if (filters != null)
		{
			editText.setFilters(filters);
		}
		if (inputType == InputType.TYPE_CLASS_NUMBER || inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL)
		{
			editText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,-+"));
		}
		if (watcher == null)
		{
			editText.addTextChangedListener(new TextWatcher()
			{

				@Override
				public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
				{

				}

				@Override
				public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
				{
					recalculateOnFocus(root);
					if (editing)
					{
						hasChanges = true;
					}
				}

				@Override
				public void afterTextChanged(final Editable s)
				{

				}
			});
		}
		else
		{
			editText.addTextChangedListener(watcher);
		}
		// The order of setupField calls sets the order of editFields.
		editFields.add(editText);
	}

	private void applyAddress(final Address address)
	{
		refuelStop.setLatitude(address.getLatitude());
		refuelStop.setLongitude(address.getLongitude());
		String addressString = address.getAddressLine(0) + ((address.getAddressLine(1) != null) ? ", " + address.getAddressLine(1) : "");
		refuelStop.setShopAddress(addressString);
		trackUserChanges = false;
		((EditText) shopAddressEdit.findViewById(R.id.layoutAdditionalDataEditText)).setText(addressString);
		trackUserChanges = true;
		refuelStop.setShouldReload(false);
		AvaCarDatabase.getInstance().getRefuelStopDao().update(refuelStop);
		updateMap();
	}

	private void saveRefuelStop()
	{
		// Passes this stop's id to the overview fragment as its selected stop.
		RefuelOverviewFragment.setSelectedStopId(refuelStop.getId());
		// An empty address field leaves the stored address unchanged, while an empty name field
		// clears the name.
		if (shopAddressEdit.getText().toString().length() > 0)
		{
			refuelStop.setShopAddress(shopAddressEdit.getText().toString());
		}
		if (shopNameEdit.getText().toString().length() > 0)
		{
			refuelStop.setShopName(shopNameEdit.getText().toString());
		}
		else
		{
			// null, as for a stop that never had a name: backups and map labels leave it out
			refuelStop.setShopName(null);
		}
		try
		{
			// Odometer and distance are converted with toMilesOdometer; empty or unparseable text
			// stores 0.
			if (odometerEdit.getText().toString().length() > 0)
			{
				refuelStop.setOdometerState(UnitFormatter.toMilesOdometer(UnitFormatter.parseDoubleSafe(odometerEdit.getText().toString())));
			}
			else
			{
				refuelStop.setOdometerState(0.0);
			}
		}
		catch (NumberFormatException nfe)
		{
			AppLogger.error(LOG_TAG2, nfe.getMessage(), nfe);
			refuelStop.setOdometerState(0.0);
		}
		try
		{
			if (distanceEdit.getText().toString().length() > 0)
			{
				refuelStop.setKilometer(UnitFormatter.toMilesOdometer(UnitFormatter.parseDoubleSafe(distanceEdit.getText().toString())));
			}
			else
			{
				refuelStop.setKilometer(0.0);
			}
		}
		catch (NumberFormatException nfe)
		{
			AppLogger.error(LOG_TAG2, nfe.getMessage(), nfe);
			refuelStop.setKilometer(0.0);
		}
		try
		{
			// The watcher is detached while the prefix is stripped and put back, so these setText
			// calls trigger no recalculation; the finally block reattaches it even after a parse
			// failure.
			paidEdit.getEditText().removeTextChangedListener(paidWatcher);
			stripApproxPrefix(paidEdit.getEditText());
			if (paidEdit.getText().toString().length() > 0)
			{
				AppLogger.warn(LOG_TAG2, "got payment of: " + UnitFormatter.parseDoubleSafe(paidEdit.getText().toString()));
				refuelStop.setPayment(UnitFormatter.parseDoubleSafe(paidEdit.getText().toString()));
			}
			else
			{
				refuelStop.setPayment(0.0);
			}
			addApproxPrefix(paidEdit.getEditText());
		}
		catch (NumberFormatException nfe)
		{
			AppLogger.error(LOG_TAG2, nfe.getMessage(), nfe);
			refuelStop.setPayment(0.0);
		}
		finally
		{
			paidEdit.getEditText().addTextChangedListener(paidWatcher);
		}
		try
		{
			litresEdit.getEditText().removeTextChangedListener(litresWatcher);
			stripApproxPrefix(litresEdit.getEditText());
			if (litresEdit.getText().toString().length() > 0)
			{
				double liters = UnitFormatter.parseDoubleSafe(litresEdit.getText().toString());
				UnitFormatter.asIs(liters);
				refuelStop.setAddedLiter(liters);
			}
			else
			{
				refuelStop.setAddedLiter(0.0);
			}
			addApproxPrefix(litresEdit.getEditText());
		}
		catch (NumberFormatException nfe)
		{
			AppLogger.error(LOG_TAG2, nfe.getMessage(), nfe);
			refuelStop.setAddedLiter(0.0);
		}
		finally
		{
			litresEdit.getEditText().addTextChangedListener(litresWatcher);
		}
		stripApproxPrefix(pricePerLitreEdit.getEditText());
		// Average consumption is litres per distance times 100, so 40 litres over 500 gives 8.0;
		// it is 0 unless both values are above zero.
		if ((refuelStop.getAddedLiter() > 0) && (refuelStop.getKilometer() > 0))
		{
			double percent = (refuelStop.getAddedLiter() / refuelStop.getKilometer());
			refuelStop.setAverageConsumption(percent * 100.0d);
		}
		else
		{
			refuelStop.setAverageConsumption(0.0);
		}
		addApproxPrefix(pricePerLitreEdit.getEditText());
		// The time is parsed from the title text, and a failed parse (-1) falls back to now; a
		// changed time makes the caller refresh its list.
		long newRefuelStopTime = DateUtils.parseDateTimeMinute(timeView.getTextViewTitle().getText().toString());
		if (newRefuelStopTime == -1)
		{
			newRefuelStopTime = new Date().getTime();
		}
		final boolean dateChanged = (refuelStop.getTimestamp() != newRefuelStopTime);
		refuelStop.setTimestamp(newRefuelStopTime);
		refuelStop.setVehicleId(CarProfileManager.getInstance().getSelectedCar().getId());

		// the trip driven at the stop time: the first one ending after it, if it started before it
		Trip    currentTrip  = AvaCarDatabase.getInstance().getTripDao().getFirstEndedAfter(carInfo, newRefuelStopTime);
		// A trip that ends after the stop but also starts after it did not include the stop, so it
		// is dropped.
		if (currentTrip != null && currentTrip.getStartTime() > newRefuelStopTime)
			currentTrip = null;
		// Without a trip spanning the stop, the fuel state comes from the first trip ending after
		// it, using its getMaxSpeed value and falling back to getFuelStart when that is negative;
		// a spanning trip uses getFuelStart, with the fallback the other way round. When no trip
		// is found the fuel state is left unchanged.
		if (currentTrip == null)
		{
			Trip firstTripAfterCurrentRecord = AvaCarDatabase.getInstance().getTripDao().getFirstEndedAfter(carInfo, newRefuelStopTime);
			if (firstTripAfterCurrentRecord != null)
			{
				double stateOfChargeAfter = firstTripAfterCurrentRecord.getMaxSpeed();
				if (stateOfChargeAfter < 0)
				{
					stateOfChargeAfter = firstTripAfterCurrentRecord.getFuelStart();
				}
				refuelStop.setFuelState(stateOfChargeAfter);
			}
		}
		else
		{
			double stateOfChargeBefore = currentTrip.getFuelStart();
			if (stateOfChargeBefore < 0)
			{
				stateOfChargeBefore = currentTrip.getMaxSpeed();
			}
			refuelStop.setFuelState(stateOfChargeBefore);
		}

		refuelStop.setActive(false);
		refuelStop.setHasBeenShown(true);
		long insertedAt = AvaCarDatabase.getInstance().getRefuelStopDao().update(refuelStop);
		// For a manual stop, an update result below 1 means no row was updated, so the stop is
		// inserted.
		if (createdManually && insertedAt < 1)
		{
			AppLogger.info(LOG_TAG2, "PERSISTING: record does not exist, creating one");
			AvaCarDatabase.getInstance().getRefuelStopDao().insert(refuelStop);
		}

		Intent resultIntent = new Intent();
		// Asks the caller to reload its list for a manually created stop or a changed time.
		resultIntent.putExtra("EXTRA_LIST_REFRESH", (createdManually || dateChanged));
		setResult(RESULT_OK, resultIntent);
		hasChanges = false;
		refuelStop.setDetected(isDetected);
		// Only the first save of a new stop is reported as a creation; clearing newlyCreated makes
		// later saves report modifications.
		if (newlyCreated)
		{
			RefuelDetector.getInstance().notifyRefuelCreated(refuelStop);
		}
		else
		{
			RefuelDetector.getInstance().notifyRefuelModified(refuelStop);
		}
		newlyCreated = false;
	}

	private void stripApproxPrefix(final EditText textEdit)
	{
		String approx           = getString(R.string.circa);
		String currentFieldText = textEdit.getText().toString();
		// The field is rewritten only when it starts with the prefix, so a plain value fires no
		// watchers.
		if (currentFieldText.startsWith(approx))
		{
			textEdit.setText(removeApproxPrefix(currentFieldText));
		}
	}

	private String removeApproxPrefix(final String value)
	{
		String approx = getString(R.string.circa);
		// Drops the first occurrence of the prefix and trims, so with prefix P the text "P 37.46"
		// becomes "37.46"; other text is returned unchanged.
		return (value.startsWith(approx) ? value.replaceFirst(approx, "").trim() : value);
	}

	private void toggleEditing()
	{
		AppLogger.debug(LOG_TAG2, "toggleEditing");
		// Leaving edit mode hides the keyboard before updateEditState disables the fields, since
		// hideKeyboard acts only while the first field is enabled, and then saves; entering edit
		// mode saves nothing.
		editing = !editing;
		if (!editing)
		{
			hideKeyboard();
		}
		updateEditState();
		if (!editing)
		{
			AppLogger.debug(LOG_TAG2, "Saving newFuel data");
			saveRefuelStop();
		}
	}

	private void hideKeyboard()
	{
		AppLogger.debug(LOG_TAG2, "Saving fuel stop data from UI to the DB");
		// Focusing the first field takes focus from the current one, which fires that field's blur
		// listeners, such as the address lookup and the prefix for Italy; then the soft keyboard
		// is hidden.
		if (editFields.get(0).isEnabled())
		{
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			editFields.get(0).requestFocus();
			inputMethodManager.hideSoftInputFromWindow(editFields.get(0).getWindowToken(), 0);
		}
	}

	private void updateEditState()
	{
		// Icon, enabled state of every field and the time edit icon all follow the editing flag.
		editMenuItem.setIcon(editing ? R.drawable.miniicons_suceed : R.drawable.miniicons_edit);
		for (EditText editField : editFields)
		{
			editField.setEnabled(editing);
		}
		timeView.setMiniiconVisibility(editing ? View.VISIBLE : View.GONE);
	}
}
