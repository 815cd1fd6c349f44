/*
 * Pairs with the dongle the way a user does. Robolectric's shadows provide the Bluetooth adapter,
 * location and a bonded device, and MockConnectionImpl answers with a fixed VIN. The @Before
 * method prepares that radio for every test. openPinScreen and enterPin walk the onboarding pages
 * and hand the found device to the app by broadcast. waitFor polls DongleManager's shared
 * connection state while draining the main looper, since the connection runs on other threads.
 * Every test opens the screen through openPinScreen, which stores controller for the @After
 * teardown.
 */
package de.daldazo.avacar.ui.firststart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;
import android.app.Activity;
import android.view.MenuItem;
import android.widget.AdapterView;
import java.lang.reflect.Proxy;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;

import app.core.DongleDao;
import app.core.DongleManager;
import app.core.NavigationHelper;
import app.core.StandInSession;
import app.core.StandInTest;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.connectivity.ConnectionProgress;
import de.daldazo.avacar.model.car.CarPreferences;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.test.mock.MockConnectionImpl;
import de.daldazo.avacar.ui.connect.firststart.ConnectionFragment;
import de.daldazo.avacar.ui.connect.settings.DongleOverviewActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardRow;
import de.daldazo.avacar.ui.voltage.VoltageInfoActivity;
import de.daldazo.weconnect.ui.MainActivityProvider;

/**
 * Pairing on first start: welcome, PIN, connection through the phone's radio (Robolectric's
 * Bluetooth shadows) to the stand-in dongle, the car's profile from its VIN, the dongle list; the
 * paired car's page shows the VIN the dongle reported, its battery voltage and its carport data
 * from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DonglePairingTest extends StandInTest {

    /**
     * The VIN MockConnectionImpl reports; the tests look the stored car up by it.
     */
    private static final String VIN = "WVWZZZ1JZ3W386752";
    /**
     * The shadow device the scan reports. Its address also keys the dongle record and the overview
     * row.
     */
    private BluetoothDevice device;

    @Before
    public void radio() {
        // The permissions and location setting are granted up front, so the app's connection
        // checks pass without prompts.
        shadowOf(AvaCarApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) AvaCarApp.getInstance().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // getRemoteDevice builds a device for the fixed address. Naming it, marking it bonded and
        // listing it as the adapter's only bonded device makes it look already paired.
        device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("DP_2_1_0815");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // The shared MockConnectionImpl instance is closed before it is given this test's VIN.
        MockConnectionImpl.getInstance().close();
        MockConnectionImpl.getInstance().setVin(VIN);
    }

    private ActivityController<ConnectActivity> controller;

    /**
     * Runs after each test even when it failed, so no screen of one test keeps running into the
     * next.
     */
    @After
    public void closeTheScreen() {
        // its connection timers stop with the screen
        controller.pause().stop().destroy();
    }

    /**
     * Waits until StandInSession reports no connection, then opens a fresh screen and submits the
     * PIN. It returns once the scan result has been broadcast.
     */
    private ConnectActivity connectWithPin(String pin) throws Exception {
        StandInSession.awaitDisconnected();
        return enterPin(openPinScreen(), pin);
    }

    /** The welcome screen's first button: the PIN screen. */
    private ConnectActivity openPinScreen() {
        // setup() runs create, start, resume and visible, so the views are laid out and can be
        // found.
        controller = Robolectric.buildActivity(ConnectActivity.class).setup();
        ConnectActivity activity = controller.get();
        idle();
        activity.findViewById(R.id.dongle_welcome_button1).performClick();
        idle();
        return activity;
    }

    /** The short PIN's dialog is showing; the user dismisses it. */
    private static void dismissShortPinDialog() {
        // The assertion makes the test fail here if no dialog is showing, rather than dismissing a
        // stale one.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    private ConnectActivity enterPin(ConnectActivity activity, String pin) {
        EditText field = activity.findViewById(R.id.dongle_pin_edittext);
        field.setText(""); // a PIN typed before is cleared first
        field.setText(pin);
        // This click submits the PIN; a PIN of valid length leads to the onboarding pager.
        activity.findViewById(R.id.fake_view_for_listening_to_buttonclick).performClick();
        idle();
        // Two presses of the pager's main button advance two pages to ConnectionFragment, which
        // the assertion below confirms. A page added or removed would break this count.
        activity.findViewById(R.id.onboard_pager_main_button).performClick();
        idle();
        activity.findViewById(R.id.onboard_pager_main_button).performClick();
        idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(shown), shown instanceof ConnectionFragment);
        // The scan result is delivered by hand: ACTION_FOUND carries the bonded device, then
        // ACTION_DISCOVERY_FINISHED ends the scan, in the order a scan sends them.
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, draining the looper each round so
     * main-thread callbacks can run. If time runs out, the final assertEquals reports the state
     * actually reached.
     */
    private static void waitFor(ConnectionProgress.ConnectionState state) throws InterruptedException {
        for (int i = 0; i < 200 && DongleManager.getInstance().getConnectionState() != state; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(state, DongleManager.getInstance().getConnectionState());
    }

    @Test
    public void afterAWrongPinTheRightOnePairsAndTheDongleIsListedUntilALongPressDeletesIt() throws Exception {
        // 87654321 is meant to fail authorization here; 12345678 succeeds later.
        ConnectActivity activity = connectWithPin("87654321");
        waitFor(ConnectionProgress.ConnectionState.AUTHORIZATION_FAILURE);
        // The failure dialog may appear a little after the state change, so up to 40 rounds of 50
        // ms wait for it.
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        // OK on the dialog leaves the connection and goes back; the user goes back to the PIN and types the right one
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK, the connection must fall back to NOT_STARTED before the PIN is typed again.
        waitFor(ConnectionProgress.ConnectionState.NOT_STARTED);
        // As many back presses as the back stack needs until DonglePinFragment is in the
        // container.
        while (!(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DonglePinFragment)) {
            activity.onBackPressed();
            idle();
        }
        enterPin(activity, "12345678");
        waitFor(ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK);
        // the profile follows right after the connection state
        for (int i = 0; i < 40 && AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(VIN) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(VIN));
        // The dongle record is found through findByVin by the device's address.
        assertNotNull(DongleDao.getInstance().findByVin(device.getAddress()));

        // Both DongleManager and the Bluetooth dongle manager are disconnected, with 200 ms
        // between, so the overview opens with the connection ended.
        DongleManager.getInstance().disconnect2();
        Thread.sleep(200);
        de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager.getInstance().disconnect();
        DongleOverviewActivity overview = Robolectric.buildActivity(DongleOverviewActivity.class).setup().get();
        idle();
        ListView list = overview.findViewById(R.id.dongleList);
        // The list holds one row per stored dongle, so its count equals the DAO's.
        assertEquals(DongleDao.getInstance().getAll().size(), list.getAdapter().getCount());
        int position = 0;
        // Finds the row whose display name is the device address.
        while (!device.getAddress().equals(((CarPreferences) list.getAdapter().getItem(position)).getDisplayName())) {
            position++;
        }
        // getView is given no convertView, so it builds the row afresh for the menu info.
        View row = list.getAdapter().getView(position, null, list);
        // a long press on the row opens the context menu; its delete item carries the row
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position, 0);
        // A dynamic Proxy acts as the MenuItem. getItemId answers 1, the id the overview's delete
        // item uses; getMenuInfo answers the info; every other method returns null.
        MenuItem delete = (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(), new Class<?>[]{MenuItem.class},
                (proxy, method, args) -> method.getName().equals("getItemId") ? 1
                        : method.getName().equals("getMenuInfo") ? info : null);
        // true means the overview handled the item; it shows a confirmation dialog whose positive
        // button deletes.
        assertTrue(overview.onContextItemSelected(delete));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(DongleDao.getInstance().findByVin(device.getAddress()));
    }

    @Test
    public void thePairedCarShowsItsVinVoltageAndCarportData() throws Exception {
        // The session signs in to the server first, so backend requests such as the carport data
        // get answers.
        StandInSession.signIn(server);
        connectWithPin("12345678");
        waitFor(ConnectionProgress.ConnectionState.BLUETOOTH_OK_DONGLE_OK);
        // Waits until the car is stored and the app has subscribed to something on the connection,
        // so the value set below has a subscriber.
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(VIN) != null
                && !MockConnectionImpl.getInstance().getSubscriptions().isEmpty());
        // 12.31 volts is shown on the voltage screen with one decimal, as 12.3.
        MockConnectionImpl.getInstance().setValue("BatteryVoltage", "BatteryVoltage", 12.31);
        // getReading on the stored car turns positive once the voltage has been stored.
        StandInSession.waitFor(() -> AvaCarDatabase.getInstance().getCarDataDao().getVehicleByVin(VIN).getReading() > 0);

        Activity main = Robolectric.buildActivity(MainActivityProvider.getActivityClass()).setup().get();
        idle();
        // Navigates straight to the car's page destination instead of tapping a tab.
        NavigationHelper.findNavController(main, R.id.main_bottom_nav_host_fragment).navigate(R.id.services_my_volkswagen);
        idle();
        // The VIN row's title must be the VIN that MockConnectionImpl reported.
        assertEquals(VIN, ((LayoutViewCardRow) main.findViewById(R.id.vin_layout)).getTitleText());

        main.findViewById(R.id.voltage_layout).performClick();
        // The tap only records an intent; getNextStartedActivity hands it to a new
        // VoltageInfoActivity.
        Activity voltage = Robolectric.buildActivity(VoltageInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // String.format uses the default locale, so the expected text matches the screen's format:
        // for example "12.3 " plus the volt unit, or "12,3" under a comma locale.
        assertEquals(String.format("%.1f", 12.3) + " " + main.getString(R.string.volt),
                ((TextView) voltage.findViewById(R.id.voltage_layout).findViewById(R.id.tv_header_headline)).getText().toString());

        // the carport data needs the user's consent first
        main.findViewById(R.id.vehicle_details).performClick();
        idle();
        // (the consent's dialog, not one the start's profile request may show after it)
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (main.getString(R.string.carport_consent_message).equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        // StandInSession.waitFor blocks until the carport list exists in the view tree.
        StandInSession.waitFor(() -> main.findViewById(R.id.carport_list) != null);
        ListView list = main.findViewById(R.id.carport_list);
        // Rows are checked by position, counted from 0: row 1 and row 3.
        assertEquals("Hatchback 1.6", carportValue(list, 1));
        assertEquals("BCB", carportValue(list, 3));
    }

    /** A finger's tap at the middle of the view as the user sees it: the window hands it to the view on top there. */
    private static void tapWhereShown(Activity activity, View view) {
        // getLocationInWindow gives the top-left corner in window coordinates, and half the size
        // is added. A 200×80 view at (40, 300) is tapped at (140, 340).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching through the activity lets the window's hit-testing pick the target, so a
        // view covered by another would not get the tap. DOWN at now and UP 50 ms later at the
        // same point make one tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aTapOnContinueChecksTheTypedPin() {
        ConnectActivity activity = openPinScreen();
        EditText field = activity.findViewById(R.id.dongle_pin_edittext);
        View continueButton = activity.findViewById(R.id.dongle_pin_continue_button);
        View toolbar = activity.findViewById(R.id.onboarding_toolbar);
        // Positive heights show layout has run, which the computed tap position relies on.
        assertTrue(field.isShown() && field.getHeight() > 0 && toolbar.isShown() && toolbar.getHeight() > 0);
        // a tap on the field, then the user types
        tapWhereShown(activity, field);
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4}) {
            // Key events go to the activity, which passes them to the focused view, so the "1234"
            // check also proves the tap focused the field.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("1234", field.getText().toString());
        // Four digits are too short, so continue shows the dialog instead of moving on.
        tapWhereShown(activity, continueButton);
        dismissShortPinDialog();
        // setText replaces the four digits; eight digits are accepted and the onboarding pager
        // follows.
        field.setText("12345678");
        tapWhereShown(activity, continueButton);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OnboardingPagerFragment);
    }

    @Test
    public void theKeyboardsDoneChecksTheTypedPin() {
        ConnectActivity activity = openPinScreen();
        EditText field = activity.findViewById(R.id.dongle_pin_edittext);
        tapWhereShown(activity, field);
        // the keyboard connects to the field and shows the action its EditorInfo asks for
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info with the options a keyboard reads from the field.
        InputConnection keyboard = field.onCreateInputConnection(info);
        // The field must ask for Done, must not suppress the enter action, and must be
        // single-line, so the keyboard offers a Done key.
        assertEquals(EditorInfo.IME_ACTION_DONE, info.imeOptions & EditorInfo.IME_MASK_ACTION);
        assertEquals(0, info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        assertEquals(0, info.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // newCursorPosition 1 leaves the cursor after the inserted text, so the later "5678"
        // appends and gives "12345678".
        keyboard.commitText("1234", 1);
        assertEquals("1234", field.getText().toString());
        // The masked action, IME_ACTION_DONE, is sent as if the Done key were pressed.
        keyboard.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        idle();
        dismissShortPinDialog();
        keyboard.commitText("5678", 1);
        keyboard.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OnboardingPagerFragment);
    }

    @Test
    public void aPinTypedOverOneOfTheSameLengthIsTheOneSent() {
        ConnectActivity activity = openPinScreen();
        EditText field = activity.findViewById(R.id.dongle_pin_edittext);
        field.setText("12345678");
        // The second setText replaces the first in full; both are eight characters long.
        field.setText("abcdefgh");
        activity.findViewById(R.id.fake_view_for_listening_to_buttonclick).performClick();
        idle();
        // getPin returns the typed text in upper case: "abcdefgh" becomes "ABCDEFGH".
        assertEquals("ABCDEFGH", activity.getPin());
    }

    /**
     * Builds the row view at that position, counted from 0, and reads its value text.
     */
    private static String carportValue(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.carport_entry_text_value)).getText().toString();
    }
}
