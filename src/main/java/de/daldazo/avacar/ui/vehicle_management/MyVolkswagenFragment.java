package de.daldazo.avacar.ui.vehicle_management;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.model.car.CarportData;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.ImageEditingActivity;
import de.daldazo.avacar.ui.carport.CarportActivity;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.tires.TireDetailActivity;
import de.daldazo.avacar.ui.tires.TireOverviewActivity;
import de.daldazo.avacar.ui.views.VWRoundedImageView;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardRow;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;
import de.daldazo.avacar.ui.voltage.VoltageInfoActivity;
import de.daldazo.pdu.util.PduJobScheduling;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import retrofit2.Response;
import app.core.BaseFragment;
import app.core.CarHelper;
import app.core.CarProfileManager;
import app.core.CarStateMonitor;
import app.core.CarportLoadTask;
import app.core.ChallengeLoader;
import app.core.ChallengeManager;
import app.core.CarInfoUtils;
import app.core.ConfirmDialog;
import app.core.CruisingRangeSubscriber;
import app.core.DataMonitor;
import app.core.DateUtils;
import app.core.DateTimePickerListener;
import app.core.DFNavigator;
import app.core.DialogHelper;
import app.core.DisclaimerTimestamps;
import app.core.EventHooks;
import app.core.FeatureToggle;
import app.core.ImageUtils;
import app.core.IndicatorElement;
import app.core.LifecycleListener;
import app.core.AppLogger;
import app.core.NavigationHelper;
import androidx.navigation.NavDirections;
import app.core.NetworkUtils;
import app.core.PermissionChecker;
import app.core.PhotoFiles;
import app.core.RateAppPrompt;
import app.core.RefuelDetector;
import app.core.IntervalMonitor;
import app.core.ServicePartnerViewModel;
import app.core.TireRepository;
import app.core.UnitFormatter;
import app.core.VehicleMonitor;
import app.core.VwProfile;
import app.core.WarningFactory;

/**
 * Displays the main screen where all essential information about the vehicle is shown. This
 * includes for example the user's vehicle itself, as well as information about the vehicle such as
 * the VIN Number, the odometer and all service times.
 */

public class MyVolkswagenFragment extends BaseFragment implements VehicleMonitor.VehicleListener,
        IntervalMonitor.Listener, RefuelDetector.FuelLevelListener, LifecycleListener,
        DataMonitor.DataListener, CarStateMonitor.RangeListener, CruisingRangeSubscriber.CruisingRangeListener, CarportLoadTask.Callback {
    private static final String TAG = MyVolkswagenFragment.class.getSimpleName();
    private CarData vehicle;
    private CarportData carport;
    private Dialog progressDialog;
    private File photoFile;
    private boolean pendingCarportFetch = false;
    private LayoutViewEditText headerView;
    private LayoutViewCardRow vinRow;
    private LayoutViewCardRow serviceTimeRow;
    private LayoutViewCardRow serviceOilTimeRow;
    private LayoutViewCardRow odometerRow;
    private LayoutViewCardRow tireStateRow;
    private LayoutViewCardRow refuelStateRow;
    private VWRoundedImageView photoView;
    private LayoutViewEditText licencePlateView;
    private LayoutViewCardRow nextCheckRow;
    private ImageView cameraButton;
    private ImageView deleteButton;
    private View vehicleDetailsView;
    private LayoutViewCardRow registrationRow;
    private LayoutViewTextInfoImage cruisingRangeView;
    private LayoutViewTextInfoImage adBlueRangeView;
    private LayoutViewCardRow voltageRow;
    private View rootView;
    private View deepFreezeRow;
    private CarportLoadTask carportTask;

    /**
     * Called on initialisation.
     *
     * @param inflater           The inflater.
     * @param container          ViewGroup.
     * @param savedInstanceState Bundle.
     * @return The rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("STATE_PHOTO_FILE");
        }
        // The vehicle must be loaded before initViews, because initViews reads it to dim rows and
        // to hide the deep freeze row. The views must exist before loadCarport, refreshUi and
        // setClickListeners touch them.
        loadVehicle();
        initViews(inflater, container);
        loadCarport(vehicle);
        refreshUi();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STATE_PHOTO_FILE", photoFile);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes this fragment, the same object given to storeVehicle as the callback.
        CarInfoUtils.deleteVehicle(this);
    }

    /**
     * Adds all Listeners which are getting removed on pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Listeners are added here and removed in onPause, so updates arrive only while resumed.
        // Keep this list matching unregisterListeners.
        registerListeners();
        trackScreen("MyVolkswagenScreen");
        // refreshUi reloads the selected car, so a car switched elsewhere appears after returning.
        refreshUi();
    }

    /**
     * Removes all listeners and saves the edited data.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterListeners();
        // Persists edits from the header, licence plate and dates every time the fragment leaves
        // the foreground.
        saveDates();
    }

    /**
     * Called on press on the photo button. Opens a dialog where the user can activate
     * the camera or select a photo from the phone memory.
     */
    private synchronized void showPhotoDialog() {
        final ConfirmDialog photoDialog = new ConfirmDialog(getActivity(), true);
        photoDialog.setTitle(R.string.profile_photo);
        // Each option first requests its permission, and the callback receives this fragment to
        // continue afterwards.
        photoDialog.setPositiveButton(R.string.take_photo,
                (dialog, which) -> PermissionChecker.request(getActivity(), PermissionChecker.PermissionType.CAMERA,
                        new MyVolkswagenBackCallback(this)));
        photoDialog.setNeutralButton(R.string.choose_photo,
                (dialog, which) -> PermissionChecker.request(getActivity(), PermissionChecker.PermissionType.WRITE_EXTERNAL,
                        new MyVolkswagenGalleryCallback(this)));
        photoDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
            //Do nothing
        });
        photoDialog.show();
    }

    /**
     * Opens the carport screen.
     */
    private void openCarport() {
        // Guards calls from asynchronous carport callbacks that can arrive after the fragment was
        // removed.
        if (isAdded()) {
            if (FeatureToggle.REDESIGN.isEnabled()) {
                NavDirections navDirections = MyVolkswagenFragmentDirections.toServicesCarport();
                NavigationHelper.forHost(getActivity(), R.id.main_bottom_nav_host_fragment).navigate(navDirections);
            } else {
                Intent intent = new Intent(getActivity(), CarportActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Opens tire overview screen.
     */
    private void openTireOverview() {
        // Offline in Brazil, the tire detail opens directly. If no tire is current, the result of
        // saving an all-season setting is used, and its id must be available.
        if (AvaCarApp.isOfflineMode() && AvaCarApp.getChosenCountry() == Country.Brazil) {
            Tire selectedTire = TireRepository.getInstance().findCurrentTire();
            if (selectedTire == null) {
                selectedTire = CarHelper.saveCarSetting(null, Tire.TireType.All_SEASON);
            }
            Intent intent = new Intent(getActivity(), TireDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("KEY_TIRE_ID", selectedTire.getId());
            // Started on the activity, so the result for 12345 goes to the activity's
            // onActivityResult.
            getActivity().startActivityForResult(intent, 12345);
        } else if (FeatureToggle.REDESIGN.isEnabled()) {
            NavDirections navDirections = MyVolkswagenFragmentDirections.toTireOverview();
            NavigationHelper.forView(getView()).navigate(navDirections);
        } else {
            Intent intent = new Intent(getActivity(), TireOverviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivityForResult(intent, 793);
        }
    }

    /**
     * Setup the needed listeners.
     */
    private void setClickListeners() {
        cameraButton.setOnClickListener(view -> showPhotoDialog());
        photoView.setOnClickListener(view -> openExpandedPhoto());
        deleteButton.setOnClickListener(view -> confirmDeletePhoto());
        vehicleDetailsView.setOnClickListener(view -> onVehicleDetailsClicked());
        tireStateRow.setOnClickListener(view -> openTireOverview());
        deepFreezeRow.setOnClickListener(view -> openDeepFreezeDetails());
        odometerRow.setOnClickListener(view -> showOdometerInfo());
        refuelStateRow.setOnClickListener(view -> showRefuelInfo());
        voltageRow.setOnClickListener(view -> openVoltageInfo());
        setupRegistrationDatePicker();
        setupNextCheckDatePicker();
    }

    /**
     * Shows a dialog with more information about the odometer.
     */
    private void showOdometerInfo() {
        // The info dialog opens only for a valid mileage; otherwise tapping does nothing.
        if (vehicle.isMileageValid()) {
            final ConfirmDialog infoDialog = new ConfirmDialog(getActivity());
            infoDialog.setTitle(R.string.odometer_resolution_headline);
            infoDialog.setMessage(R.string.odometer_resolution_text);
            infoDialog.setPositiveButton(R.string.OK, (dialog, which) -> dialog.dismiss());
            infoDialog.show();
        }
    }

    /**
     * Initializes the DatePicker for the next check in 3 years including a minimum and maximum
     * value.
     */
    private void setupNextCheckDatePicker() {
        // The allowed range is from now to three years ahead. Both bounds are fixed when the
        // listener is set up in onCreateView.
        final long minDate = (new Date()).getTime();
        Calendar maxDate = new GregorianCalendar();
        maxDate.add(Calendar.YEAR, 3);
        // The argument order is the maximum before the minimum, as in the registration picker.
        nextCheckRow.setOnClickListener(new DateTimePickerListener(nextCheckRow.getTitleTextView(),
                maxDate.getTimeInMillis(), minDate, true) {
            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void onDateSelected(Calendar selectedDate) {
                // Every pick is saved at once. saveDates re-reads all rows, not just this date.
                saveDates();
            }
        });
    }

    /**
     * Initializes the DatePicker for the first registration with 01/01/1996 as minimum and the
     * actual date as maximum.
     */
    private void setupRegistrationDatePicker() {
        final long maxDate = (new Date()).getTime();
        // GregorianCalendar months start at 0, so this is 1 January 1996.
        Calendar minDate = new GregorianCalendar(1996, Calendar.JANUARY, 1);
        registrationRow.setOnClickListener(new DateTimePickerListener(registrationRow.getTitleTextView(),
                maxDate, minDate.getTimeInMillis(), false) {
            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void onDateSelected(Calendar selectedDate) {
                // Every pick is saved at once. saveDates re-reads all rows, not just this date.
                saveDates();
            }
        });
    }

    /**
     * Opens the expanded photo.
     */
    private void openExpandedPhoto() {
        // The expanded view opens only when the vehicle has an image.
        if (vehicle.getImage() != null) {
            Intent intent = new Intent(getActivity(), MyVolkswagenPhotoExpandedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Opens the voltage information screen.
     */
    private void openVoltageInfo() {
        // Builds a battery voltage indicator only to derive the Warning shown on the voltage info
        // screen.
        IndicatorElement iE = new IndicatorElement("", "BatteryVoltage", 1.0D, 1, 0, "BatteryVoltage");
        Warning warning = WarningFactory.createWarning(iE);
        if (!AvaCarApp.isLegacyBuild()) {
            Intent intent = new Intent(getActivity(), VoltageInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("DI_WARNING", warning);
            getActivity().startActivityForResult(intent, 790);
        } else {
            // The ViewModel is scoped to the activity, so the navigation target can read the
            // warning from the same instance.
            ServicePartnerViewModel model = ViewModelProviders.of(getActivity()).get(ServicePartnerViewModel.class);
            model.setInfo(warning);
            NavDirections navDirections = MyVolkswagenFragmentDirections.toVoltageInfoFragment();
            NavigationHelper.forView(getView()).navigate(navDirections);
        }
    }

    /**
     * Opens the summary of the deep freeze module.
     */
    private void openDeepFreezeDetails() {
        if (!AvaCarApp.isLegacyBuild()) {
            Intent intent = new Intent(getActivity(), DFNavigator.getEntryActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            NavDirections navDirections = DFNavigator.getEntryPanel(false);
            NavigationHelper.forView(getView()).navigate(navDirections);
        }
    }

    /**
     * Shows a dialog with more information about the refuel state. Only if the vehicle is a long
     * range one.
     */
    private void showRefuelInfo() {
        // Only long-range vehicles get this dialog; for others the tap does nothing.
        if (vehicle.isLongRange()) {
            final ConfirmDialog infoDialog = new ConfirmDialog(getActivity());
            infoDialog.setTitle(R.string.refuel_info_headline);
            infoDialog.setMessage(R.string.refuel_info_text);
            infoDialog.setPositiveButton(R.string.OK, (dialog, which) -> dialog.dismiss());
            infoDialog.show();
        }
    }

    /**
     * Calls the corresponding update* methods to load the latest information.
     */
    private void refreshUi() {
        loadVehicle();
        Bitmap vehicleImage = vehicle.getImage();
        updatePhoto(vehicleImage);
        updateLicencePlate(vehicle);
        updateHeaderText(vehicle.getDisplayNameOrDefault());
        updateServiceOilTime(vehicle);
        updateServiceTime(vehicle);
        updateCruisingRange(vehicle.getOffset());
        updateAdBlueRange(vehicle.getRangeEnd());
        updateVin(vehicle.getModelName());
        updateVoltage(vehicle.getReading());
        updateOdometer(vehicle.getMileage());
        updateRefuel(vehicle);
        displayContent(TireRepository.getInstance().findCurrentTire());
        updateRegistration(vehicle);
        updateNextCheck(vehicle);
    }

    /**
     * Shows a progress view.
     */
    private void showProgress() {
        // Checked again inside the runnable because the fragment can be detached before the UI
        // thread runs it.
        if (!isAdded()){
            return;
        }
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            getActivity().runOnUiThread(() -> {
                if (!isAdded()) {
                    return;
                }
                getActivity().findViewById(R.id.mainActivityProgressBarLayout).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.mainActivityProgressBar).setVisibility(View.VISIBLE);
                // The dialog is reused across calls in this branch; only a missing one is created.
                if (progressDialog == null) {
                    progressDialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
                }
                progressDialog.setCancelable(false);
                progressDialog.show();
            });
        } else {
            // The redesign branch creates a new dialog on each call and keeps only the newest in
            // progressDialog.
            getActivity().runOnUiThread(() -> {
                progressDialog = DialogHelper.createProgressDialog(getContext()).show();
            });
        }
    }

    /**
     * Hides the progress view.
     */
    @Override
    public void onFinished() {
        if (!isAdded()){
            return;
        }
        if (!FeatureToggle.REDESIGN.isEnabled()) {
            getActivity().runOnUiThread(() -> {
                if (!isAdded()) {
                    return;
                }
                if (!FeatureToggle.REDESIGN.isEnabled()) {
                    getActivity().findViewById(R.id.mainActivityProgressBarLayout).setVisibility(View.GONE);
                    getActivity().findViewById(R.id.mainActivityProgressBar).setVisibility(View.GONE);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            });
        } else {
            getActivity().runOnUiThread(() -> {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Updates the title text of the cruising range.
     *
     * @param rangeEnd Double.
     */
    private void updateCruisingRange(double rangeEnd) {
        // A negative range means no value and hides the view. The cruising range also needs PDU to
        // be enabled.
        if (rangeEnd >= 0 && PduJobScheduling.isPduEnabled()) {
            cruisingRangeView.setTitleText(UnitFormatter.formatDistance(rangeEnd));

            DisclaimerTimestamps.DisclaimerKey cruisingRangeNew = DisclaimerTimestamps.DisclaimerKey.CRUISING_RANGE;
            // shouldShow is read before markShown, so this refresh still uses the state from
            // before the eyecatcher was marked.
            boolean showCruisingRangeNew = DisclaimerTimestamps.shouldShow(cruisingRangeNew);
            cruisingRangeView.setNewEyecatcherVisible(showCruisingRangeNew);
            DisclaimerTimestamps.markShown(cruisingRangeNew);

            cruisingRangeView.setVisibility(View.VISIBLE);
        } else {
            cruisingRangeView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the title text of the cruising range for AdBlue.
     *
     * @param rangeEnd Double.
     */
    private void updateAdBlueRange(double rangeEnd) {
        // A negative AdBlue range hides the view. Unlike the cruising range, PDU is not required.
        if (rangeEnd >= 0) {
            adBlueRangeView.setTitleText(UnitFormatter.formatDistance(rangeEnd));

            DisclaimerTimestamps.DisclaimerKey cruisingRangeNew = DisclaimerTimestamps.DisclaimerKey.AD_BLUE_CRUISING_RANGE;
            boolean showAdBlueNew = DisclaimerTimestamps.shouldShow(cruisingRangeNew);
            adBlueRangeView.setNewEyecatcherVisible(showAdBlueNew);
            DisclaimerTimestamps.markShown(cruisingRangeNew);

            adBlueRangeView.setVisibility(View.VISIBLE);
        } else {
            adBlueRangeView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the current voltage of the vehicle.
     *
     * @param currentVoltage new voltage.
     */
    private void updateVoltage(final double currentVoltage) {
        String titleText = UnitFormatter.formatVoltage(currentVoltage);
        voltageRow.setTitleText(titleText);
    }

    /**
     * Updates the currently chosen vehicle.
     */
    private void loadVehicle() {
        vehicle = CarProfileManager.getInstance().getSelectedCar();
    }

    /**
     * Dims all rows which have no data, depending on the build.
     *
     * @param rootView the main view.
     */
    private void dimUnavailableRows(View rootView) {
        // Dimming happens only in the standard build, and only from initViews on freshly inflated
        // rows. Later data changes do not undo or add dimming until the view is created again.
        if (AvaCarApp.isStandardBuild()) {
            if (TextUtils.isEmpty(vehicle.getModelName())) {
                vinRow.setAlpha(0.25f);
            }
            // The service row is dimmed only when both values carry the Integer.MIN_VALUE marker.
            if (vehicle.getSignedCount() == Integer.MIN_VALUE
                    && vehicle.getRangeSpan() == Integer.MIN_VALUE) {
                serviceTimeRow.setAlpha(0.25f);
            }
            // A mileage of exactly 0 is not dimmed here, although updateOdometer shows it as
            // unknown.
            if (vehicle.getMileage() < 0.0D) {
                odometerRow.setAlpha(0.25f);
            }
            if (!vehicle.hasModelName()) {
                vehicleDetailsView.setAlpha(0.25f);
            }
            if (vehicle.getFuelLevel() <= 0.0D) {
                refuelStateRow.setAlpha(0.25f);
            }
            if (vehicle.getReading() <= 0.0D){
                voltageRow.setAlpha(0.25f);
            }
        }
    }

    /**
     * Updates the next check date at the main screen.
     *
     * @param vehicle CarData to get the next check date.
     */
    private void updateNextCheck(CarData vehicle) {
        nextCheckRow.setTitleText(UnitFormatter.formatDateLong(vehicle));
    }

    /**
     * Updates the registration date at the main screen.
     *
     * @param vehicle CarData to get the date.
     */
    private void updateRegistration(CarData vehicle) {
        registrationRow.setTitleText(UnitFormatter.formatDefaultDigits(vehicle));
    }

    /**
     * Updates the refuel state information at the main screen. Optional: the battery icon can be
     * shown if it`s an electro car.
     *
     * @param vehicle CarData to get low fuel information from.
     */
    private void updateRefuel(CarData vehicle) {
        String refuelText;
        String refuelInfoText;
        // The electric and long-range checks use the selected vehicle field. The shown level comes
        // from the argument in the electric branch and from the field in the other branch.
        if (this.vehicle.isElectric()) {
            // The percentage is truncated, not rounded: 57.9 shows as 57.
            refuelText = UnitFormatter.formatPercent((int) vehicle.getFuelLevel());
            refuelInfoText = getContext().getString(R.string.electric_vehicle_charging_state);

            ImageView refuelItem = (ImageView) refuelStateRow.findViewById(R.id.iv_header_logo);
            refuelItem.setImageResource(R.drawable.electro_myvw_fuellevel);

            if (!PduJobScheduling.isPduEnabled()) {
                // On electric vehicles the row is hidden unless PDU is enabled. Nothing here makes
                // it visible again.
                refuelStateRow.setVisibility(View.GONE);
            }
        } else {
            double fuelLevel = this.vehicle.getFuelLevel();
            // A negative level shows "not known". Otherwise it is truncated and joined with the
            // liter string: 42.7 gives "42 " plus that string.
            refuelText = (fuelLevel >= 0) ? ((int) fuelLevel) + " " + getContext().getString(R.string.liter) :
                    getContext().getString(R.string.refuel_state_not_known);
            refuelInfoText = getContext().getString(R.string.refuel_state);
        }
        // The right-hand icon is hidden for vehicles that are not long range, matching
        // showRefuelInfo, which opens only for long range.
        if (!this.vehicle.isLongRange()) {
            refuelStateRow.getImageViewRight().setVisibility(View.GONE);
        }

        refuelStateRow.setTitleText(refuelText);
        refuelStateRow.setSubText(refuelInfoText);
    }

    /**
     * Shows a default image (e.g. at start if the user has not yet uploaded an image).
     */
    private void showPlaceholderPhoto() {
        Bitmap placeholderPhoto = BitmapFactory.decodeResource(getResources(),
                R.drawable.myvolkswagen_placeholder);
        photoView.setImageBitmap(ImageUtils.cropToSquare(placeholderPhoto));
        photoView.setVisibility(View.VISIBLE);
        photoView.setBorder(true);
    }

    /**
     * Opens the ImageEdit activity.
     *
     * @param imagePath      path to the current image.
     * @param shallDelete Boolean.
     */
    private void openImageEditor(String imagePath, boolean shallDelete) {
        Intent intent = new Intent(getActivity(), ImageEditingActivity.class);
        intent.putExtra("IE_PATH_EXTRA", imagePath);
        intent.putExtra("IE_SHALL_DELETE_EXTRA", shallDelete);
        intent.putExtra("IE_VEHICLE_EXTRA", vehicle.getId());
        // Asks the editor to store the result on the vehicle with the id above.
        intent.putExtra("IE_SAVE_AS_VEHICLE", true);
        // Started on the activity, so the result is delivered to the activity's onActivityResult.
        // Code 62583 matches the editor branch in this fragment's onActivityResult.
        getActivity().startActivityForResult(intent, 62583);
    }

    /**
     * Saves the given photo to the vehicle and updates the photo views. Null deletes the photo.
     *
     * @param incomingPhoto the photo bytes or null.
     */
    private void savePhoto(byte[] incomingPhoto) {
        // null clears the stored image. The write is followed by a notification on this vehicle's
        // image key so observers reload it.
        vehicle.setImageBytes(incomingPhoto);
        AvaCarDatabase database = AvaCarDatabase.getInstance();
        database.getCarDataDao().saveVehicle(vehicle);
        database.getCarDataDao().notifyObservers("vehicleimage/" + vehicle.getId() + "/0");
        if (incomingPhoto != null) {
            deleteButton.setEnabled(true);
            deleteButton.setImageResource(R.drawable.trash);
            if (AvaCarApp.isLegacyBuild()) {
                deleteButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue200));
                cameraButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey100));
            }
            photoView.setImageBitmap(ImageUtils.cropToSquare(vehicle.getImage()));
            photoView.setVisibility(View.VISIBLE);
            photoView.setBorder(false);
            // The rating prompt is counted only when a photo is set, not when it is deleted.
            RateAppPrompt.getInstance().onSessionStarted();
        } else {
            deleteButton.setEnabled(false);
            if (AvaCarApp.isLegacyBuild()) {
                deleteButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue200));
                cameraButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue200));
            } else {
                deleteButton.setImageResource(R.drawable.trash_inactive);
            }
            showPlaceholderPhoto();
        }
    }

    /**
     * Shows a confirmation dialog if the user really wants to delete the saved photo. This method
     * is called when the delete-photo-button is pressed.
     */
    private synchronized void confirmDeletePhoto() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(R.string.delete_photo_title);
        // Deletion is offered only when image bytes exist; otherwise the dialog is just
        // informative.
        if (vehicle.getImageBytes() != null) {
            dialog.setMessage(R.string.delete_photo);
            dialog.setPositiveButton(getActivity().getResources().getString(R.string.yes), (dialogInterface, which) -> savePhoto(null));
            dialog.setNegativeButton(getActivity().getResources().getString(R.string.cancel), null);
        } else {
            dialog.setMessage(R.string.delete_not_possible_info);
            dialog.setPositiveButton(getActivity().getResources().getString(R.string.OK), null);
        }
        dialog.show();
    }

    /**
     * Updates the photo of the vehicle if handed through.
     *
     * @param vehicleImage Bitmap with the image of the vehicle.
     */
    private void updatePhoto(final Bitmap vehicleImage) {
        if (vehicleImage != null) {
            deleteButton.setEnabled(true);
            deleteButton.setImageResource(R.drawable.trash);
            if (AvaCarApp.isLegacyBuild()) {
                deleteButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue200));
                cameraButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey100));
            }
            photoView.setImageBitmap(ImageUtils.cropToSquare(vehicleImage));
            photoView.setVisibility(View.VISIBLE);
            photoView.setBorder(false);
        } else {
            deleteButton.setEnabled(false);
            if (!AvaCarApp.isLegacyBuild()) {
                deleteButton.setImageResource(R.drawable.trash_inactive);
            } else {
                cameraButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue200));
                deleteButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.blue200));
            }
            showPlaceholderPhoto();
        }
    }

    /**
     * Updates the title text of the odometer.
     *
     * @param milage the mileage.
     */
    private void updateOdometer(double milage) {

        int subline = R.string.odometer_state;

        // UK units switch only the subline label. The distance itself comes from UnitFormatter.
        if (UnitFormatter.isUkUnits()) {
            subline = R.string.odometer_state_mile;
        }

        odometerRow.setSubText(getString(subline));

        // Only a positive mileage is formatted. 0 or a negative value shows the unknown text.
        String odometerText = odometerText = (milage > 0.0) ? UnitFormatter.formatDistance(milage)
                : getString(R.string.kilometer_state_unknown);

        odometerRow.setTitleText(odometerText);
    }

    /**
     * Updates the title text of the VIN label.
     *
     * @param vin String.
     */
    private void updateVin(final String vin) {
        String vinText = TextUtils.isEmpty(vin) ? getActivity().getString(R.string.vin_unknown) : vin;
        vinRow.setTitleText(vinText);
    }

    /**
     * Updates the currently selected cars header text.
     *
     * @param headerText String.
     */
    private void updateHeaderText(String headerText) {
        headerView.setText(headerText);
        // Clears focus so setting the text does not leave the header in edit mode.
        headerView.clearFocus();
    }

    /**
     * Saves the registration date, next check date, licence plate and header text if they were
     * changed.
     */
    private void saveDates() {
        // Also reads the editable header and licence plate, so edits made there are persisted on
        // pause and after any date pick.
        String licencePlate = licencePlateView.getText().toString();
        String headerText = headerView.getText().toString();
        boolean shouldSaveSetting = false;
        // Each date is parsed from its row's displayed text. A parse failure is logged and skips
        // only that field; the other fields can still be saved.
        try {
            Date registrationDate = DateUtils.parseDate(registrationRow.getTitleText());
            long registrationDateInMilliseconds = registrationDate.getTime();
            if (registrationDateInMilliseconds != vehicle.getCreatedAt()) {
                shouldSaveSetting = true;
                vehicle.setCreatedAt(registrationDateInMilliseconds);
            }
        } catch (ParseException e) {
            AppLogger.debug(TAG, "Error while saving registration date.");
        }

        try {
            // The next check row is parsed as month and year only, unlike the full registration
            // date.
            Date nextCheckDate = DateUtils.parseMonthYear(nextCheckRow.getTitleText());
            long nextCheckDateInMilliseconds = nextCheckDate.getTime();
            if (nextCheckDateInMilliseconds != vehicle.getDistance()) {
                vehicle.setDistance(nextCheckDateInMilliseconds);
                shouldSaveSetting = true;
            }
        } catch (ParseException e) {
            AppLogger.debug(TAG, "Error while saving next check date.");
        }
        if (!licencePlate.equals(vehicle.getLicencePlate())) {
            vehicle.setNickname(licencePlate);
            shouldSaveSetting = true;
        }
        if (!headerText.equals(vehicle.getDisplayNameOrDefault())) {
            vehicle.setDisplayName(headerText);
            shouldSaveSetting = true;
        }
        // Writes at most once per call, and only when a field differs from the vehicle.
        if (shouldSaveSetting) {
            AvaCarDatabase.getInstance().getCarDataDao().update(vehicle);
        }
    }

    /**
     * Updates the displayed licence plate.
     *
     * @param vehicle CarData with the licence plate string saved.
     */
    private void updateLicencePlate(CarData vehicle) {
        licencePlateView.setText(vehicle.getLicencePlate());
        // setFilters replaces any filters already on the field. AllCaps upper-cases typed and
        // pasted text, while the input type only asks the keyboard for capitals.
        licencePlateView.getEditText().setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        licencePlateView.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    /**
     * Updates the service oil time.
     *
     * @param vehicle CarData with the service data saved.
     */
    private void updateServiceOilTime(CarData vehicle) {
        String serviceInfo = UnitFormatter.formatServiceDue(getContext(), vehicle);
        serviceOilTimeRow.setTitleText(serviceInfo);

        // Integer.MIN_VALUE is the "no value" marker tested
        // in updateServiceTime. The row is hidden only if both values carry it.
        if (this.vehicle.getTemperature() == Integer.MIN_VALUE &&
                this.vehicle.getSignedVoltage() == Integer.MIN_VALUE) {
            serviceOilTimeRow.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the current service interval time.
     *
     * @param vehicle CarData with the service data saved.
     */
    private void updateServiceTime(CarData vehicle) {
        String intervalInfo = UnitFormatter.formatServiceIntervals(getContext(), vehicle);
        serviceTimeRow.setTitleText(intervalInfo);

        // Hidden only when both the day count and the range span are missing. onIntervalStateUpdated
        // may make the row visible again later.
        if (this.vehicle.getSignedCount() == Integer.MIN_VALUE
                && this.vehicle.getRangeSpan() == Integer.MIN_VALUE) {
            serviceTimeRow.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the stored carport data of the vehicle and requests it anew if it is outdated, the
     * user has given consent and the device is online.
     */
    private void loadCarport(CarData vehicle) {
        // Uses the stored carport first. A new request is made only if the user has consented for
        // this VIN, the stored data is missing or more than a day old, and the device is online.
        carport = AvaCarDatabase.getInstance().getCarportDao().getCarportForCar(vehicle);
        final boolean needsUpdate = needsCarportUpdate(this.carport);
        AppLogger.debug(TAG, "has to update Carport: " + needsUpdate);
        if (CarInfoUtils.hasCarportConsent(this.vehicle.getModelName()) && needsUpdate
                && NetworkUtils.isOnline(getActivity())) {
            // Clears the cached carport while a fresh load is running. A tap on the details in
            // that time then goes through requestCarport instead of opening outdated data.
            this.carport = null;
            // Calls back with the loaded carport data.
            AppLogger.debug(TAG, "Get carport data! As update: " + needsUpdate);
            CarInfoUtils.storeVehicle(this.vehicle.getModelName(), this);
        } else {
            if (this.carport != null) {
                this.vehicle.setMake(this.carport.getModel());
            }
        }
    }

    /**
     * Defines whether the carport data needs to be updated, i.e. if there is none or it is
     * outdated.
     *
     * @param carport CarportData.
     * @return true if an update is needed, false otherwise.
     */
    private boolean needsCarportUpdate(CarportData carport) {
        return carport == null || DateUtils.isOlderThanOneDay(carport.getRegistrationDate());
    }

    /**
     * Hands the vehicle callback to the event hooks.
     */
    @Override
    public void onGetProfileReady(Response<VwProfile> vehicleCallback) {
        EventHooks.onStart(this, vehicleCallback);
    }

    /**
     * Hands the vehicle callback to the event hooks.
     */
    @Override
    public void onTokenNotAccepted(Response vehicleCallback) {
        EventHooks.onPause(this, vehicleCallback);
    }

    /**
     * Hands the carport callback to the event hooks.
     */
    @Override
    public void onRestRequestReady(Response<ResponseBody> carportCallback) {
        EventHooks.onResume(this, carportCallback);
    }

    /**
     * Hands the carport callback to the event hooks.
     */
    @Override
    public void onProfileChangeReady(Response<ResponseBody> carportCallback) {
        EventHooks.onStop(this, carportCallback);
    }

    /**
     * Stores the loaded carport data and updates the header.
     */
    @Override
    public void onSuccess(CarportData carportData) {
        carport = carportData;
        // The loaded carport is applied to the vehicle before the header is updated from it.
        vehicle.setMake(carport.getModel());
        updateDescription(vehicle);
        // pendingCarportFetch is set only by requestCarport. So a user-started load opens the
        // carport once it arrives, while the automatic load from onCreateView only updates the
        // header.
        if (pendingCarportFetch) {
            openCarport();
        }
        onFinished();
    }

    /**
     * Falls back to the stored carport data if loading failed, else shows the error.
     */
    @Override
    public void onError(final int errorCode) {
        // On failure, falls back to any carport stored for this vehicle. The error toast is shown
        // only if the user started the fetch and the fragment is still added.
        CarportData localCarport = AvaCarDatabase.getInstance().getCarportDao().getCarportForCar(vehicle);
        if (localCarport != null) {
            AppLogger.debug(TAG, "got old carport data -> Fallback!");
            carport = localCarport;
            if (pendingCarportFetch) {
                openCarport();
            }
        } else {
            AppLogger.debug(TAG, "no old carport data for a fallback");
            getActivity().runOnUiThread(() -> {
                if (pendingCarportFetch && isAdded()) {
                    DialogHelper.showToast(errorCode);
                }
            });
        }
        // Progress is hidden on every outcome, including background loads that never showed it.
        onFinished();
    }

    /**
     * Updates the refuel state.
     */
    @Override
    public void onCarChanged(CarData vehicle) {
        // Monitor callbacks can arrive off the main thread, so updates are posted. isAdded is
        // rechecked because the view may be gone by then.
        getActivity().runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            updateRefuel(vehicle);
        });
    }

    /**
     * Shows the mini icon of the refuel row.
     */
    @Override
    public void onFuelLevelChanged(CarData vehicle, double value) {
        getActivity().runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }

            refuelStateRow.setMiniiconVisibility(View.VISIBLE);
        });
    }

    /**
     * Updates the odometer and shows its mini icon if the mileage is valid.
     */
    @Override
    public void onVehicleChanged(CarData vehicle) {
        getActivity().runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            // The text uses the argument's mileage. The mini icon follows the selected vehicle's
            // validity.
            updateOdometer(vehicle.getMileage());

            if (!this.vehicle.isMileageValid()) {
                odometerRow.setMiniiconVisibility(View.GONE);
            } else {
                odometerRow.setMiniiconVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Updates the service rows and shows them if the service data is valid.
     */
    @Override
    public void onIntervalStateUpdated(CarData vehicle) {

        getActivity().runOnUiThread(() -> {
            if (!isAdded()) {
                return;
            }
            String serviceTimeInfo = UnitFormatter.formatServiceIntervals(getActivity(), vehicle);
            serviceTimeRow.setTitleText(serviceTimeInfo);
            // && binds tighter than ||, so the row shows when either pair is fully non-negative.
            // This method only shows rows and never hides them.
            if (this.vehicle.getTemperature() >= 0 && this.vehicle.getPower() >= 0 ||
                    this.vehicle.getSignedVoltage() >= 0 && this.vehicle.getSpeed() >= 0) {
                serviceTimeRow.setVisibility(View.VISIBLE);
            }

            String serviceOilInfo = UnitFormatter.formatServiceDue(getActivity(), vehicle);
            serviceOilTimeRow.setTitleText(serviceOilInfo);
            // The oil row shows as soon as either value is non-negative.
            if (this.vehicle.getTemperature() >= 0 ||
                    this.vehicle.getSignedVoltage() >= 0) {
                serviceOilTimeRow.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onVoltageChanged(CarData vehicle, double currentVoltage) {
        getActivity().runOnUiThread(() -> updateVoltage(currentVoltage));
    }

    /**
     * Updates the AdBlue cruising range.
     */
    @Override
    public void onRangeChanged(CarData vehicle, double value) {
        getActivity().runOnUiThread(() -> updateAdBlueRange(value));
    }

    /**
     * Updates the cruising range.
     */
    @Override
    public void onCruisingRangeChanged(CarData vehicle, double value) {
        getActivity().runOnUiThread(() -> updateCruisingRange(value));
    }

    /**
     * Called after starting the camera, or image picker activity.
     *
     * @param requestCode the request code which matches the started activity.
     * @param resultCode  hints if the called activity was successful or not.
     * @param data        delivers the arguments to the caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(TAG, "result code: " + resultCode);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6745) {
                if (photoFile != null && photoFile.exists()) {
                    // The editor is told it may delete the source file, so passing a file the user
                    // still needs would lose it.
                    openImageEditor(photoFile.getAbsolutePath(), true);
                    // The picture challenge is triggered only for camera photos, not for gallery
                    // picks.
                    trackPictureChallenge();
                }
            } else if (requestCode == 7133) {
                // The gallery result is resolved to a file. A null or missing file opens nothing.
                File imageFile = PhotoFiles.getFileFromIntent(getContext(), data, null);
                if (imageFile != null && imageFile.exists()) {
                    openImageEditor(imageFile.getAbsolutePath(), true);
                }
            } else if (requestCode == 62583) {
                deleteButton.setEnabled(true);
                deleteButton.setImageResource(R.drawable.trash);
                // The editor saved the image to the stored vehicle, so the vehicle is reloaded by
                // id before its image is shown.
                vehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicle.getId());
                photoView.setImageBitmap(ImageUtils.cropToSquare(vehicle.getImage()));
                photoView.setVisibility(View.VISIBLE);
                photoView.setBorder(false);
            }
        }
    }

    /**
     * Triggers the picture challenge.
     */
    private void trackPictureChallenge() {
        ChallengeManager.getInstance().processActiveChallenges(ChallengeLoader.MyVolkswagenPictureChallenge);
    }

    /**
     * Starts the camera to take a photo.
     */
    final void takePhoto() {
        // Deletes the previous capture file before creating a new one, so at most one capture file
        // from this fragment remains.
        try {
            if (photoFile != null && photoFile.exists()) {
                photoFile.delete();
            }
            photoFile = PhotoFiles.createImageFile();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getActivity(), "cz.skodaauto.connectlite.provider", photoFile));
            // Started on the fragment, so request code 6745 returns to this fragment's
            // onActivityResult.
            startActivityForResult(takePictureIntent, 6745);
        } catch (IOException e) {
            AppLogger.error(e);
            AppLogger.error(TAG, e.toString());
        }

    }

    /**
     * Opens the carport details. Asks for consent first and loads the carport data if it is not
     * available yet.
     */
    private void onVehicleDetailsClicked() {
        // Carport details need a model name; without one only a toast is shown.
        if (!vehicle.hasModelName()) {
            DialogHelper.showToast(R.string.carport_error_no_vin);
            return;
        }
        if (!CarInfoUtils.hasCarportConsent(vehicle.getModelName())) {
            final ConfirmDialog dialog = new ConfirmDialog(getActivity());
            dialog.setPositiveButton(R.string.accept, (dialogInterface, which) -> {
                // Consent is stored per VIN before the request, so later loadCarport calls may
                // refresh automatically.
                CarInfoUtils.setCarportConsent(vehicle.getModelName(), true);
                requestCarport();
            });
            dialog.setNegativeButton(R.string.action_later, (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.setTitle(R.string.carport_vehicle_details);
            dialog.setMessage(R.string.carport_consent_message);
            dialog.show();
        } else {
            // A cached carport opens at once. Otherwise a load starts and opens it on arrival.
            if (carport != null) {
                openCarport();
            } else {
                requestCarport();
            }
        }
    }

    /**
     * Registers all needed listeners.
     */
    private void registerListeners() {
        VehicleMonitor.getInstance().addListener(this);
        RefuelDetector.getInstance().addFuelLevelListener(this);
        IntervalMonitor.getInstance().addListener(this);
        DataMonitor.getInstance().addListener(this);
        CarStateMonitor.getInstance().addRangeListener(this);
        CruisingRangeSubscriber.getInstance().addListener(this);
    }

    /**
     * Unregisters all needed listeners.
     */
    private void unregisterListeners() {
        // Must mirror registerListeners one for one, or the singletons keep a reference to this
        // fragment.
        VehicleMonitor.getInstance().removeListener(this);
        RefuelDetector.getInstance().removeFuelLevelListener(this);
        IntervalMonitor.getInstance().removeListener(this);
        DataMonitor.getInstance().removeListener(this);

        CarStateMonitor.getInstance().removeRangeListener(this);
        CruisingRangeSubscriber.getInstance().removeListener(this);
    }

    /**
     * Displays an error message if not connected to the internet. If connected, it loads all
     * needed vehicle data.
     */
    private void requestCarport() {
        if (NetworkUtils.isOnline(getActivity())) {
            // The flag is set before the request so that onSuccess or onError knows the user is
            // waiting.
            pendingCarportFetch = true;
            showProgress();
            CarInfoUtils.storeVehicle(vehicle.getModelName(), this);
        } else {
            // Offline, nothing is requested and the flag stays unchanged.
            DialogHelper.showToast(R.string.no_internet_connection);
        }
    }

    /**
     * Initializes the views which need to be accessed.
     *
     * @param inflater  LayoutInflater.
     * @param container ViewGroup.
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_my_volkswagen, container, false);
        rootView.findViewById(R.id.myVolkswagenScrollView).setClipToOutline(true);
        headerView = rootView.findViewById(R.id.my_volkswagen_header_view);
        vinRow = rootView.findViewById(R.id.vin_layout);
        serviceTimeRow = rootView.findViewById(R.id.service_time_layout);
        serviceOilTimeRow = rootView.findViewById(R.id.service_oil_time_layout);
        odometerRow = rootView.findViewById(R.id.odometer_state_layout);
        vehicleDetailsView = rootView.findViewById(R.id.vehicle_details);
        tireStateRow = rootView.findViewById(R.id.tire_state_layout);
        deepFreezeRow = rootView.findViewById(R.id.dfreeeze_layout);
        refuelStateRow = rootView.findViewById(R.id.refuel_state_layout);
        adBlueRangeView = rootView.findViewById(R.id.ad_blue_cruising_range_layout);
        cruisingRangeView = rootView.findViewById(R.id.cruising_range_layout);
        registrationRow = rootView.findViewById(R.id.registration_layout);
        nextCheckRow = rootView.findViewById(R.id.next_check_layout);
        licencePlateView = rootView.findViewById(R.id.licence_plate_layout);
        cameraButton = rootView.findViewById(R.id.myVolkswagenCamera);
        deleteButton = rootView.findViewById(R.id.myVolkswagenDelete);
        voltageRow = rootView.findViewById(R.id.voltage_layout);
        photoView = rootView.findViewById(R.id.my_volkswagen_photo);
        dimUnavailableRows(rootView);
        // Electric vehicles never show the deep freeze row; it is only hidden here, not shown
        // again.
        if (vehicle.isElectric()){
            deepFreezeRow.setVisibility(View.GONE);
        }
    }

    /**
     * Displays the selected tire in the tire state row.
     *
     * @param selectedTire Tire to be displayed.
     */
    private void displayContent(Tire selectedTire) {
        String tireStatus = UnitFormatter.formatTire(getContext(), selectedTire);
        tireStateRow.setTitleText(tireStatus);
    }

    /**
     * Sets the description and the header text from the given vehicle.
     *
     * @param vehicle the current vehicle.
     */
    private void updateDescription(final CarData vehicle) {
        // The description and header change only for non-empty values, so empty data keeps the
        // current text.
        if (vehicle != null) {
            String description = vehicle.getNickname();
            if (description != null && !description.isEmpty()) {
                headerView.setDescription(description);
            }
            String displayName = vehicle.getDisplayNameOrDefault();
            if (displayName != null && !displayName.isEmpty()) {
                updateHeaderText(displayName);
            }
        }
    }

    /**
     * Starts loading the carport data if the asynctask is null or finished.
     *
     * @param vehicleCallback Response&lt;Response&gt; the data gets loaded to.
     */
    @Override
    public void onCarportReady(Response<ResponseBody> vehicleCallback) {
        // Only one carport task runs at a time. If a task is still pending or running, the call
        // returns without starting a task, so that callback is not served by this method.
        if (getActivity() != null
                && (carportTask == null || carportTask.getStatus() == AsyncTask.Status.FINISHED)) {
            carportTask = new CarportLoadTask(this, this.vehicle);
            // Runs on the app's shared executor rather than the default AsyncTask executor. The
            // callback is passed as the task's only parameter.
            carportTask.executeOnExecutor(AvaCarApp.getInstance().getExecutor(), vehicleCallback);
        }
    }
}
