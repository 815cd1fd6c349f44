/*
 * Describes the move from the protection screen to its landing screen for the androidx Navigation
 * component. actionToProtectionLanding creates an empty action. setXtraProtectionType can store an
 * int in a raw HashMap, and getArguments copies it into the Bundle that the NavController hands to
 * the destination. Equality, hashing and text output all depend on whether that entry is present,
 * so an action without a type and one with type 0 stay distinct.
 */
package de.daldazo.avacar.ui.protection;

import android.os.Bundle;

import cz.skodaauto.connectlite.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ProtectionDirections {

    public static ProtectionToLandingAction actionToProtectionLanding() {
        return new ProtectionToLandingAction();
    }

    public static class ProtectionToLandingAction implements NavDirections {
        /**
         * Holds at most the one "xtra_protection_type" entry, boxed as an Integer. If the entry is
         * absent, no argument was set.
         */
        private final HashMap arguments = new HashMap();

        private ProtectionToLandingAction() {
        }

        /**
         * Returns this so calls can be chained, and a second call overwrites the first value.
         */
        public ProtectionToLandingAction setXtraProtectionType(int xtraProtectionType) {
            this.arguments.put("xtra_protection_type", xtraProtectionType);
            return this;
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Leaves the Bundle empty when no type was set, so the destination sees the key as
            // absent rather than as 0.
            if (this.arguments.containsKey("xtra_protection_type")) {
                __result.putInt("xtra_protection_type", (Integer) this.arguments.get("xtra_protection_type"));
            }

            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_services_nav_protection_to_services_protection_landing;
        }

        /**
         * Precondition: setXtraProtectionType must have been called. Unboxing a missing entry
         * throws, so equals, hashCode and toString check for the entry before using it.
         */
        public int getXtraProtectionType() {
            return (Integer) this.arguments.get("xtra_protection_type");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ProtectionToLandingAction that = (ProtectionToLandingAction) object;
                if (this.arguments.containsKey("xtra_protection_type") != that.arguments.containsKey("xtra_protection_type")) {
                    return false;
                } else if (this.arguments.containsKey("xtra_protection_type") && this.getXtraProtectionType() != that.getXtraProtectionType()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // An unset type adds 0, so with no type the result is 31*31 + actionId = 961 +
            // actionId. With type 2 it is (31+2)*31 + actionId = 1023 + actionId.
            result = 31 * result + (this.arguments.containsKey("xtra_protection_type") ? this.getXtraProtectionType() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionServicesNavProtectionToServicesProtectionLanding(actionId=" + this.getActionId() + "){xtraProtectionType=" + this.arguments.get("xtra_protection_type") + "}";
        }
    }
}
