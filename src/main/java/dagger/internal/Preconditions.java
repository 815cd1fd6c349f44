/*
 * Collects static helpers: logging wrappers over AppLogger, a settings JSON parser, keyboard and
 * Bluetooth checks, drive-score calculation, HTTP header map builders, and small collection,
 * exception and coroutine utilities. The class keeps no state of its own; some methods read
 * process-wide singletons such as AvaCarApp.yxYUuG51VV, BluetoothState.instance, AddressDao and
 * TripScoreStore. Scoring starts in computeAggregatedScore, which picks either the five-part
 * weighting or the three-part computeFallbackScore. Each per-metric compute method it calls writes
 * its rounded percentage back into the shared DriveMetrics before the aggregate is written.
 */
package dagger.internal;

import app.core.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Trip;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import o.ClassBasedDeclarationContainer;
import o.CoroutineExceptionHandler;
import o.EmptyList;
import o.SuspendFunction2;
import o.BluetoothPermissions;
import o.WeMjf9CBgT;
import o.SuppressionStrategy;
import o.DeviceQuery;
import o.DriveMetrics;
import o.TripScoreStore;
import o.BluetoothState;
import o.CoroutineErrors;
import o.SettingItem;
import o.KClass;
import o.ArraysKt;
import app.core.AddressDao;
import o.ContinuationImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Preconditions {
    public static void logDebug(String tag, String message) {
        AppLogger.Companion.debug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        AppLogger.Companion.info(tag, message);
    }

    public static void logException(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    public static void logEvent(String eventName) {
        AppLogger.Companion.event("ADCUAmppsj", eventName);
    }

    public static void logWithValidation(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
    }
    /**
     * Reads the "settings" array of a JSON object into SettingItem entries, keeping the name and
     * the enabled flag as text.
     */
    public static ArrayList parseSettings(String json) {
        ArrayList<SettingItem> settings = new ArrayList<>();
        try {
            JSONArray arr = new JSONObject(json).getJSONArray("settings");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                SettingItem item = new SettingItem();
                item.name = obj.getString("setting_name");
                // The boolean is stored as the string "true" or "false", so readers of item.value
                // compare text, not a boolean.
                item.value = "" + obj.getBoolean("setting_enabled");
                settings.add(item);
            }
        } catch (JSONException ex) {
            // Parsing stops at the first bad entry or missing key, but items already added are
            // still returned, so a failure partway yields a partial list rather than an empty one.
            logException(ex);
        }
        return settings;
    }
    /**
     * Takes the part of the root view's height not covered by the visible frame as the keyboard
     * height, converts it to dp and compares it with a threshold.
     */
    public static boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom + r.top;
        // Example: root height 2000 px, visible frame top 0 and bottom 1200 gives 800 px; at
        // density 2.75 that is about 291 dp, above 150, so the result is true.
        float denDP = AvaCarApp.yxYUuG51VV.getResources().getDisplayMetrics().density;
        float heightDpKeypadHeight = keypadHeight / denDP;
        return heightDpKeypadHeight > 150f;
    }
    /**
     * Share of good samples as a percentage, good * 100 / (good + bad); e.g. 30 good and 10 bad
     * gives 75.0, stored as 75 in speedScore and returned unrounded for weighting.
     */
    public static double computeSpeedScore(DriveMetrics result) {
        long j = result.goodSpeedCount;
        long m = j + result.badSpeedCount;
        // With no samples at all the denominator becomes 1, so the score is 0 rather than a
        // division by zero.
        double speedResult = ((j * 100.0) / (m == 0 ? 1L : m));
        result.speedScore = (int) Math.round(speedResult);
        logInfo("SmoothDriveUtil", "Speed Result: " + speedResult + "%");
        return speedResult;
    }

    /**
     * Same ratio as the speed score, applied to the brake counters and written to brakeScore.
     */
    public static double computeBrakeScore(DriveMetrics result) {
        long j = result.goodBrakeCount;
        long m = j + result.badBrakeCount;
        double brakeResult = ((j * 100.0) / (m == 0 ? 1L : m));
        result.brakeScore = (int) Math.round(brakeResult);
        logInfo("SmoothDriveUtil", "Brake Result: " + brakeResult + "%");
        return brakeResult;
    }

    /**
     * Same ratio over the coolant counters, written to coolantScore; only the full weighting in
     * computeAggregatedScore uses it.
     */
    public static double computeCoolantScore(DriveMetrics result) {
        long k = result.goodCoolantCount;
        long l = k + result.badCoolantCount;
        double coolantResult = ((k * 100.0) / (l == 0 ? 1L : l));
        result.coolantScore = (int) Math.round(coolantResult);
        logInfo("SmoothDriveUtil", "Coolant Result: " + coolantResult + "%");
        return coolantResult;
    }

    /**
     * Same ratio over the acceleration counters, written to accelerationScore; both weightings use
     * it.
     */
    public static double computeAccelerationScore(DriveMetrics result) {
        long j = result.goodAccelerationCount;
        long m = j + result.badAccelerationCount;
        double accelerationResult = ((j * 100.0) / (m == 0 ? 1L : m));
        result.accelerationScore = (int) Math.round(accelerationResult);
        logInfo("SmoothDriveUtil", "Acceleration Result: " + accelerationResult + "%");
        return accelerationResult;
    }

    /**
     * Same ratio over the RPM counters, written to rpmScore; only the full weighting uses it.
     */
    public static double computeRpmScore(DriveMetrics result) {
        long j = result.goodRpmCount;
        long m = j + result.badRpmCount;
        double rpmResult = ((j * 100.0) / (m == 0 ? 1L : m));
        result.rpmScore = (int) Math.round(rpmResult);
        logInfo("SmoothDriveUtil", "RPM Result: " + rpmResult + "%");
        return rpmResult;
    }
    /**
     * Three-part score used for vehicles with reduced scoring; rpmScore and coolantScore are left
     * untouched in the DriveMetrics.
     */
    public static void computeFallbackScore(DriveMetrics result) {
        double accelResult = computeAccelerationScore(result);
        double brakeResult = computeBrakeScore(result);
        double speedResult = computeSpeedScore(result);
        // Weights sum to 1.0; e.g. acceleration 80, brake 60, speed 90 gives 32 + 18 + 27 = 77.
        double aggregated = (accelResult * 0.4) + (brakeResult * 0.3) + (speedResult * 0.3);
        result.aggregatedScore = (int) Math.round(aggregated);
        logInfo("SmoothDriveUtil", "Aggregated Result: " + aggregated + "%");
    }

    /**
     * Looks up the trip and its vehicle to choose the weighting, then fills every per-metric score
     * and the aggregate on the same object it returns.
     */
    public static DriveMetrics computeAggregatedScore(DriveMetrics result) {
        try {
            // If the trip or vehicle lookup throws, for example a null trip failing at
            // trip.vehicleId, the exception is logged and the full five-part weighting is used.
            Trip trip = AddressDao.getInstance().getById(result.tripId);
            // Reduced scoring leaves out RPM and coolant
            if (TripScoreStore.getInstance().getVehicle(trip.vehicleId).isReducedScoring()) {
                computeFallbackScore(result);
                return result;
            }
        } catch (Exception ex) {
            logException(ex);
        }
        double rpmResult = computeRpmScore(result);
        double accelResult = computeAccelerationScore(result);
        double brakeResult = computeBrakeScore(result);
        double coolantResult = computeCoolantScore(result);
        double speedResult = computeSpeedScore(result);
        // Weights sum to 1.0; e.g. RPM 50, acceleration 80, brake 60, coolant 100, speed 90 gives
        // 15 + 16 + 12 + 10 + 18 = 71.
        double aggregated =
                (rpmResult * 0.3) + (accelResult * 0.2) + (brakeResult * 0.2) + (coolantResult * 0.1) + (speedResult * 0.2);
        result.aggregatedScore = (int) Math.round(aggregated);
        logInfo("SmoothDriveUtil", "Aggregated Result: " + aggregated + "%");
        return result;
    }
    /**
     * Header set with bearer token and JSON Accept but no API version header.
     */
    public static HashMap buildAuthorizedHeaders(String xAccessToken, String acceptLanguage, String clientInfo) {
        HashMap headers = new HashMap();
        headers.put("Authorization", "Bearer " + xAccessToken);
        headers.put("Accept-Language", acceptLanguage);
        headers.put("dmp-client-info", clientInfo);
        headers.put("Accept", "application/json;charset=UTF-8");
        return headers;
    }

    /**
     * Returns the bonded devices minus those named with the "DP_2_0_" prefix, with the device
     * whose address matches searchQuery.tcuAddress moved to the front.
     */
    public static ArrayList<BluetoothDevice> listPairedDevices(DeviceQuery searchQuery) {
        ArrayList<BluetoothDevice> availableDevices = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothState.instance.adapter;
        // With no adapter or with the permission denied, the empty list created above is returned.
        if (adapter != null && !BluetoothPermissions.isPermissionDenied()) {
            availableDevices = new ArrayList<>(adapter.getBondedDevices());
            BluetoothDevice deviceHasTcuUid = null;
            ArrayList<BluetoothDevice> dp20Devices = new ArrayList<>();
            for (BluetoothDevice device : availableDevices) {
                // If several devices matched, the last one seen would win; a null tcuAddress never
                // matches.
                if (device.getAddress().equals(searchQuery.tcuAddress))
                    deviceHasTcuUid = device;
                if (device.getName() != null && device.getName().startsWith("DP_2_0_")) {
                    dp20Devices.add(device);
                }
            }
            // The TCU device is removed here if its name has the prefix, but it is then added back
            // at index 0, so a matching address always keeps its device in the list.
            availableDevices.removeAll(dp20Devices);
            if (deviceHasTcuUid != null) {
                availableDevices.remove(deviceHasTcuUid);
                availableDevices.add(0, deviceHasTcuUid);
            }
        }
        return availableDevices;
    }

    /**
     * Same as the authorized set but with the API version header and without the Accept header.
     */
    public static HashMap buildV2Headers(String xAccessToken, String acceptLanguage, String clientInfo) {
        HashMap headers = new HashMap();
        headers.put("Authorization", "Bearer " + xAccessToken);
        headers.put("Accept-Language", acceptLanguage);
        headers.put("dmp-client-info", clientInfo);
        headers.put("dmp-api-version", "v2.0");
        return headers;
    }

    /**
     * HashMap keys are case-sensitive, so the lowercase "authorization" key is a separate key from
     * "Authorization" used by the other builders.
     */
    public static HashMap buildLowercaseAuthHeaders(String xAccessToken, String acceptLanguage, String clientInfo) {
        HashMap headers = new HashMap();
        headers.put("authorization", "Bearer " + xAccessToken);
        headers.put("Accept-Language", acceptLanguage);
        headers.put("dmp-client-info", clientInfo);
        return headers;
    }
    /**
     * Full header set; the content headers are added only for a non-null, non-empty body.
     */
    public static HashMap buildBodyRequestHeaders(String xAccessToken, String requestBody, String acceptLanguage, String clientInfo) {
        HashMap headers = new HashMap();
        headers.put("Authorization", "Bearer " + xAccessToken);
        headers.put("Accept-Language", acceptLanguage);
        headers.put("dmp-client-info", clientInfo);
        headers.put("Accept", "application/json;charset=UTF-8");
        headers.put("dmp-api-version", "v2.0");
        if (requestBody != null && requestBody.length() > 0) {
            headers.put("Content-Type","application/json;charset=UTF-8");
            // Length counts UTF-8 bytes, not chars: a body containing "é" counts that character as
            // 2.
            headers.put("Content-Length", String.valueOf(requestBody.getBytes(StandardCharsets.UTF_8).length));
        }
        return headers;
    }
    /**
     * Unlike the other builders, the Authorization header is left out when the token is null, and
     * gzip encoding is accepted.
     */
    public static HashMap buildOptionalAuthHeaders(String xAccessToken, String acceptLanguage, String clientInfo) {
        HashMap headers = new HashMap();
        if (xAccessToken != null) {
            headers.put("Authorization", "Bearer " + xAccessToken);
        }
        headers.put("Accept-Language", acceptLanguage);
        headers.put("dmp-client-info", clientInfo);
        headers.put("Accept", "application/json;charset=UTF-8");
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }


    /**
     * Copies the first entry in insertion order into an immutable one-entry map; an empty map
     * makes iterator().next() throw NoSuchElementException.
     */
    public static final Map singleEntry(LinkedHashMap map) {
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }


    /**
     * A key mapped to null returns defaultValue just like a missing key, which differs from
     * Map.getOrDefault.
     */
    public static final Object getOrDefaultValue(Map map, Object key, Object defaultValue) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        Object result;
        Object obj = map.get(key);
        if (obj == null)
            result = defaultValue;
        else
            result = obj;
        return result;
    }

    public static boolean isBluetoothEnabled() {
        // Get the default Bluetooth adapter.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Check if Bluetooth is supported on the device and if it's enabled.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Used where a provided value must not be null; throws with a fixed message instead of
     * returning.
     */
    public static void requireProvidedValue(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Appends element to result, using transform if given, otherwise the element's own text.
     */
    public static final void appendElement(StringBuilder result, Object element, Function1 transform) throws IOException
    {
        CharSequence charSequence;
        // A transform takes precedence over every other case, and its result must be a
        // CharSequence or the cast fails.
        if(transform!=null)
            charSequence =(CharSequence) transform.invoke(element);
        else if((element==null)?false:!(element instanceof CharSequence))
        {
            // A Character is appended as a single char and the method returns early.
            if(element instanceof Character)
            {
                result.append(((Character)element).charValue());
                return;
            }
            charSequence= String.valueOf(element);
        }
        else
            charSequence = (CharSequence)element;
        // Reached for a CharSequence or for null; StringBuilder appends a null CharSequence as the
        // text "null".
        result.append(charSequence);
    }
    public static final List listOfSingle(final Object element)
    {
        final List singletonList=Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList,"singletonList(element)");
        return singletonList;
    }
    /**
     * Grows a size into a larger capacity: negatives are returned unchanged, 0 to 2 get plus one,
     * and larger values become value / 0.75 + 1 truncated, e.g. 12 gives 17 and 3 gives 5.
     */
    public static final int nextCapacity(int value)
    {
        if(value>=0)
        {
            // From 2^30 upward the result is Integer.MAX_VALUE, which keeps the float computation
            // from exceeding the int range.
            if(value<3)
                value++;
            else
                value=value<1073741824?(int)((float)value/0.75F +1.0F):Integer.MAX_VALUE;
        }
        return value;
    }
    /**
     * Closes closeable after a block that may have failed with exception; a null closeable does
     * nothing.
     */
    public static final void closeFinally(Closeable closeable, Throwable exception)
            throws IOException
    {
        if(closeable!=null)
        {
            // With no pending exception, a failure from close propagates to the caller.
            if(exception==null)
                closeable.close();
            else try
            {
                closeable.close();
            }
            catch (Throwable e)
            {
                // With a pending exception, a failure from close is attached to it as suppressed
                // and not thrown, so the first exception stays the primary one.
                addSuppressedException(exception,e);
            }
        }
    }
    public static final void addSuppressedException(Throwable e, Throwable suppressed) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        Intrinsics.checkNotNullParameter(suppressed, "exception");
        // Throwable.addSuppressed rejects a throwable suppressing itself, so that case is skipped
        // here.
        if (e != suppressed) {
            SuppressionStrategy.implementations.addSuppressed(e, suppressed);
        }
    }
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        // With no focused view a null window token is passed to the input method manager.
        inputManager.hideSoftInputFromWindow(currentFocusedView == null ? null : currentFocusedView.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS
        );
    }
    /**
     * No arguments yields the shared EmptyList.INSTANCE; otherwise the array is wrapped by
     * ArraysKt.asList.
     */
    public static final List listOfElements(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return elements.length > 0 ? ArraysKt.asList(elements) : EmptyList.INSTANCE;
    }
    public static final List optimizeReadOnlyList(List list) {
        List result;
        int sz = list.size();
        if(sz!=0)
        {
            // Size 0 gives the shared EmptyList, size 1 a new singleton list holding that element,
            // and larger lists are returned as given.
            result= sz!=1?list:listOfSingle(list.get(0));
        }
        else
            result = EmptyList.INSTANCE;
        return result;
    }
    public static final boolean charEqualsIgnoreCase(final char char0, final char char1, final boolean ignoreCase)
    {
        if(char0==char1)
            return true;
        if(!ignoreCase)
            return false;
        char upperCase0 =Character.toUpperCase(char0);
        char upperCase1 =Character.toUpperCase(char1);
        // The second check catches pairs whose uppercase forms differ but whose lowercase forms
        // agree, such as 'İ' and 'i', which both lowercase to 'i'.
        return upperCase0==upperCase1||Character.toLowerCase(upperCase0)==Character.toLowerCase(upperCase1);
    }
    public static final boolean isWhitespaceOrSpace(char c) {
        // isSpaceChar adds space characters that isWhitespace leaves out, such as the no-break
        // space U+00A0.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception)
    {
        try {
            // A handler found in the context takes the exception, and no further handling follows.
            CoroutineExceptionHandler coroutineExceptionHandler = context.get(CoroutineExceptionHandler.pq86cG3mXs.k4xtNlyifo);
            if(coroutineExceptionHandler!= null)
            {
                coroutineExceptionHandler.handleException(context,exception);
                return;
            }
        }
        catch (Throwable throwable)
        {
            // If the lookup or the handler threw something other than the original exception, that
            // failure becomes the cause of a new RuntimeException, with the original attached as
            // suppressed.
            if(exception!=throwable)
            {
                RuntimeException e = new RuntimeException("Exception while trying to handle coroutine exception" ,throwable);
                addSuppressedException(e,exception);
                exception = e;
            }
            // Both the wrapped failure and a context without a handler end up in
            // CoroutineErrors.handleUncaught.
            CoroutineErrors.handleUncaught(context,exception);
            return;
        }
        CoroutineErrors.handleUncaught(context,exception);
    }

    /**
     * Maps a primitive class to its wrapper, such as int to Integer and void to Void;
     * non-primitive classes are returned unchanged.
     */
    public static final Class toBoxedClass(KClass kClass)
    {
        Intrinsics.checkNotNullParameter(kClass,"<this>");
        final Class clazz=((ClassBasedDeclarationContainer) kClass).getJClass();
        Class result = clazz;
        if(!clazz.isPrimitive())
            result=clazz;
        else
            switch(clazz.getName())
            {
                case "boolean":
                    result = Boolean.class;
                    break;
                case "byte":
                    result = Byte.class;
                    break;
                case "char":
                    result = Character.class;
                    break;
                case "double":
                    result = Double.class;
                    break;
                case "float":
                    result = Float.class;
                    break;
                case "int":
                    result = Integer.class;
                    break;
                case "long":
                    result = Long.class;
                    break;
                case "short":
                    result = Short.class;
                    break;
                case "void":
                    result = Void.class;
                    break;
            }
        return result;
    }

    public static final Continuation createContinuation(final Object receiver,
        final Continuation completion,final SuspendFunction2 block)
    {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The block must be a WeMjf9CBgT, otherwise the cast throws ClassCastException.
        Continuation result=((WeMjf9CBgT)block).create(receiver,completion);
        return result;
    }
    public static final Continuation interceptContinuation(Continuation continuation)
    {
        Continuation result=null;
        Intrinsics.checkNotNullParameter(continuation,"<this>");
        // Only a ContinuationImpl is asked for its intercepted form; any other continuation, or a
        // null intercepted result, falls back to the continuation passed in.
        ContinuationImpl continuationImpl=continuation instanceof ContinuationImpl?(ContinuationImpl)continuation:null;
        if(continuationImpl!=null)
        {
            Continuation intercepted = continuationImpl.intercepted();
            if(intercepted !=null)
                result=intercepted;
        }
        return result==null?continuation:result;
    }

}
