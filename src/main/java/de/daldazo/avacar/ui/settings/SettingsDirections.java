/*
 * Builds the navigation actions that the settings screens hand to the navigation controller, each
 * tied to one action id from R.id. The argument-carrying actions keep their values in a private
 * HashMap keyed by the argument name. getArguments copies into a new Bundle only the keys that are
 * present, and equals and hashCode read the same getters, so two actions with equal arguments and
 * id stay interchangeable. Two factories return actions built by GlobalActions instead of the
 * classes here.
 */
package de.daldazo.avacar.ui.settings;

import android.os.Bundle;
import android.os.Parcelable;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.GlobalActions;
import de.daldazo.dmplib.model.marketing.MarketingAgreement;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

/**
 * Factory methods for navigation actions from the settings screens. Actions without arguments are
 * plain ActionOnlyNavDirections wrappers around a resource id. The nested classes carry arguments and compare
 * by value.
 */
public class SettingsDirections {

    public static NavDirections toDongleUpdate() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_more_settings_dataplug_update);
    }

    public static NavDirections toHandsFreeSettings() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_more_settings_hands_free);
    }

    public static NavDirections toMoreSettingsPartnerDevice() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_more_settings_partner_device);
    }

    /**
     * The constructor is private, so instances come only from toAutoServiceLead; the VIN key is
     * stored even for a null VIN.
     */
    public static class ActionToAutoServiceLeadSettings implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToAutoServiceLeadSettings(String intentExtraVin) {
            this.arguments.put("intent_extra_vin", intentExtraVin);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // Since the constructor always puts the key, this branch always runs, and a null VIN
            // reaches the Bundle as a null String.
            if (this.arguments.containsKey("intent_extra_vin")) {
                __outBundle.putString("intent_extra_vin", (String) this.arguments.get("intent_extra_vin"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_setting_fragment_to_autoServiceLead_settings;
        }

        public String getIntentExtraVin() {
            return (String) this.arguments.get("intent_extra_vin");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToAutoServiceLeadSettings that = (ActionToAutoServiceLeadSettings) object;
            // Key presence is compared before the values, so a missing key and a stored null would
            // count as different, though the shown constructor never leaves the key missing.
            if (this.arguments.containsKey("intent_extra_vin") != that.arguments.containsKey("intent_extra_vin")) {
                return false;
            }
            if (getIntentExtraVin() != null) {
                if (!getIntentExtraVin().equals(that.getIntentExtraVin())) {
                    return false;
                }
            } else if (that.getIntentExtraVin() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int vinHash;
            if (getIntentExtraVin() != null) {
                vinHash = getIntentExtraVin().hashCode();
            } else {
                vinHash = 0;
            }
            // Example: a null VIN gives vinHash 0, so if getActionId returns 5 the result is (0 +
            // 31) * 31 + 5 = 966.
            return ((vinHash + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionSettingFragmentToAutoServiceLeadSettings(actionId=" + getActionId() + "){intentExtraVin=" + getIntentExtraVin() + "}";
        }
    }

    /**
     * Accepts null; a null VIN produces an action whose argument is present but empty, and which
     * equals any other null-VIN action.
     */
    public static SettingsDirections.ActionToAutoServiceLeadSettings toAutoServiceLead(String intentExtraVin) {
        return new SettingsDirections.ActionToAutoServiceLeadSettings(intentExtraVin);
    }

    public static NavDirections toMoreSettingPdu() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_more_setting_pdu);
    }

    public static NavDirections toWxpSettings() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_wxp_settings);
    }

    public static NavDirections toGuideInformActivated() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_guide_inform_activated);
    }

    /**
     * Returns an empty action; callers add the VIN afterwards through setVin, which returns the
     * same instance for chaining.
     */
    public static SettingsDirections.ActionToGuideInform toGuideInform() {
        return new SettingsDirections.ActionToGuideInform();
    }

    public static class ActionToGuideInform implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionToGuideInform() {
        }

        /**
         * Calling it again overwrites the previous VIN; passing null still marks the key as
         * present.
         */
        public SettingsDirections.ActionToGuideInform setVin(String vin) {
            this.arguments.put("vin", vin);
            return this;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("vin")) {
                __outBundle.putString("vin", (String) this.arguments.get("vin"));
            }
            // Nothing in this class stores this key, so for instances made here the flag is left
            // out of the Bundle.
            if (this.arguments.containsKey("showActivationEyecatcher")) {
                __outBundle.putBoolean("showActivationEyecatcher", (Boolean) this.arguments.get("showActivationEyecatcher"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_more_settings_overview_to_guide_inform;
        }

        public String getVin() {
            return (String) this.arguments.get("vin");
        }

        /**
         * Boolean.TRUE.equals turns a missing key or null into false instead of failing on
         * unboxing.
         */
        public boolean isShowActivationEyecatcher() {
            return Boolean.TRUE.equals(this.arguments.get("showActivationEyecatcher"));
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            SettingsDirections.ActionToGuideInform that = (SettingsDirections.ActionToGuideInform) object;
            if (this.arguments.containsKey("vin") != that.arguments.containsKey("vin")) {
                return false;
            }
            if (getVin() != null) {
                if (!getVin().equals(that.getVin())) {
                    return false;
                }
            } else if (that.getVin() != null) {
                return false;
            }
            // Key presence is checked first, then the boolean value, so a missing flag and an
            // explicit false are not equal.
            if (this.arguments.containsKey("showActivationEyecatcher") != that.arguments.containsKey("showActivationEyecatcher")) {
                return false;
            }
            if (isShowActivationEyecatcher() != that.isShowActivationEyecatcher()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int vinHash;
            // actionIdHash ends up equal to getActionId() either way, since a zero id also gives
            // 0.
            int actionIdHash = 0;
            int result = 1;
            if (getVin() != null) {
                vinHash = getVin().hashCode();
            } else {
                vinHash = 0;
            }
            result = ((vinHash + 31) * 31) + (isShowActivationEyecatcher() ? 1 : 0);
            if (getActionId() != 0) {
                actionIdHash = getActionId();
            }
            return (result * 31) + actionIdHash;
        }

        @Override
        public String toString() {
            return "ActionMoreSettingsOverviewToGuideInform(actionId=" + getActionId() + "){vin=" + getVin() + ", showActivationEyecatcher=" + isShowActivationEyecatcher() + "}";
        }
    }

    public static NavDirections toAnalyticsFragment() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_more_setting_analytics_fragment);
    }

    /**
     * Delegates to GlobalActions, so the returned action's id and arguments are defined there and
     * not by this class.
     */
    public static GlobalActions.ActionGlobalTutorialFragment toDefaultSettings() {
        return GlobalActions.actionTutorialFragment();
    }

    public static NavDirections toBackupSettings() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_more_settings_backup);
    }

    public static class ActionToMoreSettingsVehicleDetail implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The long is boxed to Long in the map. getVehicleId and getArguments unbox it.
         */
        private ActionToMoreSettingsVehicleDetail(long vehicleID) {
            // The key is always set, so getVehicleId never unboxes a missing value for instances
            // made through toVehicleDetail.
            this.arguments.put("VehicleID", vehicleID);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("VehicleID")) {
                __outBundle.putLong("VehicleID", (Long) this.arguments.get("VehicleID"));
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_more_settings_overview_to_more_settings_vehicle_detail;
        }

        public long getVehicleId() {
            // The cast unboxes the Long, which is safe here only because the constructor always
            // stores a value.
            return (Long) this.arguments.get("VehicleID");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToMoreSettingsVehicleDetail that = (ActionToMoreSettingsVehicleDetail) object;
            if (this.arguments.containsKey("VehicleID") != that.arguments.containsKey("VehicleID")) {
                return false;
            }
            // Ids are compared as primitives after unboxing, so equal numbers match even when they
            // are distinct Long objects.
            if (getVehicleId() != that.getVehicleId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into an int by XOR of its two halves. Example: id 0x100000002
            // gives 1 ^ 2 = 3, then (3 + 31) * 31 + getActionId().
            return ((((int) (getVehicleId() ^ (getVehicleId() >>> 32))) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionMoreSettingsOverviewToMoreSettingsVehicleDetail(actionId=" + getActionId() + "){VehicleID=" + getVehicleId() + "}";
        }
    }

    public static SettingsDirections.ActionToMoreSettingsVehicleDetail toVehicleDetail(long vehicleID) {
        return new SettingsDirections.ActionToMoreSettingsVehicleDetail(vehicleID);
    }

    public static NavDirections toDongleOverview() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_dongle_overview);
    }

    public static class ActionToMoreSettingsMev implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The agreement object itself is stored, so later changes to it show up in getArguments,
         * equals and hashCode.
         */
        private ActionToMoreSettingsMev(MarketingAgreement agreement) {
            this.arguments.put("agreement", agreement);
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("agreement")) {
                MarketingAgreement agreement = (MarketingAgreement) this.arguments.get("agreement");
                // A null agreement takes the Parcelable path because Class.cast accepts null, so
                // the Bundle holds a null entry rather than reaching the exception.
                if (Parcelable.class.isAssignableFrom(MarketingAgreement.class) || agreement == null) {
                    __outBundle.putParcelable("agreement", Parcelable.class.cast(agreement));
                } else if (Serializable.class.isAssignableFrom(MarketingAgreement.class)) {
                    __outBundle.putSerializable("agreement", Serializable.class.cast(agreement));
                } else {
                    // The type check runs only when getArguments is called, so an unsupported
                    // agreement type fails at navigation time, not when the action is built.
                    throw new UnsupportedOperationException(MarketingAgreement.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_more_settings_overview_to_more_settings_mev;
        }

        public MarketingAgreement getAgreement() {
            return (MarketingAgreement) this.arguments.get("agreement");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToMoreSettingsMev that = (ActionToMoreSettingsMev) object;
            if (this.arguments.containsKey("agreement") != that.arguments.containsKey("agreement")) {
                return false;
            }
            if (getAgreement() != null) {
                // Equality is delegated to MarketingAgreement.equals, so two actions match only
                // when that method treats the agreements as equal.
                if (!getAgreement().equals(that.getAgreement())) {
                    return false;
                }
            } else if (that.getAgreement() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int agreementHash;
            if (getAgreement() != null) {
                agreementHash = getAgreement().hashCode();
            } else {
                agreementHash = 0;
            }
            // Same formula as the VIN action: a null agreement hashes as 0, giving 961 +
            // getActionId().
            return ((agreementHash + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionMoreSettingsOverviewToMoreSettingsMev(actionId=" + getActionId() + "){agreement=" + getAgreement() + "}";
        }
    }

    public static SettingsDirections.ActionToMoreSettingsMev toMarketingAgreement(MarketingAgreement agreement) {
        return new SettingsDirections.ActionToMoreSettingsMev(agreement);
    }

    public static NavDirections toEgolfSettings() {
        return new ActionOnlyNavDirections(R.id.action_setting_fragment_to_egolf_settings);
    }

    public static NavDirections toLanguageSettings() {
        return new ActionOnlyNavDirections(R.id.action_setting_fragment_to_language_settings);
    }

    public static NavDirections toNotificationSettings() {
        return new ActionOnlyNavDirections(R.id.action_setting_fragment_to_notification_settings);
    }

    public static NavDirections toMoreSettingsVehicleOverview() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_more_settings_vehicle_overview);
    }

    public static NavDirections toMoreSettingConfigureTrips() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_more_setting_configure_trips);
    }

    /**
     * Like toDefaultSettings, this returns an action built by GlobalActions.
     */
    public static GlobalActions.ActionWeidSettings toFallbackSettings() {
        return GlobalActions.actionWeidSettings();
    }

    public static NavDirections toWeparkSettings() {
        return new ActionOnlyNavDirections(R.id.action_more_settings_overview_to_wepark_settings);
    }
}
