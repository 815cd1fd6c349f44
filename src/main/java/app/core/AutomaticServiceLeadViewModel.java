package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import kotlin.Unit;

/**
 * State of the automatic service lead settings screen (AutomaticServiceLeadSettingsFragment),
 * kept by the activity: the vehicle whose leads are shown, the user's profile (for the mobile
 * number a lead needs), and the switch that sent the user to the profile or partner screen.
 * Saving follows AutomaticServiceLeadSettingsActivity: one lead record per vehicle for "Service"
 * (inspection) and one for "OilService", mirrored in the vehicle's lead flags.
 */
public class AutomaticServiceLeadViewModel extends ViewModel {
    private final MutableLiveData<VwProfile> profileData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> forceEnterResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> favoritePartnerResult = new MutableLiveData<>();
    private CarData selectedCar;
    private int buttonId = -1;

    public void initialize() {
        selectedCar = CarProfileManager.getInstance().getSelectedCar();
    }

    /**
     * Reads the vehicle with this VIN again from the database; without a VIN the selected car.
     */
    public void setVin(String vin) {
        CarData car = vin != null ? AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(vin) : null;
        selectedCar = car != null ? car : CarProfileManager.getInstance().getSelectedCar();
    }

    public CarData getSelectedCar() {
        return selectedCar;
    }

    public int getCarCount() {
        return AvaCarDatabase.getInstance().getCarDataDao().getCount();
    }

    public int getButtonId() {
        return buttonId;
    }

    public void setButtonId(int buttonId) {
        this.buttonId = buttonId;
    }

    public MutableLiveData<Boolean> getForceEnterResult() {
        return forceEnterResult;
    }

    public MutableLiveData<Boolean> getFavoritePartnerResult() {
        return favoritePartnerResult;
    }

    public MutableLiveData<VwProfile> getProfileData() {
        return profileData;
    }

    /**
     * The profile is loaded only for a logged-in user.
     */
    public boolean needsProfileReload() {
        return AvaCarApp.getInstance().getUserSession().isLoggedIn();
    }

    /**
     * Loads the profile; a failed load delivers null.
     */
    public void loadProfile() {
        if (!needsProfileReload()) {
            return;
        }
        AvaCarApp.getInstance().getProfileStore().getProfileAsync(response -> {
            profileData.postValue(response != null && response.isSuccessful() ? response.body() : null);
            return Unit.INSTANCE;
        });
    }

    /** The loaded profile has a valid mobile number. */
    public boolean hasPhoneNumber() {
        VwProfile profile = profileData.getValue();
        return profile != null && PhoneUtils.isValidProfileMobile(profile);
    }

    /** A partner record exists for the vehicle's chosen service partner. */
    public boolean hasServicePartner() {
        return selectedCar != null && AvaCarDatabase.getInstance().getServicePartnerDao().findByUniqueKey(selectedCar.getNotes()) != null;
    }

    /**
     * Saves the switch states of the shown vehicle into its two lead records and its lead flags.
     */
    public void setServiceChecked(boolean inspectionChecked, boolean oilServiceChecked) {
        AutomaticServiceLead inspection = findOrCreateLead("Service");
        inspection.setActivated(inspectionChecked);
        AutomaticServiceLead oilService = findOrCreateLead("OilService");
        oilService.setActivated(oilServiceChecked);
        AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(inspection);
        AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().update(oilService);

        selectedCar.setRunning(inspection.isActivated());
        selectedCar.setEnabled(oilService.isActivated());
        AvaCarDatabase.getInstance().getCarDataDao().update(selectedCar, false);
        CarProfileManager.getInstance().refreshSelectedCar();
        AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleautomaticServiceLeadOil/" + selectedCar.getId() + "/0");
    }

    /**
     * Saves the switches for the shown vehicle, then shows the vehicle with the given VIN.
     */
    public void applyServiceSelection(boolean inspectionChecked, boolean oilServiceChecked, String vin) {
        setServiceChecked(inspectionChecked, oilServiceChecked);
        setVin(vin);
    }

    private AutomaticServiceLead findOrCreateLead(String name) {
        AutomaticServiceLead lead = AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().getLeadByVehicleAndName(selectedCar, name);
        if (lead == null) {
            lead = new AutomaticServiceLead();
            lead.setLastSyncTime(selectedCar.getId());
            lead.setName(name);
            AvaCarDatabase.getInstance().getAutomaticServiceLeadDao().insert(lead);
        }
        return lead;
    }
}
