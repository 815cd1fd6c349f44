package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.mivanix.datlib.DataElement;

import net.openid.appauth.AuthorizationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * The user's consent to the car data reading (warning lights, car measurements) and the screens
 * around it. A consent is a scope of the signed-in session ("warning_lights", "carMeasurements");
 * asking for it runs the sign-in's consent flow (ProfileHelper.startTokenFlow). A request that
 * comes while no screen is at hand (a finished sync) is kept as pending and shown on the next
 * resume of the main screen.
 */
public final class PduConsentNavigator {
    public static final String WARNING_LIGHTS = "warning_lights";
    public static final String CAR_MEASUREMENTS = "carMeasurements";
    private static final String PENDING_KEY = "pdu_consent_pending";

    private static BackendEnvironment environment;
    /** True from starting the consent flow until the session reports its answer. */
    private static boolean showing;
    private static final StateListener consentAnswerListener = new ConsentAnswerListener();

    private PduConsentNavigator() {
    }

    /** Called once the session is set up; before that no consent counts as given. */
    public static void init(BackendEnvironment backendEnvironment) {
        environment = backendEnvironment;
    }

    public static boolean isEnabled(String consent) {
        if (environment == null) {
            return false;
        }
        AuthenticationManager session = AvaCarApp.getInstance().getUserSession();
        return session != null && session.isLoggedIn() && session.isConsentGiven(consent);
    }

    public static boolean isWarningLightsAllowed() {
        return isEnabled(WARNING_LIGHTS);
    }

    public static boolean isCarMeasurementsAllowed() {
        return isEnabled(CAR_MEASUREMENTS);
    }

    public static boolean isPending() {
        return AppSettings.INSTANCE.getBoolean(PENDING_KEY, false);
    }

    public static boolean isConsentPending() {
        return isPending();
    }

    public static boolean isShowing() {
        return showing;
    }

    /** A request is waiting and the consent flow is not already on screen. */
    public static boolean shouldShowConsent() {
        return isPending() && !showing;
    }

    /** A request is waiting for the user's answer. */
    public static boolean isConsentRequired() {
        return isPending();
    }

    /** The car data reading is switched on, but the (new) session lacks the consent. */
    public static boolean isConsentUpdateRequired() {
        return PDUManager.INSTANCE.isPDUModeActivated() && !isWarningLightsAllowed();
    }

    /** Shows a waiting request on the given screen. */
    public static void navigate(Activity activity) {
        if (isPending()) {
            showConsent(activity);
        }
    }

    /** Starts the consent flow for the warning lights; the request is no longer pending. */
    public static void showConsent(Activity activity) {
        if (activity == null) {
            setPending(true);
            return;
        }
        setPending(false);
        showing = true;
        AuthenticationManager session = AvaCarApp.getInstance().getUserSession();
        if (session != null) {
            session.registerStateListener(consentAnswerListener);
        }
        ProfileHelper.startTokenFlow(activity, WARNING_LIGHTS);
    }

    /**
     * Asks for the consent from anywhere: on the given screen (or the context, when it is one), else
     * the request waits for the next main screen.
     */
    public static void showConsent(Context context, Activity activity) {
        if (activity == null && context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            setPending(true);
        } else {
            showConsent(activity);
        }
    }

    public static void showConsentIfNeeded(Activity activity) {
        if (!isWarningLightsAllowed() && !showing) {
            showConsent(activity);
        }
    }

    /**
     * After sign-in: opens the main screen first when asked to, then the consent flow above it.
     */
    public static void openConsent(Activity activity, boolean openMainScreen) {
        if (openMainScreen) {
            openNextScreen(activity);
        }
        showConsent(activity);
    }

    public static void openNextScreen(Activity activity) {
        Intent intent = new Intent(activity, MainActivityProvider.getActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Shows the car's warning lights that the data reading knows (or that none are known yet).
     */
    public static void openWarningLights(Activity activity, boolean hasWarningLights) {
        List<WarningLight> lights = hasWarningLights
                ? PDUManager.INSTANCE.getAvailableWarningLights(CarProfileManager.getInstance().getSelectedCar().getModelName())
                : null;
        showWarningLights(activity, lights);
    }

    public static void showConsentDialog(Context context, boolean hasWarningLights) {
        if (context instanceof Activity) {
            openWarningLights((Activity) context, hasWarningLights);
        }
    }

    public static void showWarningLights(Activity activity, List<WarningLight> lights) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(R.string.warning_lights);
        if (lights == null || lights.isEmpty()) {
            dialog.setMessage(R.string.pdu_automatic_tingeltour_desc);
        } else {
            StringBuilder names = new StringBuilder();
            for (WarningLight light : lights) {
                if (names.length() > 0) {
                    names.append('\n');
                }
                names.append(light.getName());
            }
            dialog.setMessage(names.toString());
        }
        dialog.setPositiveButton(R.string.OK, (d, which) -> d.dismiss());
        dialog.show();
    }

    /** The reading found the car's warning lights: show them, then ask for the consent. */
    public static void navigateToConsent(AppCompatActivity activity, List<WarningLight> availableWarningLights) {
        showWarningLights(activity, availableWarningLights);
        if (!isWarningLightsAllowed()) {
            showConsent(activity);
        }
    }

    public static void navigateToError(AppCompatActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(R.string.pdu_onboarding_notification_title);
        dialog.setMessage(R.string.pdu_fingerprint_notification_text);
        dialog.setPositiveButton(R.string.OK, (d, which) -> d.dismiss());
        dialog.show();
    }

    public static void showTingelTourPopup(AppCompatActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle(R.string.pdu_identify_ecus);
        dialog.setMessage(R.string.pdu_tingeltour_dialog_text);
        dialog.setPositiveButton(R.string.OK, (d, which) -> d.dismiss());
        dialog.show();
    }

    /**
     * Turns measurements keyed "object_attribute" (DataIdRegistry.buildKey) into one CarEvent per
     * object, in the order first met. A key without "_" names both object and attribute.
     */
    public static List<CarEvent> parseEvents(Map<String, ?> measurements) {
        Map<String, CarEvent> events = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : measurements.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            int split = key.indexOf('_');
            String object = split > 0 ? key.substring(0, split) : key;
            String attribute = split > 0 ? key.substring(split + 1) : key;
            CarEvent event = events.get(object);
            if (event == null) {
                event = new CarEvent(object);
                events.put(object, event);
            }
            event.addElement(new IndicatorElement(object, attribute, entry.getValue(), DataElement.ABSOLUTE, DataElement.STATE_OK, ""));
        }
        return new ArrayList<>(events.values());
    }

    private static void setPending(boolean pending) {
        AppSettings.INSTANCE.setFlag(PENDING_KEY, pending);
    }

    /** Ends "showing" when the session answers the consent request (given or not). */
    private static final class ConsentAnswerListener implements StateListener {
        private void answered() {
            showing = false;
            AuthenticationManager session = AvaCarApp.getInstance().getUserSession();
            if (session != null) {
                session.unregisterStateListener(this);
            }
        }

        @Override
        public void onOpen() {
            answered();
        }

        @Override
        public void onClose() {
            answered();
        }

        @Override
        public void onCancel() {
            answered();
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onSelect() {
        }

        @Override
        public void onResult(AuthorizationException exception) {
        }

        @Override
        public void onRefresh() {
        }
    }
}
