/*
 * Shows and edits, for one vehicle at a time, whether two automatic service leads are on:
 * inspection, stored under the name "Service", and oil service, stored as "OilService". A third
 * switch sets both or mirrors them. Switch changes enter through onCheckedChanged; outside
 * onboarding, turning a lead on first needs consent, then onSwitchChanged checks for a service
 * partner and a dealer link and either opens a dialog leading to another screen or applies and
 * saves the state. The dealer flag comes from the local database, and the service-partner flag
 * comes from the profile loaded asynchronously after onResume or a successful activity result.
 * Listeners are detached around every programmatic setChecked so the change logic does not run
 * again.
 */
package de.daldazo.avacar.ui.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.settings.AutoServiceLeadPrompt;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.firststart.VWLoginWelcomeActivity;
import de.daldazo.avacar.ui.profile.VWProfileActivity;
import de.daldazo.avacar.ui.service_partners.ServicePartnerActivity;
import de.daldazo.avacar.ui.vehicle_management.VehicleProfileDetailActivity;
import de.daldazo.avacar.ui.views.OnboardingToolbar;

import java.util.HashMap;
import java.util.Map;

import app.core.CarImageAdapter;
import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.LifecycleListener;

import okhttp3.ResponseBody;
import retrofit2.Response;
import app.core.PhoneUtils;
import app.core.VwProfile;

/**
 * Handles the checked-change events of all three switches itself, and receives profile-store
 * callbacks while registered between onResume and onPause.
 */
public class AutomaticServiceLeadSettingsActivity  extends BaseVehicleActivity implements CompoundButton.OnCheckedChangeListener, LifecycleListener {
	private SwitchCompat inspectionSwitch;
	private SwitchCompat oilServiceSwitch;
	private SwitchCompat allSwitch;
	private boolean fromOnboarding;
	private boolean fromReminder;
	private CarData vehicle;
	private FrameLayout progressBar;
	private Dialog loadingDialog;

	/**
	 * Request codes for activities started from a missing-requirement dialog; each one identifies
	 * the switch that started that activity.
	 */
	private int allRequestCode = 1001;
	private int inspectionRequestCode = 1002;
	private int oilServiceRequestCode = 1003;
	// represents the most recently started activity, if any
	private int pendingRequestCode = -1;

	/**
	 * Maps a switch view id to its request code. Field initializers run in declaration order, so
	 * the request-code fields above already hold their values when this double-brace block fills
	 * the map.
	 */
	Map<Integer, Integer> switchToRequestCode = new HashMap<Integer, Integer>() {{
		put(R.id.allSwitch, allRequestCode);
		put(R.id.inspectionSwitch, inspectionRequestCode);
		put(R.id.oilServiceSwitch, oilServiceRequestCode);
	}};

	/**
	 * Reverse lookup used in onGetProfileReady to find the switch to turn back on after a returned
	 * activity.
	 */
	Map<Integer, Integer> requestCodeToSwitch = new HashMap<Integer, Integer>() {{
		put(allRequestCode, R.id.allSwitch);
		put(inspectionRequestCode, R.id.inspectionSwitch);
		put(oilServiceRequestCode, R.id.oilServiceSwitch);
	}};

	// both must be present before a service lead can be enabled;
	// if one is missing, a dialog leads to the profile or the service partner selection
	private boolean hasServicePartner = false;
	/**
	 * hasDealer is refreshed by loadDealerLink, while hasServicePartner is only set when a profile
	 * arrives, so it stays false until the first successful profile load.
	 */
	private boolean hasDealer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatic_service_lead_settings);

        LinearLayout toolbarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar toolbar = toolbarLayout.findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
		fromOnboarding = getIntent().getBooleanExtra("from_onboarding", false);
        fromReminder = getIntent().getBooleanExtra("from_reminder", false);

		// Reads the int with -1 as the default, so scheduleNextShow runs only when no value is
		// stored under that key.
		if(AppSettings.INSTANCE.getInt("autoSp_shown_timeout", -1) == -1) {
			AutoServiceLeadPrompt.scheduleNextShow();
			AutoServiceLeadPrompt.scheduleNextShow();
		}
		progressBar = findViewById(R.id.vwProfileProgressBar);

		// The info dialog is not cancelable and has only an OK button with no listener, so OK just
		// closes it.
		findViewById(R.id.sl_info).setOnClickListener(v -> showConfirmDialog(R.string.information, R.string.default_sp_message_long, false, null));

		String vin = getIntent().getStringExtra("intent_extra_vin");
		// A vehicle identifier (vin) passed in the intent selects the vehicle from the database;
		// otherwise the currently selected car is used.
		vehicle = vin != null ? AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(vin) : CarProfileManager.getInstance().getSelectedCar();

		// A lead is shown as on only for an active vehicle; isRunning and isEnabled are the flags
		// saveServiceLeadSettings writes from the inspection and oil-service leads.
		boolean inspectionEnabled = vehicle.isActive() && vehicle.isRunning();
		inspectionSwitch = findViewById(R.id.inspectionSwitch);
		boolean oilServiceEnabled = vehicle.isActive() && vehicle.isEnabled();
		oilServiceSwitch = findViewById(R.id.oilServiceSwitch);
		allSwitch = findViewById(R.id.allSwitch);

		if (fromOnboarding) {
			setTitle(R.string.automatic_service_scheduling_header);
			findViewById(R.id.tv_header).setVisibility(View.GONE);
			findViewById(R.id.vehicle_chooser).setVisibility(View.GONE);

			findViewById(R.id.servicelead_save).setVisibility(View.VISIBLE);
			// Saving in onboarding stores the switch states, clears the onboarding flag, and
			// continues to the service partner flow.
			findViewById(R.id.servicelead_save).setOnClickListener(v -> {
				saveServiceLeadSettings();
				AppSettings.INSTANCE.setFlag("show_onboarding_service_lead", false);
				VWLoginWelcomeActivity.startServicePartnerFlow(this, false);
			});

			toolbarLayout.setVisibility(View.GONE);
			OnboardingToolbar onboardingToolbar = findViewById(R.id.onboarding_toolbar);
			onboardingToolbar.setVisibility(View.VISIBLE);
			findViewById(R.id.onborading_title_sl).setVisibility(View.VISIBLE);
			// The back button is offered only when entered from the reminder, matching the rule in
			// onBackPressed.
			if(fromReminder) {
				onboardingToolbar.setBackButtonVisibility(View.VISIBLE);
				onboardingToolbar.setBackButtonListener(v -> onBackPressed());
			}

			// in onboarding all service leads start enabled
			inspectionEnabled = true;
			oilServiceEnabled = true;
		}

		// States are set before the listeners are attached on the following lines, so these
		// initial values trigger no dialogs and no saves.
		oilServiceSwitch.setChecked(oilServiceEnabled);
		inspectionSwitch.setChecked(inspectionEnabled);
		boolean allSwitchChecked = oilServiceEnabled && inspectionEnabled;
		allSwitch.setChecked(allSwitchChecked);
		allSwitch.setOnCheckedChangeListener(this);
		inspectionSwitch.setOnCheckedChangeListener(this);
		oilServiceSwitch.setOnCheckedChangeListener(this);

		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		RecyclerView chooser = findViewById(R.id.vehicle_chooser);
		chooser.setLayoutManager(manager);
		// The vehicle chooser appears only when more than one vehicle is stored and the screen is
		// not part of onboarding.
		if(AvaCarDatabase.getInstance().getCarDataDao().getCount() > 1  && !fromOnboarding) {

			CarImageAdapter adapter = new CarImageAdapter(getBaseContext());
			// Saves the current vehicle's settings before switching, then re-reads the chosen car
			// by id, refreshes its dealer flag and sets the switches silently. hasServicePartner
			// is kept because it comes from the profile, not the vehicle.
			adapter.setOnItemClickListener((item, view) -> {
				saveServiceLeadSettings();
				vehicle = adapter.getCar(item);
				vehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicle.getId());
				loadDealerLink();
				updateSwitchStates();
			});
			chooser.setAdapter(adapter);

		} else {
			chooser.setVisibility(View.GONE);
		}
    }

	/**
	 * Starts service partner selection for the current vehicle; a RESULT_OK reply comes back to
	 * onActivityResult with the given request code.
	 */
	private void openServicePartnerActivity(int requestCode) {
		Intent intent = new Intent(this, ServicePartnerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("fromServiceLead", true);
		intent.putExtra("vehicleId", vehicle.getId());
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Opened when a dealer link exists but the profile check failed; the extras ask the profile
	 * screen to require the field needed for the service partner.
	 */
	private void openProfileForServicePartner(int requestCode) {
		Intent intent = new Intent(AvaCarApp.getInstance(), VWProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("FIRST_START", false);
		intent.putExtra("FORCE_PROFILE", false);
		intent.putExtra("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", true);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * A Cancel button is added only for cancelable dialogs; a null listener makes OK simply close
	 * the dialog.
	 */
	private void showConfirmDialog(int titleResId, int msgResId, boolean cancelable, DialogInterface.OnClickListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(titleResId);
		dialog.setMessage(msgResId);
		dialog.setCancelable(cancelable);
		if(cancelable) {
			dialog.setNegativeButton(R.string.cancel, null);
		}
		dialog.setPositiveButton(R.string.OK, listener);
		dialog.show();
	}

	/**
	 * Turning a switch off always passes the checks. Turning one on without both requirements
	 * resets it and offers a dialog. For example, with hasDealer true and hasServicePartner false,
	 * switching oil service on shows the missing-phone dialog, and OK opens the profile with
	 * request code 1003.
	 */
	private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
		// Computed from the checked states as they are at this moment, before any reset below.
		boolean enabled = allSwitchesEnabled();

		boolean req1 = hasServicePartner && hasDealer; // all conditions fulfilled, no extra dialog has to be shown
		boolean req2 = !isChecked; // either switch off, dialog not needed
		if(!req1 && !req2) {
			// at least one requirement missing
			DialogInterface.OnClickListener dialogListener = (dialog, which) -> {
				dialog.dismiss();
					// This default action, opening service partner selection, is kept for the
					// missing-dealer and missing-both cases.
					openServicePartnerActivity(switchToRequestCode.get(buttonView.getId()));
			};
			int titleResId, msgResId;
			if(!hasServicePartner && hasDealer) {
				dialogListener = (dialog, which) -> {
					dialog.dismiss();
					openProfileForServicePartner(switchToRequestCode.get(buttonView.getId()));
				};
				titleResId = R.string.settings_automatic_service_lead_missing_phone_title;
				msgResId = R.string.settings_automatic_service_lead_missing_phone_description;
			} else if(!hasDealer && hasServicePartner) {
				titleResId = R.string.settings_automatic_service_lead_missing_sp_title;
				msgResId = R.string.settings_automatic_service_lead_missing_sp_description;
			} else {
				// none are present
				titleResId = R.string.settings_automatic_service_lead_missing_both_title;
				msgResId = R.string.settings_automatic_service_lead_missing_both_description;
			}
			// Detached so the reset to false does not run onCheckedChanged again, which would
			// treat it as a switch-off and save it.
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(false);
			buttonView.setOnCheckedChangeListener(this);
			showConfirmDialog(titleResId,msgResId, true, dialogListener);
		} else if (!vehicle.isActive() && isChecked) {
			// inactive vehicle
			new ConfirmDialog(this)
					.setTitle(R.string.inactive_vehicle_title)
					.setMessage(R.string.inactive_vehicle_msg)
					.setPositiveButton(R.string.activate_vehicle, (dialog, which) -> {
						// The listener is still attached here, so this uncheck runs
						// onCheckedChanged with false, which reaches applySwitchState and saves
						// the lead as off before the vehicle detail screen opens.
						buttonView.setChecked(false);
						Intent intent = new Intent(this, VehicleProfileDetailActivity.class);
						intent.putExtra("DETAIL_VEHICLE_ID", vehicle.getId());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					})
					.setNegativeButton(R.string.cancel, (dialog, which) -> buttonView.setChecked(false))
					.show();
		} else {
			// The state is applied first because saving reads the switches; with the all switch,
			// both child switches must already be set.
			applySwitchState(buttonView, isChecked, enabled);
			saveServiceLeadSettings();
		}
	}

	/**
	 * The all switch copies its state to both child switches with their listeners detached, so
	 * neither one prompts or saves separately. A child switch makes the all switch show the
	 * enabled value given by the caller, and turning a child on also clears the vehicle's
	 * data-removed popup and the automatic prompt.
	 */
	private void applySwitchState(CompoundButton buttonView, boolean isChecked, boolean enabled) {
		switch (buttonView.getId()) {
			case R.id.allSwitch:
				inspectionSwitch.setOnCheckedChangeListener(null);
				oilServiceSwitch.setOnCheckedChangeListener(null);
				inspectionSwitch.setChecked(isChecked);
				oilServiceSwitch.setChecked(isChecked);
				inspectionSwitch.setOnCheckedChangeListener(this);
				oilServiceSwitch.setOnCheckedChangeListener(this);
				break;
			case R.id.inspectionSwitch:
				allSwitch.setOnCheckedChangeListener(null);
				allSwitch.setChecked(enabled);
				allSwitch.setOnCheckedChangeListener(this);
				if(!isChecked) {
					return;
				} else {
                    //Remove removed data indicator once a service lead is enabled
                    AutoServiceLeadPrompt.disableDataRemovedPopup(vehicle);
					AutoServiceLeadPrompt.disableAutoPopup();
				}
				break;
			case R.id.oilServiceSwitch:
				allSwitch.setOnCheckedChangeListener(null);
				allSwitch.setChecked(enabled);
				allSwitch.setOnCheckedChangeListener(this);
				if(!isChecked) {
					return;
				} else {
                    //Remove removed data indicator once a service lead is enabled
                    AutoServiceLeadPrompt.disableDataRemovedPopup(vehicle);

					AutoServiceLeadPrompt.disableAutoPopup();
				}
				break;
		}
	}

	/**
	 * Registers for profile callbacks before reloadVehicle may request the profile. The vehicle is
	 * re-read because another screen, such as vehicle activation, may have changed it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AvaCarApp.getInstance().getProfileStore().registerVWProfileOperationsListener(this);

		vehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicle.getId());
		reloadVehicle();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);
	}

	/**
	 * The dealer link counts as present when a service partner row has a unique key equal to the
	 * vehicle's getNotes() value.
	 */
	private void loadDealerLink() {
		hasDealer = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(vehicle.getNotes()) != null;
	}

	/**
	 * The profile is fetched only for a logged-in user; the loading overlay shown here is hidden
	 * in onGetProfileReady. When not logged in, hasServicePartner keeps its previous value.
	 */
	private void reloadVehicle() {
		loadDealerLink();
		if (AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
			AvaCarApp.getInstance().getProfileStore().getProfileAsync();
			showLoading();
		}
	}

	/**
	 * Fetches the two leads for this vehicle by name and inserts any that are missing. New leads
	 * get vehicle.getId() through setLastSyncTime. The activated flags set after insert are
	 * written by the update calls below.
	 */
	private void saveServiceLeadSettings() {
		AutomaticServiceLead serviceLead = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(vehicle, "Service");
		if (serviceLead == null) {
			serviceLead = new AutomaticServiceLead();
			serviceLead.setLastSyncTime(vehicle.getId());
			serviceLead.setName("Service");
			AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().insert(serviceLead);
		}
		serviceLead.setActivated(inspectionSwitch.isChecked());
		AutomaticServiceLead oilServiceLead = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(vehicle, "OilService");
		if (oilServiceLead == null) {
			oilServiceLead = new AutomaticServiceLead();
			oilServiceLead.setLastSyncTime(vehicle.getId());
			oilServiceLead.setName("OilService");
			AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().insert(oilServiceLead);
		}
		oilServiceLead.setActivated(oilServiceSwitch.isChecked());
		AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(serviceLead);
		AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(oilServiceLead);

		// Mirrors the leads onto the vehicle flags that onCreate and updateSwitchStates read back.
		vehicle.setRunning(serviceLead.isActivated());
		vehicle.setEnabled(oilServiceLead.isActivated());

		// During onboarding, an inactive vehicle with at least one lead on is marked ready.
		if(fromOnboarding && !vehicle.isActive() && (oilServiceLead.isActivated() || serviceLead.isActivated())) {
			// onboarding: set vehicle as ready if any service lead is turned on
			vehicle.setReady(true);
		}
		// After persisting, the selected car is refreshed and observers are notified with a key
		// built from the vehicle id.
		AvaCarDatabase.getInstance().getCarDataDao().update(vehicle, false);
		CarProfileManager.getInstance().refreshSelectedCar();
		AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleautomaticServiceLeadOil/" + vehicle.getId() + "/0");
	}

	/**
	 * True only when both lead switches are checked; the all switch itself is not read.
	 */
	private boolean allSwitchesEnabled() {
		boolean enabled = true;
		enabled &= inspectionSwitch.isChecked();
		enabled &= oilServiceSwitch.isChecked();
		return enabled;
	}

	/**
	 * Uses the same formulas as onCreate, with listeners detached so loading another vehicle
	 * neither prompts nor saves.
	 */
	private void updateSwitchStates() {
		boolean inspectionEnabled = vehicle.isActive() && this.vehicle.isRunning();
		inspectionSwitch.setOnCheckedChangeListener(null);
		inspectionSwitch.setChecked(inspectionEnabled);
		inspectionSwitch.setOnCheckedChangeListener(this);
		boolean oilServiceEnabled = vehicle.isActive() && vehicle.isEnabled();
		oilServiceSwitch.setOnCheckedChangeListener(null);
		oilServiceSwitch.setChecked(oilServiceEnabled);
		oilServiceSwitch.setOnCheckedChangeListener(this);
		boolean enabled = oilServiceEnabled && inspectionEnabled;
		allSwitch.setOnCheckedChangeListener(null);
		allSwitch.setChecked(enabled);
		allSwitch.setOnCheckedChangeListener(this);
	}

	/**
	 * Only RESULT_OK stores the request code and reloads; the profile callback then re-checks the
	 * switch that started the activity. Other results leave the switch off.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			pendingRequestCode = requestCode;
			reloadVehicle();
		}
	}

	@Override
	public void onBackPressed() {
		// don't allow it from onboarding, unless entered from the reminder on timeout
		if (!fromOnboarding || fromReminder) {
			super.onBackPressed();
		} // else don't allow users to go back in onboarding
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (fromOnboarding) {
			applySwitchState(buttonView, isChecked, allSwitchesEnabled());
		} else if (isChecked) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.data_transmission);
			dialog.setMessage(R.string.data_transmission_infotext);
			dialog.setPositiveButton(R.string.accept, (dialog1, which) -> {
				onSwitchChanged(buttonView, isChecked);
				dialog1.dismiss();
			});
			// Unchecking here is done with the listener detached, so nothing is saved and the all
			// switch does not switch off a lead that was on.
			dialog.setNegativeButton(R.string.cancel, (dialog12, which) -> {
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(false);
				buttonView.setOnCheckedChangeListener(this);
			});
			dialog.setCancelable(false);
			dialog.show();
		} else {
			onSwitchChanged(buttonView, isChecked);
		}
	}


	/**
	 * Required by the listener interface; only onGetProfileReady has work to do here.
	 */
	@Override
	public void onProfileChangeReady(Response<ResponseBody> response) {
	}

	@Override
	public void onRestRequestReady(Response<ResponseBody> response) {
	}

	@Override
	public void onCarportReady(Response<ResponseBody> response) {
	}

	@Override
	public void onTokenNotAccepted(Response response) {
	}

	@Override
    public void onGetProfileReady(Response<VwProfile> response) {
		VwProfile profile = response != null && response.isSuccessful() ? response.body() : null;
        if(profile != null)  {
        	runOnUiThread(() -> {
        		// The service-partner requirement counts as met when the profile's mobile number
        		// passes PhoneUtils.isValidProfileMobile.
        		hasServicePartner = PhoneUtils.isValidProfileMobile(profile);
        		if(pendingRequestCode != -1) {
					// The switch is checked silently and then passed straight to onSwitchChanged,
					// skipping the consent dialog already accepted before the activity was opened.
					// If a requirement is still missing, the dialog appears again.
					SwitchCompat sw = findViewById(requestCodeToSwitch.get(pendingRequestCode));
					sw.setOnCheckedChangeListener(null);
					sw.setChecked(true);
					sw.setOnCheckedChangeListener(this);
					onSwitchChanged(sw, true);
				}
				pendingRequestCode = -1;
			});
        } else {

            // Without a profile, the requirements cannot be checked, so OK on this non-cancelable
            // dialog closes the screen.
            runOnUiThread(() -> {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setCancelable(false);
                dialog.setTitle(getString(R.string.profile_loading_failed_title));
                dialog.setMessage(getString(R.string.profile_loading_failed_text));
                dialog.setPositiveButton(getResources().getString(R.string.OK), (dialog1, which) -> finish());
                dialog.show();
            });
        }

        // Runs for both success and failure, ending the loading state from reloadVehicle.
        hideLoading();
    }

	/**
	 * A non-cancelable panel dialog is shown on top to block input while loading, and an existing
	 * instance is reused.
	 */
	public void showLoading() {
		runOnUiThread(()->{
			progressBar.setVisibility(View.VISIBLE);
			if(loadingDialog == null) {
				loadingDialog = new Dialog(this, android.R.style.Theme_Panel);
				loadingDialog.setCancelable(false);
			}
			loadingDialog.show();
		});
	}

	/**
	 * The dialog is dismissed and cleared, so the next showLoading creates a new one.
	 */
	public void hideLoading() {
		runOnUiThread(()->{
			progressBar.setVisibility(View.INVISIBLE);
			if(loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		});
	}
}
