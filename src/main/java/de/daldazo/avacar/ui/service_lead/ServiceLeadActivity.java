/*
 * Shows a screen where the user can send a service request for one warning to a service partner,
 * with the car, the partner and text that depends on the warning. The warning comes from the
 * intent extra "warningSpReminder". The partner is resolved from the selected car's notes key in
 * onResume, or from the partner-choice screen through onActivityResult with request code 4.
 * Accepting checks login and network, records a tracking event and calls startWarningFlow; a
 * profile answer in onGetProfileReady then either opens the profile screen or runs
 * contactServicePartner, which queues a WarningSendTask. The servicePartnerChosen flag is set
 * after a new partner choice and cleared on each accept, so a profile answer after a choice does
 * not send the lead until the user accepts again.
 */
package de.daldazo.avacar.ui.service_lead;

import retrofit2.Response;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.backend_integration.WarningSendTask;
import de.daldazo.avacar.backend_integration.servicepartner.ServicePartnerUpdateService;
import de.daldazo.avacar.backend_integration.servicepartner.ServicePartnerUpdateTask;
import de.daldazo.avacar.ensighten_integration.EnsightenTaggingUtil;
import de.daldazo.avacar.ensighten_integration.TrackingEvent;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.MainActivity;
import de.daldazo.avacar.ui.ServicePartnerDataActivity;
import de.daldazo.avacar.ui.profile.VWProfileActivity;
import de.daldazo.avacar.ui.views.VWRoundedImageView;
import de.daldazo.weconnect.ui.MainActivityProvider;

import java.util.regex.Pattern;

import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.DealerLocation;
import app.core.DialogHelper;
import app.core.AppLogger;
import app.core.AppLogger;
import app.core.MarkerFactory;
import app.core.NetworkUtils;
import app.core.PartnerLimits;
import app.core.PhoneUtils;
import app.core.ReminderType;
import app.core.VwProfile;

public class ServiceLeadActivity extends ServicePartnerDataActivity implements View.OnClickListener {

	private static final String TAG = ServiceLeadActivity.class.getSimpleName();

	private FrameLayout circleLayout;
	private VWRoundedImageView reminderPhoto;

	/**
	 * Created lazily by the refresh task's prepare step and reused for later refreshes; it is only
	 * shown or dismissed inside runOnUiThread.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Non-null while a partner refresh runs; onCreate starts a refresh only when it is null, and
	 * cleanup resets it.
	 */
	private ServicePartnerUpdateTask partnerUpdateCallback;

	/**
	 * Read once when the activity object is built, so it keeps the car selected at that moment;
	 * onActivityResult, onResume and contactServicePartner's send task ask CarProfileManager again
	 * instead.
	 */
	private CarData vehicleData = CarProfileManager.getInstance().getSelectedCar();
	/**
	 * Partner that receives the lead; stays null when the key matches no stored partner.
	 */
	private ServicePartner serviceAppointment;
	/**
	 * True after a partner was picked on the choice screen; false again on each accept click.
	 */
	boolean servicePartnerChosen = false; 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the partner choice opened with request code 4 by PartnerLimits.openLimits. On
		// RESULT_OK the key comes from the CHOSEN_SERVICE_PARTNER extra, or from the selected
		// car's notes when no data intent returns. Keys known to DealerLocation are resolved
		// there; all others go to the database.
		if (requestCode == 4) {
			if (resultCode == RESULT_OK) {
				String dealerKvpsid;
				if (data != null) {
					dealerKvpsid = data.getStringExtra("CHOSEN_SERVICE_PARTNER");
				} else {
					dealerKvpsid = CarProfileManager.getInstance().getSelectedCar().getNotes();
				}
				if (DealerLocation.hasKvpsid(dealerKvpsid)) {
					serviceAppointment = DealerLocation.fromKvpsid(dealerKvpsid);
				}
				else {
					serviceAppointment = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(dealerKvpsid);
				}
				showServiceAppointment(serviceAppointment);
				// Marks a fresh choice so a profile answer arriving now does not contact the
				// partner before the user accepts again.
				servicePartnerChosen = true;
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onGetProfileReady(Response<VwProfile> vwProfileApiResponse) {
		hideProgress();
		// Dialogs are built inside runOnUiThread so they appear on the main thread, whichever
		// thread delivers the answer.
		runOnUiThread(() -> {
			VwProfile profile = vwProfileApiResponse.body();
			if (profile != null) {
				// An incomplete profile blocks the request: the dialog can't be cancelled, and its
				// only button opens the profile screen.
				if (!PhoneUtils.hasProfileData(profile)) {
					ConfirmDialog confirmDialog = new ConfirmDialog(ServiceLeadActivity.this);
					confirmDialog.setMessage(R.string.not_all_fields_filled_for_sp_contact);
					confirmDialog.setTitle(R.string.not_all_fields_filled_for_sp_contact_title);
					confirmDialog.setPositiveButton(R.string.OK, (dialog, which) -> openProfileForServicePartner());
					confirmDialog.setCancelable(false);
					confirmDialog.show();
				} else if (!servicePartnerChosen){
					contactServicePartner();
				}
			} else {
				String text;
				int title;
				// A null body shows an error dialog whose text and title depend on whether a
				// network is reported available.
				if (NetworkUtils.isNetworkAvailable(AvaCarApp.getInstance())) {
					text = getString(R.string.sp_data_sent_internet_problem);
					title = R.string.sp_data_sent_problem_sorry_title;
				} else {
					text = getString(PhoneUtils.getErrorMessageRes(vwProfileApiResponse));
					title = R.string.no_internet_connection;
				}
				DialogHelper.showTextDialog(ServiceLeadActivity.this, text, getString(title));
			}
		});

		// As in ServicePartnerDataActivity: the answer to this accept is handled, so a later profile
		// refresh does not send the lead again.
		AvaCarApp.getInstance().getProfileStore().unregisterVWProfileOperationsListener(this);
	}

	/**
	 * Shows a modal dialog on the main thread; OK asks the profile store to load the profile
	 * again, and Cancel just closes it.
	 */
	@Override
	public void onTokenNotAccepted(Response res) {
		runOnUiThread(() -> {
			ConfirmDialog confirmDialog = new ConfirmDialog(ServiceLeadActivity.this);
			confirmDialog.setCancelable(false);
			confirmDialog.setTitle(getString(R.string.profile_loading_failed_title));
			confirmDialog.setMessage(getString(R.string.token_expired_text_401));
			confirmDialog.setNegativeButton(getString(R.string.cancel), null);
			confirmDialog.setPositiveButton(getResources().getString(R.string.OK),
					(dialog, which) -> AvaCarApp.getInstance().getProfileStore().getProfileAsync());
			confirmDialog.show();
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.btn_accept_default_sp:
			// Login is checked before the network, so a logged-out user who is offline sees the
			// login message.
			if (!AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
				DialogHelper.showTextDialog(this, getString(R.string.sp_contact_login_required), getString(R.string.login_required_title));
				return;
			}
			if (NetworkUtils.isNetworkAvailable(AvaCarApp.getInstance())) {
				TrackingEvent eventSP = new TrackingEvent(ServiceLeadActivity.class, "VWConnect_ServiceAppointmentCTA_Click");
				// Partner key, name and postal code are added only when a partner is known; the
				// click action is set either way.
				if (serviceAppointment != null) {
					eventSP.put(9, serviceAppointment.getUniqueKey());
					eventSP.put(10, serviceAppointment.getName());
					eventSP.put(12, serviceAppointment.getPostalCode());
				}
				eventSP.put(3, "ClickAccept");
				EnsightenTaggingUtil.sendEvent(eventSP);
				// Clears the choice flag so the coming profile answer may contact the partner.
				servicePartnerChosen = false;
				startWarningFlow(warning);
			} else {
				DialogHelper.showTextDialog(this, getString(R.string.sp_conntact_failure_due_to_no_internet),
						getString(R.string.no_internet_connection));
			}

			break;
			case R.id.iv_header_additional_icon:
				// Uses request code 4, which is the code onActivityResult handles.
				PartnerLimits.openLimits(this, warning, 4);
				break;
		case R.id.btn_cancel_default_sp:
			TrackingEvent event = new TrackingEvent(ServiceLeadActivity.class, "VWConnect_ServiceAppointmentCTA_Click");
			if (serviceAppointment != null) {
				event.put(9, serviceAppointment.getUniqueKey());
				event.put(10, serviceAppointment.getName());
				event.put(12, serviceAppointment.getPostalCode());
			}
			event.put(3, "ClickCancel");
			EnsightenTaggingUtil.sendEvent(event);
			// Cancel tracks the click, reports RESULT_CANCELED to the caller and closes the
			// screen.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_default_sp);
		circleLayout = (FrameLayout) findViewById(R.id.myVolkswagenCircleLayout);
		reminderPhoto = (VWRoundedImageView) findViewById(R.id.my_volkswagen_reminder_service_photo);
		Pattern pattern = Pattern.compile("info");
		TextView tv = (TextView) findViewById(R.id.default_sp_text);
		// Each occurrence of the word info in the default text becomes a link whose URL is the
		// scheme string followed by the match.
		Linkify.addLinks(tv, pattern, ":info");
		LinearLayout ll = (LinearLayout) findViewById(R.id.tool_bar_layout);
		Toolbar toolbar = (Toolbar) ll.findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		super.setTitle(R.string.title_section_ServicePartnerAndAppointment);
		// The warning must be present: the tire block, headline and info dialog below use it
		// without a null check.
		warning = (Warning) getIntent().getSerializableExtra("warningSpReminder");

		TextView reminderText = (TextView) findViewById(R.id.my_volkswagen_reminder_text);
		if (!vehicleData.getDisplayNameOrDefault().isEmpty()) {
			reminderText.setText(vehicleData.getDisplayNameOrDefault());
		}
		circleLayout.setVisibility(View.GONE);
		// A car image replaces the placeholder, and a border is drawn only around the placeholder.
		if (vehicleData.getImage() != null) {
			reminderPhoto.setImageBitmap(vehicleData.getImage());
			reminderPhoto.setBorder(false);
		} else {
			reminderPhoto.setImageResource(R.drawable.myvolkswagen_placeholder);
			reminderPhoto.setBorder(true);
		}

		View headerVW = findViewById(R.id.my_volkswagen_header_view);
		ImageView imageViewVW = (ImageView) headerVW.findViewById(R.id.iv_header_logo);
		imageViewVW.setImageResource(R.drawable.faq_servicepartner);
		TextView headline = (TextView) headerVW.findViewById(R.id.tv_header_headline);

		ImageView tiresImage = (ImageView) findViewById(R.id.spTiresImage);
		TextView tiresInfoMain = (TextView) findViewById(R.id.spTiresInfo);
		View tiresInfoLayout = findViewById(R.id.spTiresInfoLayout);
		// Tire warnings show the tire block. getMinimum is used as an image resource id and
		// applied only when positive, and getLimit is used as a string resource for the text.
		if (warning.isTireWarning()) {
			if (warning.getMinimum() > 0){
				tiresImage.setImageResource(warning.getMinimum());
			}
			tiresInfoLayout.setVisibility(View.VISIBLE);
			tiresInfoMain.setText(warning.getLimit());
		}

		// Oil and inspection warnings use getLimit as the headline resource. A name such as
		// "rwp_sli_description_x" gets the RWP title, and any other name gets the generic contact
		// title.
		headline.setText(getString(
				warning.getName().equals(ReminderType.OIL_SERVICE.getName()) || warning.getName().equals(ReminderType.INSPECTION_SERVICE.getName()) ? warning.getLimit() :
						warning.getName().startsWith("rwp_sli_description_") ? R.string.RWP_Title : R.string.contact_service_partner));
		findViewById(R.id.btn_cancel_default_sp).setOnClickListener(this);
		findViewById(R.id.btn_accept_default_sp).setOnClickListener(this);

		findViewById(R.id.sp_info).setOnClickListener(v -> {
			ConfirmDialog dialog = new ConfirmDialog(ServiceLeadActivity.this);
			// The same name prefix picks the RWP consent text over the long default message.
			dialog.setMessage(warning.getName().startsWith("rwp_sli_description_") ? R.string.RWP_Information_Overview_consent : R.string.default_sp_message_long);
			dialog.setTitle(R.string.information);
			dialog.setPositiveButton(R.string.OK);
			dialog.show();
		});
		
		ImageView headerAddIcon = (ImageView) findViewById(R.id.iv_header_additional_icon);
		headerAddIcon.setImageResource(R.drawable.miniicons_edit);
		headerAddIcon.setOnClickListener(this);
		// A refresh starts only when one is due, the device is online and none is already running;
		// it gets the chosen country's last update time and ISO3 code.
		if (ServicePartnerUpdateService.isUpdateDue() && NetworkUtils.isNetworkAvailable(this) && partnerUpdateCallback == null) {
			String currentCountryCode = AvaCarApp.getChosenCountry().getIso3Code();
			// Shows a progress dialog while the service partner data is being refreshed; the refresh
			// runs on its own thread, as on the partner screen, and the dialog on the main thread.
			partnerUpdateCallback = new ServicePartnerUpdateTask(ServicePartnerUpdateService.getLastUpdateTime(currentCountryCode), currentCountryCode) {
				@Override
				public void prepare() {
					runOnUiThread(() -> {
						if (progressDialog == null) {
							initProgressDialog();
						}
						// show follows the lazy creation so the dialog exists, and a second
						// refresh reuses the same dialog.
						progressDialog.show();
					});
				}
				@Override
				public void cleanup() {
					runOnUiThread(() -> {
						progressDialog.dismiss();
						// Clearing the field on the main thread lets a later onCreate start
						// another refresh.
						partnerUpdateCallback = null;
					});
				}
			};
			new Thread(partnerUpdateCallback).start();
		}
	}

	private void contactServicePartner() {
		ServicePartner servicePartner = serviceAppointment;
		MainActivity.suppressRestart = false;
		if (null == servicePartner) {
			// Falls back to the marker lookup by the car's notes key when neither onResume nor a
			// choice set a partner.
			servicePartner = MarkerFactory.getInstance().findByUniqueKey(vehicleData.getNotes());
		}
		// With no partner found either, the partner choice opens as from the header edit icon.
		if (null == servicePartner) {
			PartnerLimits.openLimits(this, warning, 4);
			return;
		}
		// Stores the partner name on this activity's own intent.
		getIntent().putExtra("SERVICE_REQUEST_FROM_SP", servicePartner.getName());
		String selectedServiceKpkey = servicePartner.getUniqueKey();

		String serviceType = warning.getName();
		// A null or empty warning name sends nothing and leaves the activity result unchanged.
		if (serviceType != null && !serviceType.isEmpty()) {
			AppLogger.debug(TAG, "SP for the contacting selected!, will ask if user want to continue");
			Intent intent = new Intent(ServiceLeadActivity.this, MainActivityProvider.getActivityClass());
			// The send task runs on the app executor, and the result pairs RESULT_OK with an
			// intent naming the activity class from MainActivityProvider.
			new WarningSendTask(CarProfileManager.getInstance().getSelectedCar(), serviceType, warning.getDescription(), this, selectedServiceKpkey)
					.executeOnExecutor(AvaCarApp.getInstance().getExecutor());
			setResult(RESULT_OK, intent);
		}
	}

	/**
	 * Builds a non-cancelable, indeterminate dialog with the loading drawables and the partner
	 * loading message; the refresh's prepare step calls it once, when no dialog exists yet.
	 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminateDrawable(this.getDrawable(R.drawable.load_animation));
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(R.string.load_servicepartner_progress_message));
		progressDialog.getWindow().setBackgroundDrawable(this.getDrawable(R.drawable.progress_background));
	}

	/**
	 * Opens the profile screen with CLEAR_TOP and extras that mark it as opened for a service
	 * partner request, passing the warning along with request code 789.
	 */
	private void openProfileForServicePartner() {
		Intent intent = new Intent(AvaCarApp.getInstance(), VWProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("FIRST_START", false);
		intent.putExtra("FORCE_PROFILE", false);
		intent.putExtra("FORCE_PROFILE_KEY_FOR_SERVICE_PARTNER", true);
		intent.putExtra("warningSpReminder", warning);
		startActivityForResult(intent, 789);
	}

	/**
	 * Writes the partner name into the header subheadline; onResume and onActivityResult both call
	 * it after resolving a partner.
	 */
	public void showServiceAppointment(ServicePartner serviceAppointment) {
		View header = findViewById(R.id.my_volkswagen_header_view);
		TextView headline = (TextView) header.findViewById(R.id.tv_header_subheadline);
		// A key that matches no stored partner leaves the subheadline empty.
		headline.setText(serviceAppointment != null ? serviceAppointment.getName() : null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android delivers onActivityResult before onResume, so a partner just chosen there is
		// kept; only a missing partner is looked up in the database from the car's notes key.
		if (serviceAppointment == null) {
			String dealerKvpsid = CarProfileManager.getInstance().getSelectedCar().getNotes();
			serviceAppointment = AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(dealerKvpsid);
		}
		showServiceAppointment(serviceAppointment);
	}
}
