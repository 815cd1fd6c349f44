/*
 * Maps model classes to server URLs from BuildStage, serializes records with ModelSerializer,
 * sends them through the app's profile store and turns the JSON replies into ids, lists, id maps
 * or error codes. Single-record saves go through sendRecord, which picks the URL from
 * buildResourceUrl, appends the record id when the record already exists and returns the raw
 * response body for getLongField to read. Bulk uploads go through postBatched, which cuts the
 * records into fixed-size slices and merges the id maps from each reply. Most paged readers step a
 * page counter up to the server's "totalPages" and retry a failed page. Image helpers write
 * response bytes to a local file and record that path on the Attachment.
 */
package app.core;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.AutomaticServiceLead;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarLocation;
import app.core.AutowrittenItem;
import de.daldazo.avacar.model.car.ProValue;
import de.daldazo.avacar.model.car.ServiceAppointment;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.Tire;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.TripUsage;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.KeyValueItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDataLoader {
    /**
     * Tag passed to AppLogger for the warnings and errors logged here.
     */
    private static final String LOG_TAG = "cbFIe5UH8t";

    /**
     * Per-record URL for cls with no VIN given, so nothing is supplied for a "{vin}" placeholder.
     */
    static String endpointFor(Class cls) {
        return buildResourceUrl(cls, null);
    }

    /**
     * The vehicle's getModelName value fills the "{vin}" placeholder. A null vehicle gives a null
     * value.
     */
    private static String getResourcePathForVehicle(Class cls, CarData vehicle) {
        return buildResourceUrl(cls, vehicle == null ? null : vehicle.getModelName());
    }

    /**
     * Collection endpoints used for batch posting. For TripUsage, Trip and AutowrittenItem they
     * differ from the per-record URLs. Classes not listed here give null, and no "{vin}"
     * substitution is done.
     */
    private static String getResourcePath(Class cls) {
        if (Challenge.class.equals(cls)) {
            return BuildStage.getInstance().getChallengesUrl();
        } else if (TripUsage.class.equals(cls)) {
            return BuildStage.getInstance().getAchievementsBaseUrl();
        } else if (Trip.class.equals(cls)) {
            return BuildStage.getInstance().getDriverLogsUrl();
        } else {
            if (AutowrittenItem.class.equals(cls)) {
                return BuildStage.getInstance().getFuelLogsUrl();
            } else return null;
        }
    }

    /**
     * Matching uses Class.equals, so a subclass of a listed model gets no URL here. That is why
     * getRecordPath pins Challenge instances to Challenge.class. For example, Trip.class with vin
     * "ABC" takes getVehicleDriverLogsUrl and has each "{vin}" replaced by "ABC". An unlisted
     * class falls through to null. ProValue always gets the "GET" form of its URL here; sendRecord
     * switches existing ProValues to the "PUT" form.
     */
    private static String buildResourceUrl(Class cls, String vin) {
        ApiEndpoints endpoints = BuildStage.getInstance();
        String url = Challenge.class.equals(cls) ? endpoints.getChallengesUrl():
                    TripUsage.class.equals(cls) ? endpoints.getAchievementsUrl() :
                            CarData.class.equals(cls) ? endpoints.getVehicleUrl() :
                                    Trip.class.equals(cls) ? endpoints.getVehicleDriverLogsUrl() :
                                            CarLocation.class.equals(cls) ? endpoints.getLastParkingPositionUrl() :
                                                    Tire.class.equals(cls) ? endpoints.getTiresUrl() :
                                                            AutowrittenItem.class.equals(cls) ? endpoints.getFuelLogUrl() :
                                                                    ServiceAppointment.class.equals(cls) ? endpoints.getAppointmentUrl() :
                                                                            CarportRecord.class.equals(cls) ? endpoints.getUserConsentUrl() :
                                                                                    Warning.class.equals(cls) ? endpoints.getWarningLightsUrl() :
                                                                                            ContractInsurance.class.equals(cls) ? endpoints.getInsuranceUrl() :
                                                                                                    KeyValueItem.class.equals(cls) ? endpoints.getUserSettingsUrl() :
                                                                                                            ProValue.class.equals(cls) ? BuildStage.getInstance().getProValueUrl("GET") : null;
        // Substitution happens only when the template has the placeholder, and String.replace
        // changes every occurrence. A null url passes straight through as null.
        if (url != null && url.contains("{vin}")) {
            url = url.replace("{vin}", vin);
        }
        return url;
    }

    /**
     * The record's runtime class selects the URL, except that any Challenge instance is looked up
     * as Challenge.class.
     */
    private static String getRecordPath(HasId record, CarData car) {
        Class clazz = record.getClass();
        if (record instanceof Challenge) {
            clazz = Challenge.class;
        }
        return getResourcePathForVehicle(clazz, car);
    }

    /**
     * Returns null without any request when the serialized payload is blank. Otherwise it builds
     * the URL and sends it together with the payload and the existing flag to
     * saveOrUpdateBackupable. It returns the reply body as text, which the save* callers hand to
     * getLongField.
     */
    private static String sendRecord(final HasId record, boolean existing, CarData car) {
        final ModelSerializer serializer = ModelSerializer.forInstance(record);
        final String payload = serializer.serialize(record);
        if (StringUtils.isBlank(payload)) {
            return null;
        }
        // KeyValueItem URLs are built with no vehicle. Every other record uses the given car, or
        // the car currently selected in CarProfileManager when car is null.
        String recordPath = record instanceof KeyValueItem ? getRecordPath(record, null) : getRecordPath(record, car == null ? CarProfileManager.getInstance().getSelectedCar() : car);
        // Existing records address their own resource, e.g. an existing Tire with id 7 goes to the
        // tires URL plus "/7". A CarLocation keeps the bare URL even when it exists.
        if (existing && !(record instanceof CarLocation)) {
            recordPath += "/" + record.getId();
        }
        // This replaces the path built above entirely, and the id follows the PUT URL with no "/"
        // added between them.
        if (record instanceof ProValue && existing) {
            recordPath = BuildStage.getInstance().getProValueUrl("PUT") + record.getId();
        }
        final String endpoint = recordPath;
        // Whether the existing flag changes the HTTP method is decided inside the profile store.
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().saveOrUpdateBackupable(endpoint, payload, existing);
        return ResponseHelper.responseToString(response);
    }

    /**
     * Sends the serialized item under its name. True only for a 2xx reply.
     */
    public static boolean postSetting(KeyValueItem item) {
        final ModelSerializer serializer = ModelSerializer.forClass(KeyValueItem.class);
        final String payload = serializer.serialize(item);
        return AvaCarApp.getInstance().getProfileStore().updateUserSetting(item.getName(), payload).isSuccessful();
    }

    /**
     * Asks the profile store to create the vehicle. A 2xx reply gives true. A failure gives true
     * only when the error text contains "1182" or "1029" as a substring, and false when there is
     * no text at all.
     */
    public static boolean isErrorRetryable(String serverId) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().createVehicle(serverId);
        if (!response.isSuccessful()) {
            final String body = ResponseHelper.responseToString(response);
            return body != null && (body.contains("1182") || body.contains("1029"));
        }
        return true;
    }

    /**
     * Sends the tire as a new record for the vehicle found by its vehicle id. Returns the reply's
     * "id", or -1 when the body is missing, is not JSON or lacks the field.
     */
    public static long saveFuelStop(Tire tire) {
        return getLongField(sendRecord(tire, false, VehicleDao.getVehicleDao().getVehicleById(tire.getVehicleId())), "id");
    }

    /**
     * Same as saveFuelStop but with existing=true, so "/" plus the tire's id is appended to the
     * URL.
     */
    public static long saveFuelStopSync(Tire tire) {
        return getLongField(sendRecord(tire, true, VehicleDao.getVehicleDao().getVehicleById(tire.getVehicleId())), "id");
    }

    /**
     * Sends the location as new. Returns the reply's "id", or -1.
     */
    public static long saveRoute(CarLocation entry) {
        return getLongField(sendRecord(entry, false, VehicleDao.getVehicleDao().getVehicleById(entry.getVehicleId())),"id");
    }

    /**
     * The existing flag is passed, but sendRecord never appends an id for CarLocation, so the URL
     * is the same as in saveRoute.
     */
    public static long saveRouteSync(CarLocation entry) {
        return getLongField(sendRecord(entry, true, VehicleDao.getVehicleDao().getVehicleById(entry.getVehicleId())),"id");
    }

    /**
     * The value of entry.getIcon() is passed as the vehicle for the URL. The reply is ignored and
     * 1 is returned whatever happens.
     */
    public static long saveWarning(Warning entry) {
        sendRecord(entry, false, entry.getIcon());
        return 1;
    }

    /**
     * Same as saveWarning with existing=true. It still returns 1 regardless of the reply.
     */
    public static long saveWarningSync(Warning entry) {
        sendRecord(entry, true, entry.getIcon());
        return 1;
    }

    /**
     * Sends a new ProValue to the GET-form URL and returns the reply's "id", or -1.
     */
    public static long saveItem(ProValue item) {
        return getLongField(sendRecord(item, false, VehicleDao.getVehicleDao().getVehicleById(item.getVehicleId())),"id");
    }

    /**
     * Sends to the PUT URL with the item's id appended. The reply is ignored and the item's own id
     * is returned.
     */
    public static long saveItemSync(ProValue item) {
        sendRecord(item, true, VehicleDao.getVehicleDao().getVehicleById(item.getVehicleId()));
        return item.getId();
    }

    /**
     * The vehicle is looked up by the value returned from entry.getReminderTime(). Returns the
     * reply's "id", or -1.
     */
    public static long saveAppointment(ServiceAppointment entry) {
        return getLongField(sendRecord(entry, false, VehicleDao.getVehicleDao().getVehicleById(entry.getReminderTime())),"id");
    }

    /**
     * Same lookup as saveAppointment, with existing=true so the appointment's id is appended.
     */
    public static long saveAppointmentSync(ServiceAppointment entry) {
        return getLongField(sendRecord(entry, true, VehicleDao.getVehicleDao().getVehicleById(entry.getReminderTime())),"id");
    }

    /**
     * Passes no vehicle, so sendRecord falls back to the selected car. Returns the reply body, not
     * a URL.
     */
    private static String getRecordUrl(HasId record, boolean exists) {
        return sendRecord(record, exists, null);
    }

    /**
     * The id is read as an int. A null body, non-JSON text or a missing "id" is caught, and -1 is
     * returned.
     */
    public static long saveInsurance(ContractInsurance insurance, boolean exists) {
        final String body = getRecordUrl(insurance, exists);
        int id;
        try {
            id = new JSONObject(body).getInt("id");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return -1;
        }
        return id;
    }

    /**
     * Calls updateVehicleDealer with the vehicle's model name and notes, and returns whether the
     * reply was 2xx.
     */
    public static boolean deleteAllForVehicle(CarData vehicle) {
        return AvaCarApp.getInstance().getProfileStore().updateVehicleDealer(vehicle.getModelName(), vehicle.getNotes()).isSuccessful();
    }

    /**
     * Delegates to saveEntrySync, which does the same request.
     */
    public static long saveEntry(CarportRecord entry) {
        return saveEntrySync(entry);
    }

    /**
     * The record is always sent as new, for the vehicle found by the record's VIN. Returns 1 when
     * any reply body came back and 0 when sendRecord gave null.
     */
    public static long saveEntrySync(CarportRecord entry) {
        return sendRecord(entry, false, VehicleDao.getVehicleDao().getVehicleByVin(entry.getVin())) == null ? 0 : 1;
    }

    /**
     * Arguments are reordered for the store call: vin first, then timestamp, then serverId.
     */
    public static boolean updateEntry(long timestamp, long serverId, String vin) {
        return AvaCarApp.getInstance().getProfileStore().deleteTripAttachment(vin, timestamp, serverId).isSuccessful();
    }

    /**
     * Passes vin, recordId and itemId to deleteServiceAppointmentImage and reports whether the
     * reply was 2xx.
     */
    public static boolean updateEntries(long recordId, long itemId, String vin) {
        return AvaCarApp.getInstance().getProfileStore().deleteServiceAppointmentImage(vin, recordId, itemId).isSuccessful();
    }

    /**
     * Calls deletePollData for the vin and timestamp. True only for a 2xx reply.
     */
    public static boolean updateEntryTimestamp(long timestamp, String vin) {
        return AvaCarApp.getInstance().getProfileStore().deletePollData(vin, timestamp).isSuccessful();
    }

    /**
     * Calls deleteServiceAppointment for the vin and server id. True only for a 2xx reply.
     */
    public static boolean updateRecord(String vin, long serverId) {
        return AvaCarApp.getInstance().getProfileStore().deleteServiceAppointment(vin, serverId).isSuccessful();
    }

    /**
     * Calls deleteTrip with vin first and serverId second.
     */
    public static boolean updateRoute(long serverId, String vin) {
        return AvaCarApp.getInstance().getProfileStore().deleteTrip(vin, serverId).isSuccessful();
    }

    /**
     * Calls deleteFuelStop with the vin and timestamp.
     */
    public static boolean updateFuelStop(long timestamp, String vin) {
        return AvaCarApp.getInstance().getProfileStore().deleteFuelStop(vin, timestamp).isSuccessful();
    }

    /**
     * Calls deleteProvalue with the vin and server id.
     */
    public static boolean updateItem(long serverId, String vin) {
        return AvaCarApp.getInstance().getProfileStore().deleteProvalue(vin, serverId).isSuccessful();
    }

    /**
     * Calls deleteVehicleAttachment with the vin and server id.
     */
    public static boolean updateAttachment(long serverId, String vin) {
        return AvaCarApp.getInstance().getProfileStore().deleteVehicleAttachment(vin, serverId).isSuccessful();
    }

    /**
     * Expects a JSON array and returns the "id" of its first element. An empty array or a JSON
     * error gives -1.
     */
    public static long loadFirstId(String vin) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getVehicleByVin(vin);
        try {
            final JSONArray array = new JSONArray(ResponseHelper.responseToString(response));
            if (array.length() > 0) {
                final JSONObject item = array.getJSONObject(0);
                return item.getLong("id");
            }
        } catch (JSONException e) {
            AppLogger.warn(LOG_TAG,"JSON error", e);
        }
        return -1;
    }

    /**
     * Serializes the vehicle and sends it with updateVehicle, keyed by its model name. Only a null
     * serialization skips the request; a blank string is still sent. Returns the raw reply body.
     */
    public static String fetchRawString(CarData vehicle) {
        final ModelSerializer serializer = ModelSerializer.forClass(CarData.class);
        final String body = serializer.serialize(vehicle);
        if (body == null) {
            return null;
        }
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().updateVehicle(vehicle.getModelName(), body);
        return ResponseHelper.responseToString(response);
    }

    /**
     * Returns the raw body of the getVehicleByVin reply for the vehicle's model name.
     */
    public static String getVehicleDetails(CarData vehicle) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getVehicleByVin(vehicle.getModelName());
        return ResponseHelper.responseToString(response);
    }

    /**
     * Returns null when the body is null or empty, otherwise the deserialized vehicles.
     */
    public static List<CarData> getVehicles() {
        final ModelSerializer serializer = ModelSerializer.forClass(CarData.class);
        BuildStage.getInstance().getVehiclesUrl();
        Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getVehicles();
        String body = ResponseHelper.responseToString(response);
        return !TextUtils.isEmpty(body) ? serializer.deserializeList(body) : null;
    }

    /**
     * Non-2xx replies give null. Otherwise the body is deserialized as a list of
     * ServiceAppointment.
     */
    public static List<ServiceAppointment> getServiceAppointments(CarData vehicle) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getServiceAppointments(vehicle.getModelName());
        if (response.isSuccessful()) {
            final String body = ResponseHelper.responseToString(response);
            return ModelSerializer.forClass(ServiceAppointment.class).deserializeList(body);
        }
        return null;
    }

    /**
     * Fetches the consent list. Returns null on a non-2xx reply.
     */
    public static List<CarportRecord> getEntries() {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getConsents();
        if (response.isSuccessful()) {
            final String entries = ResponseHelper.responseToString(response);
            return ModelSerializer.forClass(CarportRecord.class).deserializeList(entries);
        }
        return null;
    }

    /**
     * Fetches the vehicle's tires. Returns null on a non-2xx reply.
     */
    public static List<Tire> getFuelStopsForVehicle(CarData vehicle) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getTires(vehicle.getModelName());
        if (response.isSuccessful()) {
            final String body = ResponseHelper.responseToString(response);
            return ModelSerializer.forClass(Tire.class).deserializeList(body);
        }
        return null;
    }

    /**
     * Reads a single CarLocation object, not a list. Returns null on a non-2xx reply.
     */
    public static CarLocation getRoute(CarData vehicle) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getLastParkingPosition(vehicle.getModelName());
        if (response.isSuccessful()) {
            final String body = ResponseHelper.responseToString(response);
            return (CarLocation) ModelSerializer.forClass(CarLocation.class).deserialize(body);
        }
        return null;
    }

    /**
     * Fetches the vehicle's ProValues. Returns null on a non-2xx reply. getAllItemsForVehicles
     * treats that null as "fall back to local items".
     */
    public static List<ProValue> getItems(CarData vehicle) {
        Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getProvalues(vehicle.getModelName());
        if (response.isSuccessful()) {
            String body = ResponseHelper.responseToString(response);
            return ModelSerializer.forClass(ProValue.class).deserializeList(body);
        }
        return null;
    }

    /**
     * Unlike the other list readers, an empty body also gives null.
     */
    public static List<Warning> getWarnings(String vin) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getWarningLights(vin);
        final String info = ResponseHelper.responseToString(response);
        if (response.isSuccessful() && !TextUtils.isEmpty(info)) {
            return ModelSerializer.forClass(Warning.class).deserializeList(info);
        }
        return null;
    }

    /**
     * Calls deleteVehicle. A 2xx reply, or an error body whose "errorCode" is 1179, counts as
     * true.
     */
    public static boolean hasVehicleData(CarData vehicle) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().deleteVehicle(vehicle.getModelName());
        return response.isSuccessful() || 1179 == getErrorCode(response.errorBody());
    }

    /**
     * True when the isBackupAllowed reply has a non-empty body, whatever its status.
     */
    public static boolean hasPendingSync() {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().isBackupAllowed();
        return !TextUtils.isEmpty(ResponseHelper.responseToString(response));
    }

    /**
     * Calls eraseBackupData and returns whether the reply was 2xx.
     */
    public static boolean isConnected() {
        return AvaCarApp.getInstance().getProfileStore().eraseBackupData().isSuccessful();
    }

    /**
     * Looks up the trip's vehicle and calls deleteTrip with the trip's local id. As in
     * hasVehicleData, error code 1179 counts as success.
     */
    public static boolean isTripSynced(Trip trip) {
        final CarData vehicle = VehicleDao.getVehicleDao().getVehicleById(trip.getCarId());
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().deleteTrip(vehicle.getModelName(), trip.getId());
        return response.isSuccessful() || 1179 == getErrorCode(response.errorBody());
    }

    /**
     * Reads the error body as text, which consumes the OkHttp body, and returns its "errorCode"
     * field. Any exception, including a null body or non-JSON text, gives -1.
     */
    private static int getErrorCode(final ResponseBody body) {
        try {
            String text = body.string();
            if (text == null) {
                return -1;
            }
            final JSONObject json = new JSONObject(text);
            return json.getInt("errorCode");
        } catch (Exception e) {
            AppLogger.warn(e);
        }
        return -1;
    }

    /**
     * Reads the body text and extracts a long field from it, with the same -1 rules as
     * getLongField.
     */
    public static long getLongFromResponse(Response<ResponseBody> response, String field) {
        final String body = ResponseHelper.responseToString(response);
        return getLongField(body, field);
    }

    /**
     * For example, body {"id":42} with field "id" gives 42. A null body, invalid JSON or a missing
     * field gives -1. org.json also accepts a numeric string such as "42".
     */
    private static long getLongField(String body, String field) {
        if (body != null) {
            long result = -1;
            try {
                final JSONObject json = new JSONObject(body);
                result = json.getLong(field);
            } catch (JSONException e) {
                AppLogger.warn(LOG_TAG,"JSON Object creating failed", e);
            }
            return result;
        }
        return -1;
    }

    /**
     * Downloads one appointment image into a picture file and stores the file path on the
     * attachment. A reply with no body returns the attachment unchanged.
     */
    private static Attachment saveServiceImage(long recordId, Attachment attachment, CarData vehicle) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getServiceAppointmentImage(vehicle.getModelName(), recordId, attachment.getRemoteId());
        if (response.body() == null) {
            return attachment;
        }
        // MessageFormat formats numeric arguments with the locale's grouping. In an English
        // locale, recordId 12345 therefore appears as "12,345" in the file name.
        final String fileName = MessageFormat.format("{0}_{1}_{2}_{3}.jpg", Attachment.Category.SERVICE_AND_DATE.getCode(), recordId, attachment.getRemoteId(), DateUtils.formatFileStamp(attachment.getCreatedTime()));
        final File file = PhotoFiles.createPictureFile(Attachment.Category.SERVICE_AND_DATE.getCode(), fileName);
        // Any earlier file with the same name is removed before the file is recreated and written.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            AppLogger.error(LOG_TAG,"File does not exist", e);
        }
        // The path is set only after the bytes are written. On any I/O failure the attachment
        // keeps its previous file name and the error is only logged.
        try (final FileOutputStream fos = new FileOutputStream(file)){
            fos.write(response.body().bytes());
            fos.flush();
            fos.close();
            attachment.setFileName(file.getPath());
        } catch (FileNotFoundException e) {
            AppLogger.error(LOG_TAG,"File does not exist", e);
        } catch (IOException e) {
            AppLogger.error(LOG_TAG,"Problem with i/o", e);
        }
        return attachment;
    }

    /**
     * Uploads the file named by the attachment, with its creation time, to the given appointment.
     * Returns the reply's "id", or -1.
     */
    public static long saveImageId(long recordId, Attachment attachment, CarData vehicle) {
        final File file = new File(attachment.getFileName());
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().saveAppointmentImages(file, attachment.getCreatedTime(), vehicle.getModelName(), recordId);
        return getLongFromResponse(response, "id");
    }

    /**
     * Uploads the attachment's file to the trip record. Returns the reply's "id", or -1.
     */
    public static long saveAttachmentId(long recordId, Attachment attachment, CarData vehicle) {
        final File file = new File(attachment.getFileName());
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().saveTripAttachment(file, vehicle.getModelName(), recordId);
        return getLongFromResponse(response, "id");
    }

    /**
     * Wraps the pair in a KeyValueItem and posts it through postSetting.
     */
    public static boolean saveSettings(String key, String value) {
        KeyValueItem keyValueItem = new KeyValueItem(key, value);
        return postSetting(keyValueItem);
    }

    /**
     * Decodes the bytes to a Bitmap and re-encodes them as JPEG at quality 100 into the cache file
     * "tmp.jpg", the same file name downloadImage uses. It then uploads that file under filename.
     * Returns the reply's "attachmentId", or -1 on a file error or missing field.
     */
    public static long saveCachedImage(String filename, byte[] image) {
        File file = new File(AvaCarApp.getInstance().getApplicationContext().getCacheDir(), "tmp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            AppLogger.error(LOG_TAG,"File does not exist", e);
            return -1;
        } catch (IOException e) {
            AppLogger.error(LOG_TAG,"Problem with i/o", e);
            return -1;
        }
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().saveVehicleAttachment(file, filename);
        return getLongFromResponse(response, "attachmentId");
    }

    /**
     * A null reply gives null. A 2xx reply with a body is deserialized. A 404 gives an item with
     * the key and a null value rather than null. Any other status gives null.
     */
    public static KeyValueItem loadSettings(String key) {
        final ModelSerializer serializer = ModelSerializer.forClass(KeyValueItem.class);
        final Response response = AvaCarApp.getInstance().getProfileStore().getSetting(key);
        if (response == null) {
            return null;
        }
        if(response.isSuccessful() && (response.body() != null)) {
            final String body = ResponseHelper.responseToString(response);
            return (KeyValueItem) serializer.deserialize(body);
        } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
            return new KeyValueItem(key, null);
        }
        return null;
    }

    /**
     * Writes the downloaded bytes to the cache file "tmp.jpg" and returns them after
     * ImageUtils.loadScaledBytes reads the file back. Returns null when the reply has no body or
     * writing fails.
     */
    public static byte[] downloadImage(String vin, long attachmentId) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getVehicleAttachmentById(vin, attachmentId);
        if (response.body() == null) {
            return null;
        }
        final File file = new File(AvaCarApp.getInstance().getApplicationContext().getCacheDir(), "tmp.jpg");
        if (file.exists()) {
            file.delete();
        }
        byte[] result = null;
        try {
            file.createNewFile();
        } catch (IOException e) {
            AppLogger.warn(e);
            AppLogger.error(LOG_TAG,"File does not exist", e);
        }
        try (final FileOutputStream fos = new FileOutputStream(file)){
            fos.write(response.body().bytes());
            fos.flush();
            fos.close();
            result = ImageUtils.loadScaledBytes(file);
        } catch (FileNotFoundException e) {
            AppLogger.error(LOG_TAG,"File does not exist", e);
        } catch (IOException e) {
            AppLogger.error(LOG_TAG,"Problem with i/o", e);
        }
        return result;
    }

    /**
     * Sets each trip's synced flag to the exists value before sending, so the caller's Trip
     * objects are changed. Trips go out in slices of 50.
     */
    public static Map<String, Long> postTrips(List<Trip> trips, boolean exists) {
        final List<HasId> models = new ArrayList<HasId>();
        for (Trip challenge : trips) {
            challenge.setSynced(exists);
            models.add(challenge);
        }
        return postBatched(models, exists, Trip.class, 50);
    }

    /**
     * Challenges are sent in slices of 100 to the challenges URL.
     */
    public static Map<String, Long> postTripRecords(List<Challenge> trips, boolean exists) {
        final List<HasId> models = new ArrayList<HasId>();
        models.addAll(trips);
        return postBatched(models, exists, Challenge.class, 100);
    }

    /**
     * AutowrittenItems are sent in slices of 200 to the fuel-logs collection URL.
     */
    public static Map<String, Long> postVehicleItems(List<AutowrittenItem> trips, boolean exists) {
        final List<HasId> models = new ArrayList<HasId>();
        models.addAll(trips);
        return postBatched(models, exists, AutowrittenItem.class, 200);
    }

    /**
     * batchSize must be positive; with 0, i never advances. Because of the do-while, at least one
     * request is attempted even for an empty list. For example, 120 records with batchSize 50 give
     * slices 0-49, 50-99 and 100-119, so three requests. A slice whose serialization is null is
     * skipped. The id maps from all replies are merged, and a key seen twice keeps the later
     * value.
     */
    public static Map<String, Long> postBatched(List<HasId> records, boolean cache, Class modelClass, int batchSize) {
        final String endpoint = getResourcePath(modelClass);
        final ModelSerializer serializer = ModelSerializer.forClass(modelClass);
        final Map<String, Long> results = new HashMap<String, Long>();
        int i = 0;
        do {
            List<HasId> toUpload = new ArrayList<HasId>();
            for (int j = 0; j < batchSize && i + j < records.size(); j++) {
                toUpload.add(records.get(i + j));
            }
            // Each slice is sent to the class's collection URL from getResourcePath, with the
            // cache flag passed as the existing flag.
            final String payload = serializer.serializeList(toUpload);
            if (payload != null) {
                Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().saveOrUpdateBackupable(endpoint, payload, cache);
                results.putAll(parseIdMap(response, serializer.getTypeName(), serializer.getIdFieldName()));
            }
            i += batchSize;
        } while (i < records.size());
        return results;
    }

    /**
     * Turns a JSON array reply into a map. Each key is the string at the field named by
     * serverIdField and each value is the long at clientIdField. An element missing either field
     * is logged and skipped. An empty or non-array body gives an empty map.
     */
    private static Map<String, Long> parseIdMap(final Response<ResponseBody> response, final String serverIdField, final String clientIdField) {
        final Map<String, Long> results = new HashMap<>();
        final String body = ResponseHelper.responseToString(response);
        if (!TextUtils.isEmpty(body)) {
            try {
                final JSONArray list = new JSONArray(body);
                for (int k = 0; k < list.length(); k++) {
                    final JSONObject json = list.getJSONObject(k);
                    try {
                        results.put(json.getString(serverIdField), json.getLong(clientIdField));
                    } catch (JSONException e) {
                        AppLogger.error(LOG_TAG, json + "");
                        AppLogger.warn(e);
                    }
                }
            } catch (JSONException e) {
                AppLogger.warn(e);
            }
        }
        return results;
    }

    /**
     * TripUsages are sent in slices of 200 to the achievements base URL.
     */
    public static Map<String, Long> postAchievements(List<TripUsage> trips, boolean exists) {
        final List<HasId> models = new ArrayList<HasId>();
        models.addAll(trips);
        return postBatched(models, exists, TripUsage.class, 200);
    }

    /**
     * For each locally stored vehicle that has a VIN match, that vehicle is selected in
     * CarProfileManager before its items are fetched. The selection is left on the last vehicle
     * processed.
     */
    public static List<ProValue> getAllItemsForVehicles() {
        List<CarData> allVehicles = VehicleDao.getVehicleDao().getAllVehicles();
        List<ProValue> allItems = new LinkedList<ProValue>();
        if (allVehicles != null) {
            for (CarData vehicle : allVehicles) {
                CarData select = VehicleDao.getVehicleDao().getVehicleByVin(vehicle.getModelName());
                if (select != null) {
                    CarProfileManager.getInstance().selectCarById(select.getId());
                }
                // Server items are read first. The locally collected items are merged in below, or
                // used alone when the server call failed.
                List<ProValue> items = getItems(vehicle);
                List<ProValue> available = CarEventBroadcaster.collectItems(vehicle);
                if (items != null) {
                    for (ProValue item : items) {
                        // Server items carry no local vehicle id, so the local vehicle's id is set
                        // on each one.
                        item.setVehicleId(vehicle.getId());
                    }
                    // Add locally known items whose type the server did not return
                    for (ProValue fromBroadcast : available) {
                        boolean isKnown = false;
                        for (ProValue apiItem : items) {
                            if (fromBroadcast.getType() == apiItem.getType()) {
                                isKnown = true;
                                break;
                            }
                        }
                        if (!isKnown) {
                            items.add(fromBroadcast);
                        }
                    }
                    allItems.addAll(items);
                } else {
                    allItems.addAll(available);
                }
            }
        }
        return allItems;
    }

    /**
     * Fetches pages of 50 until the last page reported by "totalPages" has been read. For example,
     * totalPages 3 reads pages 0, 1 and 2. A page that fails is requested again. The fourth
     * consecutive failure makes the method return null and discards all pages read so far.
     */
    public static List<AutowrittenItem> getFuelStops(CarData vehicle) {
        final List<AutowrittenItem> allFillups = new LinkedList<>();
        int currentPage = 0;
        int retryCount = 0;
        int totalPages = 1;
        boolean noErrors = true;
        while (currentPage < totalPages && noErrors) {
            final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getFuelStops(vehicle.getModelName(), currentPage, 50);
            if (response.isSuccessful()) {
                final String body = ResponseHelper.responseToString(response);
                if (!TextUtils.isEmpty(body)) {
                    try {
                        final JSONObject paged = new JSONObject(body);
                        // totalPages is refreshed from every page. If parsing fails, the previous
                        // value stays in use.
                        totalPages = paged.getInt("totalPages");
                    } catch (JSONException e) {
                        AppLogger.error(LOG_TAG,"getFuelStops Exception" + e);
                    }
                }
                allFillups.addAll(ModelSerializer.forClass(AutowrittenItem.class).deserializeList(body));
            }
            noErrors = response.isSuccessful();
            if (noErrors) {
                currentPage++;
                // The retry counter restarts after each successful page, so the limit applies per
                // page, not to the whole download.
                retryCount = 0;
            }
            else if (++retryCount > 3) {
                return null;
            }
            else {
                // Retry the same page
                AppLogger.warn(LOG_TAG,"get fuelstops failed; Retry Same:" + true);
                noErrors = true;
            }
        }
        // The result is sorted by timestamp, ascending.
        Collections.sort(allFillups, (AutowrittenItem item1, AutowrittenItem item2) -> Long.valueOf(item1.getTimestamp()).compareTo(item2.getTimestamp()));
        return allFillups;
    }

    public static List<Attachment> loadServiceAppointments(long recordId, CarData vehicle, boolean loadImages) {
        final ModelSerializer serializer = ModelSerializer.forClass(Attachment.class);
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getServiceAppointmentImages(vehicle.getModelName(), recordId);
        if (response.isSuccessful()) {
            final String result = ResponseHelper.responseToString(response);
            final List<Attachment> attachments = serializer.deserializeList(result);
            for (Attachment attachment : attachments) {
                attachment.setCategory(Attachment.Category.SERVICE_AND_DATE);
                attachment.setFileType(Attachment.FileType.IMG);
                if (loadImages) {
                    saveServiceImage(recordId, attachment, vehicle);
                }
            }
            return attachments;
        }
        return null;
    }

    public static List<Attachment> loadServiceItems(long tripDate, long tripId, CarData vehicle, boolean download) {
        final ModelSerializer serializer = ModelSerializer.forClass(Attachment.class);
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getTripAttachments(vehicle.getModelName(), tripId);
        if (response.isSuccessful()) {
            final String result = ResponseHelper.responseToString(response);
            final List<Attachment> attachments = serializer.deserializeList(result);
            for (Attachment attachment : attachments) {
                attachment.setCategory(Attachment.Category.TRIP_NOTES);
                attachment.setFileType(Attachment.FileType.IMG);
                attachment.setDate(tripDate);
                if (download) {
                    saveTripNoteFile(tripId, attachment, vehicle);
                }
            }
            return attachments;
        }
        return null;
    }

    private static Attachment saveTripNoteFile(long tripServerId, Attachment attachment, CarData vehicle) {
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getTripAttachment(vehicle.getModelName(), tripServerId, attachment.getRemoteId());
        if (response.body() == null) {
            return attachment;
        }
        String fileName = MessageFormat.format("{0}_{1}_{2}_{3}.jpg", Attachment.Category.TRIP_NOTES.getCode(), tripServerId, attachment.getRemoteId(), DateUtils.formatFileStamp(attachment.getCreatedTime()));
        File file = PhotoFiles.createPictureFile(Attachment.Category.TRIP_NOTES.getCode(), fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            AppLogger.error(LOG_TAG,"File does not exist", e);
        }
        try (final FileOutputStream fos = new FileOutputStream(file)){
            fos.write(response.body().bytes());
            fos.flush();
            fos.close();
            attachment.setFileName(file.getPath());
        } catch (FileNotFoundException e) {
            AppLogger.error(LOG_TAG,"File does not exist", e);
        } catch (IOException e) {
            AppLogger.error(LOG_TAG,"Problem with i/o", e);
        }
        AdditionalUrlDao.getInstance().insertReportingFailure(attachment);
        return attachment;
    }

    /**
     * Same paging and retry rules as getFuelStops, with 100 per page. A 2xx reply without a body
     * still counts as success and moves on to the next page.
     */
    public static List<TripUsage> getAchievements() {
        final ModelSerializer serializer = ModelSerializer.forClass(TripUsage.class);
        final List<TripUsage> allItems = new LinkedList<>();
        int currentPage = 0;
        int retryCount = 0;
        int totalPages = 1;
        boolean noErrors = true;
        while (currentPage < totalPages && noErrors) {
            final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getAchievements(currentPage, 100);
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    final String body = ResponseHelper.responseToString(response);
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            final JSONObject paged = new JSONObject(body);
                            totalPages = paged.getInt("totalPages");
                        } catch (JSONException e) {
                            AppLogger.error(LOG_TAG,"getAchievements Exception" + e);
                        }
                    }
                    allItems.addAll(serializer.deserializeList(body));
                }
            }
            noErrors = response.isSuccessful();
            if (noErrors) {
                currentPage++;
                retryCount = 0;
            }
            else if (++retryCount > 3) {
                return null;
            }
            else {
                // Retry the same page
                AppLogger.warn(LOG_TAG,"get Achievements failed; Retry Same:" + true);
                noErrors = true;
            }
        }
        // Sorted ascending by usageId.
        Collections.sort(allItems, (TripUsage item1, TripUsage item2) -> Long.valueOf(item1.getUsageId()).compareTo(item2.getUsageId()));
        return allItems;
    }

    /**
     * Same paging and retry rules with 100 per page. The result keeps server order, with no sort.
     */
    public static List<Challenge> getChallenges() {
        final List<Challenge> allUsages = new LinkedList<>();
        int currentPage = 0;
        int retryCount = 0;
        int totalPages = 1;
        boolean noErrors = true;
        while (currentPage < totalPages && noErrors) {
            final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getChallenges(currentPage, 100);
            if (response.isSuccessful()) {
                final String body = ResponseHelper.responseToString(response);
                if (!TextUtils.isEmpty(body)) {
                    try {
                        final JSONObject paged = new JSONObject(body);
                        totalPages = paged.getInt("totalPages");
                    } catch (JSONException e) {
                        AppLogger.error(LOG_TAG,"getAllChallenges Exception" + e);
                    }
                }
                allUsages.addAll(ModelSerializer.forClass(Challenge.class).deserializeList(body));
            }
            noErrors = response.isSuccessful();
            if (noErrors) {
                currentPage++;
                retryCount = 0;
            }
            else if (++retryCount > 3) {
                return null;
            }
            else {
                // Retry the same page
                AppLogger.warn(LOG_TAG,"get Challenges failed; Retry Same:" + true);
                noErrors = true;
            }
        }
        return allUsages;
    }

    /**
     * Each element of the result is a group of trips produced by parseNested. Paging uses 100 per
     * page.
     */
    public static List<List<HasId>> loadTripGroups(CarData vehicle) {
        List trips = new LinkedList<>();
        int currentPage = 0;
        int retryCount = 0;
        int totalPages = 1;
        while (currentPage < totalPages) {
            final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getTrips(vehicle.getModelName(),currentPage, 100);
            final String body = ResponseHelper.responseToString(response);
            if (!TextUtils.isEmpty(body)) {
                try {
                    final JSONObject paged = new JSONObject(body);
                    // totalPages and the groups are taken only when the whole body parses. A parse
                    // error leaves both unchanged, and the page still advances if the reply was
                    // 2xx.
                    totalPages = paged.getInt("totalPages");
                    trips.addAll(ModelSerializer.forClass(Trip.class).parseNested(body));
                } catch (JSONException e) {
                    AppLogger.warn(LOG_TAG,"JSON Object creating failed", e);
                }
            }
            if (response.isSuccessful()) {
                currentPage++;
                retryCount = 0;
            }
            else if (++retryCount > 3) {
                return null;
            }
            else {
                AppLogger.warn(LOG_TAG,"get tips failed; Retry Same:");
            }
        }
        // Groups are ordered by the start time of their first trip.
        Collections.sort(trips, (List<Trip> item1, List<Trip> item2) -> {
            Trip t1 = item1.get(0);
            Trip t2 = item2.get(0);
            return Long.valueOf(t1.getStartTime()).compareTo(t2.getStartTime());
        });
        return trips;
    }

    /**
     * Reads the trip's poll data in pages of 300, using the trip's server id. There is no retry. A
     * page whose JSON fails to parse is skipped and the counter still advances.
     */
    public static List<SmoothDriveMeasurement> loadTripPoints(Trip trip) {
        final List<SmoothDriveMeasurement> records = new LinkedList<>();
        int currentPage = 0;
        int totalPages = 1;
        final CarData vehicle = VehicleDao.getVehicleDao().getVehicleById(trip.getCarId());
        final ModelSerializer serializer = ModelSerializer.forClass(SmoothDriveMeasurement.class);
        boolean noErrors = false;
        while (currentPage < totalPages) {
            final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getPollData(vehicle.getModelName(), trip.getServerId(), currentPage, 300);
            final String body = ResponseHelper.responseToString(response);
            if (!TextUtils.isEmpty(body)) {
                try {
                    final JSONObject paged = new JSONObject(body);
                    totalPages = paged.getInt("totalPages");
                    records.addAll(serializer.deserializeList(body));
                } catch (JSONException e) {
                    AppLogger.warn(LOG_TAG, "JSON Object creating failed", e);
                }
            }
            else {
                noErrors = true;
                break;
            }
            currentPage++;
        }
        // Sorted ascending by timestamp before returning.
        Collections.sort(records, (SmoothDriveMeasurement item1, SmoothDriveMeasurement item2) -> Long.valueOf(item1.getTimestamp()).compareTo(item2.getTimestamp()));
        return noErrors ? null : records;
    }

    /**
     * Sends the points in blocks of 300 and returns true only when every block was accepted. The
     * timestamps of the caller's points are changed in place. A do-while is used, so an empty list
     * still causes one request with an empty payload.
     */
    public static boolean postTripPoints(Trip trip, List<SmoothDriveMeasurement> meas) {
        final int block = 300;
        int prev = 0;
        int errors = 0;
        boolean noErrors = true;
        final ModelSerializer serializer = ModelSerializer.forClass(SmoothDriveMeasurement.class);
        final CarData vehicle = VehicleDao.getVehicleDao().getVehicleById(trip.getCarId());
        do {
            final List<HasId> models = new ArrayList<HasId>();
            for (int j = 0; j < block && prev + j < meas.size(); j++) {
                SmoothDriveMeasurement point = meas.get(prev + j);
                // Keep every point strictly inside the trip's time range
                if (point.getTimestamp() < trip.getStartTime()) {
                    point.setTimestamp(trip.getStartTime() + 1);
                } else if (point.getTimestamp() > trip.getEndTime()) {
                    point.setTimestamp(trip.getEndTime() - 1);
                }
                models.add(point);
            }
            final String payload = serializer.serializeList(models);
            final Response response = AvaCarApp.getInstance().getProfileStore().addPollData(vehicle.getModelName(), trip.getServerId(), payload);
            // A failed block is not advanced, so the same block is rebuilt and resent on the next
            // pass.
            noErrors = response.isSuccessful();
            if (noErrors) {
                prev += block;
                // The error count restarts for each new block.
                errors = 0;
            }
            else {
                // Retry the same block up to three times
                if (++errors <= 3) {
                    noErrors = true;
                }
                AppLogger.warn(LOG_TAG,"Post polldata failed; Retry Same:" + noErrors);
            }
        } while (noErrors && prev < meas.size());
        return noErrors;
    }

    /**
     * Fetches all settings. Returns null on a non-2xx reply.
     */
    public static List<KeyValueItem> getSettings() {
        final ModelSerializer serializer = ModelSerializer.forClass(KeyValueItem.class);
        final Response<ResponseBody> response = AvaCarApp.getInstance().getProfileStore().getSettings();
        if (response.isSuccessful()) {
            final String body = ResponseHelper.responseToString(response);
            return serializer.deserializeList(body);
        }
        return null;
    }

    /**
     * getSettingsSync returns the body text directly. A null body gives null instead of an empty
     * list.
     */
    public static List<AutomaticServiceLead> getVehicleOptions(CarData vehicle) {
        final String body = AvaCarApp.getInstance().getProfileStore().getSettingsSync(vehicle.getModelName());
        if (body != null) {
            return ModelSerializer.forClass(AutomaticServiceLead.class).deserializeList(body);
        }
        return null;
    }

    /**
     * The serializer is chosen from the first item's runtime class, so items must not be empty.
     * The result is true when the server returns at least as many items as were sent. It is false
     * when the serialization or the reply is null.
     */
    public static boolean postVehicleOptions(CarData vehicle, List<AutomaticServiceLead> items) {
        final ModelSerializer serializer = ModelSerializer.forInstance(items.get(0));
        final String encoded = serializer.serializeList(items);
        if (encoded == null) {
            return false;
        }
        final String results = AvaCarApp.getInstance().getProfileStore().createOrUpdateSettingsSync(vehicle.getModelName(), encoded);
        if (results != null) {
            return serializer.deserializeList(results).size() >= items.size();
        }
        return false;
    }
}
