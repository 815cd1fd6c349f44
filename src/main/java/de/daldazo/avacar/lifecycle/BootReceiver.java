/*
 * Broadcast receiver that runs after device boot to cancel the tire alarm and each stored
 * vehicle's service alarms, and to reschedule the WeCommerce onboarding alarm when its feature is
 * on and its time is still ahead. setEnabled turns the receiver component on so it gets boot
 * broadcasts.
 */
package de.daldazo.avacar.lifecycle;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import de.daldazo.avacar.data_processing.NotificationReceiver;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import app.core.AppLogger;
import app.core.WeCommerceUtil;

public class BootReceiver extends BroadcastReceiver {

    private static String TAG = BootReceiver.class.getSimpleName();

    /**
     * Enables the component at runtime; DONT_KILL_APP keeps the running process alive while the
     * setting changes.
     */
    public static void setEnabled(Context context) {
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            AppLogger.debug(TAG, "Boot Receiver");
            NotificationReceiver.cancelTireAlarm(context);
            // Loads every stored vehicle and cancels service alarms per vehicle id.
            for (CarData car : AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles()) {
                NotificationReceiver.cancelServiceAlarms(context, car.getId());
            }
            if (WeCommerceUtil.isWxpFeatureEnabled()) {
                long weCommerceOnboardingTestTimestamp = WeCommerceUtil.getOnboardingTimestamp();
                // Alarms do not survive a reboot, so a future onboarding time is rescheduled; a
                // time already passed is dropped.
                if (weCommerceOnboardingTestTimestamp > System.currentTimeMillis()) {
                    WeCommerceUtil.scheduleAlarm(weCommerceOnboardingTestTimestamp);
                }
            }
        }
    }
}
