/*
 * Builds the swipeable cards of the home screen's news pager for the selected car. The cards cover
 * service leads, fuel, tires, inspection, oil, dashboard warnings, AdBlue, a general-inspection
 * reminder, refuel stops, service appointments, vehicle-services prompts and Guide and Inform.
 * onResume decides which cards apply and gives each one a page index or an index range, counting
 * up itemCount. instantiateItem then calls createCard, which maps a page index back to a card kind
 * and inflates and binds that card. Warnings, their type order and the refresh timer live in the
 * shared CardDataHolder singleton. Many buttons persist a change through AvaCarDatabase and then
 * ask the home fragment to reset its news cards.
 */
package de.daldazo.avacar.ui.home.adapter.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.GlobalActions;
import de.daldazo.avacar.connectivity.MaintenanceReminders;
import de.daldazo.avacar.data_processing.WarningMap;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingClickListener;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Warning;
import app.core.AutowrittenItem;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.dasboard_indicators.DashboardIndicatorDetailActivity;
import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.avacar.ui.home.HomeScreenFragmentDirections;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.refuelling_stops.RefuelDetailActivity;
import de.daldazo.avacar.ui.service_appointment.DateInquiryActivity;
import de.daldazo.avacar.ui.service_lead.ServiceLeadContactHandler;
import de.daldazo.avacar.ui.vehicle_management.VehicleProfileDetailActivity;
import de.daldazo.avacar.ui.views.VWRoundedImageView;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;
import de.daldazo.weconnect.ui.Navigator;
import de.daldazo.weconnect.ui.guide_inform.GuideAndInformAvailibilityCheckViewModel;
import de.daldazo.weconnect.ui.refuel.RefuelDetailFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.ReminderType;
import app.core.CarProfileManager;
import app.core.DateUtils;
import app.core.IndicatorElement;
import app.core.MarkerFactory;
import app.core.WarningFactory;
import app.core.ConfirmDialog;
import app.core.ServiceDegradationLevel;
import app.core.RefuelDetector;
import app.core.CallDialogs;
import app.core.PagerAdapterBase;
import app.core.CardDataHolder;
import app.core.UnitFormatter;
import app.core.GuideAndInformManager;
import app.core.AppLogger;
import app.core.WarningType;
import app.core.DataIdRegistry;
import app.core.NavigationHelper;
import app.core.ViewExtensionsKt;
import app.core.CardActionListener;
import app.core.FeatureToggle;
import app.core.HelpLauncher;
import app.core.ReminderVisibility;

import androidx.navigation.NavController;

/**
 * Each single-card position field below holds a page index, or -1 when that card is absent. Each
 * range start pairs with a list size or count to form a half-open index range. onResume recomputes
 * all of them.
 */
@SuppressWarnings("PMD.GodClass")
public class HomeCardsAdapter extends PagerAdapterBase {
	/**
	 * Log tag passed to AppLogger for every message from this adapter.
	 */
	private static final String TAG = "XT9HNEI5WB";

	/**
	 * Vehicles shown as vehicle-services cards, loaded in onResume; page servicesStart plus i
	 * shows element i.
	 */
	private List<CarData> services;

	/**
	 * Refuel stops, one per card. The constructor replaces a null argument with an empty list, so
	 * the size checks never meet null.
	 */
	private List<AutowrittenItem> refuelStops = new ArrayList<>();
	/**
	 * Leads for the car, loaded in onResume. itemPositions[i] is the page index of lead i, so both
	 * arrays always have the same length.
	 */
	private List<AutomaticServiceLead> automaticServiceLeads;
	private int[] itemPositions;
	private HomeScreenFragment homeFragment;
	/**
	 * Read once from CarProfileManager when the adapter is created and never reassigned here, so
	 * every check and card reads this instance.
	 */
	private CarData car = CarProfileManager.getInstance().getSelectedCar();
	/**
	 * Total number of pages, returned by getCount and rebuilt from zero by onResume.
	 */
	private int itemCount = 0;
	private int fuelLevelPos = -1;
	private int tiresPos = -1;
	private int inspectionPos = -1;
	private int oilPos = -1;
	/**
	 * Start of the vehicle-services range. It defaults to 0 and is set in onResume whichever
	 * car-count branch runs.
	 */
	private int servicesStart = 0;
	private int refuelStopsStart = -1;
	private int warningsStart = -1;
	private int adBluePos = -1;
	private int reminderPos = -1;
	/**
	 * Stays -1 until reminders are pending, so the appointment range from appointmentsStart to
	 * appointmentsStart - 1 is empty even though appointmentsStart keeps its old value.
	 */
	private int appointmentCount = -1;
	private int appointmentsStart = 0;
	private int guideInformPos = -1;

	/**
	 * Subheadline containers kept from the last inspection and oil service cards, so
	 * onPageSelected can flash them later. They are null until those cards are built.
	 */
	private View inspectionSubheadline;
	private View oilSubheadline;
	private ArrayList<Long> appointmentIds;
	/**
	 * Set by createServiceCard for the card it is building, then read by bindCarImage and
	 * bindCarPlaceholder, so those helpers must run only after that assignment.
	 */
	private RelativeLayout circleLayout;
	private ImageView servicePhoto;
	/**
	 * Current tire record. isTireChangeWarningVisible checks it for null, and createTiresCard and
	 * bindTireIcon dereference it, so they run only when that check added a tires page.
	 */
	private Tire tires;

	/**
	 * Order matters here. Warnings go into CardDataHolder before onResume, because onResume counts
	 * warning pages from getWarningTypes. updateCarFlags runs first, so the cleared flags already
	 * count in the due checks of this layout pass.
	 */
	public HomeCardsAdapter(List<AutowrittenItem> refuelStops, List<Warning> warnings, CardActionListener actionListener, HomeScreenFragment homeFragment) {
		this.refuelStops = refuelStops;
		this.homeFragment = homeFragment;
		List<ReminderType> warningTypes = new ArrayList<>();

		if (this.refuelStops == null) {
			this.refuelStops = new ArrayList<>();
		}

		if (warnings == null) {
			warnings = new ArrayList<>();
		}

		tires = AvaCarDatabase.getInstance().getTireDao().findCurrentTire();
		// Warnings are grouped by type. The type list takes the map's key-set iteration order,
		// which then fixes the order of the warning pages.
		WarningMap warningMap = new WarningMap(warnings);
		CardDataHolder.instance.setWarnings(warningMap.mapWarningsByType());
		warningTypes.addAll(warningMap.mapWarningsByType().keySet());
		CardDataHolder.instance.setWarningTypes(warningTypes);

		updateCarFlags();
		onResume();

		// On every page selection the old refresh timer is cancelled first, so a timer from the
		// previous page does not keep running. Landing on the inspection or oil card flashes its
		// subheadline when overdue and starts a new timer for that reminder type.
		homeFragment.getNewsCards().getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(final int position) {

				// Sends the service-layer tracking event only when the selected page is a warning
				// card.
				trackServiceLayerLoad(position);
				CountDownTimer refreshTimer = CardDataHolder.instance.getRefreshTimer();

				if (refreshTimer != null) {
					refreshTimer.cancel();
				}
				if (position == inspectionPos) {
					// Inspection counts as overdue when the getRangeSpan or the getSignedCount
					// value is negative; oil uses getTemperature and getSignedVoltage the same
					// way.
					if (isOverdue(car.getRangeSpan(), car.getSignedCount())) {
						startFlashAnimation(inspectionSubheadline);
					}
					loadWarningsFor(ReminderType.INSPECTION_SERVICE);
				} else if (oilPos == position) {
					if (isOverdue(car.getTemperature(), car.getSignedVoltage())) {
						startFlashAnimation(oilSubheadline);
					}
					loadWarningsFor(ReminderType.OIL_SERVICE);
				}
			}

			@Override
			public void onPageScrollStateChanged(final int state) {
				//Not implemented
			}
		});

		// Keeps up to itemCount pages on each side of the current one alive, so cards stay
		// instantiated and the saved subheadline views keep belonging to live cards.
		homeFragment.getNewsCards().getPager().setOffscreenPageLimit(itemCount);
	}

	/**
	 * Fixed indicator element used to build the Warning that the tires card hands to its contact
	 * handler and detail screen.
	 */
	private IndicatorElement tireRimsWarning() {
		return new IndicatorElement("", "tire_rims", 1.0d, 1, 0, "tire_rims");
	}

	/**
	 * Clears the locked flag once inspection is no longer due and the tracked flag once oil is no
	 * longer due, writing the car only if one of them changed. isInspectionDue and isOilServiceDue
	 * require these flags to be false, so a set flag hides the card for the current due period.
	 * This reset lets the next due period show the card again.
	 */
	private void updateCarFlags() {
		boolean changed = false;
		if (car.isLocked() && !MaintenanceReminders.isInspectionDue(car)) {
			car.setLocked(false);
			changed = true;
		}
		if (car.isTracked() && !MaintenanceReminders.isOilDue(car)) {
			car.setTracked(false);
			changed = true;
		}
		if (changed) {
			AvaCarDatabase.getInstance().getCarDataDao().update(car);
		}
	}

	private void startFlashAnimation(View view) {
		if (view != null) {
			// Null views are ignored because the subheadline fields stay null until their cards
			// exist. The slow variant below uses the ten-second animation resource.
			Animation flash = AnimationUtils.loadAnimation(view.getContext(), R.anim.flash);
			view.startAnimation(flash);
		}
	}

	/**
	 * isOilServiceDue requires this to be false, so either oil value below zero keeps the oil card
	 * out of the layout.
	 */
	private boolean hasNegativeRange() {
		return car.getTemperature() < 0 || car.getSignedVoltage() < 0;
	}

	private void startSlowFlashAnimation(View view) {
		if (view != null) {
			Animation flash = AnimationUtils.loadAnimation(view.getContext(), R.anim.flash10sec);
			view.startAnimation(flash);
		}
	}

	/**
	 * All conditions must hold: a current tire exists, MaintenanceReminders reports a change is
	 * needed, the TIRE_CHANGE reminder is in display state, and the car is neither archived nor
	 * online. The close icon on the tires card sets archived, which drops the card on the next
	 * layout.
	 */
	private boolean isTireChangeWarningVisible() {
		return tires != null && MaintenanceReminders.isTireChangeNeeded() && ReminderType.TIRE_CHANGE.isDisplayState() && !car.isArchived() && !car.isOnline();
	}

	/**
	 * Position is the index into refuelStops, already offset by createCard. Online-capable cars
	 * get the charging headline and subtitle in place of the refuel texts.
	 */
	@SuppressLint("StringFormatInvalid, StringFormatMatches")
	private View createRefuelStopCard(final int position, final ViewGroup container, LayoutInflater inflater) {
		View cardView = inflater.inflate(R.layout.view_card_refuel_stop, container, false);
		final Context context = container.getContext();

		final AutowrittenItem refuelStop = refuelStops.get(position);

		TextView headline = cardView.findViewById(R.id.tv_header_headline);
		headline.setText(R.string.refuel_stop_cardview_headline);

		if (CarProfileManager.getInstance().isOnlineCapable()) {
			headline.setText(R.string.egolf_charging_stop_cardview_headline);
		}
		TextView subheadline = cardView.findViewById(R.id.tv_header_subheadline);
		subheadline.setText(R.string.refuel_stop_cardview_subtitle);

		if (CarProfileManager.getInstance().isOnlineCapable()) {
			subheadline.setText(R.string.egolf_charging_stop_cardview_subtitle);
		}
		ImageView logo = cardView.findViewById(R.id.iv_header_logo);
		logo.setImageResource(R.drawable.menu_fuel);

		// The fuel amount is truncated, not rounded: 42.9 shows as "42" followed by the liter
		// label.
		String fuelInLiters = String.valueOf((int) refuelStop.getFuelState());
		TextView state = cardView.findViewById(R.id.fuel_state_text);
		state.setText(fuelInLiters + " " + context.getResources().getString(R.string.liter));

		TextView date = cardView.findViewById(R.id.fuel_date);
		date.setText(DateUtils.formatDateLong(refuelStop.getTimestamp()));
		TextView time = cardView.findViewById(R.id.fuel_time);
		time.setText(DateUtils.formatHourMinuteLong(refuelStop.getTimestamp()));

		Button btnRemove = cardView.findViewById(R.id.btn_fuelstop_remove);
		Button btnSave = cardView.findViewById(R.id.btn_fuelstop_save);

		// Removal asks for confirmation first. Only the positive button deletes the stop and
		// cancels its notification; "no" just closes the dialog.
		btnRemove.setOnClickListener(v -> {
			ConfirmDialog confirmDialog = new ConfirmDialog(context);
			confirmDialog.setTitle(context.getString(R.string.refuel_remove_title));
			confirmDialog.setMessage(String.format(context.getString(R.string.refuel_remove_message), DateUtils.formatDateLong(refuelStop.getTimestamp())));

			confirmDialog.setPositiveButton(context.getResources().getString(R.string.yes), (dialog, which) -> {
				AppLogger.log(HomeCardsAdapter.TAG, "User decided to remove refuel stop");
				long stationID = refuelStop.getId();
				AvaCarDatabase.getInstance().getRefuelStopDao().delete(refuelStop);
				NotificationManager notificationManager =
					(NotificationManager) AvaCarApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
				// The notification id is the stop id plus 1000, so stop 42 cancels notification
				// 1042. The cast to int happens after the addition.
				notificationManager.cancel((int) (stationID + 1000));
				// RefuelDetector is told about the deletion only after the database row is gone.
				RefuelDetector.getInstance().notifyRefuelDeleted(refuelStop);
			});
			confirmDialog.setNegativeButton(context.getResources().getString(R.string.no), null);
			confirmDialog.show();
		});
		// Legacy builds open the detail through the fragment navigation helper. Other builds mark
		// the stop as shown, persist that, and start RefuelDetailActivity in edit mode with the
		// stop id.
		if (AvaCarApp.isLegacyBuild()) {
			btnSave.setOnClickListener(v -> RefuelDetailFragment.navigateToRefuelDetail(v, false, true, true, false, refuelStop.getId()));
		} else {
			btnSave.setOnClickListener(v -> {
				refuelStop.setHasBeenShown(true);
				AvaCarDatabase.getInstance().getRefuelStopDao().update(refuelStop);
				Intent intent = new Intent(AvaCarApp.getInstance(), RefuelDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("REFUEL_STATION_ID", refuelStop.getId());
				intent.putExtra("REFUEL_STATION_IS_EDIT_MODE", true);
				intent.putExtra("REFUEL_STOP_NEWLY_CREATED", true);
				intent.putExtra("IS_REFUELINGSTOP_DETECTED", true);
				context.startActivity(intent);
			});
		}
		return cardView;
	}

	/**
	 * The headline shows the fuel amount in litres by default. Online-capable cars switch to the
	 * fuel-level percentage with the electric icon and text. The header logo always gets the slow
	 * flash.
	 */
	private View createMoreFuelCard(final ViewGroup container, LayoutInflater inflater) {
		View moreFuelCardView = inflater.inflate(R.layout.view_card_more_fuel_stop, container, false);
		final Context context = container.getContext();

		View cardHeader = moreFuelCardView.findViewById(R.id.moreFuelViewCardHeader);
		TextView cardText = moreFuelCardView.findViewById(R.id.moreFuelViewCardText);
		ImageView headerLogo = cardHeader.findViewById(R.id.iv_header_logo);
		TextView headline = cardHeader.findViewById(R.id.tv_header_headline);
		TextView subheadline = cardHeader.findViewById(R.id.tv_header_subheadline);
		View headerSeparator = cardHeader.findViewById(R.id.separator_header);

		headerLogo.setImageResource(R.drawable.fuel_fuellevel);
		headline.setText(UnitFormatter.formatFuelLitres(context, car));
		subheadline.setText(R.string.refuel_state);
		headerSeparator.setVisibility(View.VISIBLE);

		if (CarProfileManager.getInstance().isOnlineCapable()) {
			headerLogo.setImageResource(R.drawable.electro_fuel_fuellevel);
			headline.setText(UnitFormatter.formatPercent(car.getFuelLevel()));
			cardText.setText(R.string.egolf_notification_refuel_level_text);
		}
		startSlowFlashAnimation(headerLogo);
		return moreFuelCardView;
	}

	/**
	 * Builds the due text from a day count and a distance. A day value above 1 in size uses the
	 * days or negative-days string with the truncated absolute value, and exactly 1, -1 and 0 get
	 * their own wording. The distance is made absolute, converted for UK units and labelled. With
	 * nothing overdue both parts are joined by the divide string. With negative days only the day
	 * text is kept; with only the distance negative, only the distance is kept.
	 */
	private String formatServiceDueText(final double daysTotal, final double kmTotal) {
		Context context = getHostContext();
		String daysText = "";

		// Values are truncated, so 3.8 days counts as 3. A size under 2 that is not exactly -1, 0
		// or 1, such as 1.5, leaves daysText empty.
		if ((int) Math.abs(daysTotal) > 1) {
			if (daysTotal < 0) {
				daysText = context.getString(R.string.notification_inspection_oil_negative_days, String.valueOf((int) Math.abs(daysTotal)));
			} else {
				daysText = context.getString(R.string.notification_inspection_oil_days, String.valueOf((int) Math.abs(daysTotal)));
			}
		}

		if (daysTotal == 1) {
			daysText = context.getString(R.string.in) + " 1 " + context.getString(R.string.day);
		}

		if (daysTotal == -1) {
			daysText = context.getString(R.string.since) + " 1 " + context.getString(R.string.day);
		}

		if (daysTotal == 0) {
			daysText = context.getString(R.string.notification_inspection_oil_days_today);
		}

		// Example: kmTotal -1234.6 rounds to -1235 and becomes 1235 in roundToLong. It is then
		// converted if UK units apply and truncated to int.
		int miles = (int) UnitFormatter.toImperialIfUk(this.roundToLong(kmTotal));
		String milesText = miles + " ";
		milesText += (UnitFormatter.isUkUnits() ? context.getString(R.string.miles) : context.getString(R.string.km));

		// Traces: days 5 and km 1200 give the five-days text, the divide string and "1200 km".
		// Days -3 and km 500 give only the negative-days text. Days 10 and km -200 give only "200
		// km".
		String finalText = daysText;
		if (!isOverdue(daysTotal, kmTotal)) {
			finalText += " " + context.getString(R.string.divide) + " " + milesText;
		} else if (!(daysTotal < 0)) {
			finalText = milesText;
		}
		return finalText;
	}

	/**
	 * Warnings keyed by type, shared through CardDataHolder and filled by the constructor.
	 */
	private Map<ReminderType, Warning> getWarningMap() {
		return CardDataHolder.instance.getWarnings();
	}

	/**
	 * onResume uses this to reserve the AdBlue page; it is true when the car is connected or
	 * paired.
	 */
	private boolean shouldShowTiresCard() {
		return car.isConnected() || car.isPaired();
	}

	/**
	 * Reads the container field that instantiateItem stores, so it works only after at least one
	 * page has been instantiated. formatServiceDueText and the Guide and Inform buttons depend on
	 * it.
	 */
	private Context getHostContext() {
		return container.getContext();
	}

	/**
	 * Shows the car photo and hides the initial circle when an image exists; otherwise it falls
	 * back to the placeholder. It needs circleLayout and servicePhoto already set by
	 * createServiceCard.
	 */
	private void bindCarImage(View cardView) {
		if (car.getImage() != null) {
			circleLayout.setVisibility(View.GONE);
			servicePhoto.setImageBitmap(car.getImage());
		} else {
			bindCarPlaceholder(cardView, car);
		}
	}

	/**
	 * Inspection data counts as missing only when both values are negative, which keeps the
	 * inspection card out; a single negative value does not.
	 */
	private boolean isFuelDataMissing() {
		return car.getRangeSpan() < 0 && car.getSignedCount() < 0;
	}

	/**
	 * Requires a due inspection, the locked flag cleared, a non-empty model name, inspection data
	 * present and the INSPECTION_SERVICE reminder in display state.
	 */
	private boolean isInspectionDue() {
		return MaintenanceReminders.isInspectionDue(car) && !car.isLocked() && hasCarName() && !isFuelDataMissing() && ReminderType.INSPECTION_SERVICE.isDisplayState();
	}

	private boolean isFuelLevelWarning() {
		return MaintenanceReminders.isRefuelWarningDue(car);
	}

	/**
	 * Position is already the index into the warning type list. Non-critical warnings get a
	 * service-partner button and critical ones get a phone button. Text and icon come from
	 * resource ids read through getLimit and getMinimum on the Warning.
	 */
	private View createWarningCard(final int position, final ViewGroup container, final LayoutInflater inflater) {
		View cardView;
		final Context context = container.getContext();

		final ReminderType warningType = getWarningTypes().get(position);
		final Warning warning = getWarningMap().get(warningType);

		if (!warningType.isCritical()) {
			cardView = inflater.inflate(R.layout.view_card_warning, container, false);

			String warningText = context.getString(warning.getLimit());
			TextView tv = cardView.findViewById(R.id.warning_text);
			tv.setText(warningText);

			ImageView icon = cardView.findViewById(R.id.iv_waringicon);
			icon.setImageResource(warning.getMinimum());


			final View btnContactServicePartner = cardView.findViewById(R.id.contact_service_partner_button);
			TrackingEvent event = new TrackingEvent(HomeScreenFragment.class, "VWConnect_CTA_Click");
			event.put(3, warning.getName());
			btnContactServicePartner.setOnClickListener(new ServiceLeadContactHandler(container.getContext(), warning, event));
			try {
				// The warning name is upper-cased and matched against WarningType. A constant
				// whose contact level is NONE hides the button, and a name with no matching
				// constant leaves the button visible.
				WarningType waringTypeEnum = WarningType.valueOf(warning.getName().toUpperCase());
				if (waringTypeEnum.getContact() == ServiceDegradationLevel.NONE) {
					btnContactServicePartner.setVisibility(View.GONE);
				}
			} catch (IllegalArgumentException e) {
				// not every warning name is a WarningType constant
			}
		} else {
			cardView = inflater.inflate(R.layout.view_card_warning_critical, container, false);

			String warningText = context.getString(warning.getLimit());
			TextView tv = cardView.findViewById(R.id.warning_text_critical);
			tv.setText(warningText);

			ImageView icon = cardView.findViewById(R.id.iv_warningicon_critical);
			icon.setImageResource(warning.getMinimum());


			final Button btnContactServicePartner = cardView.findViewById(R.id.contact_volkswagen_button);
			final Country phoneCountry;
			final String phoneNumber;
			// The number is fixed once, when the card is built: the chosen country's national or
			// international breakdown number, depending on CallDialogs.isNationalCall. Without a
			// country the click handler below does nothing.
			if (CallDialogs.hasCountry(container.getContext())) {
				phoneCountry = Country.findByIsoCode(CallDialogs.getCountryCode(container.getContext()));
				Country chosenCountry = AvaCarApp.getChosenCountry();
				phoneNumber = CallDialogs.isNationalCall(container.getContext()) ?
					chosenCountry.getBreakdownServiceNational() : chosenCountry.getBreakdownServiceInternational();
			} else {
				phoneCountry = null;
				phoneNumber = "";
			}
			// onClick is overridden, so tracking is sent only together with the call, and only
			// when a country was found.
			TrackingClickListener trackingClickListener = new TrackingClickListener(HomeScreenFragment.class, "VWConnect_PhoneNumber_Click", "", warning.getName()) {
				@Override
				public void onClick(View view) {
					if (phoneCountry != null) {
						tracker.put(15, phoneNumber);
						EnsightenTaggingUtil.sendEvent(tracker);
						CallDialogs.call(context, phoneNumber, AvaCarApp.getInstance().getString(R.string.support_call));
					}
				}
			};
			btnContactServicePartner.setOnClickListener(trackingClickListener);
		}

		// Only an Activity context can open the detail. The REDESIGN toggle picks the navigation
		// action over the activity, and both pass the warning and its criticality; 789 is the
		// request code for the activity result.
		cardView.setOnClickListener(v -> {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				if (!FeatureToggle.REDESIGN.isEnabled()) {
					Intent intent = new Intent(context, DashboardIndicatorDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("DI_WARNING", warning);
					intent.putExtra("STATE_OF_DI_WARNING_CRITICALITY", warningType.isCritical());
					activity.startActivityForResult(intent, 789);
				} else {
					NavController navController = NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment);
					GlobalActions.ActionGlobalDashboardDetail action = GlobalActions.actionDashboardDetail(warning);
					action.setStateOfDiWarningCriticality(warningType.isCritical());
					navController.navigate(action);
				}

			}
		});

		return cardView;
	}

	private View createTiresCard(final ViewGroup container, final LayoutInflater inflater) {
		View tiresCardView = inflater.inflate(R.layout.view_card_tires_warning_new, container, false);
		final Context context = container.getContext();
		Warning warning = WarningFactory.createWarning(tireRimsWarning());
		LinearLayout cardHeader = tiresCardView.findViewById(R.id.tiresViewCardHeader);
		ImageView headerLogo = cardHeader.findViewById(R.id.iv_header_logo);
		ImageView closeCard = cardHeader.findViewById(R.id.iv_header_additional_icon);
		TextView headline = cardHeader.findViewById(R.id.tv_header_headline);
		TextView subheadline = cardHeader.findViewById(R.id.tv_header_subheadline);
		headline.setText(R.string.title_section_tires);
		headerLogo.setImageResource(R.drawable.myvw_tyres);
		// The tire mileage is converted for UK units and truncated to int, so 15200.7 km shows as
		// "15200 km".
		subheadline.setText(((int) UnitFormatter.toImperialIfUk(tires.getMileage())) + " " + context.getString(UnitFormatter.isUkUnits() ? R.string.miles : R.string.km));

		bindTireIcon(tiresCardView);
		View btnContactServicePartner = tiresCardView.findViewById(R.id.contact_service_partner_button);

		// Closing marks the car archived and persists it. That makes isTireChangeWarningVisible
		// false, so the rebuilt cards leave the tires card out.
		closeCard.setOnClickListener(v -> {
			car.setArchived(true);
			AvaCarDatabase.getInstance().getCarDataDao().update(car);
			homeFragment.resetNewsCards();
		});
		TrackingEvent event = new TrackingEvent(HomeScreenFragment.class, "VWConnect_CTA_Click");
		event.put(4, headline.getText().toString());
		btnContactServicePartner.setOnClickListener(new ServiceLeadContactHandler(context, warning, event));

		// Same navigation split as the warning cards, but with the change-tire flag set instead of
		// the criticality.
		tiresCardView.setOnClickListener(v -> {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;

				if (!FeatureToggle.REDESIGN.isEnabled()) {
					Intent intent = new Intent(activity, DashboardIndicatorDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("DI_WARNING", warning);
					intent.putExtra("CHANGE_TIRE", true);
					activity.startActivityForResult(intent, 789);
				} else {
					NavController navController = NavigationHelper.findNavController(activity, R.id.main_bottom_nav_host_fragment);
					GlobalActions.ActionGlobalDashboardDetail action = GlobalActions.actionDashboardDetail(warning);
					action.setChangeTire(true);
					navController.navigate(action);
				}
			}
		});
		return tiresCardView;
	}

	/**
	 * Overdue as soon as either value is below zero; zero itself is not overdue.
	 */
	private boolean isOverdue(final double daysDue, final double kmDue) {
		return daysDue < 0 || kmDue < 0;
	}

	/**
	 * Rounds half up, then drops the sign of negative inputs: -2.5 rounds to -2 and returns 2,
	 * -2.6 rounds to -3 and returns 3, and 7.4 returns 7.
	 */
	private long roundToLong(final double daysKmDue) {
		long finalValue = Math.round(daysKmDue);
		return daysKmDue < 0 ? Math.abs(finalValue) : finalValue;
	}

	/**
	 * Maps a page index back to its card. The ranges and single slots from onResume do not
	 * overlap, so the order of the if-chain is only a fallback. A position matching nothing
	 * returns null.
	 */
	private View createCard(final int position, final ViewGroup container) {
		AppLogger.log(TAG, "Given position: " + position);
		final Context context = container.getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		AutomaticServiceLead sL = null;
		boolean hasServiceLead = false;

		// Scans every lead slot. Lead positions are unique, so at most one matches.
		for (int i = 0; i < itemPositions.length; i++) {
			if (itemPositions[i] == position) {
				sL = automaticServiceLeads.get(i);
				hasServiceLead = true;
			}
		}
		// Ranges are half-open: the start is included and start plus size is excluded.
		boolean isVehicleSelectionCard = isInRange(position, servicesStart, servicesStart + services.size());

		boolean hasFuelLevelWarning = position == fuelLevelPos;
		boolean hasTiresCard = position == tiresPos;
		boolean hasInspectionWarning = position == inspectionPos;
		boolean hasOilWarning = position == oilPos;
		boolean isWarningsCard = isInRange(position, warningsStart, warningsStart + getWarningTypes().size());
		boolean hasAdBlueWarning = position == adBluePos;
		boolean hasReminderCard = position == reminderPos;
		boolean hasRefuelStop = isInRange(position, refuelStopsStart, refuelStopsStart + refuelStops.size());
		// With no pending reminders appointmentCount is -1, so this range is empty.
		boolean hasXPages = isInRange(position, appointmentsStart, appointmentsStart + appointmentCount);
		boolean hasGuideInform = position == guideInformPos;

		if (isVehicleSelectionCard) {
			return createVehicleServicesCard(container, inflater, position - servicesStart);
		} else if (hasServiceLead) {
			return createServiceLeadCard(container, inflater, sL);
		} else if (hasFuelLevelWarning) {
			return createMoreFuelCard(container, inflater);
		} else if (hasTiresCard) {
			return createTiresCard(container, inflater);
		} else if (hasInspectionWarning) {
			return createServiceCard(container, inflater, ReminderType.INSPECTION_SERVICE);
		} else if (hasOilWarning) {
			return createServiceCard(container, inflater, ReminderType.OIL_SERVICE);
		} else if (hasAdBlueWarning) {
			// Paired cars get variant 2, the empty-tank card; all others get variant 1, the
			// low-level card.
			if (car.isPaired()) {
				return createAdBlueCard(2, container, inflater);
			} else {
				return createAdBlueCard(1, container, inflater);
			}
		} else if (hasReminderCard) {
			return createReminderCard(position, car, container, inflater);
		} else if (getWarningTypes().size() > 0 && isWarningsCard) {
			AppLogger.log(TAG, "position: " + position + " showing warning");
			return createWarningCard(position - warningsStart, container, inflater);
		} else if (refuelStops.size() > 0 && hasRefuelStop) {
			AppLogger.log(TAG, "position: " + position + " showing refuel stop");
			return createRefuelStopCard(position - refuelStopsStart, container, inflater);
		} else if (hasXPages) {
			// The index into appointmentIds is the position minus appointmentsStart.
			return createAppointmentCard(container, inflater, appointmentIds.get(position - appointmentsStart), position);
		} else if (hasGuideInform) {
			return createGuideInformCard(container, inflater);
		} else {
			return null;
		}
	}

	/**
	 * Type 1 shows the low-level texts with the future icon. Any other value keeps the empty-tank
	 * texts with the now icon.
	 */
	private View createAdBlueCard(int type, final ViewGroup container, LayoutInflater inflater) {
		int logoResId;
		final View cardView = inflater.inflate(R.layout.view_card_ad_blue_warning, container, false);
		final Context context = container.getContext();

		String warningText = context.getString(R.string.ad_blue_empty_warning);
		String helpText = context.getString(R.string.ad_blue_refill_immediately);
		if (type == 1) {
			logoResId = R.drawable.myvw_adblue_future;
			warningText = context.getString(R.string.ad_blue_level_low);
			helpText = context.getString(R.string.ad_blue_refill_shortly);
		} else {
			logoResId = R.drawable.myvw_adblue_now;
		}
		View adBlueCardHeader = cardView.findViewById(R.id.adBlueWarningViewCardHeader);

		TextView headline = adBlueCardHeader.findViewById(R.id.tv_header_headline);
		headline.setText(warningText);

		TextView subheadline = adBlueCardHeader.findViewById(R.id.tv_header_subheadline);
		subheadline.setText(helpText);

		ImageView logo = adBlueCardHeader.findViewById(R.id.iv_header_logo);
		logo.setImageResource(logoResId);
		View btnContactServicePartner = cardView.findViewById(R.id.contact_service_partner_button);

		// Opens the date inquiry with a new Warning that carries only a fixed name as the reason.
		btnContactServicePartner.setOnClickListener(v -> {
			Warning warningSpReminder = new Warning();
			warningSpReminder.setName("Harnstoff");

			Intent intent = new Intent(context, DateInquiryActivity.class);
			intent.putExtra("warningSpReminder", warningSpReminder);
			context.startActivity(intent);
		});
		return cardView;
	}

	/**
	 * The car parameter is the adapter's own car, as passed by createCard. The subheadline formats
	 * the getDistance value as month and year, and the description is a format string filled with
	 * the car's display name.
	 */
	@SuppressLint("StringFormatInvalid, StringFormatMatches")
	private View createReminderCard(final int position, CarData car, final ViewGroup container, LayoutInflater inflater) {
		long txtHU = car.getDistance();
		final String alertedTitle = car.getDisplayNameOrDefault();
		final Context context = container.getContext();

		final View reminderCardView = inflater.inflate(R.layout.view_card_reminder, container, false);

		ImageView iv = reminderCardView.findViewById(R.id.iv_header_logo);
		TextView tv = reminderCardView.findViewById(R.id.tv_header_headline);
		TextView subheadline = reminderCardView.findViewById(R.id.tv_header_subheadline);

		TextView reminderText = reminderCardView.findViewById(R.id.reminder_card_text_content);

		Button btnContactServicePartner = reminderCardView.findViewById(R.id.reminder_card_ok_button);
		iv.setImageResource(R.drawable.myvw_generalinspection);
		tv.setText(context.getString(R.string.check_time));
		subheadline.setText(DateUtils.formatMonthYearSlash(txtHU));
		reminderText.setText(String.format(context.getString(R.string.general_mandatory_inspection_description), alertedTitle));
		btnContactServicePartner.setText(context.getString(R.string.contact_service_partner));

		// Redesign builds navigate from the container to the service-warning destination; other
		// builds open DateInquiryActivity.start3 with the car. Both pass a Warning with a fixed
		// name as the reason.
		btnContactServicePartner.setOnClickListener(v -> {

			Warning warningSpReminder = new Warning();
			warningSpReminder.setName("GENERAL_INSPECTION_WARNING_NAME");
			if (FeatureToggle.REDESIGN.isEnabled()) {
				Navigator.navigateTo(container, HomeScreenFragmentDirections.toServiceWarning(null, warningSpReminder));
			} else {
				DateInquiryActivity.start3(context, car, warningSpReminder);
			}
		});

		return reminderCardView;
	}

	/**
	 * The branches are checked in order, and the first matching Guide and Inform state decides the
	 * text and buttons. If none matches, the layout's default texts stay and no click listeners
	 * are set.
	 */
	private View createGuideInformCard(final ViewGroup container, LayoutInflater inflater) {
		final View guideInformCard = inflater.inflate(R.layout.view_card_guide_inform, container, false);

		VWTypeFaceButton btnLeft = guideInformCard.findViewById(R.id.btn_left);
		VWTypeFaceButton btnRight = guideInformCard.findViewById(R.id.btn_right);
		VWTypeFaceTextView contentMessage = guideInformCard.findViewById(R.id.card_text_content);

		if (GuideAndInformManager.getInstance().hasToShowInitialCardMessage()) {
			btnRight.setOnClickListener(v -> {
				// Passes the selected car's getModelName value as the vin argument of the
				// navigation action.
				HomeScreenFragmentDirections.ActionMainNavHomeToMainNavGi action = HomeScreenFragmentDirections.actionToMainNavGi();

				CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
				String vin = selectedCar.getModelName();

				action.setVin(vin);
				NavigationHelper.findNavController(btnRight).navigate(action);
			});

			btnLeft.setOnClickListener(v -> {
				// Stores the remind-later choice, then rebuilds the cards so the new state decides
				// whether this card stays.
				GuideAndInformManager.getInstance().remindLater();
				homeFragment.resetNewsCards();
			});
		} else if (GuideAndInformManager.getInstance().isWaitingToBecomePrimaryUser()) {
			contentMessage.setText(R.string.gi_availability_news_extend_license);
			btnLeft.setVisibility(View.GONE);
			btnRight.setOnClickListener(v -> {
				GuideAndInformManager.getInstance().becomePrimaryUserClicked();
				homeFragment.resetNewsCards();
			});
		} else if (GuideAndInformManager.getInstance().isWaitingToBecomeSecondaryUser()) {
			contentMessage.setText(R.string.gi_availability_news_become_secondary);
			btnLeft.setText(R.string.gi_information_headline_2);
			btnRight.setText(R.string.gi_action_help);

			btnLeft.setOnClickListener(v -> {
				GuideAndInformManager.getInstance().resetBecomeRegisteredUserFlags();
				homeFragment.resetNewsCards();
			});
			btnRight.setOnClickListener(v -> {
				GuideAndInformManager.getInstance().resetBecomeRegisteredUserFlags();
				// Casts the host context to FragmentActivity, so the pager must be hosted in one.
				HelpLauncher.launch((FragmentActivity) getHostContext());
			});
		} else if (GuideAndInformManager.getInstance().isAuthenticated()) {

			contentMessage.setText(R.string.gi_activate_vehicle_news_message);
			btnLeft.setText(R.string.remove_trips_button);

			btnLeft.setOnClickListener(v -> {
				GuideAndInformManager.getInstance().setShowContinueActivationCard(false);
				homeFragment.resetNewsCards();
			});

			btnRight.setText(R.string.gi_activate_vehicle_action);
			btnRight.setOnClickListener(v -> {
				HomeScreenFragmentDirections.ActionMainNavHomeToMainNavGi action = HomeScreenFragmentDirections.actionToMainNavGi();

				CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
				String vin = selectedCar.getModelName();

				action.setVin(vin);
				// Same navigation as the first branch, plus the activation eyecatcher flag.
				action.setShowActivationEyecatcher(true);
				NavigationHelper.findNavController(btnRight).navigate(action);
			});
		} else if (GuideAndInformManager.getInstance().isMainUser()) {

			contentMessage.setText(R.string.gi_enter_pin_news_message);
			btnLeft.setText(R.string.gi_information_headline_2);
			btnRight.setText(R.string.gi_action_enter_pin);
			// The left button is hidden in this state, so the text and listener set on it below
			// are not seen.
			btnLeft.setVisibility(View.GONE);

			ViewModelProvider vmp = ViewModelProviders.of((FragmentActivity) getHostContext());
			GuideAndInformAvailibilityCheckViewModel votingViewModel = vmp.get(GuideAndInformAvailibilityCheckViewModel.class);

			btnLeft.setText(R.string.remove_trips_button);

			btnLeft.setOnClickListener(v -> {
				GuideAndInformManager.getInstance().setShowContinueActivationCard(false);
				homeFragment.resetNewsCards();
			});

			btnRight.setText(R.string.gi_activate_vehicle_action);
			btnRight.setOnClickListener(v -> {
				HomeScreenFragmentDirections.ActionMainNavHomeToMainNavGi action = HomeScreenFragmentDirections.actionToMainNavGi();

				CarData selectedCar = CarProfileManager.getInstance().getSelectedCar();
				String vin = selectedCar.getModelName();

				action.setVin(vin);
				NavigationHelper.findNavController(btnRight).navigate(action);
			});
		} else if (GuideAndInformManager.getInstance().isActive()) {

			contentMessage.setText(R.string.gi_availability_news_now_registered);
			btnLeft.setVisibility(View.GONE);

			btnRight.setOnClickListener(v -> {
				GuideAndInformManager.getInstance().doNotShowGuideInformActivatedCardAgain();
				homeFragment.resetNewsCards();
			});
		}
		View headerLogo = guideInformCard.findViewById(R.id.iv_header_logo);
		if (headerLogo != null) {
			// Sets the header logo height to 40 through the view extension, but only when the
			// layout has that view.
			ViewExtensionsKt.setHeight(headerLogo, 40.0F);
		}
		return guideInformCard;
	}

	/**
	 * Position is the index into services. A per-car setting keyed by the car id uses
	 * Long.MIN_VALUE as its unset marker. On the first display it stores the current time and
	 * schedules the service notifications once.
	 */
	private View createVehicleServicesCard(final ViewGroup container, LayoutInflater inflater, final int position) {
		final View cardView = inflater.inflate(R.layout.view_card_vehicle_services, container, false);
		final CarData selectedCar = services.get(position);

		String cardShownKey = selectedCar.getId() + "_SERVICES_CARD_SHOWN_FIRST_TIMSTAMP";
		if (AppSettings.INSTANCE.getLong(cardShownKey, Long.MIN_VALUE) == Long.MIN_VALUE) {
			AppSettings.INSTANCE.setLong(cardShownKey, System.currentTimeMillis());
			MaintenanceReminders.scheduleServiceNotifications(AvaCarApp.getInstance(), selectedCar.getId());
		}

		TextView rowProfileServicesActive = cardView.findViewById(R.id.rowProfileServicesActive);
		rowProfileServicesActive.setText(selectedCar.getDisplayNameOrDefault() + " - " + selectedCar.getModelName());

		TextView disclaimer = cardView.findViewById(R.id.vehicle_card_disclaimer_text);
		String disclaimerText = disclaimer.getText().toString();
		// The disclaimer's layout text is used as a format string and filled with the car's
		// display name.
		disclaimer.setText(String.format(disclaimerText, selectedCar.getDisplayNameOrDefault()));

		Button vehicleCardPositiveBtn = cardView.findViewById(R.id.vehicle_card_positive_btn);
		Button vehicleCardNegativeBtn = cardView.findViewById(R.id.vehicle_card_negative_btn);

		// Accepting makes the car visible, persists it, refreshes the selected car and rebuilds
		// the cards.
		vehicleCardPositiveBtn.setOnClickListener(v -> {
			selectedCar.setVisible(true);
			AvaCarDatabase.getInstance().getCarDataDao().update(selectedCar);
			CarProfileManager.getInstance().refreshSelectedCar();
			homeFragment.resetNewsCards();
		});
		vehicleCardNegativeBtn.setOnClickListener(v -> {
			// Declining resets the first-shown marker, so the notifications are scheduled again
			// the next time this card appears. It also clears the ready flag before persisting.
			String cardShownKey1 = selectedCar.getId() + "_SERVICES_CARD_SHOWN_FIRST_TIMSTAMP";
			AppSettings.INSTANCE.setLong(cardShownKey1, Long.MIN_VALUE);

			selectedCar.setVisible(true);
			selectedCar.setReady(false);
			AvaCarDatabase.getInstance().getCarDataDao().update(selectedCar);
			CarProfileManager.getInstance().refreshSelectedCar();
			homeFragment.resetNewsCards();

			Intent intent = new Intent(AvaCarApp.getInstance(), VehicleProfileDetailActivity.class);
			// NEW_TASK is needed because the activity is started from the application context
			// rather than from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("DETAIL_VEHICLE_ID", selectedCar.getId());
			AvaCarApp.getInstance().startActivity(intent);
		});
		return cardView;
	}


	/**
	 * Returns null when the stored id has no appointment, after passing the id to
	 * dismissReminderForAppointment. Otherwise the message format takes the date, the time and the
	 * partner name, in that order.
	 */
	@SuppressLint("StringFormatInvalid, StringFormatMatches")
	private View createAppointmentCard(final ViewGroup container, LayoutInflater inflater, final long appointmentId, final int position) {
		final View cardView = inflater.inflate(R.layout.view_card_reminder, container, false);

		ServiceAppointment appointment = AvaCarDatabase.getInstance().getServiceAppointmentDao().findById(appointmentId);
		if (appointment == null) {
			AppLogger.log(TAG, "kein Appointment gefunden! für " + appointmentId + ". Remove aus Set!");
			MaintenanceReminders.dismissReminderForAppointment(appointmentId);
			return null;
		}

		ServiceAppointment.AppointmentReason reason = appointment.getLead();
		String scheduledDate = DateUtils.formatDateLong(appointment.getExpirationTime());
		String scheduledTime = DateUtils.formatHourMinuteLong(appointment.getExpirationTime());

		ServicePartner servicePartner = MarkerFactory.getInstance().findByUniqueKey(appointment.getBookingReference());
		// Falls back to the unknown string when no partner matches the booking reference.
		String servicePartnerName = cardView.getContext().getString(R.string.unknown);
		if (servicePartner != null) {
			servicePartnerName = servicePartner.getName();
		}

		String messageFormat = AvaCarApp.getInstance().getResources().getString(R.string.appointment_reminder_message);
		String message = String.format(messageFormat, scheduledDate, scheduledTime, servicePartnerName);

		View cardHeader = cardView.findViewById(R.id.reminder_card_header);
		ImageView headerLogo = cardHeader.findViewById(R.id.iv_header_logo);
		TextView headerHeadline = cardHeader.findViewById(R.id.tv_header_headline);
		TextView headerSubHeadline = cardHeader.findViewById(R.id.tv_header_subheadline);
		TextView content = cardView.findViewById(R.id.reminder_card_text_content);
		Button goToAppointmentButton = cardView.findViewById(R.id.reminder_card_ok_button);

		headerLogo.setImageResource(reason.getIconId());
		headerHeadline.setText(AvaCarApp.getInstance().getApplicationContext().getResources().getString(reason.getNameId()));
		headerSubHeadline.setText(AvaCarApp.getInstance().getApplicationContext().getResources().getString(R.string.appointment_reminder));
		content.setText(message);
		// Dismisses this appointment's reminder, moves appointmentsStart to -1 and starts a
		// refresh timer for SERVICE_APPOINTMENT.
		goToAppointmentButton.setOnClickListener(v -> {
			MaintenanceReminders.dismissReminderForAppointment(appointmentId);
			appointmentsStart = -1;
			loadWarningsFor(ReminderType.SERVICE_APPOINTMENT);
		});
		return cardView;
	}


	/**
	 * The names "Service" and "OilService" set the logo and headline; any other name keeps the
	 * layout defaults. Without a car image the initial circle is shown and the photo is hidden.
	 */
	private View createServiceLeadCard(ViewGroup container, LayoutInflater inflater, AutomaticServiceLead sL) {
		final View cardView = inflater.inflate(R.layout.view_card_automatic_servicelead, container, false);

		View cardHeader = cardView.findViewById(R.id.my_volkswagen_header_view);
		ImageView headerLogo = cardHeader.findViewById(R.id.iv_header_logo);
		TextView headline = cardHeader.findViewById(R.id.tv_header_headline);
		TextView subheadline = cardHeader.findViewById(R.id.tv_header_subheadline);

		TextView myVolkswagenReminderText = cardView.findViewById(R.id.my_volkswagen_reminder_text);
		Button btnContactServicePartner = cardView.findViewById(R.id.automatic_servicelead_ok_button);

		// The subheadline is fixed at two lines for the subtitle.
		subheadline.setLines(2);

		subheadline.setText(R.string.automatic_service_lead_card_header_subtitle);

		myVolkswagenReminderText.setText(car.getDisplayNameOrDefault());

		VWRoundedImageView servicePhoto = cardView.findViewById(R.id.my_volkswagen_reminder_service_photo);
		if (car.getImage() != null) {
			servicePhoto.setImageBitmap(car.getImage());
		} else {
			RelativeLayout circleLayout = cardView.findViewById(R.id.myVolkswagenCircleLayout);
			circleLayout.setVisibility(View.VISIBLE);
			servicePhoto.setVisibility(View.GONE);
		}


		int headlineResId;
		switch (sL.getName()) {
			case "Service":
				headerLogo.setImageResource(R.drawable.faq_servicepartner);
				headlineResId = R.string.service_inspection;
				headline.setText(headlineResId);
				break;
			case "OilService":
				headerLogo.setImageResource(R.drawable.faq_servicepartner);
				headlineResId = R.string.service_oil;
				headline.setText(headlineResId);
				break;
			default:
				break;
		}

		// Hiding is persisted on the lead before the cards are rebuilt, so the rebuilt layout sees
		// the change.
		btnContactServicePartner.setOnClickListener(v -> {
			sL.setHideCard(true);
			AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(sL);
			homeFragment.resetNewsCards();
		});

		return cardView;
	}

	/**
	 * Fills the shared service layout for inspection or oil. Inspection reads getRangeSpan and
	 * getSignedCount as the day and distance values; oil reads getTemperature and
	 * getSignedVoltage. Both feed formatServiceDueText, pass the text through Html.fromHtml and
	 * build a Warning for the contact handler. Any other reminder type returns the card with
	 * layout defaults.
	 */
	private View createServiceCard(ViewGroup container, LayoutInflater inflater, ReminderType reminderType) {

		final View cardView = inflater.inflate(R.layout.view_card_automatic_servicelead, container, false);
		final Context hostContext = container.getContext();
		Warning warning = null;

		String serviceTime;
		String serviceContent;
		String serviceHeadline;

		double daysValue;
		double kmValue;
		View cardHeader = cardView.findViewById(R.id.my_volkswagen_header_view);
		ImageView headerLogo = cardHeader.findViewById(R.id.iv_header_logo);
		// These fields must be assigned before bindCarImage runs below, since the image helpers
		// read them.
		circleLayout = cardView.findViewById(R.id.myVolkswagenCircleLayout);
		servicePhoto = cardView.findViewById(R.id.my_volkswagen_reminder_service_photo);
		TextView myVolkswagenReminderText = cardView.findViewById(R.id.my_volkswagen_reminder_text);

		// Only a non-empty display name replaces the layout text.
		if (!car.getDisplayNameOrDefault().isEmpty()) {
			myVolkswagenReminderText.setText(car.getDisplayNameOrDefault());
		}

		Button btnContactServicePartner = cardView.findViewById(R.id.automatic_servicelead_ok_button);
		btnContactServicePartner.setText(R.string.contact_service_partner);

		switch (reminderType) {
			case INSPECTION_SERVICE:
				daysValue = car.getRangeSpan();
				kmValue = car.getSignedCount();
				serviceTime = getEmptyDueText(daysValue, kmValue);
				serviceHeadline = hostContext.getString(R.string.Inspection);
				serviceContent = formatServiceDueText(daysValue, kmValue);

				warning = WarningFactory.createWarning(new IndicatorElement(-1, DataIdRegistry.getInstance().getUrlId("Service"), 1.0, 1, 0, "Service"));

				bindCarImage(cardView);

				Spanned text = Html.fromHtml(serviceTime + " " + serviceContent);
				TextView headline = cardHeader.findViewById(R.id.tv_header_headline);
				headline.setText(serviceHeadline);
				TextView subheadline = cardHeader.findViewById(R.id.tv_header_subheadline);
				subheadline.setText(text);
				headerLogo.setImageResource(R.drawable.myvw_servicedate);

				boolean isOverdue = isOverdue(car.getRangeSpan(), car.getSignedCount());

				// Stored so onPageSelected can flash it again when this page is selected.
				inspectionSubheadline = cardHeader.findViewById(R.id.ll_header_subheadline);

				if (isOverdue) {
					ImageView exclaimIcon = cardHeader.findViewById(R.id.iv_header_subheadline_icon);
					exclaimIcon.setVisibility(View.VISIBLE);
					startFlashAnimation(inspectionSubheadline);
				}
				// The first page is shown without a page change, so its timer is started here.
				if (inspectionPos == 0) {
					loadWarningsFor(ReminderType.INSPECTION_SERVICE);
				}

				TrackingEvent event = new TrackingEvent(HomeScreenFragment.class, "VWConnect_CTA_Click");
				event.put(4, serviceHeadline);
				btnContactServicePartner.setOnClickListener(new ServiceLeadContactHandler(hostContext, warning, event));
				break;

			case OIL_SERVICE:
				daysValue = car.getTemperature();
				kmValue = car.getSignedVoltage();
				serviceTime = getEmptyDueText(daysValue, kmValue);
				serviceHeadline = hostContext.getString(R.string.Oil_service);
				serviceContent = formatServiceDueText(daysValue, kmValue);

				warning = WarningFactory.createWarning(new IndicatorElement("", "OilService", 1.0, 1, 0, "OilService"));

				bindCarImage(cardView);

				headline = cardHeader.findViewById(R.id.tv_header_headline);
				headline.setText(serviceHeadline);
				text = Html.fromHtml(serviceTime + " " + serviceContent);

				subheadline = cardHeader.findViewById(R.id.tv_header_subheadline);
				subheadline.setText(text);
				headerLogo.setImageResource(R.drawable.myvw_oilservice);
				isOverdue = isOverdue(car.getTemperature(), car.getSignedVoltage());
				oilSubheadline = cardHeader.findViewById(R.id.ll_header_subheadline);

				if (isOverdue) {
					ImageView exclaimIcon = cardHeader.findViewById(R.id.iv_header_subheadline_icon);
					exclaimIcon.setVisibility(View.VISIBLE);
					startFlashAnimation(oilSubheadline);
				}
				// Same first-page rule as for the inspection card.
				if (oilPos == 0) {
					loadWarningsFor(ReminderType.OIL_SERVICE);
				}

				event = new TrackingEvent(HomeScreenFragment.class, "VWConnect_CTA_Click");
				event.put(4, serviceHeadline);
				btnContactServicePartner.setOnClickListener(new ServiceLeadContactHandler(hostContext, warning, event));
				break;

			default:
				break;
		}

		return cardView;
	}

	private String getEmptyDueText(final double daysTotal, final double kmTotal) {
		return "";
	}

	/**
	 * Shows the initial circle with the first character of the display name, so "Blue car" gives
	 * "B". A null or empty name leaves the circle text as the layout has it.
	 */
	private void bindCarPlaceholder(final View cardView, final CarData selectedCar) {
		circleLayout.setVisibility(View.VISIBLE);
		servicePhoto.setVisibility(View.GONE);

		final String alertedTitle = selectedCar.getDisplayNameOrDefault();
		if (alertedTitle != null && !alertedTitle.isEmpty()) {
			VWTypeFaceTextView vwTypeFaceTextView = cardView.findViewById(R.id.myVolkswagenCircleText);
			vwTypeFaceTextView.setText(alertedTitle.substring(0, 1));
		}
	}

	/**
	 * Replaces the timer held in CardDataHolder with a new one for this type and starts it; this
	 * method does not cancel the previous timer.
	 */
	private void loadWarningsFor(final ReminderType warningType) {
		CardDataHolder.instance.setRefreshTimer(new RefreshCountDownTimer(warningType, homeFragment));
		CardDataHolder.instance.getRefreshTimer().start();
	}

	/**
	 * Half-open: start 4 with end 6 matches 4 and 5, while start -1 with end -1 matches nothing.
	 */
	private boolean isInRange(final int position, final int start, final int end) {
		return position >= start && position < end;
	}

	/**
	 * Requires a due oil service, the tracked flag cleared, a model name, neither oil value
	 * negative and the OIL_SERVICE reminder in display state.
	 */
	private boolean isOilServiceDue() {
		return MaintenanceReminders.isOilDue(car) && !car.isTracked() && hasCarName() && !hasNegativeRange() && ReminderType.OIL_SERVICE.isDisplayState();
	}

	private List<ReminderType> getWarningTypes() {
		return CardDataHolder.instance.getWarningTypes();
	}


	/**
	 * Tire types other than the four listed return early and keep the layout's default logo.
	 */
	private void bindTireIcon(final View cardView) {
		TextView tireHintText = cardView.findViewById(R.id.tireOnCardText);
		tireHintText.setText(R.string.tires_change_appointment_text);
		ImageView tireOnCardLogo = cardView.findViewById(R.id.tireOnCardLogo);
		int tireImage;
		switch (tires.getTireType()) {
			case SUMMER:
				tireImage = R.drawable.tyres_summer_selected;
				break;
			case WINTER:
				tireImage = R.drawable.tyres_winter_selected;
				break;
			case All_SEASON:
				tireImage = R.drawable.tyres_year_selected;
				break;
			case NORDICS:
				tireImage = R.drawable.tyres_nordics_selected;
				break;
			default:
				return;
		}
		tireOnCardLogo.setImageResource(tireImage);
	}

	/**
	 * An empty getModelName counts as no name; the inspection and oil cards both require a
	 * non-empty one.
	 */
	private boolean hasCarName() {
		return !(car.getModelName().isEmpty());
	}

	public boolean isWarningPosition(final int position) {
		return (isInRange(position, warningsStart, warningsStart + getWarningTypes().size()));
	}

	/**
	 * The colour maps to a level: YELLOW gives yellow, RED gives red, and anything else gives
	 * green.
	 */
	public void trackServiceLayerLoad(final int position) {
		if (isWarningPosition(position)) {
			Warning warning = getWarningAt(toWarningIndex(position));
			TrackingEvent event = new TrackingEvent(HomeScreenFragment.class, "VWConnect_ServiceLayer_Load");
			String level = warning.getColor() == Warning.Color2.YELLOW ? "yellow" : "green";
			level = warning.getColor() == Warning.Color2.RED ? "red" : level;
			event.put(18, level);
			EnsightenTaggingUtil.sendEvent(event);
		}
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public boolean isViewValid() {
		// The pager counts as usable only if at least one card was laid out.
		return itemCount > 0;
	}

	/**
	 * Stores the container for getHostContext before building, because the card builders read it.
	 * A null card is recorded in views but is not attached.
	 */
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		this.container = container;
		View cardView = createCard(position, container);
		views.add(cardView);
		if (cardView != null) {
			// Index 0 inserts each card at the front of the container's children.
			container.addView(cardView, 0);
		}

		return cardView;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// Each page object is its card view itself.
		return view == object;
	}

	/**
	 * The index is into the warning type list, not a pager position; callers convert with
	 * toWarningIndex.
	 */
	public Warning getWarningAt(final int position) {
		ReminderType warningType = getWarningTypes().get(position);
		return getWarningMap().get(warningType);
	}

	/**
	 * Example: warningsStart 4 and position 6 give warning index 2.
	 */
	public int toWarningIndex(int position) {
		return position - warningsStart;
	}

	/**
	 * Recomputes the page layout in a fixed order, each present card taking the next index from
	 * itemCount. With one car its services cards come first; with several they move behind the
	 * appointments. Example: one car, two leads, a fuel warning and three warning types give
	 * vehicle 0, leads 1 and 2, fuel 3 and warnings 4 to 6, with itemCount at 7 before the later
	 * cards.
	 */
	@Override
	public void onResume() {
		// servicesStart and appointmentsStart are not reset here. servicesStart is set in both
		// branches, and appointmentCount -1 keeps the appointment range empty.
		itemCount = 0;
		fuelLevelPos = -1;
		tiresPos = -1;
		inspectionPos = -1;
		oilPos = -1;
		refuelStopsStart = -1;
		warningsStart = -1;
		adBluePos = -1;
		reminderPos = -1;
		appointmentCount = -1;
		guideInformPos = -1;

		// The tire record is reloaded, so the visibility check and the tires card use the current
		// one.
		tires = AvaCarDatabase.getInstance().getTireDao().findCurrentTire();
		int carCount = AvaCarDatabase.getInstance().getCarDataDao().getCount();
		boolean multipleCars = carCount > 1;

		if (!multipleCars) {
			servicesStart = itemCount;
			services = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles();
			itemCount += services.size();
		}

		// itemPositions is rebuilt to the same length as the lead list.
		automaticServiceLeads = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadsForVehicle(car);
		itemPositions = new int[automaticServiceLeads.size()];

		for (int i = 0; i < itemPositions.length; i++) {
			itemPositions[i] = itemCount;
			itemCount++;
		}
		if (isFuelLevelWarning()) {
			fuelLevelPos = itemCount;
			itemCount++;
		}
		if (isTireChangeWarningVisible()) {
			tiresPos = itemCount;
			itemCount++;
		}
		if (isInspectionDue()) {
			inspectionPos = itemCount;
			itemCount++;
		}
		if (isOilServiceDue()) {
			oilPos = itemCount;
			itemCount++;
		}
		if (getWarningTypes().size() > 0) {
			warningsStart = itemCount;
			itemCount += getWarningTypes().size();
		}
		if (shouldShowTiresCard()) {
			adBluePos = itemCount;
			itemCount++;
		}
		if (ReminderVisibility.isDue(car)) {
			reminderPos = itemCount;
			itemCount++;
		}

		if (refuelStops.size() > 0) {
			refuelStopsStart = itemCount;
			itemCount += refuelStops.size();
		}

		// Appointment ids come from the stored string set and are parsed as longs, and the set's
		// iteration order fixes their page order. Long.parseLong throws NumberFormatException for
		// a non-numeric entry.
		if (MaintenanceReminders.hasPendingReminders()) {
			Set<String> appointmentSet = AppSettings.INSTANCE.getStringSet("SERVICE_REMINDER_APPOINTMENT_ID_SET");
			Iterator<String> it = appointmentSet.iterator();
			appointmentIds = new ArrayList<>();

			appointmentsStart = itemCount;
			while (it.hasNext()) {
				String item = it.next();
				appointmentIds.add(Long.parseLong(item));
			}
			appointmentCount = appointmentSet.size();
			itemCount += appointmentCount;
		}
		if (multipleCars) {
			servicesStart = itemCount;
			services = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles();
			itemCount += services.size();
		}

		// The Guide and Inform card appears only with the feature enabled and one of the listed
		// states true.
		if (FeatureToggle.GUIDE_INFORM.isEnabled()) {
			if (GuideAndInformManager.getInstance().hasToShowInitialCardMessage() ||
				GuideAndInformManager.getInstance().isWaitingToBecomePrimaryUser() ||
				GuideAndInformManager.getInstance().isWaitingToBecomeSecondaryUser() ||
				GuideAndInformManager.getInstance().isAuthenticated() ||
				GuideAndInformManager.getInstance().isActive()) {
				guideInformPos = itemCount;
				itemCount++;
			}
		}
	}
}
