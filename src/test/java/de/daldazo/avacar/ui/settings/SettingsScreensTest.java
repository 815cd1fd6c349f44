package de.daldazo.avacar.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AdobePrefs;
import java.util.Arrays;
import java.util.LinkedHashSet;

import app.core.CarProfileManager;
import app.core.DongleListAdapter;
import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothDongleManager;
import de.daldazo.avacar.connectivity.bluetooth.BluetoothHelper;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.settings.AppSettings;

/**
 * Job 4: a setting changed on its screen is stored where the code reads it (notifications per car,
 * analytics consent, hands-free compatibility, the partner device).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static SwitchCompat rowSwitch(Activity activity, int rowId) {
        View row = activity.findViewById(rowId);
        return row.findViewById(R.id.settings_item_switch);
    }

    @Test
    public void changedSettingsAreStoredWhereTheyAreRead() {
        Activity notifications = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SwitchCompat tires = rowSwitch(notifications, R.id.setting_notification_tires);
        tires.setChecked(!tires.isChecked());
        boolean tiresOn = tires.isChecked();
        assertTrue(tiresOn == CarProfileManager.getInstance().getSelectedCar().loadSetting("settings_notifications_tire"));

        Activity analytics = Robolectric.buildActivity(AnalyticsSettingActivity.class).setup().get();
        SwitchCompat adobe = analytics.findViewById(R.id.enable_adobe_switch);
        adobe.setChecked(true);
        assertTrue(AdobePrefs.isEnabled());
        adobe.setChecked(false);
        assertFalse(AdobePrefs.isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity handsFree = Robolectric.buildActivity(HandsFreeSettingsActivity.class).setup().get();
        SwitchCompat compatibility = handsFree.findViewById(R.id.compatibility_switch);
        compatibility.setChecked(true);
        assertTrue(AppSettings.INSTANCE.getBoolean("settings_hands_free_compatiblity", false));
    }

    @Test
    public void aChosenPartnerDeviceIsTheOneTheAppPrefers() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothDongleManager.getInstance().getBluetoothAdapter();
        BluetoothDevice headset = bluetooth.getRemoteDevice("00:11:22:33:44:66");
        BluetoothDevice carAudio = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(headset).setName("Headset");
        shadowOf(carAudio).setName("Car audio");
        shadowOf(bluetooth).setBondedDevices(new LinkedHashSet<>(Arrays.asList(headset, carAudio)));

        Activity screen = Robolectric.buildActivity(PartnerDeviceSettingsActivity.class).setup().get();
        ListView devices = screen.findViewById(R.id.partnerDeviceList);
        int row = ((DongleListAdapter) devices.getAdapter()).getPosition(carAudio);
        devices.getAdapter().getView(row, null, devices).performClick();

        CarData car = CarProfileManager.getInstance().getSelectedCar();
        assertEquals(carAudio.getAddress(), car.getVin());
        assertEquals(carAudio, BluetoothHelper.getBondedDevicesPreferring(car).get(0));
    }
}
