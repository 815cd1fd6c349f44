/*
 * Robolectric tests for several settings screens, each changing a control and then checking the
 * store the app reads that setting from. Those stores are per-car settings, AdobePrefs,
 * AppSettings, the selected car, ProfileHelper, CarInfoUtils, WeParkManager and the requests
 * recorded by the server field. Some screens are built directly; others are reached through the
 * main activity by selecting a bottom-navigation item and clicking rows, with the main looper
 * idled after each step so posted work runs. Screens the app starts by intent are then built from
 * that recorded intent, found by the helper started, which skips the other started activities.
 * Waits on background threads use StandInSession.waitFor.
 */
package de.daldazo.avacar.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashSet;

import app.core.AdobePrefs;
import app.core.CarInfoUtils;
import app.core.CarProfileManager;
import app.core.DongleListAdapter;
import app.core.LegalText;
import app.core.ProfileHelper;
import app.core.StandInSession;
import app.core.StandInTest;
import app.core.WeParkManager;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothHelper;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.firststart.MainScreenTest;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.profile.TokenActivity;
import de.daldazo.avacar.ui.wepark.WeParkAcceptanceActivity;
import de.daldazo.avacar.ui.wepark.WeParkSettingsActivity;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * Job 4: a setting changed on its screen is stored where the code reads it (notifications per car,
 * analytics consent, hands-free compatibility, the partner device, the e-Golf data consent, the WePark
 * switch turned on again, the trip-completion time, the vehicle data consent at the backend); the WePark switch
 * has its words.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends StandInTest {

    /**
     * Each settings row holds a switch with the shared id settings_item_switch, so the row is
     * found first and the switch is searched only inside it.
     */
    private static SwitchCompat rowSwitch(Activity activity, int rowId) {
        View row = activity.findViewById(rowId);
        return row.findViewById(R.id.settings_item_switch);
    }

    @Test
    public void changedSettingsAreStoredWhereTheyAreRead() {
        Activity notifications = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat tires = rowSwitch(notifications, R.id.setting_notification_tires);
        // Flips the tire switch from whatever it started as, so the test holds for either stored
        // default; the per-car value must follow at once, without idling.
        tires.setChecked(!tires.isChecked());
        boolean tiresOn = tires.isChecked();
        assertTrue(tiresOn == CarProfileManager.getInstance().getSelectedCar().loadSetting("settings_notifications_tire"));

        Activity analytics = Robolectric.buildActivity(AnalyticsSettingActivity.class).setup().get();
        SwitchCompat adobe = analytics.findViewById(R.id.enable_adobe_switch);
        // Both directions are checked, so a switch that only ever writes true would fail.
        adobe.setChecked(true);
        assertTrue(AdobePrefs.isEnabled());
        adobe.setChecked(false);
        assertFalse(AdobePrefs.isEnabled());
        TextView description = analytics.findViewById(R.id.analytics_description);
        Spanned words = (Spanned) description.getText();
        // Clicks the first clickable span in the description; the text must be a Spanned with at
        // least one ClickableSpan, or the cast or the index fails.
        words.getSpans(0, words.length(), ClickableSpan.class)[0].onClick(description); // the privacy statement opens from the text
        assertEquals(LegalText.PRIVACY.getUrlParameter(), shadowOf(analytics).getNextStartedActivity().getStringExtra("URL_PARAMETER"));

        // The hands-free screen is given the phone-state permission before it is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity handsFree = Robolectric.buildActivity(HandsFreeSettingsActivity.class).setup().get();
        SwitchCompat compatibility = handsFree.findViewById(R.id.compatibility_switch);
        compatibility.setChecked(true);
        // The key is read as spelled, compatiblity, with false as the default, so a missing write
        // fails the assertion.
        assertTrue(AppSettings.INSTANCE.getBoolean("settings_hands_free_compatiblity", false));
    }

    @Test
    public void anElectricCarWithAllShownNotificationsOnShowsTheMasterSwitchOn() {
        // An electric car has no oil service, so its oil row is hidden and its oil setting does not count.
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // Fuel type and oil setting are set on the selected car before the screen is built, so the
        // screen sees them when it works out the master switch.
        car.setFuelType(CarData.FuelType.ELECTRIC);
        car.saveSetting("settings_notifications_oil", false);
        Activity notifications = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rowSwitch(notifications, R.id.setting_notification_all).isChecked());
        // The stored master setting must read true as well, not only the shown switch.
        assertTrue(car.loadSetting("settings_notifications_all"));
    }

    @Test
    public void aChosenPartnerDeviceIsTheOneTheAppPrefers() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothDongleManager.getInstance().getBluetoothAdapter();
        // Two bonded devices are given, headset first in the ordered set, so choosing the second
        // shows that the preference does not follow bonding order.
        BluetoothDevice headset = bluetooth.getRemoteDevice("00:11:22:33:44:66");
        BluetoothDevice carAudio = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(headset).setName("Headset");
        shadowOf(carAudio).setName("Car audio");
        shadowOf(bluetooth).setBondedDevices(new LinkedHashSet<>(Arrays.asList(headset, carAudio)));

        Activity screen = Robolectric.buildActivity(PartnerDeviceSettingsActivity.class).setup().get();
        ListView devices = screen.findViewById(R.id.partnerDeviceList);
        // The click goes to the row view the adapter builds for the device's position, so the
        // adapter's own click handling is what stores the choice.
        int row = ((DongleListAdapter) devices.getAdapter()).getPosition(carAudio);
        devices.getAdapter().getView(row, null, devices).performClick();

        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // The chosen device's address is stored as the selected car's getVin value.
        assertEquals(carAudio.getAddress(), car.getVin());
        // getBondedDevicesPreferring must put the stored device first even though it was bonded
        // second.
        assertEquals(carAudio, BluetoothHelper.getBondedDevicesPreferring(car).get(0));
    }

    @Test
    public void theConsentGivenFromTheEgolfSettingsIsKept() throws Exception {
        StandInSession.signIn(server);
        // isAuthCancelled for carMeasurements starts false, and the test passes once the completed
        // flow turns it true.
        assertFalse(ProfileHelper.isAuthCancelled("carMeasurements"));
        // the selected car has no VIN yet
        Activity screen = Robolectric.buildActivity(EgolfSettingsActivity.class).setup().get();
        // Clicking the consent row starts an activity whose intent carries the serialized
        // authorization request, the browser intent and a completion PendingIntent.
        screen.findViewById(R.id.egolf_settings_consent_layout).performClick();
        // The sign-in server's consent page answers at once with a code for the wider scope.
        Intent started = shadowOf(screen).getNextStartedActivity();
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        Intent browser = started.getParcelableExtra("authIntent");
        // Requests the browser URL directly and, with redirects off, reads the Location header the
        // sign-in server answers with, which holds the redirect with the code.
        HttpURLConnection connection = (HttpURLConnection) new URL(browser.getData().toString()).openConnection();
        connection.setInstanceFollowRedirects(false);
        Uri location = Uri.parse(connection.getHeaderField("Location"));
        connection.disconnect();
        // Rebuilds what the completion PendingIntent would deliver: its saved intent plus the
        // AuthorizationResponse parsed from the redirect URI.
        Intent back = new Intent(shadowOf((PendingIntent) started.getParcelableExtra("completeIntent")).getSavedIntent())
                .putExtras(new AuthorizationResponse.Builder(request).fromUri(location).build().toIntent());
        // TokenActivity receives the response; the scope flag changes later on another thread,
        // hence the wait.
        Robolectric.buildActivity(TokenActivity.class, back).setup();
        StandInSession.waitFor(() -> ProfileHelper.isAuthCancelled("carMeasurements"));
    }

    /** The next screen of that class that the activity started, past the others it started. */
    private static Intent started(Activity activity, Class<?> screen) {
        // Drains started intents until one targets the given class; intents without a component
        // are skipped, and null means none matched. Skipped intents are consumed, so a later call
        // cannot see them.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    /** More > settings, and the row with that id tapped. */
    public static void tapSettingsRow(Activity main, int row) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more_overview);
        // Each idle lets the screen change from the previous click finish before the next view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.more_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
    }

    /** More > settings > WePark: the screen it opens. */
    private static ActivityController<WeParkSettingsActivity> openWeParkSettings(Activity main) {
        tapSettingsRow(main, R.id.setting_wepark);
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the WePark settings screen from the intent main recorded and returns the
        // controller, so callers can pause, stop and destroy it.
        return Robolectric.buildActivity(WeParkSettingsActivity.class, started(main, WeParkSettingsActivity.class)).setup();
    }

    /** The text the trip-completion bubble draws. */
    private static String drawnText(View bubble) {
        String[] drawn = new String[1];
        // Draws the bubble into a bitmap of its own size through a Canvas subclass that records
        // the drawText string instead of drawing; the last string drawn wins and null means none.
        // The bubble must be laid out, as a zero width or height makes createBitmap throw.
        bubble.draw(new Canvas(Bitmap.createBitmap(bubble.getWidth(), bubble.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = text;
            }
        });
        return drawn[0];
    }

    @Test
    public void theTripCompletionTimeDraggedOnItsBarIsStoredAndReadBack() {
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass(),
                MainScreenTest.launchAsReturningUser()).setup().get();
        tapSettingsRow(main, R.id.setting_trip_management);
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = main.findViewById(R.id.configureTripsCompleteSeekbar);
        // The bar must be laid out with a height, since the touch coordinates below are taken from
        // its size.
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        // a finger drags the thumb to the fourth of the bar's eight steps (45 minutes)
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        // Targets 3/7 of the track between the paddings: with eight steps, progress 0 to 7, that
        // point is step 3, the fourth; e.g. a 700-pixel track puts the thumb 300 pixels from its
        // left end.
        float x = at[0] + bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 3 / 7f;
        long now = SystemClock.uptimeMillis();
        // Down at the track's left end, a move to the target, then up, all sent through the
        // activity so the bar receives them as one drag.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + bar.getPaddingLeft(), y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        String minutes = "45 " + main.getString(R.string.minutes);
        assertEquals(minutes, drawnText(main.findViewById(R.id.configureTripsCompleteBubble)));
        // The drag must have stored 45 minutes, and the bubble must show the same value.
        assertEquals(45, AppSettings.INSTANCE.getTripFinishMinutes());
        // reopened, it reads back the stored time
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.setting_trip_management).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reopened, the bar reads progress 3 back from the stored 45 minutes.
        assertEquals(3, ((SeekBar) main.findViewById(R.id.configureTripsCompleteSeekbar)).getProgress());
        assertEquals(minutes, drawnText(main.findViewById(R.id.configureTripsCompleteBubble)));
    }

    @Test
    public void theWeParkSwitchTurnedOnAgainStaysOn() throws Exception {
        // The country is set before sign-in and before the main activity is built.
        AppSettings.INSTANCE.setString("chosen_country", Country.Germany.getIsoCode()); // chosen at first start
        StandInSession.signIn(server);
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass(),
                MainScreenTest.launchAsReturningUser()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Services > WePark: its terms, accepted
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.services_overview);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.row_service_wepark).performClick();
        // Accepts the WePark terms on the acceptance screen that the services row started.
        Robolectric.buildActivity(WeParkAcceptanceActivity.class, started(main, WeParkAcceptanceActivity.class)).setup()
                .get().findViewById(R.id.we_park_button_accept).performClick();

        // Three rounds, each on a fresh screen: shown on, clicked off, then on again; each round
        // destroys its screen so the next one reads the stored state.
        boolean[] shown = new boolean[3];
        for (int i = 0; i < 3; i++) {
            ActivityController<WeParkSettingsActivity> settings = openWeParkSettings(main);
            SwitchCompat toggle = settings.get().findViewById(R.id.settings_switch);
            shown[i] = toggle.isChecked();
            if (i < 2) {
                // performClick toggles the switch and runs its listener, as a tap would.
                toggle.performClick(); // off, then on again
            }
            settings.pause().stop().destroy();
        }
        // Expected true, false, true: the switch turned on again is still on after reopening.
        assertTrue(shown[0] && !shown[1] && shown[2]);
        assertTrue(WeParkManager.getInstance().isWeParkEnabled());
    }

    @Test
    public void theWeParkSwitchSaysWhatItTurnsOn() throws Exception {
        StandInSession.signIn(server);
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass(),
                MainScreenTest.launchAsReturningUser()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat toggle = openWeParkSettings(main).get().findViewById(R.id.settings_switch);
        // The switch label must equal the parking row's string.
        assertEquals(main.getString(R.string.settings_row_parking), toggle.getText().toString());
    }

    @Test
    public void returningToTheSettingsLeavesTheCarportConsentUngiven() throws Exception {
        ActivityController<? extends Activity> controller = openSettingsFor("WVWZZZ1KZAW000002");
        Activity main = controller.get();
        // Two pause and resume rounds: the resume path must not turn the consent on.
        for (int i = 0; i < 2; i++) {
            controller.pause().resume(); // back to the app, e.g. from another app
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both the shown switch and the stored consent for this value must stay off.
        assertFalse(rowSwitch(main, R.id.setting_carport_consent).isChecked());
        assertFalse(CarInfoUtils.hasCarportConsent("WVWZZZ1KZAW000002"));
    }

    @Test
    public void theCarportConsentSwitchedOnTheFirstTimeIsGiven() throws Exception {
        ActivityController<? extends Activity> controller = openSettingsFor("WVWZZZ1KZAW000003");
        Activity main = controller.get();
        // The first click on the consent switch, with nothing stored for this car, gives the
        // consent.
        rowSwitch(main, R.id.setting_carport_consent).performClick(); // no consent stored yet for this car
        shadowOf(Looper.getMainLooper()).idle();
        // A resume afterwards must not reset the switch or the stored consent.
        controller.pause().resume(); // back to the app, e.g. from another app
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CarInfoUtils.hasCarportConsent("WVWZZZ1KZAW000003"));
        assertTrue(rowSwitch(main, R.id.setting_carport_consent).isChecked());
    }

    /** Signed in, the selected car given this VIN: More > settings. */
    private ActivityController<? extends Activity> openSettingsFor(String vin) throws Exception {
        StandInSession.signIn(server);
        // Sets the given vin as the selected car's model name before the main activity is built,
        // so the settings read it.
        CarProfileManager.getInstance().getSelectedCar().setModelName(vin);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(MainActivityProvider.getActivityClass(),
                MainScreenTest.launchAsReturningUser()).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.more_overview);
        // Opens More, then the settings entry, idling after each click.
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.more_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** More > settings > vehicle data consent: the screen it opens once the agreement is read. */
    private static SwitchCompat openMevSettings(Activity main) throws InterruptedException {
        tapSettingsRow(main, R.id.setting_mev_consent);
        Intent[] opened = new Intent[1];
        // The screen is started only after the agreement is read in the background, so waitFor
        // retries started until a MEVSettingsActivity intent appears; the array lets the lambda
        // hand that intent out.
        StandInSession.waitFor(() -> (opened[0] = started(main, MEVSettingsActivity.class)) != null);
        // Returns the email switch of a freshly built screen.
        return Robolectric.buildActivity(MEVSettingsActivity.class, opened[0]).setup().get().findViewById(R.id.mev_email_switch);
    }

    @Test
    public void theVehicleDataConsentIsStoredAndReadBack() throws Exception {
        AppSettings.INSTANCE.setString("chosen_country", Country.Germany.getIsoCode()); // chosen at first start
        StandInSession.signIn(server);
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivityProvider.getActivityClass(),
                MainScreenTest.launchAsReturningUser()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat consent = openMevSettings(main);
        // The switch label carries the declaration text served by the backend, which contains the
        // word vehicle.
        assertTrue(consent.getText().toString().contains("vehicle")); // the declaration's text, as the stand-in serves it
        assertFalse(consent.isChecked());
        // With no agreement stored yet, the click creates one by POST.
        consent.performClick(); // none yet: stored
        StandInSession.waitFor(() -> server.requests().contains("POST marketing/agreement"));
        // Reopening builds a new screen that reads the agreement back; since it now exists, a
        // click sends a PUT to marketing/agreement/ followed by an id.
        consent = openMevSettings(main);
        assertTrue(consent.isChecked());
        consent.performClick(); // updated
        StandInSession.waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("PUT marketing/agreement/")));
        // The third screen reads the updated agreement as off.
        assertFalse(openMevSettings(main).isChecked());
    }
}
