/*
 * Shows the selected car's notification switches and a master switch that is on only when every
 * switch that applies is on. onCreateView finds each row's switch. onViewCreated loads the stored
 * values, attaches listeners, and hides or disables rows whose features are off. Every listener
 * calls setNotificationSetting, which saves the key, keeps the master and the other switches in
 * step, and notifies observers. Two flags are shared across these steps: isElectricRefuel decides
 * whether the oil switch counts toward the master, and suppressAllListener mutes the master's
 * listener while code changes it.
 */
package de.daldazo.avacar.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import cz.skodaauto.connectlite.R;

import de.evnodex.wecommercesdk.WeCommerceManager;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.vehicle_management.VehicleProfileDetailActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewSettingsRow;

import app.core.CarProfileManager;
import app.core.ConfirmDialog;
import app.core.BaseFragment;
import app.core.RegionFeatures;
import app.core.WeCommerceUtil;
import app.core.AppSessionManager;

public class NotificationSettingsFragment extends BaseFragment {
    private SwitchCompat allSwitch;
    private SwitchCompat warningsSwitch;
    private SwitchCompat weParkSwitch;
    private SwitchCompat inspectionSwitch;
    private SwitchCompat tiresSwitch;
    private SwitchCompat refuelSwitch;
    private SwitchCompat oilSwitch;
    /**
     * Set only around the code-driven master update in setNotificationSetting, so the master's
     * listener does not treat that change as a user toggle.
     */
    private boolean suppressAllListener;
    private SwitchCompat challengesSwitch;
    /**
     * True for an electric car whose voltage and raw temperature both equal Integer.MIN_VALUE; the
     * oil row is then hidden and oil counts as on in areAllNotificationsOn.
     */
    private boolean isElectricRefuel;
    private LayoutViewSettingsRow challengesRow;
    private LayoutViewSettingsRow refuelRow;
    private LayoutViewSettingsRow oilRow;
    private LayoutViewSettingsRow weParkRow;
    private LayoutViewSettingsRow weExperienceRow;
    private SwitchCompat weExperienceSwitch;

    /**
     * Both the region check and the session's active flag must hold; this decides whether the
     * WePark switch counts toward the master, follows it in bulk, and syncs to the session.
     */
    private boolean isWeParkEnabled() {
        return RegionFeatures.isGermanyAvailable() && AppSessionManager.getInstance().isWeParkActive();
    }

    private boolean areAllNotificationsOn() {
        // The bitwise & reads every isChecked without short-circuiting, with the same result as
        // &&. Example: warnings, refuel, inspection, tires and challenges on, oil off and
        // isElectricRefuel true gives allTrue = true.
        boolean allTrue = true & this.warningsSwitch.isChecked() & this.refuelSwitch.isChecked() & this.inspectionSwitch.isChecked() & (this.oilSwitch.isChecked() || this.isElectricRefuel) & this.tiresSwitch.isChecked() & this.challengesSwitch.isChecked();
        // WePark and weExperience join the check only while their features are active; otherwise
        // their disabled, unchecked switches would keep the master off permanently.
        if (isWeParkEnabled()) {
            allTrue &= this.weParkSwitch.isChecked();
        }
        if (!WeCommerceUtil.isWxpFeatureEnabled() || !WeCommerceUtil.isWxpEnabled()) {
            return allTrue;
        }
        return allTrue & this.weExperienceSwitch.isChecked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_settings, null);
        // Each row holds a switch with the same id settings_item_switch, so each lookup is made
        // inside its own row; a lookup from the root view would return the first row's switch
        // every time.
        this.allSwitch = (SwitchCompat) ((LayoutViewSettingsRow) view.findViewById(R.id.setting_notification_all)).findViewById(R.id.settings_item_switch);
        this.warningsSwitch = (SwitchCompat) ((LayoutViewSettingsRow) view.findViewById(R.id.setting_notification_warnings)).findViewById(R.id.settings_item_switch);
        LayoutViewSettingsRow inspectionRow = (LayoutViewSettingsRow) view.findViewById(R.id.setting_notification_inspection);
        this.inspectionSwitch = (SwitchCompat) inspectionRow.findViewById(R.id.settings_item_switch);
        this.tiresSwitch = (SwitchCompat) ((LayoutViewSettingsRow) view.findViewById(R.id.setting_notification_tires)).findViewById(R.id.settings_item_switch);
        this.challengesRow = (LayoutViewSettingsRow) view.findViewById(R.id.setting_notification_challenges);
        this.challengesSwitch = (SwitchCompat) this.challengesRow.findViewById(R.id.settings_item_switch);
        this.refuelRow = (LayoutViewSettingsRow) view.findViewById(R.id.setting_notification_refuel);
        this.refuelSwitch = (SwitchCompat) this.refuelRow.findViewById(R.id.settings_item_switch);
        this.oilRow = (LayoutViewSettingsRow) view.findViewById(R.id.setting_notification_oil);
        this.oilSwitch = (SwitchCompat) this.oilRow.findViewById(R.id.settings_item_switch);
        this.weParkRow = (LayoutViewSettingsRow) view.findViewById(R.id.setting_notification_wepark);
        this.weParkRow.setSeparatorVisibility(View.GONE);
        this.weParkSwitch = this.weParkRow.getSettingsSwitch();
        this.weExperienceRow = (LayoutViewSettingsRow) view.findViewById(R.id.setting_notification_weexperience);
        this.weExperienceSwitch = this.weExperienceRow.getSettingsSwitch();
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // Each switch gets its value before its listener is attached, so loading stored values
        // does not write them back through setNotificationSetting. When the car is not ready,
        // every per-car switch shows off.
        this.warningsSwitch.setChecked(car.isReady() && car.loadSetting("settings_notifications_warning"));
        this.warningsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setNotificationSetting("settings_notifications_warning", buttonView.isChecked()));
        this.refuelSwitch.setChecked(car.isReady() && car.loadSetting("settings_notifications_refuel"));
        this.refuelSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setNotificationSetting("settings_notifications_refuel", buttonView.isChecked()));
        this.inspectionSwitch.setChecked(car.isReady() && car.loadSetting("settings_notifications_inspection"));
        this.inspectionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setNotificationSetting("settings_notifications_inspection", buttonView.isChecked()));
        this.oilSwitch.setChecked(car.isReady() && car.loadSetting("settings_notifications_oil"));
        this.oilSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setNotificationSetting("settings_notifications_oil", buttonView.isChecked()));
        this.tiresSwitch.setChecked(car.isReady() && car.loadSetting("settings_notifications_tire"));
        this.tiresSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setNotificationSetting("settings_notifications_tire", buttonView.isChecked()));
        this.challengesSwitch.setChecked(car.isReady() && car.loadSetting("settings_notifications_challenge"));
        this.challengesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setNotificationSetting("settings_notifications_challenge", buttonView.isChecked()));
        // The WePark state is read from the session rather than from the car's settings, although
        // changes still pass through setNotificationSetting with their own key.
        this.weParkSwitch.setChecked(AppSessionManager.getInstance().isWeParkNotificationEnabled());
        this.weParkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setNotificationSetting("settings_notifications_wepark", buttonView.isChecked()));
        // The row shows only when the feature flag is on and migrateOnboardingFlags returns true;
        // if isWxpEnabled is false, the row stays visible but disabled and unchecked.
        if (!WeCommerceUtil.isWxpFeatureEnabled() || !WeCommerceManager.getInstance().migrateOnboardingFlags()) {
            this.weExperienceRow.setVisibility(View.GONE);
        } else {
            this.weExperienceSwitch.setChecked(car.isReady() && car.loadSetting("settings_notifications_weexperience"));
            this.weExperienceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setNotificationSetting("settings_notifications_weexperience", buttonView.isChecked()));
            if (!WeCommerceUtil.isWxpEnabled()) {
                this.weExperienceSwitch.setChecked(false);
                this.weExperienceRow.setEnabled(false);
            }
        }
        // Must be set before areAllNotificationsOn runs on the next line, because that method
        // reads it; any non-electric car gets false.
        this.isElectricRefuel = car.isElectric() && car.getVoltage() == Integer.MIN_VALUE && car.getRawTemperature() == Integer.MIN_VALUE;
        boolean areAllOn = car.isReady() && areAllNotificationsOn();
        // The derived master state is saved each time the view is created, so the stored "all"
        // value follows the individual keys.
        car.saveSetting("settings_notifications_all", areAllOn);
        this.allSwitch.setChecked(areAllOn);
        // Attached after the master's initial setChecked, so showing the loaded state does not
        // trigger the bulk write.
        this.allSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!NotificationSettingsFragment.this.suppressAllListener) {
                setNotificationSetting("settings_notifications_all", isChecked);
            }
        });
        if (!isWeParkEnabled()) {
            this.weParkSwitch.setChecked(false);
            this.weParkRow.setEnabled(false);
        }
        if (!AppSessionManager.getInstance().isWeParkAvailable() && !AppSessionManager.getInstance().hasWeParkAccount()) {
            this.weParkRow.setVisibility(View.GONE);
            this.weExperienceRow.setSeparatorVisibility(View.GONE);
        }
        // The challenges row loses its separator only when neither optional row is shown; the
        // wePark row never shows one.
        if (this.weParkRow.getVisibility() == View.GONE && this.weExperienceRow.getVisibility() == View.GONE) {
            this.challengesRow.setSeparatorVisibility(View.GONE);
        }
        // Electric cars get the electric refuel title. The flag is recomputed with the same test
        // used before, and the oil row is hidden when it holds. Example: a voltage of 400 makes
        // the flag false, so the oil row stays.
        if (car.isElectric()) {
            this.refuelRow.setTitleText(getString(R.string.notification_settings_electric_refuel));
            boolean bothPlaceholders = true;
            // both values still hold the Integer.MIN_VALUE placeholder
            if (car.getVoltage() != Integer.MIN_VALUE || car.getRawTemperature() != Integer.MIN_VALUE) {
                bothPlaceholders = false;
            }
            this.isElectricRefuel = bothPlaceholders;
            if (this.isElectricRefuel) {
                this.oilRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If the car is not ready, only a dialog is shown and nothing is saved or notified; the switch
     * the user flipped is not reset here.
     */
    private void setNotificationSetting(String key, boolean value) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        if (!car.isReady()) {
            // The positive button label is split onto a new line after each hyphen. Tapping it
            // opens the vehicle detail screen for this car's id with FLAG_ACTIVITY_CLEAR_TOP,
            // which clears any activities above an existing instance in the task.
            new ConfirmDialog(getActivity()).setTitle(String.format(getString(R.string.deactivated_vehicle_title), car.getDisplayNameOrDefault())).setMessage(String.format(getString(R.string.deactivated_vehicle_msg), car.getDisplayNameOrDefault())).setPositiveButton(getString(R.string.settings_vehicle_management_section).replace("-", "-\n"), (dialog, which) -> {
                Intent intent = new Intent(NotificationSettingsFragment.this.getActivity(), VehicleProfileDetailActivity.class);
                intent.putExtra("DETAIL_VEHICLE_ID", car.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NotificationSettingsFragment.this.startActivity(intent);
            }).setNegativeButton(R.string.cancel, null).show();
            return;
        }
        car.saveSetting(key, value);
        // Master branch. Each setChecked below fires that switch's own listener only when its
        // state actually changes, which re-enters this method with the child's key. The explicit
        // saveSetting calls after that store every key, including switches that did not change;
        // oil is written even when its row is hidden.
        if (key.equals("settings_notifications_all")) {
            this.warningsSwitch.setChecked(value);
            this.refuelSwitch.setChecked(value);
            this.inspectionSwitch.setChecked(value);
            this.oilSwitch.setChecked(value);
            this.tiresSwitch.setChecked(value);
            this.challengesSwitch.setChecked(value);
            // WePark and weExperience follow the master only under the same conditions that
            // areAllNotificationsOn uses to count them.
            if (isWeParkEnabled()) {
                this.weParkSwitch.setChecked(value);
            }
            if (WeCommerceUtil.isWxpFeatureEnabled() && WeCommerceUtil.isWxpEnabled()) {
                this.weExperienceSwitch.setChecked(value);
            }
            car.saveSetting("settings_notifications_warning", value);
            car.saveSetting("settings_notifications_refuel", value);
            car.saveSetting("settings_notifications_inspection", value);
            car.saveSetting("settings_notifications_oil", value);
            car.saveSetting("settings_notifications_tire", value);
            car.saveSetting("settings_notifications_challenge", value);
            if (isWeParkEnabled()) {
                syncWeParkSetting(value);
            }
            if (WeCommerceUtil.isWxpFeatureEnabled() && WeCommerceUtil.isWxpEnabled()) {
                car.saveSetting("settings_notifications_weexperience", value);
            }
        } else {
            // Child branch. The master is recomputed from the switches. When the result is off,
            // the listener is muted so that unchecking the master does not run the master branch
            // and turn every other switch off. Example: turning tires off with everything else on
            // gives false; the master unchecks silently and the other switches keep their state.
            boolean allEnabled = areAllNotificationsOn();
            if (!allEnabled) {
                this.suppressAllListener = true;
            }
            this.allSwitch.setChecked(allEnabled);
            // Reset straight away so the user's later taps on the master are handled again.
            this.suppressAllListener = false;
            car.saveSetting("settings_notifications_all", allEnabled);
            // The WePark value is also pushed to the session; syncWeParkSetting does nothing while
            // WePark is not enabled.
            if (key.equals("settings_notifications_wepark")) {
                syncWeParkSetting(value);
            }
        }
        // Runs after every saved change in both branches, never after the not-ready dialog, and
        // re-reads the selected car for its id.
        AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleautomaticServiceLeadOil/" + CarProfileManager.getInstance().getSelectedCar().getId() + "/0");
    }

    /**
     * Package-private; repeats the enabled check, so callers may call it unconditionally.
     */
    void syncWeParkSetting(boolean notificationEnabled) {
        if (isWeParkEnabled()) {
            AppSessionManager.getInstance().setWeParkNotificationEnabled(notificationEnabled);
        }
    }
}
