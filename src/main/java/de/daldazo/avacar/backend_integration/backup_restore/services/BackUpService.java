/*
 * Uploads locally queued changes to a remote profile store, one kind of data at a time, and runs
 * as an Android service so the upload can show a foreground notification. runBackUp walks
 * backUpTypes in order and loads the queued BackUpEntity rows for each kind. It hands them to a
 * per-kind method that creates, updates or deletes the server copy and removes each finished entry
 * from the queue, so failed entries stay for a later run. Server ids returned for new records are
 * written back to the local rows while the entry key is marked tracked on the SessionManager's
 * settings listener. Progress lives in the shared progress field and goes out through reportState,
 * which also starts and stops the service, while the SessionManager's pending flag lets a run stop
 * between steps.
 */
package de.daldazo.avacar.backend_integration.backup_restore.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.data_processing.AvaCarNotifier;
import de.daldazo.avacar.model.car.Attachment;
import app.core.AutowrittenItem;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.CarLocation;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.settings.KeyValueItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

import app.core.AppointmentDao;
import app.core.BackUpEntity;
import app.core.SessionManager;
import app.core.SessionManager.BackUpState;
import app.core.BackUpType;
import app.core.CarDataLoader;
import app.core.CarProfileManager;
import app.core.Challenge;
import app.core.ChallengeManager;
import app.core.CarportRecord;
import app.core.ContractInsurance;
import app.core.AppLogger;
import app.core.ModelSerializer;
import app.core.NetworkUtils;
import app.core.PrimaryDeviceChecker;
import app.core.SettingsBackup;
import app.core.SmoothDriveUtil;
import app.core.AddressDao;
import app.core.UserSettingsKeys;
import app.core.VehicleDao;

/**
 * Two kinds of instance meet here. The one Android creates holds the foreground notification and
 * only runs the lifecycle callbacks at the bottom. The one built with a SessionManager runs the
 * backup and starts or stops the Android-created instance by intent through that manager's
 * context.
 */
public class BackUpService extends Service {
    /**
     * Sets the processing order for runBackUp and holds the table names of queued entries. The
     * length, 17, also sets each kind's share of progress: 100 / 17 ≈ 5.88 per kind. The trailing
     * empty string matches no named case, so it reaches the default branch, which runs the
     * per-setting pass over the whole queue last.
     */
    private static final String[] backUpTypes = new String[]{"vehicle", "trip", "challenge", "score", "refuel_stop", "parking", "tires", "vehicleimage", "vehicleservice_partner", "vehicleautomaticServiceLeadOil", "pro_values", "service_appointment", "additional_url", "consent", "uds_vehicle_data", "contract_insurance", ""};
    private static final String TAG = BackUpService.class.getSimpleName();
    /**
     * Supplies the context, the pending flag checked between steps and the settings listener. It
     * is null on an instance made through the no-argument constructor, so the methods that call it
     * need an instance built with the other constructor.
     */
    private SessionManager backUpCallback;
    /**
     * Running progress of the current run. runBackUp raises it once per kind and backUpTrips
     * raises it per trip for a while; backUpTrips and pauseBackUp set it back to the value it had
     * when the trip step began.
     */
    float progress;

    /**
     * Android creates services through a public no-argument constructor; this one leaves
     * backUpCallback null.
     */
    public BackUpService() {
    }

    /**
     * Builds the instance that runs the backup; the manager is kept for progress callbacks, the
     * context and the settings listener.
     */
    public BackUpService(SessionManager backUpManager) {
        backUpCallback = backUpManager;
    }

    /**
     * Syncs one vehicle entry and returns true when the entry is finished and removed from the
     * queue. A vehicle gone from the local database is deleted on the server by the entry's VIN. A
     * vehicle without a server id is created first and then passed to
     * CarDataLoader.fetchRawString, and one with an id only gets that call; a non-null result
     * counts as success. On false the entry stays queued.
     */
    private boolean backUpVehicle(final BackUpEntity entry) {
        // Every vehicle entry first writes the active vehicle's model name under current_vin on
        // the server; the outcome of that write does not change the result.
        saveCurrentVin();
        CarData carFile;
        carFile = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(entry.getLocalId());
        if (carFile == null) {
            // An empty entry VIN means there is nothing on the server to remove, so the deletion
            // counts as done without a call. Otherwise the server delete must succeed before the
            // queue entry goes.
            final boolean deleted = TextUtils.isEmpty(entry.getVin()) || AvaCarApp.getInstance().getProfileStore().deleteVehicle(entry.getVin()).isSuccessful();
            AppLogger.d(TAG, "CarData deleted " + (deleted ? " success " : " failure "));
            if (deleted) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            }
            return deleted;
        }
        // A vehicle with an empty model name is never sent; its entry is dropped and counted as
        // success.
        if (TextUtils.isEmpty(carFile.getModelName())) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            AppLogger.d(TAG, "Discard CarData with No VIN");
            return true;
        }
        // carCreation doubles as a flag: null means failure so far, and any non-null value means
        // the last server step worked. createdId stays -1 unless a create happens.
        String carCreation = null;
        long createdId = -1L;
        if (carFile.getServerId() <= 0) {
            final Response<ResponseBody> created = AvaCarApp.getInstance().getProfileStore().createVehicle(carFile.getModelName());
            // The empty string only marks a successful create; the call below fills in the real
            // content.
            carCreation = created.isSuccessful() ? "" : null;
            // The new server id is read from the response field named id. It is stored locally
            // only after the following call also succeeds.
            createdId = CarDataLoader.getLongFromResponse(created, "id");
            AppLogger.d(TAG, "CarData created " + (carCreation != null ? " success " : " failure "));
        }
        // This step runs after a successful create, or for a vehicle whose server id is nonzero.
        // After a failed create of a vehicle with server id 0 it is skipped, so carCreation stays
        // null and the method returns false.
        if ((carCreation != null) || (carFile.getServerId() != 0)) {
            carCreation = CarDataLoader.fetchRawString(carFile);
            AppLogger.d(TAG, "CarData Updated " + (carCreation != null ? " success " : " failure "));
        }
        if (carCreation != null) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            // Only a vehicle that was just created needs its new id saved. The local update is
            // made while the entry key is tracked on the settings listener, and the mark is
            // cleared right after; keep the update between those two calls.
            if (carFile.getServerId() <= 0) {
                carFile.setServerId(createdId);
                SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                settingsListener.setKeyTracked(entry.getEntryKey(), true);
                AvaCarDatabase.getInstance().getCarDataDao().update(carFile, true, true);
                settingsListener.setKeyTracked(entry.getEntryKey(), false);
            }
            return true;
        }
        return false;
    }


    /**
     * A missing vehicle counts as success. An empty service partner id means the partner is
     * removed on the server.
     * A vehicle without a VIN is dropped from the queue unsent.
     */
    private boolean backUpDealer(final BackUpEntity entry) {
        // status only turns false when the server call for an existing vehicle fails. A vehicle
        // missing locally therefore falls through with true, and its entry is removed.
        boolean status = true;
        boolean dealerStatus = true;
        CarData carFile;
        carFile = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(entry.getLocalId());
        if (carFile != null && TextUtils.isEmpty(carFile.getModelName())) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            AppLogger.d(TAG, "Discard Dealer with No VIN");
            return true;
        }
        if (carFile != null) {
            // The vehicle's notes are the dealer value sent to the server, keyed by the vehicle's
            // model name.
            if (!TextUtils.isEmpty(carFile.getNotes())) {
                dealerStatus = AvaCarApp.getInstance().getProfileStore().updateVehicleDealer(carFile.getModelName(), carFile.getNotes()).isSuccessful();
            } else {
                dealerStatus = AvaCarApp.getInstance().getProfileStore().deleteVehicleDealer(carFile.getModelName()).isSuccessful();
            }
            if (!dealerStatus) {
                status = false;
                AppLogger.d(TAG, "Dealer Update failure");
            } else {
                AppLogger.d(TAG, "Dealer Update success");
            }
        }
        if (status) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
        }
        return status;
    }

    /**
     * Syncs an attachment of the service-and-date category. When the attachment is gone locally,
     * the server copy is deleted through the appointment it belonged to. When it is present, it is
     * uploaded once and its new remote id is stored. Returns true when the entry is finished and
     * removed.
     */
    private boolean backUpServiceAppointmentImage(final BackUpEntity entry) {
        boolean status = false;

        Attachment appointmentImage = AvaCarDatabase.getInstance().getAdditionalUrlDao().findById(entry.getLocalId());
        if (appointmentImage == null)

        {
            // The appointment id comes from the second underscore-separated part of the entry
            // reference, e.g. "abc_15" gives 15. A reference without an underscore, or with a
            // non-numeric second part, throws here.
            String entityKey = entry.getReference();
            String dateComponent = entityKey.split("_")[1];
            long appointmentId = Long.parseLong(dateComponent);
            ServiceAppointment serviceAppointmentAssociated = AppointmentDao.getInstance().getAppointment(appointmentId);
            // When the appointment itself is gone locally, the attachment delete is skipped and
            // the entry counts as done.
            if (serviceAppointmentAssociated == null) {

                status = true;
                AppLogger.d(TAG, "ServiceAppointment related to ServiceAppointment-Image is deleted. So no need to care about ServiceAppointment-Image to delete");
            } else {
                status = true;
                long recordId = serviceAppointmentAssociated.getServerId();
                // A server delete is only made when the entry carries a remote id. With none,
                // status stays true and the entry is simply dropped.
                if (entry.getRemoteId() > 0) {
                    status = CarDataLoader.updateEntries(recordId, entry.getRemoteId(), entry.getVin());
                    AppLogger.d(TAG, "ServiceAppointment-Image deleted " + (status ? " success " : " failure "));

                }
                // A failed server delete is still counted as done when no local vehicle has the
                // entry's VIN.
                if (!status && AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(entry.getVin()) == null) {
                    status = true;
                    AppLogger.d(TAG, "CarData related to ServiceAppointment is deleted. So no need to care about ServiceAppointment delete");
                }
            }
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            }
        } else {
            // The attachment's getDate value is what this code uses as the appointment id for the
            // lookup.
            ServiceAppointment serviceAppointment = AppointmentDao.getInstance().getAppointment(appointmentImage.getDate());
            if (serviceAppointment == null) {
                AppLogger.d(TAG, "ServiceAppointment related to ServiceAppointment-Image is deleted. So no need to handle");
                status = true;
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            } else {
                long serverId;

                // Only an attachment without a remote id is uploaded, with the vehicle looked up
                // by the appointment's getReminderTime value. An attachment that already has a
                // remote id counts as done without a server call.
                if (appointmentImage.getRemoteId() <= 0) {
                    CarData vehicle = VehicleDao.getVehicleDao().getVehicleById(serviceAppointment.getReminderTime());
                    serverId = CarDataLoader.saveImageId(serviceAppointment.getServerId(), appointmentImage, vehicle);
                } else {
                    serverId = appointmentImage.getRemoteId();
                }

                // Any server id above 0 counts as success. The entry is removed first, and the
                // local row is then updated only when the id changed.
                status = serverId > 0;
                if (status) {
                    AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
                    if (appointmentImage.getRemoteId() != serverId) {
                        SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                        appointmentImage.setRemoteId(serverId);
                        settingsListener.setKeyTracked(entry.getEntryKey(), true);
                        AvaCarDatabase.getInstance().getAdditionalUrlDao().update(appointmentImage, false, true);
                        settingsListener.setKeyTracked(entry.getEntryKey(), false);
                    }
                }
            }
        }

        return status;
    }

    /**
     * Syncs one service appointment. A locally deleted appointment is deleted on the server when
     * the entry has a remote id. An existing one goes through saveAppointmentSync when it already
     * has a server id, and through saveAppointment otherwise; a returned id above 0 is success.
     * Failed entries stay queued.
     */
    private boolean backUpServiceAppointment(final BackUpEntity entry) {
        boolean status = false;
        ServiceAppointment serviceAppointment = AvaCarDatabase.getInstance().getServiceAppointmentDao().getAppointment(entry.getLocalId());
        if (serviceAppointment == null) {
            if (entry.getRemoteId() > 0) {
                status = CarDataLoader.updateRecord(entry.getVin(), entry.getRemoteId());
                AppLogger.d(TAG, "ServiceAppointment deleted " + (status ? " success " : " failure "));
            } else {
                status = true;
            }
            // When the vehicle with the entry's VIN is gone locally, the failed delete is not kept
            // for another try.
            if (!status && AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(entry.getVin()) == null) {
                status = true;
                AppLogger.d(TAG, "CarData related to ServiceAppointment is deleted. So no need to care about ServiceAppointment delete");
            }
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            }
        } else {
            long serverId;
            if (serviceAppointment.getServerId() > 0) {
                serverId = CarDataLoader.saveAppointmentSync(serviceAppointment);
            } else {
                serverId = CarDataLoader.saveAppointment(serviceAppointment);
            }

            status = serverId > 0;
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
                // The local row is written back only when the server returned a different id, so
                // records the server already knew under the same id are not rewritten.
                if (serviceAppointment.getServerId() != serverId) {
                    SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                    serviceAppointment.setServerId(serverId);
                    settingsListener.setKeyTracked(entry.getEntryKey(), true);
                    AvaCarDatabase.getInstance().getServiceAppointmentDao().update(serviceAppointment, false, true);
                    settingsListener.setKeyTracked(entry.getEntryKey(), false);
                }
            }
        }
        return status;
    }

    /**
     * True only for vehicleimage and additional_url. runBackUp uses this to skip these kinds on
     * mobile data when the connection type is STANDARD.
     */
    private boolean isBinaryBackUpType(final String type) {
        boolean isBinaryBackUpType = false;
        switch (type) {
            case "vehicleimage":
            case "additional_url":
                isBinaryBackUpType = true;
                break;
        }
        return isBinaryBackUpType;
    }

    /**
     * Syncs all queued fuel stops in batches. Each entry is sorted into one of three groups. A
     * stop deleted locally gets a server delete when it has a remote id and is otherwise just
     * dropped. A stop already on the server joins a batch update, and a new one joins a batch
     * create. The result is false if any delete failed or any batch returned fewer ids than it was
     * given.
     */
    private boolean backUpFuelStops(List<BackUpEntity> events) {
        // fuelStopEntityMap is keyed by local id and fuelStopEntityMapToUpdate by server id,
        // matching what the create and update batches return.
        Map<Long, BackUpEntity> fuelStopEntityMap = new HashMap<>();
        Map<Long, AutowrittenItem> fuelStopsToAdd = new HashMap<>();
        Map<Long, BackUpEntity> fuelStopEntityMapToUpdate = new HashMap<>();
        List<AutowrittenItem> fuelStopsToUpdate = new ArrayList<>();
        List<BackUpEntity> fuelStopEntityToUpdate = new ArrayList<>();
        List<BackUpEntity> fuelStopEntityToSkip = new ArrayList<>();

        for (BackUpEntity e : events) {
            fuelStopEntityMap.put(e.getLocalId(), e);
            AutowrittenItem fuelStop = AvaCarDatabase.getInstance().getRefuelStopDao().findById(e.getLocalId());
            if (fuelStop == null) {
                AppLogger.d(TAG, "Deleting Fuel Stop");
                if (e.getRemoteId() > 0) {
                    fuelStopEntityToUpdate.add(e);
                } else {
                    fuelStopEntityToSkip.add(e);
                }
            } else if (fuelStop.getServerId() > 0) {
                fuelStopsToUpdate.add(fuelStop);
                fuelStopEntityMapToUpdate.put(fuelStop.getServerId(), e);
            } else {
                fuelStopsToAdd.put(fuelStop.getId(), fuelStop);
            }
        }
        boolean status = true;

        // Entries for locally deleted stops with a remote id get one server call each. A failure
        // is forgiven when the vehicle with the entry's VIN no longer exists locally.
        for (BackUpEntity entry : fuelStopEntityToUpdate) {
            boolean result = CarDataLoader.updateFuelStop(entry.getRemoteId(), entry.getVin());
            AppLogger.d(TAG, "Fuel Stop deleted " + (result ? " success " : " failure "));
            if (!result && AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(entry.getVin()) == null) {
                result = true;
                AppLogger.d(TAG, "CarData related to fuel stop is deleted. So no need to care about fuel stop delete");
            }
            if (result) {
                fuelStopEntityToSkip.add(entry);
            } else {
                status = false;
            }

        }

        // The values in the update batch's result are server ids, and each is mapped back to its
        // queue entry. Example: sending 3 stops and getting 2 ids back removes 2 entries and makes
        // status false.
        if (fuelStopsToUpdate.size() > 0) {
            Map<String, Long> mapResult = CarDataLoader.postVehicleItems(fuelStopsToUpdate, true);
            status &= (mapResult.size() == fuelStopsToUpdate.size());
            for (Long id : mapResult.values()) {
                fuelStopEntityToSkip.add(fuelStopEntityMapToUpdate.get(id));
            }
        }
        // The create batch returns local id strings as keys and new server ids as values. For
        // example, "42" to 1007 means local stop 42 is now server stop 1007, and it is saved
        // locally with that id.
        if (fuelStopsToAdd.size() > 0) {
            Map<String, Long> mapResult = CarDataLoader.postVehicleItems(new ArrayList<>(fuelStopsToAdd.values()), false);
            SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
            // The settings listener ignores changes for the whole loop of local writes and is
            // switched back after it.
            settingsListener.setIgnoring(true);
            for (String lServerStringId : mapResult.keySet()) {
                long lId = Long.parseLong(lServerStringId);
                fuelStopEntityToSkip.add(fuelStopEntityMap.get(lId));
                AutowrittenItem fuelStop = fuelStopsToAdd.get(lId);
                fuelStop.setServerId(mapResult.get(lServerStringId));
                AvaCarDatabase.getInstance().getRefuelStopDao().update(fuelStop, true, true);
            }
            settingsListener.setIgnoring(false);
            status &= mapResult.size() == fuelStopsToAdd.size();
        }
        // Finished entries from all three groups are removed together in one call. Entries not in
        // the list stay queued for the next run.
        AvaCarDatabase.getInstance().getBackUpDao().delete(fuelStopEntityToSkip);
        return status;
    }

    /**
     * Syncs a vehicle's image, using the vehicle's getTimestamp value as the image's server id. A
     * positive id is first passed to updateAttachment. When the vehicle holds an image, it is
     * uploaded with saveCachedImage. A changed id is written back to the vehicle row.
     */
    private boolean backUpVehicleImage(final BackUpEntity entry) {
        CarData carFile;
        carFile = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(entry.getLocalId());
        if (carFile == null) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            return true;
        }
        // responseServerId starts as the stored id. It becomes -1 after a successful
        // updateAttachment and the returned id after an upload, and any change is written back
        // below.
        long responseServerId = carFile.getTimestamp();


        boolean status = false;
        if (carFile.getTimestamp() > 0) {
            status = CarDataLoader.updateAttachment(carFile.getTimestamp(), carFile.getModelName());
            if (status) {
                responseServerId = -1;
            }
        }

        // When an image is present, the upload result alone decides status. Example: stored id 5,
        // updateAttachment succeeds and the upload returns 88, so the entry is removed and 88 is
        // stored. With no image, the stored id would become -1 instead.
        if (carFile.getImage() != null) {
            responseServerId = CarDataLoader.saveCachedImage(carFile.getModelName(), carFile.getImageBytes());
            status = responseServerId > 0;
        }

        if (status) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
        }

        // The write-back does not depend on status. Its key has the form vehicle/<local
        // id>/<server id> and is built here rather than taken from the entry. The selected car is
        // refreshed while that key is tracked.
        if (responseServerId != carFile.getTimestamp()) {
            carFile.setTimestamp(responseServerId);
            SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
            String key = "vehicle/" + carFile.getId() + "/" + carFile.getServerId();
            settingsListener.setKeyTracked(key, true);
            AvaCarDatabase.getInstance().getCarDataDao().insertRaw(carFile);
            CarProfileManager.getInstance().refreshSelectedCar();
            settingsListener.setKeyTracked(key, false);
        }

        return status;
    }

    /**
     * Syncs one warning record. A locally missing warning just drops its entry without a server
     * call. Otherwise saveWarningSync or saveWarning runs, depending on whether the warning
     * already has a server id. A returned id above 0 removes the entry and is stored if it is new.
     */
    private boolean backUpWarning(BackUpEntity entry) {
        boolean status = false;

        Warning warning = AvaCarDatabase.getInstance().getWarningDao().findById(entry.getLocalId());
        if (warning == null) {

            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            status = true;
        } else {
            long serverId;

            if (warning.getServerId() > 0) {
                serverId = CarDataLoader.saveWarningSync(warning);
            } else {
                serverId = CarDataLoader.saveWarning(warning);
            }

            status = serverId > 0;
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
                if (warning.getServerId() != serverId) {

                    SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                    warning.setServerId(serverId);
                    settingsListener.setKeyTracked(entry.getEntryKey(), true);
                    AvaCarDatabase.getInstance().getWarningDao().update(warning, true, true);
                    settingsListener.setKeyTracked(entry.getEntryKey(), false);
                }
            }
        }

        return status;
    }

    /**
     * Picks the handler for an attachment entry by category. With the attachment present, the
     * category comes from the row. With it deleted, the category comes from the first
     * underscore-separated part of the entry reference, compared with the codes of
     * SERVICE_AND_DATE and TRIP_NOTES. An empty reference or an unmatched category returns false
     * and leaves the entry queued, so it is tried again on every run.
     */
    private boolean backUpAttachment(BackUpEntity entry) {
        boolean status = false;
        Attachment.Category category;
        Attachment attachment = AvaCarDatabase.getInstance().getAdditionalUrlDao().findById(entry.getLocalId());
        if (attachment != null) {
            category = attachment.getCategory();
        } else {
            if (TextUtils.isEmpty(entry.getReference())) {
                return false;
            }
            category = null;
            String refType = entry.getReference().split("_")[0];
            if (Attachment.Category.SERVICE_AND_DATE.getCode().equals(refType)) {
                category = Attachment.Category.SERVICE_AND_DATE;
            }
            if (Attachment.Category.TRIP_NOTES.getCode().equals(refType)) {
                category = Attachment.Category.TRIP_NOTES;
            }
        }
        if (category == null) {
            return false;
        }
        switch (category) {
            case SERVICE_AND_DATE:
                status = backUpServiceAppointmentImage(entry);
                break;
            case TRIP_NOTES:
                status = backUpTripAttachment(entry);
                break;
        }

        return status;
    }

    /**
     * Follows the same flow as the service-appointment image, but for trip attachments. The trip
     * id is parsed from the second part of the reference when the attachment is gone. When the
     * attachment is present, the trip is looked up by its getDate value.
     */
    private boolean backUpTripAttachment(BackUpEntity entry) {
        boolean status = false;
        Attachment tripAttachment = AvaCarDatabase.getInstance().getAdditionalUrlDao().findById(entry.getLocalId());
        if (tripAttachment == null) {

            String entityKey = entry.getReference();
            String dateComponent = entityKey.split("_")[1];
            // Parsing needs a reference such as x_7, with a numeric second part; anything else
            // throws.
            long tripId = Long.parseLong(dateComponent);
            Trip dataTrip = AddressDao.getInstance().getById(tripId);
            if (dataTrip == null) {
                status = true;
                AppLogger.d(TAG, "Trip related to Trip-Attachment is deleted. So no need to care about Trip-Attachment to delete");
            } else {
                status = true;
                long serverId = dataTrip.getServerId();
                // The server delete needs both the trip's server id and the attachment's remote
                // id; without a remote id nothing is sent.
                if (entry.getRemoteId() > 0) {
                    status = CarDataLoader.updateEntry(serverId, entry.getRemoteId(), entry.getVin());
                    AppLogger.d(TAG, "Trip-Attachment deleted " + (status ? " success " : " failure "));

                }
                if (!status && AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(entry.getVin()) == null) {
                    status = true;
                    AppLogger.d(TAG, "CarData related to Trip is deleted. So no need to care about Trip delete");
                }
            }
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            }

        } else {
            Trip dataTrip = AddressDao.getInstance().getById(tripAttachment.getDate());
            if (dataTrip == null) {
                AppLogger.d(TAG, "Trip related to Image is deleted. So no need to handle");
                status = true;
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            } else {

                CarData vehicle;
                long serverId;
                // The vehicle for the upload is found by the trip's vehicle id. An attachment that
                // already has a remote id skips the upload.
                if (tripAttachment.getRemoteId() <= 0) {
                    vehicle = VehicleDao.getVehicleDao().getVehicleById(dataTrip.getVehicleId());
                    serverId = CarDataLoader.saveAttachmentId(dataTrip.getServerId(), tripAttachment, vehicle);
                } else {
                    serverId = tripAttachment.getRemoteId();
                }

                status = serverId > 0;
                if (status) {
                    AvaCarDatabase.getInstance().getBackUpDao().delete(entry);

                    if (tripAttachment.getRemoteId() != serverId) {
                        SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                        tripAttachment.setRemoteId(serverId);
                        settingsListener.setKeyTracked(entry.getEntryKey(), true);
                        AvaCarDatabase.getInstance().getAdditionalUrlDao().update(tripAttachment, false, true);
                        settingsListener.setKeyTracked(entry.getEntryKey(), false);
                    }
                }

            }
        }
        return status;
    }


    /**
     * Ends the foreground part. The backup notification with id 12424, the id onStartCommand and
     * reportState also use, is cancelled. The Android-created instance is then stopped by intent
     * through the callback's context, and this instance also calls stopSelf.
     */
    private void stopThisService() {
        AppLogger.i(TAG, "stopService called");
        AvaCarNotifier.getInstance().cancelBackupNotification(12424);
        backUpCallback.getContext().stopService(new Intent(backUpCallback.getContext(), BackUpService.class));
        stopSelf();
    }

    /**
     * Creates server copies of queued scores in one batch; entries whose score is missing or
     * already has a remote id are only dropped. The result is true only when every entry ended up
     * removed. Example: 5 entries, 1 already backed up and a batch returning 3 ids give 4 of 5, so
     * the result is false.
     */
    private boolean backUpScores(List<BackUpEntity> events) {
        // An empty list returns true without touching the queue.
        if (events.size() == 0) {
            return true;
        }
        List<BackUpEntity> eventsToDelete = new ArrayList<>();

        Map<Long, BackUpEntity> eventsMap = new HashMap<>();
        Map<Long, TripUsage> scoreMap = new HashMap<>();
        for (BackUpEntity e : events) {
            eventsMap.put(e.getLocalId(), e);
            TripUsage scoreUsage = AvaCarDatabase.getInstance().getScoreDao().getById(e.getLocalId());
            if (scoreUsage == null) {
                AppLogger.w(TAG, "Score Not found: Should not occur");
                eventsToDelete.add(e);
            } else if (scoreUsage.getRemoteId() > 0) {
                AppLogger.w(TAG, "Score already backed up: Should not occur");
                eventsToDelete.add(e);
            } else {
                scoreMap.put(scoreUsage.getId(), scoreUsage);
            }

        }
        if (scoreMap.size() > 0) {
            Map<String, Long> mapResult = CarDataLoader.postAchievements(new ArrayList<>(scoreMap.values()), false);
            AppLogger.d(TAG, "Back Up Score " + (scoreMap.size() == mapResult.size() ? " success " : " failure "));
            // Keys of the batch result are local score ids as strings, and values are the new
            // remote ids. Each score is saved with its id while its entry key is tracked.
            for (String lServerStringId : mapResult.keySet()) {
                long lId = Long.parseLong(lServerStringId);
                TripUsage scoreUsage = scoreMap.get(lId);
                scoreUsage.setRemoteId(mapResult.get(lServerStringId));
                BackUpEntity entry = eventsMap.get(lId);
                eventsToDelete.add(entry);
                SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                settingsListener.setKeyTracked(entry.getEntryKey(), true);
                AvaCarDatabase.getInstance().getScoreDao().update(scoreUsage, true, true);
                settingsListener.setKeyTracked(entry.getEntryKey(), false);

            }
        }

        if (eventsToDelete.size() > 0) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(eventsToDelete);
        }
        return eventsToDelete.size() == events.size();
    }

    /**
     * Syncs one consent record. A missing record, or one whose type is null, is dropped as done.
     * Otherwise saveEntrySync or saveEntry runs, depending on the server id. An id above 0 removes
     * the entry and is stored when it changed.
     */
    private boolean backUpConsent(BackUpEntity entry) {
        boolean status = false;
        CarportRecord consent = AvaCarDatabase.getInstance().getConsentDao().getById(entry.getLocalId());
        if (consent == null || consent.getType() == null) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            status = true;
        } else {
            long responseServerId;

            if (consent.getServerId() > 0) {
                responseServerId = CarDataLoader.saveEntrySync(consent);
            } else {
                responseServerId = CarDataLoader.saveEntry(consent);
            }

            status = responseServerId > 0;
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
                if (consent.getServerId() != responseServerId) {

                    SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                    consent.setServerId(responseServerId);
                    settingsListener.setKeyTracked(entry.getEntryKey(), true);
                    AvaCarDatabase.getInstance().getConsentDao().update(consent, true, true);
                    settingsListener.setKeyTracked(entry.getEntryKey(), false);
                }
            }
        }

        return status;
    }

    /**
     * Starts the Android-side instance by intent unless BackUpAndRestoreJobService already has an
     * instance, then shows the foreground backup notification at the given progress either way.
     * From Android O on, startForegroundService requires the started service to call
     * startForeground, which onStartCommand does.
     */
    private void startBackUpService(final int progress) {
        AppLogger.i(TAG, "startService called");

        if (BackUpAndRestoreJobService.getInstance() == null) {
            Intent serviceIntent = new Intent(backUpCallback.getContext(), BackUpService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                backUpCallback.getContext().startForegroundService(serviceIntent);
            } else {
                backUpCallback.getContext().startService(serviceIntent);
            }
        }

        AvaCarNotifier.getInstance().startBackupForeground(progress);
    }

    /**
     * Pins the odometer of the first and last measurement of a trip before upload. The first gets
     * the trip's start odometer, or 0 when that is not positive, and the last gets the end
     * odometer. With one measurement, both writes hit the same object and the end odometer wins;
     * an empty list is left alone.
     */
    private void applyTripBounds(final List<SmoothDriveMeasurement> measurements, final Trip trip) {
        if (measurements.size() == 0) {
            return;
        }
        SmoothDriveMeasurement first = measurements.get(0);
        first.setOdometer(trip.getStartOdometer() > 0 ? trip.getStartOdometer() : 0);
        SmoothDriveMeasurement last = measurements.get(measurements.size() - 1);
        last.setOdometer(trip.getEndOdometer());
    }

    /**
     * Checked between trip steps. When the callback reports pending, progress goes back to the
     * given value and the entries already finished are removed, so the next run does not redo
     * them. Returning true tells the caller to return false at once.
     */
    private boolean pauseBackUp(final float progress, final List<BackUpEntity> successEvents) {
        if (backUpCallback.isPending()) {
            this.progress = progress;
            AvaCarDatabase.getInstance().getBackUpDao().delete(successEvents);
            return true;
        }
        return false;
    }

    /**
     * Matches the key against every entry of backUpTypes, including the empty string, so an entry
     * with an empty table name also counts as a backup type.
     */
    private boolean isBackUpType(final String key) {
        for (String setting : BackUpService.backUpTypes) {
            if (setting.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pair is wrapped in a KeyValueItem, serialized and saved under the same key in the
     * profile store. The return value is the outcome of that save.
     */
    public static boolean writeSetting(String k, String v) {
        KeyValueItem wrapper = new KeyValueItem(k, v);
        ModelSerializer<KeyValueItem> serializer = ModelSerializer.forClass(KeyValueItem.class);
        String jsonValue = serializer.serialize(wrapper);
        return AvaCarApp.getInstance().getProfileStore().updateUserSetting(k, jsonValue).isSuccessful();
    }

    /**
     * Sends queued challenges in two batches: updates for those with a server id and creates for
     * the rest, while missing challenges are only dropped. Both batches return local ids as string
     * keys. A created challenge gets its server id through ChallengeManager.updateServerId while
     * the settings listener ignores changes. Returns false when a batch returns fewer ids than it
     * was sent.
     */
    private boolean backUpChallenges(List<BackUpEntity> events) {
        List<BackUpEntity> eventToDelete = new ArrayList<>();
        Map<Long, Challenge> challengeToAdd = new HashMap<>();
        Map<Long, BackUpEntity> challengeEntityMap = new HashMap<>();
        List<Challenge> challengesToUpdate = new ArrayList<>();

        for (BackUpEntity e : events) {
            challengeEntityMap.put(e.getLocalId(), e);
            Challenge challenge = ChallengeManager.getInstance().findChallenge(e.getLocalId());
            if (challenge == null) {
                AppLogger.w(TAG, "challenge Not found: Should not occur");
                eventToDelete.add(e);
            } else if (challenge.getServerId() > 0) {
                challengesToUpdate.add(challenge);
            } else {
                challengeToAdd.put(challenge.getId(), challenge);
            }

        }
        boolean status = true;
        if (challengesToUpdate.size() > 0) {
            Map<String, Long> mapResult = CarDataLoader.postTripRecords(challengesToUpdate, true);
            status &= (mapResult.size() == challengesToUpdate.size());
            for (String lServerStringId : mapResult.keySet()) {
                long lId = Long.parseLong(lServerStringId);
                BackUpEntity entry = challengeEntityMap.get(lId);
                eventToDelete.add(entry);
            }
        }
        if (challengeToAdd.size() > 0) {
            Map<String, Long> mapResult = CarDataLoader.postTripRecords(new ArrayList<>(challengeToAdd.values()), false);
            SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
            settingsListener.setIgnoring(true);
            for (String lServerStringId : mapResult.keySet()) {
                long lId = Long.parseLong(lServerStringId);
                BackUpEntity entry = challengeEntityMap.get(lId);
                eventToDelete.add(entry);
                ChallengeManager.getInstance().updateServerId(Long.parseLong(lServerStringId), mapResult.get(lServerStringId));
            }
            settingsListener.setIgnoring(false);
            status &= mapResult.size() == challengeToAdd.size();
        }
        AvaCarDatabase.getInstance().getBackUpDao().delete(eventToDelete);
        return status;
    }

    /**
     * Syncs queued trips. A trip deleted locally gets a server delete when it had a remote id, and
     * a trip not yet on the server is created. A trip already on the server gets a status-only
     * update when the entry's mobile flag is set, or a point upload and then an update when the
     * flag is cleared. Finished entries collect in forDeletion and are removed at the end, or
     * earlier when pauseBackUp stops the run.
     */
    private boolean backUpTrips(List<BackUpEntity> events, final boolean allowLargeTripFile) {
        List<BackUpEntity> forDeletion = new ArrayList<>();
        Map<Long, BackUpEntity> tripEntityMapToAdd = new HashMap<>();
        Map<Long, BackUpEntity> tripEntityMapToUpdate = new HashMap<>();
        Map<Long, Trip> tripsToAdd = new HashMap<>();
        List<Trip> tripsToUpdateStatus = new ArrayList<>();
        List<BackUpEntity> remoteDeletions = new ArrayList<>();
        List<Trip> tripsToUpdate = new ArrayList<>();
        float initialProgress = progress;
        final int chunks = 100;
        // Each trip's share of one kind's progress: with 17 kinds and 4 entries, (100 / 17) / 4 ≈
        // 1.47. An empty list gives 0 instead of dividing by a size of zero.
        float unitProgress = events.isEmpty() ? 0f : (100f / (float) backUpTypes.length) / events.size();
        for (BackUpEntity e : events) {
            tripEntityMapToAdd.put(e.getLocalId(), e);

            Trip trip = AvaCarDatabase.getInstance().getTripDao().getById(e.getLocalId());
            if (trip == null) {
                AppLogger.d(TAG, "Deleting Trip");
                if (e.getRemoteId() > 0) {
                    remoteDeletions.add(e);
                } else {
                    forDeletion.add(e);
                }
            } else if (!(trip.isStartOdometerManual())) {
                // SmoothDriveUtil.fillTripMetrics runs while the entry key is tracked on the settings
                // listener. The true and false calls bracket the processing.
                SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                settingsListener.setKeyTracked(e.getEntryKey(), true);
                SmoothDriveUtil.fillTripMetrics(trip);
                settingsListener.setKeyTracked(e.getEntryKey(), false);
                // Both update paths are keyed by server id so that the batch result, which returns
                // server ids, can be mapped back to entries.
                if (trip.getServerId() <= 0) {
                    tripsToAdd.put(trip.getId(), trip);
                } else {
                    if (e.isMobileFlag()) {
                        tripsToUpdateStatus.add(trip);
                        tripEntityMapToUpdate.put(trip.getServerId(), e);
                    } else {
                        tripEntityMapToUpdate.put(trip.getServerId(), e);
                        tripsToUpdate.add(trip);
                    }
                }
            } else {
                AppLogger.d(TAG, "Discard Active Trips;BackUp only finished Trips");
                forDeletion.add(e);
            }
        }
        // The first pause check comes after sorting and before any server call, so only dropped
        // entries are removed at this point.
        if (pauseBackUp(initialProgress, forDeletion)) {
            return false;
        }
        boolean status = true;
        // Sends the server deletes for trips removed locally. A failure is forgiven when no local
        // vehicle has the entry's VIN anymore.
        for (BackUpEntity entry : remoteDeletions) {
            AppLogger.d(TAG, "Deleting Trip" + entry);
            boolean result = CarDataLoader.updateRoute(entry.getRemoteId(), entry.getVin());
            if (!result && AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(entry.getVin()) == null) {
                result = true;
                AppLogger.d(TAG, "CarData related to Trip is deleted. So no need to care about Trip delete");
            }
            if (result) {
                forDeletion.add(entry);
            } else {
                status = false;
            }
        }
        if (pauseBackUp(initialProgress, forDeletion)) {
            return false;
        }
        progress += remoteDeletions.size() * unitProgress;
        reportState(BackUpState.STATE_PROGRESS, progress);

        // Point uploads for trips already on the server only happen when large uploads are
        // allowed. Without that, these entries stay queued for a later run.
        if (allowLargeTripFile) {

            for (Trip tripToUpdate : tripsToUpdate) {
                List<SmoothDriveMeasurement> measurements = AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(tripToUpdate);
                applyTripBounds(measurements, tripToUpdate);
                boolean uploaded = CarDataLoader.postTripPoints(tripToUpdate, measurements);
                if (uploaded) {
                    tripsToUpdateStatus.add(tripToUpdate);
                } else {
                    status = false;
                }
                progress += unitProgress;
                reportState(BackUpState.STATE_PROGRESS, progress);
            }
        }
        // The status batch covers the mobile-flag trips plus those whose points just went up.
        // Returned server ids are mapped back to entries through tripEntityMapToUpdate.
        if (tripsToUpdateStatus.size() > 0) {
            AppLogger.d(TAG, "Updating  Trips:" + tripsToUpdateStatus.size());
            Map<String, Long> mapResult = CarDataLoader.postTrips(tripsToUpdateStatus, true);
            for (Long updatedTripsId : mapResult.values()) {
                forDeletion.add(tripEntityMapToUpdate.get(updatedTripsId));
            }
            status &= (tripsToUpdateStatus.size() == mapResult.size());
        }
        if (pauseBackUp(initialProgress, forDeletion)) {
            return false;
        }
        progress += unitProgress * (tripsToUpdateStatus.size() - tripsToUpdate.size());
        reportState(BackUpState.STATE_PROGRESS, progress);

        // New trips are created in one batch whose result keys are local ids and whose values are
        // server ids. Each trip is saved with its new id before normalizeTripId runs. The return
        // value of normalizeTripId is compared with chunks, 100.
        if (tripsToAdd.size() > 0) {
            AppLogger.d(TAG, "Adding  Trips:" + tripsToAdd.size());
            Map<String, Long> mapResult = CarDataLoader.postTrips(new ArrayList<>(tripsToAdd.values()), false);
            status &= (mapResult.size() == tripsToAdd.size());
            for (String lStringId : mapResult.keySet()) {
                long lId = Long.parseLong(lStringId);
                Trip trip = tripsToAdd.get(lId);
                BackUpEntity entry = tripEntityMapToAdd.get(lId);

                trip.setServerId(mapResult.get(lStringId));
                SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                settingsListener.setKeyTracked(entry.getEntryKey(), true);
                AvaCarDatabase.getInstance().getTripDao().update(trip, true, true);
                settingsListener.setKeyTracked(entry.getEntryKey(), false);
                long numMeasurements = AvaCarDatabase.getInstance().getSmoothDriveDao().normalizeTripId(trip.getId());

                // Trips with many measurements are only uploaded when large uploads are allowed
                if (numMeasurements > chunks && !allowLargeTripFile) {
                    AppLogger.d(TAG, "Trip Data will be updated on WIFI");
                    // A deferred trip keeps its entry with the mobile flag cleared, so the next
                    // run handles it as an existing trip that needs a point upload.
                    entry.setMobileFlag(false);
                    AvaCarDatabase.getInstance().getBackUpDao().update(entry);
                } else {
                    List<SmoothDriveMeasurement> measurements = AvaCarDatabase.getInstance().getSmoothDriveDao().getPoints(trip);
                    applyTripBounds(measurements, trip);
                    boolean success = CarDataLoader.postTripPoints(trip, measurements);
                    if (success) {
                        entry = tripEntityMapToAdd.get(lId);
                        forDeletion.add(entry);
                    } else {
                        status = false;
                        // A failed point upload also clears the mobile flag, so the next run
                        // retries the points through the update path.
                        entry.setMobileFlag(false);
                        AvaCarDatabase.getInstance().getBackUpDao().update(entry);
                    }
                    progress += unitProgress;
                    reportState(BackUpState.STATE_PROGRESS, progress);
                }
            }
        }
        // Setting progress back leaves runBackUp's per-kind step of 100 / 17 as the only lasting
        // change from this method.
        progress = initialProgress;
        AvaCarDatabase.getInstance().getBackUpDao().delete(forDeletion);
        return status;
    }

    /**
     * Sends one vehicle's option list. Three service options come from the car's isEnabled,
     * isRunning and isReady flags, then one option per notification category from the car's stored
     * setting. All ten options go out in one postVehicleOptions call, and the entry is removed
     * only when it succeeds. A vehicle gone locally just drops its entry.
     */
    private boolean backUpVehicleNotifications(final BackUpEntity entry) {
        CarData carFile;
        carFile = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(entry.getLocalId());
        if (carFile == null) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            return true;
        }

        List<AutomaticServiceLead> options = new ArrayList<>();
        AutomaticServiceLead automaticConsumptionOption = new AutomaticServiceLead();
        automaticConsumptionOption.setName("OilService");
        automaticConsumptionOption.setActivated(carFile.isEnabled());
        AutomaticServiceLead predictionOption = new AutomaticServiceLead();
        predictionOption.setName("Service");
        predictionOption.setActivated(carFile.isRunning());
        AutomaticServiceLead activeOption = new AutomaticServiceLead();
        activeOption.setName("service_active");
        activeOption.setActivated(carFile.isReady());
        options.add(automaticConsumptionOption);
        options.add(predictionOption);
        options.add(activeOption);
        String[] categories = {"notifications_all", "notifications_warning", "notifications_refuel", "notifications_inspection", "notifications_oil", "notifications_tire", "notifications_challenge"};
        for (String category : categories) {
            AutomaticServiceLead option = new AutomaticServiceLead();
            option.setName(category);
            // Each category name is turned into an index with SettingsBackup.findNameIndex. The
            // first element of the settingDefinitions entry at that index is the key read from the
            // car.
            int index = SettingsBackup.findNameIndex(category);
            option.setActivated(carFile.loadSetting(UserSettingsKeys.settingDefinitions.get(index)[0]));
            options.add(option);
        }

        final boolean status = CarDataLoader.postVehicleOptions(carFile, options);
        if (status) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
        }
        return status;
    }

    /**
     * Handles one queued entry in the default settings pass. A table name known to SettingsBackup
     * is read and written to the server under its setting name, and the entry is removed on
     * success. A name that is neither a setting nor a backup type is dropped as done. A backup
     * type name returns true and stays queued, since its own case in runBackUp handles it.
     */
    private boolean backUpSetting(final BackUpEntity entry) {
        boolean status = false;
        final String type = entry.getTableName();
        final int index = SettingsBackup.findSettingIndex(type);
        if (index != -1) {
            AppLogger.d(TAG, "Backing Up " + entry);
            final String settingValue = SettingsBackup.readSettingValue(index);
            status = writeSetting(UserSettingsKeys.settingNames.get(index), settingValue);
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            }
        } else if (!isBackUpType(type)) {
            AppLogger.w(TAG, "Setting " + type + " not found in BackUpSettingConstants -> deleting event!!");
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            status = true;
        } else {
            status = true;
        }
        return status;
    }

    /**
     * Syncs one pro value with the same delete-or-save flow as service appointments. updateItem
     * handles server deletes, and saveItemSync or saveItem handles saves, chosen by whether a
     * server id exists.
     */
    private boolean backUpProValue(BackUpEntity entry) {
        boolean status = false;

        ProValue proValue = AvaCarDatabase.getInstance().getProValuesDao().getValueById(entry.getLocalId());
        if (proValue == null) {
            if (entry.getRemoteId() > 0) {
                status = CarDataLoader.updateItem(entry.getRemoteId(), entry.getVin());
                AppLogger.d(TAG, "ProValue deleted " + (status ? " success " : " failure "));
            } else {
                status = true;
            }

            if (!status && AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(entry.getVin()) == null) {
                status = true;
                AppLogger.d(TAG, "CarData related to ProValue is deleted. So no need to care about ProValue delete");
            }

            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            }
        } else {
            long serverId;
            if (proValue.getServerId() > 0) {
                serverId = CarDataLoader.saveItemSync(proValue);
            } else {
                serverId = CarDataLoader.saveItem(proValue);
            }

            status = serverId > 0;
            if (status) {

                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
                if (proValue.getServerId() != serverId) {

                    SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                    proValue.setServerId(serverId);
                    settingsListener.setKeyTracked(entry.getEntryKey(), true);
                    AvaCarDatabase.getInstance().getProValuesDao().update(proValue, false, true);
                    settingsListener.setKeyTracked(entry.getEntryKey(), false);

                }
            }
        }
        return status;
    }

    /**
     * Writes the active vehicle's model name under current_vin. When there is no active vehicle or
     * the name is empty, nothing is written.
     */
    private void saveCurrentVin() {
        CarData carFile = AvaCarDatabase.getInstance().getCarDataDao().getActiveVehicle();
        if (carFile != null && !TextUtils.isEmpty(carFile.getModelName())) {
            writeSetting("current_vin", carFile.getModelName());
        }
    }

    /**
     * Syncs one insurance record with a single saveInsurance call, whose flag tells whether the
     * record already has a server id. Missing records only drop their entry.
     */
    private boolean backUpContractInsurance(BackUpEntity entry) {
        boolean status = false;
        ContractInsurance contractInsurance = AvaCarDatabase.getInstance().getContractInsuranceDao().getById(entry.getLocalId());
        if (contractInsurance == null) {
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            status = true;
        } else {
            long serverId = CarDataLoader.saveInsurance(contractInsurance, contractInsurance.getServerId() > 0);
            status = serverId > 0;
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
                if (contractInsurance.getServerId() != serverId) {
                    SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                    contractInsurance.setServerId(serverId);
                    settingsListener.setKeyTracked(entry.getEntryKey(), true);
                    AvaCarDatabase.getInstance().getContractInsuranceDao().update(contractInsurance, true, true);
                    settingsListener.setKeyTracked(entry.getEntryKey(), false);
                }
            }
        }
        return status;
    }

    /**
     * Syncs one parking record. A missing record drops its entry with no server call. A record
     * with an empty formatted address first gets its address resolved and saved locally; an
     * IOException there is logged and the upload still runs. saveRouteSync is used when a remote
     * id exists, and saveRoute otherwise.
     */
    private boolean backUpParking(BackUpEntity entry) {
        boolean status = false;
        CarLocation parking = AvaCarDatabase.getInstance().getParkingDao().getParkingById(entry.getLocalId());
        if (parking == null) {
            entry.getRemoteId();
            AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            status = true;
        } else {
            if (parking.formatAddress(true).isEmpty()) {
                try {
                    parking.resolveAddress(AvaCarApp.getInstance().getApplicationContext());
                    SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                    settingsListener.setKeyTracked(entry.getEntryKey(), true);
                    AvaCarDatabase.getInstance().getParkingDao().update(parking);
                    settingsListener.setKeyTracked(entry.getEntryKey(), false);
                } catch (IOException e) {
                    AppLogger.e(e);
                }
            }
            long serverId;
            if (parking.getRemoteId() > 0) {
                serverId = CarDataLoader.saveRouteSync(parking);
            } else {
                serverId = CarDataLoader.saveRoute(parking);
            }
            status = serverId > 0;
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
                if (parking.getRemoteId() != serverId) {

                    SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                    parking.setRemoteId(serverId);
                    settingsListener.setKeyTracked(entry.getEntryKey(), true);
                    AvaCarDatabase.getInstance().getParkingDao().update(parking, true, true);
                    settingsListener.setKeyTracked(entry.getEntryKey(), false);
                }
            }
        }
        return status;
    }

    /**
     * Syncs one tire. A locally deleted tire is removed on the server through the profile store
     * when it had a remote id. An existing tire is saved with saveFuelStopSync or saveFuelStop,
     * chosen by whether it has a remote id. The VIN fallback and the write-back of a new id follow
     * the same rules as the other single-record methods.
     */
    private boolean backUpTire(BackUpEntity entry) {
        boolean status = false;
        Tire tireUsage = AvaCarDatabase.getInstance().getTireDao().findTireById(entry.getLocalId());
        if (tireUsage == null) {
            if (entry.getRemoteId() > 0) {
                status = AvaCarApp.getInstance().getProfileStore().deleteTire(entry.getVin(), entry.getRemoteId()).isSuccessful();
                AppLogger.d(TAG, "CarData deleted " + (status ? " success " : " failure "));
            } else {
                status = true;
            }

            if (!status && AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(entry.getVin()) == null) {
                status = true;
                AppLogger.d(TAG, "CarData related to Tire is deleted. So no need to care about Tire delete");
            }

            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
            }
        } else {
            long serverId;
            if (tireUsage.getRemoteId() > 0) {
                serverId = CarDataLoader.saveFuelStopSync(tireUsage);
            } else {
                serverId = CarDataLoader.saveFuelStop(tireUsage);
            }

            status = serverId > 0;
            if (status) {
                AvaCarDatabase.getInstance().getBackUpDao().delete(entry);
                if (tireUsage.getRemoteId() != serverId) {

                    SessionManager.SettingsChangeListener settingsListener = backUpCallback.getSettingsListener();
                    tireUsage.setRemoteId(serverId);
                    settingsListener.setKeyTracked(entry.getEntryKey(), true);
                    AvaCarDatabase.getInstance().getTireDao().update(tireUsage, true, true);
                    settingsListener.setKeyTracked(entry.getEntryKey(), false);
                }
            }
        }
        return status;
    }

    /**
     * Counts queued entries per BackUpType, indexed by ordinal. When the selected car has an empty
     * model name, the all-zero array comes back. Tires split into TIRE for entries with a remote
     * id and NEW_TIRE for the rest. Consent and every name without its own case,
     * vehicleautomaticServiceLeadOil included, count as SETTING. Example: two trips and one tire
     * with remote id 0 give TRIP 2 and NEW_TIRE 1.
     */
    public int[] countPendingBackUps() {
        List<BackUpEntity> events = AvaCarDatabase.getInstance().getBackUpDao().getAll();
        int[] counts = new int[BackUpType.values().length];
        if (TextUtils.isEmpty(CarProfileManager.getInstance().getSelectedCar().getModelName())) {
            AppLogger.d(TAG, "getPendingBackUpableCount: No back Up till there is a valid Vin");
            return counts;
        }
        for (BackUpEntity event : events) {
            switch (event.getTableName()) {
                case "score":
                    counts[BackUpType.SCORE.ordinal()]++;
                    break;
                case "vehicle":
                    counts[BackUpType.VEHICLE.ordinal()]++;
                    break;
                case "refuel_stop":
                    counts[BackUpType.FUEL_STOP.ordinal()]++;
                    break;
                case "trip":
                    counts[BackUpType.TRIP.ordinal()]++;
                    break;
                case "parking":
                    counts[BackUpType.PARKING.ordinal()]++;
                    break;
                case "tires":
                    if (event.getRemoteId() > 0) {
                        counts[BackUpType.TIRE.ordinal()]++;
                    } else {
                        counts[BackUpType.NEW_TIRE.ordinal()]++;
                    }
                    break;
                case "vehicleimage":
                    counts[BackUpType.VEHICLE_IMG.ordinal()]++;
                    break;
                case "vehicleservice_partner":
                    counts[BackUpType.SERVICE_PARTNER.ordinal()]++;
                    break;
                case "challenge":
                    counts[BackUpType.CHALLENGE.ordinal()]++;
                    break;
                case "service_appointment":
                    counts[BackUpType.SERVICE_APPOINTMENT.ordinal()]++;
                    break;
                case "additional_url":
                    counts[BackUpType.ADDITIONAL_URL.ordinal()]++;
                    break;
                case "consent":
                    counts[BackUpType.SETTING.ordinal()]++;
                    break;
                case "uds_vehicle_data":
                    counts[BackUpType.WARNING_LIGHTS.ordinal()]++;
                    break;
                case "contract_insurance":
                    counts[BackUpType.SHORT_TERM_INSURANCES.ordinal()]++;
                    break;
                case "pro_values":
                    counts[BackUpType.PRO_VALUE.ordinal()]++;
                    break;
                default:
                    counts[BackUpType.SETTING.ordinal()]++;
                    break;
            }
        }
        return counts;
    }

    /**
     * Only acts after a backup time has been stored locally. A queued settings_auto_backUp entry
     * with time -1 is answered by writing auto_backUp as false to the server, and the entry is
     * removed only when that write succeeds.
     */
    public void resetAutoBackUp() {
        if (AppSettings.INSTANCE.getLong("last_backup_time", -1) > 0) {
            BackUpEntity event = AvaCarDatabase.getInstance().getBackUpDao().findByKeyAndTime("settings_auto_backUp", -1);
            if (event != null) {
                if (writeSetting("auto_backUp", "false")) {
                    AvaCarDatabase.getInstance().getBackUpDao().delete(event);
                }
            }
        }
    }

    /**
     * Maps a state onto the service and notification, then always forwards it to the callback.
     * FAILED and BACKUP_SUCCESS stop the service. Other states multiply the percentage by 100 into
     * an int, e.g. 0.25 becomes 25. STARTED also starts the service, and on Android O and later
     * notification 12424 is refreshed.
     */
    void reportState(BackUpState state, float percentage) {
        if (state == BackUpState.STATE_FAILED || state == BackUpState.STATE_BACKUP_SUCCESS) {
            stopThisService();
        } else {
            int progress = (int) (percentage * 100);
            if (state == BackUpState.STATE_STARTED) {
                startBackUpService(progress);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AvaCarNotifier.getInstance().updateBackupNotification(12424, progress);
            }
        }
        backUpCallback.notifyProgress(state, percentage);
    }

    /**
     * Runs one full backup pass and returns true once every kind has been visited, even when some
     * entries failed; the failures only turn the final state into FAILED. It returns false when
     * the network rule, the primary-device check, a start-time write or a pending stop ends the
     * run early.
     */
    public boolean runBackUp(boolean forceUpload) {
        AppLogger.d(TAG, "Started backUp");
        reportState(BackUpState.STATE_STARTED, -1);
        final boolean wifiAvailable = NetworkUtils.isWifiAvailable(AvaCarApp.getInstance().getApplicationContext());
        final SessionManager.ConnectionType connectionType = SessionManager.getConnectionType();
        // The run goes on when forced, on Wi-Fi, or when the connection type is anything but
        // ONLY_WLAN. Otherwise the service is stopped without a FAILED state.
        if (forceUpload || wifiAvailable || connectionType != SessionManager.ConnectionType.ONLY_WLAN) {
            progress = 0;
            if (PrimaryDeviceChecker.getInstance().verifyPrimaryDevice(AvaCarApp.getInstance().getApplicationContext())) {
                long currentTime = System.currentTimeMillis();
                // last_backup_time is written to the server before any data, and is mirrored
                // locally only after that write succeeds. A failed write ends the run as FAILED
                // before anything else is sent.
                final boolean lastBackUpTimeSet = writeSetting("last_backup_time", "" + currentTime);
                if (lastBackUpTimeSet) {
                    AppSettings.INSTANCE.setLong("last_backup_time", currentTime);
                } else {
                    AppLogger.w(TAG, "Setting Last backUp Time failed");
                    reportState(BackUpState.STATE_FAILED, -1);

                    return false;
                }
                long backUpStartTime = currentTime;
                // backup_start_timestamp stays set on the server during the run. It is written
                // back as 0 when the loop finishes or a pending stop ends it.
                final boolean backUpStartTimeSet = writeSetting("backup_start_timestamp", backUpStartTime + "");
                if (!backUpStartTimeSet) {
                    AppLogger.w(TAG, "Setting Backup Start Time failed");
                    reportState(BackUpState.STATE_FAILED, -1);
                    return false;
                }
                boolean success = true;
                // Kinds run in the order of backUpTypes, so vehicle entries are handled first and
                // the settings pass last.
                for (String type : backUpTypes) {
                    List<BackUpEntity> entries = AvaCarDatabase.getInstance().getBackUpDao().findAllByUserId(type);
                    AppLogger.d(TAG, "Start backup" + type);
                    // Network state is read again for each kind, so a change of connection during
                    // the run affects the kinds that follow.
                    final boolean networkAvailable = NetworkUtils.isWifiAvailable(AvaCarApp.getInstance().getApplicationContext());
                    final SessionManager.ConnectionType ct = SessionManager.getConnectionType();
                    // A kind counts as large under any ONLY_WLAN setting, and under STANDARD only
                    // for the binary kinds. Large kinds are skipped without Wi-Fi unless the
                    // upload is forced, but still add their progress share. Example: STANDARD on
                    // mobile data skips vehicleimage and additional_url and still sends trips.
                    final boolean largeDataType = ct == SessionManager.ConnectionType.ONLY_WLAN || (ct == SessionManager.ConnectionType.STANDARD && isBinaryBackUpType(type));
                    if (!networkAvailable&&!forceUpload && largeDataType) {
                        AppLogger.d(TAG, "Discarding Wifi Event" + type);
                        progress += 100D / BackUpService.backUpTypes.length;
                        continue;
                    }
                    boolean result;
                    switch (type) {
                        case "vehicle":
                            for (BackUpEntity entry : entries) {
                                result = backUpVehicle(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));
                                success &= result;
                            }
                            break;
                        case "refuel_stop":
                            result = backUpFuelStops(entries);
                            AppLogger.d(TAG, "Backing Up Fuel Log" + (result ? "success" : "failure"));
                            success &= result;
                            break;
                        case "trip":
                            // Trips get large-upload permission on Wi-Fi, when forced, or when the
                            // connection type is BOTH.
                            result = backUpTrips(entries, networkAvailable || forceUpload || ct == SessionManager.ConnectionType.BOTH);
                            AppLogger.d(TAG, "Backing Up Trip " + (result ? "success" : "failure"));
                            success &= result;
                            break;
                        case "parking":
                            for (BackUpEntity entry : entries) {
                                result = backUpParking(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));
                                success &= result;
                            }
                            break;
                        case "tires":
                            for (BackUpEntity entry : entries) {
                                result = backUpTire(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));
                                success &= result;
                            }
                            break;
                        case "vehicleimage":
                            for (BackUpEntity entry : entries) {
                                result = backUpVehicleImage(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));
                                success &= result;
                            }
                            break;
                        case "vehicleservice_partner":
                            for (BackUpEntity entry : entries) {
                                result = backUpDealer(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));
                                success &= result;
                            }
                            break;
                        case "vehicleautomaticServiceLeadOil":
                            for (BackUpEntity entry : entries) {
                                result = backUpVehicleNotifications(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));
                                success &= result;
                            }
                            break;
                        case "pro_values":
                            for (BackUpEntity entry : entries) {
                                result = backUpProValue(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));
                                success &= result;
                            }
                            break;
                        case "score":
                            result = backUpScores(entries);
                            AppLogger.d(TAG, "Backing Up Scores" + (result ? "success" : "failure"));
                            success &= result;
                            break;
                        case "challenge":
                            result = backUpChallenges(entries);
                            AppLogger.d(TAG, "Backing Up Challenges" + (result ? "success" : "failure"));
                            success &= result;
                            break;
                        case "service_appointment":
                            for (BackUpEntity entry : entries) {
                                result = backUpServiceAppointment(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));

                                success &= result;
                            }
                            break;
                        case "additional_url":
                            for (BackUpEntity entry : entries) {
                                result = backUpAttachment(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));
                                success &= result;
                            }
                            break;
                        case "consent":
                            for (BackUpEntity entry : entries) {
                                result = backUpConsent(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));

                                success &= result;
                            }
                            break;
                        case "uds_vehicle_data":
                            for (BackUpEntity entry : entries) {
                                result = backUpWarning(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));

                                success &= result;
                            }
                            break;
                        case "contract_insurance":
                            for (BackUpEntity entry : entries) {
                                result = backUpContractInsurance(entry);
                                AppLogger.d(TAG, "Backing Up " + entry + (result ? "success" : "failure"));

                                success &= result;
                            }
                        default:
                            // The settings pass reloads the whole queue, not only entries of the
                            // current kind; backUpSetting leaves entries of named kinds in place.
                            List<BackUpEntity> settings = AvaCarDatabase.getInstance().getBackUpDao().getAll();
                            for (BackUpEntity entry : settings) {
                                result = backUpSetting(entry);
                                success &= result;
                            }
                            break;
                    }
                    // A pending flag raised during a kind ends the run. The start timestamp is
                    // reset to 0 on the server and FAILED is reported before returning false.
                    if (backUpCallback.isPending()) {
                        writeSetting("backup_start_timestamp", "0");
                        reportState(BackUpState.STATE_FAILED, 1);

                        return false;
                    }

                    progress += 100D / BackUpService.backUpTypes.length;
                    reportState(BackUpState.STATE_PROGRESS, progress);
                }
                // The pending flag is cleared and last_backup_time is written again with the
                // finish time. If that write fails, only the local mirror is skipped.
                backUpCallback.setPending(false);
                currentTime = System.currentTimeMillis();
                final boolean setPreviousTime = writeSetting("last_backup_time", "" + currentTime);
                if (setPreviousTime) {
                    AppSettings.INSTANCE.setLong("last_backup_time", currentTime);
                }
                writeSetting("backup_start_timestamp", "0");
                reportState(success ? BackUpState.STATE_BACKUP_SUCCESS : BackUpState.STATE_FAILED, -1);
                return true;
            }
            AppLogger.w(TAG, "Primary check failed: No BackUp");
            reportState(BackUpState.STATE_FAILED, -1);
            return false;
        }
        AppLogger.d(TAG, "Discarding as Wifi not available");
        stopThisService();
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification when the service is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Promotes the service to foreground with a notification at progress 0, under the same id
        // 12424 that reportState updates and stopThisService cancels. startForegroundService
        // requires this call soon after the service starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = AvaCarNotifier.getInstance().buildBackupNotification(0);
            startForeground(12424, notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
