/*
 * Wraps a Retrofit/OkHttp client for the parking-heater server behind the CarApi interface and
 * passes every result on to the registered CommandRequest listeners. Each public command builds a
 * request string and enqueues it. Responses go through handleResponse: on a 302 it clears the
 * cookie set, logs in again on a worker thread and re-enqueues the same call with the same
 * callback; any other response goes to notifyResult, and transport failures go to notifyError. Two
 * OkHttp interceptors share the session cookie set. getInstance2 must run before requireInstance,
 * and construction with a stored user name logs in and requests status for each car in the
 * background.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


/**
 * Singleton that owns the HTTP API, the session cookies, the registered listeners and per-car
 * caches of the last control and program sent. The parking heater server is reached under the
 * backend's base URL (a setting, see ProductionConfig), in "heater/".
 */
@SuppressWarnings("unchecked")
public class HeaterManager implements CarApi {
    private static final String LOG_TAG = "rDzBzDxrqw";
    /**
     * Set by the first getInstance2 call and returned unchanged by it and by requireInstance
     * afterwards.
     */
    private static CarApi instance = null;
    private HeaterApi api;

    /**
     * Passed unchanged into each LastMessagesRequest built by setUserName; no shown code assigns
     * it again.
     */
    private String timestamp = "2018-01-22 11:04:16";

    private HeaterManager(Context context) {
        // initApi runs first because it builds api, which the background thread below uses, and it
        // initialises CredentialStore with the context before credentials are read.
        initApi(context);

        // Background sign-in starts only when a user name is stored; loginSync also needs a
        // password and returns null without one, which skips the car fetch.
        if (!CredentialStore.getInstance().getCredentials().getUserName().isEmpty()) {
            // This thread runs loginSync, which starts yet another thread and waits on it, so the
            // constructor's caller is never blocked.
            new Thread(() -> {
                try {
                    final Response<CommandResult> response = loginSync();
                    if (response != null && response.isSuccessful()) {
                        // getCars is executed synchronously on this background thread, so the list
                        // is ready before the loop; this path bypasses handleResponse and the
                        // listeners.
                        Response<CarListResponse> carsResponse = api.getCars().execute();
                        if (carsResponse != null && carsResponse.body() != null) {
                            // Stores the list, then calls setVehicleId for each car, which
                            // enqueues a status request whose result reaches listeners as
                            // CommandType.Status.
                            cars = carsResponse.body().getCars();
                            for (CarItem entry : cars) {
                                setVehicleId(entry.getId());
                            }
                        }
                    }
                } catch (IOException | NullPointerException e) {
                    // NullPointerException is caught too, for instance when the body's car list is
                    // null and the for-each throws, so the thread ends with a log entry.
                    AppLogger.logError(LOG_TAG, e.getMessage(), e);
                }
            }).start();
        }
    }

    // Logs in on a separate thread and blocks until the response has arrived.
    private Response<CommandResult> loginSync() {
        AppLogger.logError(LOG_TAG, "loginSync");
        Credentials credentials = CredentialStore.getInstance().getCredentials();

        // Both credentials must be non-empty; otherwise null is returned without a network call,
        // and callers treat null like a failed login.
        if (!credentials.getPassword().isEmpty() && !credentials.getUserName().isEmpty()) {
            // A one-element array lets the worker thread hand its result back, since the inner
            // class can only capture effectively final locals.
            final Response[] response = new Response[1];
            CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        response[0] = api.login(credentials.getUserName(), credentials.getPassword()).execute();
                        AppLogger.logError(LOG_TAG, "login response[0]: " + response[0]);
                    } catch (IOException e) {
                        AppLogger.logError(LOG_TAG, e.getMessage(), e);
                    }
                    // countDown sits after the try/catch so an IOException still releases the
                    // waiting thread, which then returns a null response.
                    countDownLatch.countDown();
                }
            }).start();

            try {
                // Blocks the calling thread until the worker finishes, with no timeout, so it
                // waits as long as the HTTP call takes.
                countDownLatch.await();
            } catch (InterruptedException e) {
                AppLogger.logError(LOG_TAG, e.getMessage(), e);
                // Restores the interrupt flag; response[0] may still be null at this point and is
                // returned as it is.
                Thread.currentThread().interrupt();
            }
            return response[0];
        }
        return null;
    }

    private void initApi(Context context) {
        // The three response types get their own deserializers; lenient mode accepts JSON that
        // Gson's strict reader would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(CarListResponse.class, new CarsDeserializer())
                .registerTypeAdapter(FeedbackResponse.class, new DataResponseDeserializer())
                .registerTypeAdapter(ScheduleResponse.class, new ScheduleDeserializer())
                .create();

        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Redirects are not followed, so a 302 from the server reaches handleResponse, which
        // treats it as an expired session.
        httpClientBuilder.followRedirects(false);
        // Interceptors run in the order they are added: Accept header, then the Cookie header from
        // the stored set, then Set-Cookie capture from the response.
        httpClientBuilder.addInterceptor(new AcceptJsonInterceptor());
        httpClientBuilder.addInterceptor(new AddCookiesInterceptor());
        httpClientBuilder.addInterceptor(new SaveCookiesInterceptor());
        OkHttpClient httpClient = httpClientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // getServerUrl ends in a slash, which Retrofit requires of a base URL so that relative
        // endpoint paths resolve under heater/.
        retrofitBuilder.baseUrl(getServerUrl());
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));

        api = retrofitBuilder.build().create(HeaterApi.class);

        CredentialStore.getInstance().init(context);
    }

    public static CarApi getInstance2(Context context) {
        if (instance == null) {
            // Only the first call's context is used; later calls return the existing manager and
            // ignore their argument.
            instance = new HeaterManager(context);
        }
        return instance;
    }

    /**
     * Filled only by the constructor's background fetch; the results of clearAll go to listeners
     * and do not update this list.
     */
    private List<CarItem> cars = null;

    private void notifyError(CarApi.CommandType operationType, final Throwable t, final String status) {
        // The status argument carries the car id for per-car commands and is null for Login and
        // GetCars.
        for (CommandRequest mOnChargingAgentRequestReady : listeners)
            mOnChargingAgentRequestReady.onCallFailure(status, operationType, t);
    }

    /**
     * Synchronized on this, like the listener registration methods, so the list cannot change
     * during the loop; Login and GetCars listener methods take only the response, without status.
     */
    private synchronized void notifyResult(CarApi.CommandType operationType, final Response<?> result, final String status) {
        for (CommandRequest mOnChargingAgentRequestReady : listeners) {
            String logMessage = "";
            switch (operationType) {
                case LastMessages:
                    mOnChargingAgentRequestReady.onGetLastMessagesReady(status, (Response) result);
                    logMessage = "onGetLastMessagesReady - " + result.isSuccessful();
                    break;

                case Login:
                    mOnChargingAgentRequestReady.onLoginReady((Response) result);
                    logMessage = "onLoginReady - " + result.isSuccessful();
                    break;

                case GetCars:
                    mOnChargingAgentRequestReady.onGetCarsReady((Response) result);
                    logMessage = "onGetCarsReady - " + result.isSuccessful();
                    break;

                case Status:
                    mOnChargingAgentRequestReady.onGetStatusReady(status, (Response) result);
                    logMessage = "onGetStatusReady - " + result.isSuccessful();
                    break;

                case StartHeater:
                    mOnChargingAgentRequestReady.onStartHeaterReady(status, (Response) result);
                    logMessage = "onStartHeaterReady - " + result.isSuccessful();
                    break;

                case CancelProgram:
                    mOnChargingAgentRequestReady.onCancelProgramReady(status, (Response) result);
                    logMessage = "onCancelProgramReady - " + result.isSuccessful();
                    break;

                case ProgramHeater:
                    mOnChargingAgentRequestReady.onProgramHeaterReady(status, (Response) result);
                    logMessage = "onProgramHeaterReady - " + result.isSuccessful();
                    break;

                case LastSchedule:
                    mOnChargingAgentRequestReady.onGetLastScheduleReady(status, (Response) result);
                    logMessage = "onGetLastScheduleReady - " + result.isSuccessful();
                    break;

                default:
                    // For a CommandType not handled above, no listener method is called, but this
                    // message is still logged once per listener.
                    logMessage = "Unknown OperationType";
                    break;
            }
            AppLogger.logError(LOG_TAG, logMessage);
        }
    }

    // A 302 means the session has expired: log in again and repeat the call.
    private void handleResponse(final CarApi.CommandType commandType, final Response<?> result, final Callback callback,
                                final String request, final String status) {
        if (result.code() == HttpURLConnection.HTTP_MOVED_TEMP) {
            synchronized (cookies) {
                // The stale cookies are dropped so the login request goes out without the expired
                // session, and SaveCookiesInterceptor then records the new one.
                cookies.clear();
            }
            // loginSync blocks, so the re-login runs off the calling thread.
            new Thread(() -> {
            Response<CommandResult> loginResponse = loginSync();
            if (loginResponse != null && loginResponse.isSuccessful()) {
                // The call is rebuilt from the saved request string because a Retrofit Call runs
                // only once; Status, StartHeater, CancelProgram and ProgramHeater all fall through
                // to postCommand.
                Call call;
                switch (commandType) {
                    case GetCars:
                        call = api.getCars();
                        break;
                    case LastMessages:
                        call = api.getLastMessages(request);
                        break;
                    case LastSchedule:
                        call = api.getLastSchedule(request);
                        break;
                    default:
                        call = api.postCommand(request);
                        break;
                }
                // The same callback is reused, so its onResponse repeats its side effects (such as
                // caching the control or program) and calls handleResponse again; another 302
                // triggers another re-login.
                call.enqueue(callback);
            } else {
                // When the re-login fails, listeners receive the original 302 response, posted to
                // the main looper because this branch runs on the worker thread.
                new Handler(Looper.getMainLooper()).post(() -> notifyResult(commandType, result, status));
            }
            }).start();
        } else {
            // All other responses, error codes included, go straight to listeners on the thread
            // that delivered the callback.
            notifyResult(commandType, result, status);
        }
    }

    /**
     * Car id of the last CancelProgram, StartHeater or ProgramHeater call that received any HTTP
     * response, error codes included; getVehicleId returns it.
     */
    private String currentUserId = null;

    private void setCurrentUserId(String id) {
        this.currentUserId = id;
    }

    public static CarApi requireInstance() {
        if (instance == null) {
            // Unlike getInstance2, this never creates the manager, so it throws until getInstance2
            // has run once.
            throw new IllegalStateException("HeaterManager not initialized, please call getInstance(Context) first.");
        }
        return instance;
    }

    /**
     * Raw Set-Cookie values, one per cookie name, meaning the text before the first '='; all
     * access synchronizes on the set because interceptors, handleResponse and clearSession reach
     * it from different threads.
     */
    private HashSet<String> cookies = new HashSet<>();

    // Keeps the cookies the server sets.
    private class SaveCookiesInterceptor implements Interceptor {
        @Override
        public synchronized okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response originalResponse = chain.proceed(chain.request());

            // A cookie re-sent with another value or attributes replaces the entry with the same
            // name.
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                synchronized (cookies) {
                    for (String newCookie : originalResponse.headers("Set-Cookie")) {
                        // Example: for "sid=abc; Path=/" the name is "sid", so any stored
                        // "sid=..." entry is removed before the new header value is added.
                        String name = newCookie.split("=")[0];
                        // Removal goes through the iterator so the set can be changed during the
                        // loop without a ConcurrentModificationException.
                        for (Iterator<String> it = cookies.iterator(); it.hasNext(); ) {
                            if (it.next().split("=")[0].equals(name)) {
                                it.remove();
                            }
                        }
                        cookies.add(newCookie);
                    }
                }
            }
            return originalResponse;
        }
    }

    // Sends the kept cookies with every request.
    private class AddCookiesInterceptor implements Interceptor {
        @Override
        public synchronized okhttp3.Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            String cookieHeader = "";
            synchronized (cookies) {
                for (String cookie : cookies) {
                    // Only the name=value part before the first ';' is sent; stored "a=1; Path=/"
                    // and "b=2" give "a=1; b=2; " (the order follows the HashSet). An empty set
                    // sends an empty header.
                    cookieHeader += cookie.split(";")[0] + "; ";
                }
            }
            builder.header("Cookie", cookieHeader);
            return chain.proceed(builder.build());
        }
    }

    private class AcceptJsonInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // header() replaces any Accept value the request already had, so every call asks for
            // JSON.
            builder.header("Accept", "application/json");
            return chain.proceed(builder.build());
        }
    }

    private List<CommandRequest> listeners = new ArrayList<>();

    @Override
    public synchronized void saveMessage(CommandRequest mOnChargingAgentRequestReady) {
        // Unregisters a listener; removing one that is not registered changes nothing.
        listeners.remove(mOnChargingAgentRequestReady);
    }

    @Override
    public synchronized void saveLastCommand(CommandRequest mOnChargingAgentRequestReady) {
        // Null and already-registered listeners (by equals) are ignored, so each listener gets one
        // callback per result.
        if (mOnChargingAgentRequestReady != null && !listeners.contains(mOnChargingAgentRequestReady))
            listeners.add(mOnChargingAgentRequestReady);
    }


    /**
     * Per car id: {ClimateMode ordinal, command, time in milliseconds when the response was
     * handled}, written by setControlForId.
     */
    private HashMap<String, long[]> controls = new HashMap<>();

    public void setControlForId(String id, CarApi.ClimateMode controlType, int command) {
        AppLogger.logError(LOG_TAG, "setControlForId: " + id + " / " + controlType + " / " + command);
        // Example: ordinal 1 and command 30 stored at time T give {1, 30, T}; a later call for the
        // same car overwrites it.
        controls.put(id, new long[]{controlType.ordinal(), command, System.currentTimeMillis()});
    }

    @Override
    public long[] getHistoryTimes(String id) {
        // Null for a car with no recorded control, or one whose last setClimateMode call failed at
        // the transport level.
        long[] result = controls.get(id);
        AppLogger.logError(LOG_TAG, "getHistoryTimes: " + id + " / " + result);
        return result;
    }

    /**
     * Per car id: {startTime, period, duration} as strings, the last program that received a
     * response.
     */
    private HashMap<String, String[]> programs = new HashMap<>();

    @Override
    public void saveConnection(String id, int startTime, String period, int duration) {
        // A null period removes the car's cached program instead of storing one.
        if (period == null) {
            programs.remove(id);
            return;
        }
        // Example: startTime 420, period p and duration 30 are stored as {"420", p, "30"}.
        String[] program = {String.valueOf(startTime), period, String.valueOf(duration)};
        AppLogger.logError(LOG_TAG, "saveConnection: " + id + " / " + program[0] + " / " + program[1] + " / " + program[2]);
        programs.put(id, program);
    }

    @Override
    public String[] getMessageIds(String id) {
        // Null when no program is cached for this car.
        String[] program = programs.get(id);
        AppLogger.logError(LOG_TAG, "getMessageIds: " + id + " / " + program);
        return program;
    }

    public void loginAsync() {
        AppLogger.logError(LOG_TAG, "loginAsync");
        Credentials credentials = CredentialStore.getInstance().getCredentials();
        // The result skips handleResponse, so a 302 here goes straight to listeners as a Login
        // result with no retry.
        api.login(credentials.getUserName(), credentials.getPassword()).enqueue(new Callback<CommandResult>() {
            @Override
            public void onFailure(Call<CommandResult> call, Throwable t) {
                notifyError(CarApi.CommandType.Login, t, null);
            }

            @Override
            public void onResponse(Call<CommandResult> call, Response<CommandResult> result) {
                notifyResult(CarApi.CommandType.Login, result, null);
            }
        });
    }

    @Override
    public void storeKeyValue(String userName, String password) {
        CredentialStore credentialStore = CredentialStore.getInstance();
        Credentials credentials = new Credentials();
        credentials.setUserName(userName);
        credentials.setPassword(password);
        // Replaces the stored credentials and then logs in with them; listeners receive the
        // outcome as a Login result.
        credentialStore.setCredentials(credentials);
        loginAsync();
    }

    @Override
    public String getToken() {
        return getServerUrl() + "cars#carsIndexAdd";
    }

    @Override
    public void setToken(final String carId) {
        // Sends a cancel-program command. The cached program is removed before sending, so it
        // stays gone even if the request fails.
        final String request = new CancelProgramRequest(carId).toString();
        AppLogger.logError(LOG_TAG, "cancelProgramAsync - request: \n" + request);
        programs.remove(carId);
        api.postCommand(request).enqueue(new Callback<CommandResult>() {
            @Override
            public void onResponse(Call<CommandResult> call, Response<CommandResult> result) {
                setCurrentUserId(carId);
                handleResponse(CarApi.CommandType.CancelProgram, result, this, request, carId);
            }

            @Override
            public void onFailure(Call<CommandResult> call, Throwable t) {
                notifyError(CarApi.CommandType.CancelProgram, t, carId);
            }
        });
    }

    @Override
    public void clearSession() {
        // Forgets both the stored credentials and the session cookies, so the next request goes
        // out unauthenticated.
        CredentialStore.getInstance().clearCredentials();
        synchronized (cookies) {
            cookies.clear();
        }
    }


    @Override
    public void clearAll() {
        AppLogger.logError(LOG_TAG, "getCarsAsync");
        // Enqueues the car-list request; the list reaches listeners as GetCars and is not stored
        // in cars.
        api.getCars().enqueue(new Callback<CarListResponse>() {
            @Override
            public void onResponse(Call<CarListResponse> call, Response<CarListResponse> result) {
                handleResponse(CarApi.CommandType.GetCars, result, this, null, null);
            }

            @Override
            public void onFailure(Call<CarListResponse> call, Throwable t) {
                notifyError(CarApi.CommandType.GetCars, t, null);
            }
        });
    }

    @Override
    public String getVehicleId() {
        return currentUserId;
    }

    @Override
    public void setVehicleId(final String carId) {
        // Sends a status request for the car; the result reaches listeners as Status, with the car
        // id as status.
        final String request = new StatusRequest(carId).toString();
        AppLogger.logError(LOG_TAG, "getStatusAsync - request: \n" + request);
        api.postCommand(request).enqueue(new Callback<CommandResult>() {
            @Override
            public void onResponse(Call<CommandResult> call, Response<CommandResult> result) {
                handleResponse(CommandType.Status, result, this, request, carId);
            }

            @Override
            public void onFailure(Call<CommandResult> call, Throwable t) {
                notifyError(CommandType.Status, t, carId);
            }
        });
    }

    @Override
    public void setClimateMode(final String carId, final CarApi.ClimateMode controlType, final int command) {
        final String request = new ClimateRequest(carId, controlType, command).toString();
        AppLogger.logError(LOG_TAG, "startHeater - request: \n" + request);
        api.postCommand(request).enqueue(new Callback<CommandResult>() {
            @Override
            public void onResponse(Call<CommandResult> call, Response<CommandResult> result) {
                // Cached on any HTTP response, error codes included; a transport failure instead
                // removes any earlier entry for the car.
                setControlForId(carId, controlType, command);
                setCurrentUserId(carId);
                handleResponse(CommandType.StartHeater, result, this, request, carId);
            }

            @Override
            public void onFailure(Call<CommandResult> call, Throwable t) {
                controls.remove(carId);
                notifyError(CommandType.StartHeater, t, carId);
            }
        });
    }

    @Override
    public void storeEndpoint(final String carId, final int startTime, final String period, final int duration) {
        // The constructor takes startTime, then duration, then period, with both numbers passed as
        // strings.
        final String request = new ProgramHeaterRequest(carId, "" + startTime, "" + duration, period).toString();
        AppLogger.logError(LOG_TAG, "programHeaterAsync - request: \n" + request);
        api.postCommand(request).enqueue(new Callback<CommandResult>() {
            @Override
            public void onResponse(Call<CommandResult> call, Response<CommandResult> result) {
                // Cached on any HTTP response; onFailure removes the car's program, so a failed
                // request leaves no program cached.
                saveConnection(carId, startTime, period, duration);
                setCurrentUserId(carId);
                handleResponse(CommandType.ProgramHeater, result, this, request, carId);
            }

            @Override
            public void onFailure(Call<CommandResult> call, Throwable t) {
                notifyError(CommandType.ProgramHeater, t, carId);
                programs.remove(carId);
            }
        });

    }

    @Override
    public void setUserName(final String carId) {
        // Requests the car's recent messages; the result reaches listeners as LastMessages.
        final String request = new LastMessagesRequest(carId, timestamp).toString();
        AppLogger.logError(LOG_TAG, "getLastMessagesAsync - request: \n" + request);
        api.getLastMessages(request).enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> result) {
                handleResponse(CommandType.LastMessages, result, this, request, carId);
            }

            @Override
            public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                notifyError(CommandType.LastMessages, t, carId);
            }
        });
    }

    @Override
    public void setSessionId(final String carId) {
        // Requests the car's last schedule with a body that holds only the car id; the result
        // reaches listeners as LastSchedule.
        final String request = new CarIdJson(carId).toString();
        AppLogger.logError(LOG_TAG, "getLastSchedule - " + request);
        api.getLastSchedule(request).enqueue(new Callback<ScheduleResponse>() {

            @Override
            public void onResponse(Call<ScheduleResponse> call, Response<ScheduleResponse> result) {
                handleResponse(CommandType.LastSchedule, result, this, request, carId);
            }

            @Override
            public void onFailure(Call<ScheduleResponse> call, Throwable t) {
                notifyError(CommandType.LastSchedule, t, carId);
            }
        });
    }

    @Override
    public String getServerUrl() {
        // Base URL of every endpoint, and the prefix of the URL strings returned by the getters
        // below.
        return ProductionConfig.getServerUrl() + "heater/";
    }

    @Override
    public String getVin() {
        return getServerUrl() + "users/";
    }

    @Override
    public String getUserName() {
        return getServerUrl() + "users/login";
    }

    @Override
    public String getSessionId() {
        return getServerUrl() + "users/login#usersRegister";
    }
}
