/*
 * Drives a vehicle climate-module screen: it lists the user's cars, starts or stops climate
 * control immediately with a mode and runtime, and programs a departure time with a comfort level.
 * Server replies arrive through the CommandRequest callbacks (onGetCarsReady,
 * onGetLastMessagesReady, onGetLastScheduleReady and the command results), which rewrite the
 * widgets and close the progress dialog that each command opened. Switch click listeners send
 * commands through heaterService, while the checked-change listeners only restyle rows. The
 * callbacks and listeners share selectedCar, departureTime, comfortLevel and the saved control and
 * program arrays. A Handler poll repeats every minute while the screen is active. In onCreate the
 * listeners must exist before the setup methods attach them, and resetControls runs last.
 */
package de.daldazo.avacar.ui.dfreeeze;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.views.BubbleSeekBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.core.CarProfileManager;
import app.core.NetworkUtils;
import app.core.ConfirmDialog;
import app.core.LegalText;
import app.core.LegalDialogManager;
import app.core.FeedbackEntry;
import app.core.ScheduleEntry;
import app.core.CarApi;
import app.core.CommandRequest;
import app.core.BaseActivity;
import app.core.CarItem;
import app.core.HeaterStatus;
import retrofit2.Response;
import app.core.CarListResponse;
import app.core.ScheduleResponse;
import app.core.FeedbackResponse;
import app.core.AppLogger;
import app.core.HeaterManager;

/**
 * Implements the CommandRequest callbacks, so each on...Ready method receives the retrofit
 * Response of a request issued through heaterService and maps its result onto the switches,
 * spinners and seekbars built in onCreate.
 */
public class DFOverviewActivity extends BaseActivity implements CommandRequest
{
	private static final String TAG = DFOverviewActivity.class.getSimpleName();

	/**
	 * Obtained in onCreate from HeaterManager.requireInstance() before any listener or callback
	 * can use it; every command and every saved-state lookup goes through this object.
	 */
	private CarApi             heaterService = null;
	/**
	 * Commands reach the heater module only while this is set; a test screen can turn it off.
	 */
	public static boolean dfModuleEnabled = true;
	/**
	 * Filled in setupPlanningLayout with the five comfort labels; the array index equals the
	 * comfort index 0-4 used by updateComfortLevelColors to highlight one label.
	 */
	private TextView[]           comfortLevelViews = new TextView[5];
	/**
	 * Stays null until the time picker, a received schedule or a saved program sets it; the
	 * planning switch refuses to turn on while it is null, and resetControls clears it again.
	 */
	private Calendar departureTime     = null;
	/**
	 * The same list object is handed to vehicleAdapter in onCreate, so it is only cleared and
	 * refilled in place and the adapter is notified afterwards; replacing the reference would
	 * detach the spinner.
	 */
	List<CarItem>   carList   = new ArrayList<>();
	/**
	 * Car whose state is shown. A car with a null id is the placeholder from addDummyCar, and
	 * every command path checks for that before sending.
	 */
	private CarItem selectedCar    = null;


	/**
	 * Created with the no-argument Handler constructor while the activity is constructed, so
	 * pollRunnable runs on that thread's looper.
	 */
	private final Handler pollHandler = new Handler();
	/**
	 * Read as mode ordinal at index 0, runtime in minutes at index 1 and a timestamp in
	 * milliseconds at index 2; loaded from getHistoryTimes in onGetStatusReady and
	 * applySavedControl.
	 */
	private long[] savedControlValues = null;
	/**
	 * Read as departure time "HH:mm" at index 1 and comfort level 1-5 at index 2 by
	 * applySavedProgram; loaded from getMessageIds.
	 */
	private String[] savedProgramValues = null;


	/**
	 * Posts itself again with a 60 000 ms delay, so one post keeps it ticking every minute until
	 * removeCallbacks runs (onPause, an empty car list, opening the web view); restartPollTimer
	 * removes and reposts it to push the next tick a full minute out.
	 */
	Runnable pollRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// re-requests the state of the selected car every minute
			AppLogger.log(TAG, "pollHandlerTask called! "+selectedCar+"/"+heaterService);
			// The placeholder car has a null id, so the service calls are skipped for it but the
			// timer is still rescheduled below.
			if (selectedCar.getId() != null)
			{
				if (heaterService != null)
				{
					heaterService.setSessionId(selectedCar.getId());
					heaterService.setUserName(selectedCar.getId());
				}
			}
			pollHandler.postDelayed(pollRunnable, 60 * 1000);
		}
	};

	/**
	 * Rebuilds carList from the response, then picks the car whose id matches
	 * heaterService.getVehicleId() case-insensitively, or the first entry otherwise. Real cars are
	 * then passed to setVehicleId. Any exception thrown while reading the body or selecting a car
	 * is logged and swallowed, so the screen stays as it was.
	 */
	@Override
	public void onGetCarsReady(Response<CarListResponse> response)
	{
		AppLogger.log(TAG, "onGetCarsReady - "+response.isSuccessful());
		if (!response.isSuccessful())
		{
			runOnUiThread(() -> Toast.makeText(DFOverviewActivity.this,
					R.string.login_failure, Toast.LENGTH_SHORT).show());
			finish();
		}
		try
		{
			// Clearing before the loop keeps repeated responses from duplicating cars in the
			// spinner.
			carList.clear();
			for (CarItem car : response.body().getCars())
			{
				AppLogger.log(TAG, "Car: "+car.getName()+" / "+car.getId() + " / " + car.getCode());
				carList.add(car);
			}
			AppLogger.log(TAG, carList.size()+" cars added to carList.");
			// The placeholder keeps the spinner showing a "no vehicle" entry and guarantees
			// carList.get(0) below has an element; with no real car there is nothing to poll, so
			// the timer is removed.
			if (carList.isEmpty())
			{
				addDummyCar();
				AppLogger.log(TAG, "Quitting polling for Updates...");
				pollHandler.removeCallbacks(pollRunnable);
			}

			// find the last used car and select it in the spinner...
			String lastUsedVehicle = heaterService.getVehicleId();
			AppLogger.log(TAG, "Last Used Vehicle: "+lastUsedVehicle);
			for (CarItem car: carList)
			{
				// Placeholder entries with a null id are skipped; if several ids match, the last
				// match ends up selected.
				if (car.getId() != null && car.getId().equalsIgnoreCase(lastUsedVehicle))
				{
					selectedCar = car;
					int index = carList.indexOf(car);
					// Selecting the index in the spinner lets the item-selected listener from
					// onCreate load that car, which resets the controls and sets the vehicle id.
					vehicleSpinner.setSelection(index);
					AppLogger.log(TAG, "Id of Last Used Vehicle found at: "+index);
 				}
			}
			// if the last used car was not found - take the first element in the list
			if (selectedCar == null)
			{
				selectedCar = carList.get(0);
			}
 			// Only a real car is handed to the service; the placeholder's null id is kept away
 			// from setVehicleId.
 			if (selectedCar.getId() != null)
			{
				heaterService.setVehicleId(selectedCar.getId());
			}
			vehicleAdapter.notifyDataSetChanged();
			// With one entry or none the spinner is disabled and its arrow hidden, because there
			// is nothing to choose.
			updateCarSpinnerAvailability();
 		}
 		catch (Exception e)
		{
			AppLogger.log(TAG, "Error: "+e.toString());
		}
	}

	/**
	 * Shows the first HeaterStatus in the message list, unless a locally saved control is newer.
	 * Example: backend status at 10:00 and saved control at 10:05 makes compareTo negative, so the
	 * saved control is shown unless the backend reports an active heater that the saved control
	 * had switched off. Replies for a car other than selectedCar are dropped.
	 */
	@Override
	public void onGetLastMessagesReady(String id, Response<FeedbackResponse> response)
	{
		AppLogger.log(TAG, "onGetLastMessagesReady: "+response.isSuccessful()+" Id:"+id);
		if (!id.equalsIgnoreCase(selectedCar.getId()))
		{
			// This response is not for the currently displayed car
			// so dont display this one on my screen...
			AppLogger.log(TAG, "Got LastMessages for another car's id. Returning...");
			return;
		}

		if (!response.isSuccessful())
		{
			Toast.makeText(getApplicationContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Calendar saveTime = null;
			// Index 2 of the saved control holds its timestamp in milliseconds; without saved
			// values saveTime stays null and the backend status is used.
			if (savedControlValues != null)
			{
				long sTime = savedControlValues[2];
				saveTime = Calendar.getInstance();
				saveTime.setTimeInMillis(sTime);
				AppLogger.log(TAG, "...using a saved control from: "+saveTime.getTime().toString());
			}
			else AppLogger.log(TAG, "No saved control available!");
			for (FeedbackEntry fe: response.body().getMessages())
			{
				AppLogger.log(TAG, "Status Message: "+fe.getClass() + " - " + fe.getTitle() + " - " + fe.getMessage() + " - " + fe.getTimestamp());
				if (fe instanceof HeaterStatus)
				{
					HeaterStatus hs = (HeaterStatus) fe;
					CarApi.ClimateMode mode = hs.getMode();
					boolean enable   = false;
					Calendar backTime = Calendar.getInstance();
					backTime.setTimeInMillis(fe.getTimestamp());
					AppLogger.log(TAG, "HeaterStatus is from: "+backTime.getTime().toString());
					// The default of 1 treats the backend as newer when no saved control exists;
					// compareTo returning 0 for equal times also goes to the backend branch.
					int availability = 1;
					if (saveTime != null)
					{
						AppLogger.log(TAG, "SavedControl is from: "+saveTime.getTime().toString());
						availability = backTime.compareTo(saveTime);
						AppLogger.log(TAG, "...therefore, the result is: " + availability);
					}
					// Records whether the saved control was applied, so the mode spinner below
					// keeps the saved mode instead of the backend mode.
					boolean savedControlApplied = availability < 0;
					if (availability < 0) // Backend is older than local
					{
						AppLogger.log(TAG, "Status is older than saved control!");
						if (savedControlValues != null)
						{
							AppLogger.log(TAG, "controlvalues[0]:" +savedControlValues[0] + " / operationmode:" + hs.getMode().ordinal());
						}
						int modeOFF = CarApi.ClimateMode.OFF.ordinal();
						if (hs.getMode() == CarApi.ClimateMode.OFF
						|| savedControlValues == null || savedControlValues[0] != modeOFF)
						{
							// unless the backend reports an active heater that the saved control
							// switched off, the saved control is applied
							enable = applySavedControl();
						}
						else
						{
							AppLogger.log(TAG, "Backend says active, savedControl says inactive. Showing the backend state...");
							savedControlApplied = false;
							enable = applyHeaterStatus(hs);
						}
					}
					else
					{
						AppLogger.log(TAG, "Status is younger than saved control (or none available) -> apply received status");
						enable = applyHeaterStatus(hs);
					}
					// Set the spinner to the Vehicle Status Mode
					if (!savedControlApplied && mode == CarApi.ClimateMode.AUTO)operationModeSpinner.setSelection(0);
					if (!savedControlApplied && mode == CarApi.ClimateMode.HEAT)operationModeSpinner.setSelection(1);
					if (!savedControlApplied && mode == CarApi.ClimateMode.COOL)operationModeSpinner.setSelection(2);
					// Enable or Disable the appropriate heaterWidgets
					heaterSwitch.setChecked(enable);
					// setChecked notifies the change listener only when the state actually
					// changes, so the listener is called directly to restyle the rows even when
					// the switch already had this state.
					heaterSwitchChangeListener.onCheckedChanged(heaterSwitch, enable);
					break;
				}
			}
		}
	}

	/**
	 * Runtime slider with max 11 set in setupControlLayout; progress p stands for (p+1)*5 minutes,
	 * so 0 is 5 minutes and 11 is 60 minutes.
	 */
	private BubbleSeekBar runtimeSeekBar;

	// shows the selected runtime in the seekbar header
	private void updateRuntimeSeekBarText(int progress)
	{
		TextView tv = findViewById(R.id.tv_seekbar_header);
		String text = getString(R.string.dfreeeze_runtime) + ": "+(progress+1)*5+" "+getResources().getString(R.string.minutes);
		AppLogger.log(TAG,"setRuntimeSeekbarText: i=" + progress + " -> " + text);
		tv.setText(text);
	}

	/**
	 * A null preposition shows the "please set departure time" prompt; otherwise the text is the
	 * day word, a comma and the locale time, e.g. "Tomorrow, 7:00 AM".
	 */
	private void updateDepartureTimeText(String preposition)
	{
		View depTimeView =  findViewById(R.id.planning_departure_time);
		TextView tv = depTimeView.findViewById(R.id.layoutAdditionalTextView);
		String text =  preposition != null ? preposition + ", " + formatDepartureTime(false):
				getString(R.string.dfreeeze_please_set_departure_time);
		tv.setText(text);
	}

	/**
	 * true gives the fixed 24-hour "HH:mm" form in US locale, which storeEndpoint receives; false
	 * gives the device's short locale time for display. Example: 19:05 becomes "19:05" or, in a
	 * 12-hour locale, "7:05 PM". Without a departure time both return the prompt string.
	 */
	private String formatDepartureTime(boolean showSpecificFormat)
	{
		if (departureTime != null)
		{
			final DateFormat localeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);
			final DateFormat fixedFormatter = new SimpleDateFormat("HH:mm", Locale.US);
			return (showSpecificFormat?fixedFormatter.format(departureTime.getTime()):localeFormatter.format(departureTime.getTime()));
		}
		return getString(R.string.dfreeeze_please_set_departure_time);
	}

	private Spinner                  vehicleSpinner;
	private CarSpinnerAdapter        vehicleAdapter;
	private SwitchCompat             heaterSwitch;
	private CompoundButton.OnCheckedChangeListener heaterSwitchChangeListener;
	private View.OnClickListener            heaterSwitchListener;
	private SwitchCompat             planningSwitch;
	private CompoundButton.OnCheckedChangeListener planningSwitchChangeListener;
	private View.OnClickListener planningSwitchClickListener;
	private int                      comfortLevel;
	private SeekBar comfortSeekBar;
	private Spinner                  operationModeSpinner;
	private ProgressDialog progressDialog;

	/**
	 * The spinner is selectable only with more than one car; the background alpha goes 255 or 0 so
	 * the dropdown arrow disappears when there is nothing to choose, and mutate keeps that alpha
	 * from spreading to other users of the same drawable.
	 */
	private void updateCarSpinnerAvailability()
	{
		int entries = carList.size();
		Boolean enabled = entries > 1 ? true: false;
		int color = enabled? 255 :0;

		AppLogger.log(TAG,"check Car-Spinner Availability... "+enabled);
		vehicleSpinner.setEnabled(enabled);
		vehicleSpinner.getBackground().setVisible(enabled,false);
		vehicleSpinner.getBackground().mutate().setAlpha(color);
	}
	/**
	 * Used for car codes 4 and above, whose status carries no runtime; the header reads "unknown"
	 * and the slider thumb is made fully transparent.
	 */
	private void showUnknownRuntime()
	{
		TextView tv = findViewById(R.id.tv_seekbar_header);
		String text = getString(R.string.dfreeeze_runtime) + " " + getString(R.string.unknown);
		tv.setText(text);
		runtimeSeekBar.getThumb().setAlpha(0);
		AppLogger.log(TAG,"setRuntimeSeekbarText: " + text);
	}

	/**
	 * Opens a 24-hour TimePickerDialog preset to the current time when the row is clicked; clicks
	 * are ignored while the row is disabled, which setControlEnabled does while the planning
	 * switch is on.
	 */
	private void setupPickerRow(View layout, int imageId, String description, String value)
	{
		setupRow(layout, imageId, description, value);
		layout.setOnClickListener(view ->
		{
			if (!view.isEnabled())
				return;
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);

			TimePickerDialog timePicker = new TimePickerDialog(this, (view1, hourOfDay, minutes) ->
			{
				AppLogger.log(TAG, "Gewählte DepartureTime: " + hourOfDay + ":" + minutes);
				// a time earlier than now is taken as tomorrow
				departureTime = Calendar.getInstance();
				departureTime.setTimeZone(TimeZone.getDefault());
				departureTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
				departureTime.set(Calendar.MINUTE, minutes);
				String day = getString(R.string.today);
				// calendar was captured when the dialog opened, so it is moved to the current time
				// before the comparison.
				calendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
				if (departureTime.compareTo(calendar) < 0)
				{
					day = getString(R.string.tomorrow);
					departureTime.add(Calendar.HOUR_OF_DAY, 24);
				}
				updateDepartureTimeText(day);
			}, hour, minute, true);
			timePicker.show();
		});
	}

	/**
	 * Here checked means the owning switch is on, so the row is locked: the view and all children
	 * are disabled and greyed, and unlocking restores colours. The view is expected to be a
	 * LinearLayout, RelativeLayout or FrameLayout, because its children are walked below; nested
	 * layouts are handled recursively.
	 */
	private void setControlEnabled(View view, boolean checked)
	{
		view.setEnabled(!checked);
		int vwGreyDarkColor = getResources().getColor(R.color.vwGreyDark);
		int vwMediumGreyColor = getResources().getColor(R.color.vwMediumGrey);
		int vwBackgroundColor = getResources().getColor(R.color.vwBackground);
		switch (view.getId())
		{
			case R.id.comfort_numbers:
			case R.id.comfort_level_1:
			case R.id.comfort_level_2:
			case R.id.comfort_level_3:
			case R.id.comfort_level_4:
			case R.id.comfort_level_5:
			case R.id.comfort_frame_layout_1:
			case R.id.comfort_frame_layout_2:
			case R.id.comfort_frame_layout_3:
			case R.id.comfort_frame_layout_4:
			case R.id.comfort_frame_layout_5:
				// these views keep their background, their colors are changed in
				// updateComfortLevelColors
				break;
			default:
				if (checked)
				{
					view.setBackgroundColor(vwMediumGreyColor);
				}
				else
				{
					view.setBackgroundColor(Color.WHITE);
				}
		}

		// Saturation 0 turns icons, thumbs and spinner backgrounds grey while locked.
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);

		ViewGroup grp = null;
		if (view instanceof LinearLayout) grp = (LinearLayout) view;
		if (view instanceof RelativeLayout) grp = (RelativeLayout) view;
		if (view instanceof FrameLayout) grp = (FrameLayout) view;

		for (int i = 0; i < grp.getChildCount(); i++)
		{
			View v = grp.getChildAt(i);
			v.setEnabled(!checked);
			if (v instanceof LinearLayout || v instanceof RelativeLayout || v instanceof FrameLayout)
			{// recurse into nested layouts
				setControlEnabled(v, checked);
			}
			if (v.getId() == R.id.layoutAdditionalDataSeparator)
			{
				if (checked) v.setBackgroundColor(vwMediumGreyColor);
				else v.setBackgroundColor(vwBackgroundColor);
			}

			if (v instanceof TextView)
			{
				// Only two text views get an explicit colour back on unlock; other text views keep
				// the grey they got when locked.
				if (checked)
				{
					((TextView) v).setTextColor(vwMediumGreyColor);
				}
				else
				{
					TextView tv = (TextView) v;
					if (v.getId() == R.id.tv_seekbar_header)
					{
						if (AvaCarApp.isStandardBuild()) tv.setTextColor(getResources().getColor(R.color.vwTextDarkGrey)); // ohne color wuerd das niemals reseted
						else tv.setTextColor(getResources().getColor(R.color.primaryColor)); // ohne color wuerd das niemals reseted
					}
					if (v.getId() == R.id.layoutAdditionalTextView)
					{
						tv.setTextColor(getResources().getColor(R.color.tripRowTextColor));
					}
				}
			}
			else if (v instanceof ImageView)
			{
				Drawable drawable = ((ImageView) v).getDrawable();
				// Image views without a drawable are skipped, so there is nothing to filter.
				if (drawable == null)
				{
					continue;
				}
				if (!checked)
				{
					drawable.clearColorFilter();
				}
				else
				{
					drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
				}
			}
			else if (v instanceof BubbleSeekBar)
			{
				Drawable t = ((BubbleSeekBar) v).getThumb();
				// mutate gives this thumb its own state, so the grey filter does not spread to
				// other seekbars sharing the drawable.
				t = t.mutate();
				if (!checked)
				{
					t.clearColorFilter();
				}
				else
				{
					t.setColorFilter(new ColorMatrixColorFilter(matrix));
				}
			}
			else if (v instanceof SeekBar)
			{
				SeekBar sb = (SeekBar) v;
				Drawable p = sb.getProgressDrawable();
				Drawable t = sb.getThumb();
				if (!checked)
				{
					p.clearColorFilter();
					t.clearColorFilter();
					// comfortLevel holds 1-5, so subtracting one gives the 0-4 index used to
					// recolour the labels after the filter is cleared.
					updateComfortLevelColors(comfortLevel-1);
				}
				else
				{
					p.setColorFilter(new ColorMatrixColorFilter(matrix));
					t.setColorFilter(new ColorMatrixColorFilter(matrix));
				}
			}
			else if (v instanceof Spinner)
			{
				Spinner spinner = (Spinner) v;
				// A fresh drawable is loaded on every call and mutated before filtering, so the
				// grey filter stays on this spinner.
				Drawable background = getResources().getDrawable(R.drawable.spinner_with_miniicon);
				if (checked)
				{
					spinner.setBackgroundColor(vwGreyDarkColor);
					background.mutate().setColorFilter(new ColorMatrixColorFilter(matrix));
				}
				else
				{
					spinner.setBackgroundColor(vwBackgroundColor);
				}
				spinner.setBackground(background);
			}
		}
	}

	/**
	 * Restores defaults: 30-minute runtime, comfort level 1, mode auto, both switches off, no
	 * departure time. The change listeners are invoked directly for the same reason as in
	 * onGetLastMessagesReady. Integer.valueOf expects a numeric car code; the placeholder uses
	 * "2", so the mode row stays visible for it.
	 */
	private void resetControls()
	{
		String carType = selectedCar != null ? selectedCar.getCode() : "";
		AppLogger.log(TAG, "resetUserInput - "+carType+" / " + heaterSwitch.isChecked() + " / " + planningSwitch
				.isChecked());

		int defaultProgress = 5; // 30 minutes
		runtimeSeekBar.setProgress(defaultProgress);
		updateRuntimeSeekBarText(defaultProgress);

		setComfortSeekBarLevel(0);
		updateComfortLevelColors(0);
		operationModeSpinner.setSelection(0);
		heaterSwitch.setChecked(false);
		heaterSwitchChangeListener.onCheckedChanged(heaterSwitch, false);
		planningSwitch.setChecked(false);
		planningSwitchChangeListener.onCheckedChanged(planningSwitch, false);
		departureTime = null;
		updateDepartureTimeText(null);
		// hide mode-of-operation option for car types 4 and above
		if (selectedCar != null) findViewById(R.id.control_mode).setVisibility
				(Integer.valueOf(selectedCar.getCode())>= 4 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows a message with a single OK button that only closes the dialog.
	 */
	private void showErrorDialog(int error)
	{
		ConfirmDialog dlg = new ConfirmDialog(this);
		dlg.setMessage(error);
		dlg.setPositiveButton(R.string.OK, (dialog, button) -> dialog.dismiss());
		dlg.show();
	}

	/**
	 * progressDialog is null until showProgressDialog first runs, so callbacks arriving earlier do
	 * nothing here.
	 */
	private void dismissProgressDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	private void setComfortSeekBarLevel(int level)
	{
		// Comfortlevel welches gewaehlt wurde
		// Index 0-4

		// Level 1 -> 10, Level 2 -> 30, Level 3 -> 50, Level 4 -> 70, Level 5 -> 90
		// -> und Berechnungsregel Progress = index*20+10 ergibt damit
		// die Wertetabelle 0->10, 1->30, 2->50, 3->70, 4->90
		comfortSeekBar.setProgress(level*20+10);
		// updateComfortLevelColors also stores comfortLevel = level+1, the 1-5 value that
		// storeEndpoint later sends.
		updateComfortLevelColors(level);
	}

	/**
	 * A title of zero or less means no title; the comfort info icon passes -1.
	 */
	private void showMessageDialog(int message, int title)
	{
		ConfirmDialog dlg = new ConfirmDialog(this);
		if(title > 0)
		{
			dlg.setTitle(title);
		}
		dlg.setMessage(message);
		dlg.setPositiveButton(R.string.OK, (dialog, button) -> dialog.dismiss());
		dlg.show();
	}

	/**
	 * The dialog cannot be cancelled, so the user must press OK or Cancel; the cancel listeners
	 * flip the switch back, so the switch does not stay in a state that was never sent.
	 */
	private void showConfirmDialog(DialogInterface.OnClickListener okListener,
	                               DialogInterface.OnClickListener cancelListener)
	{
		ConfirmDialog dlg = new ConfirmDialog(this);
		dlg.setMessage(R.string.dfreeeze_warning);
		dlg.setPositiveButton(R.string.OK, okListener);
		dlg.setNegativeButton(R.string.cancel, cancelListener);
		dlg.setCancelable(false);
		dlg.show();
	}

	private void setupRow(View layout, int imageId, String description, String value)
	{
		bindRow(layout, imageId, description, value, false);
	}

	/**
	 * The right-hand icon is set after the base row, so it is the only icon change this variant
	 * makes.
	 */
	private void setupRowWithIcon(View layout, int imageId, String description, String value, int imageIdRight)
	{
		setupRow(layout, imageId, description, value);
		ImageView iv = (ImageView) layout.findViewById(R.id.layoutAdditionalImageRight);
		iv.setImageResource(imageIdRight);
	}

	/**
	 * Fills the shared row layout: icon, description and value. A null description blanks the text
	 * but leaves its visibility, a null value leaves the current text, and hideSeparator passes
	 * false to setSeparatorVisible, which sets the separators from the resource flags.
	 */
	private void bindRow(View layout, int imageId, String description, String value, boolean hideSeparator)
	{
		ImageView imageView = (ImageView) layout.findViewById(R.id.layoutAdditionalDataImage);
		imageView.setImageResource(imageId);

		TextView tv;
		if (description != null)
		{
			tv = (TextView) layout.findViewById(R.id.layoutAdditionalDataDescription);
			tv.setText(description);
			tv.setVisibility(View.VISIBLE);
		}
		else
		{
			tv = layout.findViewById(R.id.layoutAdditionalDataDescription);
			tv.setText("");
		}
		if (value != null)
		{
			tv = (TextView) layout.findViewById(R.id.layoutAdditionalTextView);
			tv.setText(value);
		}
		if(hideSeparator)
			setSeparatorVisible(layout, false);
	}

	/**
	 * checked is the switch state: when on, both separators are hidden; when off, each appears
	 * only if its bool resource is true. The half separator uses INVISIBLE and keeps its space,
	 * while the full one uses GONE.
	 */
	private void setSeparatorVisible(View layoutView, boolean checked)
	{
		boolean showHalfSeparator = getResources().getBoolean(R.bool.showHalfSeparator);
		boolean showFullSeparator = getResources().getBoolean(R.bool.showFullSeparator);

		int visibilityHalf = !checked && showHalfSeparator ? View.VISIBLE : View.INVISIBLE;
		layoutView.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(visibilityHalf);

		int visibilityFull = !checked && showFullSeparator ? View.VISIBLE : View.GONE;
		layoutView.findViewById(R.id.full_separator).setVisibility(visibilityFull);
	}

	/**
	 * Legacy builds keep the layout's own colours and fonts, so both helpers return early there.
	 */
	private void setTextColorRes(TextView tv, int color)
	{
		if (AvaCarApp.isLegacyBuild())
			return;
		tv.setTextColor(getResources().getColor(color));
	}

	private void setTextFont(TextView tv, Typeface font)
	{
		if (AvaCarApp.isLegacyBuild())
			return;
		tv.setTypeface(font);
	}

	// receives a HeaterStatus from LastMessages
	// updates Widgets according to the status
	// returns boolean isActive
	// an enabled heater has a ClimateMode other than OFF and, for car types below 4, a runtime greater 0
	private boolean applyHeaterStatus(HeaterStatus hs)
	{
		CarApi.ClimateMode mode = hs.getMode();
		boolean enable = false;
		AppLogger.log(TAG, "applying heater status from backend...");
		if (mode != CarApi.ClimateMode.OFF)
		{
			// Only codes below 4 report a remaining runtime; the runtime check decides whether the
			// heater counts as active.
			if (Integer.valueOf(selectedCar.getCode())< 4)
			{
				int runtime = hs.getRuntime();
				AppLogger.log(TAG, "Remaining Runtime per Backend: "+ runtime +"min");
				if (runtime > 0)
				{
					// e.g. a remaining runtime of 60min gives (60 -1)/5 = 11,
					// the bubble is rounded down to the 11th segment
					int progress = Math.max( (runtime-1) / 5, 0 );
					runtimeSeekBar.setProgress(progress);
					enable = true;
				}
				else
				{
					// A non-positive runtime leaves the heater reported as off and puts the slider
					// back at the 30-minute default.
					runtimeSeekBar.setProgress(5);
				}
			}
			else
			{
				// For codes 4 and above any non-OFF mode counts as active, with the runtime shown
				// as unknown.
				enable = true;
				showUnknownRuntime();
			}
		}
		return enable;
	}

	/**
	 * Attaches the heater listeners that onCreate created just before this call; the click
	 * listener sends commands and the checked-change listener only restyles. The runtime slider
	 * gets max 11, giving twelve 5-minute steps, and the end labels read 5 and 60 minutes.
	 */
	@SuppressLint("StringFormatInvalid")
	private void setupControlLayout(View layout)
	{
		heaterSwitch = layout.findViewById(R.id.layoutAdditionalSwitch);

		TextView switchHeaderTextView = (TextView) layout.findViewById(R.id.tv_switch_header);
		setTextFont(switchHeaderTextView, AvaCarApp.fontTextBold);

		TextView runTimeHeaderTextView = (TextView) layout.findViewById(R.id.tv_seekbar_header);
		setTextFont(runTimeHeaderTextView, AvaCarApp.fontTextBold);
		if (AvaCarApp.isStandardBuild()) runTimeHeaderTextView
				.setTextColor(getResources().getColor(R.color.vwTextDarkGrey)); // ohne color wuerd das niemals reseted

		heaterSwitch.setOnClickListener(heaterSwitchListener);
		heaterSwitch.setOnCheckedChangeListener(heaterSwitchChangeListener);

		// Looked up on the activity rather than on the passed layout, so it is found wherever the
		// bubble seekbar sits in the content view.
		runtimeSeekBar = findViewById(R.id.bubbleSeekbar);
		runtimeSeekBar.setMax(11);
		runtimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				updateRuntimeSeekBarText(progress);
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}
		});
		TextView tv;
		tv = layout.findViewById(R.id.tv_seekBarMinValue);
		tv.setText(getResources().getString(R.string.minutes_short, 5));
		tv = layout.findViewById(R.id.tv_seekBarMaxValue);
		tv.setText(getResources().getString(R.string.minutes_short, 60));
	}

	/**
	 * Called after each command so the next poll comes a full minute after the request, not at the
	 * old schedule.
	 */
	private void restartPollTimer()
	{
		AppLogger.log(TAG,"Polling timer reset...");
		pollHandler.removeCallbacks(pollRunnable);
		pollHandler.postDelayed(pollRunnable, 60 * 1000);
	}

	/**
	 * Stores comfortLevel as level+1 and highlights the label at index level. Standard builds
	 * colour the chosen label with the primary colour; other builds use a colour per level. All
	 * labels are first reset to grey, so a level outside 0-4 leaves no label highlighted.
	 */
	private void updateComfortLevelColors(int level)
	{
		// level is expected in range 0-4
		comfortLevel = level + 1;
		int color;
		if (AvaCarApp.isStandardBuild())
		{
			if (level==0 || level==1 || level==2 || level==3 || level==4)
			{
				color = getResources().getColor(R.color.primaryColor);
			}
			else color = getResources().getColor(R.color.vwMediumGrey);
		}
		else
		{
			switch (level)
				{
					case 0:
						color = getResources()
								.getColor(R.color.vwComfort_level_one);
						break;
					case 1:
						color = getResources()
								.getColor(R.color.vwComfort_level_two);
						break;
					case 2:
						color = getResources()
								.getColor(R.color.vwComfort_level_three);
						break;
					case 3:
						color = getResources()
								.getColor(R.color.vwComfort_level_four);
						break;
						case 4:
								color = getResources().getColor(R.color.vwComfort_level_five);
						break;
					default:
							color = getResources().getColor(R.color.vwGreyDark);
						break;
					}
			}

			for (int i = 0; i < 5; i++)
			{
				if (AvaCarApp.isStandardBuild())
					comfortLevelViews[i].setTextColor(getResources().getColor(R.color.vwMediumGrey));
				else
					comfortLevelViews[i].setTextColor(getResources().getColor(R.color.vwGreyDark));

				if (i == level)
				{
					comfortLevelViews[level].setTextColor(color);
				}
			}
		}

	/**
	 * A new dialog is built only when none is showing, so repeated calls do not stack dialogs; it
	 * is not cancellable and closes only through dismissProgressDialog or the direct dismiss in
	 * onCallFailure.
	 */
	private void showProgressDialog()
	{
		if(progressDialog == null || !progressDialog.isShowing())
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setIndeterminateDrawable(
					getDrawable(R.drawable.load_animation));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.getWindow()
					.setBackgroundDrawable(getDrawable(R.drawable.progress_background));
			progressDialog.show();
		}
	}

	/**
	 * Reloads the saved control for the selected car and shows it. Example: mode ordinal 1 and
	 * runtime 30 give (30-1)/5 = 5, which is the 30-minute slot. It returns whether the saved mode
	 * is not OFF. The change listener runs before setChecked, so the rows are restyled even if the
	 * checked state does not change.
	 */
	private boolean applySavedControl()
	{
		boolean enable = false;
		savedControlValues = heaterService.getHistoryTimes(selectedCar.getId());
		AppLogger.log(TAG, "ApplySavedControl for "+ selectedCar.getId() +": "+ savedControlValues);
		if (savedControlValues != null)
		{
			for (int no=0; no<savedControlValues.length; no++)
				AppLogger.log(TAG, "Inhalte von controlValues: "+no+": "+savedControlValues[no]);
			CarApi.ClimateMode mode = CarApi.ClimateMode.AUTO;
			// An ordinal beyond the enum length falls back to AUTO instead of indexing out of
			// range.
			if (CarApi.ClimateMode.values().length > ((int)savedControlValues[0]))
				mode = CarApi.ClimateMode.values()[(int) savedControlValues[0]];
			int runtime = (int) savedControlValues[1]; //Minuten
			operationModeSpinner.setSelection((int) savedControlValues[0]);
			int progress = Math.max( (runtime-1) / 5, 0 );
			// 0 <= progress <= 11
			runtimeSeekBar.setProgress(progress);

			enable = mode != CarApi.ClimateMode.OFF;
			heaterSwitchChangeListener.onCheckedChanged(heaterSwitch, enable);

			if (mode == CarApi.ClimateMode.OFF) heaterSwitch.setChecked(false);
			else heaterSwitch.setChecked(true);
		}
		return enable;
	}

	/**
	 * Creates the planning switch's change listener and wires the comfort slider and labels. The
	 * click listener attached here was assigned in onCreate before this method is called.
	 */
	private void setupPlanningLayout(View layout)
	{
		TextView programHeaderTextView = layout.findViewById(R.id.tv_switch_header);
		setTextFont(programHeaderTextView, AvaCarApp.fontTextBold);
		programHeaderTextView.setText(R.string.dfreeeze_programming_inactive);
		setTextColorRes(programHeaderTextView, R.color.vwPieRed);
		ImageView switchImage = layout.findViewById(R.id
				.layoutAdditionalDataImage);
		switchImage.setImageResource(R.drawable.dfreeze_status_inactive);
		planningSwitch = layout.findViewById(R.id.layoutAdditionalSwitch);
		planningSwitch.setOnClickListener(planningSwitchClickListener);
		planningSwitch.setChecked(false);
		// On / OFF switch fuer programmierte Fahrzeugvorklimatisierung
		planningSwitchChangeListener = (buttonView, isChecked) ->
		{
			// Turning the switch on without a departure time is undone at once; the
			// setChecked(false) call runs this listener again with false, which takes the normal
			// restyle path.
			if (departureTime == null && isChecked)
			{
				AppLogger.log(TAG, "departureTime not set - cannot be set to true!");
				planningSwitch.setChecked(false);
			}
			else
			{
				// While the program is on, the departure row and the comfort slider are locked, so
				// the sent program cannot be edited unseen.
				setSeparatorVisible(layout.findViewById(R.id.planning_switch), isChecked);
				setControlEnabled(layout.findViewById(R.id.planning_departure_time), isChecked);
				setControlEnabled(layout.findViewById(R.id.planning_fancy_seekbar), isChecked);

				if (isChecked)
				{
					programHeaderTextView.setText(R.string.dfreeeze_programming_active);
					setTextColorRes(programHeaderTextView, R.color.vwPieGreen);
					switchImage.setImageResource(R.drawable.dfreeze_status_active);
				}
				else
				{
					programHeaderTextView.setText(R.string.dfreeeze_programming_inactive);
					setTextColorRes(programHeaderTextView, R.color.vwPieRed);
					switchImage.setImageResource(R.drawable.dfreeze_status_inactive);
				}
			}
		};
		planningSwitch.setOnCheckedChangeListener(planningSwitchChangeListener);

		View comfortLayout = layout.findViewById(R.id.planning_fancy_seekbar);
		View.OnClickListener onInfoClickListener = (view ->
				showMessageDialog(R.string.dfreeeze_info_comfortlevel, -1));
		comfortLayout.findViewById(R.id.layoutAdditionalImageRight)
				.setOnClickListener(onInfoClickListener);
		if (AvaCarApp.isStandardBuild()) comfortLayout.findViewById(R.id
				.layoutAdditionalImageRight).setVisibility(View.INVISIBLE);

		comfortSeekBar = comfortLayout.findViewById(R.id.comfort_seekbar);
		// The labels read "1" to "5", so parsing and subtracting one gives the index; clicks are
		// ignored while the slider is disabled, and a non-numeric label is only logged.
		View.OnClickListener comfortLabelListener = view ->
		{
			if (!comfortLayout.findViewById(R.id.comfort_seekbar).isEnabled())
				return;
			try
			{
				String label = (String) ((TextView) view).getText();
				int newLevel = Integer.valueOf(label) - 1;
				setComfortSeekBarLevel(newLevel);
				updateComfortLevelColors(newLevel);
			}
			catch (Exception e)
			{
				AppLogger.log(TAG, "ComfortZone Error: " + e.toString());
			}
		};
		comfortLevelViews[0] = layout.findViewById(R.id.comfort_level_1);
		comfortLevelViews[0].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[0].setOnClickListener(comfortLabelListener);
		comfortLevelViews[1] = layout.findViewById(R.id.comfort_level_2);
		comfortLevelViews[1].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[1].setOnClickListener(comfortLabelListener);
		comfortLevelViews[2] = layout.findViewById(R.id.comfort_level_3);
		comfortLevelViews[2].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[2].setOnClickListener(comfortLabelListener);
		comfortLevelViews[3] = layout.findViewById(R.id.comfort_level_4);
		comfortLevelViews[3].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[3].setOnClickListener(comfortLabelListener);
		comfortLevelViews[4] = layout.findViewById(R.id.comfort_level_5);
		comfortLevelViews[4].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[4].setOnClickListener(comfortLabelListener);

		SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// keep the progress within 10..90
				if (seekBar.getProgress() < 10 || seekBar.getProgress() > 90)
				{
					seekBar.setProgress(seekBar.getProgress() < 10 ? 10 : 90);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				if (seekBar.isEnabled())
				{
					// Integer division snaps the thumb to a level: progress 45 gives 45/20 = 2,
					// which setComfortSeekBarLevel turns back into 2*20+10 = 50; progress 29 gives
					// 1, which becomes 30.
					int level = (int) (Math.ceil(seekBar.getProgress() / 20));
					setComfortSeekBarLevel(level);
				}
			}
		};
		comfortSeekBar.setOnSeekBarChangeListener(listener);
	}

	/**
	 * Used when the schedule request fails: applies the locally saved program and turns the
	 * planning switch on. Unlike the time picker, a time less than one hour ahead counts as
	 * tomorrow. Example: at 08:30 a saved "09:00" is compared with 09:30, is earlier, and moves to
	 * tomorrow. It returns whether saved values existed.
	 */
	private boolean applySavedProgram()
	{
		savedProgramValues = heaterService.getMessageIds(selectedCar.getId());
		AppLogger.log(TAG,"ApplySavedProgram : "+savedProgramValues);
		if (savedProgramValues != null)
		{
			String time = savedProgramValues[1];
			setComfortSeekBarLevel(Integer.parseInt(savedProgramValues[2])-1);
			String[] uhrzeit_hh_mm = time.split(":"); // get DepartureTime into Calendar obj
			departureTime = Calendar.getInstance();
			departureTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(uhrzeit_hh_mm[0]));
			departureTime.set(Calendar.MINUTE, Integer.valueOf(uhrzeit_hh_mm[1]));
			// now I determine and set the day shown in textbox
			final Calendar compare = Calendar.getInstance();
			compare.add(Calendar.HOUR_OF_DAY, 1);
			String day = getString(R.string.today);
			if (departureTime.compareTo(compare) < 0)
			{
				day = getString(R.string.tomorrow);
				departureTime.add(Calendar.HOUR_OF_DAY, 24);
			}
			updateDepartureTimeText(day);

			planningSwitch.setChecked(true);
			planningSwitchChangeListener.onCheckedChanged(planningSwitch, true);
		}
		return savedProgramValues != null;
	}

	/**
	 * The placeholder has a null id, so the switch listeners show the "no car" error, and code
	 * "2", so resetControls can parse it and keep the mode row visible.
	 */
	private void addDummyCar()
	{
		CarItem dummyCar = new CarItem();
		dummyCar.setId(null);
		dummyCar.setName(getString(R.string.dfreeeze_no_vehicle_available));
		dummyCar.setCode("2");
		carList.add(dummyCar);
		AppLogger.log(TAG, "Added dummy car: '"+dummyCar+"'");
		dismissProgressDialog();
		vehicleAdapter.notifyDataSetChanged();
	}

	/**
	 * Closes the progress dialog first, then drops replies for a car other than selectedCar; when
	 * selectedCar is null the id check is skipped. A schedule entry sets the comfort level, the
	 * departure time and day, and turns the planning switch on.
	 */
	@Override
	public void onGetLastScheduleReady(String id, Response<ScheduleResponse> response)
	{
		dismissProgressDialog();
		AppLogger.log(TAG, "onGetLastScheduleReady. " + response.isSuccessful());
		if (selectedCar != null)
		{
		if (!id.equalsIgnoreCase(selectedCar.getId()))
		{
			// This response is not for the currently displayed car
			// so dont display this one on my screen...
			AppLogger.log(TAG, "returning, because I got schedule infos for wrong id: "+id+" instead of "+selectedCar.getId());
			return;
		}
		}
		if (!response.isSuccessful())
		{
			Toast.makeText(getApplicationContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
		else
		{
			// ScheduleStatus can contain an Entry with Clock fields. If this Entry is set, i need to apply the received
			// clockobject to the departureTime field.
			ScheduleEntry scheduleEntry = response.body().getEntry();
			if (scheduleEntry != null)
			{
				AppLogger.log(TAG, "ScheduleStatus: " + scheduleEntry.getComfort()+ " / " + scheduleEntry.getTime() +" / "+scheduleEntry.getDay());
				// A day that is neither TODAY nor TOMORROW leaves the word empty, so the row shows
				// only a comma and the time.
				String day = "";
				if (scheduleEntry.getDay() == ScheduleEntry.DayType.TODAY)day = getString(R.string.today);
				if (scheduleEntry.getDay() == ScheduleEntry.DayType.TOMORROW)day = getString(R.string.tomorrow);
				setComfortSeekBarLevel(scheduleEntry.getComfort()-1);
				String time = scheduleEntry.getTime();
				// Example: a time of 07:30:00 splits into 07, 30 and 00, giving hour 7 and minute
				// 30.
				String[] uhrzeit_hh_mm = time.split(":"); // get DepartureTime into Calendar obj
				departureTime = Calendar.getInstance();
				int zeithr = Integer.parseInt(uhrzeit_hh_mm[0]);
				int zeitmi = Integer.parseInt(uhrzeit_hh_mm[1].substring(0,2));
				// only the first two digits of the minute part are used
				AppLogger.log(TAG, "Zeitinfos aus .getTime() rausfischen: "+time+" -> "+zeithr+":"+zeitmi);
				departureTime.set(Calendar.HOUR_OF_DAY, zeithr);
				departureTime.set(Calendar.MINUTE, zeitmi);
				// Tomorrow is expressed by adding 24 hours to today's date at the received clock
				// time.
				if (scheduleEntry.getDay() == ScheduleEntry.DayType.TOMORROW) departureTime.add(Calendar.HOUR_OF_DAY, 24);
				AppLogger.log(TAG, "DepartureTime: "+ departureTime.toString());
				updateDepartureTimeText(day);
				planningSwitch.setChecked(true);
				planningSwitchChangeListener.onCheckedChanged(planningSwitch, true);
				heaterService.saveConnection(selectedCar.getId(), 0, null, 0);
			}
		}
	}


	/**
	 * Stops polling so no ticks run while the screen is not in the foreground.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		AppLogger.log(TAG, "onPause");
		AppLogger.log(TAG, "Quitting polling for Updates...");
		pollHandler.removeCallbacks(pollRunnable);
		heaterService.saveMessage(this);
	}

	/**
	 * Shows the terms dialog when an update is flagged, empties the car list and shows the
	 * progress dialog until a callback closes it; onGetCarsReady refills the list.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		AppLogger.log(TAG, "onResume()");
		if (LegalText.TERMS_OF_USE.isUpdateAvailable())
		{
			LegalDialogManager.getInstance().showTermsOfUse(this, true);
		}
		heaterService.saveLastCommand(this);
		if (carList != null) carList.clear();
		vehicleAdapter.notifyDataSetChanged();
		showProgressDialog();
		heaterService.clearAll();
	}

	/**
	 * The message gains a "no internet" suffix when offline. GetCars adds the placeholder car,
	 * ProgramHeater and StartHeater flip their switch back, and LastSchedule falls back to the
	 * saved program without a toast; the toast appears for every other command type.
	 */
	@Override
	public void onCallFailure(String carId, CarApi.CommandType commandType, Throwable t)
	{
		String errorMessage = getString(R.string.something_went_wrong);
		if (!NetworkUtils.isConnected(AvaCarApp.getInstance()))
		{
			errorMessage += " " + getString(R.string.no_internet_connection);
		}
		AppLogger.log(TAG,
				"onCallFailure bei "+commandType.name()+": "+t.getMessage()+"...");
		if (progressDialog != null)
			progressDialog.dismiss();

		if (commandType== CarApi.CommandType.GetCars)
		{
			addDummyCar();
		}

		if (commandType== CarApi.CommandType.ProgramHeater)
		{
			// The flip changes the checked state, so the change listener restyles the rows back as
			// well.
			planningSwitch.setChecked(!planningSwitch.isChecked());
		}

		if (commandType== CarApi.CommandType.StartHeater)
		{
			heaterSwitch.setChecked(!heaterSwitch.isChecked());
		}

		if (commandType == CarApi.CommandType.LastSchedule)
		{
			// Without a saved program the switch is forced off and the listener is called
			// directly, so the planning rows unlock even if the switch was already off.
			if (!applySavedProgram())
			{
				planningSwitch.setChecked(false);
				planningSwitchChangeListener.onCheckedChanged(planningSwitch, false);
			}
		}
		else
		{
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
			AppLogger.log(TAG, "...showing Toast: "+t.getMessage());
		}
	}

	/**
	 * Only logs the result; no widget depends on the login reply.
	 */
	@Override
	public void onLoginReady(Response<ResponseBody> response)
	{
		AppLogger.log(TAG, "onLoginReady");
		AppLogger.log(TAG, response.isSuccessful() + " / " + response.code());
	}

	/**
	 * On success the saved control and program for this id are cached and polling starts a minute
	 * later; failure or a null id closes the progress dialog.
	 */
	@Override
	public void onGetStatusReady(String id, Response<ResponseBody> response)
	{
		AppLogger.log(TAG, "onGetStatusReady for id "+id+".");
		AppLogger.log(TAG, response.isSuccessful() + " / " + response.code());
		if (id != null && response.isSuccessful())
		{
			savedControlValues = heaterService.getHistoryTimes(id);
			savedProgramValues = heaterService.getMessageIds(id);
			heaterService.setSessionId(id);
			heaterService.setUserName(id);
			AppLogger.log(TAG,"Starting polling for Updates...");
			pollHandler.removeCallbacks(pollRunnable);
			pollHandler.postDelayed(pollRunnable, 60 * 1000);
		}
		else
		{
			AppLogger.log(TAG,"onGetStatusReady NOT SUCCESSFUL");
			dismissProgressDialog();
		}
	}

	/**
	 * Closes the dialog in both cases; on failure the switch flips back to its previous state and
	 * a toast is shown.
	 */
	@Override
	public void onCancelProgramReady(String id, Response<ResponseBody> response)
	{
		AppLogger.log(TAG, "onCancelProgramReady");
		AppLogger.log(TAG, response.isSuccessful() + " / " + response.code());
		if (response.isSuccessful())
		{
			dismissProgressDialog();
		}
		else
		{
			dismissProgressDialog();
			planningSwitch.setChecked(!planningSwitch.isChecked());
			Toast.makeText(getApplicationContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The switch is set to match the server result, on when accepted and off when rejected.
	 */
	@Override
	public void onProgramHeaterReady(String id, Response<ResponseBody> response)
	{
		AppLogger.log(TAG, "onProgramHeaterReady");
		AppLogger.log(TAG, response.isSuccessful() + " / " + response.code());

		if (response.isSuccessful())
		{
			planningSwitch.setChecked(true);
		}
		else
		{
			planningSwitch.setChecked(false);
			Toast.makeText(getApplicationContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
		dismissProgressDialog();
	}

	/**
	 * On failure the heater switch flips back to its previous state; on success its state stays as
	 * it is.
	 */
	@Override
	public void onStartHeaterReady(String id, Response<ResponseBody> response)
	{
		AppLogger.log(TAG, "onStartHeaterReady");
		AppLogger.log(TAG, response.isSuccessful() + " / " + response.body());

		if (!response.isSuccessful())
		{
			boolean isChecked = heaterSwitch.isChecked();
			heaterSwitch.setChecked(!isChecked);
			Toast.makeText(getApplicationContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
		dismissProgressDialog();
	}

	/**
	 * While the add-vehicle page is visible, back first walks its history, then hides the page and
	 * clears the service state; only when it is hidden does back leave the activity.
	 */
	@Override
	public void onBackPressed()
	{
		WebView webView = (WebView) findViewById(R.id.dfreeeze_add_vehicle_webview);
		if (webView.canGoBack() && webView.getVisibility() == View.VISIBLE)
		{
			webView.goBack();
		}
		else if (webView.getVisibility() == View.VISIBLE)
		{
			webView.stopLoading();
			webView.setVisibility(View.GONE);
			webView.clearCache(false);
			selectedCar = null;
			heaterService.clearAll();
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * A URL ending in "#carsViewSettings" closes the add-vehicle page, clears the selection and
	 * the service state, and hides the keyboard; returning false lets the WebView handle that URL
	 * itself, and other URLs get the default handling.
	 */
	private WebViewClient webViewClient = new WebViewClient()
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
		                                        WebResourceRequest request)
		{
			String urlString = request.getUrl().toString();
			AppLogger.log(TAG, "overridden url loading: "+urlString);
			if (urlString.endsWith("#carsViewSettings"))
			{
				view.stopLoading();
				view.setVisibility(View.GONE);
				view.clearCache(false);
				selectedCar = null;
				heaterService.clearAll();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context
						.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				return false;
			}
			return super.shouldOverrideUrlLoading(view, request);
		}
	};

	/**
	 * Builds the screen in a fixed order: warning check, service, layout, rows, spinners, then the
	 * listeners, and only after them setupControlLayout and setupPlanningLayout, which attach
	 * those listeners, and finally resetControls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Warning in case user started Rest call on another vehicle
		// than the last used one
		final String lastUsedVIN = AppSettings.INSTANCE.getString("DFreeezeLastUsedVIN", null);
		final String currentVIN = CarProfileManager.getInstance().getSelectedCar().getVin();
		if(lastUsedVIN != null && !lastUsedVIN.equalsIgnoreCase(currentVIN))
		{
			showErrorDialog(R.string.dfreeeze_different_vehicle_warning);
		}
		AppSettings.INSTANCE.setString("DFreeezeLastUsedVIN", currentVIN);

		heaterService = HeaterManager.requireInstance();

		setContentView(R.layout.activity_dfreeeze_overview);


		LinearLayout toolBarLayout = (LinearLayout) findViewById(R.id.tool_bar_layout);
		Toolbar toolbar = (Toolbar) toolBarLayout.findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		View layoutControl = findViewById(R.id.dfreeeze_layout_control_layout);
		View layoutPlanning = findViewById(R.id.dfreeeze_layout_planning_layout);
		View layoutPlanningDepartureTime = findViewById(R.id.planning_departure_time);
		View layoutControlMode = findViewById(R.id.control_mode);
		View layoutVehicleSelect = findViewById(R.id.layout_vehicleSelect);

		if (AvaCarApp.isStandardBuild()) findViewById(R.id.layoutAdditionalImageRight).setVisibility
				(View.GONE);
		if (AvaCarApp.isStandardBuild()) findViewById(R.id.df_info).setVisibility(View.GONE);
		if (AvaCarApp.isStandardBuild()) findViewById(R.id.comfort_bar_seperator_1).setVisibility(View.INVISIBLE);
		if (AvaCarApp.isStandardBuild()) findViewById(R.id.comfort_bar_seperator_2).setVisibility(View.INVISIBLE);
		if (AvaCarApp.isStandardBuild()) findViewById(R.id.comfort_bar_seperator_3).setVisibility(View.INVISIBLE);
		if (AvaCarApp.isStandardBuild()) findViewById(R.id.comfort_bar_seperator_4).setVisibility(View.INVISIBLE);

		bindRow(layoutVehicleSelect, R.drawable.dfreeze_beetle, null,null, true);
		layoutVehicleSelect.findViewById(R.id.layoutAdditionalDataDescription).setVisibility(View.GONE);

		// hide the separators of the vehicle rows
		View vw = findViewById(R.id.layout_addVehicle);
		vw.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.GONE);
		if(AvaCarApp.isStandardBuild())
		{
			View vehicleSelect = findViewById(R.id.layout_vehicleSelect);
			vehicleSelect.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.GONE);
		}

		View planningFancySeekBar = layoutPlanning.findViewById(R.id.planning_fancy_seekbar);
		// Runs on the first layout pass, when the comfort seekbar has a measured width, and scales
		// the scale bitmap to that width by 30dp, e.g. 90 px at a scaled density of 3. The finally
		// block removes the listener so it runs only once; errors are logged and leave the default
		// drawable.
		layoutPlanning.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener()
				{
					@Override
					public void onGlobalLayout()
					{
						try
						{
							final SeekBar seekBar = planningFancySeekBar
									.findViewById(R.id.comfort_seekbar);
							seekBar.setPadding(0, 0, 0, 20);
							Bitmap bitmap = BitmapFactory
									.decodeResource(
											DFOverviewActivity.this.getResources(),
											R.drawable.dfreeze_scala
									);
							// Bitmapgroesse an die Seekbar anpassen...
							DisplayMetrics outMetrics = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
							int seekwidth = seekBar.getWidth();
							int seekheight = 30; // 30dp
							seekheight *= outMetrics.scaledDensity; // scale to dpi
							bitmap = Bitmap.createScaledBitmap(
									bitmap,
									seekwidth,
									seekheight,
									true
							);
							// create BitmapDrawable and set as ProgressDrawable
							BitmapDrawable drawable = new BitmapDrawable(
									DFOverviewActivity.this.getResources(),
									bitmap
							);
							seekBar.setProgressDrawable(drawable);
						}
						catch (Exception e)
						{
							AppLogger.log(TAG, "Error creating bitmap! " + e.toString());
						}
						finally
						{
							planningFancySeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				}
								);

		vehicleSpinner = layoutVehicleSelect.findViewById(R.id.layoutAdditionalDataSpinner);
		vehicleAdapter = new CarSpinnerAdapter(this, R.layout.spinner_item, carList);
		vehicleSpinner.setAdapter(vehicleAdapter);
		// Choosing a real car shows the progress dialog, resets the controls and sets the vehicle
		// id; choosing the placeholder only closes the dialog. Any exception is logged.
		vehicleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				AppLogger.log(TAG,
						"VehicleSpinner car selected: " + position + " - " + ""+vehicleAdapter.getItem(position)+"");
				// on car selected the status of the selected car is requested
				try
				{
					selectedCar = vehicleAdapter.getCar(position);
					if (selectedCar.getId() != null)
					{
						if (!progressDialog.isShowing())
							showProgressDialog();
						AppLogger.log(TAG, "Request Status for " + selectedCar.getName() + " (" + selectedCar.getId() + ")");
						resetControls();
						heaterService.setVehicleId(selectedCar.getId());
					} else
					{
						dismissProgressDialog();
					}
				}
				catch (Exception e)
				{
					AppLogger.log(TAG, "error loading car data. Are there any cars loaded?");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		// add_vehicle row opens the external page in the WebView
		View vehicleAdd = findViewById(R.id.layout_addVehicle);
		bindRow(vehicleAdd, R.drawable.dfreeze_beetleplus,
				"", getString(R.string.dfreeeze_add_vehicle), false);
		vehicleAdd.findViewById(R.id.layoutAdditionalDataDescription).setVisibility(View.GONE);
		// After confirming a move to an external site, the server URL opens in the embedded
		// WebView with JavaScript on, and polling stops while the page is visible; offline, an
		// error dialog is shown instead.
		vehicleAdd.setOnClickListener(v ->
		{
			ConfirmDialog dlg = new ConfirmDialog(this);
			dlg.setMessage(R.string.forwarded_external_website);
			dlg.setPositiveButton(R.string.OK, (dialogInterface, which) ->
			{
				if (!NetworkUtils.isConnected(AvaCarApp.getInstance()))
				{
					showErrorDialog(R.string.no_internet_connection);
				}
				else
				{
					String vConHeatUrl = HeaterManager.requireInstance().getServerUrl();
					WebView wv = (WebView) findViewById(R.id.dfreeeze_add_vehicle_webview);
					wv.getSettings().setJavaScriptEnabled(true);
					wv.setWebViewClient(webViewClient);
					wv.loadUrl(vConHeatUrl);
					wv.setVisibility(View.VISIBLE);
					AppLogger.log(TAG,"Quit polling for Updates...");
					pollHandler.removeCallbacks(pollRunnable);
				}
			});
			dlg.setNegativeButton(R.string.cancel, null);
			dlg.show();
		});

		// tells you the departure time and opens a timepicker dialog to set departure time
		View depLayout = findViewById(R.id.planning_departure_time);
		// The first call only attaches the time-picker listener; the next call replaces its icon
		// and texts with the real ones.
		setupPickerRow(depLayout, R.drawable.myvw_generalinspection, "Nur zum Listener setzen", "");
		setupRowWithIcon(depLayout, R.drawable.dfreeze_trips, getString(R.string.dfreeeze_departure_time), getString(R.string.dfreeeze_please_set_departure_time), R.drawable.miniicons_edit);
		setSeparatorVisible(depLayout, false);

		// Mode of operation (Auto, Heat, Cool)
		bindRow(layoutControlMode, R.drawable.dfreeze_modus, getString(R.string
				.dfreeeze_mode_of_operation), null, true);
		operationModeSpinner = layoutControlMode.findViewById(R.id
				.layoutAdditionalDataSpinner);
		// The order AUTO, HEAT, COOL must match the ClimateMode ordinals, because the heater
		// listener indexes values() by spinner position and the status callbacks map modes back to
		// positions 0-2.
		List<String> modeOfOperation = new ArrayList<String>();
		modeOfOperation.add(getString(R.string.dfreeeze_op_auto));
		modeOfOperation.add(getString(R.string.dfreeeze_op_heat));
		modeOfOperation.add(getString(R.string.dfreeeze_op_cool));

 		ArrayAdapter<String> modeOfOperationAdapter = new ArrayAdapter<String>(this, R
				.layout.spinner_item, modeOfOperation);

		operationModeSpinner.setAdapter(modeOfOperationAdapter);

		// Runs after the click has toggled the switch, so isChecked is the new state. Example:
		// runtime progress 5 gives 5 + 5*5 = 30 minutes. Without a real car the switch flips back
		// and an error is shown. Turning on asks for confirmation before setClimateMode with the
		// spinner mode; turning off sends OFF without asking.
		heaterSwitchListener = view -> {
			int programmedMinutes = 5 + runtimeSeekBar.getProgress() * 5;
			final boolean isChecked = heaterSwitch.isChecked();
			if (selectedCar.getId() == null) {
				showErrorDialog(R.string.dfreeeze_no_car_no_action);
				heaterSwitch.setChecked(!isChecked);
				return;
			}
			if (!dfModuleEnabled) {
				Toast.makeText(this, "Communication with DF-Module disabled in TestFragment", Toast.LENGTH_SHORT).show();
				return;
			}

			if (isChecked) {
				DialogInterface.OnClickListener onOkListener = (dialog, which) ->
				{
					CarApi.ClimateMode mode = CarApi.ClimateMode.values()[operationModeSpinner.getSelectedItemPosition()];
					AppLogger.log(TAG, "Set heater status: "
							+ "[CarID:" + selectedCar
							+ ", Mode:" + mode
							+ ", Restlaufzeit:" + programmedMinutes + "]");

					heaterService.setClimateMode(selectedCar.getId(), mode, programmedMinutes);
					restartPollTimer();
					showProgressDialog();
				};
				DialogInterface.OnClickListener onCancelListener = (dialog, which) ->
				{
					AppLogger.log(TAG, "StartHeater canceled!");
					heaterSwitch.setChecked(!isChecked);
				};
				showConfirmDialog(onOkListener, onCancelListener);
			}
			else {
				AppLogger.log(TAG, "Set heater status: "
						+ "[CarID:" + selectedCar
						+ ", Mode: OFF"
						+ ", Restlaufzeit:" + programmedMinutes + "]");

				heaterService.setClimateMode(selectedCar.getId(), CarApi.ClimateMode.OFF, programmedMinutes);
				restartPollTimer();
				showProgressDialog();
			}
		};

		// Only restyles: while the heater is on, the mode and runtime rows are locked and the
		// runtime thumb is hidden; turning it off unlocks them and shows the thumb again.
		heaterSwitchChangeListener = (buttonView, isChecked) ->
		{
			setSeparatorVisible(layoutControl.findViewById(R.id.control_switch), isChecked);
			setControlEnabled(layoutControl.findViewById(R.id.control_mode), isChecked);
			setControlEnabled(layoutControl.findViewById(R.id.control_runtime), isChecked);

			TextView dfreeezeInfoTextView = (TextView) layoutControl.findViewById(R.id
					.tv_switch_header);
			ImageView dfreeezeInfoImage = layoutControl.findViewById(R.id
					.layoutAdditionalDataImage);
			if (isChecked)
			{
				dfreeezeInfoTextView.setText(R.string.dfreeeze_heater_active);
				setTextColorRes(dfreeezeInfoTextView, R.color.vwPieGreen);
				dfreeezeInfoImage.setImageResource(R.drawable.dfreeze_status_active);

				Drawable thumb = runtimeSeekBar.getThumb();
				thumb.setAlpha(0);


			}
			else
			{
				dfreeezeInfoTextView.setText(R.string.dfreeeze_heater_inactive);
				setTextColorRes(dfreeezeInfoTextView, R.color.vwPieRed);
				dfreeezeInfoImage.setImageResource(R.drawable.dfreeze_status_inactive);

				Drawable thumb = runtimeSeekBar.getThumb();
				thumb.setAlpha(255);
			}

		};

		// Computes the minutes from now to the departure time. Example: at 22:00 with a departure
		// of 07:00 tomorrow, diff is nine hours and minutesToStart is 540. Turning on asks for
		// confirmation and then sends the minutes, the fixed "HH:mm" time and comfortLevel;
		// turning off calls setToken for the car.
		planningSwitchClickListener = view ->
		{
			final boolean isChecked = planningSwitch.isChecked();
			AppLogger.log(TAG, "planningSwitchClickListener : " + selectedCar + " / " + isChecked);

			if (selectedCar.getId() == null)
			{
				showErrorDialog(R.string.dfreeeze_no_car_no_action);
				planningSwitch.setChecked(!isChecked);
				return;
			}
			if (departureTime == null)
			{
				Toast.makeText(this, getString(R.string.dfreeeze_please_set_departure_time), Toast.LENGTH_SHORT).show();
				planningSwitch.setChecked(false);
				return;
			}
			final Calendar now = Calendar.getInstance();
			long diff = departureTime.getTimeInMillis() - now.getTimeInMillis();
			int minutesToStart = (int) diff / 1000 / 60;
			AppLogger.log(TAG, "Now: " + now.getTime() + "\nDeparture: " + departureTime.getTime() + "\n" + diff + " , " + minutesToStart);
			// A departure less than a minute ahead is moved to one minute from now and shown as
			// today, so the request never carries zero or negative minutes.
			if (diff < 1000 * 60)
			{
				minutesToStart = 1;
				// departure time less than a minute ahead: move it to one minute from now
				departureTime.setTimeInMillis(now.getTimeInMillis());
				departureTime.add(Calendar.MINUTE, 1);
				AppLogger.log(TAG, "Departure Time angeglichen! " + departureTime.getTime());
				updateDepartureTimeText(getString(R.string.today));
			}

			if (selectedCar.getId() == null)
			{
				showErrorDialog(R.string.dfreeeze_no_car_no_action);
				planningSwitch.setChecked(!isChecked);
				return;
			}
			if (departureTime == null)
			{
				Toast.makeText(this, getString(R.string.dfreeeze_please_set_departure_time), Toast.LENGTH_SHORT).show();
				planningSwitch.setChecked(false);
				return;
			}
			if (isChecked)
			{
				// Copied into an effectively final local because the dialog lambda below captures
				// it.
				int finalMinutesToStart = minutesToStart;
				DialogInterface.OnClickListener onOkListener = (dialog, which) ->
				{
					if (!dfModuleEnabled)
					{
						Toast.makeText(this, "Communication with DF-Module disabled in TestFragment", Toast.LENGTH_SHORT).show();
					} else
					{
						AppLogger.log(TAG, "programHeaterAsync: "
								+ "[CarID:" + selectedCar
								+ ", MinutesToStart:" + finalMinutesToStart
								+ ", ComfortLevel:" + comfortLevel
								+ "]");
						heaterService.storeEndpoint(selectedCar.getId(), finalMinutesToStart, formatDepartureTime(true), comfortLevel);
						restartPollTimer();
						showProgressDialog();
					}
				};
				DialogInterface.OnClickListener onCancelListener = (dialog, which) ->
				{
					AppLogger.log(TAG, "programHeaterAsync - canceled!");
					planningSwitch.setChecked(!isChecked);
				};
				showConfirmDialog(onOkListener, onCancelListener);
			} else
			{
				if (!dfModuleEnabled)
				{
					Toast.makeText(this, "Communication with DF-Module disabled in TestFragment", Toast.LENGTH_SHORT).show();
				}
				else
				{
					AppLogger.log(TAG, "Programming deleted: " + selectedCar);
					heaterService.setToken(selectedCar.getId());
					restartPollTimer();
					showProgressDialog();
				}

			}
		};

		findViewById(R.id.dfreeeze_overview_info_layout).setOnClickListener((view) ->
				showMessageDialog(R.string.disclaimer_for_dfreeeze_content, R.string.disclaimer));
		setupControlLayout(findViewById(R.id.dfreeeze_layout_control_layout));
		setupPlanningLayout(findViewById(R.id.dfreeeze_layout_planning_layout));

		// Must come after both setup calls, because it invokes the heater and planning change
		// listeners that they attach or create.
		resetControls();
	}

}
