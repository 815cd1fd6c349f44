/*
 * Drives a screen for a vehicle's climate unit, made of a vehicle picker, an immediate-control
 * card (on/off switch, mode spinner, runtime seek bar) and a planning card (departure time,
 * five-step comfort level, planning switch). onCreateView builds the views and listeners. User
 * actions go out through the shared CarApi instance in heaterApi, and the CommandRequest callbacks
 * update the switches or undo an optimistic toggle when a command fails. What is shown is merged
 * from backend responses and from arrays heaterApi keeps per vehicle id, and timestamps decide
 * which source wins. A Handler repeats pollRunnable every minute once a status request succeeds or
 * a command is sent; onPause, an empty vehicle list and opening the add-vehicle web view stop it.
 */
package de.daldazo.weconnect.ui.more.settings;

import okhttp3.ResponseBody;
import retrofit2.Response;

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
import android.view.LayoutInflater;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.dfreeeze.CarSpinnerAdapter;
import de.daldazo.avacar.ui.views.BubbleSeekBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.core.BaseFragment;
import app.core.CarApi;
import app.core.CarItem;
import app.core.CarListResponse;
import app.core.CarProfileManager;
import app.core.CommandRequest;
import app.core.ConfirmDialog;
import app.core.HeaterManager;
import app.core.FeatureFlag;
import app.core.FeedbackEntry;
import app.core.FeedbackResponse;
import app.core.HeaterStatus;
import app.core.LegalDialogManager;
import app.core.LegalText;
import app.core.AppLogger;
import app.core.NetworkUtils;
import app.core.ScheduleEntry;
import app.core.ScheduleResponse;

public class DFreeezeOverviewFragment extends BaseFragment implements CommandRequest, FeatureFlag
{
	/**
	 * Comfort seek bar whose progress is held between 10 and 90 and snaps to 10, 30, 50, 70 or 90,
	 * one value per comfort level.
	 */
	private SeekBar comfortSeekBar;
	/**
	 * Runtime seek bar with max 11, where progress p means (p + 1) * 5 minutes.
	 */
	private BubbleSeekBar runtimeSeekBar;
	private SwitchCompat planningSwitch;
	private SwitchCompat heaterSwitch;
	private Spinner modeSpinner;

	/**
	 * Tappable labels "1" to "5" for the comfort seek bar. Index i stands for comfort level i + 1,
	 * and updateComfortColors colours at most one of them.
	 */
	private TextView[] comfortLevelViews = new TextView[5];
	/**
	 * Planned departure. Null means none has been chosen, which blocks switching planning on and
	 * makes formatDepartureTime return the prompt text.
	 */
	private Calendar departureTime = null;
	/**
	 * Current comfort level, 1-based (1 to 5). It is written only by updateComfortColors and sent
	 * unchanged when the unit is programmed.
	 */
	private int comfortLevel;

	/**
	 * These are built in onCreateView before setupControlSection and initPlanningSection attach
	 * them, because those methods read the fields at call time.
	 */
	private View.OnClickListener planningClickListener;
	private View.OnClickListener heaterClickListener;
	/**
	 * Each listener redraws its card. Code that sets a switch state also calls the listener
	 * directly, because setChecked does not notify when the state is unchanged.
	 */
	private CompoundButton.OnCheckedChangeListener planningSwitchListener;
	private CompoundButton.OnCheckedChangeListener heaterSwitchListener;

	/**
	 * Shared API object from HeaterManager.requireInstance(). It sends commands and also holds
	 * saved values per vehicle.
	 */
	private CarApi heaterApi;
	/**
	 * Single "please wait" dialog. showProgress reuses it while it is showing, and hideProgress
	 * dismisses it.
	 */
	private ProgressDialog progressDialog;
	private CarSpinnerAdapter vehicleAdapter;
	private Spinner vehicleSpinner;
	/**
	 * Backing list of the vehicle spinner, handed to the adapter in onCreateView. Each change to
	 * it here is followed by notifyDataSetChanged.
	 */
	List<CarItem> carList = new ArrayList<>();
	/**
	 * Vehicle whose data is on screen. A null id marks the placeholder from addDummyCar, and the
	 * click handlers refuse commands for it.
	 */
	private CarItem selectedCar = null;
	private View rootView;

	/**
	 * Posts pollRunnable. Every start path calls removeCallbacks first, and pollRunnable reposts
	 * only while it is running, so at most one poll is queued.
	 */
	private final Handler handler = new Handler();
	/**
	 * Saved control from heaterApi.getHistoryTimes: [0] is a ClimateMode ordinal, [1] a runtime in
	 * minutes and [2] the save time in milliseconds. It is null when nothing is stored.
	 */
	private long controlValues[] = null;
	/**
	 * Saved program from heaterApi.getMessageIds: [1] is the departure as "HH:mm" and [2] the
	 * 1-based comfort level. It is null when nothing is stored.
	 */
	private String programValues[] = null;

	/**
	 * Every 60 seconds passes the selected vehicle id to heaterApi.setSessionId and setUserName,
	 * then reposts itself. It keeps running until some path calls
	 * handler.removeCallbacks(pollRunnable).
	 */
	Runnable pollRunnable = new Runnable()
	{
		public void run()
		{
			AppLogger.log("DFOverviewFragment", "pollHandlerTask called! " + selectedCar + "/" + heaterApi);
			if (selectedCar.getId() != null && heaterApi != null)
			{
				heaterApi.setSessionId(selectedCar.getId());
				heaterApi.setUserName(selectedCar.getId());
			}
			// 1000 * 60 ms is one minute. The repost does not depend on the id check above, so the
			// loop continues while the placeholder is selected.
			handler.postDelayed(pollRunnable, 1000 * 60);
		}
	};

	/**
	 * Client for the add-vehicle page. Every URL gets the default handling except one ending in
	 * "#carsViewSettings".
	 */
	private WebViewClient addVehicleWebViewClient = new WebViewClient()
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			String url = request.getUrl().toString();
			AppLogger.log("DFOverviewFragment", "overridden url loading: " + url);

			// This fragment marks the end of the add-vehicle flow. The web view is closed and the
			// selection and API state are dropped, the same as a back press in onBackPressed.
			if (url.endsWith("#carsViewSettings"))
			{
				view.stopLoading();
				view.setVisibility(View.GONE);
				view.clearCache(false);

				selectedCar = null;
				heaterApi.clearAll();
				// Hides any soft keyboard the page opened, using the web view's window token.
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				// Returning false leaves the URL to the web view, which is already stopped and
				// hidden.
				return false;
			}

			return super.shouldOverrideUrlLoading(view, request);
		}
	};

	/**
	 * Progress maps to (progress + 1) * 5 minutes, so 0 shows 5 and 11 shows 60.
	 */
	private void setRuntimeText(int progress)
	{
		TextView seekbar_header = rootView.findViewById(R.id.tv_seekbar_header);
		String text = getString(R.string.dfreeeze_runtime) + ": " + ((progress + 1) * 5) + " " + getResources().getString(R.string.minutes);
		AppLogger.log("DFOverviewFragment", "setRuntimeSeekbarText: i=" + progress + " -> " + text);
		seekbar_header.setText(text);
	}

	/**
	 * Wires the planning card: status header and image, planning switch, info button, comfort
	 * labels and comfort seek bar. It attaches planningClickListener, so onCreateView must build
	 * that first. It creates planningSwitchListener, which resetUserInput and the callbacks later
	 * call directly.
	 */
	private void initPlanningSection(final View layoutPlanning)
	{
		// Status Header
		final TextView switchHeader = layoutPlanning.findViewById(R.id.tv_switch_header);
		setTypefaceIfAllowed(switchHeader,AvaCarApp.fontTextBold);
		switchHeader.setText(R.string.dfreeeze_programming_inactive);
		setTextColorRes(switchHeader,R.color.vwPieRed);

		ImageView planningStatusImage = layoutPlanning.findViewById(R.id.layoutAdditionalDataImage);
		planningStatusImage.setImageResource(R.drawable.dfreeze_status_inactive);

		// Switch
		planningSwitch = layoutPlanning.findViewById(R.id.layoutAdditionalSwitch);
		planningSwitch.setOnClickListener(planningClickListener);
		planningSwitch.setChecked(false);

		planningSwitchListener = (buttonView, isChecked) ->
		{
			// Planning cannot be switched on without a departure time. setChecked(false) inside
			// the listener fires it again with false, which draws the inactive state before this
			// call returns.
			if (departureTime == null && isChecked)
			{
				AppLogger.log("DFOverviewFragment", "departureTime not set - cannot be set to true!");
				planningSwitch.setChecked(false);
				return;
			}
			else
			{
				// While planning is active, the departure row and the comfort seek bar are locked
				// (true means disable for setControlEnabled), so programmed values cannot be
				// edited while a program is active.
				setSeparatorVisible(layoutPlanning.findViewById(R.id.planning_switch), isChecked);
				setControlEnabled(layoutPlanning.findViewById(R.id.planning_departure_time), isChecked);
				setControlEnabled(layoutPlanning.findViewById(R.id.planning_fancy_seekbar), isChecked);

				int imageRes = R.drawable.dfreeze_status_inactive;
				if (isChecked)
				{
					imageRes = R.drawable.dfreeze_status_active;
					switchHeader.setText(R.string.dfreeeze_programming_active);
					setTextColorRes(switchHeader, R.color.vwPieGreen);
				}
				else
				{
					switchHeader.setText(R.string.dfreeeze_programming_inactive);
					setTextColorRes(switchHeader, R.color.vwPieRed);
				}
				planningStatusImage.setImageResource(imageRes);
			}
		};
		planningSwitch.setOnCheckedChangeListener(planningSwitchListener);

		// Info Dialog
		final View comfortFancySeekbar = layoutPlanning.findViewById(R.id.planning_fancy_seekbar);

		// -1 makes showInfoDialog skip the title.
		View.OnClickListener clickInfo = v -> showInfoDialog(R.string.dfreeeze_info_comfortlevel, -1);
		comfortFancySeekbar.findViewById(R.id.layoutAdditionalImageRight).setOnClickListener(clickInfo);

		// Comfort Seekbar & Labels
		comfortSeekBar = comfortFancySeekbar.findViewById(R.id.comfort_seekbar);

		View.OnClickListener clickComfortLevelView = v ->
		{
			// Taps on a label are ignored while setControlEnabled has locked the comfort seek bar.
			if (!comfortFancySeekbar.findViewById(R.id.comfort_seekbar).isEnabled()) return;

			TextView tv = (TextView) v;
			try
			{
				// The label text is the 1-based level, so tapping "3" gives index 2, which
				// setComfortLevel turns into progress 50. Text that is not a number lands in the
				// catch and is only logged.
				int selectedComfort = Integer.valueOf((String) tv.getText()) - 1;
				setComfortLevel(selectedComfort);

				updateComfortColors(selectedComfort);
			}
			catch (Exception e)
			{
				AppLogger.log("DFOverviewFragment", "ComfortZone Error: " + e.toString());
			}
		};

		// Sonderzeilen
		comfortLevelViews[0] = layoutPlanning.findViewById(R.id.comfort_level_1);
		comfortLevelViews[0].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[0].setOnClickListener(clickComfortLevelView);
		comfortLevelViews[1] = layoutPlanning.findViewById(R.id.comfort_level_2);
		comfortLevelViews[1].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[1].setOnClickListener(clickComfortLevelView);
		comfortLevelViews[2] = layoutPlanning.findViewById(R.id.comfort_level_3);
		comfortLevelViews[2].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[2].setOnClickListener(clickComfortLevelView);
		comfortLevelViews[3] = layoutPlanning.findViewById(R.id.comfort_level_4);
		comfortLevelViews[3].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[3].setOnClickListener(clickComfortLevelView);
		comfortLevelViews[4] = layoutPlanning.findViewById(R.id.comfort_level_5);
		comfortLevelViews[4].setTypeface(AvaCarApp.fontTextBoldAlt);
		comfortLevelViews[4].setOnClickListener(clickComfortLevelView);

		comfortSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Clamps progress to 10..90 so the thumb stays between the first and last label
				// centres. The nested setProgress calls come back here once with the clamped
				// value.
				if (seekBar.getProgress() < 10)
					seekBar.setProgress(10);
				else if (seekBar.getProgress() > 90)
					seekBar.setProgress(90);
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
					// Integer division snaps the released thumb to a level. For example, 55 / 20 =
					// 2 and setComfortLevel(2) moves it to 50, 39 gives 1 (30), and 90 gives 4
					// (90). Math.ceil receives an already truncated int, so it changes nothing.
					int k = (int) Math.ceil(seekBar.getProgress() / 20);
					setComfortLevel(k);
				}
			}
		});
	}

	/**
	 * For display, returns the departure in the device's short time format. For the backend, it
	 * uses 24-hour "HH:mm" with Locale.US so digits and separators do not vary. Without a
	 * departure, both cases return the prompt text.
	 */
	private String formatDepartureTime(boolean forBackend)
	{
		if (departureTime != null)
		{
			DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
			if (forBackend) df = new SimpleDateFormat("HH:mm", Locale.US);
			return df.format(departureTime.getTime());
		}
		else
			return getString(R.string.dfreeeze_please_set_departure_time);
	}

	private void hideProgress()
	{
		if (progressDialog != null) progressDialog.dismiss();
	}

	private void showProgress()
	{
		// A new dialog is built only when none is showing, so overlapping requests share one
		// dialog. It is not cancelable, so only hideProgress or onCallFailure closes it.
		if ((progressDialog == null) || !progressDialog.isShowing())
		{
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setIndeterminateDrawable(getContext().getDrawable(R.drawable.load_animation));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setBackgroundDrawable(getContext().getDrawable(R.drawable.progress_background));
			progressDialog.show();
		}
	}

	/**
	 * Dummy fahrzeug
	 */
	private void addDummyCar()
	{
		// Placeholder with a null id, shown when no real vehicle is available; the click handlers
		// check for the null id and refuse commands.
		CarItem dummyCar = new CarItem();
		dummyCar.setId(null);
		dummyCar.setName(getString(R.string.dfreeeze_no_vehicle_available));
		// Code "2" is below 4, so resetUserInput keeps the mode row visible and applyHeaterStatus
		// would show a runtime.
		dummyCar.setCode("2");
		carList.add(dummyCar);

		AppLogger.log("DFOverviewFragment", "Added dummy car: '" + dummyCar + "'");
		// The progress dialog is closed here, since selecting an entry with a null id sends no
		// request of its own.
		hideProgress();
		vehicleAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills the departure row and attaches a click handler that opens a 24-hour time picker preset
	 * to the current time. The picked time counts as today unless it is already past, in which
	 * case it counts as tomorrow. At 18:00, picking 07:30 gives tomorrow 07:30 and picking 19:15
	 * gives today 19:15.
	 */
	private void setupDepartureTimeRow(View row, int resIdImage, String description, String forBackend)
	{
		setInfoRow(row, resIdImage, description, forBackend);

		row.setOnClickListener(v ->
							   {
								   // The row is locked while planning is active, and taps then do
								   // nothing.
								   if (!v.isEnabled()) return;
								   TimePickerDialog.OnTimeSetListener listener = (view, hourOfDay, minute) ->
								   {
									   AppLogger.log("DFOverviewFragment", "Gewählte DepartureTime: " + hourOfDay + ":" + minute);
									   // A fresh Calendar carries today's date and the current
									   // seconds; only hour and minute come from the picker.
									   departureTime = Calendar.getInstance();
									   departureTime.setTimeZone(TimeZone.getDefault());
									   departureTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
									   departureTime.set(Calendar.MINUTE, minute);

									   String day = getString(R.string.today);
									   Calendar todayCal = Calendar.getInstance();
									   todayCal.setTimeInMillis(Calendar.getInstance().getTimeInMillis());

									   // Moving the date forward by 24 hours keeps the
									   // departureTime millisecond difference correct in
									   // planningClickListener, which turns it into minutes to
									   // start.
									   if (departureTime.compareTo(todayCal) < 0)
									   {
										   day = getString(R.string.tomorrow);
										   departureTime.add(Calendar.HOUR_OF_DAY, +24);
									   }

									   updateDepartureText(day);
								   };

								   Calendar now = Calendar.getInstance();

								   TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), listener,
																			now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
								   timePickerDialog.show();
							   }
		);
	}

	/**
	 * Disable all childs in startLayout recursively.
	 */
	private void setControlEnabled(View startLayout, boolean enabled)
	{
		// Locks (enabled true) or unlocks (false) a section; startLayout and each child get
		// setEnabled(!enabled). Locking greys backgrounds, text, icons, seek bars and spinners,
		// and unlocking restores the normal look. It recurses into nested LinearLayout,
		// RelativeLayout and FrameLayout children, and startLayout must itself be one of those
		// three types.
		startLayout.setEnabled(!enabled);
		int darkGray = getResources().getColor(R.color.vwGreyDark);
		int lightGray = getResources().getColor(R.color.vwMediumGrey);
		int darkWindow = getResources().getColor(R.color.vwBackground);

		// The comfort number row and its labels and frames keep their own background. Every other
		// container turns dark grey when locked and white when unlocked.
		if (!(startLayout.getId() == R.id.comfort_numbers ||
			  startLayout.getId() == R.id.comfort_level_1 ||
			  startLayout.getId() == R.id.comfort_level_2 ||
			  startLayout.getId() == R.id.comfort_level_3 ||
			  startLayout.getId() == R.id.comfort_level_4 ||
			  startLayout.getId() == R.id.comfort_level_5 ||
			  startLayout.getId() == R.id.comfort_frame_layout_1 ||
			  startLayout.getId() == R.id.comfort_frame_layout_2 ||
			  startLayout.getId() == R.id.comfort_frame_layout_3 ||
			  startLayout.getId() == R.id.comfort_frame_layout_4 ||
			  startLayout.getId() == R.id.comfort_frame_layout_5))
		{
			if (enabled)
				startLayout.setBackgroundColor(darkGray);
			else
				startLayout.setBackgroundColor(Color.WHITE);
		}

		// Saturation 0 turns a drawable grey when used as a colour filter.
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);

		ViewGroup layout = null;
		if (startLayout instanceof LinearLayout)
			layout = (LinearLayout) startLayout;
		if (startLayout instanceof RelativeLayout)
			layout = (RelativeLayout) startLayout;
		if (startLayout instanceof FrameLayout)
			layout = (FrameLayout) startLayout;

		for (int index = 0; index < layout.getChildCount(); index++)
		{
			View child = layout.getChildAt(index);

			child.setEnabled(!enabled);

			// Nested containers recurse first; the remaining checks then run on them as well.
			if (child instanceof LinearLayout || child instanceof RelativeLayout || child instanceof FrameLayout)
				setControlEnabled(child, enabled);

			if (child.getId() == R.id.layoutAdditionalDataSeparator)
			{
				if (enabled)
					child.setBackgroundColor(lightGray);
				else
					child.setBackgroundColor(darkWindow);
			}

			// Locked text turns light grey. On unlock, only the seek bar header and the row text
			// view get their colours back; the comfort labels are recoloured by the SeekBar branch
			// below.
			if (child instanceof TextView)
			{
				if (enabled)
					((TextView) child).setTextColor(lightGray);
				else
				{
					if (child.getId() == R.id.tv_seekbar_header)
						((TextView) child).setTextColor(getResources().getColor(R.color.primaryColor));

					// reset other textviews
					if (child.getId() == R.id.layoutAdditionalTextView)
						((TextView) child).setTextColor(getResources().getColor(R.color.tripRowTextColor));
				}
			}
			else
			{
				if (child instanceof ImageView)
				{
					Drawable drawable = ((ImageView) child).getDrawable();
					if (drawable == null)
						continue;

					if (enabled)
						drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
					else
						drawable.clearColorFilter();
				}
				else if (child instanceof BubbleSeekBar)
				{
					// BubbleSeekBar is tested before SeekBar, so for it only the thumb is greyed.
					// mutate keeps the filter off any drawable state shared with other views.
					Drawable mThumb = ((BubbleSeekBar) child).getThumb().mutate();
					if (enabled)
						mThumb.setColorFilter(new ColorMatrixColorFilter(matrix));
					else
						mThumb.clearColorFilter();
				}
				else if (child instanceof SeekBar)
				{
					SeekBar s = (SeekBar) child;

					Drawable background = s.getProgressDrawable();
					Drawable mThumb = s.getThumb();

					if (enabled)
					{
						background.setColorFilter(new ColorMatrixColorFilter(matrix));
						mThumb.setColorFilter(new ColorMatrixColorFilter(matrix));
					}
					else
					{
						background.clearColorFilter();
						mThumb.clearColorFilter();
						// Unlocking the comfort seek bar recolours the selected label, which the
						// TextView branch greyed while locked. comfortLevel is 1-based, hence the
						// - 1.
						updateComfortColors(comfortLevel - 1);
					}
				}
				else if (child instanceof Spinner)
				{
					// A new copy of the spinner background is loaded each time and mutated before
					// filtering, so the grey filter does not stay on the shared resource.
					Drawable background = getResources().getDrawable(R.drawable.spinner_with_miniicon);
					if (enabled)
					{
						child.setBackgroundColor(darkGray);
						background.mutate().setColorFilter(new ColorMatrixColorFilter(matrix));
					}
					else
						child.setBackgroundColor(darkWindow);

					child.setBackground(background);
				}
			}
		}
	}


	private boolean applySavedControl()
	{
		// Restores the mode spinner, runtime and heater switch from the saved control of the
		// selected vehicle. It returns whether that control shows the unit running, and returns
		// false without changing anything when nothing is saved. Spinner positions are used as
		// ClimateMode ordinals, the same mapping heaterClickListener uses.
		controlValues = heaterApi.getHistoryTimes(selectedCar.getId());
		AppLogger.log("DFOverviewFragment", "ApplySavedControl for " + selectedCar.getId() + ": " + controlValues);
		if (controlValues != null)
		{
			for (int n = 0; n < controlValues.length; n++)
				AppLogger.log("DFOverviewFragment", "Inhalte von controlValues: " + n + ": " + controlValues[n]);

			int resultMode = (int) controlValues[0];
			int resultRuntime = (int) controlValues[1];

			modeSpinner.setSelection(resultMode);

			// Turns minutes back into a step, rounding up to the next 5 minutes. 30 gives 29 / 5 =
			// 5, shown as 30, and 17 gives 3, shown as 20. 0 or less ends at step 0 (5 minutes).
			int p = ((resultRuntime - 1) / 5);
			p = Math.max(p, 0);
			runtimeSeekBar.setProgress(p);

			boolean active = resultMode != CarApi.ClimateMode.OFF.ordinal();
			heaterSwitch.setChecked(active);
			// Called directly because setChecked does not fire the listener when the switch
			// already has that state.
			heaterSwitchListener.onCheckedChanged(heaterSwitch, active);

			return active;
		}

		return false;
	}

	/**
	 * Restarts the one-minute countdown after a command, removing any pending run first so only
	 * one stays queued.
	 */
	private void resetPollingTimer()
	{
		AppLogger.log("DFOverviewFragment", "Polling timer reset...");
		handler.removeCallbacks(pollRunnable);
		handler.postDelayed(pollRunnable, 1000 * 60);
	}

	private void showMessageDialog(int messageRsrcId)
	{
		ConfirmDialog dialog = new ConfirmDialog(getContext());
		dialog.setMessage(messageRsrcId);
		dialog.setPositiveButton(R.string.OK, (clickedDialog, which) ->
		{
			clickedDialog.dismiss();
		});
		dialog.show();
	}

	private void updateCarSpinnerState()
	{
		// The spinner can be used only with two or more entries. With a single entry, including
		// the placeholder, its background is hidden and made fully transparent so it reads as
		// plain text.
		boolean enableCarSpinner = carList.size() > 1;
		int alpha = enableCarSpinner ? 255 : 0;

		AppLogger.log("DFOverviewFragment", "check Car-Spinner Availability... " + enableCarSpinner);

		vehicleSpinner.setEnabled(enableCarSpinner);
		vehicleSpinner.getBackground().setVisible(enableCarSpinner, false);
		vehicleSpinner.getBackground().mutate().setAlpha(alpha);
	}

	private void setRuntimeUnknown()
	{
		TextView seekBarHeader = rootView.findViewById(R.id.tv_seekbar_header);

		String text = getString(R.string.dfreeeze_runtime) + " " + getString(R.string.unknown);
		seekBarHeader.setText(text);
		// The thumb is hidden because no runtime value can be shown.
		runtimeSeekBar.getThumb().setAlpha(0);

		AppLogger.log("DFOverviewFragment", "setRuntimeSeekbarText: " + text);
	}

	private void setComfortLevel(int level)
	{
		// Maps a 0-based level to the centre of its band (0 → 10, 2 → 50, 4 → 90), the same range
		// the seek bar clamps to.
		comfortSeekBar.setProgress(10 + (level * 20));
		updateComfortColors(level);
	}

	private boolean applySavedProgram()
	{
		// Fallback for the planning card when the last-schedule request fails. It restores comfort
		// and departure from the saved program and switches planning on, and returns false when
		// nothing is saved.
		programValues = heaterApi.getMessageIds(selectedCar.getId());
		AppLogger.log("DFOverviewFragment", "ApplySavedProgram : " + programValues);

		if (programValues != null)
		{
			String time = programValues[1];
			int comfort = Integer.parseInt(programValues[2]);

			setComfortLevel(comfort - 1);

			String[] array = time.split(":");
			departureTime = Calendar.getInstance();
			departureTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(array[0]));
			departureTime.set(Calendar.MINUTE, Integer.valueOf(array[1]));

			Calendar todayCal = Calendar.getInstance();
			// A saved time less than an hour ahead is taken as tomorrow. At 14:30, a saved 15:00
			// compares below 15:30 and becomes tomorrow 15:00, while 16:00 stays today.
			todayCal.add(Calendar.HOUR_OF_DAY, +1);

			String day = getString(R.string.today);
			if (departureTime.compareTo(todayCal) < 0)
			{
				day = getString(R.string.tomorrow);
				departureTime.add(Calendar.HOUR_OF_DAY, +24);
			}
			updateDepartureText(day);

			planningSwitch.setChecked(true);
			// Called directly because the switch may already be checked.
			planningSwitchListener.onCheckedChanged(planningSwitch, true);
		}

		return programValues != null;
	}

	/**
	 * Fills the planning card from the backend's last schedule. Answers for another vehicle id are
	 * dropped, since the selection may have changed while the request ran. A successful answer
	 * without an entry leaves the card as it is.
	 */
	@Override
	public void onGetLastScheduleReady(String id, Response<ScheduleResponse> response)
	{
		hideProgress();
		AppLogger.log("DFOverviewFragment", "onGetLastScheduleReady. " + response.isSuccessful());

		if (selectedCar != null && !id.equalsIgnoreCase(selectedCar.getId()))
		{
			AppLogger.log("DFOverviewFragment", "returning, because I got schedule infos for wrong id: " + id + " instead of "
				+ selectedCar.getId());
			return;
		}

		if (!response.isSuccessful())
		{
			Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
		else
		{
			ScheduleEntry scheduleEntry = response.body().getEntry();
			if (scheduleEntry != null)
			{
				AppLogger.log("DFOverviewFragment", "ScheduleStatus: " + scheduleEntry.getComfort() + " / " + scheduleEntry.getTime() + " / " + scheduleEntry
					.getDay());

				// The day label stays empty for any day value other than TODAY or TOMORROW.
				String day = "";
				if (scheduleEntry.getDay() == ScheduleEntry.DayType.TODAY)
					day = getString(R.string.today);
				else if (scheduleEntry.getDay() == ScheduleEntry.DayType.TOMORROW)
					day = getString(R.string.tomorrow);

				int comfort = scheduleEntry.getComfort();
				setComfortLevel(comfort - 1);

				String time = scheduleEntry.getTime();
				String[] array = time.split(":");
				departureTime = Calendar.getInstance();
				int hour = Integer.parseInt(array[0]);
				// Only the two characters after the first colon are read, so "07:45:00" gives 7
				// and 45, and anything after the minutes is ignored.
				int minute = Integer.parseInt(array[1].substring(0, 2));

				AppLogger.log("DFOverviewFragment", "Zeitinfos aus .getTime() rausfischen: " + time + " -> " + hour + ":" + minute);
				departureTime.set(Calendar.HOUR_OF_DAY, hour);
				departureTime.set(Calendar.MINUTE, minute);
				// TOMORROW moves the departure a day ahead, so the minutes to start computed in
				// planningClickListener include the extra day.
				if (scheduleEntry.getDay() == ScheduleEntry.DayType.TOMORROW) departureTime.add(Calendar.HOUR_OF_DAY, 24);
				AppLogger.log("DFOverviewFragment", "DepartureTime: " + departureTime.toString());

				updateDepartureText(day);

				planningSwitch.setChecked(true);
				planningSwitchListener.onCheckedChanged(planningSwitch, true);

				heaterApi.saveConnection(selectedCar.getId(), 0, null, 0);
			}
		}
	}

	/**
	 * Rebuilds the vehicle list from the backend and picks a selection: the vehicle whose id
	 * matches heaterApi.getVehicleId(), otherwise the first entry. An empty list gets the
	 * placeholder and stops polling. Exceptions while reading the body are only logged.
	 */
	@Override
	public void onGetCarsReady(Response<CarListResponse> response)
	{
		AppLogger.log("DFOverviewFragment", "onGetCarsReady - " + response.isSuccessful());

		if (!response.isSuccessful())
		{
			getActivity().runOnUiThread(() ->
					Toast.makeText(getContext(), R.string.login_failure, Toast.LENGTH_SHORT).show()
			);
			getActivity().onBackPressed();
		}

		try
		{
			// Cleared first, so a repeated response replaces the entries instead of adding
			// duplicates.
			carList.clear();

			for (CarItem car : response.body().getCars())
			{
				AppLogger.log("DFOverviewFragment", "Car: " + car.getName() + " / " + car.getId() + " / " + car.getCode());
				carList.add(car);
			}

			AppLogger.log("DFOverviewFragment", carList.size() + " cars added to carList.");

			// Wenn keine Fahrzeug gelistet sind, Dummy einfügen und passenden Text anzeigen
			if (carList.isEmpty())
			{
				addDummyCar();
				AppLogger.log("DFOverviewFragment", "Quitting polling for Updates...");
				handler.removeCallbacks(pollRunnable);
			}

			String lastVehicleId = heaterApi.getVehicleId();
			AppLogger.log("DFOverviewFragment", "Last Used Vehicle: " + lastVehicleId);

			for (CarItem car : carList)
			{
				// Ids compare case-insensitively. Null ids, like the placeholder's, never match.
				if (car.getId() != null && car.getId().equalsIgnoreCase(lastVehicleId))
				{
					selectedCar = car;
					int index = carList.indexOf(car);
					vehicleSpinner.setSelection(index);
					AppLogger.log("DFOverviewFragment", "Id of Last Used Vehicle found at: " + index);
				}
			}

			// otherwise forward fallback first car
			if (selectedCar == null) selectedCar = carList.get(0);

			// Only a real id is stored as the vehicle id; with the placeholder, heaterApi keeps
			// its previous value.
			if (selectedCar.getId() != null) heaterApi.setVehicleId(selectedCar.getId());

			vehicleAdapter.notifyDataSetChanged();
			updateCarSpinnerState();
		}
		catch (Exception e)
		{
			AppLogger.log("DFOverviewFragment", "Error: " + e.toString());
		}
	}

	/**
	 * Returns true when the add-vehicle web view used the back press. It first steps back through
	 * page history, then closes the view and drops the selection and heaterApi state. With the
	 * view hidden it returns false, so the host handles back.
	 */
	@Override
	public boolean onBackPressed()
	{
		WebView webview = rootView.findViewById(R.id.dfreeeze_add_vehicle_webview);
		if(webview.canGoBack() && webview.getVisibility() == View.VISIBLE)
		{
			webview.goBack();
			return true;
		}
		else if (webview.getVisibility() == View.VISIBLE)
		{
			webview.stopLoading();
			webview.setVisibility(View.GONE);
			webview.clearCache(false);

			selectedCar = null;
			heaterApi.clearAll();

			return true;
		}
		else
			return false;
	}

	@Override
	public void onCancelProgramReady(String id, Response<ResponseBody> response)
	{
		AppLogger.log("DFOverviewFragment", "onCancelProgramReady");
		AppLogger.log("DFOverviewFragment", response.isSuccessful() + " / " + response.message());
		hideProgress();
		if (!response.isSuccessful())
		{
			// The user's click flipped the switch before the cancel request, so a failure flips it
			// back.
			planningSwitch.setChecked(!planningSwitch.isChecked());
			Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onProgramHeaterReady(String id, Response<ResponseBody> response)
	{
		AppLogger.log("DFOverviewFragment", "onProgramHeaterReady");
		AppLogger.log("DFOverviewFragment", response.isSuccessful() + " / " + response.message());
		// Success forces the switch on and failure forces it off, whatever state the click left it
		// in.
		if (response.isSuccessful())
			planningSwitch.setChecked(true);
		else
		{
			planningSwitch.setChecked(false);
			Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
		hideProgress();
	}

	@Override
	public void onStartHeaterReady(String id, Response<ResponseBody> response)
	{
		AppLogger.log("DFOverviewFragment", "onStartHeaterReady");
		AppLogger.log("DFOverviewFragment", response.isSuccessful() + " / " + response.message());
		// The click handler already flipped the switch, so a failed start flips it back.
		if (!response.isSuccessful())
		{
			heaterSwitch.setChecked(!heaterSwitch.isChecked());
			Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
		hideProgress();
	}

	/**
	 * Shared path for failed calls. It closes the progress dialog and undoes the optimistic toggle
	 * for the two switch commands. When the vehicle list failed, it adds the placeholder. A failed
	 * last-schedule request falls back to the saved program without a toast; every other type
	 * shows a long toast, with a no-connection hint when the network check fails.
	 */
	@Override
	public void onCallFailure(String id, CarApi.CommandType type, Throwable t)
	{
		String message = getString(R.string.something_went_wrong);
		if (!NetworkUtils.isNetworkAvailable(AvaCarApp.getInstance()))
			message = message + " " + getString(R.string.no_internet_connection);

		AppLogger.log("DFOverviewFragment", "onCallFailure bei " + type.name() + ": " + t.getMessage() + "...");
		if (progressDialog != null) progressDialog.dismiss();

		if (type == CarApi.CommandType.GetCars) addDummyCar();

		if (type == CarApi.CommandType.ProgramHeater)
			planningSwitch.setChecked(!planningSwitch.isChecked());

		if (type == CarApi.CommandType.StartHeater)
			heaterSwitch.setChecked(!heaterSwitch.isChecked());

		if (type == CarApi.CommandType.LastSchedule)
		{
			if (!applySavedProgram())
			{
				// Nothing is saved either, so planning is drawn as off.
				planningSwitch.setChecked(false);
				planningSwitchListener.onCheckedChanged(planningSwitch, false);
			}
		}
		else
		{
			Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

			AppLogger.log("DFOverviewFragment", "...showing Toast: " + t.getMessage());
		}
	}

	/**
	 * On success for a non-null id, loads both saved arrays for that vehicle, passes the id to
	 * setSessionId and setUserName, and restarts the one-minute poll. A failure only closes the
	 * progress dialog.
	 */
	@Override
	public void onGetStatusReady(String id, Response<ResponseBody> response)
	{
		AppLogger.log("DFOverviewFragment", "onGetStatusReady for id " + id + ".");
		AppLogger.log("DFOverviewFragment", response.isSuccessful() + " / " + response.message());

		if (id != null && response.isSuccessful())
		{
			controlValues = heaterApi.getHistoryTimes(id);
			programValues = heaterApi.getMessageIds(id);

			heaterApi.setSessionId(id);
			heaterApi.setUserName(id);

			AppLogger.log("DFOverviewFragment", "Starting polling for Updates...");
			handler.removeCallbacks(pollRunnable);
			handler.postDelayed(pollRunnable, 1000 * 60);
		}
		else
		{
			AppLogger.log("DFOverviewFragment", "onGetStatusReady NOT SUCCESSFUL");
			hideProgress();
		}
	}

	/**
	 * Only logs; nothing on this screen reads the login result.
	 */
	@Override
	public void onLoginReady(Response<ResponseBody> response)
	{
		AppLogger.log("DFOverviewFragment", "onLoginReady");
		AppLogger.log("DFOverviewFragment", response.isSuccessful() + " / " + response.message());
	}

	/**
	 * Sets the control card from the first heater status in the backend messages, weighed against
	 * the saved control, and the loop stops after that entry. Messages for a vehicle other than
	 * the selected one are dropped.
	 */
	@Override
	public void onGetLastMessagesReady(String id, Response<FeedbackResponse> response)
	{
		AppLogger.log("DFOverviewFragment", "onGetLastMessagesReady: " + response.isSuccessful() + " Id:" + id);
		if (!id.equalsIgnoreCase(selectedCar.getId()))
		{
			AppLogger.log("DFOverviewFragment", "Got LastMessages for another car's id. Returning...");
			return;
		}

		if (!response.isSuccessful())
		{
			Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Calendar savedTS = null;
			if (controlValues != null)
			{
				// Index 2 holds the time the control was saved, in milliseconds.
				long eintrag = controlValues[2];
				savedTS = Calendar.getInstance();
				savedTS.setTimeInMillis(eintrag);
				AppLogger.log("DFOverviewFragment", "...using a saved control from: " + savedTS.getTime().toString());
			}
			else
				AppLogger.log("DFOverviewFragment", "No saved control available!");

			for (FeedbackEntry entry : response.body().getMessages())
			{
				AppLogger.log("DFOverviewFragment", "Status Message: " + entry.getClass() + " - " + entry.getTitle() + " - " + entry.getMessage() + " - "
					+ entry.getTimestamp());
				boolean isActive = false;

				if (entry instanceof HeaterStatus)
				{
					HeaterStatus s = (HeaterStatus) entry;
					CarApi.ClimateMode m = s.getMode();

					Calendar statusTS = Calendar.getInstance();
					statusTS.setTimeInMillis(entry.getTimestamp());
					AppLogger.log("DFOverviewFragment", "HeaterStatus is from: " + statusTS.getTime().toString());

					// 1 means "backend is newer" when no saved control exists, so the backend
					// status is applied.
					int comparisonResult = 1;

					if(savedTS != null)
					{
						AppLogger.log("DFOverviewFragment", "SavedControl is from: " + savedTS.getTime().toString());
						comparisonResult = statusTS.compareTo(savedTS);
						AppLogger.log("DFOverviewFragment", "...therefore, the result is: " + comparisonResult);
					}

					// The saved control wins only when it is strictly newer; with equal timestamps
					// the backend status is used.
					boolean savedControlApplied = comparisonResult < 0;
					if (comparisonResult < 0)
					{
						AppLogger.log("DFOverviewFragment", "Status is older than saved control!");
						int controlState = CarApi.ClimateMode.OFF.ordinal();

						if (controlValues != null)
							AppLogger.log("DFOverviewFragment", "controlvalues[0]:" + controlValues[0] + " / operationmode:" + s.getMode().ordinal());

						// Exception: when the backend reports the unit running but the saved
						// control says OFF, the backend's running state is shown instead of the
						// newer saved OFF.
						if(s.getMode() != CarApi.ClimateMode.OFF)
						{
							// controlState holds OFF's ordinal, which is compared with the saved
							// mode in controlValues[0].
							if (controlValues != null && controlValues[0] == controlState)
							{
								AppLogger.log("DFOverviewFragment", "Backend says active, savedControl says inactive. Showing the backend state...");
								savedControlApplied = false;
								isActive = applyHeaterStatus(s);
							}
							else
								isActive = applySavedControl();
						}
						else
							isActive = applySavedControl();
					}
					else
					{
						AppLogger.log("DFOverviewFragment", "Status is younger than saved control (or none available) -> apply received status");
						isActive = applyHeaterStatus(s);
					}

					if (!savedControlApplied && m == CarApi.ClimateMode.AUTO)
						modeSpinner.setSelection(0);

					if (!savedControlApplied && m == CarApi.ClimateMode.HEAT)
						modeSpinner.setSelection(1);

					if (!savedControlApplied && m == CarApi.ClimateMode.COOL)
						modeSpinner.setSelection(2);

					// The mode spinner follows the backend mode only when the saved control was
					// not applied, because applySavedControl already set it. The listener call
					// redraws the card even when the switch state is unchanged.
					heaterSwitch.setChecked(isActive);
					heaterSwitchListener.onCheckedChanged(heaterSwitch, isActive);
					break;
				}
			}
		}
	}


	/**
	 * Draws the runtime from a backend status and returns whether the unit counts as running. OFF
	 * returns false and leaves the UI unchanged. For vehicle code below 4, the remaining minutes
	 * are shown rounded up to a 5-minute step (17 → step 3, 20 minutes), and 0 or less counts as
	 * not running with the seek bar reset to step 5. Code 4 and above shows "unknown" and counts
	 * as running.
	 */
	private boolean applyHeaterStatus(HeaterStatus status)
	{
		CarApi.ClimateMode oMode = status.getMode();
		AppLogger.log("DFOverviewFragment", "applying heater status from backend...");

		if (oMode != CarApi.ClimateMode.OFF)
		{
			// getCode must parse as an integer, otherwise Integer.valueOf throws
			// NumberFormatException.
			int codeInt = Integer.valueOf(selectedCar.getCode());
			if (codeInt < 4)
			{
				int remainingMinutes = status.getRuntime();
				AppLogger.log("DFOverviewFragment", "Remaining Runtime per Backend: " + remainingMinutes + "min");
				if (remainingMinutes <= 0)
				{
					runtimeSeekBar.setProgress(5);
					return false;
				}

				int p = ((remainingMinutes - 1) / 5);
				p = Math.max(p, 0);
				runtimeSeekBar.setProgress(p);
			}
			else
				setRuntimeUnknown();
			return true;
		}
		return false;
	}

	/**
	 * Returns both cards to defaults: 30 minutes (step 5), comfort level 1, the first mode, both
	 * switches off and no departure. The listeners are called directly so the off state is drawn
	 * even if the switches were already off. The mode row is hidden for vehicles with code 4 or
	 * higher.
	 */
	private void resetUserInput()
	{
		String codeString = selectedCar != null ? selectedCar.getCode() : "";
		AppLogger.log("DFOverviewFragment", "resetUserInput - " + codeString + " / " + heaterSwitch.isChecked() + " / " + planningSwitch.isChecked());

		// -- reset stuff
		int preselectedRuntime = 5;
		// The header text is set here as well, because setProgress reports no change when the seek
		// bar already sits at 5.
		runtimeSeekBar.setProgress(preselectedRuntime);
		setRuntimeText(preselectedRuntime);

		int preselectedComfortLevel = 0;
		setComfortLevel(preselectedComfortLevel);
		updateComfortColors(preselectedComfortLevel);

		// Spinner
		int preselectedMode = 0;
		modeSpinner.setSelection(preselectedMode);

		// Control Switch
		heaterSwitch.setChecked(false);
		heaterSwitchListener.onCheckedChanged(heaterSwitch, false);

		// Planning Switch
		planningSwitch.setChecked(false);
		planningSwitchListener.onCheckedChanged(planningSwitch, false);

		// Cleared after the planning switch is off; updateDepartureText(null) shows the prompt
		// again.
		departureTime = null;
		updateDepartureText(null);

		// -- control section
		// control_runtime is managed by heaterSwitchListener
		if (selectedCar != null)
			rootView.findViewById(R.id.control_mode).setVisibility(Integer.valueOf(selectedCar.getCode()) >= 4 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Colours the label of the given 0-based level, greys the rest and stores the level as the
	 * 1-based comfortLevel. An index outside 0..4 greys all five labels, while comfortLevel still
	 * becomes index + 1, so -1 gives 0.
	 */
	private void updateComfortColors(int selectedComfortLevel)
	{
		comfortLevel = selectedComfortLevel + 1;

		// entferne selection überall, und setzte wahrem selectedComfortLevel die Farbe
		int comfortTextColor;
		switch (selectedComfortLevel)
		{
			case 0:
				comfortTextColor = getResources().getColor(R.color.vwComfort_level_one);
				break;
			case 1:
				comfortTextColor = getResources().getColor(R.color.vwComfort_level_two);
				break;
			case 2:
				comfortTextColor = getResources().getColor(R.color.vwComfort_level_three);
				break;
			case 3:
				comfortTextColor = getResources().getColor(R.color.vwComfort_level_four);
				break;
			case 4:
				comfortTextColor = getResources().getColor(R.color.vwComfort_level_five);
				break;
			default:
				comfortTextColor = getResources().getColor(R.color.vwGreyDark);
		}
		// Each label is greyed first, then only the matching one gets the level colour.
		for (int i = 0; i < 5; i++)
		{
			comfortLevelViews[i].setTextColor(getResources().getColor(R.color.vwGreyDark));
			if (i == selectedComfortLevel) comfortLevelViews[selectedComfortLevel].setTextColor(comfortTextColor);
		}
	}

	/**
	 * FancyZeitzeile beim Programming aktualisieren.
	 */
	private void updateDepartureText(String day)
	{
		((TextView) rootView.findViewById(R.id.planning_departure_time).findViewById(R.id.layoutAdditionalTextView))
			.setText(day == null ? getString(R.string.dfreeeze_please_set_departure_time) : day + ", " + formatDepartureTime(false));
	}

	/**
	 * Wires the control card: the heater switch gets the click and checked-change listeners built
	 * in onCreateView, and each change of the runtime seek bar rewrites the header text. The 5 and
	 * 60 end labels match step 0 and step 11.
	 */
	@SuppressLint("StringFormatInvalid")
	private void setupControlSection(View startLayout)
	{
		// Switch
		heaterSwitch = startLayout.findViewById(R.id.layoutAdditionalSwitch);
		setTypefaceIfAllowed(((TextView) startLayout.findViewById(R.id.tv_switch_header)),AvaCarApp.fontTextBold);
		setTypefaceIfAllowed(((TextView) startLayout.findViewById(R.id.tv_seekbar_header)), AvaCarApp.fontTextBold);
		heaterSwitch.setOnClickListener(heaterClickListener);
		heaterSwitch.setOnCheckedChangeListener(heaterSwitchListener);

		// SeekBar
		runtimeSeekBar = startLayout.findViewById(R.id.bubbleSeekbar);
		// 12 steps from 0 to 11, i.e. (0 + 1) * 5 = 5 minutes up to (11 + 1) * 5 = 60.
		runtimeSeekBar.setMax(11);	// -> max. 1h Minuten
		runtimeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				setRuntimeText(progress);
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
		((TextView) startLayout.findViewById(R.id.tv_seekBarMinValue)).setText(getResources().getString(R.string.minutes_short, 5));
		((TextView) startLayout.findViewById(R.id.tv_seekBarMaxValue)).setText(getResources().getString(R.string.minutes_short, 60));
	}

	/**
	 * Stops polling while the screen is paused and passes the fragment to heaterApi.saveMessage.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		AppLogger.log("DFOverviewFragment", "onPause");
		AppLogger.log("DFOverviewFragment", "Quitting polling for Updates...");
		handler.removeCallbacks(pollRunnable);
		heaterApi.saveMessage(this);
	}

	/**
	 * Each visit starts from an empty vehicle list, with the progress dialog up and heaterApi
	 * cleared; onGetCarsReady fills the list when it arrives. Updated terms of use may be shown
	 * first.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		AppLogger.log("DFOverviewFragment", "onResume()");

		if (LegalText.TERMS_OF_USE.isUpdateAvailable()) LegalDialogManager.getInstance().showTermsOfUse(getActivity(), true);

		// The fragment is handed to heaterApi before the state below is cleared.
		heaterApi.saveLastCommand(this);

		if (carList != null) carList.clear();
		vehicleAdapter.notifyDataSetChanged();
		showProgress();
		heaterApi.clearAll();
	}

	/**
	 * Builds the whole screen. The three listener lambdas must be assigned before
	 * setupControlSection and initPlanningSection attach them. resetUserInput runs last because it
	 * calls listeners created by those two methods.
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Compares the profile vehicle's VIN with the one stored on the previous visit and shows a
		// warning when they differ, then stores the current VIN.
		String vin = AppSettings.INSTANCE.getString("DFreeezeLastUsedVIN", null);
		String carVIN = CarProfileManager.getInstance().getSelectedCar().getVin();

		if (vin != null && !vin.equalsIgnoreCase(carVIN))
			showMessageDialog(R.string.dfreeeze_different_vehicle_warning);

		AppSettings.INSTANCE.setString("DFreeezeLastUsedVIN", carVIN);

		// Information, um sich später daran einzuhängen
		heaterApi = HeaterManager.requireInstance();

		rootView = inflater.inflate(R.layout.activity_dfreeeze_overview, container, false);
		rootView.findViewById(R.id.tool_bar_layout).setVisibility(View.GONE);

		View controlStartLayout = rootView.findViewById(R.id.dfreeeze_layout_control_layout);
		View planningStartLayout = rootView.findViewById(R.id.dfreeeze_layout_planning_layout);
		View planningLayout = rootView.findViewById(R.id.planning_departure_time);
		View controlLayout = rootView.findViewById(R.id.control_mode);
		View vehicleLayout = rootView.findViewById(R.id.layout_vehicleSelect);
		// The vehicle row gets no description, and its separator is switched off.
		setInfoRowContent(vehicleLayout, R.drawable.dfreeze_beetle, null, null, true);
		vehicleLayout.findViewById(R.id.layoutAdditionalDataDescription).setVisibility(View.GONE);

		View addVehicleLayout = rootView.findViewById(R.id.layout_addVehicle);
		addVehicleLayout.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(View.GONE);

		final View fancySeekBar = planningStartLayout.findViewById(R.id.planning_fancy_seekbar);
		ViewTreeObserver observer = planningStartLayout.getViewTreeObserver();
		// The comfort scale bitmap can be sized only after layout, when the seek bar has a width.
		// The listener stretches it to that width and to 30 scaled pixels in height, then removes
		// itself in finally so it runs once even on error.
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				try
				{
					// Seekbar fix
					SeekBar seekBar = fancySeekBar.findViewById(R.id.comfort_seekbar);
					int padding = 20;
					seekBar.setPadding(0, 0, 0, padding);

					Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.dfreeze_scala);

					DisplayMetrics dm = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

					int w = seekBar.getWidth();
					// 30 * scaledDensity converts 30 sp to pixels, e.g. 90 px at a scaled density
					// of 3.
					int h = (int) (30 * dm.scaledDensity);
					Bitmap scaledBG = Bitmap.createScaledBitmap(bg, w, h, true);

					BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), scaledBG);
					seekBar.setProgressDrawable(backgroundDrawable);
				}
				catch (Exception e)
				{
					AppLogger.log("DFOverviewFragment", "Error creating bitmap! " + e.toString());
				}
				finally
				{
					fancySeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});

		// Car Spinner
		vehicleSpinner = vehicleLayout.findViewById(R.id.layoutAdditionalDataSpinner);
		vehicleAdapter = new CarSpinnerAdapter(getContext(), R.layout.spinner_item, carList);
		vehicleSpinner.setAdapter(vehicleAdapter);
		vehicleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				AppLogger.log("DFOverviewFragment", "VehicleSpinner car selected: " + position + " - " + vehicleAdapter.getItem(position));

				try
				{
					// A real vehicle shows progress, resets the inputs and stores its id in
					// heaterApi; the placeholder only closes the progress dialog. Errors, such as
					// an empty adapter, are only logged.
					selectedCar = vehicleAdapter.getCar(position);

					if (selectedCar.getId() != null)
					{
						if (!progressDialog.isShowing()) showProgress();

						AppLogger.log("DFOverviewFragment", "Request Status for " + selectedCar.getName() + " (" + selectedCar.getId() + ")");
						resetUserInput();
						heaterApi.setVehicleId(selectedCar.getId());
					}
					else
						hideProgress();
				}
				catch (Exception e)
				{
					AppLogger.log("DFOverviewFragment", "error loading car data. Are there any cars loaded?");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		// add vehicle / DCM / Webview
		setInfoRow(addVehicleLayout, R.drawable.dfreeze_beetleplus, "", getString(R.string.dfreeeze_add_vehicle));
		addVehicleLayout.findViewById(R.id.layoutAdditionalDataDescription).setVisibility(View.GONE);
		// The add-vehicle row asks for confirmation before opening the external page. Without
		// network it shows a message instead. The page runs with JavaScript enabled, and polling
		// stops while it is open.
		addVehicleLayout.setOnClickListener(v ->
											{
												ConfirmDialog dialog = new ConfirmDialog(getContext());
												dialog.setMessage(R.string.forwarded_external_website);
												dialog.setPositiveButton(R.string.OK, (clickedDialog, which) ->
												{
													if (!NetworkUtils.isNetworkAvailable(AvaCarApp.getInstance()))
														showMessageDialog(R.string.no_internet_connection);
													else
													{
														String url = HeaterManager.requireInstance().getServerUrl();
														WebView webview = rootView.findViewById(R.id.dfreeeze_add_vehicle_webview);
														webview.getSettings().setJavaScriptEnabled(true);
														webview.setWebViewClient(addVehicleWebViewClient);
														webview.loadUrl(url);
														webview.setVisibility(View.VISIBLE);

														AppLogger.log("DFOverviewFragment", "Quit polling for Updates...");
														handler.removeCallbacks(pollRunnable);
													}
												});
												dialog.setNegativeButton(R.string.cancel, null);
												dialog.show();
											}
		);

		// Symbol, Description, Text
		setupDepartureTimeRow(planningLayout, R.drawable.myvw_generalinspection, "Nur zum Listener setzen", "");
		// Overwrites the texts set by the previous call and adds the edit icon on the right; the
		// previous call still provides the click listener.
		setInfoRowWithIcon(planningLayout, R.drawable.dfreeze_trips, getString(R.string.dfreeeze_departure_time),
						   getString(R.string.dfreeeze_please_set_departure_time), R.drawable.miniicons_edit);
		setSeparatorVisible(planningLayout, false);

		setInfoRowContent(controlLayout, R.drawable.dfreeze_modus, getString(R.string.dfreeeze_mode_of_operation), null, true);

		// -- control mode spinner auf der Control-Tab
		modeSpinner = controlLayout.findViewById(R.id.layoutAdditionalDataSpinner);

		// The list order fixes the positions 0 AUTO, 1 HEAT and 2 COOL, which the code elsewhere
		// uses as ClimateMode ordinals.
		List<String> spinnerArray = new ArrayList<>();
		spinnerArray.add(getString(R.string.dfreeeze_op_auto));
		spinnerArray.add(getString(R.string.dfreeeze_op_heat));
		spinnerArray.add(getString(R.string.dfreeeze_op_cool));

		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, spinnerArray);
		modeSpinner.setAdapter(adapter);

		// Runs after the switch has toggled, so isChecked is the new state. With the placeholder
		// the toggle is reverted. Switching on asks for confirmation and then sends the selected
		// mode and runtime; switching off sends OFF at once. Both send paths restart the poll and
		// show progress.
		heaterClickListener = v ->
		{
			// For example, step 5 gives (5 + 1) * 5 = 30 minutes.
			int runtime = (runtimeSeekBar.getProgress() + 1) * 5;     // 5 to 60 minutes
			boolean isChecked = heaterSwitch.isChecked();

			if (selectedCar.getId() == null)
			{
				showMessageDialog(R.string.dfreeeze_no_car_no_action);
				heaterSwitch.setChecked(!isChecked);
				return;
			}

			// With the static flag off, only a toast appears, no command is sent and the switch
			// keeps its new position.
			if (!BaseVehicleActivity.enabled)
			{
				Toast.makeText(getContext(), "Communication with DF-Module disabled in TestFragment", Toast.LENGTH_SHORT).show();
			}
			else
			{
				if (isChecked)
				{
					DialogInterface.OnClickListener positiveListener = (clickedDialog, which) ->
					{
						// The spinner position is used directly as an index into
						// ClimateMode.values().
						CarApi.ClimateMode mode = CarApi.ClimateMode.values()[modeSpinner.getSelectedItemPosition()];
						AppLogger.log("DFOverviewFragment", "Set heater status: [CarID:" + selectedCar + ", Mode:" + mode + ", Restlaufzeit:" + runtime + "]");
						heaterApi.setClimateMode(selectedCar.getId(), mode, runtime);
						resetPollingTimer();
						showProgress();
					};

					// Cancel undoes the toggle; showWarningDialog makes the dialog non-cancelable,
					// so it closes through one of these two buttons.
					DialogInterface.OnClickListener negativeListener = (clickedDialog, which) ->
					{
						AppLogger.log("DFOverviewFragment", "StartHeater canceled!");
						heaterSwitch.setChecked(!isChecked);
					};
					showWarningDialog(positiveListener, negativeListener);
				}
				else
				{
					AppLogger.log("DFOverviewFragment", "Set heater status: [CarID:" + selectedCar + ", Mode: OFF, Restlaufzeit:" + runtime + "]");
					heaterApi.setClimateMode(selectedCar.getId(), CarApi.ClimateMode.OFF, runtime);
					resetPollingTimer();
					showProgress();
				}
			}
		};

		// Redraws the control card. While the unit is running, the mode and runtime rows are
		// locked, the separators are hidden and the runtime thumb is hidden.
		heaterSwitchListener = (buttonView, isChecked) ->
		{
			setSeparatorVisible(controlStartLayout.findViewById(R.id.control_switch), isChecked);
			setControlEnabled(controlStartLayout.findViewById(R.id.control_mode), isChecked);
			setControlEnabled(controlStartLayout.findViewById(R.id.control_runtime), isChecked);

			int imageRes = R.drawable.dfreeze_status_inactive;
			TextView switchHeader = controlStartLayout.findViewById(R.id.tv_switch_header);
			ImageView image = controlStartLayout.findViewById(R.id.layoutAdditionalDataImage);

			if (isChecked)
			{
				imageRes = R.drawable.dfreeze_status_active;
				switchHeader.setText(R.string.dfreeeze_heater_active);
				setTextColorRes(switchHeader,R.color.vwPieGreen);
				image.setImageResource(imageRes);

				runtimeSeekBar.getThumb().setAlpha(0);
			}
			else
			{
				switchHeader.setText(R.string.dfreeeze_heater_inactive);
				setTextColorRes(switchHeader,R.color.vwPieRed);
				image.setImageResource(imageRes);

				runtimeSeekBar.getThumb().setAlpha(255);
			}
		};

		// Runs after the switch has toggled. It refuses the placeholder and a missing departure,
		// and moves a departure less than a minute ahead to exactly one minute from now. Switching
		// on asks for confirmation and then sends minutes to start, the "HH:mm" departure and
		// comfortLevel. Switching off calls heaterApi.setToken for the vehicle. Both paths restart
		// the poll and show progress.
		planningClickListener =
			v ->
			{
				boolean checked = planningSwitch.isChecked();
				AppLogger.log("DFOverviewFragment", "planningSwitchClickListener : " + selectedCar + " / " + checked);

				if (selectedCar.getId() == null)
				{
					showMessageDialog(R.string.dfreeeze_no_car_no_action);
					planningSwitch.setChecked(!checked);
					return;
				}

				if (departureTime == null)
				{
					Toast.makeText(getContext(), getString(R.string.dfreeeze_please_set_departure_time), Toast.LENGTH_SHORT).show();
					planningSwitch.setChecked(false);
					return;
				}

				Calendar todayCal = Calendar.getInstance();
				// The cast applies to the millisecond difference before the division, so a
				// departure 10 minutes ahead gives 600000 / 60000 = 10.
				int mintuesToStart = (int) (departureTime.getTimeInMillis() - todayCal.getTimeInMillis()) / 60000;
				AppLogger.log("DFOverviewFragment", "Now: " +
					todayCal.getTime() + "\nDeparture: " +
					departureTime.getTime() + "\n" +
					(departureTime.getTimeInMillis() - todayCal.getTimeInMillis()) + " , " +
					mintuesToStart);

				// Liegt die Abfahrtszeit weniger als 1 Minute in der Zukunft, stelle auf 1 Minute
				if (departureTime.getTimeInMillis() - todayCal.getTimeInMillis() < 1000 * 60)
				{
					// A past or nearly due departure becomes now plus one minute, labelled today,
					// and minutes to start is set to 1.
					departureTime.setTimeInMillis(todayCal.getTimeInMillis());
					departureTime.add(Calendar.MINUTE, 1);
					AppLogger.log("DFOverviewFragment", "Departure Time angeglichen! " + departureTime.getTime());

					String todayString = getString(R.string.today);
					updateDepartureText(todayString);

					mintuesToStart = 1;
				}

				if (selectedCar.getId() == null)
				{
					showMessageDialog(R.string.dfreeeze_no_car_no_action);
					planningSwitch.setChecked(!checked);
					return;
				}

				if (departureTime == null)
				{
					Toast.makeText(getContext(), getString(R.string.dfreeeze_please_set_departure_time), Toast.LENGTH_SHORT).show();
					planningSwitch.setChecked(false);
					return;
				}

				if (checked)
				{
					// Copied into a final local so the dialog lambda can capture it.
					int minutesToStart = mintuesToStart;
					DialogInterface.OnClickListener positiveListener = (clickedDialog, which) ->
					{
						// Same static flag as in heaterClickListener: when it is off, only a toast
						// appears and the switch stays as clicked.
						if (!BaseVehicleActivity.enabled)
						{
							Toast.makeText(getContext(), "Communication with DF-Module disabled in TestFragment", Toast.LENGTH_SHORT).show();
						}
						else
						{
							AppLogger.log("DFOverviewFragment", "programHeaterAsync: [CarID:" + selectedCar + ", MinutesToStart:" + minutesToStart + ", ComfortLevel:" + comfortLevel +
								"]");
							heaterApi.storeEndpoint(selectedCar.getId(), minutesToStart, formatDepartureTime(true), comfortLevel);
							resetPollingTimer();
							showProgress();
						}
					};

					DialogInterface.OnClickListener negativeListener = (clickedDialog, which) ->
					{
						AppLogger.log("DFOverviewFragment", "programHeaterAsync - canceled!");
						// Restores the state from before the click.
						planningSwitch.setChecked(!checked);
					};
					showWarningDialog(positiveListener, negativeListener);
				}
				else
				{
					if (!BaseVehicleActivity.enabled)
					{
						Toast.makeText(getContext(), "Communication with DF-Module disabled in TestFragment", Toast.LENGTH_SHORT).show();
					}
					else
					{
						AppLogger.log("DFOverviewFragment", "Programming deleted: " + selectedCar);
						// Switching planning off needs no confirmation.
						heaterApi.setToken(selectedCar.getId());
						resetPollingTimer();
						showProgress();
					}
				}
			};

		// Info auf Overview
		View.OnClickListener clickInfo = v -> showInfoDialog(R.string.disclaimer_for_dfreeeze_content, R.string.disclaimer);
		rootView.findViewById(R.id.dfreeeze_overview_info_layout).setOnClickListener(clickInfo);

		// Must follow the listener assignments above, and resetUserInput must follow both section
		// setups.
		setupControlSection(controlStartLayout);
		initPlanningSection(planningStartLayout);
		resetUserInput();

		return rootView;
	}

	/**
	 * Helferfunktionen...
	 */
	private void showInfoDialog(int resIdMessage, int resIdTitle)
	{
		ConfirmDialog dialog = new ConfirmDialog(getContext());
		// Only positive resource ids set a title; callers pass -1 for none.
		if (resIdTitle > 0) dialog.setTitle(resIdTitle);
		dialog.setMessage(resIdMessage);
		dialog.setPositiveButton(R.string.OK, (clickedDialog, which) ->
		{
			clickedDialog.dismiss();
		});
		dialog.show();
	}

	private void showWarningDialog(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
	{
		ConfirmDialog dialog = new ConfirmDialog(getContext());
		dialog.setMessage(R.string.dfreeeze_warning);
		dialog.setPositiveButton(R.string.OK, positiveListener);
		dialog.setNegativeButton(R.string.cancel, negativeListener);
		// setCancelable(false) leaves the two buttons as the way to close the dialog, so the
		// caller's switch is either sent or reverted.
		dialog.setCancelable(false);
		dialog.show();
	}

	private void setInfoRow(View row, int iconRes, String resIdDescription, String resIdContent)
	{
		setInfoRowContent(row, iconRes, resIdDescription, resIdContent, false);
	}

	/**
	 * Hilfsmethode, um auch das rechte Icon zu setzen.
	 */
	private void setInfoRowWithIcon(View row, int iconRes, String resIdDescription, String resIdContent, int iconResRight)
	{
		setInfoRow(row, iconRes, resIdDescription, resIdContent);
		ImageView imageIconRight = row.findViewById(R.id.layoutAdditionalImageRight);
		imageIconRight.setImageResource(iconResRight);
	}

	/**
	 * Sets the icon and the description (cleared when null) and the content text (left unchanged
	 * when null), and hides the separators when asked.
	 */
	private void setInfoRowContent(View row, int iconRes, String resIdDescription, String resIdContent, boolean disableSeparator)
	{
		ImageView imageIcon = row.findViewById(R.id.layoutAdditionalDataImage);
		imageIcon.setImageResource(iconRes);

		if (resIdDescription != null)
		{
			TextView tvId = row.findViewById(R.id.layoutAdditionalDataDescription);
			tvId.setText(resIdDescription);
			tvId.setVisibility(View.VISIBLE);
		}
		else
			((TextView) row.findViewById(R.id.layoutAdditionalDataDescription)).setText("");

		// Content
		if (resIdContent != null)
		{
			TextView tvContent = row.findViewById(R.id.layoutAdditionalTextView);
			tvContent.setText(resIdContent);
		}

		if (disableSeparator) setSeparatorVisible(row, false);
	}

	/**
	 * Hilfsfunktionen für Seperatoren. Separatoren können zwischen den Zeilen deaktiviert werden, in der Masterzeile ein halber Separator
	 * per Ressource angeschaltet werden.
	 */
	private void setSeparatorVisible(View row, boolean disable)
	{
		boolean halfSeperatorRequired = getResources().getBoolean(R.bool.showHalfSeparator);
		boolean fullSeperatorRequired = getResources().getBoolean(R.bool.showFullSeparator);

		// partial Separator
		int showPartial = View.VISIBLE;
		// disable true hides both separators: the partial one uses INVISIBLE, which keeps its
		// space, and the full one uses GONE. With disable false, each one shows only when its
		// boolean resource is set.
		if (disable || !halfSeperatorRequired) showPartial = View.INVISIBLE;
		row.findViewById(R.id.layoutAdditionalDataSeparator).setVisibility(showPartial);

		// whole Separator
		int showWhole = View.GONE;
		if (!disable && fullSeperatorRequired) showWhole = View.VISIBLE;
		row.findViewById(R.id.full_separator).setVisibility(showWhole);
	}

	/***
	 * Set text color only if the app theme does not fix it
	 */
	private void setTextColorRes(TextView t, int colorRes){
		// Legacy builds keep the colours defined by their theme.
		if (AvaCarApp.isLegacyBuild()) return;

		t.setTextColor(getResources().getColor(colorRes));
	}

	private void setTypefaceIfAllowed(TextView t, Typeface face){
			// Legacy builds keep the typeface defined by their theme.
			if(AvaCarApp.isLegacyBuild()) return;
			t.setTypeface(face);
	}
}
