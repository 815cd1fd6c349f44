/*
 * Gathers car and user profile data into the shared ContractWebBridge form-field store on
 * background threads and reports the result through Callback. startSync first clears the model
 * code and starts a car details request, whose carport callback fills MODEL_CODE and releases a
 * latch. It then fetches the profile synchronously and writes the personal and car fields, and
 * waits up to 30 seconds on that latch. In mode 2 with a profile, it also sends a short-term
 * insurance request and stores the returned id as DATA_ID before calling onContractLoaded.
 * lookupDealer runs only in mode 2 and overwrites the fetched contact details with the salutation,
 * gender and email that startSync wrote into the bridge.
 */
package app.core;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.text.TextUtils;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.CarportData;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CarProfileSender {

    private Callback callback;
    private CarData car;
    /**
     * Only the value 2 changes behaviour: it enables the insurance request in startSync and all of
     * lookupDealer, and any other value skips both.
     */
    private int mode;

    /**
     * Both methods are invoked on the worker threads started below, not on the thread that called
     * startSync or lookupDealer.
     */
    public interface Callback {
        void onContractLoaded(CarData carData, ContractWebBridge contractWebBridge);

        void onInsuranceLoaded(InsuranceData insuranceData);
    }

    public CarProfileSender(CarData carData, Callback callback, int mode) {
        this.car = carData;
        this.callback = callback;
        this.mode = mode;
    }

    /**
     * Returns at once and does all work on a new thread, so two calls start two threads that write
     * the same shared bridge.
     */
    public void startSync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The bridge is a shared instance, so fields written here outlive this call and
                // are what lookupDealer later reads.
                final ContractWebBridge instance = ContractWebBridge.getInstance();
                // Cleared so a model code from an earlier run for another car is not reused.
                instance.putField(ContractWebBridge.FormField.MODEL_CODE, "");
                // A count of one, released by onCarportReady once the car details response
                // arrives, whether it succeeded or not.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                // Of the listener methods passed along with the car's model name, only
                // onCarportReady has a body.
                CarInfoUtils.storeVehicle(CarProfileSender.this.car.getModelName(), new LifecycleListener() {
                    @Override
                    public void onGetProfileReady(Response<VwProfile> response) {
                    }

                    @Override
                    public void onProfileChangeReady(Response<ResponseBody> response) {
                    }

                    @Override
                    public void onTokenNotAccepted(Response response) {
                    }

                    @Override
                    public void onRestRequestReady(Response<ResponseBody> response) {
                    }

                    @Override
                    public void onCarportReady(Response<ResponseBody> response) {
                        // On a failed response MODEL_CODE keeps the empty value written above.
                        if (response.isSuccessful()) {
                            try {
                                // The body is read whole as a string and parsed together with the
                                // car id, and the parsed body type becomes the model code.
                                CarportData carModel = CarInfoUtils.parseCar(new JSONObject(response.body()
                                        .string()), CarProfileSender.this.car.getId());
                                instance.putField(ContractWebBridge.FormField.MODEL_CODE, carModel.getBodyType());
                            } catch (JSONException | IOException e) {
                                AppLogger.log(e);
                            }
                        }
                        // Counted down on every path, parse errors included, so the worker never
                        // waits the full 30 seconds once a response has arrived.
                        countDownLatch.countDown();
                        CarInfoUtils.deleteVehicle(this);
                    }
                });
                // Blocking fetch on this worker thread; it runs before the latch wait, so the
                // profile fields are written whether or not the car details have come back.
                Response<VwProfile> profileResponse = AvaCarApp.getInstance().getProfileStore().getProfileSync();
                VwProfile profile;
                if (profileResponse.isSuccessful()) {
                    profile = profileResponse.body();
                    // Only the exact string SALUTATION:MR counts as male; every other value
                    // selects the second title code and the female salutation and gender.
                    boolean isMale = profile.getSalutation().equals("SALUTATION:MR");
                    // Title code: 1 for Mr, 2 otherwise
                    instance.putField(ContractWebBridge.FormField.TITLE, (isMale ? 1 : 2) + "");
                    instance.putField(ContractWebBridge.FormField.FIRSTNAME, profile.getFirstName());
                    instance.putField(ContractWebBridge.FormField.LASTNAME, profile.getSurname());
                    instance.putField(ContractWebBridge.FormField.CITY, profile.getCity());
                    instance.putField(ContractWebBridge.FormField.PHONE, profile.getMobilePhone());
                    instance.putField(ContractWebBridge.FormField.EMAIL, profile.getEmail());
                    // Street and house number are joined with a single space, so street Main with
                    // number 5 is stored as "Main 5".
                    instance.putField(ContractWebBridge.FormField.STREET, profile.getStreet() + " " + profile.getHouseNo());
                    instance.putField(ContractWebBridge.FormField.ZIP_CODE, profile.getZipCode());
                    instance.putField(ContractWebBridge.FormField.SALUTATION, isMale ? "Herr" : "Frau");
                    instance.putField(ContractWebBridge.FormField.GENDER, isMale ? "MALE" : "FEMALE");
                } else {
                    // A null profile later skips the insurance request in mode 2.
                    profile = null;
                }
                instance.putField(ContractWebBridge.FormField.VIN, CarProfileSender.this.car.getModelName());
                instance.putField(ContractWebBridge.FormField.LICENSE_PLATE, CarProfileSender.this.car.getLicencePlate());
                instance.putField(ContractWebBridge.FormField.REGISTER_DATE, "" + CarProfileSender.this.car.getCreatedAt());
                // The int cast drops any fractional part, so a mileage of 1234.9 would be stored
                // as "1234".
                instance.putField(ContractWebBridge.FormField.MILAGE, "" + (int) CarProfileSender.this.car.getMileage());
                // Give the car details request up to 30 seconds to deliver the model code
                try {
                    // The boolean result is ignored, so after a timeout processing continues with
                    // whatever MODEL_CODE holds, which is empty if no car details arrived.
                    countDownLatch.await(30L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    AppLogger.log(e);
                    // Restores the interrupt flag that catching the exception cleared, so later
                    // code on this thread can still see it; the method carries on regardless.
                    Thread.currentThread().interrupt();
                }
                // The profile is required because the request's contact details are built from it.
                if (CarProfileSender.this.mode == 2 && profile != null) {
                    String modelCode = instance.getField(ContractWebBridge.FormField.MODEL_CODE);
                    // Null and empty both become an empty string for ContractVehicleData.
                    String safeModelCode = TextUtils.isEmpty(modelCode) ? "" : modelCode;
                    Entrypoint request = new Entrypoint(ContactDetails.fromUserProfile(profile),
                            new InsuranceRequestData(BuildStage.getInstance().getClientId(), "MI6", "VW"),
                            new ContractVehicleData(safeModelCode, CarProfileSender.this.car.getLicencePlate()));
                    Response<ResponseBody> contractResponse = AvaCarApp.getInstance().getProfileStore().openShortTermInsurance(request);
                    // Reset after the call but before its result is read, so an id from an earlier
                    // run does not survive a failed or unparsable response.
                    instance.putField(ContractWebBridge.FormField.DATA_ID, "");
                    if (contractResponse != null && contractResponse.isSuccessful() && contractResponse.body() != null) {
                        try {
                            // Expects a JSON object with a string id field; if the field is
                            // missing, a JSONException is thrown and DATA_ID stays empty.
                            String dataId = new JSONObject(contractResponse.body().string()).getString("id");
                            instance.putField(ContractWebBridge.FormField.DATA_ID, dataId);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Called in every mode, even when the profile or contract requests failed; the
                // bridge then carries only the fields that were filled.
                CarProfileSender.this.callback.onContractLoaded(CarProfileSender.this.car, instance);
            }
        }).start();
    }

    /**
     * Runs on a new thread; outside mode 2 it does nothing, and no callback fires.
     */
    public void lookupDealer(final String dealerId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (CarProfileSender.this.mode == 2) {
                    Response<InsuranceData> response = AvaCarApp.getInstance().getProfileStore().getInsuranceData(dealerId);
                    InsuranceData insuranceData = response.body();
                    // The contact details are patched from the bridge so they match what startSync
                    // derived from the profile.
                    if (response.isSuccessful() && insuranceData != null) {
                        ContractWebBridge instance = ContractWebBridge.getInstance();
                        ContactDetails contactDetails = insuranceData.getCustomer().getContactDetails();
                        contactDetails.setSalutation(instance.getField(ContractWebBridge.FormField.SALUTATION));
                        contactDetails.setGender(instance.getField(ContractWebBridge.FormField.GENDER));
                        contactDetails.setEmail(instance.getField(ContractWebBridge.FormField.EMAIL));
                    }
                    // Fires with the body even when the response was unsuccessful, in which case
                    // the argument can be null.
                    CarProfileSender.this.callback.onInsuranceLoaded(insuranceData);
                }
            }
        }).start();
    }
}
